/*
 * Logs the tuning and processing-time fields of an image's parsed core info and, when that core
 * info is long enough, copies its relighting intensity into the engine's run parameters. It
 * returns false without touching the engine when the image or its core info is missing, and true
 * otherwise, so a true result does not mean a lighting value was applied.
 */
package com.samsung.android.app.dofviewer.sef;

import android.util.Log;

import com.samsung.android.app.dofviewer.data.ImageData;
import com.samsung.android.app.dofviewer.engine.DOFEngine;

public class ParsingCore {
    private static final String TAG = "DOFV_ParsingCore";

    public ParsingCore() {
    }

    /**
     * Update core info.
     */
    public boolean parsingCore(ImageData imageData, DOFEngine dofEngine) {

        // Only imageData and mSEFCoreData are checked here; mHeader and getCoreInfo() are used
        // below without their own null checks.
        if (imageData == null || imageData.mSEFCoreData == null) {
            Log.i(TAG, "No Coreinfo");
            return false;
        }

        Log.i(TAG, " # Coreinfo #");

        Log.i(TAG, "LocalTm::" + imageData.mSEFCoreData.mHeader.ltm_camera_type +
                ":" + imageData.mSEFCoreData.mHeader.zoomRatio +
                ":" + imageData.mSEFCoreData.mHeader.scene_info +
                ":" + imageData.mSEFCoreData.mHeader.gain +
                ":" + imageData.mSEFCoreData.mHeader.drc_gain +
                ":" + imageData.mSEFCoreData.mHeader.ev +
                ":" + imageData.mSEFCoreData.mHeader.run_type);
        Log.i(TAG, "ProcessingTime::" + imageData.mSEFCoreData.mHeader.lHDRTime +
                ":" + imageData.mSEFCoreData.mHeader.lLLSTime +
                ":" + imageData.mSEFCoreData.mHeader.lSRTime +
                ":" + imageData.mSEFCoreData.mHeader.lDepthCalcTime +
                ":" + imageData.mSEFCoreData.mHeader.lDepthCalcTime +
                ":" + imageData.mSEFCoreData.mHeader.lBlurRenderingTime +
                ":" + imageData.mSEFCoreData.mHeader.lBeautyTime);
        Log.i(TAG, "BokehTune::" + imageData.mSEFCoreData.mHeader.nCamera_Type +
                ":" + imageData.mSEFCoreData.mHeader.nGyro_MotionFlag);
        Log.i(TAG, "SR::" + imageData.mSEFCoreData.mHeader.fExpTime +
                ":" + imageData.mSEFCoreData.mHeader.fDRCGain +
                ":" + imageData.mSEFCoreData.mHeader.nLuminamceIdx +
                ":" + imageData.mSEFCoreData.mHeader.nDenoiseIntensity +
                ":" + imageData.mSEFCoreData.mHeader.nSharpenIntensity +
                ":" + imageData.mSEFCoreData.mHeader.nRefNum);
        Log.i(TAG, "SpotBloom::" + imageData.mSEFCoreData.mHeader.nShineThres +
                ":" + imageData.mSEFCoreData.mHeader.nShineLevel);
        // The raw bytes are fetched only for their length; the value applied comes from the
        // already parsed header.
        byte[] coreval = imageData.mSEFCoreData.getCoreInfo();

        // Relighting intensity is only present in core info of at least 224 bytes
        if (coreval.length >= 224)
        {
            Log.i(TAG, "nReLightLevelIntensity::" + imageData.mSEFCoreData.mHeader.nReLightLevelIntensity);
            // This overwrites any lighting value already in runDOFParam, while shorter core info
            // leaves the earlier value in place.
            dofEngine.mFocusShotDOF.runDOFParam.mLightingValue = imageData.mSEFCoreData.mHeader.nReLightLevelIntensity;
        }
        return true;
    }
}
