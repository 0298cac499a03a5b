/*
 * Wraps a single VideoSize, fixed at construction, as an event value.
 */
package player

import media.VideoSize

class VideoSizeEvent(val size: VideoSize)
