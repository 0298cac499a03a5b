/*
 * Pairs a start runnable with an optional lazy ChannelState and a key.
 */
package channels

class Registration(val onStart: Runnable, val owner: Lazy<ChannelState>?, private val key: Any?) {
    fun key() = key
}
