package bridge

import android.os.Handler

/** Resolved links are delivered to [onLink] on [handler]'s thread. */
class LinkBridge(val handler: Handler, val onLink: (Map<String, Any?>) -> Unit)
