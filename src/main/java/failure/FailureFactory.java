/*
 * Gives Java callers Kotlin's boxed failure value for a throwable, usable as a Result.
 */
package failure;

import kotlin.ResultKt;

public class FailureFactory {
    public static Object create(Throwable failure) {
        return ResultKt.createFailure(failure);
    }
}
