/*
 * Posts each runnable to the shared SingletonHandler's handler, which is built on the MLHandler
 * thread's looper.
 */
package app.internal;

import java.util.concurrent.Executor;

public enum MainThreadExecutor implements Executor {
    INSTANCE;

    @Override
    public final void execute(Runnable runnable) {
        SingletonHandler.getInstance().handler.post(runnable);
    }
}
