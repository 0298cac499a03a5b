/*
 * Creates one main-looper Handler the first time prepare runs; getScheduler returns null until
 * prepare has run.
 */
package support;

import android.os.Handler;
import android.os.Looper;

public class TaskScheduler {
    Handler scheduler;

    // Makes the main-thread handler once.
    public void prepare() {
        if (scheduler == null) {
            scheduler = new Handler(Looper.getMainLooper());
        }
    }

    public Handler getScheduler() {
        return scheduler;
    }
}
