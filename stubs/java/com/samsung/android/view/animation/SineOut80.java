/*
 * Stand-in for the device framework's SineOut80 easing: a sine ease-out, 80 % of the curve
 * (the rest linear).
 */
package com.samsung.android.view.animation;

import android.view.animation.Interpolator;

public class SineOut80 implements Interpolator {
    @Override
    public float getInterpolation(float t) {
        return (float) (0.8 * Math.sin(t * Math.PI / 2) + 0.2 * t);
    }
}
