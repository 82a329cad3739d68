/*
 * Captures a GuidingLightRenderEffect and a Bitmap, so that a later pass over RuntimeShader
 * objects can hand each one to the effect's color, mask or noise bitmap handler, chosen by kind.
 */
package com.samsung.android.sesl.visualeffect.lighteffects.guidinglight;

import android.graphics.Bitmap;
import android.graphics.RuntimeShader;

import java.util.function.Consumer;

public final class GuidingLightBitmapShaderConsumer implements Consumer {
    /**
     * 0 selects color, 1 selects mask, and any other value selects noise.
     */
    public final int kind;
    public final GuidingLightRenderEffect effect;
    /**
     * Held by reference and passed as is on each call.
     */
    public final Bitmap bitmap;

    public GuidingLightBitmapShaderConsumer(GuidingLightRenderEffect effect, Bitmap bitmap, int kind) {
        this.kind = kind;
        this.effect = effect;
        this.bitmap = bitmap;
    }

    @Override
    public final void accept(Object shader) {
        int kind = this.kind;
        GuidingLightRenderEffect effect = this.effect;
        Bitmap bitmap = this.bitmap;
        switch (kind) {
            case 0:
                GuidingLightRenderEffect.applyColorBitmap(effect, bitmap, (RuntimeShader) shader);
                return;
            case 1:
                GuidingLightRenderEffect.applyMaskBitmap(effect, bitmap, (RuntimeShader) shader);
                return;
            default:
                GuidingLightRenderEffect.applyNoiseBitmap(effect, bitmap, (RuntimeShader) shader);
                return;
        }
    }
}
