/*
 * Lets a render effect push two ints into each RuntimeShader it visits. One path passes them as a
 * size through VibeRenderEffectBase.applySize; the other passes them as an indexed color through
 * RadialGradRenderEffect.applyIndexedColor. Which constructor is called decides the path, because
 * kind is set inside each constructor rather than passed in.
 */
package com.samsung.android.sesl.visualeffect.lighteffects.common.runtimshader;

import android.graphics.RuntimeShader;

import com.samsung.android.sesl.visualeffect.lighteffects.radialgrad.RadialGradRenderEffect;

import java.util.function.Consumer;

// Applies two int values to a shader through the handler selected by kind.
public final class VibeShaderConsumer implements Consumer {
    public final int kind;
    public final int value;
    public final VibeRenderEffectBase renderEffect;
    public final int param;

    /**
     * The (int, effect, int) argument order selects this overload and fixes kind 1. It is the only
     * constructor that requires a RadialGradRenderEffect, which is what lets the cast in accept
     * hold.
     */
    public VibeShaderConsumer(int value, RadialGradRenderEffect renderEffect, int param) {
        this.kind = 1;
        this.value = value;
        this.renderEffect = renderEffect;
        this.param = param;
    }

    /**
     * Putting the effect first selects this overload and kind 0, the size path, which accepts any
     * VibeRenderEffectBase.
     */
    public VibeShaderConsumer(VibeRenderEffectBase renderEffect, int value, int param) {
        this.kind = 0;
        this.renderEffect = renderEffect;
        this.value = value;
        this.param = param;
    }

    @Override
    public final void accept(Object shader) {
        int kind = this.kind;
        int value = this.value;
        VibeRenderEffectBase renderEffect = this.renderEffect;
        int param = this.param;
        // Since kind is final and set only by the two constructors, it is always 0 or 1 here.
        switch (kind) {
            case 0:
                VibeRenderEffectBase.applySize(renderEffect, value, param, (RuntimeShader) shader);
                return;
            default:
                // Here value comes before the effect, the reverse of the applySize call above.
                RadialGradRenderEffect.applyIndexedColor(value, (RadialGradRenderEffect) renderEffect, param, (RuntimeShader) shader);
                return;
        }
    }
}
