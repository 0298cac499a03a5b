package sdkcore

/** The user's choice whether the SDK logs events by itself; on unless turned off. */
object UserSettings {
    var autoLogEnabled = true

    /**
     * Reads the in-memory flag; it is not persisted across runs.
     */
    fun isAutoLogEnabled() = autoLogEnabled
}
