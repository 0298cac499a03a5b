/*
 * Holds a content URI, an optional link URI, a clip description and an integer kind.
 */
package fallback

import android.content.ClipDescription
import android.net.Uri

class TaggedContentInfo(val contentUri: Uri, val description: ClipDescription, val linkUri: Uri?, val kind: Int)
