/*
 * Adapts a ValueAnimator update listener so that each frame reaches one static handler, together
 * with a float captured at construction and the animator itself. Kinds 0 to 3 route to
 * GuidingLightEffect handlers; every other kind routes to
 * ProcessingLightEffect.updateFromAnimator.
 */
package com.samsung.android.sesl.visualeffect.lighteffects.guidinglight;

import android.animation.ValueAnimator;

import com.samsung.android.sesl.visualeffect.lighteffects.processinglight.ProcessingLightEffect;

public final class GuidingLightAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    /**
     * Typed as Object because kinds 0 to 3 need a GuidingLightEffect and the default needs a
     * ProcessingLightEffect. The cast happens on every update, so a mismatched pair fails with
     * ClassCastException only once the animation runs.
     */
    public final Object target;
    public final float value;

    public GuidingLightAnimatorListener(Object target, float value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        int kind = this.kind;
        float value = this.value;
        Object target = this.target;
        switch (kind) {
            case 0:
                GuidingLightEffect.scaleLuminanceFromAnimator$lambda$21((GuidingLightEffect) target, value, animator);
                return;
            case 1:
                GuidingLightEffect.scaleLuminanceOnUpdate$lambda$24((GuidingLightEffect) target, value, animator);
                return;
            case 2:
                GuidingLightEffect.scaleLuminanceOnAnimation$lambda$22((GuidingLightEffect) target, value, animator);
                return;
            case 3:
                GuidingLightEffect.scaleHideLuminance$lambda$25((GuidingLightEffect) target, value, animator);
                return;
            default:
                // Any kind outside 0 to 3, including negatives, lands here.
                ProcessingLightEffect.updateFromAnimator((ProcessingLightEffect) target, value, animator);
                return;
        }
    }
}
