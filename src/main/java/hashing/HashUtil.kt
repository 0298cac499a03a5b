/*
 * Builds a three-entry map of html, settings and app_id, keeping null values.
 */
package hashing

object HashUtil {
    fun buildRequest(html: String, settings: Any?, appId: String?) = mapOf("html" to html, "settings" to settings, "app_id" to appId)
}
