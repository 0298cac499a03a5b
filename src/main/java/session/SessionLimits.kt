/*
 * Immutable holder of one maxEvents limit, fixed at construction.
 */
package session

class SessionLimits(val maxEvents: Int)
