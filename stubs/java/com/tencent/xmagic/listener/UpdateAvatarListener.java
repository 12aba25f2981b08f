package com.tencent.xmagic.listener;

/** Stand-in for the Tencent effect SDK's avatar-update callback (not on Maven Central); only used as a type here. */
public interface UpdateAvatarListener {
}
