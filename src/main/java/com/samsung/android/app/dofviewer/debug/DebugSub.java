/*
 * Toggles between two views of the secondary input, using runDOFParam.input2_X as the toggle. On
 * the first call it decodes the sub input into a bitmap, and on the next it marks the caller's
 * bitmap with makeX. A missing sub input only shows the information dialog and returns null.
 */
package com.samsung.android.app.dofviewer.debug;

import android.app.Activity;
import android.graphics.Bitmap;

import com.samsung.android.app.dofviewer.data.ImageData;
import com.samsung.android.app.dofviewer.engine.DOFEngine;
import com.samsung.android.app.livefocusviewercommonlib.utils.DataUtils;

import java.lang.reflect.Array;

public class DebugSub {
    public Bitmap debugSub(Activity activity, ImageData imageData, DOFEngine engine, Bitmap bitmap) {
        // Resets the other debug views' state, so the depth cycle restarts from its first step
        // afterwards.
        engine.mFocusShotDOF.runDOFParam.input1_X = 0;
        engine.mFocusShotDOF.runDOFParam.debugTOF = 0;
        if (imageData.subInput == null) {
            new DisplayInfoDialogue().displayInfoDialogue(activity, null, null, imageData, engine, null);
            return null;
        } else if (engine.mFocusShotDOF.runDOFParam.input2_X == 1) {
            engine.mFocusShotDOF.runDOFParam.input2_X = 0;
            // Appends "_X" to the current dump path rather than to the file path, so after the
            // first state the name ends "_SubInput…_X".
            engine.mFocusShotDOF.runDOFParam.dumpPath = DataUtils.dumpPath(engine.mFocusShotDOF.runDOFParam.dumpPath, "_X", true);
            return DataUtils.makeX(bitmap);
        } else {
            // A zero-filled 6x4 face table, hidden-focus values and focus position are passed, so
            // decodeData gets no real face or focus data; the same FGPosition array serves as both
            // position arguments.
            int[][] faceInfo = (int[][]) Array.newInstance(Integer.TYPE, 6, 4);
            int[] mHiddenFocusInfo = new int[4];
            int[] FGPosition = new int[2];
            engine.mFocusShotDOF.runDOFParam.isDebugMode = true;
            engine.mFocusShotDOF.runDOFParam.input2_X = 1;
            engine.mFocusShotDOF.runDOFParam.dumpPath = DataUtils.dumpPath(engine.mFocusShotDOF.runDOFParam.filePath, "_SubInput", true);
            // The final false matches the plain input views; only the focus-info view passes true.
            return DataUtils.decodeData(imageData.subInput, engine.mFocusShotDOF.dofParam.mImageRotation, engine.mFocusShotDOF.dofParam.mImageInputWidth, engine.mFocusShotDOF.dofParam.mImageInputHeight, FGPosition, FGPosition, imageData.mSEFMetaData.mDofHeader2.mNumberOfFaces, faceInfo, mHiddenFocusInfo, false);
        }
    }
}
