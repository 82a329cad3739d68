/*
 * Stand-in for the portrait SDK's SecPortraitImageFileBuilder, which makes a SecPortraitImageFile.
 */
package com.samsung.android.portrait.portraitinterface;

public class SecPortraitImageFileBuilder {
    private String filePath;

    public SecPortraitImageFileBuilder filePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public SecPortraitImageFile buildImageFile() {
        return new SecPortraitImageFile(filePath);
    }
}
