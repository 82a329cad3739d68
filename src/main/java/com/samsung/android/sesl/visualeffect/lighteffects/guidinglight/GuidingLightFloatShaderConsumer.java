/*
 * Applies one captured float to each RuntimeShader it accepts, by calling one of nineteen static
 * GuidingLightRenderEffect handlers chosen by kind. The effect and the value are fixed at
 * construction, so one instance can be handed to any call that feeds it shaders one by one, and
 * every shader receives the same value.
 */
package com.samsung.android.sesl.visualeffect.lighteffects.guidinglight;

import android.graphics.RuntimeShader;

import java.util.function.Consumer;

public final class GuidingLightFloatShaderConsumer implements Consumer {
    /**
     * Kinds 0 to 17 each map to one handler, in this order: progress, alpha, luminance, radius,
     * width, height, blur, intensity, speed, noise scale, saturation, brightness, offset x, offset
     * y, rotation, scale, density, feather. Every other value, including 18 and negatives, goes to
     * applyTime.
     */
    public final int kind;
    public final GuidingLightRenderEffect effect;
    /**
     * Final, so applying a different value needs a new consumer.
     */
    public final float value;

    /**
     * Kind is the last argument; for example, new GuidingLightFloatShaderConsumer(effect, 0.5f, 6)
     * sends 0.5 to applyBlur for each shader.
     */
    public GuidingLightFloatShaderConsumer(GuidingLightRenderEffect effect, float value, int kind) {
        this.kind = kind;
        this.effect = effect;
        this.value = value;
    }

    @Override
    public final void accept(Object shader) {
        int kind = this.kind;
        GuidingLightRenderEffect effect = this.effect;
        float value = this.value;
        switch (kind) {
            case 0:
                // The cast runs per call, so an item that isn't a RuntimeShader throws
                // ClassCastException here rather than at construction.
                GuidingLightRenderEffect.applyProgress(effect, value, (RuntimeShader) shader);
                return;
            case 1:
                GuidingLightRenderEffect.applyAlpha(effect, value, (RuntimeShader) shader);
                return;
            case 2:
                GuidingLightRenderEffect.applyLuminance(effect, value, (RuntimeShader) shader);
                return;
            case 3:
                GuidingLightRenderEffect.applyRadius(effect, value, (RuntimeShader) shader);
                return;
            case 4:
                GuidingLightRenderEffect.applyWidth(effect, value, (RuntimeShader) shader);
                return;
            case 5:
                GuidingLightRenderEffect.applyHeight(effect, value, (RuntimeShader) shader);
                return;
            case 6:
                GuidingLightRenderEffect.applyBlur(effect, value, (RuntimeShader) shader);
                return;
            case 7:
                GuidingLightRenderEffect.applyIntensity(effect, value, (RuntimeShader) shader);
                return;
            case 8:
                GuidingLightRenderEffect.applySpeed(effect, value, (RuntimeShader) shader);
                return;
            case 9:
                GuidingLightRenderEffect.applyNoiseScale(effect, value, (RuntimeShader) shader);
                return;
            case 10:
                GuidingLightRenderEffect.applySaturation(effect, value, (RuntimeShader) shader);
                return;
            case 11:
                GuidingLightRenderEffect.applyBrightness(effect, value, (RuntimeShader) shader);
                return;
            case 12:
                GuidingLightRenderEffect.applyOffsetX(effect, value, (RuntimeShader) shader);
                return;
            case 13:
                GuidingLightRenderEffect.applyOffsetY(effect, value, (RuntimeShader) shader);
                return;
            case 14:
                GuidingLightRenderEffect.applyRotation(effect, value, (RuntimeShader) shader);
                return;
            case 15:
                GuidingLightRenderEffect.applyScale(effect, value, (RuntimeShader) shader);
                return;
            case 16:
                GuidingLightRenderEffect.applyDensity(effect, value, (RuntimeShader) shader);
                return;
            case 17:
                GuidingLightRenderEffect.applyFeather(effect, value, (RuntimeShader) shader);
                return;
            // A new kind needs its own case above this default; otherwise its number silently
            // calls applyTime.
            default:
                GuidingLightRenderEffect.applyTime(effect, value, (RuntimeShader) shader);
                return;
        }
    }
}
