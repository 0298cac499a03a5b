package flow

import flowscope.AbortException
import kotlin.jvm.internal.Ref

/** A source of values that hands each one to a collector. */
interface FlowSource {
    suspend fun collect(collector: FlowSink)
}

interface FlowSink {
    suspend fun emit(value: Any?)
}

/** Hands its values, in order, to every collector. */
open class SharedSource(vararg val values: Any?) : FlowSource {
    override suspend fun collect(collector: FlowSink) {
        // Emits in array order; a throw from emit ends the collection there.
        for (v in values) collector.emit(v)
    }
}

/** A source collected inside a FlowScope. */
class ScopedFlow(vararg values: Any?) : SharedSource(*values)

/** Keeps the first value in [ref], hands it on, then aborts the collection for [owner]. */
class AbortingCollector(val ref: Ref.ObjectRef<Any?>, val collector: FlowSink, val owner: Any, val kind: Int) : FlowSink {
    /**
     * The value is stored and forwarded before the abort, so the collector sees it.
     */
    override suspend fun emit(value: Any?) {
        ref.element = value
        collector.emit(value)
        throw AbortException(owner)
    }
}

/**
 * Passes every value through unchanged; kind plays no part in emitting.
 */
class ForwardingCollector(val collector: FlowSink, val kind: Int) : FlowSink {
    override suspend fun emit(value: Any?) = collector.emit(value)
}
