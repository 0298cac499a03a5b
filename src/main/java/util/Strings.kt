package util

/**
 * Appending a null value writes the text "null" between prefix and suffix.
 */
object Strings {
    /** A builder holding [prefix], [value] and [suffix], ready for more. */
    fun builderOf(value: Any?, prefix: String, suffix: String): StringBuilder = StringBuilder(prefix).append(value).append(suffix)
}
