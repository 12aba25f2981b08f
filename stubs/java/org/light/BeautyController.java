package org.light;

/** Stand-in for the Tencent Light engine's beauty controller (org.light, not on Maven Central): no effects are authorised, and beauty updates do nothing. */
public class BeautyController {
    public void updateBasicBeauty(int type, String path, boolean enable, String value) {}

    public boolean isBeautyAuthorized(String feature) { return false; }
}
