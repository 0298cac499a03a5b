/*
 * Holds one constraint-tracking worker that callers assign directly.
 */
package work;

import androidx.work.impl.workers.ConstraintTrackingWorker;

public class WorkerRequest {
    public ConstraintTrackingWorker worker;
}
