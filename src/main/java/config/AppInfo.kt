package config

object AppInfo {
    // 2: events are flushed only on request.
    var mode = 0

    /**
     * Starts at 0, so flushing is not request-only until set to 2.
     */
    fun getFlushMode() = mode
}
