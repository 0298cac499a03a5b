package app.tasks

/** Web features the WebView side supports; payloadFeature is the typed (string or array buffer) payload. */
object WebFeatures {
    /**
     * Starts supported; the flag is mutable, so isSupported reflects later changes.
     */
    val payloadFeature = Feature(true)

    class Feature(var supported: Boolean) {
        fun isSupported() = supported
    }
}
