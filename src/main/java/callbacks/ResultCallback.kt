/*
 * Two-method callback: onResult gets a ResultValue and onError an untyped error.
 */
package callbacks

interface ResultCallback {
    fun onResult(result: ResultValue)

    fun onError(error: Any?)
}
