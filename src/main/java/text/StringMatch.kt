/*
 * Substring test that delegates to Kotlin's contains, optionally ignoring case; an empty part
 * always matches.
 */
package text

object StringMatch {
    fun contains(s: String, part: String, ignoreCase: Boolean) = s.contains(part, ignoreCase)
}
