/*
 * Copies the AI model resources an effects engine loads into a "light_assets" folder under a
 * caller-given root, and builds or checks paths at the fixed spots inside it. Resources can come
 * from the app's packaged assets, from a folder on disk, or from a map of named bundle paths. In
 * every case "benchmark" content lands in light_assets/benchmark, ".bundle" folders land in
 * light_assets/models, and 3D material folders land directly in light_assets. The class holds no
 * state. copyAiModeDir and copyAiModeAssets add a separator after the root themselves, while
 * getBundlePathMap, checkModelFiles and addBundlesToLightAssets append "light_assets" straight
 * onto it, so the root passed to those three must end with a separator.
 */
package com.tencent.xmagic.resource;

import android.content.Context;
import android.text.TextUtils;


import com.tencent.xmagic.listener.AddBundleToLightAssetsListener;
import com.tencent.xmagic.util.FileUtil;


import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.light.utils.LightLogUtil;


public class XmagicResourceUtil {

    private static final String LOG_TAG = XmagicResourceUtil.class.getName();

    public static final String LIGHT_HAND_PLUGIN = "LightHandPlugin";
    public static final String LIGHT_CORE = "LightCore";
    public static final String LIGHT_BODY_PLUGIN = "LightBodyPlugin";
    public static final String LIGHT_SEGMENT_PLUGIN = "LightSegmentPlugin";
    public static final String LIGHT_3D_PLUGIN = "Light3DPlugin";
    public static final String BENCHMARK = "benchmark";
    // 以下为Light3DPlugin相关常量
    public static final String LIGHT_3D_PLUGIN_STICKER3D = "sticker3d";
    public static final String LIGHT_3D_PLUGIN_MATERIAL_PRE_BUILD_DIR = "material-prebuild";
    public static final String LIGHT_3D_PLUGIN_CUSTOM_MATERIAL_DIR = "custom-material-buildin-shaders";

    // 本地light_assets下bundle存放文件夹
    public static final String BUNDLE_MODELS_DIR = "models";

    // 本地light_assets主目录
    public static final String DL_DIRECTORY_ASSETS_LIGHT_ASSETS = "light_assets";

    /**
     * These are the asset folder names that copyAiModeAssets copies, in this order. Each name is
     * both the source asset path and the thing being copied, and a failure part way through leaves
     * the earlier folders in place.
     */
    public static final String[] AI_MODE_DIR_NAMES = new String[]{
            LIGHT_3D_PLUGIN, LIGHT_CORE, LIGHT_HAND_PLUGIN, LIGHT_BODY_PLUGIN, LIGHT_SEGMENT_PLUGIN, BENCHMARK
    };

    /**
     * 返回各AI模块名称对应的bundle路径
     */
    public static HashMap<String, String> getBundlePathMap(String xModeAssetPath) {
        // The path is built by plain concatenation, so a root of "/sdcard/x/" gives
        // "/sdcard/x/light_assets/models/WXSeg.bundle". A root without a trailing slash gives
        // "/sdcard/xlight_assets/...".
        HashMap<String, String> map = new HashMap<>();
        map.put("BG_WX_SEG_AGENT", xModeAssetPath + DL_DIRECTORY_ASSETS_LIGHT_ASSETS + "/" + "models/WXSeg.bundle");
        map.put("HAIR_SEG_AGENT", xModeAssetPath + DL_DIRECTORY_ASSETS_LIGHT_ASSETS + "/" + "models/LightSegmentHair.bundle");
        map.put("HEAD_SEG_AGENT", xModeAssetPath + DL_DIRECTORY_ASSETS_LIGHT_ASSETS + "/" + "models/LightSegmentHead.bundle");
        map.put("HAND_AGENT", xModeAssetPath + DL_DIRECTORY_ASSETS_LIGHT_ASSETS + "/" + "models/LightHandModel.bundle");
        map.put("BODY_AGENT", xModeAssetPath + DL_DIRECTORY_ASSETS_LIGHT_ASSETS + "/" + "models/LightBodyModel.bundle");
        map.put("BODY3D_POINT_AGENT", xModeAssetPath + DL_DIRECTORY_ASSETS_LIGHT_ASSETS + "/" + "models/LightBody3DModel.bundle");
        // These two keys point at the light_assets root itself rather than at a bundle.
        // addBundlesToLightAssets treats the "Ace_3d_Engine" key as a folder that holds the 3D
        // material subfolders.
        map.put("Ace_3d_Engine", xModeAssetPath + DL_DIRECTORY_ASSETS_LIGHT_ASSETS);
        map.put("FACE_STATIC_FEATURE_AGENT", xModeAssetPath + DL_DIRECTORY_ASSETS_LIGHT_ASSETS);

        return map;
    }

