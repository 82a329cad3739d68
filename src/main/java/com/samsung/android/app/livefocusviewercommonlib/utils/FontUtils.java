/*
 * Caps a TextView's text size so that system font scaling never enlarges it beyond 1.3 times.
 */
package com.samsung.android.app.livefocusviewercommonlib.utils;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

public class FontUtils {

    private static final float UP_TO_FONT_LARGE_SCALE = 1.3f;

    public static void resizeUpToLarge(Context context, TextView textView) {
        if (textView == null) {
            return;
        }

        float fit = getUpToSize(context, textView.getTextSize(), UP_TO_FONT_LARGE_SCALE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fit);
    }

    /**
     * Example: with fontScale 2.0 and textSize 40px the result is 40 / 2.0 * 1.3 = 26px. A
     * fontScale of 1.3 or below returns textSize unchanged.
     */
    public static float getUpToSize(Context context, float textSize, float upToFontScale) {
        float fontScale = context.getResources().getConfiguration().fontScale;
        return (fontScale > upToFontScale) ? textSize / fontScale * upToFontScale : textSize;
    }
}
