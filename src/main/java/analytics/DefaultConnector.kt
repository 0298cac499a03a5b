package analytics

import android.os.Bundle

/** Connection to the analytics service: logged events wait in [events] until the service takes them. */
class DefaultConnector {
    val events = ArrayList<Triple<String, String, Bundle?>>()

    /**
     * Events keep call order; a null params bundle is stored as given.
     */
    fun logEvent(origin: String, name: String, params: Bundle?) {
        events.add(Triple(origin, name, params))
    }
}
