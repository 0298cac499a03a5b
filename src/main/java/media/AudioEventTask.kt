package media

/** Delivers event [kind] (5: audio sink error) with [e] to the dispatcher's listener. */
class AudioEventTask(
    private val dispatcher: CodecAudioRenderer.EventDispatcher,
    private val e: Exception,
    private val kind: Int
) : Runnable {
    /**
     * Calls the listener directly on whichever thread runs this task.
     */
    override fun run() = dispatcher.listener(kind, e)
}