    /**
     * 拷贝AI模型目录到light_assets下，benchmark目录拷贝到light_assets/benchmark下
     */
    public static int copyAiModeDir(String modelsDir, String dstDir) {
        // Returns -1 when the source is missing, -2 when the copy fails and 0 on success.
        boolean isValid = new File(modelsDir).exists();
        if (!isValid) {
            LightLogUtil.e(LOG_TAG, "addAiModeFiles failed  ：" + " inputResDir is not exists ");
            return -1;
        }
        File outputFile = new File(dstDir);
        String xModeAssetPath = new StringBuilder().append(outputFile.getAbsolutePath()).append(File.separator).append(DL_DIRECTORY_ASSETS_LIGHT_ASSETS).toString();

        // This is a plain suffix test on the path string, so "/a/benchmark" is copied into
        // light_assets/benchmark and any other folder is copied into light_assets itself.
        if (modelsDir.endsWith(BENCHMARK)) {
            File file = new File(dstDir);
            xModeAssetPath = file.getAbsolutePath() + File.separator + DL_DIRECTORY_ASSETS_LIGHT_ASSETS + File.separator + BENCHMARK;
        }
        boolean copyRet = FileUtil.copyDir(modelsDir, xModeAssetPath);
        if (!copyRet) {
            LightLogUtil.e(LOG_TAG, "addAiModeFiles failed ："
                    + " Failed to copy file ");
            return -2;
        }

        return 0;
    }


    private static boolean copyBundle(String inputDir, String dstDir) {
        // An empty input counts as success, so entries with nothing to copy do not show up as
        // failures.
        if (TextUtils.isEmpty(inputDir)) {
            return true;
        }

        File inputFile = new File(inputDir);
        String bundleName = inputFile.getName();

        // Only the last path segment is checked. A bundle is a folder, so it is copied with
        // copyDir into dstDir/<name>.bundle.
        if (!bundleName.endsWith(".bundle")) {
            LightLogUtil.e(LOG_TAG, "please check bundle file path");
            return false;
        }

        String name = new StringBuilder().append(dstDir).append(File.separator).append(bundleName).toString();
        File dstFile = new File(name);
        // The target folder is created before copyDir runs, and the result of mkdirs is not
        // checked; only the copy result decides the return value.
        dstFile.mkdirs();

        return FileUtil.copyDir(inputDir, name);
    }


    public static int copyAiModeAssets(Context context, String dstDir) {

        // Returns -1 for a null context, -2 as soon as any folder fails to copy, and 0 once all
        // folders in AI_MODE_DIR_NAMES are copied.
        if (context == null) {
            LightLogUtil.e(LOG_TAG, "addAiModeFiles failed  ：" + " context is null ");
            return -1;
        }

        for (String fileName : AI_MODE_DIR_NAMES) {
            String xModeAssetPath = new StringBuilder().append(dstDir).append(File.separator).append(DL_DIRECTORY_ASSETS_LIGHT_ASSETS).toString();

            if (BENCHMARK.equals(fileName)) {
                xModeAssetPath = dstDir + File.separator + DL_DIRECTORY_ASSETS_LIGHT_ASSETS + File.separator + BENCHMARK;
            }
            boolean copyRet = FileUtil.copyAssets(context, fileName, xModeAssetPath);
            if (!copyRet) {
                return -2;
            }
        }

        return 0;
    }

