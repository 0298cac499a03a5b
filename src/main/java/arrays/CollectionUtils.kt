/*
 * Array membership test that uses equality through Kotlin's in operator.
 */
package arrays

object CollectionUtils {
    fun <T> contains(array: Array<out T>, value: T) = value in array
}
