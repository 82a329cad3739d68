/*
 * Decodes the main input image with real focus and face data drawn in. Unlike its siblings, it
 * overrides both setup methods to load values from the engine and the image's headers before
 * decoding. The foreground position comes from the engine's fgInfo, and the original position
 * comes from the core data header, or -1 when there is no core data. Face rows and hidden-focus
 * bounds come from the meta data header.
 */
package com.samsung.android.app.dofviewer.debug;

import android.graphics.Bitmap;
import android.util.Log;

import com.samsung.android.app.dofviewer.data.ImageData;
import com.samsung.android.app.dofviewer.engine.DOFEngine;
import com.samsung.android.app.livefocusviewercommonlib.utils.DataUtils;
import com.samsung.app.focusshot.portraitlightingeditor.ArcParamFace;

import java.lang.reflect.Array;

class InputImageWithFocusInfo extends InputImage {
    public InputImageWithFocusInfo() {
    }

    @Override
    public Bitmap showInputBitmap(DOFEngine engine, ImageData imageData, ArcParamFace arcAf) {
        // Both setup calls must run before decodeData, which reads all four arrays filled here.
        setFocusInfo(engine, imageData);
        setFaceInfo(engine, imageData);
        engine.mFocusShotDOF.runDOFParam.dumpPath = DataUtils.dumpPath(engine.mFocusShotDOF.runDOFParam.filePath, "_MainInput_Focus", true);
        // The true flag is the only difference in the decode call from the plain and center views.
        return DataUtils.decodeData(imageData.mainInput, engine.mFocusShotDOF.dofParam.mImageRotation, engine.mFocusShotDOF.dofParam.mImageInputWidth, engine.mFocusShotDOF.dofParam.mImageInputHeight, this.FGPosition, this.FGPositionOriginal, imageData.mSEFMetaData.mDofHeader2.mNumberOfFaces, this.mFaceInfo, this.mHiddenFocusInfo, true);
    }

    @Override
    public void setFocusInfo(DOFEngine engine, ImageData imageData) {
        this.FGPosition = new int[2];
        this.FGPosition[0] = engine.mFocusShotDOF.fgInfo.si_x;
        this.FGPosition[1] = engine.mFocusShotDOF.fgInfo.si_y;
        this.FGPositionOriginal = new int[2];
        // With core data, the field points at the header's own array rather than a copy, so writes
        // through it reach the core data.
        if (imageData.mSEFCoreData != null) {
            this.FGPositionOriginal = imageData.mSEFCoreData.mHeader.mFGPositionOriginal;
            return;
        }
        // Without core data, -1 in both slots stands for no original position.
        this.FGPositionOriginal[0] = -1;
        this.FGPositionOriginal[1] = -1;
    }

    @Override
    public void setFaceInfo(DOFEngine engine, ImageData imageData) {
        int mFaceSize;
        // Header minor version 3 or higher holds 12 face rows; earlier versions hold 6.
        if (imageData.mSEFMetaData.mDofHeader1.ver_minor > 2) {
            mFaceSize = 12;
        } else {
            mFaceSize = 6;
        }
        // Each row has 13 columns, so the header's face array must be at least mFaceSize by 13
        // when faces are present, or the copy throws.
        this.mFaceInfo = (int[][]) Array.newInstance(Integer.TYPE, mFaceSize, 13);
        // With zero faces the table stays all zeros and the header array is not read.
        if (imageData.mSEFMetaData.mDofHeader2.mNumberOfFaces > 0) {
            for (int i = 0; i < mFaceSize; i++) {
                for (int j = 0; j < 13; j++) {
                    this.mFaceInfo[i][j] = imageData.mSEFMetaData.mDofHeader2.mFaceInfo[i][j];
                }
            }
        }
        // Loaded in the order left, top, right, bottom, matching the log line below.
        this.mHiddenFocusInfo = new int[4];
        this.mHiddenFocusInfo[0] = imageData.mSEFMetaData.mDofHeader2.mHiddenFocusLeft;
        this.mHiddenFocusInfo[1] = imageData.mSEFMetaData.mDofHeader2.mHiddenFocusTop;
        this.mHiddenFocusInfo[2] = imageData.mSEFMetaData.mDofHeader2.mHiddenFocusRight;
        this.mHiddenFocusInfo[3] = imageData.mSEFMetaData.mDofHeader2.mHiddenFocusBottom;
        Log.i(TAG, "load hiddenFocus " + this.mHiddenFocusInfo[0] + " " + this.mHiddenFocusInfo[1] + " " + this.mHiddenFocusInfo[2] + " " + this.mHiddenFocusInfo[3]);
    }
}
