/*
 * Feeds each ValueAnimator frame to one of seven static handlers, together with a start and an end
 * fixed at construction. Six handlers are on GuidingLightEffect, covering range, size, offset,
 * scale, width and height; the default is the ripple update on RippleAnimation. Each handler also
 * receives the animator itself, so it can read the animator's current state on every frame.
 */
package com.samsung.android.sesl.visualeffect.lighteffects.guidinglight;

import android.animation.ValueAnimator;

import com.samsung.android.sesl.visualeffect.surfaceeffects.ripple.RippleAnimation;

// Passes a start and end value with each animator update to the handler selected by kind.
public final class GuidingLightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    /**
     * Typed as Object because kinds 0 to 5 need a GuidingLightEffect and the default needs a
     * RippleAnimation. A mismatch throws ClassCastException on the first frame, not at
     * construction.
     */
    public final Object target;
    public final float start;
    public final float end;

    /**
     * The argument order is start, end, kind, then target, unlike the other kind-dispatch classes
     * in this package.
     */
    public GuidingLightUpdateListener(float start, float end, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.start = start;
        this.end = end;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        int kind = this.kind;
        float end = this.end;
        float start = this.start;
        Object target = this.target;
        // The same start and end reach the handler on every frame; only the animator's state
        // changes between calls.
        switch (kind) {
            case 0:
                GuidingLightEffect.applyAnimatedRange((GuidingLightEffect) target, start, end, animator);
                return;
            case 1:
                GuidingLightEffect.applyAnimatedSize((GuidingLightEffect) target, start, end, animator);
                return;
            case 2:
                GuidingLightEffect.applyAnimatedOffset((GuidingLightEffect) target, start, end, animator);
                return;
            case 3:
                GuidingLightEffect.applyAnimatedScale((GuidingLightEffect) target, start, end, animator);
                return;
            case 4:
                GuidingLightEffect.applyAnimatedWidth((GuidingLightEffect) target, start, end, animator);
                return;
            case 5:
                GuidingLightEffect.applyAnimatedHeight((GuidingLightEffect) target, start, end, animator);
                return;
            default:
                // Any kind outside 0 to 5, including negatives, ends up here.
                RippleAnimation.onRippleUpdate((RippleAnimation) target, start, end, animator);
                return;
        }
    }
}
