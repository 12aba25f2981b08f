package com.tencent.xmagic.avatar;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for the Tencent effect SDK's avatar resource parser (not on Maven Central): there are no avatar resources, so every load is empty. */
public final class AvatarAnimationLoader {
    private AvatarAnimationLoader() {}

    public static List<AvatarAnimation> loadAnimations(String config) { return new ArrayList<>(); }

    public static AvatarAnimation parseAnimationData(String path, Gson gson) { return null; }

    public static List<AvatarData> parseResourceConfig(Gson gson, File dir, String category) { return null; }

    public static Map<String, List<AvatarData>> loadAvatarData(String path) { return new HashMap<>(); }

    public static Map<String, List<AvatarFeature>> loadAvatarFeatures(String path, boolean isMale) { return new HashMap<>(); }
}
