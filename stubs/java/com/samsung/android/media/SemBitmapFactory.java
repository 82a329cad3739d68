/*
 * Stand-in for the device framework's SemBitmapFactory: decodes through the stock BitmapFactory,
 * which keeps a photo's HDR gain map (API 34 on).
 */
package com.samsung.android.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class SemBitmapFactory {
    public static Bitmap decodeFile(String path, BitmapFactory.Options options) {
        return BitmapFactory.decodeFile(path, options);
    }
}
