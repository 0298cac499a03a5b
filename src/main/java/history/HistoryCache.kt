/*
 * Global mutable id arrays, a counter, and an entry list exposed through a getter.
 */
package history

object HistoryCache {
    var excludedIds = arrayOf<Int>()
    var trackedIds = arrayOf<Int>()
    var addCount = 0
    private val entries = ArrayList<Any?>()

    fun getEntries() = entries
}
