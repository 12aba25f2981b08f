package org.light.utils;

/** Stand-in for the Tencent Light engine's native log level switch (org.light, not on Maven Central): keeps the level. */
public final class TELog {
    private static int level;

    private TELog() {}

    public static void init() {}

    public static void setLevel(int l) { level = l; }
}
