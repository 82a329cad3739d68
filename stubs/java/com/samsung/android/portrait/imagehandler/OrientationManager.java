/*
 * Stand-in for the portrait SDK's OrientationManager: reads a photo's orientation from its EXIF.
 * The image orientation is the EXIF code (1 normal, 3, 6, 8); the device orientation is the
 * rotation in degrees that code stands for (0, 90, 180, 270).
 */
package com.samsung.android.portrait.imagehandler;

import android.media.ExifInterface;

import java.io.IOException;

public class OrientationManager {
    public static int getImageOrientationFromExif(String path) {
        try {
            return new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            return ExifInterface.ORIENTATION_NORMAL;
        }
    }

    public static int getDeviceOrientationFromExif(String path) {
        switch (getImageOrientationFromExif(path)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }
}
