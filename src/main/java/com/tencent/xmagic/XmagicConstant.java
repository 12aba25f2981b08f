/*
 * Groups the string keys and small value sets used across the API: feature switches, effect type
 * names, beauty and body parameter keys, segmentation ids, agent names, a custom event key and a
 * device grade enum. Most groups are nested interfaces, whose fields are implicitly public static
 * final. AgentType is a class with explicit constants instead. EffectName extends BeautyConstant,
 * so every beauty key can also be reached through EffectName. BEAUTY_EFF_KEYS gathers 50 of the
 * beauty and body keys into one array, and DeviceLevel carries an explicit rank from 1 to 5.
 */
package com.tencent.xmagic;

public class XmagicConstant {
    /**
     * Feature switch keys are dotted names, except SMART_BEAUTY, which uses an underscore form, so
     * callers should use the constant and not build the string.
     */
    public interface FeatureName {

        /**
         * 同步人脸首帧
         */
        String SYNC_AT_FIRST_FRAME = "sync.at.first.frame";
        /**
         * 智能美颜
         */
        String SMART_BEAUTY = "auto_beauty_switch";
        // AI识别开关
        String BODY_3D_POINT = "ai.body3dpoint.enable";
        /**
         * Field names do not mirror the strings; for example, ANIMOJI_52_EXPRESSION holds
         * ai.3dmmV2.enable.
         */
        String ANIMOJI_52_EXPRESSION = "ai.3dmmV2.enable";
        String AI_FACE_STATIC_FEATURE_ENABLE = "ai.faceStaticFeature.enable";
        String HAND_DETECT = "ai.hand.enable";
        /**
         * Sits among the ai switches but uses the beauty prefix, like the keys in BeautyConstant.
         */
        String WHITEN_ONLY_SKIN_AREA = "beauty.onlyWhitenSkin";
        String SEGMENTATION_SKIN = "ai.segmentation.skin.enable";
        String SEGMENTATION_FACE_BLOCK = "ai.segmentation.faceBlock.enable";


    }

    /**
     * setEffect 使用的特效类型名
     */
    public interface EffectName extends BeautyConstant{


        //一键美妆
        String EFFECT_MAKEUP = "makeup";
        //高级美妆
        String EFFECT_LIGHT_MAKEUP = "light.makeup";
        //道具，动效，滤镜
        String EFFECT_MOTION = "motion";
        //分割枚举值
        String EFFECT_SEGMENTATION = "segmentation";
        //LUT滤镜类型
        String EFFECT_LUT = "lut";

    }

    /**
     * Two fixed segmentation ids, kept as plain strings apart from the effect names in EffectName.
     */
    public interface SegmentationId{
        String CUSTOM_SEG_ID = "video_empty_segmentation";
        String GREENSCREEN_SEG_ID = "video_greenscreen";
    }

