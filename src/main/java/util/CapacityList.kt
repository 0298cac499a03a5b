/*
 * An `ArrayList` of nullable items whose initial capacity is set at construction.
 */
package util

class CapacityList(capacity: Int) : ArrayList<Any?>(capacity)
