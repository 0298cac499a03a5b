/*
 * Packs one of twenty-six small jobs into a Runnable. caseId picks the branch in run, and the
 * untyped fields first and second carry that branch's inputs, cast to whatever types it expects.
 * The general constructors check nothing, so a caseId paired with the wrong argument types only
 * fails with a ClassCastException once run executes. Values 0 through 24 each have their own
 * branch, and every other caseId falls into the default branch. Case 12 posts this same instance
 * again and case 20 wraps it for scheduling, so an instance may run more than once.
 */
package app.dispatch;

import client.ClientBinderHolder;

import collector.SignalsHolder;

import compat.ActivityRecreator;
import compat.ResultHolder;

import connection.ConnectionRecord;

import font.FontResultCallback;

import futures.FutureUtils;

import android.app.job.JobParameters;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.util.SparseArray;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.zzae;
import com.google.android.gms.measurement.internal.zzah;
import com.google.android.gms.measurement.internal.zzbg;
import com.google.android.gms.measurement.internal.zzfy;
import com.google.android.gms.measurement.internal.zzgb;
import com.google.android.gms.measurement.internal.zzgi;
import com.google.android.gms.measurement.internal.zzgu;
import com.google.android.gms.measurement.internal.zzic;
import com.google.android.gms.measurement.internal.zzjd;
import com.google.android.gms.measurement.internal.zzjp;
import com.google.android.gms.measurement.internal.zzlj;
import com.google.android.gms.measurement.internal.zznf;
import com.google.android.gms.measurement.internal.zznl;
import com.google.android.gms.measurement.internal.zznt;
import com.google.android.gms.measurement.internal.zzoh;
import com.google.android.gms.measurement.internal.zzpg;
import com.google.android.gms.measurement.internal.zzpl;
import com.google.android.gms.measurement.internal.zzpp;
import com.google.android.gms.measurement.internal.zzr;

import io.flutter.plugin.common.MethodChannel;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import result.RetryResult;

import settable.ResultSetter;

import support.ServiceHolder;
import support.SparseArrayProvider;
import support.TaskCompleter;
import support.TaskScheduler;
import support.ToStringBuilder;

import video.VideoRenderManager;

import work.WorkerRequest;

// Runs one of several small tasks; caseId selects which one and how first/second are read.
public final class DispatchRunnable implements Runnable {
    /**
     * Its type depends on caseId: for example, a ResultHolder in case 1 or a CallbackFuture in
     * case 11. Only run and toString read it.
     */
    public final Object first;
    /**
     * The second input, for example the continuation in case 11 or the VideoRenderManager in cases
     * 4 and 5.
     */
    public final Object second;
    /**
     * Selects the branch in run. Values outside 0 to 24 go to the default branch, and toString
     * only special-cases 0.
     */
    public final int caseId;

    /**
     * The second value comes before the first here, the reverse of the three-argument constructor,
     * so callers must mind the order.
     */
    public DispatchRunnable(Object secondValue, Object firstValue, boolean arg, int caseId) {
        this.caseId = caseId;
        this.second = secondValue;
        this.first = firstValue;
    }

