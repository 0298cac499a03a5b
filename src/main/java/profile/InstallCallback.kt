/*
 * Callback that receives an integer result code and optional untyped data.
 */
package profile

interface InstallCallback {
    fun onResultReceived(code: Int, data: Any?)
}
