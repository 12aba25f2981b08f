package org.light.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;

/** Stand-in for the Tencent Light engine's handler helper (org.light, not on Maven Central): waits until the handler has run what was posted before. */
public final class HandlerUtil {
    private HandlerUtil() {}

    public static void waitDone(Handler handler) {
        if (handler == null || handler.getLooper() == Looper.myLooper()) return;
        CountDownLatch latch = new CountDownLatch(1);
        if (!handler.post(latch::countDown)) return;
        try {
            latch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
