/*
 * Wraps one internal effect manager behind a public facade. The constructor builds an
 * EffectManager and stores it in both inherited fields, effectManager and engine. It hands the
 * same manager to a new AvatarManager, sets the default log level, and passes the license
 * checker's current key to native code. Nearly every instance method logs its arguments and
 * forwards to that one manager, so all calls on an instance share its rendering and AI state.
 * Static methods need no instance and route resource copying, library loading, avatar config work
 * and device grading to helper classes. setEffect switches on enhanced mode once per instance,
 * before its first forward.
 */
package com.tencent.xmagic;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.util.Pair;

import com.tencent.xmagic.avatar.AvatarAnimation;
import com.tencent.xmagic.avatar.AvatarConfigHelper;
import com.tencent.xmagic.avatar.AvatarAnimationLoader;
import com.tencent.xmagic.avatar.AvatarData;
import com.tencent.xmagic.bean.TEBodyData;
import com.tencent.xmagic.bean.TEFaceData;
import com.tencent.xmagic.bean.TEHandData;
import com.tencent.xmagic.bean.TEImageOrientation;
import com.tencent.xmagic.face_attribute.FaceAttributeParser;
import com.tencent.xmagic.implement.AvatarConfigLoader;
import com.tencent.xmagic.implement.BaseEffectManager;
import com.tencent.xmagic.implement.EffectManager;
import com.tencent.xmagic.listener.AddBundleToLightAssetsListener;
import com.tencent.xmagic.resource.XmagicResourceUtil;
import com.tencent.xmagic.telicense.TELicenseCheck;

import java.util.List;
import java.util.Map;

import org.light.utils.ILightLogger;
import org.light.utils.LightLogUtil;
import org.light.utils.TELog;
import org.light.utils.XmagicLibHelper;

/**
 * XMagic API 入口类，将美颜、特效、AI 数据等调用转发给内部特效管理器。
 */
public class XmagicApi extends XmagicEngineBase {
    /**
     * Two stream type values, 0 and 1; no method in this class reads these constants itself.
     */
    public static final int PROCESS_TYPE_CAMERA_STREAM = 0;
    public static final int PROCESS_TYPE_PICTURE_DATA = 1;
    public static final String VERSION = "3.8.0.9";
    private static final String TAG = "XmagicApi";
    /**
     * Created once in the constructor around the same manager as effectManager, so avatar work and
     * frame processing act on one engine; getAvatarManager hands back this same reference.
     */
    private AvatarManager avatarManager;
    /**
     * Per-instance flag that limits enableEnhancedMode to the first setEffect call; nothing in
     * this class resets it, not even onDestroy.
     */
    private boolean enhancedModeEnabled = false;
    /**
     * 构造方法。
     *
     * @param context 上下文。
     * @param resPath 资源目录。
     */
    public XmagicApi(Context context, String resPath) {
        // Delegates to the three-argument constructor with null as the property error listener.
        this(context, resPath, null);
    }

    /**
     * 构造方法。
     *
     * @param context 上下文。
     * @param resPath 资源目录。
     * @param listener 属性错误监听。
     */
    public XmagicApi(Context context, String resPath, OnXmagicPropertyErrorListener listener) {
        LightLogUtil.w(TAG,"new XmagicApi called, resDir ="+resPath);
        EffectManager manager = new EffectManager(context, resPath, listener);
        // Both inherited fields point at the same manager, so calls made through either one reach
        // one shared engine state.
        effectManager = engine = manager;
        avatarManager = new AvatarManager(manager);
        // 设置默认日志等级
        setXmagicLogLevel(5);
        // This class sends the key to native code only here, at construction, so the key is read
        // once per instance.
        nativeSetSecretKey(TELicenseCheck.getInstance().getCurrentValidKey());
        LightLogUtil.w(TAG,"XmagicApi: created, SDK version="+VERSION);
    }

    /**
     * As a native method, its library must already be loaded when the constructor runs, or the
     * call throws UnsatisfiedLinkError.
     */
    private native void nativeSetSecretKey(String key);

    /**
     * Static, so AI model files can be copied into resDir before any instance exists; the helper's
     * result code is logged and returned unchanged.
     */
    public static int addAiModeFiles(String inputResDir, String resDir) {
        int result = XmagicResourceUtil.copyAiModeDir(inputResDir, resDir);
        LightLogUtil.w(TAG, ": addAiModeFiles called,inputResDir=" + inputResDir + ",resDir=" + resDir + ",result=" + result);
        return result;
    }

