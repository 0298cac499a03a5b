package clock

import android.os.SystemClock

/** A clock: kind 17 reads the uptime clock, 18 the wall clock. */
class TaggedProvider(private val kind: Int) {
    /**
     * Every kind other than 17 reads the wall clock, not only 18.
     */
    fun now(): Long = if (kind == 17) SystemClock.uptimeMillis() else System.currentTimeMillis()
}
