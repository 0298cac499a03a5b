/*
 * An empty class; PlayerCore and VideoSizeEvent hold instances of it.
 */
package media

class VideoSize
