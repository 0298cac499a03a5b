package shield

import java.util.Collections
import java.util.WeakHashMap

/** Objects that threw are marked as crashing, so their callbacks stop. */
object CrashShield {
    /**
     * Weak keys let a crashing object be collected; membership follows its equals.
     */
    private val crashing = Collections.newSetFromMap(WeakHashMap<Any, Boolean>())

    fun isObjectCrashing(obj: Any) = obj in crashing

    fun handleThrowable(obj: Any, t: Throwable) {
        crashing.add(obj)
    }
}
