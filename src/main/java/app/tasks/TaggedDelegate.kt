/*
 * Routes many unrelated callbacks through one class: each constructor stores a target object and
 * an integer kind, and most methods cast target to the single type they need before delegating to
 * it. Only accept and collect branch on kind. The other methods assume the instance was built with
 * a matching target, so calling one on the wrong instance fails with ClassCastException. The
 * int-only constructor creates a fresh container for kinds 5, 15, 20 and 26 and a FormatWriter for
 * any other kind. currentScope, expectScope and checkCompleted share the kind-26 ArrayDeque, and
 * both fxn overloads share one CacheDownload's state.
 */
package app.tasks

import analytics.DefaultConnector
import appevents.AppEventsLoggerCore
import barcode.FormatWriter
import boundary.BoundaryReflection
import bridge.LinkBridge
import bridge.LinkDelivery
import cache.CacheDownload
import callbacks.ValueCallback
import clock.TaggedProvider
import compat.CompatDelegate
import events.EventLogger
import fallback.TaggedContentInfo
import flow.AbortingCollector
import flow.FlowSink
import flow.FlowSource
import flow.ForwardingCollector
import flow.ScopedFlow
import flow.SharedSource
import flowscope.AbortException
import flowscope.FlowScope
import flowscope.ScopedCollectBlock
import formats.FormatNames
import holder.TaggedHolder
import inject.ContextHolder
import input.PlatformContentInfo
import launch.UndispatchedStart
import layout.ConsumerHandler
import layout.ConsumerSubscription
import listeners.Listener
import maps.MapBuilder
import matrix.BitGrid
import media.AudioEventTask
import media.CodecAudioRenderer
import media.FeatureFlags
import menu.MenuCallback
import menu.MenuModel
import messaging.MessageListener
import messaging.WebMessage
import profile.InstallCallback
import provider.ValueProvider
import reports.ReportController
import reports.TaggedCallable
import sdkcore.SdkState
import sdkcore.UserSettings
import session.SessionLimits
import settings.AppSettings
import settings.ChangeFlow
import shield.CrashShield
import signin.SignInCallback
import startup.TaskCompleter
import store.TaggedStore
import text.StringMatch
import textview.TextViewHelper
import transform.SettingsTransform
import transport.ContextFactory
import util.CapacityList
import util.Logs
import util.Strings
import writer.BarcodeWriter

import android.app.Activity
import android.content.ClipDescription
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.IInterface
import android.os.Parcelable
import android.os.RemoteException
import android.util.Log
import android.util.SparseArray
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import android.widget.TextView

import androidx.profileinstaller.ProfileInstallReceiver

import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.bytedance.sdk.component.kg.fxn.ckl
import com.bytedance.sdk.component.kg.fxn.gff
import com.bytedance.sdk.component.kg.fxn.kg_2
import com.bytedance.sdk.component.kg.fxn.zu
import com.google.android.gms.common.api.ApiMetadata
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.common.internal.BaseGmsClient
import com.google.android.gms.common.internal.TelemetryData
import com.google.android.gms.common.internal.service.zai
import com.google.android.gms.common.internal.service.zap
import com.google.android.gms.internal.auth_api.zba
import com.google.android.gms.internal.auth_api.zbat
import com.google.android.gms.internal.auth_api.zbau
import com.google.android.gms.internal.auth_api.zbaz
import com.google.android.gms.internal.auth_api.zbc
import com.google.android.gms.internal.auth_api.zbv
import com.google.android.gms.internal.base.zaa
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.singular.sdk.SingularLinkHandler
import com.singular.sdk.SingularLinkParams

import java.io.IOException
import java.io.InputStream
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import java.util.ArrayDeque
import java.util.EnumMap

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.ClassReference
import kotlin.jvm.internal.Ref

import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface
import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface
import org.json.JSONException
import org.json.JSONObject

/**
 * Multi-purpose callback: [kind] selects the role, [target] holds the object that role works on.
 */
