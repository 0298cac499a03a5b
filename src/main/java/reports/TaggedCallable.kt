package reports

import app.tasks.ReplyProxy
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import java.util.concurrent.Callable

/** Makes the peer of [source]; kind 2 is the ReplyProxy. */
class TaggedCallable(val source: Any, val kind: Int) : Callable<Any> {
    /**
     * Any kind builds a ReplyProxy; source must be the boundary interface.
     */
    override fun call(): Any = ReplyProxy(source as JsReplyProxyBoundaryInterface)
}
