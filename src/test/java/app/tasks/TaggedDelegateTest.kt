/*
 * Tests `TaggedDelegate`, whose constructor arguments select the role it plays. An int picks a
 * target collection or writer, and other argument types wrap window menus, Play services calls,
 * the profile installer, layout listeners, the keyboard, settings parsing, a scope stack, install
 * referrers, links, reports, flows, cache downloads and web messages. Each test builds a target,
 * calls one delegate method and asserts on what the target, a proxy or a Robolectric shadow
 * recorded. Some tests change static state such as `SDK_INT`, `UserSettings.autoLogEnabled` and
 * `WebFeatures.payloadFeature.supported`.
 */
package app.tasks

import analytics.DefaultConnector
import android.app.Activity
import android.content.*
import android.net.Uri
import android.os.*
import android.util.Log
import android.util.SparseArray
import android.view.*
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import android.widget.TextView
import androidx.profileinstaller.ProfileInstallReceiver
import appevents.*
import barcode.FormatWriter
import bridge.LinkBridge
import cache.CacheDownload
import clock.TaggedProvider
import com.android.installreferrer.api.*
import com.bytedance.sdk.component.kg.fxn.ckl
import com.bytedance.sdk.component.kg.fxn.kg_2
import com.bytedance.sdk.component.kg.fxn.zu
import com.google.android.gms.common.internal.TelemetryData
import com.google.android.gms.common.internal.service.*
import com.google.android.gms.internal.auth_api.*
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.zxing.BarcodeFormat.UPC_A
import com.google.zxing.oned.UPCAWriter
import com.singular.sdk.SingularLinkParams
import compat.CompatDelegate
import fallback.TaggedContentInfo
import flow.FlowSink
import flow.ScopedFlow
import flow.SharedSource
import flowscope.AbortException
import inject.ContextHolder
import input.PlatformContentInfo
import java.io.ByteArrayInputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import java.util.concurrent.Callable
import java.util.function.Consumer
import kotlin.coroutines.*
import media.CodecAudioRenderer
import menu.MenuModel
import messaging.MessageListener
import messaging.WebMessage
import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface
import org.json.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.util.ReflectionHelpers
import reports.*
import sdkcore.*
import settings.ChangeFlow
import startup.TaskCompleter
import store.TaggedStore
import textview.TextViewHelper
import transport.ContextFactory
import util.CapacityList

