/*
 * Drives `DispatchRunnable` by running it on the test thread and then asserting on what its
 * argument objects recorded. It is built from an integer case code and two arguments, or with a
 * two-argument constructor for case 13. Helpers supply an owner whose `j0` starts true, a
 * `TaskCompleter` whose trigger carries the URI `uri`, and `ResultSetter` futures already
 * completed with a value or a failure. Cases that post to the main looper are checked only after
 * idling it. The delayed case 20 retries are awaited with short sleeps.
 */
package app.dispatch;

import static android.os.Looper.getMainLooper;
import static compat.ActivityRecreator.*;
import static java.util.Arrays.asList;
import static kotlin.ResultKt.createFailure;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import adapter.*;
import android.app.job.JobParameters;
import android.graphics.*;
import android.os.*;
import androidx.media.*;
import androidx.work.impl.workers.*;
import channel.*;
import client.*;
import collector.*;
import com.bykv.vk.openvk.fxn.fxn.fxn.gff.b_2;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.measurement.internal.*;
import compat.*;
import config.ConfigHolder;
import connection.*;
import coroutine.*;
import font.*;
import handler.*;
import io.flutter.plugin.common.*;
import java.util.*;
import java.util.concurrent.CancellationException;
import kotlin.coroutines.*;
import listener.*;
import message.*;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import result.*;
import settable.*;
import signals.*;
import support.*;
import video.*;
import work.*;

@RunWith(RobolectricTestRunner.class)
public class DispatchRunnableTest {
    /**
     * Records the arguments given to the two `stop` overloads, in call order. Nothing clears this
     * static list between tests.
     */
    static List<Object> stops = new ArrayList<>();

    /**
     * Builds and runs a dispatch synchronously, for tests that need not inspect the runnable
     * afterwards.
     */
    static void r(int c, Object first, Object second) { new DispatchRunnable(c, first, second).run(); }

    static zzlj owner() {
        // `j0` starts true so that case 0 can be seen clearing it.
        var o = new zzlj(); o.X = new zzic(); o.j0 = true; return o;
    }

    static TaskCompleter completer(zzlj o) {
        // The trigger's URI `uri` is what case 0 should log after a successful registration.
        var t = new TaskCompleter(); t.owner = o; t.trigger = new zzoh(); t.trigger.X = "uri"; return t;
    }

    static ResultSetter future(Object value, Throwable failure) {
        // Completes the future at once: with `value` when `failure` is null, otherwise
        // exceptionally. A null value with no failure still completes normally.
        var f = new ResultSetter();
        if (failure == null) f.set(value); else f.completeExceptionally(failure);
        return f;
    }

    @Test
    public void case0RegistersTrigger() {
        // A future succeeding with 1 should give the owner calls `k`, `l`, `J`, clear `j0` and
        // store 1 in `k0`.
        var o = owner(); var t = completer(o); var d = new DispatchRunnable(0, future(1, null), t); d.run();
        assertEquals(asList(asList("k", "l", "J"), false, 1), asList(o.calls, o.j0, o.k0));
        // The success message and the URI are logged together as one entry pair.
        assertEquals(asList("Successfully registered trigger URI", "uri"), o.X.g0_3.n0.logged);
        // `toString` wraps the completer's own string, not the future's.
        assertEquals("DispatchRunnable{" + t + "}", d.toString());
    }

    @Test
    public void case0PassesFailure() {
        // Both runs share one owner, so their log entries and calls accumulate in the same lists.
        var o = owner(); var e = new Exception(); r(0, future(null, e), completer(o));
        r(0, future(null, new CancellationException()), completer(o)); var log = o.X.g0_3.o0.logged;
        // Each failure adds a message and then its throwable. So the plain exception sits at index
        // 1 and the cancellation at index 3.
        assertSame(e, log.get(1)); assertTrue(log.get(3) instanceof CancellationException);
        // A failed future yields only the call `k` per run; the registration calls `l` and `J`
        // never follow.
        assertEquals(asList("k", "k"), o.calls);
    }

    @Test
    public void case1StoresValue() {
        // Case 1 stores the second argument into the holder passed first.
        var h = new ResultHolder(); r(1, h, "v"); assertEquals("v", h.value);
    }

    /**
     * Overload with a reason: it records only the reason, then throws, so the test can see the
     * error logged instead of propagated.
     */
    public static void stop(Object t, boolean save, String why) { stops.add(why); throw new RuntimeException("Unable to stop " + t); }

    /**
     * Overload without a reason: it records the target and the save flag it receives.
     */
    public static void stop(Object t, boolean save) { stops.add(t); stops.add(save); }

