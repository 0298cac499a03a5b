package media

import android.os.Handler

/**
 * The dispatcher is fixed at construction and is never replaced.
 */
class CodecAudioRenderer(val eventDispatcher: EventDispatcher) {
    /** Hands audio events to [listener] on [handler]'s thread; without a handler nothing is dispatched. */
    class EventDispatcher(val handler: Handler?, val listener: (Int, Exception) -> Unit)
}
