/*
 * Boosts one theme color by a depth-based amount. The constructor reads a switch, an overlay
 * color, a tint, the target color and the screen density. boostColor then blends the overlay into
 * the target color only, keeping the caller's alpha.
 */
package ui.color;

import com.google.android.material.color.MaterialColors;

import android.content.Context;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;
import com.google.android.material.resources.MaterialAttributes;

public final class ColorBoostHelper {
    public final boolean enabled;
    public final int strength;
    public final int tint;
    public final int threshold;
    public final float density;

    public static final int ROUNDED_SCALE = (int) Math.round(5.1000000000000005);

    public ColorBoostHelper(Context context) {
        // Missing theme attributes fall back to false and 0, so an unset theme leaves boosting
        // off.
        boolean resolveBoolean = MaterialAttributes.resolveBoolean(context, 2130903478, false);

        int resolveInt = MaterialColors.getColor(context, 2130903477, 0);
        int resTint = MaterialColors.getColor(context, 2130903476, 0);
        int resColor = MaterialColors.getColor(context, 2130903327, 0);

        float resources = context.getResources().getDisplayMetrics().density;

        this.enabled = resolveBoolean;
        this.strength = resolveInt;
        this.tint = resTint;
        this.threshold = resColor;
        this.density = resources;
    }

    public final int boostColor(int color, float depth) {

        boolean matchesTarget = false;

        boolean noDepth = false;
        if (this.enabled) {
            // Alpha is forced to 0xff so a translucent copy of the target color still matches.
            int opaque = ColorUtils.setAlphaComponent(color, 0xff);
            if (opaque == this.threshold) {
                matchesTarget = true;
            }
            if (matchesTarget) {
                float density = this.density;
                boolean noDensity = false;

                noDensity = density <= 0.0f;
                if (depth <= 0.0f) {
                    noDepth = true;
                }

                // The amount grows with log(1+depth/density) and is capped at 1. For example,
                // depth 8 at density 2 gives (ln 5·4.5+2)/100 ≈ 0.092. Zero or negative depth or
                // density gives 0.
                float amount = (noDensity || noDepth) ? 0.0f : Math.min(((float) Math.log1p(depth / density) * 4.5f + 2.0f) / 100.0f, 1.0f);

                int alpha = Color.alpha(color);
                int blenderColorAlpha = MaterialColors.layer(ColorUtils.setAlphaComponent(color, 0xff), this.strength, amount);

                // The tint is laid on only when some boost was applied, at alpha 5 of 255 taken
                // from ROUNDED_SCALE.
                if (amount > 0.0f) {
                    int tint = this.tint;
                    if (tint != 0) {
                        blenderColorAlpha = ColorUtils.compositeColors(ColorUtils.setAlphaComponent(tint, ROUNDED_SCALE), blenderColorAlpha);
                    }
                }

                // Restores the caller's original alpha after the opaque blend.
                return ColorUtils.setAlphaComponent(blenderColorAlpha, alpha);
            }
        }

        return color;
    }
}
