/*
 * Contract for logAppEvent, which receives a Bundle that may be null.
 */
package events

import android.os.Bundle

interface EventLogger {
    fun logAppEvent(bundle: Bundle?)
}
