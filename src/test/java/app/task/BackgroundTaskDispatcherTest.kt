/*
 * Runs `BackgroundTaskDispatcher` with a task id and two arguments, then checks effects on shared
 * SDK state: the app event queue, persisted events, preferences, the history cache, registries and
 * callbacks. `batch()` first waits for an empty task on the queue executor, then reads the batch
 * for `key`. After each test, `reset` clears disabled handlers, cancels any scheduled flush,
 * empties the batches and restores mode 0. This is needed because those objects are accessed
 * statically and outlive a test.
 */
package app.task

import actions.ActionMessage
import analytics.MessageFactory
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import appevents.*
import callbacks.ResultCallback
import callbacks.ResultValue
import channels.*
import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.impl.adview.a_2
import com.applovin.impl.m2_2
import com.applovin.sdk.AppLovinAd
import config.AppInfo
import crashguard.ExceptionHandler
import errors.*
import history.HistoryCache
import indexing.IndexingJob
import indexing.IndexingTask
import java.io.File
import java.io.ObjectInputStream
import java.util.Timer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.z_2
import media.PlaybackInfo
import media.VideoSize
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import player.*
import playerevents.PlayerEventHandler
import priority.Priority
import registry.ListenerRegistry
import requests.ResultProvider
import results.ResultHolder
import surface.VideoSurfaceOwner
import transport.*
import videoplayer.VideoPlayerHolder
import views.ViewHelper

@RunWith(RobolectricTestRunner::class)
class BackgroundTaskDispatcherTest {
    private val app = RuntimeEnvironment.getApplication()
    private val key = AccessTokenKey("app")
    /**
     * A reusable event named `e` with no parameters and the flag false.
     */
    private val e = ResponseCallback("e", null, false)
    private fun run(id: Int, a: Any?, b: Any?) = BackgroundTaskDispatcher(id, a, b).run()
    /**
     * The `!!` fails the test when `key` has no batch.
     */
    private fun batch(): List<*> = AppEventQueue.executor.submit {}.get().let { AppEventQueue.lock.get(key)!! }

    @After fun reset() {
        ExceptionHandler.disabled.clear()
        AppEventQueue.scheduledFuture?.cancel(false)
        AppEventQueue.scheduledFuture = null
        AppEventQueue.lock.batches.clear()
        AppInfo.mode = 0
    }

    @Test fun task0_enqueuesHighestEvent_countsDownEvenWhenBuildFails() {
        // The count of 2 needs both runs to count down.
        val latch = CountDownLatch(2)
        run(0, AnalyticsSession(AnalyticsSession.Holder(EventBuilder("e"))), latch)
        // The built event is queued at `HIGHEST` priority with count 1.
        assertEquals(Event("e", Priority.HIGHEST) to 1, EventLogger.getInstance().uploader.queue.last())
        // The holder has no builder, yet the latch still reaches 0.
        run(0, AnalyticsSession(AnalyticsSession.Holder(null)), latch)
        assertEquals(0, latch.count)
    }

    @Test fun task1_logEventJoinsKeysBatch() {
        // The bundle's entries become the event's parameter map.
        AppEventsLogger(app, "app").logEvent(Bundle().apply { putString("k", "v") }, "e")
        assertEquals(listOf(ResponseCallback("e", mapOf("k" to "v"), false)), batch())
    }

    @Test fun task1_flushPast100UnlessMode2_schedulesOnce_ignoresKeyWithoutBatch() {
        AppEventsLogger(app, "app")
        // An unknown key has no batch, so nothing is flushed or created. A flush is still
        // scheduled.
        run(1, AccessTokenKey("none"), e)
        assertEquals(0, AppEventQueue.lock.size())
        val scheduled = AppEventQueue.scheduledFuture!!
        // The scheduled flush runs about 15 seconds out.
        assertTrue(scheduled.getDelay(TimeUnit.MILLISECONDS) in 14000..15000)
        repeat(100) { run(1, key, e) }
        assertEquals(100, AppEventQueue.lock.size())
        // 100 queued events keep the same scheduled flush rather than adding another.
        assertSame(scheduled, AppEventQueue.scheduledFuture)
        // The 101st event triggers a flush that empties the queue.
        run(1, key, e)
        assertEquals(0, AppEventQueue.lock.size())
        AppInfo.mode = 2
        // In mode 2, 101 events are not flushed and all remain.
        repeat(101) { run(1, key, e) }
        assertEquals(101, AppEventQueue.lock.size())
    }

