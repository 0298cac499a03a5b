/*
 * Holds one nullable player holder of any type, fixed at construction.
 */
package surface

class VideoSurfaceOwner(val playerHolder: Any?)