@RunWith(RobolectricTestRunner::class)
class TaggedDelegateTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Creates an activity and drives it through Robolectric's full setup lifecycle.
     */
    private fun activity() = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun constructors() {
        // The int codes 5, 15, 20, 26 and 3 each create a different target type.
        assertEquals(listOf(SparseArray::class, TaggedStore::class, CapacityList::class, java.util.ArrayDeque::class, FormatWriter::class),
            listOf(5, 15, 20, 26, 3).map { TaggedDelegate(it).target!!::class })
        val v = TextView(app)
        // A `TextView` is wrapped by `TextViewHelper`, which keeps the view.
        assertSame(v, (TaggedDelegate(v).target as TextViewHelper).view)
        val uri = Uri.parse("content://a")
        val desc = ClipDescription("d", arrayOf())
        // At the runner's default SDK level, a URI with a description builds a
        // `PlatformContentInfo`.
        assertSame(uri, (TaggedDelegate(uri, desc, null).target as PlatformContentInfo).info.contentUri)
        // With `SDK_INT` forced to 24, the same arguments build a `TaggedContentInfo` of kind 13.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 24)
        assertEquals(13, (TaggedDelegate(uri, desc, null).target as TaggedContentInfo).kind)
    }

    @Test
    fun menuRoles() {
        val w = activity().window
        val calls = ArrayList<List<Any?>>()
        // Records each callback method's name with its arguments. Methods returning a boolean get
        // false, others null.
        w.callback = Proxy.newProxyInstance(app.classLoader, arrayOf(Window.Callback::class.java)) { _, m, a ->
            calls += listOf(m.name) + a.orEmpty(); false.takeIf { m.returnType == Boolean::class.java }
        } as Window.Callback
        // This `MenuModel` proxy answers true only when its first argument is the proxy itself.
        val menu = Proxy.newProxyInstance(app.classLoader, arrayOf(MenuModel::class.java)) { p, _, a -> p === a!![0] } as MenuModel
        val d = TaggedDelegate(CompatDelegate(w), 0)
        // Closing the menu and opening a sub-menu both reach the window callback with panel id
        // 108.
        d.onCloseMenu(menu, true)
        assertTrue(d.onOpenSubMenu(menu))
        assertEquals(listOf(listOf("onPanelClosed", 108, menu), listOf("onMenuOpened", 108, menu)), calls)
    }

    @Test
    fun acceptTelemetry() {
        // Runs once with telemetry data and once with null.
        for (data in listOf(TelemetryData(42), null)) {
            val s = zai()
            val src = TaskCompletionSource<Any?>()
            // Sends the data through the `zap` client to the service object `s`.
            TaggedDelegate(data, 14).accept(zap(app, s), src)
            val (code, p) = s.calls.single()
            p.setDataPosition(0)
            // Transaction code 1 carries the ints 1 and 42, or just 0 for null.
            assertEquals(if (data == null) listOf(1, 0) else listOf(1, 1, 42), listOf(code) + List(p.dataAvail() / 4) { p.readInt() })
            // The task completes at once with a null result, without waiting for a reply.
            assertTrue(src.task.isComplete)
            assertNull(src.task.result)
        }
    }

    @Test
    fun acceptSignIn() {
        val s = zbv()
        val src = TaskCompletionSource<Any?>()
        // Sign-in uses transaction code 2, writing a callback binder, the string `r` and then 1.
        TaggedDelegate(zbat("r"), 0).accept(zbau(app, s), src)
        val (code, p) = s.calls.single()
        p.setDataPosition(0)
        val cb = p.readStrongBinder()
        assertEquals(listOf(2, "r", 1), listOf(code, p.readString(), p.readInt()))
        // The task stays pending until the callback binder is transacted.
        assertFalse(src.task.isComplete)
        val answer = Parcel.obtain()
        cb.transact(1, answer, null, 0)
        // The reply parcel passed to that transaction becomes the result.
        assertSame(answer, src.task.result)
    }

    @Test
    fun profileInstaller() {
        val r = ProfileInstallReceiver()
        r.pendingResult = BroadcastReceiver.PendingResult(0, null, null, 0, true, false, null, 0, 0)
        val d = TaggedDelegate(r, 0)
        val t = Throwable()
        val log = { ShadowLog.getLogsForTag("ProfileInstaller").last() }
        // Codes 1 and 7 log their result names. The unknown code 9 logs an empty message.
        for ((code, name) in listOf(1 to "RESULT_INSTALL_SUCCESS", 7 to "RESULT_IO_EXCEPTION", 9 to "")) {
            d.onResultReceived(code, t)
            val e = code == 7
            // Only code 7 logs at error level with the throwable. Every code is also stored as the
            // receiver's result code.
            assertEquals(listOf(if (e) Log.ERROR else Log.DEBUG, name, t.takeIf { e }, code),
                log().let { listOf(it.type, it.msg, it.throwable, r.resultCode) })
        }
        // This call logs the compressed-profile diagnostic.
        d.validateFontCallerSignature()
        assertEquals("DIAGNOSTIC_PROFILE_IS_COMPRESSED", log().msg)
    }

    /**
     * Keeps the consumers passed to its add and remove methods in the list itself, so the test can
     * count and call them.
     */
    class Component : ArrayList<Consumer<Any?>>() {
        fun addWindowLayoutInfoListener(a: Activity, c: Consumer<Any?>) { add(c) }
        fun removeWindowLayoutInfoListener(c: Consumer<Any?>) { remove(c) }
    }

    @Test
    fun subscribe() {
        val c = Component()
        val got = ArrayList<Any?>()
        // Subscribes for `String` values for the activity, collecting each delivered value into
        // `got`.
        val sub = TaggedDelegate(javaClass.classLoader, 0)
            .subscribe(c, kotlin.jvm.internal.ClassReference(String::class.java), activity()) { got += it }
        // Exactly one consumer was added. A value given to it reaches the callback.
        c.single().accept("info")
        assertEquals(listOf("info"), got)
        // Unsubscribing removes that consumer.
        sub.unsubscribe()
        assertTrue(c.isEmpty())
    }

    @Test
    fun hideKeyboard() {
        val v = View(app)
        activity().setContentView(v)
        val imm = app.getSystemService(InputMethodManager::class.java)!!
        imm.showSoftInput(v, 0)
        assertTrue(shadowOf(imm).isSoftInputVisible)
        // Hides the keyboard shown for the view.
        TaggedDelegate(v, 0).hideKeyboard()
        assertFalse(shadowOf(imm).isSoftInputVisible)
        // A null view is accepted without throwing.
        TaggedDelegate(null, 0).hideKeyboard()
    }

    @Test
    fun getContextFactory() {
        // `get()` builds a `ContextFactory` holding the holder's context.
        val f = TaggedDelegate(ContextHolder(app), 0).get() as ContextFactory
        assertSame(app, f.context)
        // Exact equality works because Robolectric's uptime does not advance between the calls.
        assertEquals(SystemClock.uptimeMillis(), f.uptimeClock.now())
        // The wall clock reads epoch milliseconds, above 10^12.
        assertTrue(f.wallClock.now() > 1e12)
    }

    private val main = Handler(Looper.getMainLooper())
    /**
     * Runs `f`, expects an exception and returns its simple class name and message.
     */
    private fun fails(f: () -> Unit) = assertThrows(Exception::class.java) { f() }.let { "${it.javaClass.simpleName}: ${it.message}" }

    @Test fun implicitEventNeedsAutoLog() {
        val d = TaggedDelegate(app, "id12")
        // Logged while auto-logging is on, so the event is kept.
        d.logImplicitEvent(Bundle(), "on")
        UserSettings.autoLogEnabled = false
        // Dropped because auto-logging is off.
        d.logImplicitEvent(Bundle(), "off")
        UserSettings.autoLogEnabled = true
        // Waits for queued work before reading the `id12` batch.
        AppEventQueue.executor.submit {}.get()
        assertEquals(listOf("on"), AppEventQueue.lock.get(AccessTokenKey("id12"))!!.map { it!!.name })
    }

    @Test fun sinkErrorPostedOrLogged() {
        val got = ArrayList<Any>()
        val e = Exception()
        // Runs once with no handler and once with the main handler.
        for (h in listOf(null, main))
            TaggedDelegate(CodecAudioRenderer(CodecAudioRenderer.EventDispatcher(h) { k, x -> got.addAll(listOf(k, x)) }), 0).onSinkError(e)
        val log = ShadowLog.getLogsForTag("MediaCodecAudioRenderer").map { it.msg to it.throwable }
        // Both runs log `Audio sink error` with the throwable.
        assertEquals(List(2) { "Audio sink error" to e }, log)
        // Nothing is delivered yet: the no-handler run sends no event, and the other run's event
        // waits on the looper.
        assertTrue(got.isEmpty())
        shadowOf(main.looper).idle()
        // After idling, event 5 arrives with the error.
        assertEquals(listOf(5, e), got)
    }

    @Test fun encodeUpcA() {
        val d = TaggedDelegate(0)
        // With format numbers being ordinal + 1, 15 is `UPC_A`. The result matches ZXing's own
        // `UPCAWriter`.
        assertEquals(UPCAWriter().encode("03600029145", UPC_A, 0, 0), d.encode("03600029145", 15, null))
        // Format 8, `EAN_13`, is rejected with the format named in the message.
        assertEquals("IllegalArgumentException: Can only encode UPC-A, but got EAN_13", fails { d.encode("1", 8, null) })
    }

    /**
     * `v` is spliced after `settings_version`, so it carries the version followed by any further
     * fields.
     */
    private fun parse(v: String) = TaggedDelegate(TaggedProvider(18), 0).parseSettings(JSONObject("{settings_version:$v}"))
        .run { listOf(expiresAt, sessionLimits.maxEvents, flags.collectReports, flags.collectAnrs, flags.collectBuildIds,
            uploadRate, backoffBase, backoffStep) }

    /**
     * Milliseconds from now until the parsed expiry.
     */
    private fun expiresIn(v: String) = -System.currentTimeMillis() + parse(v)[0] as Long

    @Test fun parseSettingsVersion3() {
        // Version 3 takes every listed field as given, including the nested session and features
        // values.
        assertEquals(listOf(7L, 2, false, true, true, 2.5, 3.5, 4), parse("3,expires_at:7," +
            "on_demand_upload_rate_per_minute:2.5,on_demand_backoff_base:3.5,on_demand_backoff_step_duration_seconds:4," +
            "session:{max_custom_exception_events:2},features:{collect_reports:false,collect_anrs:true,collect_build_ids:true}}"))
    }

    @Test fun parseSettingsDefaults() {
        // No session values, an empty session, or version 2 all fall back to the same defaults.
        for (v in listOf("3,features:{}", "3,session:{},features:{}", "2")) {
            // The defaults are 8 events, reports on, ANRs and build IDs off, rate 10.0, backoff
            // base 1.2 and step 60.
            assertEquals(listOf(8, true, false, false, 10.0, 1.2, 60), parse(v).drop(1))
            // The default expiry is about one hour, 3,600,000 ms, from now.
            assertTrue(expiresIn(v) in 3600_000..3601_000)
        }
        // A `cache_duration` of 5 means 5 seconds, about 5,000 ms.
        assertTrue(expiresIn("3,cache_duration:5,features:{}") in 5000..6000)
        // Version 3 without a `features` object fails to parse.
        assertThrows(JSONException::class.java) { parse("3") }
    }

    @Test fun scopeStack() {
        val d = TaggedDelegate(26)
        val stack = d.target as java.util.ArrayDeque<Any>
        // An empty stack reports scope 0 and counts as completed.
        assertEquals(0L, d.currentScope())
        d.checkCompleted()
        stack.push(3L)
        // A top of 3 satisfies an expected scope of 5.
        d.expectScope(5)
        stack.push(-1L)
        // A top of -1 matches -1.
        d.expectScope(-1)
        val msg = "IOException: expected non-string scope or scope 5 but found -"
        // The same top fails when 5 is expected, and the message names the found scope -1.
        assertEquals(msg + 1, fails { d.expectScope(5) })
        // Two items remain, so completion fails with the size and top scope.
        assertEquals("IOException: data item not completed, stackSize: 2 scope: -1", fails { d.checkCompleted() })
        stack.push(-2L)
        // A top of -2 fails the same way.
        assertEquals(msg + 2, fails { d.expectScope(5) })
    }

    class Client(val referrer: String?, val error: Exception? = null) : InstallReferrerClient() {
        var ended = 0
        /**
         * Always ready. `endConnection` counts the call and then throws `end fails`.
         */
        override fun isReady() = true
        override fun startConnection(l: InstallReferrerStateListener) {}
        override fun endConnection() { ended++; error("end fails") }
        /**
         * Throws the given error, or returns details carrying the given referrer.
         */
        override fun getInstallReferrer() =
            error?.let { throw it } ?: ReferrerDetails(Bundle().apply { putString("install_referrer", referrer) })
    }

    private fun referrer(c: Client, code: Int): List<Any?> {
        // Initialises the SDK with the application before the referrer is handled.
        TaggedDelegate(app)
        TaggedDelegate(c, null).onInstallReferrerSetupFinished(code)
        val p = SdkState.appContext().getSharedPreferences("com.facebook.sdk.appEventPreferences", 0)
        // Clears the preferences so that each call starts empty.
        return listOf(p.getString("install_referrer", null), p.getBoolean("is_referrer_updated", false), c.ended)
            .also { p.edit().clear().commit() }
    }

    @Test fun installReferrer() {
        // A referrer containing `facebook` is stored and marked updated. The exception from
        // `endConnection` does not escape.
        assertEquals(listOf("x=facebook", true, 1), referrer(Client("x=facebook"), 0))
        // A referrer without it is not stored but is still marked updated.
        assertEquals(listOf(null, true, 1), referrer(Client("google"), 0))
        // Code 2 marks updated without reading the referrer.
        assertEquals(listOf(null, true, 1), referrer(Client("fb"), 2))
        // Code 1 leaves the flag unset.
        assertEquals(listOf(null, false, 1), referrer(Client("fb"), 1))
        // A `RemoteException` while reading skips both the flag and ending the connection.
        assertEquals(listOf(null, false, 0), referrer(Client("fb", RemoteException()), 0))
        val c = Client("fb", IllegalStateException())
        // An `IllegalStateException` on codes 0 and 2 does not escape, and the connection is left
        // open.
        listOf(0, 2).forEach(TaggedDelegate(c, null)::onInstallReferrerSetupFinished)
        assertEquals(0, c.ended)
    }

    @Test fun linkResolvedPosted() {
        var got: Map<String, Any?>? = null
        // The resolution is posted to the main handler.
        TaggedDelegate(LinkBridge(main) { got = it }, 0).onResolved(SingularLinkParams("d", "p", true, hashMapOf("u" to "v")))
        // Nothing arrives until the looper idles.
        assertNull(got)
        shadowOf(main.looper).idle()
        assertEquals(mapOf("deeplink" to "d", "passthrough" to "p", "isDeferred" to true, "urlParameters" to mapOf("u" to "v")), got)
    }

    @Test fun appEventToConnector() {
        val c = DefaultConnector()
        val b = Bundle()
        // The connector receives `clx`, `_ae` and the same bundle.
        TaggedDelegate(c, 0).logAppEvent(b)
        assertEquals(listOf(Triple("clx", "_ae", b)), c.events)
    }

    @Test fun thenSendsReports() {
        val sent = ArrayList<Any>()
        val jobs = ArrayList<Runnable>()
        val rc = ReportController(ReportingCoordinator { sent += it }, ReportController.Worker { jobs += it })
        rc.reportingCoordinator.cached += "r1"
        val d = TaggedDelegate(TaskCompleter(rc), 0)
        // With null settings, `then` completes at once with null.
        assertNull(d.then(null).apply { assertTrue(isComplete) }.result)
        // No job is queued and nothing is sent.
        assertEquals(listOf<Any>(), jobs + sent)
        assertFalse(rc.unsentReportsHandled.task.isComplete)
        val s = transform.SettingsTransform.defaultSettings(TaggedProvider(18))
        // With settings, `then` completes at once and marks unsent reports handled.
        assertTrue(d.then(s).isComplete)
        // Nothing has been sent yet.
        assertTrue(sent.isEmpty() && rc.unsentReportsHandled.task.isComplete)
        // Sending waits until the queued worker job runs, which sends the cached `r1`.
        jobs.single().run()
        assertEquals(listOf("r1"), sent)
        // A second call with the handled task already complete does not throw.
        d.then(s)
    }

    class Sink(val onEmit: suspend (Any?) -> Unit = {}) : FlowSink {
        val got = mutableListOf<Any?>()
        // Records each value before running `onEmit`, which may throw or suspend.
        override suspend fun emit(value: Any?) { got += value; onEmit(value) }
    }

    fun collect(target: Any, kind: Int, sink: Sink): () -> Result<Unit>? {
        var r: Result<Unit>? = null
        // Starts collection on the calling thread with an empty context.
        suspend { TaggedDelegate(target, kind).collect(sink) }.startCoroutine(Continuation(EmptyCoroutineContext) { r = it })
        // The returned reader gives null while the coroutine is still suspended.
        return { r }
    }

    @Test fun collectKeepsFirstRunsScopedOrForwardsAll() {
        val first = Sink(); val scoped = Sink(); val all = Sink()
        // Kind 18 keeps only the first of a shared source's values.
        assertTrue(collect(SharedSource(1, 2, 3), 18, first)()!!.isSuccess)
        // Kind 19 forwards both of a scoped flow's values.
        assertTrue(collect(ScopedFlow(4, 5), 19, scoped)()!!.isSuccess)
        // Kind 0 forwards every value.
        assertTrue(collect(ChangeFlow("a", "b"), 0, all)()!!.isSuccess)
        assertEquals(listOf(1, 4, 5, "a", "b"), first.got + scoped.got + all.got)
    }

    @Test fun collectRules() {
        val foreign = AbortException(Any())
        // An `AbortException` with some other owner is not swallowed; it becomes the collection's
        // failure.
        assertSame(foreign, collect(SharedSource(1), 18, Sink { throw foreign })()!!.exceptionOrNull())
        var paused: Continuation<Unit>? = null
        // The sink suspends on value 1 and stores its continuation.
        val sink = Sink { if (it == 1) suspendCoroutine<Unit> { c -> paused = c } }
        val result = collect(ScopedFlow(1, 2), 19, sink)
        // Collection is still pending.
        assertNull(result())
        paused!!.resume(Unit)
        // Resuming lets the flow finish after delivering 2.
        assertTrue(result()!!.isSuccess)
        assertEquals(listOf(1, 2), sink.got)
    }

    /**
     * A download into a new temporary cache file, starting at the given byte offset.
     */
    fun download(offset: Long = 0) = CacheDownload(File.createTempFile("cache", null), offset)
    /**
     * By default, a body of n bytes 0, 1, 2 and so on, with declared length n.
     */
    fun body(n: Int, s: InputStream = ByteArrayInputStream(ByteArray(n) { it.toByte() })) = ckl(n.toLong(), s)

    @Test fun cacheDownloadWritesBodyAtOffsetAndCompletes() {
        val d = download(1000)
        // Writes a 20,000-byte body to a download starting at offset 1000.
        TaggedDelegate(d, 0).fxn(kg_2(), zu(true, 200, "OK", body(20000)))
        val bytes = d.cacheFile.readBytes()
        // The total length is the offset plus the body: 1000 + 20,000 = 21,000.
        assertEquals(21000L, d.totalLength)
        // The body occupies bytes 1000 to 21,000 of the file.
        assertArrayEquals(ByteArray(20000) { it.toByte() }, bytes.copyOfRange(1000, 21000))
        assertTrue(d.completed)
    }

    @Test fun cacheDownloadFailures() {
        fun fails(code: Int, msg: String?, call: (TaggedDelegate) -> Unit) {
            val d = download(); call(TaggedDelegate(d, 0))
            // Each case checks the error code and message, and that the download is not completed.
            assertEquals(code to msg, d.errorCode to d.errorMessage); assertFalse(d.completed)
        }
        // A failed call records 30000 with the exception message.
        fails(30000, "io") { it.fxn(kg_2(), IOException("io")) }
        val broken = object : InputStream() { override fun read() = throw IOException("read") }
        // A read error while copying records 30001.
        fails(30001, "read") { it.fxn(kg_2(), zu(true, 200, null, body(5, broken))) }
        // A null response records 30002.
        fails(30002, "response is empty") { it.fxn(kg_2(), null) }
        // A missing stream records 30003.
        fails(30003, "input_stream is empty") { it.fxn(kg_2(), zu(true, 200, null, null)) }
        // A non-success response keeps its own HTTP code and message.
        fails(404, "Not Found") { it.fxn(kg_2(), zu(false, 404, "Not Found", body(3))) }
        // A body shorter than its declared 10 bytes records no error, yet the download stays
        // incomplete.
        fails(0, null) { it.fxn(kg_2(), zu(true, 200, null, ckl(10, ByteArrayInputStream(ByteArray(5))))) }
    }

    class Listener : MessageListener {
        val got = mutableListOf<WebMessage>()
        override fun onPostMessage(view: WebView?, message: WebMessage, sourceOrigin: Uri?, isMainFrame: Boolean, replyProxy: ReplyProxy) {
            got += message
        }
    }

    /**
     * Two port handlers, compared by identity after conversion.
     */
    val ports = arrayOf(InvocationHandler { _, _, _ -> null }, InvocationHandler { _, _, _ -> null })
    /**
     * The reply handler runs the `Callable` it is given and returns the result.
     */
    val reply = InvocationHandler { _, _, a -> (a[0] as Callable<*>).call() }
    /**
     * Answers each proxied method by name from the pairs, and null for any other method.
     */
    fun handler(vararg m: Pair<String, Any?>) = InvocationHandler { _, method, _ -> mapOf(*m)[method.name] }

    fun post(type: Int, value: Any?): Listener {
        val l = Listener()
        val payload = handler("getType" to type, "getAsString" to value, "getAsArrayBuffer" to value)
        val message = handler("getPorts" to ports, "getMessagePayload" to payload, "getData" to "data")
        // The message and payload are plain handlers, proxied by the delegate.
        TaggedDelegate(l, 0).onPostMessage(null, message, null, true, reply)
        return l
    }

    @Test fun webMessagesReachListenerWithPortsInOrder() {
        // Both listener and array-buffer support are reported.
        assertArrayEquals(arrayOf("WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER"), TaggedDelegate(null, 0).getSupportedFeatures())
        // Type 0 takes text from `getAsString`.
        val text = post(0, "hi").got.single()
        val buffer = ByteArray(2)
        assertEquals("hi", text.data)
        // Type 1 passes the same array from `getAsArrayBuffer`.
        assertSame(buffer, post(1, buffer).got.single().buffer)
        // Ports keep their order and their handlers.
        assertEquals(ports.toList(), text.ports.map { Proxy.getInvocationHandler(it!!.value) })
    }

    @Test fun webMessageRules() {
        // The unknown payload type 2 delivers nothing.
        assertTrue(post(2, "x").got.isEmpty())
        WebFeatures.payloadFeature.supported = false
        try {
            // With payload support off, text comes from `getData` instead.
            assertEquals("data", post(0, "hi").got.single().data)
        } finally {
            // Restored in `finally`, so later tests see the feature as supported.
            WebFeatures.payloadFeature.supported = true
        }
    }

    @Test fun paymentRequestReachesWebSettings() {
        val set = mutableListOf<Boolean>()
        TaggedDelegate(object : WebSettingsBoundaryInterface {
            override fun setPaymentRequestEnabled(enabled: Boolean) { set += enabled }
        }, 0).setPaymentRequestEnabled(true)
        assertEquals(listOf(true), set)
    }
}