    @Test fun task2_persistsReadableBatch_nullKeyOrBatchDisables() {
        AppEventsLogger(app, "app")
        val k = AccessTokenKey("stored")
        val b = AppEventBatch().apply { add(e) }
        // Task 2 serializes a map from key to batch into `AppEventsLogger.persistedevents` under
        // the files directory.
        run(2, k, b)
        val stored = ObjectInputStream(File(app.filesDir, "AppEventsLogger.persistedevents").inputStream()).use { it.readObject() }
        assertEquals(b, (stored as Map<*, *>)[k])
        for ((x, y) in listOf(null to b, k to null)) {
            ExceptionHandler.disabled.clear()
            // A null key or a null batch disables the queue in `ExceptionHandler` rather than
            // escaping.
            run(2, x, y)
            assertTrue(ExceptionHandler.isDisabled(AppEventQueue::class.java))
        }
    }

    @Test fun task3_logsInitializeOnlyWhenKitBitmaskChanges() {
        val prefs = app.getSharedPreferences("com.facebook.sdk.appEventPreferences", 0)
        // The stored bitmask 5 differs from the current one, so the first run logs.
        prefs.edit().putInt("kitsBitmask", 5).commit()
        val logger = AppEventsLogger(app, "app")
        run(3, app, logger)
        run(3, app, logger)
        // The first run stores the current mask 0. The second sees no change and logs nothing, so
        // the batch holds one event.
        assertEquals(0, prefs.getInt("kitsBitmask", -1))
        assertEquals(listOf(ResponseCallback("fb_sdk_initialize", mapOf<String, Any?>(), false)), batch())
    }

    @Test fun resultsAndErrorsReachCallbacks() {
        val got = ArrayList<Any?>()
        val cb = object : ResultCallback {
            // Results and errors both land in `got`, in arrival order.
            override fun onResult(result: ResultValue) { got += result }
            override fun onError(error: Any?) { got += error }
        }
        val v = ResultValue(); val r = ErrorResult(); val d = ErrorDetail(); val p = ResultProvider(cb); val h = ResultHolder(cb)
        // Exceptions arrive as `CallbackError` carrying the message, or null when there is none.
        run(4, cb, z_2("x4")); run(5, cb, Exception("boom")); run(5, cb, Exception()); run(9, cb, "x9")
        run(11, p, v); run(12, p, z_2("x12")); run(13, p, r)
        run(21, h, v); run(22, h, z_2("x22")); run(23, h, r); run(24, h, d)
        // Every id, whether called directly, through the provider or through the holder, delivers
        // its second argument in run order.
        assertEquals(listOf("x4", CallbackError("boom"), CallbackError(null), "x9", v, "x12", r, v, "x22", r, d), got)
        // Mistyped arguments fail with `ClassCastException` when run, not at construction.
        val wrong = BackgroundTaskDispatcher(4, "x", null)
        assertThrows(ClassCastException::class.java) { wrong.run() }
    }

    @Test fun task6_processesEditTextsOnly() {
        val helper = ViewHelper()
        // Only an `EditText`'s text is collected; the plain `View` is ignored.
        run(6, EditText(app).apply { setText("hi") }, helper)
        run(6, View(app), helper)
        assertEquals(listOf("hi"), helper.texts)
    }

    @Test fun tasks7and8_attachThenComplete() {
        val log = ArrayList<String>()
        lateinit var s: Subscriber
        // The start block reads `s.registration` before attaching, so it sees null.
        val reg = Registration({ log += "start ${s.registration}" }, lazyOf(ChannelState(false)), "k")
        s = Subscriber({ log += "ready ${s.registration === reg}" }, { log += "s" })
        // Task 7 runs the start block, then attaches `reg` and runs the ready block, which sees
        // `reg`.
        run(7, s, reg)
        assertEquals(listOf("start null", "ready true"), log)
        val other = Subscriber({}, { log += "other" })
        val registry = ListenerRegistry().apply { subscribers += other; pending += s; map["k"] = s; map["j"] = other }
        log.clear()
        // Task 8 completes `s` and the other subscriber, in that order.
        run(8, registry, s)
        assertEquals(listOf("s", "other"), log)
        // `s` joins the subscriber set, its key `k` leaves the map and `pending` is drained.
        assertEquals(setOf(other, s), registry.subscribers)
        assertEquals(setOf("j"), registry.map.keys)
        assertTrue(registry.pending.isEmpty())
        // A lazy owner with state true keeps the key; a null owner drops it.
        for ((owner, kept) in listOf(lazyOf(ChannelState(true)) to true, null to false)) {
            val t = Subscriber({}, {}).apply { registration = Registration({}, owner, "t") }
            registry.map["t"] = t
            run(8, registry, t)
            assertEquals(kept, "t" in registry.map)
        }
    }

