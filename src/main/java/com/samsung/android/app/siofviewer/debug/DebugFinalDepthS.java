/*
 * Renders the final depth map for the debug view. It works like the other depth views but takes
 * its width and height from the engine's dofParam rather than the parsed header, and uses the dump
 * label Depth_Final. When input or data is missing, it shows the info dialog and returns null.
 */
package com.samsung.android.app.siofviewer.debug;

import android.app.Activity;
import android.graphics.Bitmap;

import com.samsung.android.app.livefocusviewercommonlib.utils.DataUtils;
import com.samsung.android.app.siofviewer.data.ImageDataS;
import com.samsung.android.app.siofviewer.engine.SIOFEngine;

public class DebugFinalDepthS {

    public Bitmap debugFinalDepth(Activity activity, ImageDataS mInput, SIOFEngine mEngine, boolean rotateRedraw) {

        // Resetting input_x sends the input view back to its plain first state.
        mEngine.mFocusShotSIOF.runDOFParam.input_x = 0;
        Bitmap mBitmap = null;
        DisplayInfoDialogueS infoDialogueS = new DisplayInfoDialogueS();
        if (mInput != null && mInput.finalDepthData.getData() != null) {

            mEngine.mFocusShotSIOF.runDOFParam.isDebugMode = true;
            mEngine.mFocusShotSIOF.runDOFParam.dumpPath = DataUtils.dumpPath(mEngine.mFocusShotSIOF.dofParam.filePath, "Depth_Final", true);
            // Both the map size and the preview size come from dofParam, so no header parsing is
            // needed here.
            mBitmap = DataUtils.decode8bit(mInput.finalDepthData.getData(), mEngine.mFocusShotSIOF.dofParam.imageRotation, mEngine.mFocusShotSIOF.dofParam.finalMapWidth, mEngine.mFocusShotSIOF.dofParam.finalMapHeight, mEngine.mFocusShotSIOF.dofParam.mPreviewResWidth, mEngine.mFocusShotSIOF.dofParam.mPreviewResHeight, rotateRedraw);
        } else {
            infoDialogueS.displayInfoDialogue(activity, null, mEngine);
        }
        return mBitmap;

    }
}
