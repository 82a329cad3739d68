/*
 * Factory helpers returning a new empty Rect or a new Size of the given dimensions.
 */
package com.samsung.android.app.dofviewer.main;

import android.graphics.Rect;
import android.util.Size;

public class SliderWidgetUtil {

    public static Rect create() {
        return new Rect();
    }

    public static Size create(int width, int height) {
        return new Size(width, height);
    }
}
