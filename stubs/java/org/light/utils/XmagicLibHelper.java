package org.light.utils;

/** Stand-in for the Tencent Light engine's native-library loader (org.light, not on Maven Central): there are no native libraries to load, so it reports false. */
public final class XmagicLibHelper {
    private XmagicLibHelper() {}

    public static boolean setLibPathAndLoad(String path) { return false; }
}
