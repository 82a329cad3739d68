/*
 * Turns an EXIF orientation tag into a clockwise rotation in degrees.
 */
package com.samsung.android.app.livefocusviewercommonlib.utils;

import android.media.ExifInterface;

public class GetDegree {

    /**
     * Only the three pure rotation tags map to a nonzero angle. Every other value, flips included,
     * gives 0.
     */
    public static float getDegree( int exifOrientation ) {
        float degrees = 0.0f;
        if ( exifOrientation == ExifInterface.ORIENTATION_ROTATE_90 ) {
            degrees = 90.0f;
        } else if ( exifOrientation == ExifInterface.ORIENTATION_ROTATE_180 ) {
            degrees = 180.0f;
        } else if ( exifOrientation == ExifInterface.ORIENTATION_ROTATE_270 ) {
            degrees = 270.0f;
        }
        return degrees;
    }
}
