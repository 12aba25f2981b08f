package com.effectsar.labcv.effectsdk;

/** Stand-in for the effects SDK's constants (com.effectsar.labcv, not served by any repository): the texture formats. */
public final class EffectsSDKEffectConstants {
    private EffectsSDKEffectConstants() {}

    public enum TextureFormat { Texure2D, Texture_Oes }
}
