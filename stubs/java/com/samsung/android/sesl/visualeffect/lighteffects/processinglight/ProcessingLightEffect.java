/*
 * Stand-in for sesl's ProcessingLightEffect (a visual-effect library that is not served): while
 * started, a glow from the edges of the given view, in the config's colour, lies in the view's
 * overlay over its content; stop takes it away.
 */
package com.samsung.android.sesl.visualeffect.lighteffects.processinglight;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class ProcessingLightEffect {
    private final View mTarget;
    private final ProcessingLightConfig mConfig;
    private final View.OnLayoutChangeListener mResize =
            (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> fitGlow();
    private GradientDrawable mGlow;

    public ProcessingLightEffect(Context context, View target, ProcessingLightConfig config) {
        mTarget = target;
        mConfig = config;
    }

    public void start() {
        if (mGlow != null) {
            return;
        }
        mGlow = new GradientDrawable();
        mGlow.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        // Clear in the middle, fading in over the config's reach to its colour at the edges.
        mGlow.setColors(new int[] {Color.TRANSPARENT, Color.TRANSPARENT, mConfig.glowColor},
                new float[] {0f, 1f - mConfig.glowReach, 1f});
        fitGlow();
        mTarget.getOverlay().add(mGlow);
        mTarget.addOnLayoutChangeListener(mResize);
    }

    public void stop() {
        if (mGlow == null) {
            return;
        }
        mTarget.removeOnLayoutChangeListener(mResize);
        mTarget.getOverlay().remove(mGlow);
        mGlow = null;
    }

    private void fitGlow() {
        if (mGlow == null) {
            return;
        }
        int width = mTarget.getWidth();
        int height = mTarget.getHeight();
        mGlow.setBounds(0, 0, width, height);
        mGlow.setGradientRadius(Math.max(1f, (float) Math.hypot(width, height) / 2f));
        mGlow.invalidateSelf();
    }
}
