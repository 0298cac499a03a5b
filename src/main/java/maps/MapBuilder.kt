/*
 * Builds a mutable HashMap of two pairs; if the keys are equal, the second value is kept.
 */
package maps

object MapBuilder {
    fun of(k1: String, v1: Any?, k2: String, v2: Any?) = hashMapOf(k1 to v1, k2 to v2)
}
