package indexing

import java.util.Timer

class IndexingJob {
    var indexingTimer: Timer? = null
    var currentHash: String? = null
    val sent = ArrayList<Any?>()

    // The request goes out and its page hash becomes the stored one.
    fun sendIndexRequest(request: Any?, hash: String?) {
        sent.add(request)
        // The stored hash is replaced on every send, even by null.
        currentHash = hash
    }

    companion object {
        const val TAG = "IndexingJob"
    }
}
