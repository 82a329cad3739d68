/*
 * Renders the segmentation map for the debug view, switching on each call between two planes of
 * the seg buffer via runDOFParam.SIOFmask. Unlike input_x, SIOFmask is not reset by the other
 * views. The plane size comes from the parsed header, and both planes dump under the label Seg.
 * When input or seg data is missing, it shows the info dialog and returns null.
 */
package com.samsung.android.app.siofviewer.debug;

import android.app.Activity;
import android.graphics.Bitmap;

import com.samsung.android.app.livefocusviewercommonlib.utils.CommonUtil;
import com.samsung.android.app.livefocusviewercommonlib.utils.DataUtils;
import com.samsung.android.app.siofviewer.data.ImageDataS;
import com.samsung.android.app.siofviewer.data.NewHeader;
import com.samsung.android.app.siofviewer.engine.SIOFEngine;
import com.samsung.app.focusshot.FocusShotSIOF;

public class DebugSegS {

    private NewHeader info;

    public Bitmap debugSeg(Activity activity, ImageDataS mInput, SIOFEngine mEngine, boolean rotateRedraw) {

        // Resetting input_x makes the input view start its overlay cycle again from the plain
        // image.
        mEngine.mFocusShotSIOF.runDOFParam.input_x = 0;
        if (mInput != null) {
            // The header is parsed on every call, before the data check, and the plane width and
            // height come from it.
            info = mInput.mSEFMetaData.newHeader();
        }
        FocusShotSIOF.DOFParam dofParam = mEngine.mFocusShotSIOF.dofParam;
        DisplayInfoDialogueS infoDialogueS = new DisplayInfoDialogueS();
        Bitmap mBitmap = null;
        if (mInput != null && mInput.segData.getData() != null) {

            mEngine.mFocusShotSIOF.runDOFParam.isDebugMode = true;
            // Alternate between the first and the second plane of the segmentation buffer
            if (mEngine.mFocusShotSIOF.runDOFParam.SIOFmask == 0) {
                // A mask of 0 means this call draws the first plane and the next call draws the
                // second.
                mEngine.mFocusShotSIOF.runDOFParam.SIOFmask = 1;
                mEngine.mFocusShotSIOF.runDOFParam.dumpPath = DataUtils.dumpPath(dofParam.filePath, "Seg", true);

                // The plane length is width times height, so 256x192 gives 49152 bytes; the third
                // argument here is 0.
                byte[] segMap = CommonUtil.parseByte(mInput.segData.getData(), info.mImageSegWidth * info.mImageSegHeight, 0);
                mBitmap = DataUtils.decode8bit(segMap, dofParam.imageRotation, info.mImageSegWidth, info.mImageSegHeight, dofParam.mPreviewResWidth, dofParam.mPreviewResHeight, rotateRedraw);

            } else {
                mEngine.mFocusShotSIOF.runDOFParam.SIOFmask = 0;
                mEngine.mFocusShotSIOF.runDOFParam.dumpPath = DataUtils.dumpPath(dofParam.filePath, "Seg", true);
                // The third argument is width times height, 49152 for a 256x192 plane, so this
                // call reads the plane that follows the first.
                byte[] segMap = CommonUtil.parseByte(mInput.segData.getData(), info.mImageSegWidth * info.mImageSegHeight, info.mImageSegWidth * info.mImageSegHeight);
                mBitmap = DataUtils.decode8bit(segMap, dofParam.imageRotation, info.mImageSegWidth, info.mImageSegHeight, dofParam.mPreviewResWidth, dofParam.mPreviewResHeight, rotateRedraw);

            }
        } else {
            infoDialogueS.displayInfoDialogue(activity, null, mEngine);
        }
        return mBitmap;
    }

}
