/*
 * Singleton that owns one Uploader; getInstance returns the object itself.
 */
package transport

object EventLogger {
    val uploader = Uploader()

    fun getInstance() = this
}
