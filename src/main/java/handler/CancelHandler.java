/*
 * Single-method callback invoked with the cancellation cause.
 */
package handler;

public interface CancelHandler {
    void invoke(Throwable cause);
}
