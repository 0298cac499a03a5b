package result;

// The worker result that asks for the work to be tried again.
public class RetryResult {
}
