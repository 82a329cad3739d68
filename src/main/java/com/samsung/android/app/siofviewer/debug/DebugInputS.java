/*
 * Renders the main input image for the debug view, cycling through up to three renderings driven
 * by runDOFParam.input_x: the plain image, a face landmark overlay, or an overlay of the dofParam
 * rectangle. Each call draws the state it finds and stores the next one. The other debug views
 * reset input_x to 0, so switching away restarts the cycle. When input is missing, it shows the
 * info dialog and returns null.
 */
package com.samsung.android.app.siofviewer.debug;

import android.app.Activity;
import android.graphics.Bitmap;

import com.samsung.android.app.livefocusviewercommonlib.utils.DataUtils;
import com.samsung.android.app.livefocusviewercommonlib.utils.MakeLandMark;
import com.samsung.android.app.siofviewer.data.ImageDataS;
import com.samsung.android.app.siofviewer.engine.SIOFEngine;
import com.samsung.app.focusshot.portraitlightingeditor.ArcParamFace;

public class DebugInputS {

    public Bitmap debugInput(Activity activity, ImageDataS mInput, SIOFEngine mEngine, ArcParamFace arcParamFace) {

        Bitmap mBitmap = null;
        DisplayInfoDialogueS infoDialogueS = new DisplayInfoDialogueS();
        // These buffers go to DataUtils.decodeData. Only the rectangle state fills enBound, length
        // and rec, so the plain state passes zeros.
        int[][] bitmapRec = new int[6][4];
        int[] rec = new int[4];
        int[] enBound = new int[2];
        int[] length = new int[2];
        enBound[0] = 0;
        enBound[1] = 0;
        if (mInput != null && mInput.inputData.getData() != null) {
            // input_x: 0 = plain input, 1 = face landmark overlay next, 2 = pet rectangle overlay next
            if (mEngine.mFocusShotSIOF.runDOFParam.input_x == 1) {
                // After the landmark overlay, the next call draws the plain image again.
                mEngine.mFocusShotSIOF.runDOFParam.input_x = 0;
                MakeLandMark makeLandMark = new MakeLandMark();
                mEngine.mFocusShotSIOF.runDOFParam.dumpPath = DataUtils.dumpPath(mEngine.mFocusShotSIOF.dofParam.filePath, "Input_LandMark", true);
                mBitmap = makeLandMark.makeLandMark(mInput.inputData.getData(), mEngine.mFocusShotSIOF.dofParam.imageRotation, mEngine.mFocusShotSIOF.dofParam.mSrcWidth,
                        mEngine.mFocusShotSIOF.dofParam.mSrcHeight, arcParamFace);
            } else if (mEngine.mFocusShotSIOF.runDOFParam.input_x == 2) {
                // The next state is the landmark overlay only when faces were found; otherwise the
                // cycle goes back to plain.
                if (arcParamFace == null || arcParamFace.i32FacesNum == 0) {
                    mEngine.mFocusShotSIOF.runDOFParam.input_x = 0;
                } else {
                    mEngine.mFocusShotSIOF.runDOFParam.input_x = 1;
                }
                // Centre of the rectangle, with each edge halved by integer division before
                // adding: left 100 and right 301 give 50 + 150 = 200.
                enBound[0] = mEngine.mFocusShotSIOF.dofParam.rectLeft / 2 + mEngine.mFocusShotSIOF.dofParam.rectRight / 2;
                enBound[1] = mEngine.mFocusShotSIOF.dofParam.rectTop / 2 + mEngine.mFocusShotSIOF.dofParam.rectBottom / 2;
                // Both lengths are -1 here, the rectangle edges go in rec, and the last argument
                // is true, whereas the plain call passes false.
                length[0] = -1;
                length[1] = -1;
                rec[0] = mEngine.mFocusShotSIOF.dofParam.rectLeft;
                rec[1] = mEngine.mFocusShotSIOF.dofParam.rectTop;
                rec[2] = mEngine.mFocusShotSIOF.dofParam.rectRight;
                rec[3] = mEngine.mFocusShotSIOF.dofParam.rectBottom;
                mEngine.mFocusShotSIOF.runDOFParam.dumpPath = DataUtils.dumpPath(mEngine.mFocusShotSIOF.dofParam.filePath, "_MainInput_Pet", true);
                mBitmap = DataUtils.decodeData(mInput.inputData.getData(), mEngine.mFocusShotSIOF.dofParam.imageRotation, mEngine.mFocusShotSIOF.dofParam.mSrcWidth,
                        mEngine.mFocusShotSIOF.dofParam.mSrcHeight, enBound, length, 0, bitmapRec, rec, true);
            } else {
                // Only the plain state turns debug mode on. It picks the next state with faces
                // taking priority over the rectangle, and the rectangle is used only when rectTop
                // is above 0: no faces and rectTop 40 give state 2. With faces the cycle runs 0,
                // 1, 0; with only a rectangle it runs 0, 2, 0.
                mEngine.mFocusShotSIOF.runDOFParam.isDebugMode = true;
                if (arcParamFace != null && arcParamFace.i32FacesNum != 0) {
                    mEngine.mFocusShotSIOF.runDOFParam.input_x = 1;
                } else if (mEngine.mFocusShotSIOF.dofParam.rectTop > 0) {
                    mEngine.mFocusShotSIOF.runDOFParam.input_x = 2;
                } else {
                    mEngine.mFocusShotSIOF.runDOFParam.input_x = 0;
                }
                mEngine.mFocusShotSIOF.runDOFParam.dumpPath = DataUtils.dumpPath(mEngine.mFocusShotSIOF.dofParam.filePath, "Input", true);
                mBitmap = DataUtils.decodeData(mInput.inputData.getData(), mEngine.mFocusShotSIOF.dofParam.imageRotation,
                        mEngine.mFocusShotSIOF.dofParam.mSrcWidth, mEngine.mFocusShotSIOF.dofParam.mSrcHeight, enBound, length, 0, bitmapRec, rec, false);
            }
        } else {
            infoDialogueS.displayInfoDialogue(activity, null, mEngine);
        }
        return mBitmap;

    }

}
