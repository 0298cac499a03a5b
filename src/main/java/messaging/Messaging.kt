package messaging

import android.net.Uri
import android.webkit.WebView
import app.tasks.ReplyProxy
import holder.TaggedHolder

/** A web message: string [data] or an array [buffer], with its ports in order. */
class WebMessage(val data: String?, val ports: Array<TaggedHolder?>, val buffer: ByteArray? = null) {
    /**
     * The buffer form leaves data null.
     */
    constructor(buffer: ByteArray, ports: Array<TaggedHolder?>) : this(null, ports, buffer)
}

interface MessageListener {
    /**
     * sourceOrigin may be null; replies go back through replyProxy.
     */
    fun onPostMessage(view: WebView?, message: WebMessage, sourceOrigin: Uri?, isMainFrame: Boolean, replyProxy: ReplyProxy)
}
