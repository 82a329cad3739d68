/*
 * Stand-in for the portrait SDK's ReWriteEXIF: writes an EXIF orientation code into a saved file.
 */
package com.samsung.android.portrait.imagehandler;

import android.media.ExifInterface;

import java.io.IOException;

public class ReWriteEXIF {
    public static void reWriteOrientation(String path, String orientation) {
        try {
            ExifInterface exif = new ExifInterface(path);
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, orientation);
            exif.saveAttributes();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