    /**
     * Keys are namespaced by prefix (smooth, beauty, basicV7, liquefaction, body, postEffect), and
     * several differ only by a suffix, such as beauty.lutFoundationAlpha and
     * beauty.lutFoundationAlpha2, so each must be used exactly as written.
     */
    public interface BeautyConstant {
        // 默认美颜美型磨皮
        String BEAUTY_SMOOTH = "smooth.smooth";
        // 美白
        String BEAUTY_WHITEN = "beauty.lutFoundationAlpha";
        // 红润
        String BEAUTY_ROSY = "smooth.rosy";
        // 亮肤
        String BEAUTY_CONTRAST = "beauty.imageContrastAlpha";
        // 饱和度
        String BEAUTY_SATURATION = "smooth.saturation";
        // 清晰度
        String BEAUTY_CLEAR = "beauty.lutClearAlpha";
        // 锐化
        String BEAUTY_SHARPEN = "smooth.sharpen";
        // 大眼
        String BEAUTY_ENLARGE_EYE = "basicV7.enlargeEye";
        // 下巴
        String BEAUTY_FACE_JAW = "basicV7.faceJaw";
        // v+脸
        String BEAUTY_FACE_V = "basicV7.vFace";
        // 瘦脸
        String BEAUTY_FACE_THIN = "basicV7.thinFace";
        // 瘦颧骨
        String BEAUTY_FACE_THIN_CHEEKBONE = "basicV7.cheekboneThin";
        // 收下巴
        String BEAUTY_FACE_THIN_CHIN = "basicV7.chin";
        // 短脸
        String BEAUTY_FACE_SHORT = "basicV7.shortFace";
        // 瘦脸型(基础脸型)
        String BEAUTY_FACE_BASIC = "liquefaction.basic3";
        // 额头
        String BEAUTY_FACE_FOREHEAD = "basicV7.forehead";
        // 提亮眼睛
        String BEAUTY_EYE_LIGHTEN = "beauty.eyeLighten";
        // 瞳距
        String BEAUTY_EYE_DISTANCE = "basicV7.eyeDistance";
        // 眼角
        String BEAUTY_EYE_ANGLE = "basicV7.eyeAngle";
        // 眼睛位置
        String BEAUTY_EYE_POSITION = "basicV7.eyePosition";
        // 眼睛宽度
        String BEAUTY_EYE_WIDTH = "basicV7.eyeWidth";
        // 眼睛高度
        String BEAUTY_EYE_HEIGHT = "basicV7.eyeHeight";
        // 眉毛间距
        String BEAUTY_EYEBROW_DISTANCE = "basicV7.eyebrowDistance";
        // 眉毛角度
        String BEAUTY_EYEBROW_ANGLE = "basicV7.eyebrowAngle";
        // 眉毛高度
        String BEAUTY_EYEBROW_HEIGHT = "basicV7.eyebrowHeight";
        // 眉毛长度
        String BEAUTY_EYEBROW_LENGTH = "basicV7.eyebrowLength";
        // 眉毛粗细
        String BEAUTY_EYEBROW_THICKNESS = "basicV7.eyebrowThickness";
        // 眉头
        String BEAUTY_EYEBROW_RIDGE = "basicV7.eyebrowRidge";
        // 鼻梁
        String BEAUTY_NOSE_BRIDGE_WIDTH = "basicV7.noseBridgeWidth";
        // 鼻翼
        String BEAUTY_NOSE_WING = "basicV7.noseWing";
        // 瘦鼻
        String BEAUTY_NOSE_THIN = "basicV7.thinNose";
        // 鼻子长度
        String BEAUTY_NOSE_HEIGHT = "basicV7.noseHeight";
        // 祛皱
        String BEAUTY_FACE_REMOVE_WRINKLE = "beauty.removeWrinkle";
        // 去法令纹
        String BEAUTY_FACE_REMOVE_LAW_LINE = "beauty.removeLawLine";
        // 去眼袋
        String BEAUTY_FACE_REMOVE_EYE_BAGS = "beauty.removeEyeBags";
        // 嘴型大小
        String BEAUTY_MOUTH_SIZE = "basicV7.mouthSize";
        // 嘴型高低
        String BEAUTY_MOUTH_HEIGHT = "basicV7.mouthHeight";
        // 嘴宽窄
        String BEAUTY_MOUTH_WIDTH = "basicV7.mouthWidth";
        // 嘴唇位置
        String BEAUTY_MOUTH_POSITION = "basicV7.mouthPosition";
        // 微笑脸
        String BEAUTY_SMILE_FACE = "basicV7.smileFace";
        // 自然脸
        String BEAUTY_FACE_NATURE = "basicV7.natureFace";
        // 神颜
        String BEAUTY_FACE_GODNESS = "basicV7.godnessFace";
        // 男神颜
        String BEAUTY_FACE_MALE_GOD = "basicV7.maleGodFace";
        // 长腿
        String BODY_LEG_STRETCH = "body.legStretch";
        // 瘦肩
        String BODY_THIN_SHOULDER_STRENGTH = "body.thinShoulderStrength";
        // 瘦腰
        String BODY_WAIST_STRENGTH = "body.waistStrength";
        // 自动瘦身
        String BODY_AUTOTHIN_BODY_STRENGTH = "body.autothinBodyStrength";
        // 瘦腿
        String BODY_SLIM_LEG_STRENGTH = "body.slimLegStrength";
        // 瘦手臂
        String BODY_SLIM_ARM_STRENGTH = "body.slimArmStrength";
        // 瘦头
        String BODY_SLIM_HEAD_STRENGTH = "body.slimHeadStrength";
        // 丰胸
        String BODY_ENLARGE_CHEST_STRENGTH = "body.enlargeChestStrength";


