package com.tencent.xmagic.implement;

import com.tencent.xmagic.avatar.AvatarData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for the Tencent effect SDK's avatar config loader (not on Maven Central): there are no avatar resources, so the config is empty. */
public final class AvatarConfigLoader {
    private AvatarConfigLoader() {}

    public static Map<String, List<AvatarData>> loadAvatarConfig(String configPath, String managedPath) { return new HashMap<>(); }
}
