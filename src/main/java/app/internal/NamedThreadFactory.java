/*
 * Delegates thread creation but wraps each task in a kind-1 SerialRunnable, so every new thread
 * first sets a fresh ArrayDeque into SerialExecutor.taskQueue.
 */
package app.internal;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final ThreadFactory delegate;

    public NamedThreadFactory(ThreadFactory threadFactory) {
        this.delegate = threadFactory;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        return this.delegate.newThread(new SerialRunnable(runnable, 1));
    }
}
