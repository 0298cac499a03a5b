/*
 * Holds one integer kind that is fixed at construction and has no behaviour.
 */
package analytics

class MessageFactory(val kind: Int)
