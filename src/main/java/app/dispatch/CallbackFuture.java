/*
 * Declares a Future that also accepts completion listeners, each paired with its executor.
 */
package app.dispatch;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface CallbackFuture extends Future {
    void addListener(Runnable runnable, Executor executor);
}
