package org.light.utils;

import android.util.Log;

/** Stand-in for the Tencent Light engine's log facade (org.light, not on Maven Central): writes to android.util.Log. */
public final class LightLogUtil {
    private static int minPriority = Log.VERBOSE;
    private static ILightLogger logger;

    private LightLogUtil() {}

    public static void init() {}

    public static void flush() {}

    public static void setMinPriority(int priority) { minPriority = priority; }

    public static void setLightLogger(ILightLogger l) { logger = l; }

    public static void d(String tag, String msg) { log(Log.DEBUG, tag, msg); }

    public static void w(String tag, String msg) { log(Log.WARN, tag, msg); }

    public static void e(String tag, String msg) { log(Log.ERROR, tag, msg); }

    private static void log(int priority, String tag, String msg) {
        if (priority < minPriority) return;
        if (logger != null) logger.log(priority, tag, msg); else Log.println(priority, tag, String.valueOf(msg));
    }
}