class TaggedDelegate(
    val target: Any?,
    val kind: Int
) : WebMessageListenerBoundaryInterface, BarcodeWriter, ValueProvider, EventLogger, gff,
    SuccessContinuation<Any?, Any?>, InstallCallback, SingularLinkHandler, RemoteCall<Any?, Any?>,
    Listener, FlowSource, MenuCallback, InstallReferrerStateListener {

    /**
     * Wraps a new AppEventsLoggerCore with no application id as kind 16, the target that
     * logImplicitEvent casts to.
     */
    constructor(context: Context) : this(AppEventsLoggerCore(context, null), 16)

    /**
     * Same as the context-only constructor, but passes applicationId, which may be null, to the
     * logger.
     */
    constructor(context: Context, applicationId: String?) : this(AppEventsLoggerCore(context, applicationId), 16)

    /**
     * Picks target from kind alone. For example, TaggedDelegate(26) holds an ArrayDeque of
     * capacity 16 for the scope methods, while TaggedDelegate(3) holds a FormatWriter(0), the
     * target encode casts to.
     */
    constructor(kind: Int) : this(
        when (kind) {
            5 -> SparseArray<Any>()
            15 -> TaggedStore(7)
            20 -> CapacityList(10)
            26 -> ArrayDeque<Any>(16)
            else -> FormatWriter(0)
        },
        kind
    )

    /**
     * Stores the client as kind 29. transform is not stored, and onInstallReferrerSetupFinished
     * later casts target back to InstallReferrerClient.
     */
    constructor(client: InstallReferrerClient, transform: SettingsTransform?) : this(client, 29)

    constructor(view: TextView) : this(TextViewHelper(view), 28)

    /**
     * On API 25 (N_MR1) and above target is a PlatformContentInfo; below that it is
     * TaggedContentInfo with tag 13. The kind is 11 in both cases.
     */
    constructor(contentUri: Uri, description: ClipDescription, linkUri: Uri?) : this(
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            PlatformContentInfo(contentUri, description, linkUri)
        } else {
            TaggedContentInfo(contentUri, description, linkUri, 13)
        },
        11
    )

    /**
     * Only asks the CompatDelegate target to check its action menu; allMenusAreClosing is not
     * read.
     */
    override fun onCloseMenu(menu: MenuModel, allMenusAreClosing: Boolean) {
        (target as CompatDelegate).checkCloseActionMenu(menu)
    }

    @Throws(RemoteException::class)
    override fun accept(client: Any?, result: Any?) {
        // The cast is unchecked, so any TaskCompletionSource passes whatever its type argument.
        val source = result as TaskCompletionSource<Any?>
        when (kind) {
            // Kind 14 sends TelemetryData and completes source with null as soon as the call has
            // been issued, without waiting for a reply.
            14 -> {
                val gmsClient: BaseGmsClient<*> = client as zap
                val service: zaa = gmsClient.service as zai
                val parcelable: Parcelable? = target as TelemetryData?
                val parcel = service.zaa()
                // Uses the usual Parcelable presence flag: 0 alone for a null TelemetryData, or 1
                // followed by the flattened object, so the receiver knows whether an object
                // follows.
                if (parcelable == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcelable.writeToParcel(parcel, 0)
                }
                service.zad(1, parcel)
                source.setResult(null)
            }
            else -> {
                // Every kind other than 14 takes this branch and casts target to zbat, so a wrong
                // kind fails here.
                val request = target as zbat
                val gmsClient: BaseGmsClient<*> = client as zbau
                // source is handed to the SignInCallback. This branch sets no result on source
                // itself.
                val callback: IInterface = SignInCallback(request, source)
                val service: zba = gmsClient.service as zbv
                val metadata: ApiMetadata = zbaz.a(gmsClient.context)
                val requestValue = request.a
                val parcel = service.zba()
                // The order is binder, then the string, then the metadata, and the reader on the
                // other side must use the same order.
                parcel.writeStrongBinder(callback.asBinder())
                parcel.writeString(requestValue)
                zbc.b(parcel, metadata)
                service.zbb(2, parcel)
            }
        }
    }

    /**
     * Only writes a fixed debug log line and does no check of its own.
     */
    override fun validateFontCallerSignature() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override suspend fun collect(collector: FlowSink) {
        when (kind) {
            // Kind 18 collects the SharedSource through an AbortingCollector that shares ref and
            // the owner token.
            18 -> {
                // Collection stops early by throwing an AbortException tagged with this owner.
                val owner = Any()
                val ref = Ref.ObjectRef<Any?>()
                try {
                    (target as SharedSource).collect(AbortingCollector(ref, collector, owner, 1))
                } catch (e: AbortException) {
                    // Compares by identity, so an abort thrown by another, nested collection with
                    // its own token still propagates, and only this call's own early stop is
                    // swallowed.
                    if (e.owner !== owner) {
                        throw e
                    }
                }
            }
            // Kind 19 runs the ScopedFlow block undispatched inside a FlowScope bound to the
            // caller's continuation.
            19 -> {
                // If startOrReturn gives COROUTINE_SUSPENDED, collect suspends until continuation
                // is resumed. Any other value completes collect at once.
                suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                    val block = ScopedCollectBlock(target as ScopedFlow, collector, null)
                    val scope = FlowScope(continuation, continuation.context)
                    UndispatchedStart.startOrReturn(scope, scope, block)
                }
            }
            else -> (target as ChangeFlow).collect(ForwardingCollector(collector, 1))
        }
    }

    override fun onResultReceived(code: Int, data: Any?) {
        // Codes without an entry, such as 9, log an empty message.
        val s = when (code) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Only codes 6, 7 and 8 go to the error log, where data is cast to Throwable and may be
        // null. Codes 1 to 5, 10 and 11 go to the debug log.
        if (code != 6 && code != 7 && code != 8) {
            Log.d("ProfileInstaller", s)
        } else {
            Log.e("ProfileInstaller", s, data as Throwable?)
        }
        (target as ProfileInstallReceiver).setResultCode(code)
    }

    /**
     * target must be a ClassLoader that can load java.util.function.Consumer. Reflection failures
     * propagate as ClassNotFoundException, NoSuchMethodException or an invocation exception.
     */
    fun subscribe(
        component: Any,
        type: ClassReference,
        activity: Activity,
        consumer: ValueCallback
    ): ConsumerSubscription {
        // The handler receives each Consumer call on the proxy and forwards the value to consumer,
        // filtered by type.
        val handler = ConsumerHandler(type, consumer, 0)
        // The proxy is built at runtime because Consumer is loaded through target rather than
        // referenced directly.
        val proxy = Proxy.newProxyInstance(target as ClassLoader, arrayOf<Class<*>>(consumerClass()), handler)
        component.javaClass.getMethod("addWindowLayoutInfoListener", Activity::class.java, consumerClass())
            .invoke(component, activity, proxy)
        val method = component.javaClass.getMethod("removeWindowLayoutInfoListener", consumerClass())
        // Keeps the remove method, component and this exact proxy, so the listener that is
        // unregistered is the same instance that was registered.
        return ConsumerSubscription(method, component, proxy)
    }

    /**
     * A null target view makes this a no-op. Otherwise the keyboard is hidden for the window that
     * holds the view's token.
     */
    fun hideKeyboard() {
        val view = target as View?
        if (view != null) {
            (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * Fails the download with code 30000 and the exception message, which may be null.
     */
    override fun fxn(kg: kg_2, exception: IOException) {
        CacheDownload.fail(target as CacheDownload, 30000, exception.message)
    }

    /**
     * Builds a new ContextFactory on every call from the Context held in target and two providers
     * of kinds 18 and 17.
     */
    override fun get(): Any {
        val context = (target as ContextHolder).value as Context
        val wallClock = TaggedProvider(18)
        val uptimeClock = TaggedProvider(17)
        return ContextFactory(context, wallClock, uptimeClock)
    }

    /**
     * Reports the features this listener supports to the web message boundary.
     */
    override fun getSupportedFeatures(): Array<String> {
        return arrayOf("WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER")
    }

    /**
     * Nothing is logged while UserSettings reports auto logging as disabled.
     */
    fun logImplicitEvent(bundle: Bundle?, eventName: String?) {
        if (UserSettings.isAutoLogEnabled()) {
            (target as AppEventsLoggerCore).logEventImplicitly(bundle, eventName)
        }
    }

    /**
     * The error is always written to the log, but the AudioEventTask with tag 5 is posted only
     * when the dispatcher has a handler; without one the event is dropped.
     */
    fun onSinkError(e: Exception) {
        Logs.error("MediaCodecAudioRenderer", "Audio sink error", e)
        val dispatcher = (target as CodecAudioRenderer).eventDispatcher
        val handler = dispatcher.handler
        if (handler != null) {
            handler.post(AudioEventTask(dispatcher, e, 5))
        }
    }

    /**
     * Accepts only format 15. It prefixes "0" and delegates with format 8, so contents
     * "12345678901" reaches FormatWriter as "012345678901".
     */
    override fun encode(contents: String?, format: Int, hints: EnumMap<*, *>?): BitGrid {
        if (format != 15) {
            throw IllegalArgumentException("Can only encode UPC-A, but got " + FormatNames.nameOf(format))
        }
        return (target as FormatWriter).encode("0" + contents.toString(), 8, hints)
    }

    @Throws(JSONException::class)
    fun parseSettings(json: JSONObject): AppSettings {
        // getInt throws JSONException when settings_version is missing. Any value other than 3
        // falls back to default settings.
        val version = json.getInt("settings_version")
        val transform: SettingsTransform
        if (version != 3) {
            Log.e(
                "FirebaseCrashlytics",
                "Could not determine SettingsJsonTransform for settings version " + version +
                    ". Using default settings values.",
                null
            )
            transform = SettingsTransform(14)
        } else {
            transform = SettingsTransform(15)
        }
        val provider = target as TaggedProvider
        val settings: AppSettings
        when (transform.kind) {
            // Default settings come from the provider alone; none of the json fields are read.
            14 -> settings = SettingsTransform.defaultSettings(provider)
            else -> {
                val cacheDuration = json.optInt("cache_duration", 3600)
                val uploadRate = json.optDouble("on_demand_upload_rate_per_minute", 10.0)
                val backoffBase = json.optDouble("on_demand_backoff_base", 1.2)
                val backoffStep = json.optInt("on_demand_backoff_step_duration_seconds", 60)
                val sessionLimits: SessionLimits
                if (json.has("session")) {
                    // Missing session or max_custom_exception_events gives 8 maximum events.
                    val maxEvents = json.getJSONObject("session").optInt("max_custom_exception_events", 8)
                    sessionLimits = SessionLimits(maxEvents)
                } else {
                    val maxEvents = JSONObject().optInt("max_custom_exception_events", 8)
                    sessionLimits = SessionLimits(maxEvents)
                }
                // Unlike session, features is required, and getJSONObject throws JSONException
                // when it is absent.
                val features = json.getJSONObject("features")
                val collectReports = features.optBoolean("collect_reports", true)
                val collectAnrs = features.optBoolean("collect_anrs", false)
                val collectBuildIds = features.optBoolean("collect_build_ids", false)
                val flags = FeatureFlags(collectReports, collectAnrs, collectBuildIds)
                // Without expires_at, the expiry is now plus cache_duration seconds. With the
                // default 3600, that is now plus 3,600,000 ms.
                val expiresAt = if (json.has("expires_at")) {
                    json.optLong("expires_at")
                } else {
                    System.currentTimeMillis() + cacheDuration * 1000L
                }
                settings = AppSettings(expiresAt, sessionLimits, flags, uploadRate, backoffBase, backoffStep)
            }
        }
        return settings
    }

    /**
     * Passes the flag straight to the boundary WebSettings object in target.
     */
    fun setPaymentRequestEnabled(enabled: Boolean) {
        (target as WebSettingsBoundaryInterface).setPaymentRequestEnabled(enabled)
    }

    /**
     * Loads the class anew through target on every call; subscribe calls this three times.
     */
    @Throws(ClassNotFoundException::class)
    fun consumerClass(): Class<*> {
        return (target as ClassLoader).loadClass("java.util.function.Consumer")
    }

    /**
     * Forwards the submenu to the window callback with feature id 108, skips the call when there
     * is no callback, and always reports the event as handled.
     */
    override fun onOpenSubMenu(menu: MenuModel): Boolean {
        val callback: Window.Callback? = (target as CompatDelegate).window.callback
        callback?.onMenuOpened(108, menu)
        return true
    }

    @Throws(IOException::class)
    fun checkCompleted() {
        // Throws when any scope is still open. For example, with [7, 3] on the deque the message
        // reads "stackSize: 2 scope: 7".
        val deque = target as ArrayDeque<*>
        if (!deque.isEmpty()) {
            val s = "data item not completed, stackSize: " + deque.size + " scope: " + currentScope()
            throw IOException(s)
        }
    }

    /**
     * Disconnects are ignored; nothing is retried or recorded.
     */
    override fun onInstallReferrerServiceDisconnected() {}

    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        val client = target as InstallReferrerClient
        // While CrashShield flags this object, the callback returns without touching preferences
        // or the client.
        if (CrashShield.isObjectCrashing(this)) {
            return
        }
        try {
            // 0 and 2 are InstallReferrerResponse.OK and FEATURE_NOT_SUPPORTED. Both mark the
            // referrer as updated. Any other code writes nothing.
            if (responseCode == 0) {
                val details: ReferrerDetails
                try {
                    details = client.installReferrer
                } catch (e: RemoteException) {
                    // A RemoteException while reading the details returns before any preference is
                    // written.
                    return
                }
                val referrer = details.installReferrer
                // Stores the referrer only when it contains one of the two markers. The updated
                // flag below is set either way.
                if (referrer != null && (StringMatch.contains(referrer, "fb", false) ||
                        StringMatch.contains(referrer, "facebook", false))
                ) {
                    SdkState.appContext().getSharedPreferences("com.facebook.sdk.appEventPreferences", Context.MODE_PRIVATE).edit()
                        .putString("install_referrer", referrer).apply()
                }
                SdkState.appContext().getSharedPreferences("com.facebook.sdk.appEventPreferences", Context.MODE_PRIVATE).edit()
                    .putBoolean("is_referrer_updated", true).apply()
            } else if (responseCode == 2) {
                SdkState.appContext().getSharedPreferences("com.facebook.sdk.appEventPreferences", Context.MODE_PRIVATE).edit()
                    .putBoolean("is_referrer_updated", true).apply()
            }
            // Errors while ending the connection are ignored, so they never reach CrashShield.
            try {
                client.endConnection()
            } catch (e: Exception) {
            }
        } catch (e: Throwable) {
            // Any other failure in the callback goes to CrashShield instead of the caller.
            CrashShield.handleThrowable(this, e)
        }
    }

    override fun onPostMessage(
        webView: WebView?,
        message: InvocationHandler?,
        uri: Uri?,
        isMainFrame: Boolean,
        replyProxy: InvocationHandler?
    ) {
        // Frame messages arrive as InvocationHandlers and have to be cast to boundary interfaces
        // through BoundaryReflection.
        val boundaryMessage = BoundaryReflection.castTo(WebMessageBoundaryInterface::class.java, message)
            as WebMessageBoundaryInterface
        val ports = boundaryMessage.ports
        val portHolders = arrayOfNulls<TaggedHolder>(ports.size)
        for (i in ports.indices) {
            val port = ports[i]
            // Each port gets its own TaggedHolder (tag 23, false), and the array keeps the ports
            // in their original order.
            val holder = TaggedHolder(23, false)
            holder.value = BoundaryReflection.castTo(WebMessagePortBoundaryInterface::class.java, port)
                as WebMessagePortBoundaryInterface
            portHolders[i] = holder
        }
        val webMessage: WebMessage?
        if (WebFeatures.payloadFeature.isSupported()) {
            val payload = BoundaryReflection.castTo(
                WebMessagePayloadBoundaryInterface::class.java,
                boundaryMessage.messagePayload
            ) as WebMessagePayloadBoundaryInterface
            // Payload type 0 yields a string message and 1 an array buffer message. Any other type
            // yields null, and the message is dropped without calling the listener.
            val type = payload.type
            webMessage = if (type != 0) {
                if (type != 1) null else WebMessage(payload.asArrayBuffer, portHolders)
            } else {
                WebMessage(payload.asString, portHolders)
            }
        } else {
            // Without the payload feature, the message is built from the legacy data field.
            webMessage = WebMessage(boundaryMessage.data, portHolders)
        }
        if (webMessage != null) {
            val peerSource: IsomorphicObjectBoundaryInterface =
                BoundaryReflection.castTo(JsReplyProxyBoundaryInterface::class.java, replyProxy)
                    as JsReplyProxyBoundaryInterface
            // The reply proxy is obtained through getOrCreatePeer, with a TaggedCallable (tag 2)
            // supplying the peer when one has to be made.
            val peer = peerSource.getOrCreatePeer(TaggedCallable(peerSource, 2)) as ReplyProxy
            (target as MessageListener).onPostMessage(webView, webMessage, uri, isMainFrame, peer)
        }
    }

    /**
     * Copies the four link values into one map with fixed keys. Either value may be null.
     */
    override fun onResolved(singularLinkParams: SingularLinkParams) {
        val deeplink = singularLinkParams.deeplink
        val passthrough = singularLinkParams.passthrough
        val isDeferred = singularLinkParams.isDeferred
        val urlParameters: HashMap<String, String>? = singularLinkParams.urlParameters
        val map = MapBuilder.of("deeplink", deeplink, "passthrough", passthrough)
        map.put("isDeferred", isDeferred)
        map.put("urlParameters", urlParameters)
        (target as LinkBridge).handler.post(
            LinkDelivery(this, map, false, 5)
        )
    }

    @Throws(IOException::class)
    fun expectScope(expected: Long) {
        val scope = currentScope()
        if (scope != expected) {
            if (scope != -1L) {
                if (scope != -2L) {
                    return
                }
            }
            val s = Strings.builderOf(expected, "expected non-string scope or scope ", " but found ")
                .append(scope).toString()
            throw IOException(s)
        }
    }

    override fun logAppEvent(bundle: Bundle?) {
        (target as DefaultConnector).logEvent("clx", "_ae", bundle)
    }

    /**
     * An empty deque reports scope 0, which expectScope treats as an ordinary mismatch. A head
     * that is not a Long throws ClassCastException.
     */
    fun currentScope(): Long {
        val deque = target as ArrayDeque<*>
        if (deque.isEmpty()) {
            return 0L
        }
        // peek reads the head of the deque, which is the most recently pushed scope when scopes
        // are added with push.
        return deque.peek() as Long
    }

    override fun then(result: Any?): Task<Any?> {
        val settings = result as AppSettings?
        val completer = target as TaskCompleter
        // Null settings skip sending entirely but still return a completed task, so the
        // continuation chain does not fail.
        if (settings == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null)
            return Tasks.forResult<Any?>(null)
        }
        val controller = completer.controller
        ReportController.prepareForSend(controller)
        controller.reportingCoordinator.sendReports(null, controller.worker.executor)
        // trySetResult does not throw if the result was already set, so a repeated call is
        // harmless here.
        controller.unsentReportsHandled.trySetResult(null)
        return Tasks.forResult<Any?>(null)
    }

    /**
     * A null response fails the download with 30002. Otherwise the body is streamed into the file
     * at startOffset.
     */
    override fun fxn(kg: kg_2, response: zu?) {
        if (response != null) {
            val download = target as CacheDownload
            var stream: InputStream? = null
            var body: ckl? = null
            try {
                // The result of hm() becomes download.successful, which the finally block checks
                // again before completing.
                download.successful = response.hm()
                if (!download.successful) {
                    CacheDownload.fail(download, response.gff(), response.rb())
                } else {
                    body = response.bh()
                    if (download.successful && body != null) {
                        // totalLength is the value from body.fxn() plus startOffset, so a resumed
                        // download is compared against the full file size.
                        download.totalLength = body.fxn() + download.startOffset
                        stream = body.gff()
                    }
                    if (stream != null) {
                        val buffer = ByteArray(8192)
                        var position = download.startOffset
                        var total = 0L
                        // Fill the buffer and write it to the file whenever it is full or the body is complete.
                        outer@ while (true) {
                            var filled = 0
                            while (true) {
                                // Each read fills the rest of the same 8 KB buffer, so a chunk can
                                // build up over several reads before it is flushed.
                                val read = stream.read(buffer, filled, 8192 - filled)
                                if (read == -1) {
                                    download.progress.xdg()
                                    break@outer
                                }
                                filled += read
                                total += read.toLong()
                                // Flush points are counted from startOffset. With startOffset 0
                                // and totalLength 20000, writes happen after 8192, 16384 and 20000
                                // bytes.
                                val flush = total % 8192L == 0L ||
                                    total == download.totalLength - download.startOffset
                                download.progress.rmu()
                                download.progress.xdg()
                                if (flush) {
                                    // Seeking and writing happen under download.lock, so another
                                    // holder of the lock cannot move the file pointer between the
                                    // seek and the write.
                                    synchronized(download.lock) {
                                        val file = download.file
                                        val offset = position.toInt()
                                        download.progress.rmu()
                                        try {
                                            // A write error fails the download with 30001, so a
                                            // lost chunk is never completed; position still
                                            // advances, so later chunks keep their offsets.
                                            file.seek(offset.toLong())
                                            file.write(buffer, 0, filled)
                                        } catch (e: Throwable) {
                                            CacheDownload.fail(download, 30001, e.message)
                                        }
                                        position += filled.toLong()
                                    }
                                    break
                                }
                            }
                        }
                    } else {
                        // A successful response with no stream fails with 30003.
                        CacheDownload.fail(download, 30003, "input_stream is empty")
                    }
                }
            } catch (e: Throwable) {
                // Any other failure in the transfer fails with 30001.
                CacheDownload.fail(download, 30001, e.message)
            } finally {
                try {
                    stream?.close()
                    body?.close()
                    response.close()
                    // Completes only when the response was successful and the cache file length
                    // equals totalLength. A short file leaves the download incomplete, and errors
                    // during close are swallowed.
                    if (download.successful && download.cacheFile.length() == download.totalLength) {
                        CacheDownload.complete(download)
                    }
                } catch (ignored: Throwable) {
                }
            }
            return
        }
        CacheDownload.fail(target as CacheDownload, 30002, "response is empty")
    }
}
