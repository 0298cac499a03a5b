/*
 * Keeps subscriber sets and a key map; notifying a subscriber runs its onNotify synchronously.
 */
package registry

import channels.Subscriber

class ListenerRegistry {
    val subscribers = HashSet<Subscriber>()
    val pending = HashSet<Subscriber>()
    val map = HashMap<Any?, Subscriber>()

    fun notifySubscriber(s: Subscriber) = s.onNotify.run()
}
