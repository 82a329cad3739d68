/*
 * Makes a blurred copy of an edit bitmap with the shared Utils.getBlurBitmap helper, and returns
 * null when the source is missing or already recycled. The orientation and hasredit arguments only
 * appear in the debug log and do not change the result.
 */
package com.samsung.android.app.dofviewer.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.samsung.android.app.livefocusviewercommonlib.utils.Utils;

public class CreateBlurBitmapDual {
    private static final String TAG = "DOFV_CreateBlurBitmapDual";
    public static Bitmap createBlurBitmapDual(Bitmap editBitmap, int orientation, Context context, boolean hasredit) {
        Utils.printDebugLog(TAG, "createBlurBitmapDual  1");
        if (editBitmap == null || editBitmap.isRecycled()) {
            return null;
        }
        Utils.printDebugLog(TAG,"createBlurBitmapDual  imageRotation   " + orientation + " hasReditdata : " + hasredit);
        Matrix matrix = new Matrix();
        // An identity Matrix over the full width and height keeps the size and orientation, so the
        // blur input lines up pixel for pixel with editBitmap.
        Bitmap copyBitmap = Bitmap.createBitmap(editBitmap, 0, 0, editBitmap.getWidth(), editBitmap.getHeight(), matrix, true);
        Bitmap blurBitmap = Utils.getBlurBitmap(context, copyBitmap, 1, false);
        return blurBitmap;

    }
}