    @Override
    public final void run() {
        switch (this.caseId) {
            case 0: {
                TaskCompleter completer = (TaskCompleter) this.second;
                CallbackFuture future = (CallbackFuture) this.first;
                // The returned value is discarded, and any failure goes to the completer instead
                // of the success steps below. An ExecutionException is unwrapped to its cause
                // first, and any other throwable is passed on as is.
                try {
                    FutureUtils.getResult(future);
                } catch (ExecutionException e) {
                    completer.onFailure(e.getCause());
                    return;
                } catch (Throwable th) {
                    completer.onFailure(th);
                    return;
                }
                zzlj measurement = (zzlj) completer.owner;
                measurement.k();
                completer.checkState();
                measurement.j0 = false;
                measurement.k0 = 1;
                zzgu logger = measurement.X.g0_3;
                zzic.l(logger);
                logger.n0.b(((zzoh) completer.trigger).X, "Successfully registered trigger URI");
                measurement.J();
                return;
            }
            case 1: {
                ResultHolder holder = (ResultHolder) this.first;
                // Stores the second value into the holder, overwriting whatever it held before.
                holder.value = this.second;
                return;
            }
            case 2: {
                Object token = this.second;
                Object activityThread = this.first;
                try {
                    // Prefers the reflected performStopWithReason when it was found, passing a
                    // reason string, and otherwise falls back to performStop without one.
                    Method method = ActivityRecreator.performStopWithReason;
                    if (method != null) {
                        method.invoke(activityThread, token, Boolean.FALSE, "AppCompat recreation");
                    } else {
                        ActivityRecreator.performStop.invoke(activityThread, token, Boolean.FALSE);
                    }
                } catch (RuntimeException e) {
                    // Only a plain RuntimeException, not a subclass, whose message starts with
                    // "Unable to stop" is rethrown. A null message, or any other RuntimeException,
                    // is swallowed here without logging, because this catch precedes the Throwable
                    // one.
                    if (e.getClass() == RuntimeException.class && e.getMessage() != null && e.getMessage().startsWith("Unable to stop")) {
                        throw e;
                    }
                } catch (Throwable th) {
                    // Checked reflection failures, such as InvocationTargetException or
                    // IllegalAccessException, land here and are only logged.
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", th);
                    return;
                }
                return;
            }
            case 3: {
                work.CallbackWrapper wrapper = (work.CallbackWrapper) this.first;
                Typeface typeface = (Typeface) this.second;
                FontResultCallback callback = (FontResultCallback) wrapper.target;
                // The wrapper's target may be null, in which case the loaded typeface is dropped.
                if (callback != null) {
                    callback.onTypefaceLoaded(typeface);
                    return;
                }
                return;
            }
            case 4: {
                VideoRenderManager manager = (VideoRenderManager) this.second;
                // prepareHandler runs before getHandler is asked. If getHandler still returns
                // null, the SurfaceTexture is not delivered.
                VideoRenderManager.prepareHandler(manager);
                if (VideoRenderManager.getHandler(manager) != null) {
                    VideoRenderManager.getHandler(manager).obtainMessage(111, (SurfaceTexture) this.first).sendToTarget();
                    return;
                }
                return;
            }
            case 5: {
                VideoRenderManager manager = (VideoRenderManager) this.second;
                // Same steps as case 4, but it sends message 107 with the first value, and the
                // message is lost when no handler exists.
                VideoRenderManager.prepareHandler(manager);
                if (VideoRenderManager.getHandler(manager) != null) {
                    VideoRenderManager.getHandler(manager).obtainMessage(107, (com.bykv.vk.openvk.fxn.fxn.fxn.gff.b_2) this.first).sendToTarget();
                    return;
                }
                return;
            }
            case 6: {
                MethodChannel methodChannel = ((listener.AttributionListener) this.second).plugin.channel;
                // With no channel attached, the JSON payload is dropped.
                if (methodChannel != null) {
                    methodChannel.invokeMethod("deviceAttributionCallbackName", ((JSONObject) this.first).toString());
                    return;
                }
                return;
            }
            case 7: {
                MethodChannel methodChannel = ((channel.AttributionPlugin) ((work.CallbackWrapper) this.second).target).channel;
                // The wrapper's target is cast to the plugin type. A null channel means the string
                // is not sent.
                if (methodChannel != null) {
                    methodChannel.invokeMethod("sdidReceivedCallbackName", (String) this.first);
                    return;
                }
                return;
            }
            case 8: {
                // The receiver gets a map with data null and error set to the message, e.g.
                // {data=null, error=timeout}.
                HashMap arguments = new HashMap();
                arguments.put("data", null);
                arguments.put("error", (String) this.first);
                MethodChannel methodChannel = ((channel.ShortLinkHandler) this.second).plugin.channel;
                if (methodChannel != null) {
                    methodChannel.invokeMethod("shortLinkCallbackName", arguments);
                    return;
                }
                return;
            }
            case 9: {
                ((coroutine.SuspendedCall) this.first).registerHandler((handler.CancelHandler) this.second);
                return;
            }
            case 10: {
                signals.SignalsCallback callback = (signals.SignalsCallback) this.first;
                HashMap collected = ((SignalsHolder) this.second).signals;
                // An empty map yields an empty string rather than "{}". A map such as {a=1}
                // becomes {"a":1}.
                if (collected.size() > 0) {
                    callback.onSignalsCollected(new JSONObject(collected).toString());
                    return;
                } else {
                    callback.onSignalsCollected("");
                    return;
                }
            }
            case 11: {
                coroutine.SuspendedCall continuation = (coroutine.SuspendedCall) this.second;
                try {
                    // Future.get waits for completion, and its value resumes the continuation.
                    continuation.resumeWith(((CallbackFuture) this.first).get());
                    return;
                } catch (Throwable th) {
                    // An ExecutionException is unwrapped to its cause. A throwable without a cause
                    // is used itself.
                    Throwable cause = th.getCause();
                    if (cause == null) {
                        cause = th;
                    }
                    // Cancellation is tested on th, not on cause, so a CancellationException
                    // wrapped inside another exception resumes with a failure instead of
                    // cancelling.
                    if (th instanceof CancellationException) {
                        continuation.cancel(cause);
                        return;
                    } else {
                        continuation.resumeWith(failure.FailureFactory.create(cause));
                        return;
                    }
                }
            }
            case 12: {
                TaskScheduler taskScheduler = (TaskScheduler) this.first;
                taskScheduler.prepare();
                // When zzae.a() returns true, the task re-posts itself to the scheduler and stops,
                // so the work below only runs on a later pass where it returns false.
                if (zzae.a()) {
                    taskScheduler.getScheduler().post(this);
                    return;
                }
                support.DelayedTask delayedTask = (support.DelayedTask) this.second;
                // scheduledAt is read and zeroed before execute, which makes each schedule run at
                // most once. For example, a value of 1500 runs the task, and a second run with no
                // new schedule finds 0 and does nothing.
                boolean wasScheduled = delayedTask.scheduledAt != 0;
                delayedTask.scheduledAt = 0;
                if (wasScheduled) {
                    delayedTask.execute();
                    return;
                }
                return;
            }
            case 13: {
                zzpg service = ((zzjd) this.second).a;
                service.B();
                zzah conditional = (zzah) this.first;
                // Whether Z.q() is null picks the service method: null goes to Z and anything else
                // to Y. In both paths the app id is checked by Preconditions.g and looked up
                // through Q, and nothing happens when Q returns null.
                if (conditional.Z.q() == null) {
                    String appId = conditional.X;
                    Preconditions.g(appId);
                    zzr appInfo = service.Q(appId);
                    if (appInfo != null) {
                        service.Z(conditional, appInfo);
                        return;
                    }
                    return;
                }
                String appId = conditional.X;
                Preconditions.g(appId);
                zzr appInfo = service.Q(appId);
                if (appInfo != null) {
                    service.Y(conditional, appInfo);
                    return;
                }
                return;
            }
            case 14: {
                zzlj measurement = (zzlj) this.second;
                measurement.k();
                measurement.l();
                Bundle bundle = (Bundle) this.first;
                String name = bundle.getString("name");
                // The bundle must carry a name, checked by Preconditions.d before any other work.
                Preconditions.d(name);
                zzic scope = measurement.X;
                // When scope.b() is false, only a message is logged and no conditional is built.
                if (!scope.b()) {
                    zzgu logger = scope.g0_3;
                    zzic.l(logger);
                    logger.o0.a("Conditional property not cleared since app measurement is disabled");
                    return;
                }
                zzpl property = new zzpl(0L, null, name, "");
                zzbg expiredEvent;
                // If M throws IllegalArgumentException for the expired-event name or params, the
                // branch returns quietly before any conditional is built.
                try {
                    zzpp utils = scope.j0;
                    zzic.j(utils);
                    expiredEvent = utils.M(bundle.getString("expired_event_name"), bundle.getBundle("expired_event_params"), "", bundle.getLong("creation_timestamp"), true);
                } catch (IllegalArgumentException unused) {
                    return;
                }
                // creation_timestamp feeds both the expired event and the conditional. Missing
                // long keys read as 0 and a missing active flag as false, per Bundle's defaults.
                zzah conditional = new zzah(bundle.getString("app_id"), "", property, bundle.getLong("creation_timestamp"), bundle.getBoolean("active"), bundle.getString("trigger_event_name"), null, bundle.getLong("trigger_timeout"), null, bundle.getLong("time_to_live"), expiredEvent);
                scope.o().D(conditional);
                return;
            }
            case 15: {
                ((zzlj) this.second).B((Boolean) this.first, true);
                return;
            }
            case 16: {
                zzlj measurement = ((AppMeasurementDynamiteService) this.second).a.n0;
                zzic.k(measurement);
                adapter.EventInterceptorAdapter interceptor = (adapter.EventInterceptorAdapter) this.first;
                measurement.k();
                measurement.l();
                zzjp currentInterceptor = measurement.e0;
                // Replacing one interceptor with a different one is refused, since the check gets
                // true only when none is set yet. Setting the same instance again skips the check.
                // For example, null to A passes, A to A passes, and A to B hits the check.
                if (interceptor != currentInterceptor) {
                    Preconditions.i("EventInterceptor already set.", currentInterceptor == null);
                }
                measurement.e0 = interceptor;
                return;
            }
            case 17: {
                zzlj measurement = (zzlj) this.first;
                measurement.k();
                // The list is only processed on API level 30 and later; on older releases the
                // whole batch is ignored.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    List list = (List) this.second;
                    SparseArrayProvider provider = measurement.X.f0;
                    zzic.j(provider);
                    SparseArray timestamps = provider.getTimestamps();
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        zzoh trigger = (zzoh) it.next();
                        int id = trigger.Z;
                        // A trigger is queued when its id has no stored timestamp or the stored
                        // one is older than trigger.Y. For example, stored 100 with Y 150 queues
                        // it, while stored 200 skips it. contains is tested first, so the Long
                        // cast never sees a missing entry.
                        if (!timestamps.contains(id) || ((Long) timestamps.get(id)).longValue() < trigger.Y) {
                            measurement.I().add(trigger);
                        }
                    }
                    // J runs once after the loop, even when nothing was queued.
                    measurement.J();
                    return;
                }
                return;
            }
            case 18: {
                zzic scope = ((zzlj) this.first).X;
                zzgi settings = scope.q();
                String value = (String) this.second;
                String previous = settings.r0;
                // Only a real change counts: null to "x" does not call p, "x" to "y" does, and "x"
                // to "x" does not. The new value is stored in every case.
                boolean changed = previous != null && !previous.equals(value);
                settings.r0 = value;
                if (changed) {
                    scope.q().p();
                    return;
                }
                return;
            }
            case 19: {
                zznf serviceConnection = (zznf) this.second;
                // The connection object is the lock, so resetting a and handing over the service
                // happen together with respect to other code synchronized on it.
                synchronized (serviceConnection) {
                    serviceConnection.a = false;
                    zznl serviceClient = serviceConnection.c;
                    // When B() returns true, the value in first is not stored and only the flag is
                    // reset.
                    if (!serviceClient.B()) {
                        zzgu logger = serviceClient.X.g0_3;
                        zzic.l(logger);
                        logger.o0.a("Connected to service");
                        serviceClient.k();
                        serviceClient.e0 = (zzgb) this.first;
                        serviceClient.x();
                        serviceClient.z();
                    }
                }
                return;
            }
            case 20: {
                zznl serviceClient = ((zznf) this.second).c;
                // The stored service reference is cleared before the result code is examined, on
                // both paths.
                serviceClient.e0 = null;
                // For code 7777, this task is wrapped in a DelayedRunnable and scheduled after the
                // delay read from zzfy.Z, in milliseconds. Any other code goes straight to z.
                if (((ConnectionResult) this.first).Y == 7777) {
                    if (serviceClient.h0 == null) {
                        // The single-thread pool is created lazily and reused on later passes.
                        serviceClient.h0 = Executors.newScheduledThreadPool(1);
                    }
                    serviceClient.h0.schedule(new scheduling.DelayedRunnable(this, 20), ((Long) zzfy.Z.a(null)).longValue(), TimeUnit.MILLISECONDS);
                    return;
                }
                serviceClient.z();
                return;
            }
            case 21: {
                zznt jobHandler = (zznt) this.first;
                JobParameters jobParameters = (JobParameters) this.second;
                Log.v("FA", "[sgtm] AppMeasurementJobService processed last Scion upload request.");
                jobHandler.a.b(jobParameters);
                return;
            }
            case 22: {
                IBinder binder = ((ClientBinderHolder) this.first).messenger.getBinder();
                // The record is keyed by the client's binder, and a missing key yields null so
                // nothing else happens. Unlinking the death recipient stops a later binder death
                // from reaching the removed record.
                ConnectionRecord record = (ConnectionRecord) ((ServiceHolder) this.second).service.f0.remove(binder);
                if (record != null) {
                    record.callbacks.messenger.getBinder().unlinkToDeath(record, 0);
                    return;
                }
                return;
            }
            case 23: {
                ArrayList records = (ArrayList) this.first;
                int size = records.size();
                // size is read once, so records appended during the loop are not delivered. Each
                // record gets the current config, read again on every iteration, and then delivers
                // to its own observer.
                for (int i = 0; i < size; i++) {
                    message.MessageRecord record = (message.MessageRecord) records.get(i);
                    record.data = ((config.ConfigHolder) this.second).current;
                    record.deliver(record.observer, record.data);
                }
                return;
            }
            case 24: {
                ((ResultSetter) this.first).setFuture(((WorkerRequest) this.second).worker.getForegroundInfoAsync());
                return;
            }
            default: {
                // Reached for every caseId not listed above, including negative values.
                ConstraintTrackingWorker constraintTrackingWorker = (ConstraintTrackingWorker) this.second;
                synchronized (constraintTrackingWorker.Y) {
                    // Under the worker's lock Y, a set Z flag makes the result a RetryResult.
                    // Otherwise the result follows the future held in first.
                    if (constraintTrackingWorker.Z) {
                        constraintTrackingWorker.e0.set(new RetryResult());
                    } else {
                        constraintTrackingWorker.e0.setFuture((CallbackFuture) this.first);
                    }
                }
                return;
            }
        }
    }

    @Override
    public String toString() {
        switch (this.caseId) {
            case 0: {
                // Only case 0 has a custom form: a builder named after this class, plus one node
                // holding the completer that is linked by hand onto the builder's tail.
                ToStringBuilder builder = new ToStringBuilder(DispatchRunnable.class.getSimpleName());
                TaskCompleter completer = (TaskCompleter) this.second;
                adapter.EventInterceptorAdapter holder = new adapter.EventInterceptorAdapter();
                builder.tail.next = holder;
                builder.tail = holder;
                holder.value = completer;
                return builder.toString();
            }
            default:
                return super.toString();
        }
    }

    /**
     * The first value comes before the second here, the reverse of the four-argument constructor's
     * order.
     */
    public DispatchRunnable(int caseId, Object firstValue, Object secondValue) {
        this.caseId = caseId;
        this.first = firstValue;
        this.second = secondValue;
    }

    /**
     * Always case 13; a null owner fails here with NullPointerException rather than when the task
     * runs.
     */
    public DispatchRunnable(zzjd owner, zzah conditional) {
        this.caseId = 13;
        this.first = conditional;
        Objects.requireNonNull(owner);
        this.second = owner;
    }
}
