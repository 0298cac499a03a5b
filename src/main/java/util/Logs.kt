/*
 * Sends an error message and an optional throwable to Android's error log.
 */
package util

import android.util.Log

object Logs {
    fun error(tag: String, message: String, t: Throwable?) = Log.e(tag, message, t)
}
