package com.tencent.xmagic.implement;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.util.Pair;

import com.tencent.xmagic.XmagicApi;
import com.tencent.xmagic.XmagicConstant;
import com.tencent.xmagic.XmagicProperty;
import com.tencent.xmagic.avatar.AnimationPlayConfig;
import com.tencent.xmagic.avatar.AvatarData;
import com.tencent.xmagic.bean.TEImageOrientation;
import com.tencent.xmagic.listener.AddBundleToLightAssetsListener;
import com.tencent.xmagic.listener.UpdateAvatarListener;
import com.tencent.xmagic.listener.UpdatePropertyListener;
import com.tencent.xmagic.resource.XmagicResourceUtil;

import org.light.BeautyController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Tencent effect SDK's native render engine base (com.tencent.xmagic.implement, not on Maven
 * Central). There is no renderer: frames come back as they went in, no feature is supported or authorised, and
 * property updates are dropped.
 */
public class BaseEffectManager {
    protected final Context context;
    protected final String resPath;
    private final BeautyController controller = new BeautyController();

    public BaseEffectManager(Context context, String resPath, XmagicApi.OnXmagicPropertyErrorListener listener) {
        this.context = context;
        this.resPath = resPath;
    }

    public static Pair<XmagicConstant.DeviceLevel, String> getDeviceLevelDetail(Context context) {
        return new Pair<>(getDeviceLevel(context), "stand-in");
    }

    public static XmagicConstant.DeviceLevel getDeviceLevel(Context context) {
        return XmagicConstant.DeviceLevel.DEVICE_LEVEL_MIDDLE;
    }

    public void onUpdate() {}

    protected BeautyController getAuthChecker() { return controller; }

    public BeautyController getMiddleware() { return controller; }

    protected Map<String, Boolean> getModuleStates() { return new HashMap<>(); }

    protected ArrayList<String> getRequiredModules(String module) { return new ArrayList<>(); }

    protected String getPropertyKey(String name) { return name; }

    protected void prepareSegmentation() {}

    protected void setSegmentationBackground(String path, int type) {}

    protected void setFeatureEnabled(String key, boolean enable) {}

    public int process(int textureId, int width, int height) { onUpdate(); return textureId; }

    public Bitmap process(Bitmap bitmap, boolean refresh) { onUpdate(); return bitmap; }

    public void exportCurrentTexture(XmagicApi.ExportTextureCallback callback) { if (callback != null) callback.onCallback(null); }

    public boolean isSupportBeauty() { return false; }

    public boolean isDeviceSupport(String motionResPath) { return false; }

    public void isDeviceSupport(List<XmagicProperty<?>> properties) {}

    public void isBeautyAuthorized(List<XmagicProperty<?>> properties) {}

    public Map<String, Boolean> getDeviceAbilities() { return new HashMap<>(); }

    public Map<XmagicProperty<?>, ArrayList<String>> getPropertyRequiredAbilities(List<XmagicProperty<?>> properties) { return new HashMap<>(); }

    public void updateProperties(List<XmagicProperty<?>> properties, UpdatePropertyListener listener) {}

    public void updateProperties(List<XmagicProperty<?>> properties) {}

    public void updateProperty(XmagicProperty<?> property) {}

    public void updateAvatar(List<AvatarData> avatars, UpdateAvatarListener listener) {}

    public void updateAvatarByExpression(float[] weights) {}

    public void playAvatarAnimation(AnimationPlayConfig config) {}

    public void addBundlesToLightAssets(Map<String, String> sources, String dstPath, AddBundleToLightAssetsListener listener) {
        XmagicResourceUtil.addBundlesToLightAssets(sources, dstPath, listener);
    }

    public void enableHighPerformance() {}

    public void enablePerfReport(boolean enable) {}

    public void savePerfReport() {}

    public void setDowngradePerformance() {}

    public void enableEnhancedMode() {}

    public void setXmagicStreamType(int type) {}

    public void setImageOrientation(TEImageOrientation orientation) {}

    public void setFeatureEnableDisable(String key, boolean enable) {}

    public void setAIDataListener(XmagicApi.XmagicAIDataListener listener) {}

    public void setTipsListener(XmagicApi.XmagicTipsListener listener) {}

    public void setAudioMute(boolean mute) {}

    public void sensorChanged(SensorEvent event, Sensor sensor) {}

    public void sendCustomEvent(String event, String value) {}

    public void onPauseAudio() {}

    public void onResume() {}

    public void onDestroy() {}
}
