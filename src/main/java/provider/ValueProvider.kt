/*
 * Contract for a supplier whose get returns a non-null value.
 */
package provider

interface ValueProvider {
    fun get(): Any
}
