package coroutine;

import handler.CancelHandler;
import java.util.ArrayList;
import java.util.List;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

// A suspended call waiting on its continuation.
public class SuspendedCall {
    final Continuation<Object> continuation;
    /**
     * Handlers run in registration order on cancel; one added twice runs twice.
     */
    final List<CancelHandler> handlers = new ArrayList<>();

    public SuspendedCall(Continuation<Object> continuation) {
        this.continuation = continuation;
    }

    public void resumeWith(Object result) {
        continuation.resumeWith(result);
    }

    // Runs the registered handlers with the cause, then resumes with the cancellation.
    public void cancel(Throwable cause) {
        for (CancelHandler h : handlers) {
            h.invoke(cause);
        }
        // Handlers run before the resume, so a throwing handler skips the resume.
        continuation.resumeWith(ResultKt.createFailure(cause));
    }

    public void registerHandler(CancelHandler handler) {
        handlers.add(handler);
    }
}
