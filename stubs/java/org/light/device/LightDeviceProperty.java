package org.light.device;

/** Stand-in for the Tencent Light engine's device properties (org.light, not on Maven Central). */
public final class LightDeviceProperty {
    public static final class VERSION {
        public static final int SDK_INT = android.os.Build.VERSION.SDK_INT;
    }
}
