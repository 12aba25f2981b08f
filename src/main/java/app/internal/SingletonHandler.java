/*
 * Lazily creates one HandlerThread named MLHandler and a LooperHandler on its looper, shared
 * through getInstance under a static lock. submitTask passes a callable to MainThreadExecutor,
 * which posts to that same handler. It returns the task of a fresh TaskSource without waiting for
 * the callable.
 */
package app.internal;

import android.os.HandlerThread;
import android.os.Looper;

import app.os.LooperHandler;
import app.tasks.SmsRetrieverTask;
import app.tasks.TaskSource;
import app.work.CallableRunner;

import java.util.concurrent.Callable;

public final class SingletonHandler {
    public static final Object lock = new Object();
    public static SingletonHandler sHandlerInstance;
    public final LooperHandler handler;

    public SingletonHandler(Looper looper) {
        this.handler = new LooperHandler(looper, 4, false);
        Looper.getMainLooper();
    }

    public static SingletonHandler getInstance() {
        SingletonHandler singletonHandler;
        synchronized (lock) {
            if (sHandlerInstance == null) {
                HandlerThread handlerThread = new HandlerThread("MLHandler", 9);
                // The thread must be started before getLooper, which otherwise returns null; once
                // started, getLooper blocks until the looper exists.
                handlerThread.start();
                sHandlerInstance = new SingletonHandler(handlerThread.getLooper());
            }
            singletonHandler = sHandlerInstance;
        }
        return singletonHandler;
    }

    public static SmsRetrieverTask submitTask(Callable callable) {
        TaskSource taskSource = new TaskSource();
        MainThreadExecutor.INSTANCE.execute(new CallableRunner(2, callable, taskSource));
        return taskSource.task;
    }
}