    public static void checkModelFiles(String xModeAssetPath) {
        // This method only logs a warning for each missing bundle and returns nothing, so callers
        // cannot tell from it whether loading will work.
        File bodyFile = new File(xModeAssetPath + DL_DIRECTORY_ASSETS_LIGHT_ASSETS + "/models/" + "LightSegmentBody.bundle");

        if (!bodyFile.exists()) {
            LightLogUtil.w(LOG_TAG, "load assets fail:LightSegmentBodyModel is not exists");
        }

        File hairFile = new File(xModeAssetPath + DL_DIRECTORY_ASSETS_LIGHT_ASSETS + "/models/" + "LightSegmentHair.bundle");
        if (!hairFile.exists()) {
            LightLogUtil.w(LOG_TAG, "load assets fail:LightSegmentHairModel is not exists");
        }

        File headFile = new File(xModeAssetPath + DL_DIRECTORY_ASSETS_LIGHT_ASSETS + "/models/" + "LightSegmentHead.bundle");
        if (!headFile.exists()) {
            LightLogUtil.w(LOG_TAG, "load assets fail:LightSegmentHeadModel is not exists");
        }

        File handFile = new File(xModeAssetPath + DL_DIRECTORY_ASSETS_LIGHT_ASSETS + "/models/" + "LightHandModel.bundle");
        if (!handFile.exists()) {
            LightLogUtil.w(LOG_TAG, "load assets fail:LightHandModel is not exists");
        }

        File phoneFile = new File(xModeAssetPath + DL_DIRECTORY_ASSETS_LIGHT_ASSETS + "/models/" + "LightBodyModel.bundle");
        if (!phoneFile.exists()) {
            LightLogUtil.w(LOG_TAG, "load assets fail:LightBodyModel is not exists");
        }
    }

    public static void addBundlesToLightAssets(Map<String, String> aiBundlePathMap, String xModeAssetPath, AddBundleToLightAssetsListener listener) {
        // When the map is null or empty, the listener receives null rather than an empty map.
        if (aiBundlePathMap == null || aiBundlePathMap.size() == 0) {
            if (listener != null) {
                listener.onComplete(null);
            }
            return;
        }
        HashMap<String, Boolean> hashMap = new HashMap<>();
        // Every bundle goes into <root>light_assets/models. The root is concatenated with no
        // separator, so it must end with one.
        String dstDir = new StringBuilder().append(xModeAssetPath).append(DL_DIRECTORY_ASSETS_LIGHT_ASSETS).append(File.separator).append(BUNDLE_MODELS_DIR).toString();
        for (Map.Entry<String, String> entry : aiBundlePathMap.entrySet()) {
            // Entries with empty paths are skipped and get no result entry, so the listener's map
            // can have fewer keys than the input.
            if (TextUtils.isEmpty(entry.getValue())) {
                continue;
            }

            if ("Ace_3d_Engine".equals(entry.getKey())) {
                String value = entry.getValue();
                String[] strings = new String[]{
                        LIGHT_3D_PLUGIN_CUSTOM_MATERIAL_DIR, LIGHT_3D_PLUGIN_MATERIAL_PRE_BUILD_DIR, LIGHT_3D_PLUGIN_STICKER3D
                };
                boolean copyRet = true;
                for (String str:strings) {
                    String path = new StringBuilder().append(value).append(File.separator).append(str).toString();
                    String dst = xModeAssetPath + DL_DIRECTORY_ASSETS_LIGHT_ASSETS + File.separator + str;
                    // Because of short-circuiting, once one subfolder fails the remaining ones are
                    // not copied. For example, if the custom-material copy fails, the prebuild and
                    // sticker3d folders are never attempted, and the key records false.
                    copyRet = copyRet && FileUtil.copyDir(path, dst);
                }
                hashMap.put(entry.getKey(), copyRet);
                continue;
            }

            // 拷贝bundle到对应标准目录下
            boolean copyBundleRet = copyBundle(entry.getValue(), dstDir);
            hashMap.put(entry.getKey(), copyBundleRet);
        }
        if (listener != null) {
            // The listener is called once, on the calling thread, after every entry has been
            // processed. It gets one true or false result per non-empty key.
            listener.onComplete(hashMap);
        }
    }
}
