/*
 * Remembers each class passed to handleThrowable, and isDisabled then reports it as true.
 */
package crashguard

object ExceptionHandler {
    val disabled = HashSet<Class<*>>()

    fun isDisabled(c: Class<*>) = c in disabled

    fun handleThrowable(c: Class<*>, th: Throwable) {
        disabled.add(c)
    }
}
