package settable;

import app.dispatch.CallbackFuture;
import futures.FutureUtils;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

// A CallbackFuture completed by hand, or by following another one.
public class ResultSetter extends CompletableFuture implements CallbackFuture {
    public boolean set(Object value) {
        // Only the first completion counts; later calls return false.
        return complete(value);
    }

    // Completes as the other future does: with its value, its failure or its cancellation.
    public void setFuture(CallbackFuture other) {
        // Runs inline once the other completes, so get returns at once without blocking.
        other.addListener(() -> {
            try {
                set(FutureUtils.getResult(other));
            } catch (ExecutionException e) {
                // Unwraps, so this future fails with the original cause rather than the wrapper.
                completeExceptionally(e.getCause());
            } catch (CancellationException e) {
                // Cancels without interrupting; CompletableFuture ignores that flag anyway.
                cancel(false);
            }
        }, Runnable::run);
    }

    @Override
    public void addListener(Runnable runnable, Executor executor) {
        // Also fires on failure or cancellation, and at once if already complete.
        whenComplete((v, t) -> executor.execute(runnable));
    }
}
