/*
 * Keeps pending event batches per key in one Pending object, which is also their lock, plus a
 * single-thread executor. flush persists each batch and then empties it, so its key stays
 * registered.
 */
package appevents

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture

object AppEventQueue {
    val lock = Pending()
    var scheduledFuture: ScheduledFuture<*>? = null
    val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    val flushRunnable = Runnable {
        // Cleared first, so scheduledFuture is null while this flush runs.
        scheduledFuture = null
        flush(0)
    }

    // Drains every batch into the app's store.
    fun flush(reason: Int) = synchronized(lock) {
        for ((key, batch) in lock.batches) {
            AppEventsStore.persist(key, batch)
            batch.clear()
        }
    }

    class Pending {
        val batches = HashMap<AccessTokenKey, AppEventBatch>()

        fun get(key: AccessTokenKey?) = batches[key]

        // Pending events of all batches.
        fun size() = batches.values.sumOf { it.size }
    }
}
