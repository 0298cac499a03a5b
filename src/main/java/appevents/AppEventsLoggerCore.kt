package appevents

import android.content.Context
import android.os.Bundle

/** Logs through an AppEventsLogger made for the context and application id. */
class AppEventsLoggerCore(context: Context, applicationId: String?) {
    private val logger = AppEventsLogger(context, applicationId)

    /**
     * Goes through the internal path, so the event is marked as SDK-logged.
     */
    fun logEventImplicitly(params: Bundle?, eventName: String?) = logger.logInternalEvent(params, eventName)
}
