// Stand-in for the WebView support library's boundary interfaces: the members the app calls or implements.
package org.chromium.support_lib_boundary

import android.net.Uri
import android.webkit.WebView
import java.lang.reflect.InvocationHandler
import java.util.concurrent.Callable

interface IsomorphicObjectBoundaryInterface {
    fun getOrCreatePeer(peerCreator: Callable<Any>): Any
}

/**
 * This stub declares no methods of its own, unlike the library's interface, which also has
 * postMessage.
 */
interface JsReplyProxyBoundaryInterface : IsomorphicObjectBoundaryInterface

interface WebMessageBoundaryInterface {
    val data: String?
    val messagePayload: InvocationHandler
    val ports: Array<InvocationHandler>
}

interface WebMessageListenerBoundaryInterface {
    fun getSupportedFeatures(): Array<String>
    fun onPostMessage(view: WebView?, message: InvocationHandler?, sourceOrigin: Uri?, isMainFrame: Boolean, replyProxy: InvocationHandler?)
}

interface WebMessagePayloadBoundaryInterface {
    val type: Int
    val asString: String?
    val asArrayBuffer: ByteArray
}

interface WebMessagePortBoundaryInterface

interface WebSettingsBoundaryInterface {
    fun setPaymentRequestEnabled(enabled: Boolean)
}
