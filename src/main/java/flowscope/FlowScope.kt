package flowscope

import flow.FlowSink
import flow.ScopedFlow
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/** Thrown to stop a collection early; [owner] tells whose collection it stops. */
class AbortException(val owner: Any) : RuntimeException()

/** The scope a scoped block runs in: its result resumes the caller's [continuation]. */
class FlowScope(val continuation: Continuation<Any?>, override val context: CoroutineContext) : Continuation<Any?> {
    /**
     * Only forwards, so the block's outcome becomes the caller's resumption.
     */
    override fun resumeWith(result: Result<Any?>) = continuation.resumeWith(result)
}

/** Collects [flow] into [collector] inside the scope. */
class ScopedCollectBlock(val flow: ScopedFlow, val collector: FlowSink, val completion: Continuation<Any?>?) :
    suspend (FlowScope) -> Any? {
    /**
     * Ends when the flow ends; an AbortException from the collector propagates from here.
     */
    override suspend fun invoke(scope: FlowScope): Any? = flow.collect(collector)
}