    @Test fun task10_historyPrependsTracked_clearsOnSixth_ignoresOthers() {
        // Id 1 is tracked. Id 2 is tracked but excluded. Id 3 is not tracked.
        HistoryCache.trackedIds = arrayOf(1, 2)
        HistoryCache.excludedIds = arrayOf(2)
        // Entries for ids 2 and 3 are ignored.
        run(10, 2, listOf(0)); run(10, 3, listOf(0))
        assertEquals(listOf<Any>(), HistoryCache.getEntries())
        for (i in 1..5) run(10, 1, listOf(i))
        // Tracked entries are prepended, so the newest comes first.
        assertEquals(listOf(5, 4, 3, 2, 1), HistoryCache.getEntries())
        // A sixth entry clears the cache instead of being added.
        run(10, 1, listOf(6))
        assertEquals(listOf<Any>(), HistoryCache.getEntries())
        // After clearing, the next entry starts a new list.
        run(10, 1, listOf(7))
        assertEquals(listOf(7), HistoryCache.getEntries())
    }

    @Test fun task14_logsInternalEvent() {
        AppEventsLogger(app, "app")
        run(14, "idx", Bundle())
        // Internal events carry true as the third field.
        assertEquals(listOf(ResponseCallback("idx", mapOf<String, Any?>(), true)), batch())
    }

    @Test(timeout = 9000) fun tasks15and16_indexOnlyChangedPages_replaceTimer() {
        val job = IndexingJob()
        run(16, "abc", job)
        // The second run sends nothing because the stored hash is unchanged.
        run(16, "abc", job)
        assertEquals("900150983cd24fb0d6963f7d28e17f72", job.currentHash)
        assertEquals(1, job.sent.size)
        val old = Timer()
        job.indexingTimer = old
        val task = IndexingTask(job) { "abc" }
        // Task 15 replaces the old timer with a new one and schedules the task there, so the old
        // timer refuses further tasks.
        run(15, job, task)
        // Waits until the scheduled task has sent a second page.
        while (job.sent.size < 2) Thread.sleep(10)
        assertNotSame(old, job.indexingTimer)
        assertThrows(IllegalStateException::class.java) { old.schedule(IndexingTask(job) { "" }, 0) }
        // Scheduling the already-scheduled task again logs an error.
        run(15, job, task)
        assertTrue(ShadowLog.getLogsForTag(IndexingJob.TAG).any { it.msg == "Error scheduling indexing job" })
        // The error does not disable `IndexingJob`.
        assertFalse(ExceptionHandler.isDisabled(IndexingJob::class.java))
    }

    @Test fun tasks17to20_videoSizeAndFormatEvents() {
        val size = VideoSize(); val info = PlaybackInfo(); val sizes = ArrayList<VideoSize>()
        // Task 17 passes the size to the holder's listener.
        run(17, VideoSurfaceOwner(VideoPlayerHolder { sizes += it }), size)
        assertEquals(listOf(size), sizes)
        val core = PlayerCore(); val handler = PlayerEventHandler(PlayerEventHandler.Host(core)); val log = ArrayList<Any?>()
        core.listeners.list += { id, ev -> log.add(listOf(id, (ev as VideoSizeEvent).size, core.videoSize)) }
        core.analytics.listeners += { t, id, m -> log.add(listOf(t, id, m::class, core.inputFormat)) }
        // Task 18 stores the size on the core, then sends event 25.
        run(18, handler, size)
        // The three-argument constructor and task 20 send analytics events 1017 and 1020, both
        // carrying the current input format.
        BackgroundTaskDispatcher(handler, info, MarkerArgs()).run()
        run(20, handler, PlaybackCounters())
        val t = core.analytics.getReadingEventTime()
        assertEquals(listOf(listOf(25, size, size), listOf(t, 1017, MessageFactory::class, info), listOf(t, 1020, ActionMessage::class, info)), log)
        // The input format is null after these runs.
        assertNull(core.inputFormat)
    }

    @Test fun tasks25to29AndElse_reachAdSdk() {
        val act = AppLovinFullscreenActivity(); val video = m2_2()
        // Tasks 25 and 26 hand their second argument to the activity.
        run(25, act, 7L); run(26, act, video)
        assertEquals(listOf(7L, video), act.handed)
        val view = a_2(); val ev = MotionEvent.obtain(0, 0, 0, 0f, 0f, 0); val web = WebView(app); val ad = object : AppLovinAd {}
        // Tasks 27 to 29 hand theirs to the view. Id -1 behaves like 29.
        run(27, view, ev); run(28, view, web); run(29, view, ad); run(-1, view, ad)
        assertEquals(listOf(ev, web, ad, ad), view.handed)
    }
}
