/*
 * Contract with a single no-argument method, validateFontCallerSignature.
 */
package listeners

interface Listener {
    fun validateFontCallerSignature()
}
