/*
 * Holds an event name; build pairs it with a priority to make an Event.
 */
package transport

import priority.Priority

class EventBuilder(val name: String) {
    fun build(priority: Priority) = Event(name, priority)
}
