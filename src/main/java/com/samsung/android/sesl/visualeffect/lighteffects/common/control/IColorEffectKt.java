/*
 * Converts an integer Size into a float PointF, with the width as x and the height as y.
 */
package com.samsung.android.sesl.visualeffect.lighteffects.common.control;

import android.graphics.PointF;
import android.util.Size;

public final class IColorEffectKt {
    public static final PointF toPointF(Size size) {
        return new PointF(size.getWidth(), size.getHeight());
    }
}
