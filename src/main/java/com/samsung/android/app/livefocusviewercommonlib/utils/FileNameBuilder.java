package com.samsung.android.app.livefocusviewercommonlib.utils;

import java.io.File;

/**
 * Makes a file path that no file in its folder holds yet, from a wanted path such as
 * "/dir/IMG_1_portrait.jpg": the path itself when it is free, else "/dir/IMG_1_portrait(1).jpg",
 * "(2)" and so on.
 */
public class FileNameBuilder {
    private final String mPath;

    public FileNameBuilder(String path) {
        mPath = path;
    }

    public String buildUnique() {
        File file = new File(mPath);
        if (!file.exists()) {
            return mPath;
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        String ext = dot > 0 ? name.substring(dot) : "";
        for (int i = 1; ; i++) {
            File candidate = new File(file.getParentFile(), base + "(" + i + ")" + ext);
            if (!candidate.exists()) {
                return candidate.getPath();
            }
        }
    }
}
