/*
 * Base for the views that render the main input image. Each subclass's showInputBitmap fills the
 * shared arrays through setFocusInfo and setFaceInfo, or skips them, before decoding. By default
 * these allocate zero-filled arrays, and subclasses can override them to load real values.
 */
package com.samsung.android.app.dofviewer.debug;

import android.graphics.Bitmap;

import com.samsung.android.app.dofviewer.data.ImageData;
import com.samsung.android.app.dofviewer.engine.DOFEngine;
import com.samsung.app.focusshot.portraitlightingeditor.ArcParamFace;

import java.lang.reflect.Array;

public abstract class InputImage {
    static final String TAG = "DOFV_ShowInput";
    /**
     * Current and original foreground positions, each with two elements once setFocusInfo runs.
     */
    int[] FGPosition;
    int[] FGPositionOriginal;
    int[][] mFaceInfo;
    int[] mHiddenFocusInfo;

    public abstract Bitmap showInputBitmap(DOFEngine dOFEngine, ImageData imageData, ArcParamFace arcParamFace);

    public void setFocusInfo(DOFEngine engine, ImageData imageData) {
        this.FGPosition = new int[2];
        this.FGPositionOriginal = new int[2];
    }

    /**
     * Default face table of 6 rows by 4 columns and four hidden-focus values, all zero.
     */
    public void setFaceInfo(DOFEngine engine, ImageData imageData) {
        this.mFaceInfo = (int[][]) Array.newInstance(Integer.TYPE, 6, 4);
        this.mHiddenFocusInfo = new int[4];
    }
}
