/*
 * Applies one captured PointF to each RuntimeShader it accepts, as the effect's center, start
 * point or end point, chosen by kind.
 */
package com.samsung.android.sesl.visualeffect.lighteffects.guidinglight;

import android.graphics.PointF;
import android.graphics.RuntimeShader;

import java.util.function.Consumer;

public final class GuidingLightPointShaderConsumer implements Consumer {
    /**
     * 0 selects center, 1 selects start point, and any other value selects end point.
     */
    public final int kind;
    public final GuidingLightRenderEffect effect;
    /**
     * The PointF is held by reference, not copied here, so changes made to it before a later
     * accept are what that call passes on.
     */
    public final PointF point;

    public GuidingLightPointShaderConsumer(GuidingLightRenderEffect effect, PointF point, int kind) {
        this.kind = kind;
        this.effect = effect;
        this.point = point;
    }

    @Override
    public final void accept(Object shader) {
        int kind = this.kind;
        GuidingLightRenderEffect effect = this.effect;
        PointF point = this.point;
        switch (kind) {
            case 0:
                GuidingLightRenderEffect.applyCenter(effect, point, (RuntimeShader) shader);
                return;
            case 1:
                GuidingLightRenderEffect.applyStartPoint(effect, point, (RuntimeShader) shader);
                return;
            default:
                GuidingLightRenderEffect.applyEndPoint(effect, point, (RuntimeShader) shader);
                return;
        }
    }
}
