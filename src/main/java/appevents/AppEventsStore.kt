/*
 * Keeps every key's events in one serialized map file in the app's files directory. Each persist
 * reads that map, or starts empty when there is no file, appends the batch under its key and
 * rewrites the whole file.
 */
package appevents

import java.io.File
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import sdk.AppContext

object AppEventsStore {
    // Adds the batch's events to those already stored for the key.
    @Suppress("UNCHECKED_CAST")
    fun persist(key: AccessTokenKey, batch: AppEventBatch) {
        val file = File(AppContext.getApplicationContext().filesDir, "AppEventsLogger.persistedevents")
        val stored = if (file.exists()) ObjectInputStream(file.inputStream()).use { it.readObject() as HashMap<AccessTokenKey, ArrayList<ResponseCallback?>> } else HashMap()
        stored.getOrPut(key) { ArrayList() }.addAll(batch)
        ObjectOutputStream(file.outputStream()).use { it.writeObject(stored) }
    }
}
