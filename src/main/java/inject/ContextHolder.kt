/*
 * Wraps one non-null value of any type, fixed at construction.
 */
package inject

class ContextHolder(val value: Any)
