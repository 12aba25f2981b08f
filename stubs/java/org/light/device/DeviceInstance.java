package org.light.device;

import android.os.Build;

/** Stand-in for the Tencent Light engine's device info (org.light, not on Maven Central): answers from android.os.Build. */
public final class DeviceInstance {
    private static final DeviceInstance INSTANCE = new DeviceInstance();

    public static DeviceInstance getInstance() { return INSTANCE; }

    public String getDeviceName() { return Build.MODEL; }

    public String getDeviceId() { return Build.FINGERPRINT; }
}
