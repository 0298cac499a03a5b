package reports

import com.google.android.gms.tasks.TaskCompletionSource
import java.util.concurrent.Executor

/** Sends crash reports kept from earlier runs; [unsentReportsHandled] completes once they are dealt with. */
class ReportController(val reportingCoordinator: ReportingCoordinator, val worker: Worker) {
    val unsentReportsHandled = TaskCompletionSource<Any?>()

    class Worker(val executor: Executor)

    companion object {
        /** The reports of sessions still open join the cached ones before sending. */
        fun prepareForSend(c: ReportController) = with(c.reportingCoordinator) {
            // Open reports are moved, not copied, and cleared after joining, so none is counted
            // twice.
            cached.addAll(open)
            open.clear()
        }
    }
}

/** Keeps session reports; sent reports go to [transport]. */
class ReportingCoordinator(private val transport: (String) -> Unit) {
    val open = ArrayList<String>()
    val cached = ArrayList<String>()

    /** Sends every cached report on [executor]. */
    fun sendReports(sessionId: String?, executor: Executor) = executor.execute {
        // Sends in cached order; a throwing transport stops before the clear, leaving every report
        // cached.
        cached.forEach(transport)
        cached.clear()
    }
}
