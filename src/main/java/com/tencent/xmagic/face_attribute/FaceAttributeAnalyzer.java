/*
 * Turns a photo into avatar settings. The image is decoded and scaled down so its longer side is
 * at most 1080 pixels, then JPEG-encoded and Base64-encoded. It is posted to a remote analysis
 * service with license fields and a SHA-256 signature. The JSON reply is parsed into face
 * attributes, and those values pick matching entries from avatar features loaded from the first
 * avatar path, either by switching the selected option or by copying slider values. The two
 * full-flow entry points check authorization on the caller's thread and do everything else on a
 * new background thread, so listener callbacks arrive on that thread; no state is shared between
 * calls.
 */
package com.tencent.xmagic.face_attribute;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Pair;


import com.tencent.xmagic.XmagicApi;
import com.tencent.xmagic.avatar.AvatarAnimationLoader;
import com.tencent.xmagic.avatar.AvatarData;
import com.tencent.xmagic.avatar.AvatarFeature;
import com.tencent.xmagic.avatar.AvatarConfigHelper;
import com.tencent.xmagic.http.JsonHttpClient;
import com.tencent.xmagic.telicense.TELicenseCheck;
import com.tencent.xmagic.util.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.light.BeautyController;


public class FaceAttributeAnalyzer {
    /**
     * Log tag used by every log call here except the one in applySliderValues.
     */
    private static final String TAG = "a";

