/*
 * Applies beauty, makeup, filter, motion and background-segmentation effects to the engine that
 * `BeautyEngine` exposes. Only "light.makeup" is applied at once through `TEMakeupHelper`. Every
 * other request from `setEffect` is wrapped in an `EffectItem` and queued in `pendingEffects`. On
 * the next `onUpdate` tick the queue is drained in order, and `dispatchEffect` routes each item by
 * name to the matching apply method. The apply methods turn the 0–100 integer strength into
 * property strings for the engine.
 */
package com.tencent.xmagic.implement;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.tencent.xmagic.XmagicApi;

import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.light.BeautyController;
import org.light.utils.LightLogUtil;

/**
 * Builds on the base manager's engine hooks, module-state map and authorization checker, which are
 * used here but set up by the superclass constructor.
 */
public class EffectManager extends BaseEffectManager {
    /**
     * Effects waiting for the next `onUpdate`. `EffectItem` keeps identity equality, so two calls
     * with the same arguments are two separate entries and both get applied in turn.
     */
    private final Set<EffectItem> pendingEffects = new CopyOnWriteArraySet<>();
    private TEMakeupHelper makeupHelper = new TEMakeupHelper();
    /**
     * Becomes true the first time a lutBlackAlpha effect with positive strength turns on skin
     * segmentation, so the feature is enabled only once; nothing shown resets it.
     */
    private boolean skinSegEnabled = false;

    public EffectManager(Context context, String licensePath, XmagicApi.OnXmagicPropertyErrorListener handler) {
        super(context, licensePath, handler);
    }

    /**
     * An empty path clears the makeup. Otherwise the optional "makeupLutStrength" extra is parsed
     * as an int and passed with the strength; a missing or non-numeric value leaves it at 0.
     */
    private void applyMakeup(int strength, String path, Map<String, String> extras) {
        if (TextUtils.isEmpty(path)) {
            makeupHelper.resetMakeup(this);
            return;
        }
        int intensity = 0;
        if (extras != null) {
            String temp = extras.get("makeupLutStrength");
            if (!TextUtils.isEmpty(temp)) {
                try {
                    intensity = Integer.parseInt(temp);
                } catch (Exception e) {
                }
            }
        }
        makeupHelper.applyMakeup(this, path, strength, intensity);
    }

