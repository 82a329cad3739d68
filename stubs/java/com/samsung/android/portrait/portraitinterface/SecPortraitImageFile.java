/*
 * Stand-in for the portrait SDK's SecPortraitImageFile: an image file handed to the portrait
 * engines. Its size is read from the file's header when asked.
 */
package com.samsung.android.portrait.portraitinterface;

import android.graphics.BitmapFactory;

public class SecPortraitImageFile {
    private final String filePath;

    SecPortraitImageFile(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getWidth() {
        return bounds().outWidth;
    }

    public int getHeight() {
        return bounds().outHeight;
    }

    private BitmapFactory.Options bounds() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        if (filePath != null) {
            BitmapFactory.decodeFile(filePath, options);
        }
        options.outWidth = Math.max(options.outWidth, 0);
        options.outHeight = Math.max(options.outHeight, 0);
        return options;
    }
}
