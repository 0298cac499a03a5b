package indexing

import app.task.BackgroundTaskDispatcher
import java.util.TimerTask

// Each run hands the current page to task 16, which sends it when it changed.
class IndexingTask(private val job: IndexingJob, private val page: () -> String) : TimerTask() {
    /**
     * The page is read afresh on the timer's thread at each run.
     */
    override fun run() = BackgroundTaskDispatcher(16, page(), job).run()
}
