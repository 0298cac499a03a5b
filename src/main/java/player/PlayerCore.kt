/*
 * Holds the current video size and input format plus two fan-out registries: Listeners calls each
 * (id, event) lambda in list order, and Analytics calls each (time, id, message) lambda. Analytics
 * times pair elapsed realtime with a media period. getReadingEventTime uses the tracker's reading
 * period, which starts as a fresh PlayerState.
 */
package player

import android.os.SystemClock
import media.PlaybackInfo
import media.VideoSize
import mediasource.PlayerState

class PlayerCore {
    var videoSize: VideoSize? = null
    var inputFormat: PlaybackInfo? = null
    val listeners = Listeners()
    val analytics = Analytics()

    class Listeners {
        val list = ArrayList<(Int, Any) -> Unit>()

        fun sendEvent(id: Int, event: Any) = list.forEach { it(id, event) }
    }

    class Analytics {
        val periodTracker = PeriodTracker()
        val listeners = ArrayList<(Any, Int, Any) -> Unit>()

        // An event time is the clock's time paired with the period it refers to.
        fun getEventTime(period: PlayerState?): Any = SystemClock.elapsedRealtime() to period

        fun getReadingEventTime() = getEventTime(periodTracker.readingPeriod)

        fun sendEvent(time: Any, id: Int, message: Any) = listeners.forEach { it(time, id, message) }
    }

    class PeriodTracker {
        var readingPeriod: PlayerState? = PlayerState()
    }
}
