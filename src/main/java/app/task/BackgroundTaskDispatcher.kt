/*
 * Bundles many small deferred jobs into one Runnable whose integer id picks the job and whose two
 * untyped arguments hold that job's inputs. Each branch casts the arguments to the types it needs,
 * then forwards them to a callback, a queue, a player or a view. Branches for the event queue,
 * view helper and indexing check ExceptionHandler first and send any Throwable back to it. The
 * indexing branches share state on IndexingJob: the scheduling branch clears the stored hash, and
 * the HTML branch compares against it, so the first page seen after a reschedule is always sent.
 */
package app.task

import player.PlayerCore
import player.VideoSizeEvent
import player.MarkerArgs
import player.PlaybackCounters

import transport.EventBuilder
import transport.EventLogger

import callbacks.ResultCallback
import callbacks.ResultValue

import mediasource.PlayerState

import sdk.AppContext

import appevents.AccessTokenKey
import appevents.AppEventBatch
import appevents.AppEventQueue
import appevents.AppEventsLogger
import appevents.AppEventsStore
import appevents.ResponseCallback

import channels.ChannelState
import channels.Registration
import channels.Subscriber

import history.HistoryCache

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.EditText

import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.impl.m2_2
import com.applovin.sdk.AppLovinAd

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.HashSet
import java.util.Timer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

import kotlin.jvm.internal.z_2

import registry.ListenerRegistry

import config.AppInfo

import charsets.Encodings

import surface.VideoSurfaceOwner

import videoplayer.VideoPlayerHolder

import requests.ResultProvider

import indexing.IndexingHelper
import indexing.IndexingJob
import indexing.IndexingTask

import results.ResultHolder

import settings.SettingsProvider

import arrays.CollectionUtils

import hashing.HashUtil

import crashguard.ExceptionHandler

import media.PlaybackInfo
import media.VideoSize

import priority.Priority

import analytics.MessageFactory

import actions.ActionMessage

import playerevents.PlayerEventHandler

import errors.CallbackError
import errors.ErrorDetail
import errors.ErrorResult

import views.ViewHelper

/**
 * taskId selects the branch in run, and firstArg and secondArg are cast to that branch's expected
 * types. A mismatched pair fails with ClassCastException only when run executes, not at
 * construction. Any id outside 0 to 28 falls through to the final branch.
 */
