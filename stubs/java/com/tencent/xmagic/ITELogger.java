package com.tencent.xmagic;

/** Stand-in for the Tencent effect SDK's logger callback (not on Maven Central). */
public interface ITELogger {
    void log(int priority, String tag, String msg);

    void log(int priority, String tag, String msg, Throwable tr);
}
