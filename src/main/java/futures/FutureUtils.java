package futures;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class FutureUtils {
    // Waits for the value, going on through interrupts; the interrupt flag is set again afterwards.
    public static Object getResult(Future future) throws ExecutionException {
        boolean interrupted = false;
        try {
            while (true) {
                try {
                    // Blocks until done; an interrupt only retries the wait and never aborts it.
                    return future.get();
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
        } finally {
            // Restores the interrupt once, after the value or failure, so callers still see it.
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
