package org.light.utils;

/** Stand-in for the Tencent Light engine's logger callback (org.light, not on Maven Central). */
public interface ILightLogger {
    void log(int priority, String tag, String msg);

    void log(int priority, String tag, String msg, Throwable tr);
}
