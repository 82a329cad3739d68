/*
 * Transfers an image's parsed depth-of-field metadata into the engine's DOF and run parameters.
 * parsingMeta checks that metadata exists, lets setDOFParams choose the input size and effect
 * settings by header major version, then maps the stored foreground point into the chosen input's
 * coordinates and copies depth, blur and orientation values. Version 2 headers supply their own
 * input size, packed effect word and switch-input flag, while other versions fall back to the
 * width and height passed in. A version 3 blur table from the metadata is written into the shared
 * BLUR_LEVEL_v3 array.
 */
package com.samsung.android.app.dofviewer.sef;

import android.util.Log;

import com.samsung.android.app.dofviewer.data.FocusShotMetaInfo;
import com.samsung.android.app.dofviewer.data.ImageData;
import com.samsung.android.app.dofviewer.engine.DOFEngine;
import com.samsung.android.app.livefocusviewercommonlib.interfaces.IConstants;
import com.samsung.app.focusshot.FocusShot;

import java.util.Arrays;

public class ParsingMeta implements IConstants {
    private static final String TAG = "DOFV_ParsingMeta";

    public ParsingMeta() {
    }

    /**
     * To update dofParam values.
     *
     * @param imageData  ImageData instance
     * @param width      Width to be set
     * @param height     height to be set
     * @param dofParam   FocusShot.DOFParam
     * @param runDOFParam FocusShot.RunDOFParam
     */
    private void setDOFParams(ImageData imageData, int width, int height, FocusShot.DOFParam dofParam, FocusShot.RunDOFParam runDOFParam) {
        // Only major version 2 takes the extended layout; every other version, higher ones
        // included, uses the caller's width and height.
        if (imageData.mSEFMetaData.mDofHeader1.ver_major == 2) {
            Log.i(TAG, "metadata " + imageData.mSEFMetaData.mDofHeader1.ver_major + "." + imageData.mSEFMetaData.mDofHeader1.ver_minor);
            FocusShotMetaInfo.SecondHeader mSecondHeader = imageData.mSEFMetaData.mDofHeader2;
            dofParam.mImageInputWidth = mSecondHeader.mInputMainWidth;
            dofParam.mImageInputHeight = mSecondHeader.mInputMainHeight;
            dofParam.BokehThreshhold = mSecondHeader.mBokehThreshold;
            dofParam.enginesolution = mSecondHeader.mSolutionModel;
            runDOFParam.ArtBokehTemplate = mSecondHeader.mBokehType;

            // A positive threshold or a debug device turns art bokeh on; nothing here turns it
            // off, so an earlier true value survives a zero threshold.
            if (dofParam.BokehThreshhold > 0 || dofParam.isDebugDevice) {
                dofParam.isArtBokeh = true;
                dofParam.mIsArtBokehSupports = 1;
            }
            // mEffect packs four bytes: effect number in the top byte, then mode, then level, then
            // watermark in the lowest. For example 0x05030A01 gives number 5, mode 3, level 10 and
            // watermark 1.
            runDOFParam.mEffectNum = (mSecondHeader.mEffect & 0xFF000000) >> 24;
            runDOFParam.EffectMode = (mSecondHeader.mEffect & 0x00FF0000) >> 16;
            // Numbers below 100 become 100 plus the mode, so number 5 with mode 3 becomes 103;
            // values of 100 and above are kept as stored.
            if (runDOFParam.mEffectNum < 100) {
                Log.i(TAG, "First edit::Change EffectNum to First Effect " + runDOFParam.mEffectNum);
                runDOFParam.mEffectNum = 100 + runDOFParam.EffectMode;
            }

            runDOFParam.mEffectLevel = (mSecondHeader.mEffect & 0x0000FF00) >> 8;
            dofParam.mWaterMark = (mSecondHeader.mEffect & 0x000000FF);
            // Bit 3 of the capture mode becomes the HDR flag as 0 or 1; a capture mode of 0x0C
            // yields 1.
            dofParam.mIsHDR = (mSecondHeader.mCaptureMode & 0x08) >> 3;

            Log.i(TAG, "ArtBokehTemplate " + runDOFParam.ArtBokehTemplate);
            Log.i(TAG, "mEffect " + runDOFParam.mEffectNum + " " + runDOFParam.EffectMode + " " + runDOFParam.mEffectLevel);
            Log.i(TAG, "mWaterMark " + dofParam.mWaterMark + "::isHDR:" + dofParam.mIsHDR);
            Log.i(TAG, "BokehThreshhold:" + dofParam.BokehThreshhold + "::isArtBokeh:" + dofParam.isArtBokeh);

            Log.i(TAG, "mInputSubWidth:" + imageData.mSEFMetaData.mDofHeader2.mInputSubWidth + "::mInputSubHeight:" + imageData.mSEFMetaData.mDofHeader2.mInputSubHeight);
            Log.i(TAG, "mInputMainWidth:" + imageData.mSEFMetaData.mDofHeader2.mInputMainWidth + "::mInputMainHeight:" + imageData.mSEFMetaData.mDofHeader2.mInputMainHeight);

            // The switch flag is read only from minor version 1 on; for minor 0 both
            // mIsSwitchInput and imageData.isSwitchInput keep their earlier values.
            if (imageData.mSEFMetaData.mDofHeader1.ver_minor >= 1) {
                dofParam.mIsSwitchInput = imageData.mSEFMetaData.mDofHeader2.mSwitchInput == 1 ? true : false;
                if (dofParam.mIsSwitchInput) {
                    // Switched input replaces the main size chosen above with the sub size, and
                    // parsingMeta then scales the focus point into this size.
                    dofParam.mImageInputWidth = imageData.mSEFMetaData.mDofHeader2.mInputSubWidth;
                    dofParam.mImageInputHeight = imageData.mSEFMetaData.mDofHeader2.mInputSubHeight;
                    imageData.isSwitchInput = true;
                } else {
                    imageData.isSwitchInput = false;
                }
            }

            Log.i(TAG, "mIsSwitchInput : " + dofParam.mIsSwitchInput);
        } else {
            dofParam.mImageInputWidth = width;
            dofParam.mImageInputHeight = height;
            // This branch reads nothing from the header, so the template and mode tested are those
            // already in runDOFParam; an old image with a template but mode 0 is given mode 7.
            if (runDOFParam.ArtBokehTemplate > 0 && runDOFParam.EffectMode == 0) {
                Log.i(TAG, "Old ArtBokeh image");
                runDOFParam.EffectMode = 7;
            }
        }
    }


