/*
 * Decodes the main input image the same way as the plain input view, then marks the result with
 * makeX. It writes under a "_MainInput_Center" dump path.
 */
package com.samsung.android.app.dofviewer.debug;

import android.graphics.Bitmap;

import com.samsung.android.app.dofviewer.data.ImageData;
import com.samsung.android.app.dofviewer.engine.DOFEngine;
import com.samsung.android.app.livefocusviewercommonlib.utils.DataUtils;
import com.samsung.app.focusshot.portraitlightingeditor.ArcParamFace;

class InputImageWithCenter extends InputImage {
    public InputImageWithCenter() {
    }

    @Override
    public Bitmap showInputBitmap(DOFEngine engine, ImageData imageData, ArcParamFace arcAf) {
        // Fills the default zeroed face arrays; focus-position fields are not set here and are
        // passed as they stand.
        setFaceInfo(engine, imageData);
        engine.mFocusShotDOF.runDOFParam.dumpPath = DataUtils.dumpPath(engine.mFocusShotDOF.runDOFParam.filePath, "_MainInput_Center", true);
        // makeX is applied to the freshly decoded bitmap, so the mark sits on the decoded image,
        // not on any caller-supplied bitmap.
        return DataUtils.makeX(DataUtils.decodeData(imageData.mainInput, engine.mFocusShotDOF.dofParam.mImageRotation, engine.mFocusShotDOF.dofParam.mImageInputWidth, engine.mFocusShotDOF.dofParam.mImageInputHeight, this.FGPosition, this.FGPositionOriginal, imageData.mSEFMetaData.mDofHeader2.mNumberOfFaces, this.mFaceInfo, this.mHiddenFocusInfo, false));
    }
}