    /**
     * Like addAiModeFiles, but the source is the app's assets, reached through the context.
     */
    public static int addAiModeFilesFromAssets(Context context, String resDir) {
        int result = XmagicResourceUtil.copyAiModeAssets(context, resDir);
        LightLogUtil.w(TAG, "addAiModeFilesFromAssets called: resDir=" + resDir + ",result=" + result);
        return result;
    }

    /**
     * Static, so native libraries can be loaded from a caller-chosen path before any instance is
     * built; the helper's boolean is returned as is.
     */
    public static boolean setLibPathAndLoad(String path) {
        boolean result = XmagicLibHelper.setLibPathAndLoad(path);
        LightLogUtil.w(TAG, "setLibPathAndLoad called, path=" + path + ",result=" + result);
        return result;
    }

    public void enableHighPerformance() {
        LightLogUtil.w(TAG, "enableHighPerformance: called");
        effectManager.enableHighPerformance();
    }

    public void enablePerfReport(boolean enable) {
        LightLogUtil.w(TAG, "enablePerfReport: called, enablePerfReport=" + enable);
        effectManager.enablePerfReport(enable);
    }

    public AvatarManager getAvatarManager() {
        return avatarManager;
    }

    public boolean isSupportBeauty() {
        boolean supported = effectManager.isSupportBeauty();
        LightLogUtil.w(TAG, "isSupportBeauty called: " + supported);
        return supported;
    }

    public boolean setEffect(String effectName, int effectValue, String resourcePath, Map<String, String> extraInfo) {
        LightLogUtil.w(TAG, "setEffect called: effectName=" + effectName + ", effectValue=" + effectValue
                + ",resourcePath=" + resourcePath + ",extraInfo=" + (extraInfo == null ? "null" : extraInfo.toString()));
        // 首次设置特效时开启增强模式
        if (!enhancedModeEnabled) {
            // Runs only on the first call, before the effect is forwarded, so the manager already
            // has enhanced mode on when it applies that first effect. Example: setEffect for A and
            // then for B runs enableEnhancedMode once, during A.
            enableEnhancedMode();
            enhancedModeEnabled = true;
        }
        boolean result = effectManager.setEffect(effectName, effectValue, resourcePath, extraInfo);
        LightLogUtil.w(TAG, "setEffect: result =" + result);
        return result;
    }

    public void setXmagicLogLevel(int level) {
        setXmagicLogLevel(level, null);
    }

    /**
     * Each call reinitialises the log utility and sets its minimum priority; a null logger removes
     * any custom logger installed before instead of keeping it.
     */
    public void setXmagicLogLevel(int level, ITELogger logger) {
        LightLogUtil.w(TAG, "setXmagicLogLevel: called, level= " + level);
        LightLogUtil.init();
        LightLogUtil.setMinPriority(level);
        if (logger == null) {
            LightLogUtil.setLightLogger(null);
        } else {
            // Adapter that passes both log overloads, with and without a Throwable, to the
            // caller's ITELogger with the same priority, tag and message.
            LightLogUtil.setLightLogger(new ILightLogger() {
                @Override
                public void log(int priority, String tag, String msg) {
                    logger.log(priority, tag, msg);
                }

                @Override
                public void log(int priority, String tag, String msg, Throwable tr) {
                    logger.log(priority, tag, msg, tr);
                }
            });
        }
        // 将日志优先级换算为 TELog 的等级
        int teLogLevel;
        // Maps levels 2, 3, 4, 6 and 7 to TELog levels 0, 1, 2, 4 and 5; any other value,
        // including the constructor default 5, becomes 3. Example: level 6 gives 4, and level 1
        // gives 3.
        switch (level) {
            case 2:
                teLogLevel = 0;
                break;
            case 3:
                teLogLevel = 1;
                break;
            case 4:
                teLogLevel = 2;
                break;
            case 6:
                teLogLevel = 4;
                break;
            case 7:
                teLogLevel = 5;
                break;
            default:
                teLogLevel = 3;
                break;
        }
        TELog.init();
        TELog.setLevel(teLogLevel);
    }

