/*
 * An empty class with no fields or methods.
 */
package errors

class ErrorDetail