    /**
     * Maps the effect name to an engine property key, then either updates a basic-beauty slot on
     * the controller or builds a property map for `BeautyEngine.setProperties`.
     */
    private void applyBeauty(EffectItem effectItem) {
        BeautyController controller = BeautyEngine.getBeautyController();
        Map<String, String> map = new HashMap<String, String>();
        String key = getPropertyKey(EffectItem.getName(effectItem));
        // A strength of 0 or below disables the slot. The value is the strength scaled to a
        // fraction, so 80 becomes "0.8" and 100 becomes "1.0".
        boolean enable = EffectItem.getStrength(effectItem) > 0 ? true : false;
        String value = Float.toString((float) EffectItem.getStrength(effectItem) / 100f);

        // Each lip, cheek, eye and softlight key has its own fixed integer slot number for
        // `updateBasicBeauty`, together with the path, the enable flag and the scaled value; those
        // cases add nothing to the map, so the later `setProperties` call gets an empty map.
        switch (key) {
            case "beauty.faceFeatureLipsLut":
                controller.updateBasicBeauty(1, EffectItem.getPath(effectItem), enable, value);
                break;

            case "beauty.faceFeatureRedCheek":
                controller.updateBasicBeauty(3, EffectItem.getPath(effectItem), enable, value);
                break;
            case "beauty.faceFeatureEyesMakeup.eyeShadow":
                controller.updateBasicBeauty(4, EffectItem.getPath(effectItem), enable, value);
                break;
            case "beauty.faceFeatureEyesMakeup.eyeSequins":
                controller.updateBasicBeauty(7, EffectItem.getPath(effectItem), enable, value);
                break;
            case "beauty.faceFeatureEyesMakeup.eyeball":
                controller.updateBasicBeauty(9, EffectItem.getPath(effectItem), enable, value);
                break;
            case "beauty.faceFeatureEyesMakeup.eyebrow":
                controller.updateBasicBeauty(8, EffectItem.getPath(effectItem), enable, value);
                break;
            case "beauty.faceFeatureEyesMakeup.eyelash":
                controller.updateBasicBeauty(6, EffectItem.getPath(effectItem), enable, value);
                break;
            case "beauty.faceFeatureEyesMakeup.eyelids":
                controller.updateBasicBeauty(10, EffectItem.getPath(effectItem), enable, value);
                break;
            case "beauty.faceFeatureEyesMakeup.eyeLiner":
                controller.updateBasicBeauty(5, EffectItem.getPath(effectItem), enable, value);
                break;
            case "beauty.faceFeatureEyesMakeup.eyewocan":
                controller.updateBasicBeauty(11, EffectItem.getPath(effectItem), enable, value);
                break;
            case "beauty.faceFeatureSoftlight":
                controller.updateBasicBeauty(2, EffectItem.getPath(effectItem), enable, value);
                break;
            // Hair colour is set only when both a path and a positive strength are present;
            // otherwise an empty path and strength "0.0" are written, which clears it.
            case "beauty.hairColorLut":
                if (!TextUtils.isEmpty(EffectItem.getPath(effectItem)) && EffectItem.getStrength(effectItem) > 0) {
                    map.put("beauty.hairColor.lutPath", EffectItem.getPath(effectItem));
                    map.put("beauty.hairColor.strength", value);
                } else {
                    map.put("beauty.hairColor.lutPath", "");
                    map.put("beauty.hairColor.strength", "0.0");
                }
                break;
            // The three basicV7 face presets each put a key with a null value, set
            // "reshape.basicFaceSubType" to the preset name and store the scaled value under the
            // mapped key.
            case "basicV7.maleGodFace":
                map.put("maleGod", null);
                map.put("reshape.basicFaceSubType", "maleGod");
                map.put(key, value);
                break;
            case "basicV7.godnessFace":
                map.put("femaleGod", null);
                map.put("reshape.basicFaceSubType", "femaleGod");
                map.put(key, value);
                break;
            case "basicV7.natureFace":
                map.put("nature", null);
                map.put("reshape.basicFaceSubType", "nature");
                map.put(key, value);
                break;
            default:
                map.put(key, value);
                break;
        }

        BeautyEngine.setProperties(map);

        // Skin segmentation is switched on the first time either lutBlackAlpha effect gets a
        // positive strength; later calls skip this because of the flag.
        if (!skinSegEnabled
                && (EffectItem.getName(effectItem).equals("beauty.lutBlackAlpha1") || EffectItem.getName(effectItem).equals("beauty.lutBlackAlpha2"))
                && EffectItem.getStrength(effectItem) > 0) {
            setFeatureEnabled("ai.segmentation.skin.enable", true);
            skinSegEnabled = true;
        }
        LightLogUtil.d("XmagicApi-Inner", "setEffectBeauty:" + map);
    }

    /**
     * Sets the filter source path and its intensity, scaled from 0–100 to a fraction, for example
     * 50 becomes "0.5".
     */
    private void applyLut(EffectItem item) {
        Map<String, String> beauty = new HashMap<>();
        beauty.put("lut.src", EffectItem.getPath(item));
        beauty.put("lut.intensity", Float.toString((float) EffectItem.getStrength(item) / 100f));
        BeautyEngine.setProperties(beauty);
        LightLogUtil.d("XmagicApi-Inner", "setEffectLut:" + beauty);
    }

    private void applyMakeupEffect(EffectItem item) {
        boolean mergeWithCurrentMotion = false;
        // -1 marks "no LUT strength given". A missing or non-numeric param leaves it at -1, so
        // "makeup.lutStrength" is not written.
        int makeupLutStrength = -1;
        if (EffectItem.getParams(item) != null) {
            mergeWithCurrentMotion = "true".equals(EffectItem.getParams(item).get("mergeWithCurrentMotion"));
            String temp = (String) EffectItem.getParams(item).get("makeupLutStrength");
            if (!TextUtils.isEmpty(temp)) {
                try {
                    makeupLutStrength = Integer.parseInt(temp);
                } catch (Exception e) {
                }
            }
        }
        // The effect is loaded even when the path is empty, but the makeup strength is set only
        // for a real path.
        BeautyEngine.loadEffect(EffectItem.getPath(item), null, mergeWithCurrentMotion);
        if (!TextUtils.isEmpty(EffectItem.getPath(item))) {
            BeautyEngine.setProperty("makeup.strength", Float.toString((float) EffectItem.getStrength(item) / 100f));
        }
        if (makeupLutStrength != -1) {
            BeautyEngine.setProperty("makeup.lutStrength", Float.toString((float) makeupLutStrength / 100f));
        }
    }

