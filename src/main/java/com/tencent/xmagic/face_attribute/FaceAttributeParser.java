/*
 * Reads a face-analysis JSON result into plain attribute objects, taking only the first entry of
 * FaceDetailInfos. Each nested class has a static parse that builds an instance from a JSONObject
 * with opt* lookups, so absent keys never throw and fall back to defaults. Every categorical field
 * passes through ConfidentType, which keeps the reported Type only when its Probability exceeds
 * 0.8 and otherwise returns -1, while Age and Smile are read as raw integers.
 */
package com.tencent.xmagic.face_attribute;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析人脸属性信息
 */
public class FaceAttributeParser {
    /**
     * Returns null for a null result, for a missing or empty FaceDetailInfos array, or when the
     * first element is not an object, since that yields an item with no attributes; later faces in
     * the array are ignored.
     */
    public static FaceDetailAttributesInfo parseFaceAttributes(JSONObject result) {
        if (result == null)
            return null;
        JSONArray array = result.optJSONArray("FaceDetailInfos");
        if (array != null && array.length() > 0) {
            return FaceDetailItem.getAttributes(FaceDetailItem.parse(array.optJSONObject(0)));
        }
        return null;
    }

    /**
     * 人脸详细信息
     */
    public static class FaceDetailItem {
        /**
         * Filled from FaceRect during parsing, but no accessor in this class exposes it.
         */
        private FaceRect faceRect;
        private FaceDetailAttributesInfo attributes;

        private FaceDetailItem() {

        }

        public static FaceDetailItem parse(JSONObject object) {
            return parseFromJson(object);
        }

        /**
         * A null object yields an item whose rect and attributes are both null.
         */
        private static FaceDetailItem parseFromJson(JSONObject object) {
            FaceDetailItem item = new FaceDetailItem();
            if (object != null) {
                item.faceRect = FaceRect.parse(object.optJSONObject("FaceRect"));
                item.attributes = FaceDetailAttributesInfo.parse(object.optJSONObject("FaceDetailAttributesInfo"));
            }
            return item;
        }

        public static FaceDetailAttributesInfo getAttributes(FaceDetailItem item) {
            return item.attributes;
        }
    }

    /**
     * 人脸属性信息
     * <p>
     * Age、Smile 为原始数值，其余整型字段为类型编号，置信度不高于 0.8 时为 -1
     */
    public static class FaceDetailAttributesInfo {

        public int age;
        public int emotion;
        public Eye eye;
        public Eyebrow eyebrow;
        public int gender;
        public Hair hair;
        public Hat hat;
        public int mask;
        public int moustache;
        public int nose;
        public int shape;
        public int skin;
        public int smile;

        public static FaceDetailAttributesInfo parse(JSONObject object) {
            return parseFromJson(object);
        }

        /**
         * A null object leaves every field at its Java default, ints 0 and nested objects null;
         * when the object exists, a missing categorical key gives -1 via ConfidentType, while a
         * missing Eye, Eyebrow, Hair or Hat key gives an instance whose fields are all 0.
         */
        private static FaceDetailAttributesInfo parseFromJson(JSONObject object) {
            FaceDetailAttributesInfo info = new FaceDetailAttributesInfo();
            if (object != null) {
                // Age and Smile skip the confidence filter and default to 0 when absent.
                info.age = object.optInt("Age", 0);
                info.emotion = ConfidentType.parse(object.optJSONObject("Emotion"));
                info.eye = Eye.parse(object.optJSONObject("Eye"));
                info.eyebrow = Eyebrow.parse(object.optJSONObject("Eyebrow"));
                info.gender = ConfidentType.parse(object.optJSONObject("Gender"));
                info.hair = Hair.parse(object.optJSONObject("Hair"));
                info.hat = Hat.parse(object.optJSONObject("Hat"));
                info.mask = ConfidentType.parse(object.optJSONObject("Mask"));
                info.moustache = ConfidentType.parse(object.optJSONObject("Moustache"));
                info.nose = ConfidentType.parse(object.optJSONObject("Nose"));
                info.shape = ConfidentType.parse(object.optJSONObject("Shape"));
                info.skin = ConfidentType.parse(object.optJSONObject("Skin"));
                info.smile = object.optInt("Smile", 0);
            }
            return info;
        }

    }

