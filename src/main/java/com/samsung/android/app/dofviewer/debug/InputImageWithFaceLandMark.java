/*
 * Renders the main input image with face landmarks from the given face parameters, through
 * MakeLandMark, under a "_MainInput_LandMark" dump path.
 */
package com.samsung.android.app.dofviewer.debug;

import android.graphics.Bitmap;

import com.samsung.android.app.dofviewer.data.ImageData;
import com.samsung.android.app.dofviewer.engine.DOFEngine;
import com.samsung.android.app.livefocusviewercommonlib.utils.DataUtils;
import com.samsung.android.app.livefocusviewercommonlib.utils.MakeLandMark;
import com.samsung.app.focusshot.portraitlightingeditor.ArcParamFace;

class InputImageWithFaceLandMark extends InputImage {
    public InputImageWithFaceLandMark() {
    }

    @Override
    public Bitmap showInputBitmap(DOFEngine engine, ImageData imageData, ArcParamFace arcAf) {
        // No face or focus arrays are prepared, because the landmark drawing takes its face data
        // from arcAf instead.
        engine.mFocusShotDOF.runDOFParam.dumpPath = DataUtils.dumpPath(engine.mFocusShotDOF.runDOFParam.filePath, "_MainInput_LandMark", true);
        // Uses the input's rotation and size, not the preview size, so the output matches the main
        // input's dimensions.
        return new MakeLandMark().makeLandMark(imageData.mainInput, engine.mFocusShotDOF.dofParam.mImageRotation, engine.mFocusShotDOF.dofParam.mImageInputWidth, engine.mFocusShotDOF.dofParam.mImageInputHeight, arcAf);
    }
}
