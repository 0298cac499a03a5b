/*
 * Immutable event made of a name and a priority, with data-class equality.
 */
package transport

import priority.Priority

data class Event(val name: String, val priority: Priority)
