package scheduling;

// Runs the given runnable; id tells which task it is.
public class DelayedRunnable implements Runnable {
    /**
     * The id plays no part in running; it only identifies the task.
     */
    final Runnable task;
    public final int id;

    public DelayedRunnable(Runnable task, int id) {
        this.task = task;
        this.id = id;
    }

    @Override
    public void run() {
        task.run();
    }
}