    @Test
    public void case2StopsActivity() throws Exception {
        // With only the two-argument method available, the first run records `t` and `false`.
        performStopWithReason = null; performStop = getClass().getMethod("stop", Object.class, boolean.class); r(2, null, "t");
        performStopWithReason = getClass().getMethod("stop", Object.class, boolean.class, String.class);
        r(2, null, "t"); // invoke() wraps what stop throws: even "Unable to stop" is only logged
        // The list shows the first run used the short form and the second the reason form, which
        // received `AppCompat recreation`.
        assertEquals(asList("t", false, "AppCompat recreation"), stops);
        // The logged throwable wraps the one thrown by `stop`, so the `Unable to stop t` message
        // sits in its cause.
        assertEquals("Unable to stop t", ShadowLog.getLogsForTag("ActivityRecreator").get(0).throwable.getCause().getMessage());
        // With both method fields null, the last run finds no method to call.
        performStopWithReason = performStop = null;
        r(2, null, "t"); // the NullPointerException (a subclass) is swallowed
    }

    @Test
    public void case3DeliversTypeface() {
        // Case 3 hands the typeface to the wrapper's `FontResultCallback` target.
        var w = new CallbackWrapper(); var got = new ArrayList<Typeface>(); w.target = (FontResultCallback) got::add;
        // With a null target, the second run delivers nothing and does not throw, so exactly one
        // typeface is collected.
        r(3, w, Typeface.DEFAULT); w.target = null; r(3, w, Typeface.DEFAULT); assertEquals(asList(Typeface.DEFAULT), got);
    }

    @Test
    public void cases4And5ReachManager() {
        // Case 4 delivers the surface and case 5 the other object to the manager's handler.
        var m = new VideoRenderManager(); var s = new SurfaceTexture(0); var b = new b_2(); r(4, s, m); r(5, b, m);
        // Both fields are set only after the main looper runs, the looper that
        // `VideoRenderManager`'s handler is bound to.
        shadowOf(getMainLooper()).idle(); assertEquals(asList(s, b), asList(m.surface, m.target));
    }

    @Test
    public void cases6To8CallChannel() throws Exception {
        var ch = new MethodChannel(); var p = new AttributionPlugin(); var l = new AttributionListener();
        // All three dispatch targets share the same plugin, so switching its channel affects cases
        // 6, 7 and 8 together.
        var w = new CallbackWrapper(); var h = new ShortLinkHandler(); l.plugin = h.plugin = p; w.target = p;
        // The pass with a null channel records nothing and throws nothing, so `ch.calls` holds
        // just the first pass.
        for (var c : asList(ch, null)) { p.channel = c; r(6, new JSONObject().put("a", 1), l); r(7, "id", w); r(8, "err", h); }
        // Case 8 sends a map with null data and the error string.
        var args = new HashMap<>(); args.put("data", null); args.put("error", "err");
        // Calls alternate method name and argument, and the `JSONObject` arrives as its JSON text.
        assertEquals(asList("deviceAttributionCallbackName", "{\"a\":1}", "sdidReceivedCallbackName", "id", "shortLinkCallbackName", args), ch.calls);
    }

    @Test
    public void cases9And11ResumeOrCancel() {
        var res = new ArrayList<>(); var handled = new ArrayList<Throwable>();
        var call = new SuspendedCall(new Continuation<Object>() {
            public CoroutineContext getContext() { return EmptyCoroutineContext.INSTANCE; }
            public void resumeWith(Object result) { res.add(result); }
        });
        // Case 9 attaches the cancel handler to the suspended call; case 11 then resumes the call
        // with each future's outcome in turn.
        r(9, call, (CancelHandler) handled::add); var e = new Exception();
        // Three futures are tried: a value, a plain failure and a cancellation.
        for (var f : asList(future("v", null), future(null, e), future(null, new CancellationException()))) r(11, f, call);
        assertTrue(handled.get(0) instanceof CancellationException);
        // A value resumes with the value and a failure with a `Result` failure of it. A
        // cancellation calls the handler exactly once and resumes with a failure of the same
        // throwable the handler saw.
        assertEquals(asList("v", createFailure(e), createFailure(handled.get(0))), res); assertEquals(1, handled.size());
    }

    @Test
    public void case10ReportsSignals() {
        // An empty signals map is reported as an empty string.
        var s = new SignalsHolder(); var got = new ArrayList<String>(); r(10, (SignalsCallback) got::add, s);
        // After one entry is added, the same case reports the map as JSON text.
        s.signals.put("a", 1); r(10, (SignalsCallback) got::add, s); assertEquals(asList("", "{\"a\":1}"), got);
    }

