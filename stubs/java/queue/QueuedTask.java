package queue;

/** Stand-in for the effects SDK's queued render-thread event (not served by any repository): runs the task it wraps. */
public final class QueuedTask implements Runnable {
    public final int kind;
    public final Runnable task;

    public QueuedTask(int kind, Runnable task) {
        this.kind = kind;
        this.task = task;
    }

    @Override
    public void run() {
        task.run();
    }
}
