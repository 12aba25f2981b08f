/*
 * Applies a makeup preset, described by a makeup.json file in a resource directory, through
 * EffectManager.setEffect, and can switch the makeup effects off again. applyMakeup parses the
 * file into SDKParam entries, caches the parsed list by file path, and sets each entry's effect
 * with a strength scaled by its alpha. resetMakeup sets a fixed list of twelve effects to 0.
 */
package com.tencent.xmagic.implement;

import android.text.TextUtils;
import android.util.ArrayMap;


import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.xmagic.util.FileUtil;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


public class TEMakeupHelper {

    /**
     * One entry of makeup.json, filled by Gson from keys with the same field names; resourcePath
     * is relative to the resource directory.
     */
    public static class SDKParam{
        public String effectName;
        public float alpha = 0.0f;
        /**
         * 仅在唇彩时生效
         */
        public float glossStrength = 0.0f;
        public String resourcePath;
        /**
         * 妆容加载程中需要注入的某些值，可为 null
         */
        public Map<String, String> extraInfo;

        @Override
        public String toString() {
            return "TEParam{" +
                    "effectName='" + effectName + '\'' +
                    ", alpha=" + alpha +
                    ", glossStrength=" + glossStrength +
                    ", resourcePath='" + resourcePath + '\'' +
                    ", extraInfo=" + extraInfo +
                    '}';
        }
    }

    /**
     * Parsed lists keyed by the full makeup.json path. An entry is never refreshed, so edits to a
     * file after its first load are not seen, and a null parse result is cached too.
     */
    private final Map<String, List<SDKParam>> paramCache = new ArrayMap<>();

    /**
     * 读取资源目录下的 makeup.json 并逐项设置美妆效果，lut 使用 lutStrength，其余使用 strength
     */
    public void applyMakeup( EffectManager effectManager, String resDir, int strength, int lutStrength) {
        if (effectManager == null || resDir == null) {
            return;
        }
        String configFilePath = new StringBuilder().append(resDir).append(File.separator).append("makeup.json").toString();
        // The existence check runs before the cache lookup, so a deleted file stops the apply even
        // when a parsed list is cached.
        if(!new File(configFilePath).exists() ){
            return;
        }
        List<SDKParam> SDKParams = null;
        if( paramCache.containsKey(configFilePath)){
            SDKParams = paramCache.get(configFilePath);
        }else{
            String contents = FileUtil.readFile(configFilePath);
            Type fieldListType = new TypeToken<List<SDKParam>>(){}.getType();
            SDKParams = new Gson().fromJson(contents.trim(), fieldListType);
            paramCache.put(configFilePath, SDKParams);
        }
        if( SDKParams == null){
            return;
        }

        for(SDKParam SDKParam: SDKParams){
            // Null entries are skipped.
            if( SDKParam == null){

            }else{
                if("lut".equals(SDKParam.effectName)){
                    // Strength is lutStrength times alpha, truncated toward zero. For example,
                    // lutStrength 80 with alpha 0.5 gives 40, but alpha 0.01 gives 0.8 → 0, which
                    // switches the lut off, as an empty resourcePath also does.
                    if( !TextUtils.isEmpty(SDKParam.resourcePath) && (int)(lutStrength * SDKParam.alpha) != 0){
                        effectManager.setEffect("lut", (int)(lutStrength * SDKParam.alpha),
                                new StringBuilder().append(resDir).append(File.separator).append(SDKParam.resourcePath).toString(), SDKParam.extraInfo);
                    }else{
                        effectManager.setEffect("lut", 0, null, null);
                    }
                }else{
                    if("beauty.faceFeatureLipsLut".equals(SDKParam.effectName)){
                        // Any extraInfo from the JSON is replaced by a new map holding only the
                        // gloss strength as text (0.6 → "0.6"); this changes the cached SDKParam
                        // itself.
                        SDKParam.extraInfo = new HashMap<String, String>();
                        SDKParam.extraInfo.put("beauty.makeupLip.glossStrength", SDKParam.glossStrength+"");
                    }
                    // The same truncation as for lut applies, scaled by strength; a zero result or
                    // a missing resource clears this effect instead of skipping it.
                    if( TextUtils.isEmpty(SDKParam.resourcePath) || (int)(strength * SDKParam.alpha) == 0){
                        effectManager.setEffect(SDKParam.effectName, 0, null, null);
                    }else{
                        effectManager.setEffect(SDKParam.effectName,
                                (int) (strength * SDKParam.alpha),
                                new StringBuilder().append(resDir).append(File.separator).append(SDKParam.resourcePath).toString(),
                                SDKParam.extraInfo);
                    }
                }
            }
        }
    }

    public void resetMakeup( EffectManager effectManager){
        effectManager.setEffect("beauty.faceFeatureLipsLut", 0, null, null);
        effectManager.setEffect("beauty.faceFeatureRedCheek", 0, null, null);
        effectManager.setEffect("beauty.faceFeatureSoftlight", 0, null, null);
        effectManager.setEffect("beauty.faceFeatureEyesMakeup.eyeShadow", 0, null, null);
        effectManager.setEffect("beauty.faceFeatureEyesMakeup.eyeLiner", 0, null, null);
        effectManager.setEffect("beauty.faceFeatureEyesMakeup.eyelash", 0, null, null);
        effectManager.setEffect("beauty.faceFeatureEyesMakeup.eyeSequins", 0, null, null);
        effectManager.setEffect("beauty.faceFeatureEyesMakeup.eyebrow", 0, null, null);
        effectManager.setEffect("beauty.faceFeatureEyesMakeup.eyeball", 0, null, null);
        effectManager.setEffect("beauty.faceFeatureEyesMakeup.eyelids", 0, null, null);
        effectManager.setEffect("beauty.faceFeatureEyesMakeup.eyewocan", 0, null, null);
        effectManager.setEffect("lut", 0, null, null);
    }

}