    /**
     * Loads a motion effect. "mergeWithCurrentMotion" must be exactly the string "true" to merge
     * with the effect already running.
     */
    private void applyMotion(EffectItem effect) {
        boolean mergeWithCurrentMotion = EffectItem.getParams(effect) != null &&
                "true".equals(EffectItem.getParams(effect).get("mergeWithCurrentMotion"));
        BeautyEngine.loadEffect(EffectItem.getPath(effect), null, mergeWithCurrentMotion);
        // Motion effects always run at full makeup strength; the item's own strength is ignored.
        BeautyEngine.setProperty("makeup.strength", "1.0");
    }

    /**
     * Returns the engine's load result, or 1 when the background settings can't be used.
     * `dispatchEffect` ignores the return value.
     */
    private int applySegmentation(EffectItem effect) {
        prepareSegmentation();
        Map<String,String> params = EffectItem.getParams(effect);
        boolean mergeWithCurrentMotion = false;
        String segType=null,bgType=null,bgPath=null,keyColor=null;
        if(params!=null){
            mergeWithCurrentMotion = "true".equals(EffectItem.getParams(effect).get("mergeWithCurrentMotion"));
            segType = (String) EffectItem.getParams(effect).get("segType");
            bgType = (String) EffectItem.getParams(effect).get("bgType");
            bgPath = (String) EffectItem.getParams(effect).get("bgPath");
            keyColor = (String) EffectItem.getParams(effect).get("keyColor");
        }
        // Without a path or a segType, the effect is loaded as a plain effect with no background
        // handling.
        if(!TextUtils.isEmpty(EffectItem.getPath(effect)) && segType != null) {
            if(segType.equals("green_background")||segType.equals("custom_background")) {
                if(TextUtils.isEmpty(bgPath)){
                    LightLogUtil.e("XmagicApi-Inner","setEffectSegmentation custom background path empty");
                    return 1;
                }else{
                    // Green-screen mode also needs the "sticker_segment_body" authorization; a
                    // custom background does not.
                    if(segType.equals("green_background") && !getAuthChecker().isBeautyAuthorized("sticker_segment_body")){
                        LightLogUtil.e("XmagicApi-Inner","setEffectSegmentation green background not authorized");
                        return 1;
                    }
                    // When no bgType is given it is inferred from the file name. A ".pag" ending
                    // or an image MIME type gives "0", a video MIME type gives "1", and anything
                    // else leaves it null, which makes the method return 1.
                    if(TextUtils.isEmpty(bgType)) {
                        if (bgPath.toLowerCase().endsWith("pag")) {
                            LightLogUtil.d("XmagicApi-Inner","pag background");
                            bgType = "0";
                        } else {
                            // The JDK file-name map guesses the MIME type from the extension
                            // alone, for example "bg.mp4" gives a video type; the file content is
                            // not read.
                            FileNameMap map = URLConnection.getFileNameMap();
                            String contentType = map.getContentTypeFor(bgPath);
                            if (contentType != null && contentType.contains("image")) {
                                LightLogUtil.d("XmagicApi-Inner","image background");
                                bgType = "0";
                            } else if (contentType != null && contentType.contains("video")) {
                                LightLogUtil.d("XmagicApi-Inner","video background");
                                bgType = "1";
                            } else {
                                LightLogUtil.e("XmagicApi-Inner","invalid bg type");
                                bgType = null;
                            }
                        }
                    }
                    if(TextUtils.isEmpty(bgType)){
                        return 1;
                    }else{
                        // Only "0" and "1" are accepted. Any other explicit bgType returns 1
                        // before the background is set.
                        int type=1;
                        if(bgType.equals("0")){
                            type=0;
                        }else if(bgType.equals("1")){
                            type=1;
                        }else{
                            return 1;
                        }
                        setSegmentationBackground(bgPath,type);
                        // The key colour is parsed by `Color.parseColor` and sent as RGB fractions
                        // in US locale, so "#00FF00" becomes {"key_color":[0.000000, 1.000000,
                        // 0.000000]}.
                        if(segType.equals("green_background") && !TextUtils.isEmpty(keyColor)){
                            int color = Color.parseColor(keyColor);
                            double blue = Color.blue(color)/255.0;
                            double green = Color.green(color)/255.0;
                            double red = Color.red(color)/255.0;
                            String json = String.format(Locale.US,"{\"key_color\":[%f, %f, %f]}",red,green,blue);
                            BeautyEngine.setProperty("event.script.lightsdk.GreenScreenSetKeyColor",json);
                        }
                        // The background and key colour are set before the segment effect is
                        // loaded.
                        return BeautyEngine.loadSegmentEffect(EffectItem.getPath(effect), null,mergeWithCurrentMotion,true);
                    }
                }
            }else if(segType.equals("blur_background")){
                int result =  BeautyEngine.loadEffect(EffectItem.getPath(effect),null,mergeWithCurrentMotion);
                // Unlike the other effects, blur strength is passed unscaled, so 50 becomes
                // "50.0"; it is set after the load so that it applies to the newly loaded effect.
                BeautyEngine.setProperty("seg_blur.strength", Float.toString(EffectItem.getStrength(effect)));
                return result;
            }else {
                return BeautyEngine.loadEffect(EffectItem.getPath(effect),null,mergeWithCurrentMotion);
            }
        }else {
            return BeautyEngine.loadEffect(EffectItem.getPath(effect),null,mergeWithCurrentMotion);
        }
    }