    /**
     * Update metadata
     *
     * @param imageData ImageData instance
     * @param dofEngine DOFEngine instance
     * @param width Image width
     * @param height Image height
     * @return boolean
     */
    public boolean parsingMeta(ImageData imageData, DOFEngine dofEngine, int width, int height) {
        if (imageData == null || imageData.mSEFMetaData == null || imageData.mSEFMetaData.mDofHeader1 == null) {
            Log.i(TAG, "MetaData is null");
            return false;
        }

        FocusShot.DOFParam dofParam = dofEngine.mFocusShotDOF.dofParam;
        FocusShot.RunDOFParam runDOFParam = dofEngine.mFocusShotDOF.runDOFParam;
        setDOFParams(imageData, width, height, dofParam, runDOFParam);

        Log.i(TAG, "mImageInputWidth:" + dofParam.mImageInputWidth + "::mImageInputHeight:" + dofEngine.mFocusShotDOF.dofParam.mImageInputHeight);
        int[] fg_xy = imageData.mSEFMetaData.mDofHeader2.mFGPosition;
        // Both coordinates are required; returning false here leaves the values already set by
        // setDOFParams in place.
        if (fg_xy == null || fg_xy.length < 2) {
            Log.i(TAG, "mFGPosition is invalid");
            return false;
        }
        // The stored point is scaled from main to sub coordinates, multiplying before the integer
        // division to keep precision, and a zero main dimension keeps the raw value. For example x
        // 2000 with sub width 1000 and main width 4000 gives 500.
        if (imageData.mSEFMetaData.mDofHeader1.ver_major == 2 && dofParam.mIsSwitchInput) {
            int mainWidth = imageData.mSEFMetaData.mDofHeader2.mInputMainWidth;
            int mainHeight = imageData.mSEFMetaData.mDofHeader2.mInputMainHeight;
            dofEngine.mFocusShotDOF.fgInfo.si_x = mainWidth != 0 ? fg_xy[0] * imageData.mSEFMetaData.mDofHeader2.mInputSubWidth / mainWidth : fg_xy[0];
            dofEngine.mFocusShotDOF.fgInfo.si_y = mainHeight != 0 ? fg_xy[1] * imageData.mSEFMetaData.mDofHeader2.mInputSubHeight / mainHeight : fg_xy[1];
        } else {
            dofEngine.mFocusShotDOF.fgInfo.si_x = fg_xy[0];
            dofEngine.mFocusShotDOF.fgInfo.si_y = fg_xy[1];
        }
        Log.i(TAG, "mFGPosition : " +  dofEngine.mFocusShotDOF.fgInfo.si_x + " " + dofEngine.mFocusShotDOF.fgInfo.si_y);
        dofEngine.mFocusShotDOF.fgInfo.si_focusrange = imageData.mSEFMetaData.mDofHeader2.mFocusRange;
        dofParam.image_orientation = imageData.mSEFMetaData.mDofHeader2.mDeviceOrientation;
        dofParam.si_depthprov = imageData.mSEFMetaData.mDofHeader2.mDepthSolutionProvider;
        dofParam.si_camtype = imageData.mSEFMetaData.mDofHeader2.mDepthCameraType;
        dofParam.si_mindisp = imageData.mSEFMetaData.mDofHeader2.mDepthMinDisparity;
        dofParam.si_maxdisp = imageData.mSEFMetaData.mDofHeader2.mDepthMaxDisparity;
        dofParam.cal_disparity = imageData.mSEFMetaData.mDofHeader2.mDepthCalDisparity;
        dofParam.si_blurval = imageData.mSEFMetaData.mDofHeader2.mBlurLevel;

        dofParam.si_blurver = imageData.mSEFMetaData.mDofHeader2.mBlurLevelVer;
        // Only blur version 3 replaces the table, copying at most eight entries into the shared
        // IConstants array, so every other reader sees the change; a shorter table leaves the
        // remaining entries as they were.
        if (dofParam.si_blurver == 3 && imageData.mSEFMetaData.mDofHeader2.mBlurLevelTable != null) {
            for(int i = 0; i < 8 && i < imageData.mSEFMetaData.mDofHeader2.mBlurLevelTable.length; i++) {
                IConstants.BLUR_LEVEL_v3[i] = imageData.mSEFMetaData.mDofHeader2.mBlurLevelTable[i];
            }
           Log.i(TAG, "BLUR_LEVEL_v3 " + Arrays.toString(IConstants.BLUR_LEVEL_v3));
        }
        // These run settings are fixed regardless of the metadata: process mode 2, debug off and
        // zero input offsets and TOF debug.
        runDOFParam.si_ProcessMode      = 2;
        runDOFParam.isDebugMode         =   false;
        dofEngine.mFocusShotDOF.runDOFParam.input1_X            =   0;
        dofEngine.mFocusShotDOF.runDOFParam.input2_X            =   0;
        dofEngine.mFocusShotDOF.runDOFParam.debugTOF            =   0;

        Log.i(TAG, "focusrange:" +  dofEngine.mFocusShotDOF.fgInfo.si_focusrange + " ::depthprov:" +dofParam.si_depthprov
                + " ::camtype:"+ dofParam.si_camtype + " ::mindisp:"
                + dofParam.si_mindisp + " ::maxdisp:"+ dofParam.si_maxdisp
                + " ::cal_disparity:"+ dofParam.cal_disparity + " ::ProcessMode:" + runDOFParam.si_ProcessMode
               );
        return true;
    }
}