    public void setXmagicStreamType(int type) {
        LightLogUtil.w(TAG, "setXmagicStreamType called: type=" + type);
        effectManager.setXmagicStreamType(type);
    }

    public boolean isDeviceSupport(String motionResPath) {
        boolean supported = effectManager.isDeviceSupport(motionResPath);
        LightLogUtil.w(TAG, "isDeviceSupport: motionResPath=" + motionResPath + ",support=" + supported);
        return supported;
    }

    /**
     * Logs at debug priority, unlike the other calls here, which log at warn, and returns the
     * manager's int result as is.
     */
    public int process(int imgID, int inWidth, int inHeight) {
        LightLogUtil.d(TAG,"process: called, srcTextureId="+imgID+",srcTextureWidth="+inWidth+", srcTextureHeight="+inHeight);
        return effectManager.process(imgID, inWidth, inHeight);
    }

    /**
     * Forwards only; the avatar manager and the enhanced-mode flag are left untouched.
     */
    public void onDestroy() {
        LightLogUtil.w(TAG,"onDestroy: called");
        effectManager.onDestroy();
    }

    /**
     * 处理 bitmap 并返回处理后的 bitmap。
     *
     * @param bitmap 输入的bitmap。
     * @param refreshEffectSetting 是否重置。
     * @return 处理后的bitmap。
     */
    public Bitmap process(Bitmap bitmap, boolean refreshEffectSetting) {
        // refreshEffectSetting is passed straight through and is logged as needReset; the returned
        // bitmap comes from the manager.
        LightLogUtil.w(TAG,"process bitmap called, bitmap="+bitmap+",needReset="+refreshEffectSetting);
        return effectManager.process(bitmap, refreshEffectSetting);
    }

    /**
     * Activity onPause
     */
    public void onPause() {
        // Pauses audio through the inherited onPauseAudio and flushes pending logs; unlike
        // onResume, it makes no call on the effect manager.
        LightLogUtil.w(TAG,"onPause called");
        onPauseAudio();
        LightLogUtil.flush();
    }

    /**
     * Activity onResume
     */
    public void onResume() {
        LightLogUtil.w(TAG,"onResume: called");
        effectManager.onResume();
    }

    /**
     * Integer codes for avatar resource import: 0 for success, and 1000 to 1005 for failure cases.
     */
    @Deprecated
    public interface AvatarActionErrorCode {
        int OK = 0;
        int ADD_AVATAR_RES_INVALID_PARAMS = 1000;
        int ADD_AVATAR_RES_ROOT_RESOURCE_NOT_EXIST = 1001;
        int ADD_AVATAR_RES_ZIP_FILE_NOT_EXIST = 1002;
        int ADD_AVATAR_RES_UNZIP_FILE_FAILED = 1003;
        int ADD_AVATAR_RES_COPY_FILE_FAILED = 1004;
        int ADD_AVATAR_RES_PARSE_JSON_FILE_FAILED = 1005;
    }

    @Deprecated
    public interface FaceAttributeListener {
        void onError(int error, String description);

        void onFinish(String faceAttribute, String attributeID);
    }

    @Deprecated
    public interface FaceFeatureListener {
        void onError(int error, String description);
        void onFinish(FaceAttributeParser.FaceDetailAttributesInfo info);
    }

    /**
     * Callback registered through setTipsListener and passed on to the manager.
     */
    public interface XmagicTipsListener {
        void tipsNeedShow(String tips, String tipsicon, int type, int duration);

        void tipsNeedHide(String tips, String tipsicon, int type);
    }

    public interface OnXmagicPropertyErrorListener {
        /**
         * xmagic property 回调错误
         *
         * @param description 异常描述
         * @param errorId     异常错误码
         */
        void onXmagicPropertyError(String description, int errorId);
    }

    public interface ExportTextureCallback {
        void onCallback(Bitmap bitmap);
    }

    /**
     * Callback registered through setAIDataListener; it receives face, hand and body lists and a
     * JSON status string from the manager.
     */
    public interface XmagicAIDataListener {
        void onFaceDataUpdated(List<TEFaceData> faceDatas);
        void onHandDataUpdated(List<TEHandData> handData);
        void onBodyDataUpdated(List<TEBodyData> bodyData);
        void onAIDataUpdated(String aiMotionStatusJson);

    }

    public void setAIDataListener(XmagicAIDataListener listener) {
        LightLogUtil.w(TAG,"setAIDataListener: called");
        effectManager.setAIDataListener(listener);
    }

