/*
 * Queues avatar data and animation requests and forwards them to a host as JSON strings.
 * updateAvatars adds entries to a list, and updateAvatarConfig sends that list as one config and
 * then clears it. An animation requested while the host is not ready is held and sent right after
 * that config step. A matrix stored by setPendingMatrix is pushed by applyPendingMatrix. The
 * static loadAvatarConfig builds the per-key avatar map from a bundle directory.
 */
package com.tencent.xmagic.implement;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.tencent.xmagic.avatar.AnimationPlayConfig;
import com.tencent.xmagic.avatar.AvatarAnimationLoader;
import com.tencent.xmagic.avatar.AvatarConfigHelper;
import com.tencent.xmagic.avatar.AvatarData;
import com.tencent.xmagic.listener.UpdateAvatarListener;
import com.tencent.xmagic.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.light.utils.LightLogUtil;

import pathbuilder.PathBuilder;

public class AvatarManager {

    public static final String TAG = "a";

    /**
     * Copy-on-write list; entries added by updateAvatars stay here until updateAvatarConfig sends
     * and clears them.
     */
    private List<AvatarData> avatars = new CopyOnWriteArrayList<>();
    private AnimationPlayConfig pendingAnimation = null;
    private float[] pendingMatrix = null;

    private AvatarHost host;

    public AvatarManager(AvatarHost host) {
        this.host = host;
    }

    public void playAnimation(AnimationPlayConfig action) {
        if(action == null){
            return;
        }
        if (host.isReady()) {
            Gson gson = new Gson();
            String configStr = gson.toJson(action);
            LightLogUtil.d(TAG, "playAvatarAnimation,configStr=" + configStr);
            host.sendAnimationConfig(configStr);
        } else {
            // Only one animation is held: a second request before the host is ready replaces the
            // first.
            pendingAnimation = action;
        }
    }

    /**
     * The matrix is never cleared, so each call re-sends the last matrix given to
     * setPendingMatrix; nothing happens until one is set.
     */
    public void applyPendingMatrix() {
        if (pendingMatrix != null) {
            host.setMatrix(pendingMatrix);
        }
    }

    public void updateAvatarConfig() {
        if (!avatars.isEmpty()) {
            String configStr = AvatarConfigHelper.toConfigJson(avatars);
            LightLogUtil.d(TAG, "updateAvatarConfig: configStr = " + configStr);
            host.sendAvatarConfig(configStr);
            avatars.clear();
        }

        flushPendingAnimation();
    }

    public void updateAvatars(List<AvatarData> infoList, UpdateAvatarListener listener) {
        if (infoList != null && !infoList.isEmpty()) {

            // The returned list is treated as the rejected entries. They are dropped from infoList
            // by equals-based contains and reported once to the listener, and the remaining
            // entries are queued.
            List<AvatarData> invalidList = AvatarAnimationLoader.filterValidAvatars(infoList, host.getAvatarConfigs());
            if (invalidList != null && invalidList.size() > 0) {
                List<AvatarData> tempList = new ArrayList<>();
                for (AvatarData v : infoList) {
                    if (invalidList.contains(v)) {
                        continue;
                    }
                    tempList.add(v);
                }
                infoList = tempList;
                if (listener != null) {
                    listener.onAvatarDataInvalid(invalidList);
                }
            }
            Log.e("updateAvatar", new Gson().toJson(invalidList));
            Log.e("updateAvatar", new Gson().toJson(infoList));
            avatars.addAll(infoList);
        }
    }
    public void setPendingMatrix(float[] matrix) {
        this.pendingMatrix = matrix;
    }

    /**
     * When configTxtFile is empty, default_avatar_custom_config_file.json in the bundle directory
     * is read and its contents are used instead; the parameter is JSON text handed to
     * fromConfigJson, not a path.
     */
    public static Map<String, List<AvatarData>> loadAvatarConfig(String avatarBundlePath, String configTxtFile) {
        Map<String, List<AvatarData>> avatarConfigs = AvatarAnimationLoader.loadAvatarMap(avatarBundlePath);
        if(TextUtils.isEmpty(configTxtFile)){
            String contents = FileUtil.readFile(PathBuilder.forPath(avatarBundlePath).append(File.separator).append("default_avatar_custom_config_file.json").toString());
            configTxtFile = contents;
        }
        AvatarConfigHelper.applySelection(avatarConfigs, AvatarConfigHelper.fromConfigJson(configTxtFile));
        return avatarConfigs;
    }

    private void flushPendingAnimation() {
        if (pendingAnimation != null) {
            Gson gson = new Gson();
            String configStr = gson.toJson(pendingAnimation);
            host.sendAnimationConfig(configStr);
            pendingAnimation = null;
        }
    }

}
