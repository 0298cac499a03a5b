package layout

import callbacks.ValueCallback
import kotlin.jvm.internal.ClassReference
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

/** Backs a Consumer proxy: each accepted value, cast to [type], goes to [consumer]. */
class ConsumerHandler(val type: ClassReference, val consumer: ValueCallback, val kind: Int) : InvocationHandler {
    /**
     * Identity equals and hashCode let the same proxy be found again. Any other method counts as
     * accept, casting its first argument.
     */
    override fun invoke(proxy: Any, method: Method, args: Array<out Any?>?): Any? = when (method.name) {
        "equals" -> proxy === args!![0]
        "hashCode" -> System.identityHashCode(proxy)
        else -> consumer.onValue(type.jClass.cast(args!![0]))
    }
}