    /**
     * Runs the base update first, then applies every effect queued since the last tick.
     */
    @Override
    public void onUpdate() {
        super.onUpdate();
        if (pendingEffects.isEmpty()) {
            return;
        }
        // A snapshot is taken and only those items are removed, so effects added during this loop
        // stay queued for the next update instead of being lost.
        ArrayList<EffectItem> pendingList = new ArrayList<>(pendingEffects);
        pendingEffects.removeAll(pendingList);
        for (EffectItem item : pendingList) {
            dispatchEffect(item);
        }
    }

    /**
     * Returns false only for an empty name. "light.makeup" is applied right away; every other name
     * is queued and is not applied until the next `onUpdate`, so a true result does not mean the
     * effect was applied.
     */
    public boolean setEffect(String name, int strength, String path, Map<String, String> params) {
        if (TextUtils.isEmpty(name)) {
            LightLogUtil.e("XmagicApi-Inner", "setEffect empty effect name");
            return false;
        }

        if (name.equals("light.makeup")) {
            applyMakeup(strength, path, params);
            return true;
        }

        EffectItem effectItem = new EffectItem(name, strength, path, params);
        pendingEffects.add(effectItem);
        return true;
    }

    /**
     * Returns false when the module has no required-module list. Required modules that are missing
     * from the state map are skipped, so only a module that is present but not marked TRUE blocks
     * readiness.
     */
    public boolean isModuleReady(String srcModuleName) {
        ArrayList<String> queryList = getRequiredModules(srcModuleName);
        if (queryList == null || queryList.size() == 0)
            return false;
        for (String o : queryList) {
            if (TextUtils.isEmpty(o))
                continue;
            if (getModuleStates().containsKey(o) && !Boolean.TRUE.equals(getModuleStates().get(o)))
                return false;
        }
        return true;
    }

    /**
     * Routes by exact name. Any name that isn't motion, makeup, segmentation or lut is treated as
     * a beauty property.
     */
    private void dispatchEffect(EffectItem effect) {
        if (EffectItem.getName(effect).equals("motion")) {
            applyMotion(effect);
        } else if (EffectItem.getName(effect).equals("makeup")) {
            applyMakeupEffect(effect);
        } else if (EffectItem.getName(effect).equals("segmentation")) {
            applySegmentation(effect);
        } else if (EffectItem.getName(effect).equals("lut")) {
            applyLut(effect);
        } else {
            applyBeauty(effect);
        }
    }

    /**
     * Immutable bundle of one queued request. The static accessors take the item explicitly, and
     * params may be null.
     */
    public class EffectItem {
        private String name;
        private int strength;
        private String path;
        private Map<String, String> params;

        public EffectItem(String name, int strength, String path, Map<String, String> params) {
            this.name = name;
            this.strength = strength;
            this.path = path;
            this.params = params;
        }

        public static String getName(EffectItem effectItem) {
            return effectItem.name;
        }

        public static Map getParams(EffectItem effectItem) {
            return effectItem.params;
        }

        public static String getPath(EffectItem effectItem) {
            return effectItem.path;
        }

        public static int getStrength(EffectItem effectItem) {
            return effectItem.strength;
        }
    }
}
