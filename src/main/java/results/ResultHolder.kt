/*
 * Keeps a ResultCallback that is fixed at construction and hands it back unchanged.
 */
package results

import callbacks.ResultCallback

class ResultHolder(private val callback: ResultCallback) {
    fun getCallback() = callback
}
