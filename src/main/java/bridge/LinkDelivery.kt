package bridge

import app.tasks.TaggedDelegate

/** Kind 5: hands the link map [value] on to the bridge that [owner] targets. */
class LinkDelivery(private val owner: TaggedDelegate, private val value: Map<String, Any?>, flag: Boolean, kind: Int) : Runnable {
    /**
     * Calls onLink directly, so it runs on whichever thread runs this task.
     */
    override fun run() = (owner.target as LinkBridge).onLink(value)
}
