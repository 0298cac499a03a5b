package support;

// A task to run later; scheduledAt is non-zero while it is scheduled.
public abstract class DelayedTask {
    /**
     * Java starts it at 0, so a new task counts as unscheduled.
     */
    public long scheduledAt;

    public abstract void execute();
}
