/*
 * Steps through the image's depth-related buffers one per call, using the engine's
 * runDOFParam.debugTOF field as the step counter. Each call shows a titled information dialog for
 * the current step. When that step's buffer is present, it sets debug mode and a suffixed dump
 * path and returns the buffer decoded into a bitmap. If the buffer is missing, it shows a "No …"
 * title and returns null. For example, with depth1, depth3 and depth4 present but depth2 null,
 * calls starting from 0 show Depth (counter 1), then TOF (2), then TOFCONF (0), then Depth again.
 */
package com.samsung.android.app.dofviewer.debug;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;

import com.samsung.android.app.dofviewer.data.ImageData;
import com.samsung.android.app.dofviewer.engine.DOFEngine;
import com.samsung.android.app.livefocusviewercommonlib.utils.DataUtils;

public class DebugDepth {
    private static final String TAG = "DOFV_DebugDepth";

    public Bitmap debugDepth(Activity activity, ImageData imageData, DOFEngine engine) {
        // Clears both input toggles so a later sub-input or input view starts from its first
        // state.
        engine.mFocusShotDOF.runDOFParam.input1_X = 0;
        engine.mFocusShotDOF.runDOFParam.input2_X = 0;
        DisplayInfoDialogue displayInfoDialogue = new DisplayInfoDialogue();

        if (engine.mFocusShotDOF.runDOFParam.debugTOF == 0) {
            // Advances the counter before the null check, so even a missing depth1 moves the next
            // call on to the depth2 or TOF step.
            engine.mFocusShotDOF.runDOFParam.debugTOF = 1;
            if (imageData.depthData1 == null) {
                displayInfoDialogue.displayInfoDialogue(activity, null, null, imageData, engine, "-X- No Depth -X-");
            } else {
                engine.mFocusShotDOF.runDOFParam.isDebugMode = true;
                engine.mFocusShotDOF.runDOFParam.dumpPath = DataUtils.dumpPath(engine.mFocusShotDOF.runDOFParam.filePath, "_Depth", true);
                displayInfoDialogue.displayInfoDialogue(activity, null, null, imageData, engine, "Depth");
                // Decodes 8-bit depth using only the first entry of the header's depth-map width
                // and height arrays, scaled to the preview bitmap size and rotation.
                return DataUtils.decode8bit(imageData.depthData1, engine.mFocusShotDOF.dofParam.mImageRotation, imageData.mSEFMetaData.mDofHeader2.mDepthMapWidth[0], imageData.mSEFMetaData.mDofHeader2.mDepthMapHeight[0], engine.mFocusShotDOF.dofParam.mPreviewBitmapWidth, engine.mFocusShotDOF.dofParam.mPreviewBitmapHeight, false);
            }
        } else if (engine.mFocusShotDOF.runDOFParam.debugTOF == 1) {
            // When depth2 exists, the TOF buffers are skipped and the counter goes back to 0, so
            // the cycle is only Depth then depth2.
            if (imageData.depthData2 != null) {
                Log.i(TAG, "SRIB depth2");
                engine.mFocusShotDOF.runDOFParam.debugTOF = 0;
                engine.mFocusShotDOF.runDOFParam.isDebugMode = true;
                engine.mFocusShotDOF.runDOFParam.dumpPath = DataUtils.dumpPath(engine.mFocusShotDOF.runDOFParam.filePath, "_Depth_2", true);
                displayInfoDialogue.displayInfoDialogue(activity, null, null, imageData, engine, "SRIB depth2");
                return DataUtils.decode8bit(imageData.depthData2, engine.mFocusShotDOF.dofParam.mImageRotation, imageData.mSEFMetaData.mDofHeader2.mDepthMapWidth[0], imageData.mSEFMetaData.mDofHeader2.mDepthMapHeight[0], engine.mFocusShotDOF.dofParam.mPreviewBitmapWidth, engine.mFocusShotDOF.dofParam.mPreviewBitmapHeight, false);
            } else if (imageData.depthData3 == null) {
                // With neither depth2 nor depth3, the cycle resets to Depth on the next call.
                engine.mFocusShotDOF.runDOFParam.debugTOF = 0;
                displayInfoDialogue.displayInfoDialogue(activity, null, null, imageData, engine, "No TOF");
            } else {
                // Counter 2 makes the next call take the final branch, which shows the TOF
                // confidence buffer.
                engine.mFocusShotDOF.runDOFParam.debugTOF = 2;
                engine.mFocusShotDOF.runDOFParam.isDebugMode = true;
                engine.mFocusShotDOF.runDOFParam.dumpPath = DataUtils.dumpPath(engine.mFocusShotDOF.runDOFParam.filePath, "_ToF", true);
                displayInfoDialogue.displayInfoDialogue(activity, null, null, imageData, engine, "TOF");
                return DataUtils.decodeToF(imageData.depthData3, engine.mFocusShotDOF.dofParam.mImageRotation, engine.mFocusShotDOF.dofParam.mPreviewBitmapWidth, engine.mFocusShotDOF.dofParam.mPreviewBitmapHeight);
            }
        } else {
            // Every counter value other than 0 and 1 ends here and restarts the cycle, whether or
            // not depth4 is present.
            engine.mFocusShotDOF.runDOFParam.debugTOF = 0;
            if (imageData.depthData4 == null) {
                displayInfoDialogue.displayInfoDialogue(activity, null, null, imageData, engine, "No TOFCONF");
            } else {
                engine.mFocusShotDOF.runDOFParam.isDebugMode = true;
                engine.mFocusShotDOF.runDOFParam.dumpPath = DataUtils.dumpPath(engine.mFocusShotDOF.runDOFParam.filePath, "_TOFCONF", true);
                displayInfoDialogue.displayInfoDialogue(activity, null, null, imageData, engine, "TOFCONF");
                return DataUtils.decodeToF(imageData.depthData4, engine.mFocusShotDOF.dofParam.mImageRotation, engine.mFocusShotDOF.dofParam.mPreviewBitmapWidth, engine.mFocusShotDOF.dofParam.mPreviewBitmapHeight);
            }
        }
        // Reached only when the chosen step had no buffer to decode.
        return null;
    }
}