    @Test
    public void case12RunsTaskOnce() {
        var ran = new int[1];
        var t = new DelayedTask() { public void execute() { ran[0]++; } };
        // With `zzae.value` true and the task scheduled at 5, case 12 does not execute it on the
        // calling thread.
        t.scheduledAt = 5; zzae.value = true; r(12, new TaskScheduler(), t); zzae.value = false; assertEquals(0, ran[0]);
        // Across the looper idle and a second run with the flag false, the task executes exactly
        // once, not twice.
        shadowOf(getMainLooper()).idle(); r(12, new TaskScheduler(), t); assertEquals(1, ran[0]);
    }

    static zzah cond(String appId, Object value) {
        // Builds a `zzah` for `appId` whose nested `zzpl` holds `value`. Every other field is
        // zero, empty or null.
        return new zzah(appId, "", new zzpl(0, value, "p", ""), 0, false, null, null, 0, null, 0, null);
    }

    @Test
    public void case13SetsOrClears() {
        // The test names the null-value entry `set` and the non-null one `clear`. Only `app` has a
        // `zzr` registered.
        var s = new zzpg(); var j = new zzjd(); var set = cond("app", null); var clear = cond("app", 1); j.a = s;
        s.apps.put("app", new zzr());
        // Uses the constructor without a case code.
        for (var c : asList(set, clear, cond("x", null), cond("x", 1))) new DispatchRunnable(j, c).run();
        // A registered app gives `B` then `Z` or `Y` with its entry, while the unknown app `x`
        // gives only `B` for both entries.
        assertEquals(asList("B", "Z", set, "B", "Y", clear, "B", "B"), s.calls);
        // A null first argument fails at construction, before `run` is reached.
        assertThrows(NullPointerException.class, () -> new DispatchRunnable(null, set));
    }

    @Test
    public void case14ClearsProperty() {
        // `sent` aliases the client's call list, so it sees every entry sent by the later runs.
        var m = owner(); var b = new Bundle(); var sent = m.X.client.calls;
        for (var k : asList("name", "app_id", "trigger_event_name", "expired_event_name")) b.putString(k, k);
        // Long values are the key lengths: `creation_timestamp` 18, `trigger_timeout` 15,
        // `time_to_live` 12.
        for (var k : asList("creation_timestamp", "trigger_timeout", "time_to_live")) b.putLong(k, k.length());
        // Measurement is disabled at first, so this run logs a message and sends nothing.
        b.putBoolean("active", true); r(14, b, m);
        assertEquals(asList("Conditional property not cleared since app measurement is disabled"), m.X.g0_3.o0.logged);
        // The second run sends one entry. The third, with an empty expired event name, sends none,
        // so `sent` ends with size 1.
        m.X.enabled = true; r(14, b, m); b.putString("expired_event_name", ""); r(14, b, m); var c = (zzah) sent.get(0);
        // Expected values: `expired_event_name` is timed with the creation timestamp 18, the
        // trigger timeout is 15 and the time to live is 12.
        assertEquals(asList(1, "app_id", "name", 18L, true, "trigger_event_name", 15L, 12L, "expired_event_name", 18L),
                asList(sent.size(), c.X, c.Z.name, c.e0, c.f0, c.g0, c.i0, c.k0, c.l0.name, c.l0.time));
    }

    @Test
    public void case15PassesEnabledFlag() {
        // The owner records the passed `false`, then `true`, in that order.
        var m = new zzlj(); r(15, false, m); assertEquals(asList(false, true), m.calls);
    }

    @Test
    public void case16SetsInterceptorOnce() {
        var m = new zzlj(); var s = new AppMeasurementDynamiteService(); var a = new EventInterceptorAdapter(); s.a = new zzic();
        // Setting the same adapter twice is accepted and leaves it in `e0`.
        s.a.n0 = m; r(16, a, s); r(16, a, s); assertSame(a, m.e0);
        // A different adapter afterwards is refused with `IllegalStateException`.
        assertEquals("EventInterceptor already set.", assertThrows(IllegalStateException.class, () -> r(16, new EventInterceptorAdapter(), s)).getMessage());
    }

    static zzoh trigger(int id, long time) {
        // `Z` holds the trigger id and `Y` its timestamp.
        var t = new zzoh(); t.Z = id; t.Y = time; return t;
    }

    @Test
    public void case17QueuesNewTriggers() {
        // Stored timestamps: id 1 at 10 and id 2 at 10. Trigger 3 has no stored time.
        var m = owner(); var newer = trigger(2, 11); var unseen = trigger(3, 0); m.X.f0.getTimestamps().put(1, 10L);
        // Trigger 1 at 10 is not newer than its stored 10 and is skipped. Trigger 2 at 11 is
        // newer, and trigger 3 is unseen, so both are queued.
        m.X.f0.getTimestamps().put(2, 10L); r(17, m, asList(trigger(1, 10), newer, unseen)); r(17, m, asList());
        // Even the empty list makes the `k` and `J` calls, giving the sequence twice.
        assertEquals(asList(newer, unseen), m.triggers); assertEquals(asList("k", "J", "k", "J"), m.calls);
    }

