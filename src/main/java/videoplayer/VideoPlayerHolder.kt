/*
 * Holds the listener that receives each new video size.
 */
package videoplayer

import media.VideoSize

class VideoPlayerHolder(val videoListener: Listener) {
    fun interface Listener {
        fun onVideoSizeChanged(size: VideoSize)
    }
}
