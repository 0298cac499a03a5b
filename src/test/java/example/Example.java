/*
 * Runs three of the app's jobs once each under Robolectric and prints what comes back. A dispatch
 * runnable gets code 10 and a signals holder with one battery entry, and its callback prints what
 * it receives. A background dispatcher gets task 5 and an exception, and the callback prints the
 * error it is handed. A delegate encodes a digit string into a bit matrix, which is printed as a
 * line of bars.
 */
package example;

import app.dispatch.DispatchRunnable;
import app.task.BackgroundTaskDispatcher;
import app.tasks.TaggedDelegate;
import callbacks.ResultCallback;
import callbacks.ResultValue;
import collector.SignalsHolder;
import com.google.zxing.common.BitMatrix;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import signals.SignalsCallback;

/**
 * Builds one job of each class, runs it and prints what it produced; Robolectric is the Android host.
 * Run: mvn -B -q test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() {
        SignalsHolder holder = new SignalsHolder();
        holder.signals.put("battery", 87);
        SignalsCallback printSignals = json -> System.out.println("DispatchRunnable case 10: " + json);
        new DispatchRunnable(10, printSignals, holder).run();

        // Only onError prints, so if the dispatcher reports through onResult instead, nothing
        // appears.
        ResultCallback printError = new ResultCallback() {
            @Override public void onResult(ResultValue result) {}
            @Override public void onError(Object error) {
                System.out.println("BackgroundTaskDispatcher task 5: " + error);
            }
        };
        new BackgroundTaskDispatcher(5, printError, new IllegalStateException("no network")).run();

        BitMatrix code = new TaggedDelegate(0).encode("03600029145", 15, null);
        StringBuilder bars = new StringBuilder();
        // Only row 0 is read, one character per column: a set bit gives '|' and a clear one gives
        // a space.
        for (int x = 0; x < code.getWidth(); x++) {
            bars.append(code.get(x, 0) ? '|' : ' ');
        }
        System.out.println("TaggedDelegate encode (UPC-A 03600029145): [" + bars + "]");
    }
}
