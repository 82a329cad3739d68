/*
 * Copies dimensions, orientation, face, pet and relight values from a parsed metadata header into
 * a FocusShotSIOF's parameter objects, so later processing uses the sizes recorded with the image.
 * setMetaParam validates its inputs first. It returns 0 and leaves the target untouched when the
 * block or target is null or either input dimension is not positive, and returns 1 on success.
 * Most values go into dofParam; the relight level goes into runDOFParam. Object orientation comes
 * from the header only when dofParam.mPortrait is 0; otherwise the caller must already have set
 * faceRotation.
 */
package com.samsung.android.app.siofviewer.engine;

import android.util.Log;

import com.samsung.android.app.siofviewer.data.DOFSMetaBlock;
import com.samsung.android.app.siofviewer.data.NewHeader;
import com.samsung.app.focusshot.FocusShotSIOF;

public class SetMetaParam {
    private static final String TAG = "DOFV_SetMetaParam";
    /**
     * Holds the header from the last successful call. It stays after the method returns and is not
     * replaced when validation fails.
     */
    private NewHeader Metainfo_parsed;

    public int setMetaParam(DOFSMetaBlock dofsMetaBlock, FocusShotSIOF mFocusShotSIOF) {
        if (dofsMetaBlock == null) {
            Log.i(TAG, "Metainfo null");
            return 0;
        }

        if (mFocusShotSIOF == null) {
            Log.i(TAG, "mFocusShotSIOF null");
            return 0;
        }

        // Both input dimensions must be positive: a header with width 4000 and height 0 returns 0
        // here, before any field is copied. The other dimensions are copied as they are, without
        // checks.
        if (dofsMetaBlock.newHeader().mImageInputHeight <= 0 || dofsMetaBlock.newHeader().mImageInputWidth <= 0) {
            Log.i(TAG, "Invalid MetaInfo");
            return 0;
        }
        Metainfo_parsed = dofsMetaBlock.newHeader();
        Log.i(TAG, "SIOFV Metadata");

        // metaLength takes the size of the whole block from the block itself, not from a header
        // field.
        mFocusShotSIOF.dofParam.metaLength = dofsMetaBlock.metaBlockSize;
        Log.i(TAG, "metaLength " + mFocusShotSIOF.dofParam.metaLength);
        mFocusShotSIOF.dofParam.inputWidth = Metainfo_parsed.mImageInputWidth;
        mFocusShotSIOF.dofParam.inputHeight = Metainfo_parsed.mImageInputHeight;
        mFocusShotSIOF.dofParam.segWidth = Metainfo_parsed.mImageSegWidth;
        mFocusShotSIOF.dofParam.segHeight = Metainfo_parsed.mImageSegHeight;
        mFocusShotSIOF.dofParam.segChannel = Metainfo_parsed.mImageSegChannel;
        mFocusShotSIOF.dofParam.swDepthWidth = Metainfo_parsed.mDepthSWWidth;
        mFocusShotSIOF.dofParam.swDepthHeight = Metainfo_parsed.mDepthSWHeight;
        mFocusShotSIOF.dofParam.hwDepthWidth = Metainfo_parsed.mDepthHWWidth;
        mFocusShotSIOF.dofParam.hwDepthHeight = Metainfo_parsed.mDepthHWHeight;
        mFocusShotSIOF.dofParam.mattingWidth = Metainfo_parsed.mMattingWidth;
        mFocusShotSIOF.dofParam.mattingHeight = Metainfo_parsed.mMattingHeight;
        mFocusShotSIOF.dofParam.bodyDepthWidth = Metainfo_parsed.mBodyDepthWidth;
        mFocusShotSIOF.dofParam.bodyDepthHeight = Metainfo_parsed.mBodyDepthHeight;
        mFocusShotSIOF.dofParam.finalMapWidth = Metainfo_parsed.mFinalMapWidth;
        mFocusShotSIOF.dofParam.finalMapHeight = Metainfo_parsed.mFinalMapHeight;
        mFocusShotSIOF.dofParam.outputWidth = Metainfo_parsed.mImageOutputWidth;
        mFocusShotSIOF.dofParam.outputHeight = Metainfo_parsed.mImageOutputHeight;

        // With mPortrait 0 the recorded object orientation is used; any other value takes
        // faceRotation, which this method never sets.
        if (mFocusShotSIOF.dofParam.mPortrait == 0) {
            mFocusShotSIOF.dofParam.objectOrientation = Metainfo_parsed.mObjectOrientation;
        } else {
            mFocusShotSIOF.dofParam.objectOrientation = mFocusShotSIOF.dofParam.faceRotation;
        }

        mFocusShotSIOF.dofParam.deviceOrientation = Metainfo_parsed.mDeviceOrientation;

        mFocusShotSIOF.dofParam.numFace = Metainfo_parsed.mNumFace;
        // Unlike the other values, the relight level goes into runDOFParam.
        mFocusShotSIOF.runDOFParam.relightLevel = Metainfo_parsed.mRelightLevel;
        mFocusShotSIOF.dofParam.flipStatus = Metainfo_parsed.mFlipStatus;
        mFocusShotSIOF.dofParam.numPet = Metainfo_parsed.mNumPet;
        mFocusShotSIOF.dofParam.rectLeft = Metainfo_parsed.fRectLeft;
        mFocusShotSIOF.dofParam.rectRight = Metainfo_parsed.fRectRight;
        mFocusShotSIOF.dofParam.rectTop = Metainfo_parsed.fRectTop;
        mFocusShotSIOF.dofParam.rectBottom = Metainfo_parsed.fRectBottom;
        mFocusShotSIOF.dofParam.lightDirectionH = Metainfo_parsed.mRelightDirectionH;
        mFocusShotSIOF.dofParam.lightDirectionV = Metainfo_parsed.mRelightDirectionV;
        mFocusShotSIOF.dofParam.relightVersion = Metainfo_parsed.mRelightVersion;
        // The logs read back the copied values. isLightingSupports is not set here, so it shows
        // whatever the target already held.
        Log.i(TAG, "inputWidth:" + mFocusShotSIOF.dofParam.inputWidth + "::inputHeight:" + mFocusShotSIOF.dofParam.inputHeight);
        Log.i(TAG, "segWidth:" + mFocusShotSIOF.dofParam.segWidth + "::segHeight:" + mFocusShotSIOF.dofParam.segHeight + "::segChannel:" + mFocusShotSIOF.dofParam.segChannel);
        Log.i(TAG, "swDepthWidth:" + mFocusShotSIOF.dofParam.swDepthWidth + "::swDepthHeight:" + mFocusShotSIOF.dofParam.swDepthHeight);
        Log.i(TAG, "hwDepthWidth:" + mFocusShotSIOF.dofParam.hwDepthWidth + "::hwDepthHeight:" + mFocusShotSIOF.dofParam.hwDepthHeight);
        Log.i(TAG, "mattingWidth:" + mFocusShotSIOF.dofParam.mattingWidth + "::mattingHeight:" + mFocusShotSIOF.dofParam.mattingHeight);
        Log.i(TAG, "outputWidth:" + mFocusShotSIOF.dofParam.outputWidth + "::outputHeight:" + mFocusShotSIOF.dofParam.outputHeight);
        Log.i(TAG, "objectOrientation:" + mFocusShotSIOF.dofParam.objectOrientation + "::deviceOrientation:" + mFocusShotSIOF.dofParam.deviceOrientation);
        Log.i(TAG, "numFace:" + mFocusShotSIOF.dofParam.numFace
                + "numPet:" + mFocusShotSIOF.dofParam.numPet
                + "::isLightingSupports:" + mFocusShotSIOF.dofParam.isLightingSupports);
        Log.i(TAG, "FlipStatus:" + mFocusShotSIOF.dofParam.flipStatus + " ::rectLeft:" + mFocusShotSIOF.dofParam.rectLeft
                + " ::rectRight:" + mFocusShotSIOF.dofParam.rectRight + " ::rectTop:" + mFocusShotSIOF.dofParam.rectTop
                + " ::rectBottom:" + mFocusShotSIOF.dofParam.rectBottom);
        Log.i(TAG, "relightVersion:" + mFocusShotSIOF.dofParam.relightVersion + "lightDirectionH:" + mFocusShotSIOF.dofParam.lightDirectionH + "::lightDirectionV:" + mFocusShotSIOF.dofParam.lightDirectionV);
        return 1;
    }
}
