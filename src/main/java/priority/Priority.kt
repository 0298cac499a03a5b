/*
 * Enum with a single constant, HIGHEST, which transport events carry as their priority.
 */
package priority

enum class Priority { HIGHEST }