        // 美妆
        //美白
		String BEAUTY_WHITEN_2 = "beauty.lutFoundationAlpha2";
        /**
         * The numbered whitening and black keys are separate from BEAUTY_WHITEN, which is the only
         * whitening key placed in BEAUTY_EFF_KEYS.
         */
        String BEAUTY_WHITEN_3 = "beauty.lutFoundationAlpha3";
        String BEAUTY_BLACK_1 = "beauty.lutBlackAlpha1";
        String BEAUTY_BLACK_2 = "beauty.lutBlackAlpha2";
        //眉毛
        String BEAUTY_EYEBROW_MASK = "beauty.eyesMakeup.mask.eyebrow";
        //眼妆
        String BEAUTY_EYEBALL_MASK = "beauty.eyesMakeup.mask.eyeball";
        /**
         * Eye mask keys share the beauty.eyesMakeup.mask prefix, which is a different namespace
         * from the beauty.faceFeatureEyesMakeup keys further down that name the same eye parts.
         */
        String BEAUTY_EYE_SEQUINS_MASK = "beauty.eyesMakeup.mask.eyeSequins";
        String BEAUTY_EYEWOCAN_MASK = "beauty.eyesMakeup.mask.eyewocan";
        String BEAUTY_EYE_SHADOW_MASK = "beauty.eyesMakeup.mask.eyeShadow";
        String BEAUTY_EYELIDS_MASK = "beauty.eyesMakeup.mask.eyelids";
        String BEAUTY_EYELASH_MASK = "beauty.eyesMakeup.mask.eyelash";
        String BEAUTY_EYE_LINER_MASK = "beauty.eyesMakeup.mask.eyeLiner";
        //口红等唇部妆容
        String BEAUTY_LIPS_LIPS_MASK = "beauty.lips.lipsMask";
        /**
         * The last segment repeats the group name, as in softLight.softLightMask, so the strings
         * must be copied whole.
         */
        String BEAUTY_SOFTLIGHT_SOFTLIGHT_MASK = "beauty.softLight.softLightMask";
        String BEAUTY_MAKEUP_MULTIPLY_MULTIPLY_MASK = "beauty.makeupMultiply.multiplyMask";

        //滤镜
        String BEAUTY_HAIR_COLOR_LUT = "beauty.hairColorLut";
        /**
         * Filter keys; the denoise key uses the postEffect prefix, unlike its neighbours.
         */
        String BEAUTY_IMAGE_TINT = "beauty.imageTint";
        String BEAUTY_IMAGE_BRIGHTNESS = "beauty.imageBrightness";
        String BEAUTY_IMAGE_WARMTH = "beauty.imageWarmth";
        String BEAUTY_IMAGE_DENOISE = "postEffect.denoise";


        //唇彩
        String BEAUTY_MOUTH_LIPSTICK = "beauty.faceFeatureLipsLut";

        //小脸类型
        String BEAUTY_FACE_FEMALE_GOD_ID = "femaleGod";//女神颜
        /**
         * The _ID values are bare names with no namespace, and they are separate strings from the
         * basicV7 face keys such as BEAUTY_FACE_MALE_GOD.
         */
        String BEAUTY_FACE_MALE_GOD_ID = "maleGod";//男神颜
        String BEAUTY_FACE_NATURE_ID = "nature";//自然脸

        //鼻基底
        String BEAUTY_NASION = "basicV7.nasion";

        /**
         * These keys use beauty.faceFeature prefixes and are kept apart from the mask keys above.
         */
        String BEAUTY_FACE_SOFTLIGHT = "beauty.faceFeatureSoftlight";
        String BEAUTY_FACE_RED_CHEEK = "beauty.faceFeatureRedCheek";
        String BEAUTY_FACE_MAKEUP_EYELIDS = "beauty.faceFeatureEyesMakeup.eyelids";
        String BEAUTY_FACE_MAKEUP_EYELASH = "beauty.faceFeatureEyesMakeup.eyelash";
        String BEAUTY_FACE_MAKEUP_EYEBROW = "beauty.faceFeatureEyesMakeup.eyebrow";
        String BEAUTY_FACE_MAKEUP_EYEBALL = "beauty.faceFeatureEyesMakeup.eyeball";
        String BEAUTY_FACE_MAKEUP_EYE_SEQUINS = "beauty.faceFeatureEyesMakeup.eyeSequins";
        String BEAUTY_FACE_MAKEUP_EYEWOCAN = "beauty.faceFeatureEyesMakeup.eyewocan";
        String BEAUTY_FACE_MAKEUP_EYE_SHADOW = "beauty.faceFeatureEyesMakeup.eyeShadow";
        String BEAUTY_FACE_MAKEUP_EYE_LINER = "beauty.faceFeatureEyesMakeup.eyeLiner";
        // 美牙
        String BEAUTY_TOOTH_WHITEN = "beauty.toothWhiten";