class BackgroundTaskDispatcher(
    @JvmField val taskId: Int,
    @JvmField val firstArg: Any?,
    @JvmField val secondArg: Any?
) : Runnable {

    /**
     * Builds a task with id 19, the player format-update branch, from the handler and playback
     * info; the marker arguments are not stored.
     */
    constructor(handler: PlayerEventHandler, playbackInfo: PlaybackInfo, markerArgs: MarkerArgs) : this(19, handler, playbackInfo)

    /**
     * Each branch does its work and returns, so exactly one branch runs per call.
     */
    override fun run() {
        when (taskId) {

            0 -> {
                // Branch 0 builds a high-priority event from the session's builder, enqueues it
                // for upload, and then releases a waiting thread.
                val session = firstArg as AnalyticsSession
                val latch = secondArg as CountDownLatch
                try {
                    // Any exception from building or enqueueing is swallowed, so control always
                    // reaches the latch countdown below.
                    val event = (session.eventHolder.builder as EventBuilder).build(Priority.HIGHEST)
                    EventLogger.getInstance().uploader.enqueue(event, 1)
                } catch (exception: Exception) {
                }
                // Counting down after the try block means a thread waiting on this latch is
                // released whether or not the upload was enqueued.
                latch.countDown()
                return
            }

            1 -> {
                // Branch 1 adds one event to the per-key queue and then either flushes at once or
                // schedules a delayed flush.
                val accessTokenAppId = firstArg as AccessTokenKey?
                val appEvent = secondArg as ResponseCallback?

                if (ExceptionHandler.isDisabled(AppEventQueue::class.java)) return
                try {

                    // The map is both the store of queued events and the lock that guards it;
                    // events are added only when a collection already exists for this key.
                    synchronized(AppEventQueue.lock) {
                        // A key with no collection yet returns null, and the event is not queued.
                        val eventsWithToken = AppEventQueue.lock.get(accessTokenAppId)
                        eventsWithToken?.let {
                            it.add(appEvent)
                        }
                    }
                    // An immediate flush needs both conditions: the flush mode is not 2 and there
                    // are more than 100 entries. With 101 entries and flush mode 0, flush(5) runs
                    // at once; with 50 entries, the timed path is taken.
                    if (
                        (AppInfo.getFlushMode() != 2) &&
                        (AppEventQueue.lock.size() > 100)
                    ) {
                        AppEventQueue.flush(5)
                    } else if (AppEventQueue.scheduledFuture == null) {
                        AppEventQueue.scheduledFuture = AppEventQueue.executor.schedule(
                            AppEventQueue.flushRunnable,
                            15L,
                            TimeUnit.SECONDS
                        )
                    }
                } catch (th: Throwable) {
                    ExceptionHandler.handleThrowable(AppEventQueue::class.java, th)
                }
                return
            }

            2 -> {
                // Branch 2 persists a batch of events for one key; a null key or batch throws on
                // the !! operators, and ExceptionHandler receives that error.
                val accessTokenAppId = firstArg as AccessTokenKey?
                val appEventCollection = secondArg as AppEventBatch?
                if (ExceptionHandler.isDisabled(AppEventQueue::class.java)) return
                try {
                    AppEventsStore.persist(accessTokenAppId!!, appEventCollection!!)
                } catch (th: Throwable) {
                    ExceptionHandler.handleThrowable(AppEventQueue::class.java, th)
                }
                return
            }

            3 -> {
                // Branch 3 checks which optional SDK modules are present on the classpath and logs
                // an initialize event only when that set has changed.
                val context = firstArg as Context
                val appEventsLogger = secondArg as AppEventsLogger
                val bundle = Bundle()
                // The two arrays line up by index: a class found at index i sets the flag at the
                // same index of proguardKitNames and sets bit i of the mask.
                val proguardKitClasses = arrayOf(
                    "com.facebook.core.Core",
                    "com.facebook.login.Login",
                    "com.facebook.share.Share",
                    "com.facebook.places.Places",
                    "com.facebook.messenger.Messenger",
                    "com.facebook.applinks.AppLinks",
                    "com.facebook.marketing.Marketing",
                    "com.facebook.gamingservices.GamingServices",
                    "com.facebook.all.All",
                    "com.android.billingclient.api.BillingClient",
                    "com.android.vending.billing.IInAppBillingService"
                )
                val proguardKitNames = arrayOf(
                    "core_lib_included",
                    "login_lib_included",
                    "share_lib_included",
                    "places_lib_included",
                    "messenger_lib_included",
                    "applinks_lib_included",
                    "marketing_lib_included",
                    "gamingservices_lib_included",
                    "all_lib_included",
                    "billing_client_lib_included",
                    "billing_service_lib_included"
                )
                // Example: if only the classes at index 0 and index 2 load, the mask is 1 or 4,
                // which is 5, and the bundle holds two flags.
                var bitmask = 0
                for (i in proguardKitClasses.indices) {
                    try {
                        // A missing class throws ClassNotFoundException, which is caught, so that
                        // module's bit and flag stay unset.
                        Class.forName(proguardKitClasses[i])
                        bundle.putInt(proguardKitNames[i], 1)
                        bitmask = bitmask or (1 shl i)
                    } catch (e: ClassNotFoundException) {
                    }
                }
                val sharedPreferences = context.getSharedPreferences(
                    "com.facebook.sdk.appEventPreferences",
                    Context.MODE_PRIVATE
                )
                // Comparing with the stored mask means the event is logged once per change in the
                // set of modules, not on every run.
                if (sharedPreferences.getInt("kitsBitmask", 0) != bitmask) {
                    // apply writes asynchronously, so a very fast second run could still read the
                    // old mask.
                    sharedPreferences.edit().putInt("kitsBitmask", bitmask).apply()
                    appEventsLogger.logEvent(
                        bundle,
                        "fb_sdk_initialize"
                    )
                }
                return
            }

            4 -> {
                // Branch 4 passes the error's X field to the callback's onError.
                val callback = firstArg as ResultCallback
                val error = secondArg as z_2
                callback.onError(error.X)
                return
            }

            5 -> {
                val callback = firstArg as ResultCallback
                val exception = secondArg as Exception
                // Branch 5 wraps the exception's message, which may be null, in a CallbackError
                // before passing it to the callback.
                val details = CallbackError(exception.message)
                callback.onError(details)
                return
            }

            6 -> {
                val view = firstArg as View
                val viewHelper = secondArg as ViewHelper
                // Branch 6 hands the view to the helper only when it is an EditText; other view
                // types are ignored.
                if (ExceptionHandler.isDisabled(ViewHelper::class.java)) return
                try {
                    if (view is EditText) {
                        viewHelper.processView(view)
                    }
                } catch (th: Throwable) {
                    ExceptionHandler.handleThrowable(ViewHelper::class.java, th)
                }
                return
            }

            7 -> {
                // Branch 7 runs the registration's start action, attaches the registration to the
                // subscriber, and then signals readiness, in that order.
                val subscriber = firstArg as Subscriber
                val channelRegistration = secondArg as Registration
                channelRegistration.onStart.run()
                // The subscriber is marked ready only after the registration is attached, so
                // onReady can read it.
                subscriber.registration = channelRegistration
                subscriber.onReady.run()
                return
            }

            8 -> {
                // Branch 8 moves a finished subscriber from pending into the active set and then
                // notifies all subscribers under the registry lock.
                val registry = firstArg as ListenerRegistry
                val completed = secondArg as Subscriber
                synchronized(registry) {
                    // Copy to avoid concurrent modification while iterating
                    val subscribersCopy = HashSet(registry.subscribers)

                    // Because the copy above is taken before this add, the loop below reaches only
                    // subscribers that were already active, and the completed one is notified
                    // once, by the direct call.
                    registry.pending.remove(completed)
                    registry.subscribers.add(completed)
                    // Removes the map entry when there is no registration, no owner, or an
                    // inactive channel state; the key check below avoids removing a null key.
                    if (completed.registration == null || completed.registration!!.owner == null || !(completed.registration!!.owner!!.value as ChannelState).isActive()) {
                        if (completed.registration?.key() != null) {
                            registry.map.remove(completed.registration?.key())
                        }
                    }

                    registry.notifySubscriber(completed)

                    for (other in subscribersCopy) {
                        registry.notifySubscriber(other)
                    }
                }
                return
            }

            9 -> {
                // Branch 9 passes the untyped argument to onError without checking its type.
                val callback = firstArg as ResultCallback
                val value = secondArg
                callback.onError(value)
                return
            }

            10 -> {
                // Branch 10 prepends properties to the history only for node ids that are tracked
                // and not excluded.
                val nodeID = firstArg as Int?
                val propsList = secondArg as List<*>
                if (!CollectionUtils.contains(HistoryCache.excludedIds, nodeID)) {
                    if (CollectionUtils.contains(HistoryCache.trackedIds, nodeID)) {
                        // After five successful prepends, the sixth call clears the list and
                        // resets the count and does not add its own properties; counts run 0
                        // through 4, then the clear.
                        if (HistoryCache.addCount >= 5) {
                            HistoryCache.getEntries().clear()
                            HistoryCache.addCount = 0
                        } else {
                            // Adding at index 0 puts the newest properties first.
                            HistoryCache.getEntries().addAll(0, propsList)
                            HistoryCache.addCount++
                        }
                    }
                }
                return
            }

            11 -> {
                // Branches 11 to 13 send a result, an X error or an ErrorResult to the provider's
                // current callback.
                val resultProvider = firstArg as ResultProvider
                val result = secondArg as ResultValue
                resultProvider.getCallback().onResult(result)
                return
            }

            12 -> {
                val resultProvider = firstArg as ResultProvider
                val error = secondArg as z_2
                resultProvider.getCallback().onError(error.X)
                return
            }

            13 -> {
                val resultProvider = firstArg as ResultProvider
                val error = secondArg as ErrorResult
                resultProvider.getCallback().onError(error)
                return
            }

            14 -> {
                // Branch 14 logs an internal event with the given name and parameters through a
                // new logger bound to the application context.
                val message = firstArg as String
                val taskParams = secondArg as Bundle
                if (ExceptionHandler.isDisabled(IndexingHelper::class.java)) return
                try {
                    val logger = AppEventsLogger(AppContext.getApplicationContext(), null)
                    logger.logInternalEvent(taskParams, message)
                } catch (th: Throwable) {
                    ExceptionHandler.handleThrowable(IndexingHelper::class.java, th)
                }
                return
            }

            15 -> {
                // Branch 15 replaces any running indexing timer with a new one that runs the task
                // at once and then every 1000 ms.
                val indexingJob = firstArg as IndexingJob
                val indexingTask = secondArg as IndexingTask
                if (ExceptionHandler.isDisabled(IndexingJob::class.java)) return
                try {
                    try {
                        indexingJob.indexingTimer?.cancel()
                        // Clearing the stored hash forces the next page snapshot to be sent, even
                        // if it matches the last one.
                        indexingJob.currentHash = null
                        val timer = Timer()
                        timer.scheduleAtFixedRate(indexingTask, 0L, 1000L)
                        indexingJob.indexingTimer = timer
                    } catch (e: Exception) {
                        Log.e(IndexingJob.TAG, "Error scheduling indexing job", e)
                    }
                } catch (th: Throwable) {
                    ExceptionHandler.handleThrowable(IndexingJob::class.java, th)
                }
                return
            }

            16 -> {
                // Branch 16 hashes the page HTML and sends an index request only when the content
                // differs from the last hash sent.
                val html = firstArg as String
                val indexingJob = secondArg as IndexingJob
                if (ExceptionHandler.isDisabled(IndexingJob::class.java)) return
                try {
                    val utf8Html: ByteArray = html.toByteArray(Encodings.DEFAULT_CHARSET)
                    // If MD5 is unavailable, the hash stays null, and the check below then always
                    // sends.
                    val md5: MessageDigest? = try {
                        MessageDigest.getInstance("MD5")
                    } catch (ex: NoSuchAlgorithmException) {
                        null
                    }

                    var curHash: String? = null
                    if (md5 != null) {
                        md5.update(utf8Html)
                        val digest = md5.digest()
                        val sb = StringBuilder()
                        for (b in digest) {
                            // Each byte becomes two hex digits, high nibble first; the byte 0xA5
                            // becomes "a5", and a 16-byte digest gives a 32-character string.
                            sb.append(Integer.toHexString((b.toInt() shr 4) and 0xF))
                            sb.append(Integer.toHexString(b.toInt() and 0xF))
                        }
                        curHash = sb.toString()
                    }
                    val appSettings = SettingsProvider.getCurrent()
                    // An unchanged page with a known hash is skipped, which keeps the one-second
                    // timer from resending identical content.
                    if (curHash == null || curHash != indexingJob.currentHash) {
                        val chunks =
                            HashUtil.buildRequest(
                                html, appSettings, AppContext.getAppId()
                            )
                        // The new hash is passed along with the chunks, so the job can record it
                        // as the value for the next comparison.
                        indexingJob.sendIndexRequest(chunks, curHash)
                    }
                } catch (th: Throwable) {
                    ExceptionHandler.handleThrowable(IndexingJob::class.java, th)
                }
                return
            }

            17 -> {
                // Branch 17 forwards the new video size to the player holder's video listener.
                val surfaceOwner =
                    firstArg as VideoSurfaceOwner
                val size = secondArg as VideoSize
                (surfaceOwner.playerHolder as VideoPlayerHolder).videoListener.onVideoSizeChanged(size)
                return
            }

            18 -> {
                // Branch 18 stores the new size on the player core and broadcasts it to listeners
                // under event id 25.
                val handler = firstArg as PlayerEventHandler
                val videoSize = secondArg as VideoSize
                val core: PlayerCore = handler.host.player
                core.videoSize = videoSize
                core.listeners.sendEvent(
                    25,
                    VideoSizeEvent(videoSize)
                )
                return
            }

            19 -> {
                // Branch 19 records the new input format on the core, then reports it through
                // analytics with the reading event time.
                val handler = firstArg as PlayerEventHandler
                val format = secondArg as PlaybackInfo
                val core: PlayerCore = handler.host.player

                core.inputFormat = format

                core.analytics.sendEvent(
                    core.analytics.getReadingEventTime(),
                    1017,
                    MessageFactory(12)
                )
                return
            }

            20 -> {
                // Branch 20 reports the counters under event id 1020 and then clears the input
                // format.
                val handler = firstArg as PlayerEventHandler
                val counters = secondArg as PlaybackCounters
                // Empty block: only acquires and releases the lock
                synchronized(counters) {

                }
                // Because of the block above, this step waits until any thread holding
                // counters' monitor has released it.
                val core = handler.host.player

                val dispatcher = core.analytics
                // The event time comes from the period currently being read, the same source that
                // branch 19 uses.
                val eventTime = dispatcher.getEventTime(dispatcher.periodTracker.readingPeriod as PlayerState)
                dispatcher.sendEvent(
                    eventTime,
                    1020,
                    ActionMessage(
                        eventTime, counters, 9
                    )
                )

                // The format is cleared only after the event is sent, so the event is dispatched
                // while the old format is still set.
                core.inputFormat = null

                return
            }

            21 -> {
                // Branches 21 to 24 send a result, an X error, an ErrorResult or an ErrorDetail to
                // the holder's current callback.
                val resultHolder = firstArg as ResultHolder
                val result = secondArg as ResultValue
                resultHolder.getCallback().onResult(result)
                return
            }

            22 -> {
                val resultHolder = firstArg as ResultHolder
                val error = secondArg as z_2
                resultHolder.getCallback().onError(error.X)
                return
            }

            23 -> {
                val resultHolder = firstArg as ResultHolder
                val error = secondArg as ErrorResult
                resultHolder.getCallback().onError(error)
                return
            }

            24 -> {
                val resultHolder = firstArg as ResultHolder
                val error = secondArg as ErrorDetail
                resultHolder.getCallback().onError(error)
                return
            }

            25 -> {
                // Branches 25 and 26 forward a possibly null delay, or a video view, to static
                // helpers on the fullscreen activity.
                val fullscreenActivity = firstArg as AppLovinFullscreenActivity
                val delayMillis = secondArg as Long?

                AppLovinFullscreenActivity.c(fullscreenActivity, delayMillis)
                return
            }

            26 -> {
                val activity = firstArg as AppLovinFullscreenActivity
                val videoView = secondArg as m2_2

                AppLovinFullscreenActivity.d(activity, videoView)
                return
            }

            27 -> {
                // Branches 27 and 28 forward a touch event, or a web view, to static helpers of
                // the ad view.
                val adView = firstArg as com.applovin.impl.adview.a_2
                val ev = secondArg as MotionEvent

                com.applovin.impl.adview.a_2.a(adView, ev)
                return
            }

            28 -> {
                val adView = firstArg as com.applovin.impl.adview.a_2
                val webView = secondArg as WebView

                com.applovin.impl.adview.a_2.t(adView, webView)
                return
            }

            else -> {
                // The final branch hands the ad to the ad view's static helper and also covers
                // every unlisted id.
                val adView = firstArg as com.applovin.impl.adview.a_2
                val ad = secondArg as AppLovinAd

                com.applovin.impl.adview.a_2.p(adView, ad)
            }
        }
    }
}