    public void setAudioMute(boolean isMute) {
        LightLogUtil.w(TAG,"setAudioMute: called, isMute="+isMute);
        effectManager.setAudioMute(isMute);
    }

    public void exportCurrentTexture(ExportTextureCallback callback) {
        LightLogUtil.w(TAG,"exportCurrentTexture: called");
        effectManager.exportCurrentTexture(callback);
    }

    public void setImageOrientation(TEImageOrientation orientation) {
        LightLogUtil.w(TAG,"setImageOrientation: orientation="+orientation);
        effectManager.setImageOrientation(orientation);
    }

    public void savePerfReport() {
        LightLogUtil.w(TAG,"savePerfReport: called");
        effectManager.savePerfReport();
    }

    public void setFeatureEnableDisable(final String key, final boolean enable) {
        LightLogUtil.w(TAG,"setFeatureEnableDisable: called, name="+key+",enable="+enable);
        effectManager.setFeatureEnableDisable(key,enable);
    }

    /**
     * Forwards without logging, unlike most other calls.
     */
    public void sensorChanged(SensorEvent event, Sensor sensor) {
        effectManager.sensorChanged(event,sensor);
    }

    public void setTipsListener(XmagicTipsListener listener) {
        LightLogUtil.w(TAG,"setTipsListener: called");
        effectManager.setTipsListener(listener);
    }

    /**
     * Avatar动画导入/导出
     */
    @Deprecated
    public static List<AvatarAnimation> getAvatarAnimations(String animationConfig){
        // Static and deprecated; like the avatar helpers below, it only logs and returns the
        // helper's result unchanged.
        LightLogUtil.w(TAG,"getAvatarAnimations: avatarResPath="+animationConfig);
        return AvatarAnimationLoader.loadAnimations(animationConfig);
    }
    @Deprecated
    public static Pair<Integer, List<AvatarAnimation>> addAvatarAnimation(String animationConfig, String animationZipPath) {
        LightLogUtil.w(TAG, "addAvatarAnimation: avatarResPath=" + animationConfig + ", zipFilePath=" + animationZipPath);
        return AvatarConfigHelper.importAnimationZip(animationConfig, animationZipPath);
    }

    @Deprecated
    public static String exportAvatar(List<AvatarData> processingDirectory){
        LightLogUtil.w(TAG,"exportAvatar: called");
        return AvatarConfigHelper.toConfigJson(processingDirectory);
    }
    @Deprecated
    public static Pair<Integer, List<AvatarData>> addAvatarResource(String jsonFile, String category, String zipPath) {
        LightLogUtil.w(TAG, "addAvatarResource: resourceRootPath=" + jsonFile + ", category=" + category + ",zipFilePath=" + zipPath);
        return AvatarConfigHelper.importResourceZip(jsonFile, category, zipPath);
    }

    @Deprecated
    public static Map<String, List<AvatarData>> getAvatarConfig(String configPath, String mangedPath){
        LightLogUtil.w(TAG,"getAvatarConfig: resPath="+configPath+",configs="+mangedPath);
        return AvatarConfigLoader.loadAvatarConfig(configPath,mangedPath);
    }

    /**
     * A null sources map is logged as "null" and still forwarded, together with the listener, to
     * addBundlesToLightAssets.
     */
    public void setBundleToLightEngine(Map<String, String> sources, String dstPath,  AddBundleToLightAssetsListener listener){
        LightLogUtil.w(TAG,"setBundleToLightEngine: called"+(sources==null?"null":sources.toString())+",resDir="+dstPath);
        effectManager.addBundlesToLightAssets(sources,dstPath,listener);
    }

    /**
     * Static and unlogged, unlike getDeviceLevel; it pairs the level with a string from the same
     * helper.
     */
    public static Pair<XmagicConstant.DeviceLevel, String> getDeviceLevelDetail(Context context){
        return BaseEffectManager.getDeviceLevelDetail(context);
    }

    /**
     * Logs the level before returning it.
     */
    public static XmagicConstant.DeviceLevel getDeviceLevel(Context context){
        XmagicConstant.DeviceLevel level = BaseEffectManager.getDeviceLevel(context);
        LightLogUtil.w(TAG,"getDeviceLevel="+level);
        return level;
    }
}
