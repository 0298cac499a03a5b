/*
 * Global holder of an untyped settings value, which getCurrent returns as it is.
 */
package settings

object SettingsProvider {
    var settings: Any? = null

    fun getCurrent() = settings
}
