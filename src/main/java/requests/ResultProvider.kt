/*
 * Keeps a ResultCallback that is fixed at construction and returns it on request.
 */
package requests

import callbacks.ResultCallback

class ResultProvider(private val callback: ResultCallback) {
    fun getCallback() = callback
}