    /**
     * Returns null for a null bitmap, and also when compressToBase64 rejects the encoded length.
     */
    public static String encodeBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        String bmpBase64String = compressToBase64(bitmap);
        return bmpBase64String;
    }

    /**
     * Null when the path is null, missing or not a regular file, when the image cannot be decoded,
     * or when the encoded length is out of range.
     */
    public static String encodeFile(String imageFile) {
        return encodeImagePath(imageFile);
    }

    /**
     * Produces the Base64 JPEG payload that the analysis request sends. Images whose longer side
     * exceeds 1080 pixels are scaled uniformly first; for example, 4000x3000 gives a ratio of 0.27
     * and a 1080x810 copy. Only that scaled copy is recycled here, never the caller's bitmap.
     */
    private static String compressToBase64(Bitmap srcBmp) {
        if (srcBmp == null) {
            return null;
        }
        String bmpBase64Str = null;
        Bitmap bmp = null;
        byte[] buffer = null;
        int bmpWidth = srcBmp.getWidth();
        int bmpHeight = srcBmp.getHeight();
        Log.d(TAG, String.format("parsePhoto: width=%d,height=%d", bmpWidth, bmpHeight));

        if (Math.max(bmpWidth, bmpHeight) > 1080) {
            float ratio = 1080 * 1.0f / Math.max(bmpWidth, bmpHeight);

            Matrix matrix = new Matrix();
            matrix.postScale(ratio, ratio);

            // Filtering is on to smooth the downscale; the copy is recycled right after
            // compression because only its bytes are needed.
            bmp = Bitmap.createBitmap(srcBmp, 0, 0, bmpWidth, bmpHeight, matrix, true);
            Log.d(TAG, "parsePhoto: new width=" + bmp.getWidth() + ",new height = " + bmp.getHeight());
            buffer = compressJpeg(bmp);
            bmp.recycle();
        } else {
            buffer = compressJpeg(srcBmp);
        }

        // Base64.DEFAULT inserts line breaks, and these count toward the length limits below.
        bmpBase64Str = Base64.encodeToString(buffer, Base64.DEFAULT);
        Log.d(TAG, "parsePhoto: bmpBase64Str.length = " + bmpBase64Str.length());
        // Results under 256 characters are refused, which also guarantees that postAnalyzeRequest
        // can take a 256-character prefix; results over 2*1024*1024 = 2,097,152 characters are
        // refused as too large.
        if (TextUtils.isEmpty(bmpBase64Str) || bmpBase64Str.length() < 256) {
            // bitmap error
            return null;
        } else if (bmpBase64Str.length() > 2 * 1024 * 1024) {
            // too large
            return null;
        }

        return bmpBase64Str;
    }

    /**
     * Returns a pair whose first item is the parsed attributes, or null on any failure; the second
     * holds "success" or a readable message, which callers pass to onError with code 40.
     */
    private static Pair<FaceAttributeParser.FaceDetailAttributesInfo, String> parseResponse(String response) {
        try {
            JSONObject responseJson = new JSONObject(response);
            // A missing errorCode defaults to -1, so a reply without it is treated as a failure.
            int errCode = responseJson.optInt("errorCode", -1);
            String errorMessage = responseJson.optString("errorMessage", "");
            if (errCode != 0) {
                return new Pair<>(null, "analyze failed, server errCode=" + errCode + ",errorMessage=" + errorMessage);
            }
            // getJSONObject throws JSONException when data or Response is missing or is not an
            // object, so such replies end in the catch branch with its message.
            if (responseJson.getJSONObject("data") != null
                    && responseJson.getJSONObject("data").getJSONObject("Response") != null) {
                FaceAttributeParser.FaceDetailAttributesInfo attributesInfo =
                        FaceAttributeParser.parseFaceAttributes(responseJson.getJSONObject("data").getJSONObject("Response"));
                if (attributesInfo == null) {
                    return new Pair<>(null, "parse face info failed,please try again");
                }
                return new Pair<>(attributesInfo, "success");
            } else {
                return new Pair<>(null, "analyze failed,data or response empty");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return new Pair<>(null, "data parse json exception,please try again");
        }
    }

    /**
     * Decodes the file into a bitmap and then reuses compressToBase64, so file images get the same
     * scaling and length checks as bitmaps.
     */
    private static String encodeImagePath(String imagePath) {
        if (imagePath == null || !new File(imagePath).exists()) {
            return null;
        }
        File fileImage = new File(imagePath);
        if (!fileImage.isFile()) {
            return null;
        }

        Bitmap imageBitmap = null;
        // try-with-resources closes the stream; decodeStream yields null for data it cannot
        // decode, and compressToBase64 turns that into a null result.
        try (FileInputStream inputStream = new FileInputStream(imagePath)) {
            imageBitmap = BitmapFactory.decodeStream(inputStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            // Only closing the stream can throw here, so a bitmap that was already decoded is
            // still encoded below.
            e.printStackTrace();
        }
        String bmpBase64Str = compressToBase64(imageBitmap);
        return bmpBase64Str;
    }

    /**
     * 请求分析人脸
     *
     * @param imageBase64 base64 字符串
     * @param faceLicense 人脸分析key
     * @return 分析结果
     */
    public static String requestAnalyze(String imageBase64, JSONObject faceLicense) {
        // Called from the background threads started by the entry points below, never on the
        // caller's thread there.
        return postAnalyzeRequest(imageBase64, faceLicense);
    }

    /**
     * Builds the request body from the license JSON, where each field defaults to an empty string,
     * plus the image and the current time in milliseconds as ts. Returns null when building the
     * JSON fails or the signature is empty; otherwise it returns whatever the HTTP client returns.
     */
    private static String postAnalyzeRequest(String imageBase64, JSONObject faceLicense) {
        JSONObject postData = new JSONObject();
        try {
            String token = faceLicense.optString("token", "");
            String nonce = faceLicense.optString("nonce", "");
            String endDate = faceLicense.optString("endDate", "");
            String appID = faceLicense.optString("appId", "");
            String ts = String.valueOf(System.currentTimeMillis());

            postData.put("nonce", nonce);
            postData.put("endDate", endDate);
            postData.put("appID", appID);
            postData.put("imageBase64", imageBase64);
            postData.put("ts", ts);

            // the salt signs the token, the first 256 image characters and the request fields
            StringBuffer buffer = new StringBuffer();
            // The hashed order is token, image prefix, nonce, endDate, appID, ts. The token itself
            // is only hashed, never put in the body. substring needs at least 256 characters,
            // which compressToBase64 output always has.
            buffer.append(token).append(imageBase64.substring(0, 256)).append(nonce).append(endDate).append(appID).append(ts);

            String salt = sha256(buffer.toString());
            // sha256 returns an empty string when hashing fails, so the request is dropped rather
            // than sent without a salt.
            if (TextUtils.isEmpty(salt)) {
                return null;
            }
            postData.put("salt", salt);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        // The result can be null or empty; both entry points report that as code 20.
        String result = JsonHttpClient.postJson("https://avatar.trtc.tencent-cloud.com/avatar/base/v1/analyze", postData);
        Log.i(TAG, "postForResult result = " + result);
        return result;
    }

    /**
     * 解析分析结果
     *
     * @param response 原始 response
     * @return first 解析后的 FaceDetailAttributesInfo, second 如果失败的提示
     */
    public static Pair parseAnalyzeResult(String response) {
        // Returns a raw Pair; callers cast first to FaceDetailAttributesInfo and second to String.
        return parseResponse(response);
    }

    /**
     * 生成 avatar 数据
     *
     * @param attributesInfo
     * @param avatarPaths
     * @param isMale         是否是男性
     * @param listener
     */
    public static void analyzeAvatar(String attributesInfo, List avatarPaths, boolean isMale, XmagicApi.FaceAttributeListener listener) {
        // Runs on the caller's thread and ends with onError code 40, 50 or 60, or with onFinish.
        parseAndApply(attributesInfo, avatarPaths, isMale, listener);
    }

    /**
     * 人脸分析
     *
     * @param bitmap
     * @param listener
     * @deprecated
     */
    @Deprecated
    public static void analyzeFaceFeature(BeautyController beautyController, Bitmap bitmap,
                                          final XmagicApi.FaceFeatureListener listener) {
        // Authorization is checked synchronously, so an unauthorized call reports error 1 on the
        // caller's thread.
        if (!beautyController.isBeautyAuthorized("face_analyze")) {
            listener.onError(1, "no auth, please update auth by TELicenseCheck");
            return;
        }

        // Each call starts its own thread. Codes 1, 10, 20 and 40 report license, image, network
        // and parse failures, in the order the checks run.
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject faceLicense = TELicenseCheck.getInstance().getFaceAnalyzeLicense();
                if (faceLicense == null) {
                    listener.onError(1, "no license info, please update license by TELicenseCheck");
                    return;
                }

                String encodedBitmap = encodeBitmap(bitmap);
                if (TextUtils.isEmpty(encodedBitmap)) {
                    listener.onError(10, "bitmap invalid");
                    return;
                }
                String result = requestAnalyze(encodedBitmap, faceLicense);
                if (TextUtils.isEmpty(result)) {
                    listener.onError(20, "Network request failed,please check if network is connected");
                    return;
                }
                Pair pair = parseAnalyzeResult(result);
                // first is null exactly when parsing failed, and second then holds the message.
                if (pair.first == null) {
                    listener.onError(40, (String) pair.second);
                } else {
                    listener.onFinish((FaceAttributeParser.FaceDetailAttributesInfo) pair.first);
                }
            }
        }).start();
    }

    /**
     * 生成 avatar 数据
     *
     * @param imagePath
     * @param avatarPaths
     * @param isMale      是否是男性
     * @param listener
     * @deprecated
     */
    @Deprecated
    public static void generateAvatar(BeautyController beautyController, final String imagePath, final List<String> avatarPaths, final boolean isMale, final XmagicApi.FaceAttributeListener listener) {
        // Without a listener there is nowhere to report, so nothing runs.
        if (listener == null) {
            return;
        }

        if (!beautyController.isBeautyAuthorized("face_analyze")) {
            listener.onError(1, "no auth, please update auth by TELicenseCheck");
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The path list is checked here because applyFaceAttributes reads its first
                // element without a check.
                if (avatarPaths == null || avatarPaths.isEmpty()) {
                    listener.onError(5, "avatar resource path empty");
                    return;
                }
                JSONObject faceLicense = TELicenseCheck.getInstance().getFaceAnalyzeLicense();
                if (faceLicense == null) {
                    listener.onError(1, "no license info, please update license by TELicenseCheck");
                    return;
                }

                String encodedBitmap = encodeFile(imagePath);
                if (TextUtils.isEmpty(encodedBitmap)) {
                    listener.onError(10, "bitmap invalid");
                    return;
                }
                String result = requestAnalyze(encodedBitmap, faceLicense);
                if (TextUtils.isEmpty(result)) {
                    listener.onError(20, "Network request failed,please check if network is connected");
                    return;
                }
                // The raw reply goes straight to parsing and avatar building on this same
                // background thread.
                analyzeAvatar(result, avatarPaths, isMale, listener);
            }
        }).start();
    }

    /**
     * Each byte becomes two lowercase hex digits. Masking with 0xff avoids sign extension, and
     * single digits are zero-padded; for example, byte 0x0a gives "0a" and -1 gives "ff". A
     * SHA-256 digest therefore yields 64 characters.
     */
    private static String bytesToHex(byte[] hash) {
        StringBuffer hexString = new StringBuffer();
        for (int i = 0; i < hash.length; i++) {
            String hex = Integer.toHexString(0xff & hash[i]);
            if (hex.length() == 1) {
                hexString.append('0');
            }
            hexString.append(hex);
        }
        return hexString.toString();
    }

    /**
     * Hashes the UTF-8 bytes and returns an empty string if the algorithm or the charset is
     * unavailable.
     */
    private static String sha256(String data) {
        String result = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(data.getBytes("UTF-8"));
            result = bytesToHex(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Builds avatar data from the first avatar path only. The gender-specific default config
     * selection is applied to the source data before any attribute changes. Each attribute is
     * applied only when present: object attributes when non-null, integer ones unless they are -1.
     * Selection attributes switch the chosen option, and slider attributes overwrite values.
     */
    private static void applyFaceAttributes(FaceAttributeParser.FaceDetailAttributesInfo attributesInfo, List<String> avatarPaths, boolean isMale, final XmagicApi.FaceAttributeListener listener) {
        // get(0) needs a non-empty list, which generateAvatar checks before starting its thread.
        String avatarPath = avatarPaths.get(0);
        Map<String, List<AvatarData>> avatarSourceData = AvatarAnimationLoader.loadAvatarData(avatarPath);
        String configJson = FileUtil.readFile(new StringBuilder().append(avatarPath)
                .append(File.separator).append(isMale ? "default_avatar_custom_config_file_male.json" : "default_avatar_custom_config_file_female.json")
                .toString());
        AvatarConfigHelper.applySelection(avatarSourceData, AvatarConfigHelper.fromConfigJson(configJson));

        if (avatarSourceData == null || avatarSourceData.isEmpty()) {
            listener.onError(50, "avatar source data empty");
            return;
        }

        Map<String, List<AvatarFeature>> allFeatureMap = AvatarAnimationLoader.loadAvatarFeatures(avatarPath, isMale);
        if (allFeatureMap == null || allFeatureMap.isEmpty()) {
            listener.onError(60, "avatar feature source data empty");
            return;

        }

        if (attributesInfo.eye != null) {
            applySliderFeature(avatarSourceData, allFeatureMap, "eyes_shape_value", attributesInfo.eye.eyeSize);
        }
        if (attributesInfo.eye != null) {
            // One glass value drives both the glass and lens keys.
            applySelectedFeature(avatarSourceData, allFeatureMap, "glass", attributesInfo.eye.glass);
            applySelectedFeature(avatarSourceData, allFeatureMap, "lens", attributesInfo.eye.glass);
        }

        if (attributesInfo.shape != -1) {
            applySliderFeature(avatarSourceData, allFeatureMap, "face_shape_value", attributesInfo.shape);
        }

        if (attributesInfo.skin != -1) {
            // One skin value sets both skin and neck color.
            applySelectedFeature(avatarSourceData, allFeatureMap, "skin_color", attributesInfo.skin);
            applySelectedFeature(avatarSourceData, allFeatureMap, "neck_color", attributesInfo.skin);
        }

        if (attributesInfo.eyebrow != null) {
            applySliderFeature(avatarSourceData, allFeatureMap, "eyebrow_shape_value", attributesInfo.eyebrow.eyebrowLength);
        }

        if (attributesInfo.moustache != -1) {
            applySelectedFeature(avatarSourceData, allFeatureMap, "beard_makeup", attributesInfo.moustache);
        }

        if (attributesInfo.nose != -1) {
            applySliderFeature(avatarSourceData, allFeatureMap, "nose_shape_value", attributesInfo.nose);
        }

        if (attributesInfo.hair != null) {
            applySelectedFeature(avatarSourceData, allFeatureMap, "hair_style", attributesInfo.hair.length);
        }

        if (attributesInfo.hair != null) {
            applySelectedFeature(avatarSourceData, allFeatureMap, "hair_color", attributesInfo.hair.color);
        }

        if (attributesInfo.hat != null) {
            applySelectedFeature(avatarSourceData, allFeatureMap, "hat", attributesInfo.hat.style);
        }

        // face_type entries are exported only when no face shape came back; otherwise they are
        // left out of the export.
        List<AvatarData> selectedData = collectAvatarData(avatarSourceData, attributesInfo.shape == -1);
        // onFinish runs on whichever thread called this method.
        listener.onFinish(avatarPath, XmagicApi.exportAvatar(selectedData));
    }

    /**
     * Quality 100 keeps full JPEG quality, so size is bounded only by the 1080-pixel cap and the
     * length checks in compressToBase64.
     */
    private static byte[] compressJpeg(Bitmap bmp) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        byte[] buffer = outputStream.toByteArray();
        try {
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return buffer;
    }

    private static void parseAndApply(String response, List<String> avatarPaths, boolean isMale, final XmagicApi.FaceAttributeListener listener) {
        Pair pair = parseResponse(response);
        if (pair.first == null) {
            listener.onError(40, (String) pair.second);
        } else {
            applyFaceAttributes((FaceAttributeParser.FaceDetailAttributesInfo) pair.first, avatarPaths, isMale, listener);
        }
    }

    /**
     * Finds the feature entry whose feature code equals the attribute value and selects the avatar
     * option with that entry's id. With no break, the last matching entry wins. When nothing
     * matches, or the key has no data or features, the current selection is left unchanged.
     */
    private static void applySelectedFeature(Map<String, List<AvatarData>> allKeyMap, Map<String, List<AvatarFeature>> allFeatureMap, String key, int feature) {
        List<AvatarData> avatarDatas = allKeyMap.get(key);
        if (avatarDatas != null && !avatarDatas.isEmpty()) {
            List<AvatarFeature> avatarFeatures = allFeatureMap.get(key);
            if (avatarFeatures != null && !avatarFeatures.isEmpty()) {
                String selectedId = "";
                for (AvatarFeature f : avatarFeatures) {
                    if (f.feature == feature) {
                        selectedId = f.id;
                    }
                }

                if (!TextUtils.isEmpty(selectedId)) {
                    selectById(avatarDatas, selectedId);
                }
            }
        }
    }

    /**
     * Slider counterpart of applySelectedFeature: the last matching entry's values map is copied
     * into every slider item under the key. No match leaves the sliders untouched.
     */
    private static void applySliderFeature(Map<String, List<AvatarData>> allKeyMap, Map<String, List<AvatarFeature>> allFeatureMap, String key, int feature) {
        List<AvatarData> avatarDatas = allKeyMap.get(key);
        if (avatarDatas != null && !avatarDatas.isEmpty()) {
            List<AvatarFeature> avatarFeatures = allFeatureMap.get(key);
            if (avatarFeatures != null && !avatarFeatures.isEmpty()) {
                Map<String, Float> values = null;
                for (AvatarFeature f : avatarFeatures) {
                    if (f.feature == feature) {
                        values = f.values;
                    }
                }

                if (values != null) {
                    applySliderValues(avatarDatas, values);
                }
            }
        }
    }

    /**
     * Flattens the kept items of every key into one list for export and returns null only for a
     * null map. The list order follows the map's iteration order.
     */
    private static List<AvatarData> collectAvatarData(Map<String, List<AvatarData>> allKeyMap, boolean includeFaceType) {
        if (allKeyMap == null) return null;
        List<AvatarData> selectedData = new ArrayList<>();
        for (Map.Entry<String, List<AvatarData>> entry : allKeyMap.entrySet()) {
            if (!includeFaceType && "face_type".equals(entry.getKey())) {
                continue;
            }
            if (entry != null && entry.getValue() != null && entry.getValue().size() != 0) {
                collectSelected(entry.getValue(), selectedData);
            }
        }
        return selectedData;
    }

    /**
     * Type 0 items are options, and only the selected ones are kept. Type 1 items are sliders and
     * are always kept. Other types and null entries are dropped.
     */
    private static void collectSelected(List<AvatarData> avatarDatas, List<AvatarData> selected) {
        for (AvatarData data : avatarDatas) {
            if (data == null) {
                continue;
            }
            if (data.type == 0 && data.selected) {
                selected.add(data);
            } else if (1 == data.type) {
                selected.add(data);
            }
        }
    }

    /**
     * Only keys the slider's value object already has are overwritten, so extra keys from the
     * feature file add no new properties.
     */
    private static void applySliderValues(List<AvatarData> avatarDatas, Map<String, Float> values) {
        for (AvatarData data : avatarDatas) {
            if (data.type == 1 && data.value != null) {
                for (Map.Entry<String, Float> entry : values.entrySet()) {
                    if (entry != null && !TextUtils.isEmpty(entry.getKey()) && data.value.has(entry.getKey())) {
                        Log.e("fixSliderValue", entry.getKey() + "  " + entry.getValue());
                        data.value.addProperty(entry.getKey(), entry.getValue());
                    }
                }
            }
        }
    }

    /**
     * Moves the selection among type 0 options to the first one with the given id, clearing each
     * option it visits. The last previously selected option seen is kept as target. Reaching a
     * match after such an option has been seen ends the loop, and later options keep their state.
     */
    private static void selectById(List<AvatarData> datas, String id) {
        AvatarData selected = null;
        AvatarData target = null;
        for (AvatarData avatarData : datas) {
            if (avatarData.type != 0) {
                continue;
            }

            if (avatarData.selected) {
                target = avatarData;
            }

            avatarData.selected = false;
            if (avatarData.id == null || !avatarData.id.equals(id)) {
                continue;
            }

            if (selected == null) {
                avatarData.selected = true;
                selected = avatarData;
            }

            if (target != null) {
                break;
            }
        }

        // When no option matched, the remembered option is reselected so the key keeps its earlier
        // choice.
        if (selected == null && target != null) {
            target.selected = true;
        }
    }
}
