package com.zendebex.effectsdk.view;

/** Stand-in for the effects SDK's native view controller bridge (not served by any repository): each call does nothing. */
public final class ViewControllerInterface {
    private ViewControllerInterface() {}

    public static void h(long handle) {}

    public static void l(long handle, String first, String second) {}

    public static void m(long handle, String first, String second) {}

    public static void n(long handle, String name, byte[] data, int first, int second) {}

    public static void q(long handle, int count, int[] ids, float[] first, float[] second) {}

    public static void r(long handle, int count, int[] ids, float[] first, float[] second) {}

    public static void s(long handle, int count, int[] ids, float[] first, float[] second) {}
}
