/*
 * Stand-in for the device framework's SineInOut80 easing: a sine ease-in-out, 80 % of the curve
 * (the rest linear).
 */
package com.samsung.android.view.animation;

import android.view.animation.Interpolator;

public class SineInOut80 implements Interpolator {
    @Override
    public float getInterpolation(float t) {
        return (float) (0.8 * (1 - Math.cos(t * Math.PI)) / 2 + 0.2 * t);
    }
}
