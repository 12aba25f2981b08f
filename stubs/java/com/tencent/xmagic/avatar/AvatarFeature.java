package com.tencent.xmagic.avatar;

import java.util.Map;

/** Stand-in for the Tencent effect SDK's face-feature mapping (not on Maven Central). */
public class AvatarFeature {
    public int feature;
    public String id;
    public Map<String, Float> values;
}
