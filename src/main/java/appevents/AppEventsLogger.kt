/*
 * Stores the application context globally, and the application id unless it is null, then keys
 * this logger by the resulting id and makes sure its batch exists under the queue lock. Each log
 * packs the name, the bundle entries and the internal flag into an event, which runs with the key
 * as dispatcher task 1 on the queue's executor.
 */
package appevents

import android.content.Context
import android.os.Bundle
import app.task.BackgroundTaskDispatcher
import sdk.AppContext

class AppEventsLogger(context: Context, applicationId: String?) {
    private val key: AccessTokenKey

    init {
        AppContext.context = context.applicationContext
        if (applicationId != null) AppContext.applicationId = applicationId
        key = AccessTokenKey(AppContext.getAppId())
        synchronized(AppEventQueue.lock) { AppEventQueue.lock.batches.getOrPut(key) { AppEventBatch() } }
    }

    fun logEvent(params: Bundle?, eventName: String?) = log(params, eventName, false)

    fun logInternalEvent(params: Bundle?, eventName: String?) = log(params, eventName, true)

    private fun log(params: Bundle?, eventName: String?, internal: Boolean) {
        val event = ResponseCallback(eventName, params?.keySet()?.associateWith { params.get(it) }, internal)
        AppEventQueue.executor.execute(BackgroundTaskDispatcher(1, key, event))
    }
}
