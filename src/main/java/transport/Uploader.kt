package transport

// Events waiting for upload, each with its attempt number.
class Uploader {
    val queue = ArrayList<Pair<Event, Int>>()

    /**
     * The same event may be queued more than once, each time with its attempt number.
     */
    fun enqueue(event: Event, attempt: Int) {
        queue.add(event to attempt)
    }
}
