package cache

import java.io.File
import java.io.RandomAccessFile

/** A body downloaded into [cacheFile] from [startOffset] on; fail/complete record the outcome. */
class CacheDownload(val cacheFile: File, val startOffset: Long) {
    var successful = false
    var totalLength = 0L
    val progress = Progress()
    val lock = Any()
    /**
     * Opening in rw mode creates the file if absent, at construction time.
     */
    val file = RandomAccessFile(cacheFile, "rw")
    var completed = false
    var errorCode = 0
    var errorMessage: String? = null

    /** Progress hooks the download loop calls as it reads and writes; nothing listens to them here. */
    class Progress {
        fun xdg() {}
        fun rmu() {}
    }

    companion object {
        /**
         * Failing leaves completed as it was; the two outcomes are recorded separately.
         */
        fun fail(d: CacheDownload, code: Int, message: String?) {
            d.successful = false
            d.errorCode = code
            d.errorMessage = message
        }

        fun complete(d: CacheDownload) {
            d.completed = true
        }
    }
}
