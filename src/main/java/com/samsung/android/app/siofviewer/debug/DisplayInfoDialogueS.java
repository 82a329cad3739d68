/*
 * Shows a debug dialog that lists a portrait capture's metadata and offers to save the raw
 * metadata bytes to a file. displayInfoDialogue clears runDOFParam.input_x, stores the block and
 * engine in fields, formats the header into text with getMetaData, and passes the text to
 * showAlertDialogueforMetaInfo. The Save and Cancel listeners read those fields only when clicked,
 * so displayInfoDialogue must set them before the dialog is built. Save derives a dump path from
 * the engine's source file path, writes the block through DumpRawS, and then clears the path
 * again.
 */
package com.samsung.android.app.siofviewer.debug;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.annotation.NonNull;

import com.samsung.android.app.dofviewer.R;
import com.samsung.android.app.livefocusviewercommonlib.utils.CommonUtil;
import com.samsung.android.app.livefocusviewercommonlib.utils.DataUtils;
import com.samsung.android.app.livefocusviewercommonlib.utils.Utils;
import com.samsung.android.app.siofviewer.data.DOFSMetaBlock;
import com.samsung.android.app.siofviewer.engine.SIOFEngine;

public class DisplayInfoDialogueS {
    static private final String TAG = "DOFV_S_displayInfoDialogue";
    /**
     * The engine and block are kept in fields for the button listeners, which run after
     * displayInfoDialogue has returned; every call replaces both.
     */
    SIOFEngine mSIOFEngine;
    DOFSMetaBlock mDOFSMetaBlock;

    /**
     * Returns false when no dialog builder could be made and true once the dialog is shown. The
     * engine parameter shadows the field of the same name, so the first line writes through the
     * argument; a null engine throws a NullPointerException there before anything else happens.
     */
    public boolean displayInfoDialogue(Activity thisActivity, DOFSMetaBlock dofsMetaBlock, SIOFEngine mSIOFEngine) {
        mSIOFEngine.mFocusShotSIOF.runDOFParam.input_x = 0;
        String metaData = null;
        CommonUtil commonUtil;

        this.mDOFSMetaBlock = dofsMetaBlock;
        this.mSIOFEngine = mSIOFEngine;
        // With a null block, metaData stays null and is still handed to the dialog, which then
        // gets no buttons.
        if (mDOFSMetaBlock != null) {
            metaData = getMetaData(mDOFSMetaBlock);
        }

        commonUtil = new CommonUtil(thisActivity, thisActivity);

        return showAlertDialogueforMetaInfo(metaData, mDOFSMetaBlock, thisActivity, commonUtil);
    }

