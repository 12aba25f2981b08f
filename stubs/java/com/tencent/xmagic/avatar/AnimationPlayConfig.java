package com.tencent.xmagic.avatar;

/** Stand-in for the Tencent effect SDK's animation play settings (not on Maven Central); only used as a type here. */
public class AnimationPlayConfig {
}
