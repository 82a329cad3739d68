/*
 * Receives dynamic-animation updates carrying a value and a velocity, and takes no action on any
 * of them.
 */
package com.samsung.android.sesl.visualeffect.lighteffects.guidinglight;

import androidx.dynamicanimation.animation.DynamicAnimation;

public final class GuidingLightDynamicListener implements DynamicAnimation.OnAnimationUpdateListener {
    @Override
    public final void onAnimationUpdate(DynamicAnimation animation, float value, float velocity) {
    }
}
