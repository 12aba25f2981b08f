package com.tencent.xmagic.avatar;

/** Stand-in for the Tencent effect SDK's avatar animation (not on Maven Central). */
public class AvatarAnimation {
    public String animPath;
}
