// Stand-in for the outside work library's constraint-tracking worker: keeps its lock, flag, result and foreground-info future.
package androidx.work.impl.workers;

import app.dispatch.CallbackFuture;
import settable.ResultSetter;

public class ConstraintTrackingWorker {
    public final Object Y = new Object();
    public boolean Z;
    public final ResultSetter e0 = new ResultSetter();
    public CallbackFuture foregroundInfo;

    public CallbackFuture getForegroundInfoAsync() {
        return foregroundInfo;
    }
}
