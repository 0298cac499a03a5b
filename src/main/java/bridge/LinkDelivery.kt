package bridge

import app.tasks.TaggedDelegate

/** Kind 5: hands the link map [value] on to the bridge that [owner] (a TaggedDelegate) targets. */
class LinkDelivery(private val owner: Any, private val value: Any, flag: Boolean, kind: Int) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() = ((owner as TaggedDelegate).target as LinkBridge).onLink(value as Map<String, Any?>)
}
