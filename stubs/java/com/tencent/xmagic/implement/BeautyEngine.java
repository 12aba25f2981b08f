package com.tencent.xmagic.implement;

import org.light.BeautyController;

import java.util.Map;

/** Stand-in for the Tencent Light engine handle the SDK's EffectManager drives (not on Maven Central): loads nothing and keeps no properties. */
final class BeautyEngine {
    private static final BeautyController CONTROLLER = new BeautyController();

    private BeautyEngine() {}

    static BeautyController getBeautyController() { return CONTROLLER; }

    static void setProperties(Map<String, String> properties) {}

    static void setProperty(String key, String value) {}

    static int loadEffect(String path, String extra, boolean merge) { return 1; }

    static int loadSegmentEffect(String path, String extra, boolean merge, boolean withBackground) { return 1; }
}
