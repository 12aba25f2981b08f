package app.internal;

import app.checks.Checks;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Kind 0 runs tasks one after another through the current thread's queue;
 * other kinds give a new thread its queue before running the task.
 */
public final class SerialRunnable implements Runnable {
    public final int type;
    public final Runnable task;

    public SerialRunnable(Runnable runnable, int i) {
        this.type = i;
        this.task = runnable;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                // Requires a queue already installed for this thread by a kind-1 wrapper.
                Deque deque = (Deque) SerialExecutor.taskQueue.get();
                Checks.checkNotNull(deque);
                Runnable runnable = this.task;
                deque.add(runnable);
                // Only the call that found the queue empty drains it. Tasks submitted while it
                // runs are queued and run by this loop, so nesting never recurses.
                if (deque.size() <= 1) {
                    do {
                        runnable.run();
                        deque.removeFirst();
                        runnable = (Runnable) deque.peekFirst();
                    } while (runnable != null);
                    return;
                }
                return;
            default:
                // Each new thread starts with its own empty queue before its task runs.
                SerialExecutor.taskQueue.set(new ArrayDeque());
                this.task.run();
                return;
        }
    }
}
