/*
 * Sets the engine's preview height and derives a preview width that keeps the image's aspect
 * ratio. The width is rounded up to an even number and snapped to 1480 when it lands within 2 of
 * it.
 */
package com.samsung.android.app.siofviewer.util;

import android.util.Log;

import com.samsung.android.app.livefocusviewercommonlib.interfaces.IConstants;
import com.samsung.android.app.siofviewer.engine.SIOFEngine;
import com.samsung.app.focusshot.FocusShotSIOF;

public class SetPreviewWidthHeight implements IConstants {
    static final String TAG = "DOFV_S_SetPreviewWidthHeight";

    public static void setPreviewWidthHeight(SIOFEngine mSIOFEngine,int imageWidth, int imageHeight, int mPreviewResHeight){
        FocusShotSIOF.DOFParam dofParam = mSIOFEngine.mFocusShotSIOF.dofParam;
        dofParam.mPreviewResHeight = mPreviewResHeight;
        // Integer arithmetic truncates the result. Height 1080 with a 4032x3024 image gives
        // 4354560 / 3024 = 1440. imageHeight must be non-zero, or the division throws
        // ArithmeticException.
        dofParam.mPreviewResWidth = dofParam.mPreviewResHeight * imageWidth / imageHeight;
        //Even num width
        if((dofParam.mPreviewResWidth & 1) != 0) {
            dofParam.mPreviewResWidth++;
        }

        // Widths 1478 to 1482 become 1480. An odd 1483 is already 1484 by this point, so it stays.
        if (Math.abs(1480 - dofParam.mPreviewResWidth) < 3)
            mSIOFEngine.mFocusShotSIOF.dofParam.mPreviewResWidth =  1480;

        Log.i(TAG, "setPreviewWidthHeight() -> :::mPreviewResWidth::" + mSIOFEngine.mFocusShotSIOF.dofParam.mPreviewResWidth + "::mPreviewResHeight::" + mSIOFEngine.mFocusShotSIOF.dofParam.mPreviewResHeight);
    }
}
