/*
 * Maps TextureFormat enum ordinals to small case numbers for switch statements: Texure2D gives 1
 * and Texture_Oes gives 2, while any other constant stays 0.
 */
package app.gl;

import com.effectsar.labcv.effectsdk.EffectsSDKEffectConstants;

public abstract class TextureFormatMapping {
    public static final int[] $SwitchMap$com$effectsar$labcv$effectsdk$EffectsSDKEffectConstants$TextureFormat = new int[EffectsSDKEffectConstants.TextureFormat.values().length];

    static {
        // NoSuchFieldError is caught so that a library lacking one of these constants leaves its
        // slot at 0 instead of failing class initialization.
        try {
            $SwitchMap$com$effectsar$labcv$effectsdk$EffectsSDKEffectConstants$TextureFormat[EffectsSDKEffectConstants.TextureFormat.Texure2D.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$effectsar$labcv$effectsdk$EffectsSDKEffectConstants$TextureFormat[EffectsSDKEffectConstants.TextureFormat.Texture_Oes.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