        /**
         * Holds 50 keys in its own order: BEAUTY_EYEBROW_ANGLE comes before
         * BEAUTY_EYEBROW_DISTANCE, and BEAUTY_TOOTH_WHITEN sits among the removal keys. It leaves
         * out BEAUTY_EYE_POSITION, BEAUTY_NOSE_BRIDGE_WIDTH, BEAUTY_NASION and every makeup,
         * filter, lipstick, face feature and _ID key, so code that walks the array never meets
         * those. The field is final, but as with any Java array its elements stay writable.
         */
        String[] BEAUTY_EFF_KEYS = {BEAUTY_SMOOTH, BEAUTY_WHITEN, BEAUTY_ROSY, BEAUTY_CONTRAST, BEAUTY_SATURATION
                , BEAUTY_CLEAR, BEAUTY_SHARPEN, BEAUTY_ENLARGE_EYE, BEAUTY_FACE_JAW, BEAUTY_FACE_V, BEAUTY_FACE_THIN
                , BEAUTY_FACE_THIN_CHEEKBONE, BEAUTY_FACE_THIN_CHIN, BEAUTY_FACE_SHORT, BEAUTY_FACE_BASIC, BEAUTY_FACE_FOREHEAD
                , BEAUTY_EYE_LIGHTEN, BEAUTY_EYE_DISTANCE, BEAUTY_EYE_ANGLE, BEAUTY_EYE_WIDTH, BEAUTY_EYE_HEIGHT
                , BEAUTY_EYEBROW_ANGLE, BEAUTY_EYEBROW_DISTANCE, BEAUTY_EYEBROW_HEIGHT, BEAUTY_EYEBROW_LENGTH
                , BEAUTY_EYEBROW_THICKNESS, BEAUTY_EYEBROW_RIDGE, BEAUTY_NOSE_THIN, BEAUTY_NOSE_WING, BEAUTY_NOSE_HEIGHT
                , BEAUTY_TOOTH_WHITEN, BEAUTY_FACE_REMOVE_WRINKLE, BEAUTY_FACE_REMOVE_LAW_LINE, BEAUTY_FACE_REMOVE_EYE_BAGS
                , BEAUTY_MOUTH_SIZE, BEAUTY_MOUTH_HEIGHT, BEAUTY_MOUTH_WIDTH, BEAUTY_MOUTH_POSITION, BEAUTY_SMILE_FACE
                , BEAUTY_FACE_NATURE, BEAUTY_FACE_GODNESS, BEAUTY_FACE_MALE_GOD, BODY_LEG_STRETCH
                , BODY_THIN_SHOULDER_STRENGTH, BODY_WAIST_STRENGTH, BODY_AUTOTHIN_BODY_STRENGTH, BODY_SLIM_LEG_STRENGTH
                , BODY_SLIM_ARM_STRENGTH, BODY_SLIM_HEAD_STRENGTH, BODY_ENLARGE_CHEST_STRENGTH
        };
    }

    /**
     * Kept outside BeautyConstant, so this key cannot be reached through EffectName and is not in
     * BEAUTY_EFF_KEYS.
     */
    public interface MakeUpEffKey{
        // 默认美妆合集妆容 下的 整体美妆强度取值key
        String MAKEUP_EFF_KEY = "makeup.strength";
    }

    /**
     * Each value equals its field name, except ACE_3D_AGENT.
     */
    public static class AgentType{
        public static final String HEAD_SEG_AGENT = "HEAD_SEG_AGENT";
        public static final String HAIR_SEG_AGENT = "HAIR_SEG_AGENT";
        public static final String BODY3D_POINT_AGENT = "BODY3D_POINT_AGENT";
        public static final String BODY_AGENT = "BODY_AGENT";
        public static final String HAND_AGENT = "HAND_AGENT";

        public static final String BG_SEG_AGENT = "BG_SEG_AGENT";
        public static final String BG_WX_SEG_AGENT = "BG_WX_SEG_AGENT";

        /**
         * Its value breaks the pattern of the other agent names, so matching by field name would
         * not find it.
         */
        public static final String ACE_3D_AGENT = "Ace_3d_Engine";
    }

    /**
     * Custom event keys
     */
    public interface CustomEventKey {
        /**
         * Controls whether to enable avatar idle expressions
         */
        String ENABLE_AVATAR_IDLE_EXPRESSION = "event.script.lightsdk.CustomEvent.EnableAvatarIdleExpression";
    }

    /**
     * device能力等级：DEVICE_LEVEL_VERY_LOW < DEVICE_LEVEL_LOW < DEVICE_LEVEL_MIDDLE < DEVICE_LEVEL_MIDDLE_HIGH < DEVICE_LEVEL_HIGH
     */
    public enum DeviceLevel {
        /**
         * Ranks run from 1 for DEVICE_LEVEL_VERY_LOW to 5 for DEVICE_LEVEL_HIGH, always one above
         * the ordinal; for example, DEVICE_LEVEL_MIDDLE has ordinal 2 and value 3. Comparing by
         * value or by ordinal gives the same order as the declaration.
         */
        DEVICE_LEVEL_VERY_LOW(1),
        DEVICE_LEVEL_LOW(2),
        DEVICE_LEVEL_MIDDLE(3),
        DEVICE_LEVEL_MIDDLE_HIGH(4),
        DEVICE_LEVEL_HIGH(5);

        /**
         * Fixed per constant by its declaration and never changed after construction.
         */
        private final int value;

        DeviceLevel(int i) {
            this.value = i;
        }

        /**
         * Returns the declared rank; to turn a stored int back into a constant, scan values() for
         * a matching getValue.
         */
        public  int getValue() {
            return value;
        }
    }
}