    /**
     * This method can be called on its own, but its listeners dereference the fields mSIOFEngine
     * and mDOFSMetaBlock, not metaBlock. A Save click therefore acts on whatever
     * displayInfoDialogue stored last.
     */
    public boolean showAlertDialogueforMetaInfo(String metaData, DOFSMetaBlock metaBlock, Activity thisActivity, CommonUtil commonUtil) {
        AlertDialog.Builder alert = commonUtil.infoDialogue(metaData, null, null);
        // A null builder means no dialog is shown, and the caller gets false.
        if (alert == null) {
            return false;
        }
        alert.setCancelable(true);
        // Save and Cancel are added only when there is a block to save; otherwise the dialog can
        // only be dismissed by cancelling, which setCancelable(true) allows.
        if (metaBlock != null) {
            alert.setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    // The dump path is built from the engine's source file path and the fixed
                    // label. It is parked in runDOFParam for the duration of the write rather than
                    // kept in a local variable.
                    mSIOFEngine.mFocusShotSIOF.runDOFParam.dumpPath = DataUtils.dumpPath(mSIOFEngine.mFocusShotSIOF.dofParam.filePath, "SingleShot_Meta_Info", false);
                    Utils.printDebugLog(TAG, "dump metadata " + mSIOFEngine.mFocusShotSIOF.runDOFParam.dumpPath);

                    // DumpRawS returns 0 without writing if a file already exists at the path; its
                    // status is ignored here.
                    new DumpRawS().dumpRAW(mDOFSMetaBlock, mSIOFEngine.mFocusShotSIOF.runDOFParam.dumpPath);
                    // Clearing the path here, and in Cancel, leaves dumpPath null whenever no dump
                    // is running.
                    mSIOFEngine.mFocusShotSIOF.runDOFParam.dumpPath = null;
                }
            });
            alert.setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    mSIOFEngine.mFocusShotSIOF.runDOFParam.dumpPath = null;
                }
            });
        }
        alert.create().show();
        return true;
    }

    @NonNull
    private String getMetaData(DOFSMetaBlock dofsMetaBlock) {
        String metaData;
        String part1 = "ver " + dofsMetaBlock.mHeader.mVer_major + "." + dofsMetaBlock.mHeader.mVer_minor + "\n" +
                "=== Version Info ===\n" +
                "Version DOFV 11.0.25\n" +
                "Version_SecPortrait : " + dofsMetaBlock.mHeader.Version_SecPortrait + "\n" +
                "Version_CNNInterface : " + dofsMetaBlock.mHeader.Version_CNNInterface + "\n" +
                "Version_HumanAware : " + dofsMetaBlock.mHeader.Version_HumanAware + "\n" +
                dofsMetaBlock.mHeader.segName + "\n" +
                dofsMetaBlock.mHeader.depName + "\n" +
                dofsMetaBlock.mHeader.mattName + "\n" +
                dofsMetaBlock.mHeader.bodydepthName + "\n";
        // The background color level is also split into bytes: bits 16–23 become R, bits 8–15 G,
        // and bits 0–7 B. For 0x00123456 this prints R:18 G:52 B:86. The top byte is masked off
        // before shifting, so a set sign bit cannot reach R. The section ends with the feature
        // value that DataUtils returns for the given key.
        String part2 = "\n=== Input Frame Info ===\n" +
                "ImageInputWidth : " + dofsMetaBlock.mHeader.mImageInputWidth + "\n" +
                "ImageInputHeight : " + dofsMetaBlock.mHeader.mImageInputHeight + "\n" +
                "ImageOutputWidth : " + dofsMetaBlock.mHeader.mImageOutputWidth + "\n" +
                "ImageOutputHeight : " + dofsMetaBlock.mHeader.mImageOutputHeight + "\n" +
                "ImageSegWidth : " + dofsMetaBlock.mHeader.mImageSegWidth + "\n" +
                "ImageSegHeight : " + dofsMetaBlock.mHeader.mImageSegHeight + "\n" +
                "SegBufferSize : " + dofsMetaBlock.mHeader.mSegBufferSize + "\n" +
                "ImageSegChannel : " + dofsMetaBlock.mHeader.mImageSegChannel + "\n" +
                "DepthSWWidth : " + dofsMetaBlock.mHeader.mDepthSWWidth + "\n" +
                "DepthSWHeight : " + dofsMetaBlock.mHeader.mDepthSWHeight + "\n" +
                "DepthSWBufferSize : " + dofsMetaBlock.mHeader.mDepthSWBufferSize + "\n" +
                "MattingWidth : " + dofsMetaBlock.mHeader.mMattingWidth + "\n" +
                "MattingHeight : " + dofsMetaBlock.mHeader.mMattingHeight + "\n" +
                "MattingBufferSize : " + dofsMetaBlock.mHeader.mMattingBufferSize + "\n" +
                "BodyDepthWidth : " + dofsMetaBlock.mHeader.mBodyDepthWidth + "\n" +
                "BodyDepthHeight : " + dofsMetaBlock.mHeader.mBodyDepthHeight + "\n" +
                "BodyDeptBufferSize : " + dofsMetaBlock.mHeader.mBodyDeptBufferSize + "\n" +
                "FinalMapWidth : " + dofsMetaBlock.mHeader.mFinalMapWidth + "\n" +
                "FinalMapHeight : " + dofsMetaBlock.mHeader.mFinalMapHeight + "\n" +
                "FinalMapResizeRatio : " + dofsMetaBlock.mHeader.mFinalMapResizeRatio + "\n" +
                "FinalMapBufferSize : " + dofsMetaBlock.mHeader.mFinalMapBufferSize + "\n" +
                "FlipStatus : " + dofsMetaBlock.mHeader.mFlipStatus + "\n" +
                "LensFacing : " + dofsMetaBlock.mHeader.mLensFacing + "\n" +
                "DeviceOrientation : " + dofsMetaBlock.mHeader.mDeviceOrientation + "\n" +
                "ObjectOrientation : " + dofsMetaBlock.mHeader.mObjectOrientation + "\n" +
                "IsArtBokehAvailable : " + dofsMetaBlock.mHeader.mIsArtBokehAvailable + "\n" +
                "\n=== Beauty Info ===\n" +
                "BeautyRetouchLevel : " + dofsMetaBlock.mHeader.mBeautyRetouchLevel + "\n" +
                "BeautyColorLevel : " + dofsMetaBlock.mHeader.mBeautyColorLevel + "\n" +
                "NumFace : " + dofsMetaBlock.mHeader.mNumFace + "\n" +
                "RelightLevel : " + dofsMetaBlock.mHeader.mRelightLevel + "\n" +
                "RelightDirectionH : " + dofsMetaBlock.mHeader.mRelightDirectionH + "\n" +
                "RelightDirectionV : " + dofsMetaBlock.mHeader.mRelightDirectionV + "\n" +
                "BgdColorLevel : " + dofsMetaBlock.mHeader.mBgdColorLevel + "\n" +
                " ->(R:" + ((dofsMetaBlock.mHeader.mBgdColorLevel & 0x00FF0000) >> 16) +
                " G:" + ((dofsMetaBlock.mHeader.mBgdColorLevel & 0x0000FF00) >> 8) +
                " B:" + (dofsMetaBlock.mHeader.mBgdColorLevel & 0x000000FF) + ")\n" +
                "\n=== Effect Info ===\n" +
                "EffectType : " + dofsMetaBlock.mHeader.mEffectType + "\n" +
                "EffectStrength : " + dofsMetaBlock.mHeader.mEffectStrength + "\n" +
                "BokehShape : " + dofsMetaBlock.mHeader.mBokehShape + "\n" +
                "PerfMode : " + dofsMetaBlock.mHeader.mPerfMode + "\n" +
                "RealEV : " + dofsMetaBlock.mHeader.mRealEV + "\n" +
                "\n=== Pet Info ===\n" +
                "numPet : " + dofsMetaBlock.mHeader.mNumPet + "\n" +
                "rectLeft : " + dofsMetaBlock.mHeader.fRectLeft + "\n" +
                "rectRight : " + dofsMetaBlock.mHeader.fRectRight + "\n" +
                "rectTop : " + dofsMetaBlock.mHeader.fRectTop + "\n" +
                "rectBottom : " + dofsMetaBlock.mHeader.fRectBottom + "\n" +
                "\n=== Old Effect Info ===\n" +
                "mBlurStrength : " + dofsMetaBlock.mHeader.mBlurStrength + "\n" +
                "mSpinStrength : " + dofsMetaBlock.mHeader.mSpinStrength + "\n" +
                "mZoomStrength : " + dofsMetaBlock.mHeader.mZoomStrength + "\n" +
                "mColorpopStrength : " + dofsMetaBlock.mHeader.mColorpopStrength + "\n" +
                "mMonoStrength : " + dofsMetaBlock.mHeader.mMonoStrength + "\n" +
                "mSidelightStrength : " + dofsMetaBlock.mHeader.mSidelightStrength + "\n" +
                "mVintageStrength : " + dofsMetaBlock.mHeader.mVintageStrength + "\n" +
                "\n=== Feature & SEF Info ===\n" +
                DataUtils.getFloatingFeatures("SEC_FLOATING_FEATURE_GALLERY_CONFIG_LIVEFOCUS_EFFECT_DUAL_BOKEH") + "\n";

        // Key types and key names go last, each on its own line; string concatenation prints a
        // null there as the text null.
        metaData = part1 + part2 + dofsMetaBlock.mHeader.keyTypes + "\n" + dofsMetaBlock.mHeader.keyNames + "\n";
        return metaData;
    }
}
