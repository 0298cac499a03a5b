package boundary

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy

/**
 * The handler must be a non-null InvocationHandler, or the cast throws.
 */
object BoundaryReflection {
    /** A proxy of [type] whose calls go to [handler]. */
    fun castTo(type: Class<*>, handler: Any?): Any =
        Proxy.newProxyInstance(type.classLoader, arrayOf(type), handler as InvocationHandler)
}
