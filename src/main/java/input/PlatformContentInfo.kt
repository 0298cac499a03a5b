/*
 * At construction, builds the platform InputContentInfo from the content URI, the description and
 * the optional link URI.
 */
package input

import android.content.ClipDescription
import android.net.Uri
import android.view.inputmethod.InputContentInfo

class PlatformContentInfo(contentUri: Uri, description: ClipDescription, linkUri: Uri?) {
    val info = InputContentInfo(contentUri, description, linkUri)
}
