package app.tasks

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface

/** The app-side peer of a JavaScript reply proxy. */
class ReplyProxy(val boundary: JsReplyProxyBoundaryInterface)
