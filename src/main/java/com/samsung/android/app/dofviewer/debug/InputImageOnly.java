/*
 * Decodes the main input image into a bitmap under a "_MainInput" dump path. It passes the default
 * zeroed face arrays and no focus drawing flag.
 */
package com.samsung.android.app.dofviewer.debug;

import android.graphics.Bitmap;

import com.samsung.android.app.dofviewer.data.ImageData;
import com.samsung.android.app.dofviewer.engine.DOFEngine;
import com.samsung.android.app.livefocusviewercommonlib.utils.DataUtils;
import com.samsung.app.focusshot.portraitlightingeditor.ArcParamFace;

class InputImageOnly extends InputImage {
    public InputImageOnly() {
    }

    @Override
    public Bitmap showInputBitmap(DOFEngine engine, ImageData imageData, ArcParamFace arcAf) {
        // Only face info is set up; setFocusInfo is not called, so the focus-position fields are
        // passed as they stand, which on a fresh instance is null.
        setFaceInfo(engine, imageData);
        engine.mFocusShotDOF.runDOFParam.dumpPath = DataUtils.dumpPath(engine.mFocusShotDOF.runDOFParam.filePath, "_MainInput", true);
        // The false flag matches the other plain views; only the focus-info view passes true.
        return DataUtils.decodeData(imageData.mainInput, engine.mFocusShotDOF.dofParam.mImageRotation, engine.mFocusShotDOF.dofParam.mImageInputWidth, engine.mFocusShotDOF.dofParam.mImageInputHeight, this.FGPosition, this.FGPositionOriginal, imageData.mSEFMetaData.mDofHeader2.mNumberOfFaces, this.mFaceInfo, this.mHiddenFocusInfo, false);
    }
}
