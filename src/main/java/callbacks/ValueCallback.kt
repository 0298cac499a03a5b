/*
 * Single-method functional interface taking one nullable value, so Kotlin lambdas convert to it.
 */
package callbacks

fun interface ValueCallback {
    fun onValue(value: Any?)
}