    @Test
    public void case18StoresValue() {
        // Stores `a`, `a` and `b` in turn through case 18.
        var m = owner(); for (var v : asList("a", "a", "b")) r(18, m, v);
        // `r0` ends as `b` while `pCalls` counts 1 for the three stores.
        assertEquals(asList("b", 1), asList(m.X.settings.r0, m.X.settings.pCalls));
    }

    @Test
    public void cases19And20ConnectOrRetry() throws Exception {
        var c = new zznl(); var f = new zznf(); var b = new zzgb(); var cr = new ConnectionResult(); c.X = new zzic(); f.a = true;
        // Case 19 with `f.a` true is expected to clear that flag.
        f.c = c; r(19, b, f);
        // It keeps the `zzgb` in `e0` and makes the calls `k`, `x`, `z`.
        assertEquals(asList(false, b, asList("k", "x", "z")), asList(f.a, c.e0, c.calls));
        assertEquals(asList("Connected to service"), c.X.g0_3.o0.logged); c.connected = true; c.calls.clear();
        // Once connected, another case 19 leaves the first `zzgb` in place. Case 20 clears `e0`
        // and calls `z`.
        r(19, new zzgb(), f); assertSame(b, c.e0); r(20, cr, f); assertEquals(asList(null, asList("z")), asList(c.e0, c.calls));
        // With error code 7777 and `zzfy.Z` at 100, case 20 defers its `z` calls to the executor
        // `h0`, so the call count is still 1 right after both runs.
        cr.Y = 7777; zzfy.Z.value = 100L; r(20, cr, f); var ex = c.h0; r(20, cr, f); cr.Y = 1; assertEquals(1, c.calls.size());
        // Polls up to 300 times 10 ms, about 3 seconds, for the two deferred calls.
        for (int i = 0; i < 300 && c.calls.size() < 3; i++) Thread.sleep(10);
        // The second retry reused the executor created by the first.
        assertEquals(asList("z", "z", "z"), c.calls); assertSame(ex, c.h0); ex.shutdown();
    }

    @Test
    public void case21FinishesJob() {
        // Case 21 reports the job parameters as finished to `t.a`.
        var t = new zznt(); var p = Shadow.newInstanceOf(JobParameters.class); t.a = new zznp(); r(21, t, p);
        assertEquals(asList(p), t.a.finished);
    }

    @Test
    public void case22DropsClientRecord() {
        var gone = new ArrayList<>();
        // The binder records each death recipient passed to `unlinkToDeath`.
        var binder = new Binder() { public boolean unlinkToDeath(DeathRecipient d, int flags) { return gone.add(d); } };
        var h = new ClientBinderHolder(); var rec = new ConnectionRecord(); var s = new ServiceHolder();
        h.messenger = new Messenger(binder); rec.callbacks = h; s.service = new MediaBrowserServiceCompat();
        // Case 22 removes the record keyed by the messenger's binder. The second run finds no
        // record and unlinks nothing more.
        s.service.f0.put(binder, rec); r(22, h, s); r(22, h, s); assertTrue(s.service.f0.isEmpty());
        // Only the removed record was unlinked, once.
        assertEquals(asList(rec), gone);
    }

    @Test
    public void case23DeliversCurrentValue() {
        var h = new ConfigHolder(); var got = new ArrayList<>(); var a = new MessageRecord(); var b = new MessageRecord();
        h.current = "c";
        // Observer `a` changes the current value while being notified.
        a.observer = v -> { got.add(v); h.current = "d"; };
        b.observer = got::add; r(23, new ArrayList<>(asList(a, b)), h);
        // `b` then receives `d`, not `c`, so each observer reads the value current at its own
        // turn. `b.data` also ends as `d`.
        assertEquals(asList("c", "d", "d"), asList(got.get(0), got.get(1), b.data));
    }

    @Test
    public void case24AndDefaultFollowFutures() throws Exception {
        var w = new ConstraintTrackingWorker(); var q = new WorkerRequest(); var out = new ResultSetter();
        // The worker's foreground info future is already complete with `info`.
        var inner = new ResultSetter(); var unmet = new ConstraintTrackingWorker(); w.foregroundInfo = future("info", null);
        // Case 24 copies that result into `out`. Codes 99 and -1 make the worker follow `inner`.
        // `unmet.Z` true makes its result a retry rather than `done`.
        q.worker = w; unmet.Z = true; r(24, out, q); r(99, inner, w); inner.set("done"); r(-1, inner, unmet);
        assertEquals(asList("info", "done"), asList(out.get(), w.e0.get())); assertTrue(unmet.e0.get() instanceof RetryResult);
    }
}
