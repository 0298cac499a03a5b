package holder

/** Holds a [value]; [kind] and [flag] say what for. */
class TaggedHolder(val kind: Int, val flag: Boolean) {
    /**
     * Null until set; a value of any type may be stored.
     */
    var value: Any? = null
}
