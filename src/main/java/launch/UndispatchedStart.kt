package launch

import flowscope.FlowScope
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * The receiver is the block's this; the scope receives the later result.
 */
object UndispatchedStart {
    /** Runs [block] on the current thread at once; its result, or COROUTINE_SUSPENDED until it resumes [scope]. */
    fun startOrReturn(scope: FlowScope, receiver: FlowScope, block: suspend FlowScope.() -> Any?): Any? =
        block.startCoroutineUninterceptedOrReturn(receiver, scope)
}
