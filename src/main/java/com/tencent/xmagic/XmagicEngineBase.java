/*
 * Forwards effect, avatar and property calls to the EffectManager held in engine, so callers reach
 * the engine through one class. Several deprecated methods log a warning before forwarding. The
 * single-property update with a listener, and avatar loading, both end in the list-based update.
 */
package com.tencent.xmagic;

import android.graphics.Bitmap;

import com.tencent.xmagic.avatar.AnimationPlayConfig;
import com.tencent.xmagic.avatar.AvatarData;
import com.tencent.xmagic.face_attribute.FaceAttributeAnalyzer;
import com.tencent.xmagic.implement.EffectManager;
import com.tencent.xmagic.listener.UpdateAvatarListener;
import com.tencent.xmagic.listener.UpdatePropertyListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.light.utils.LightLogUtil;

class XmagicEngineBase {
    /**
     * Every method below dereferences this field, so it must be set before any call or a
     * NullPointerException follows.
     */
    protected EffectManager engine;
    /** The same manager as {@link #engine}: XmagicApi reads it under this name. */
    protected EffectManager effectManager;

    /**
     * Leaves both managers null; code with access to the protected fields must assign them before
     * use.
     */
    public XmagicEngineBase() {}

    public void isDeviceSupport(List<XmagicProperty<?>> xmagicPropertyList) {
        engine.isDeviceSupport(xmagicPropertyList);
    }

    public void isBeautyAuthorized(List<XmagicProperty<?>> xmagicPropertyList) {
        engine.isBeautyAuthorized(xmagicPropertyList);
    }

    @Deprecated
    public void updateProperties(List<XmagicProperty<?>> xmagicPropertyList, final UpdatePropertyListener listener) {
        engine.updateProperties(xmagicPropertyList, listener);
    }

    public void updateAvatar(List<AvatarData> avatarDataList, UpdateAvatarListener uiThreadListener) {
        engine.updateAvatar(avatarDataList, uiThreadListener);
    }

    @Deprecated
    public void updateProperties(List<XmagicProperty<?>> xmagicPropertyList) {
        engine.updateProperties(xmagicPropertyList);
    }

    @Deprecated
    public void updateProperty(XmagicProperty<?> xmagicProperty, final UpdatePropertyListener listener) {
        // Wraps the one property in a one-element list and calls this class's list overload, so an
        // override of updateProperties also sees single-property updates.
        List<XmagicProperty<?>> list = new ArrayList<>();
        list.add(xmagicProperty);
        updateProperties(list, listener);
    }

    @Deprecated
    public void updateProperty(XmagicProperty<?> property) {
        // Unlike the listener variant, this one skips the list path and calls the engine's
        // single-property method.
        engine.updateProperty(property);
    }

    @Deprecated
    public void loadAvatar(XmagicProperty<?> property, final UpdatePropertyListener listener) {
        // Loading an avatar is a one-property update: loadAvatar, then updateProperty, then
        // updateProperties, then the engine.
        updateProperty(property, listener);
    }

    @Deprecated
    public void setDowngradePerformance() {
        // Logs under the DeprecatedXMagicApi tag before forwarding, so calls to this method show
        // up in the log.
        LightLogUtil.w("DeprecatedXMagicApi", "setDowngradePerformance: called");
        engine.setDowngradePerformance();
    }

    @Deprecated
    public void enableEnhancedMode() {
        LightLogUtil.w("DeprecatedXMagicApi", "enableEnhancedMode: called");
        engine.enableEnhancedMode();
    }

    @Deprecated
    public void updateAvatarByExpression(float[] weights) {
        engine.updateAvatarByExpression(weights);
    }

    @Deprecated
    public void onPauseAudio() {
        LightLogUtil.w("DeprecatedXMagicApi", "onPauseAudio: called");
        engine.onPauseAudio();
    }

    public void sendCustomEvent(String event, String customProperty) {
        // Logs the event and property as key and value under the same tag, then forwards both.
        LightLogUtil.w("DeprecatedXMagicApi", "sendCustomEvent: key=" + event + ",value=" + customProperty);
        engine.sendCustomEvent(event, customProperty);
    }

    @Deprecated
    public void createAvatarByPhoto(String photoPath, List<String> avatarProperties, boolean needUpload, XmagicApi.FaceAttributeListener listener) {
        // Bypasses the engine's own methods: the static analyzer receives the engine's middleware
        // and reports through the listener.
        FaceAttributeAnalyzer.generateAvatar(engine.getMiddleware(), photoPath, avatarProperties, needUpload, listener);
    }

    @Deprecated
    public void getFaceFeatureFromPhoto(Bitmap faceTextureBitmap, XmagicApi.FaceFeatureListener listener) {
        FaceAttributeAnalyzer.analyzeFaceFeature(engine.getMiddleware(), faceTextureBitmap, listener);
    }

    @Deprecated
    public void playAvatarAnimation(AnimationPlayConfig animationPlayConfig) {
        engine.playAvatarAnimation(animationPlayConfig);
    }

    public Map<String, Boolean> getDeviceAbilities() {
        // Returns the engine's map as is; no copy is made here.
        return engine.getDeviceAbilities();
    }

    public Map<XmagicProperty<?>, ArrayList<String>> getPropertyRequiredAbilities(List<XmagicProperty<?>> xmagicProperties) {
        return engine.getPropertyRequiredAbilities(xmagicProperties);
    }
}
