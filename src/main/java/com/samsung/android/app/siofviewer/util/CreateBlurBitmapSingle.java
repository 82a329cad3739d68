/*
 * Returns the bitmap that Utils.getBlurBitmap builds from the input, or null when the input is
 * missing or already recycled.
 */
package com.samsung.android.app.siofviewer.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.samsung.android.app.livefocusviewercommonlib.utils.Utils;

public class CreateBlurBitmapSingle {
    static final String TAG = "DOFViewerApp";

    public static Bitmap createBlurBitmapSingle(Bitmap inputBitmap, Context context) {
        // A recycled bitmap's pixels can no longer be read, so it is turned away before the blur
        // helper sees it.
        if (inputBitmap == null || inputBitmap.isRecycled()) {
            return null;
        } else {
            Log.i(TAG, "createBlurBitmapSingle");
            return Utils.getBlurBitmap(context, inputBitmap, 1, false);
        }
    }
}
