/*
 * Immutable active flag, fixed at construction and read through isActive.
 */
package channels

class ChannelState(private val active: Boolean) {
    fun isActive() = active
}