    public static class FaceRect {
        public int width;
        public int height;

        private FaceRect() {

        }

        /**
         * Missing Width or Height read as 0, and a null object gives a 0 by 0 rect.
         */
        public static FaceRect parse(JSONObject object) {
            FaceRect rect = new FaceRect();
            if (object != null) {
                rect.width = object.optInt("Width");
                rect.height = object.optInt("Height");
            }
            return rect;
        }

    }

    public static class Eye {
        public int eyelidType;
        public int eyeSize;
        public int glass;
        public int eyeOpen;

        /**
         * Each eye trait goes through the confidence filter, so a missing sub-key inside a present
         * Eye object gives -1.
         */
        public static Eye parse(JSONObject object) {
            Eye eye = new Eye();
            if (object != null) {
                eye.eyelidType = ConfidentType.parse(object.optJSONObject("EyelidType"));
                eye.eyeSize = ConfidentType.parse(object.optJSONObject("EyeSize"));
                eye.glass = ConfidentType.parse(object.optJSONObject("Glass"));
                eye.eyeOpen = ConfidentType.parse(object.optJSONObject("EyeOpen"));
            }
            return eye;
        }

    }

    public static class Eyebrow {
        public int eyebrowLength;
        public int eyebrowDensity;
        public int eyebrowCurve;

        public static Eyebrow parse(JSONObject object) {
            Eyebrow eyebrow = new Eyebrow();
            if (object != null) {
                eyebrow.eyebrowLength = ConfidentType.parse(object.optJSONObject("EyebrowLength"));
                eyebrow.eyebrowDensity = ConfidentType.parse(object.optJSONObject("EyebrowDensity"));
                eyebrow.eyebrowCurve = ConfidentType.parse(object.optJSONObject("EyebrowCurve"));
            }
            return eyebrow;
        }

    }

    public static class Hair {
        public int length;
        public int bang;
        public int color;

        public static Hair parse(JSONObject object) {
            Hair hair = new Hair();
            if (object != null) {
                hair.length = ConfidentType.parse(object.optJSONObject("Length"));
                hair.bang = ConfidentType.parse(object.optJSONObject("Bang"));
                hair.color = ConfidentType.parse(object.optJSONObject("Color"));
            }
            return hair;
        }
    }

    public static class Hat {
        public int style;
        public int color;

        public static Hat parse(JSONObject object) {
            Hat hat = new Hat();
            if (object != null) {
                hat.style = ConfidentType.parse(object.optJSONObject("Style"));
                hat.color = ConfidentType.parse(object.optJSONObject("Color"));
            }
            return hat;
        }
    }

    /**
     * Wraps one Type and Probability pair and collapses it to a single int, so callers store only
     * the type or -1.
     */
    public static class ConfidentType {
        // 类型
        private int type;
        // 概率
        private float probability;

        private ConfidentType() {

        }

        public static int parse(JSONObject object) {
            return parseFromJson(object);
        }

        /**
         * A null object leaves probability at 0 and returns -1; a missing Probability reads as NaN
         * from optDouble, which fails the comparison and also returns -1.
         */
        private static int parseFromJson(JSONObject object) {
            ConfidentType confidentType = new ConfidentType();
            if (object != null) {
                confidentType.type = object.optInt("Type");
                confidentType.probability = (float) object.optDouble("Probability");
            }
            return confidentType.getConfidentType();
        }

        private int getConfidentType() {
            // The test is strictly greater: Type 3 with Probability 0.85 returns 3, while exactly
            // 0.8 returns -1.
            if (this.probability > 0.80f) {
                return this.type;
            } else {
                // 无法判断即为-1
                return -1;
            }
        }
    }
}
