package com.tencent.xmagic.listener;

import com.tencent.xmagic.avatar.AvatarData;

import java.util.List;

/** Stand-in for the Tencent effect SDK's avatar-update callback (not on Maven Central). */
public interface UpdateAvatarListener {
    void onAvatarDataInvalid(List<AvatarData> invalidList);
}
