/*
 * Value type wrapping a nullable message, with data-class equality and copy.
 */
package errors

data class CallbackError(val message: String?)
