/*
 * Stand-in for the device framework's SemPathRenderingDrawable: a drawable that holds the bitmap
 * its paths were rendered into.
 */
package com.samsung.android.graphics.spr;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public class SemPathRenderingDrawable extends BitmapDrawable {
    public SemPathRenderingDrawable(Resources res, Bitmap rendered) {
        super(res, rendered);
    }
}
