/*
 * Holds one integer kind, fixed at construction, and nothing else.
 */
package store

class TaggedStore(val kind: Int)
