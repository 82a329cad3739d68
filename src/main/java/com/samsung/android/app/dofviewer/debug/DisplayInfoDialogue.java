/*
 * Builds the multi-line debug text shown in a dialog for a depth-of-field image: one report from
 * the capture metadata and one from the processing-core header. displayInfoDialogue stores the
 * image data and engine, builds both reports, and hands them with a dump path to
 * CommonUtil.infoDialogue, which returns the dialog builder. The report builders are private
 * helpers that each take the text built so far and return it extended, so every caller reassigns
 * the result. The Save and Cancel buttons both clear the engine's dump path; Save first writes a
 * dump using the return code chosen when the dialog was built.
 */
package com.samsung.android.app.dofviewer.debug;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.annotation.NonNull;

import com.samsung.android.app.dofviewer.R;
import com.samsung.android.app.dofviewer.data.FocusShotCoreInfo;
import com.samsung.android.app.dofviewer.data.FocusShotMetaInfo;
import com.samsung.android.app.dofviewer.data.ImageData;
import com.samsung.android.app.dofviewer.engine.DOFEngine;
import com.samsung.android.app.dofviewer.engine.EngineFactory;
import com.samsung.android.app.dofviewer.util.MapBlurValue;
import com.samsung.android.app.livefocusviewercommonlib.utils.CommonUtil;
import com.samsung.android.app.livefocusviewercommonlib.utils.DataUtils;
import com.samsung.android.app.livefocusviewercommonlib.utils.Utils;

import java.util.Arrays;
import java.util.Locale;

public class DisplayInfoDialogue {

    private static final String TAG = "DOFV_displayInfoDialogue";
    /**
     * Chosen in displayInfoDialogue and read only by saveDebugInfo: 1 when metadata was given, 2
     * when only core info was given.
     */
    private int mReturnCode;
    /**
     * Set before the reports are built, because getCoreInfo reads the HDR capture bit from this
     * object's metadata rather than from its own argument, and saveDebugInfo dumps from it later.
     */
    ImageData mImageData;
    /**
     * Held so the button handlers can reach the engine's run parameters and clear dumpPath after
     * the dialog closes.
     */
    DOFEngine mDOFEngine;

    @NonNull
    private String getCoreInfo(FocusShotCoreInfo coreInfoData) {
        String backtext = "";
        backtext += " ver " + coreInfoData.mHeader.core_ver_major + "." + coreInfoData.mHeader.core_ver_minor;
        backtext += " size : " + coreInfoData.mHeader.CoreInfoSize + "\n";

        /* LocalTM Related - Start */
        backtext += "=== LocalTm Parameters ===" + "\n";
        backtext += "zoomRatio : " + coreInfoData.mHeader.zoomRatio + "\n";
        backtext += "scene_info : " + coreInfoData.mHeader.scene_info + "\n";
        backtext += " (0=INVALID, 3=PERSON, 1000=MFHDR)\n";
        // Shown as the square of (gain/256 - 4), with the raw value in brackets; for example, gain
        // 1536 gives 1536/256 = 6, then (6 - 4)^2 = 4, printed "4.00  (1536)".
        backtext += "gain : " + String.format(Locale.US, "%.2f", (coreInfoData.mHeader.gain / 256.0f - 4.0f) * (coreInfoData.mHeader.gain / 256.0f - 4.0f)) + "  (" + coreInfoData.mHeader.gain + ")\n";
        // drc_gain and ev are divided by 256 before printing, so a raw 512 prints as 2.00;
        // Locale.US keeps the decimal point a dot on every device locale.
        backtext += "drc_gain : " + String.format(Locale.US, "%.2f", coreInfoData.mHeader.drc_gain / 256.0f) + "  (" + coreInfoData.mHeader.drc_gain + ")\n";
        backtext += "ev : " + String.format(Locale.US, "%.2f", coreInfoData.mHeader.ev / 256.0f) + "  (" + coreInfoData.mHeader.ev + ")\n";
        backtext += "run_type : " + coreInfoData.mHeader.run_type + "\n";
        /* LocalTM Related - End */

        backtext = getCoreProcessingTime(backtext, coreInfoData.mHeader);
        backtext += "\n=== Bokeh Tune Params ===" + "\n";
        backtext += "Camera_Type : " + coreInfoData.mHeader.nCamera_Type + "\n";
        backtext += " (1=FRONT, 2=REAR_WUW, 3=REAR_TW)\n";
        backtext += "Gyro_MotionFlag : " + coreInfoData.mHeader.nGyro_MotionFlag + "\n";
        backtext += " (0=Stationary, 1=Moving, -1=Unknown)\n";
        backtext = getCoreSrParams(backtext, coreInfoData.mHeader);
        backtext = getCoreSpotBloom(backtext, coreInfoData.mHeader);

        backtext += "\n=== Extra Info First ===" + "\n";
        backtext += "isHdrReveresed : " + coreInfoData.mHeader.isHdrReveresed + "\n";
        backtext += "isSceneDetected : " + coreInfoData.mHeader.isSceneDetected + "\n";
        // The tripod EV line appears only when the gyro flag is 0 or 1; a flag of -1 or any other
        // value skips it. It combines the scene-detected flag, the HDR bit (bit 3 of the capture
        // mode, shifted down to 0 or 1) and ev. DataUtils.tripodEVset receives the raw ev, while
        // the printed EV is ev/256 to one decimal.
        if (coreInfoData.mHeader.nGyro_MotionFlag == 0 || coreInfoData.mHeader.nGyro_MotionFlag == 1) {
            backtext += "Lab " + ((coreInfoData.mHeader.isSceneDetected == 1) ? "On" : "Off") + " & EV "
                    + (String.format(Locale.US, "%.1f", coreInfoData.mHeader.ev / 256.0f)) + " & HDR "
                    + ((mImageData.mSEFMetaData.mDofHeader2.mCaptureMode & 0x00000008) >> 3)
                    + " ===> SET " + DataUtils.tripodEVset(coreInfoData.mHeader.isSceneDetected,
                    (mImageData.mSEFMetaData.mDofHeader2.mCaptureMode & 0x00000008) >> 3,
                    coreInfoData.mHeader.ev) + "\n";
        }

        // Strictly greater than 140 here, while the later thresholds use greater-or-equal.
        if (coreInfoData.mHeader.CoreInfoSize > 140) {
            backtext += "\n=== Extra Info Second ===" + "\n";
            backtext += "ISSRTime : " + coreInfoData.mHeader.ISSRTime + "\n";
            backtext += "fLensFocusDistance : " + coreInfoData.mHeader.fLensFocusDistance + "\n";
            backtext += "fEv : " + coreInfoData.mHeader.fEv + "\n";
            backtext += "nDeviceID : " + coreInfoData.mHeader.nDeviceID + "\n";
            backtext += "nDeviceSubID : " + coreInfoData.mHeader.nDeviceSubID + "\n";
        }
        if (coreInfoData.mHeader.CoreInfoSize >= 224) {
            backtext = getCoreLightingEffect(backtext, coreInfoData.mHeader);
        }
        if (coreInfoData.mHeader.CoreInfoSize >= 280) {
            backtext = getCoreNightSetting(backtext, coreInfoData.mHeader);
        }

        if (coreInfoData.mHeader.CoreInfoSize >= 292) {
            backtext += "\n=== Memory ===" + "\n";
            backtext += "OverHeatLevel : " + coreInfoData.mHeader.nOverHeatLevel + "\n";
            backtext += "AvailableMemory : " + coreInfoData.mHeader.lAvailableMemory + "\n";
            backtext += "ThreadholdMemory : " + coreInfoData.mHeader.lThreadholdMemory + "\n";
        }
        if (coreInfoData.mHeader.CoreInfoSize >= 304) {
            backtext = getCore360Light(backtext, coreInfoData.mHeader);
        }
        if (coreInfoData.mHeader.CoreInfoSize >= 320) {
            backtext += "\n=== Add Noise ===" + "\n";
            backtext += "applyFrontBlur : " + coreInfoData.mHeader.applyFrontBlur + "\n";
            backtext += "addNoise_Intensity : " + coreInfoData.mHeader.addNoise_Intensity + "\n";
            backtext += "addNoise_Mode : " + coreInfoData.mHeader.addNoise_Mode + "\n";
            backtext += "addNoise_SetMode : " + coreInfoData.mHeader.addNoise_SetMode + "\n";
        }

        if (coreInfoData.mHeader.CoreInfoSize >= 344) {
            backtext += "\n=== Glasses ===" + "\n";
            backtext += "FGPositionAdjustBefore : " + coreInfoData.mHeader.mFGPositionAdjustBefore[0] + " & " + coreInfoData.mHeader.mFGPositionAdjustBefore[1] + "\n";
            backtext += "GlassesRet : " + coreInfoData.mHeader.nGlassesRet + "\n";
            backtext += "GlassesMajorVersion : " + coreInfoData.mHeader.nGlassesMajorVersion + "\n";
            backtext += "GlassesTime : " + coreInfoData.mHeader.nGlassesTime + "\n";
            // The numeric solution code is followed by its label from getSolution, for example "2
            // (PET)".
            backtext += "GetSolution : " + coreInfoData.mHeader.nGetSolution + getSolution(coreInfoData.mHeader.nGetSolution) + "\n";
        }
        return backtext;
    }

    /**
     * Maps codes 0 to 5 to fixed labels and any other value, including negatives, to " (N/A)".
     * Each label starts with a space because it is appended directly after the number.
     */
    private String getSolution(int solution) {
        String getSolution;
        switch (solution) {
            case 0:
                getSolution = " (Unknown)";
                break;
            case 1:
                getSolution = " (TRADITIONAL)";
                break;
            case 2:
                getSolution = " (PET)";
                break;
            case 3:
                getSolution = " (DUAL)";
                break;
            case 4:
                getSolution = " (NIGHT SINGLE AI)";
                break;
            case 5:
                getSolution = " (CLOSE SINGLE AI)";
                break;
            default:
                getSolution = " (N/A)";
                break;
        }
        return getSolution;
    }

    @NonNull
    private String getCoreNightSetting(String backtext, FocusShotCoreInfo.Header mHeader) {
        backtext += "\n=== Night ===" + "\n";
        backtext += "NightFlag : " + mHeader.nNightFlag +"\n";
        backtext += "NightSelectedSub : " + mHeader.nNightSelectedSub +"\n";
        backtext += "NightMainTimeStamp : " + mHeader.NightMainTimeStamp +"\n";
        backtext += "NightsubTimeStamp_1 : " + mHeader.NightsubTimeStamp_1 +"\n";
        backtext += "NightsubTimeStamp_2 : " + mHeader.NightsubTimeStamp_2 +"\n";
        backtext += "NightsubTimeStamp_3 : " + mHeader.NightsubTimeStamp_3 +"\n";
        backtext += "NightSWISPCrop : "
                + mHeader.mNightSWISPCrop[0] + " " + mHeader.mNightSWISPCrop[1] + " "
                + mHeader.mNightSWISPCrop[2] + " " + mHeader.mNightSWISPCrop[3] + "\n";
        return backtext;
    }


    @NonNull
    private String getCoreLightingEffect(String backtext, FocusShotCoreInfo.Header mHeader) {
        backtext += "\n=== Spot Bloom & LTM ===" + "\n";
        backtext += "FGPositionOriginal[0] : " + mHeader.mFGPositionOriginal[0] +
                ", FGPositionOriginal[1] : " + mHeader.mFGPositionOriginal[1] + "\n";
        backtext += "ColorSpotvalue : " + mHeader.nColorSpotvalue +"\n";
        backtext += "ltm_camera_type : " + mHeader.ltm_camera_type +"\n";
        backtext += "\n=== Lighting Effect ===" + "\n";
        backtext += "SetRegionColorMax : " + (mHeader.nSetRegionColorMax) + "\n";
        // Unpacks a packed RGB value byte by byte; for example, 0x00FF8000 gives R:255 G:128 B:0.
        // The top byte is masked off and never shown.
        backtext += " ->" + "(R:" + ((mHeader.nSetRegionColorMax & 0x00FF0000)>>16) +
                " G:" + ((mHeader.nSetRegionColorMax & 0x0000FF00)>>8) +
                " B:" + ((mHeader.nSetRegionColorMax & 0x000000FF)) + ")\n";
        backtext += "SetRegionColorMin : " + (mHeader.nSetRegionColorMin) + "\n";
        backtext += " ->" + "(R:" + ((mHeader.nSetRegionColorMin & 0x00FF0000)>>16) +
                " G:" + ((mHeader.nSetRegionColorMin & 0x0000FF00)>>8) +
                " B:" + ((mHeader.nSetRegionColorMin& 0x000000FF)) + ")\n";

        // The face and pet rectangle arrays are read as [0]=left, [1]=top, [2]=right, [3]=bottom,
        // [4]=score, [5]=area, so each needs at least six entries.
        backtext += "LargestFD : SCORE=" + (mHeader.mLargestFD[4]) + " AREA=" + (mHeader.mLargestFD[5]) + "\n";
        backtext += " -> Left:" + (mHeader.mLargestFD[0]) + " Right:" + (mHeader.mLargestFD[2]) + "\n";
        backtext += " -> Top:" + (mHeader.mLargestFD[1]) + " Bottom:" + (mHeader.mLargestFD[3]) + "\n";
        backtext += "LargestPET : SCORE=" + (mHeader.mLargestPET[4]) + " AREA=" + (mHeader.mLargestPET[5]) + "\n";
        backtext += " -> Left:" + (mHeader.mLargestPET[0]) + " Right:" + (mHeader.mLargestPET[2]) + "\n";
        backtext += " -> Top:" + (mHeader.mLargestPET[1]) + " Bottom:" + (mHeader.mLargestPET[3]) + "\n";
        backtext += "RelightingTime : " + mHeader.isRelightingTime +"\n";
        backtext += "ReLightLevelBar : " + mHeader.nReLightLevelBar +"\n";
        backtext += "ReLightLevelIntensity : " + mHeader.nReLightLevelIntensity +"\n";
        return backtext;
    }

    @NonNull
    private String getCore360Light(String backtext, FocusShotCoreInfo.Header mHeader) {
        backtext += "\n=== 360 Light ===" + "\n";
        backtext += "360Lighting : " + mHeader.n360Lighting +"\n";
        backtext += "360LightingDirectionH : " + mHeader.n360LightingDirectionH +"\n";
        backtext += "360LightingDirectionV : " + mHeader.n360LightingDirectionV +"\n";
        return backtext;
    }

    @NonNull
    private String getCoreProcessingTime(String backtext, FocusShotCoreInfo.Header mHeader) {
        backtext += "\n=== Processing Time ===" + "\n";
        backtext += "HDRTime : " + mHeader.lHDRTime + " ms\n";
        backtext += "LLSTime : " + mHeader.lLLSTime + " ms\n";
        backtext += "SRTime : " + mHeader.lSRTime + " ms\n";
        backtext += "DepthCalcTime : " + mHeader.lDepthCalcTime + " ms\n";
        backtext += "LTMTime : " + mHeader.lLTMTime + " ms\n";
        backtext += "BlurRenderingTime : " + mHeader.lBlurRenderingTime + " ms\n";
        backtext += "BeautyTime : " + mHeader.lBeautyTime + " ms\n";
        backtext += "SceneDetectTime : " + mHeader.lSceneDetectTime + " ms\n";

        backtext += "Total : " + (mHeader.lHDRTime + mHeader.lLLSTime + mHeader.lSRTime +
                mHeader.lDepthCalcTime + mHeader.lLTMTime + mHeader.lBlurRenderingTime + mHeader.lBeautyTime + mHeader.lSceneDetectTime) + " ms\n";
        return backtext;
    }

    @NonNull
    private String getCoreSpotBloom(String backtext, FocusShotCoreInfo.Header mHeader) {
        backtext += "\n=== Spot Bloom ===" + "\n";
        backtext += "ShineThres : " + mHeader.nShineThres +"\n";
        backtext += "ShineLevel : " + mHeader.nShineLevel +"\n";
        backtext += "SetBokehType : " + mHeader.nSetBokehType +"\n";
        backtext += "SetDofRange : " + mHeader.nSetDofRange +"\n";
        backtext += "SetColorSpotable : " + mHeader.nSetColorSpotable +"\n";
        return backtext;
    }

    @NonNull
    private String getCoreSrParams(String backtext, FocusShotCoreInfo.Header mHeader) {
        backtext += "\n=== SR Parameters ===" + "\n";
        backtext += "ExpTime : " + mHeader.fExpTime +"\n";
        backtext += "DRCGain : " + mHeader.fDRCGain +"\n";
        backtext += "LuminamceIdx : " + mHeader.nLuminamceIdx +"\n";
        backtext += "DenoiseIntensity : " + mHeader.nDenoiseIntensity +"\n";
        backtext += "SharpenIntensity : " + mHeader.nSharpenIntensity +"\n";
        backtext += "RefNum : " + mHeader.nRefNum +"\n";
        return backtext;
    }

    @NonNull
    private String getMetaInfo(FocusShotMetaInfo metaInfoData) {
        String backtext = "";
        backtext += ("ver " + metaInfoData.mDofHeader1.ver_major + "." + metaInfoData.mDofHeader1.ver_minor + "\n");
        backtext += "=== Version Info ===" + "\n";
        backtext += "Version DOFV 11.0.25\n";
        backtext += "SolutionModel : " + metaInfoData.mDofHeader2.mSolutionModel + " (" + EngineFactory.getProjectName(metaInfoData.mDofHeader2.mSolutionModel) + ")\n";
        backtext += "LibVersion : " + "\n";
        // When the library-version text is longer than 65, it is printed as two lines, from
        // libPathforSR with true and then with false; otherwise it is printed as one line from
        // libPath.
        if(DataUtils.liblength(metaInfoData.mDofHeader2.mLibVersion) > 65) {
            backtext += ">" + (DataUtils.libPathforSR(metaInfoData.mDofHeader2.mLibVersion, true)) + "\n";
            backtext += ">" + (DataUtils.libPathforSR(metaInfoData.mDofHeader2.mLibVersion, false)) + "\n";
        } else {
            backtext += ">" + (DataUtils.libPath(metaInfoData.mDofHeader2.mLibVersion)) + "\n";
        }
        backtext += ">" + (DataUtils.libPath(metaInfoData.mDofHeader2.mHDRVersion)) + "\n";
        backtext += ">" + (DataUtils.libPath(metaInfoData.mDofHeader2.mDepthLibVersion)) + "\n";

        backtext += "BaseVersion : " + metaInfoData.mDofHeader2.mBaseVersion +"\n";
        backtext += "\n=== Capturemode ===" + "\n";
        // Each capture-mode flag is one bit shifted down to 0 or 1; for example, mCaptureMode 0x29
        // (bits 0, 3, 5) gives BokehProcessed 1, HDRMode 1, SRMode 1 and 0 for the rest.
        backtext += "BokehProcessed : " + ((metaInfoData.mDofHeader2.mCaptureMode & 0x00000001)) +"\n";
        backtext += "DisparityCalculated : " + ((metaInfoData.mDofHeader2.mCaptureMode & 0x00000002)>>1) +"\n";
        backtext += "LLSMode : " + ((metaInfoData.mDofHeader2.mCaptureMode & 0x00000004)>>2) +"\n";
        backtext += "HDRMode : " + ((metaInfoData.mDofHeader2.mCaptureMode & 0x00000008)>>3) +"\n";
        backtext += "LTMMode : " + ((metaInfoData.mDofHeader2.mCaptureMode & 0x00000010)>>4) +"\n";
        backtext += "SRMode : " + ((metaInfoData.mDofHeader2.mCaptureMode & 0x00000020)>>5) +"\n";
        // Frame sizes are printed before the face sections, and those sections scale face
        // coordinates by the same main width and height.
        backtext = getMetaInputFrameInfo(metaInfoData, backtext);
        backtext += "\n=== Face Info ===" + "\n";
        backtext += "NumberOfFaces : " + metaInfoData.mDofHeader2.mNumberOfFaces +"\n";
        backtext = getInputFaceInfo(metaInfoData, backtext);
        backtext = getRotatedFaceInfo(metaInfoData, backtext);
        backtext = getMetaBlurInfo(metaInfoData, backtext);
        backtext += "\n=== New Blur Info ===" + "\n";
        backtext += "BlurLevelVer : " + metaInfoData.mDofHeader2.mBlurLevelVer +"\n";
        backtext += "BlurLevelBar : " + metaInfoData.mDofHeader2.mBlurLevelBar +"\n";
        backtext += "BlurLevelIntensity : " + metaInfoData.mDofHeader2.mBlurLevelIntensity +"\n";
        backtext += "BlurLevelTable : " + Arrays.toString(metaInfoData.mDofHeader2.mBlurLevelTable) +"\n";
        backtext += "\n=== Beauty Info ===" + "\n";
        backtext += "ApplyBeautyFace : " + metaInfoData.mDofHeader2.mApplyBeautyFace +"\n";
        backtext += "SkinToneLevel : " + metaInfoData.mDofHeader2.mSkinToneLevel +"\n";
        backtext += "RetouchLevel : " + metaInfoData.mDofHeader2.mRetouchLevel +"\n";
        backtext += "SkinColorLevel : " + metaInfoData.mDofHeader2.mSkinColorLevel +"\n";
        backtext += "\n=== 2.1 extension ===" + "\n";
        backtext += "BrightnessValue : " + metaInfoData.mDofHeader2.mBrightnessValue +"\n";
        backtext += "SwitchInput : " + metaInfoData.mDofHeader2.mSwitchInput +"\n";
        backtext += "\n=== 2.2 extension ===" + "\n";
        backtext += "MainISO : " + metaInfoData.mDofHeader2.mMainISO +"\n";
        backtext += "SubISO : " + metaInfoData.mDofHeader2.mSubISO +"\n";
        backtext += "LLSApply : " + metaInfoData.mDofHeader2.mLLSApply +"\n";

        backtext += "\n=== Calibration Info ===" + "\n";
        backtext += "CalSize : " + (metaInfoData.mDofHeader2.mCalSize) +"\n";
        backtext += "Range : " + (metaInfoData.mDofHeader2.mCalrange) +"\n";
        backtext += "Maxerr : " + (metaInfoData.mDofHeader2.mCalmaxerr) +"\n";
        backtext += "Avgerr : " + (metaInfoData.mDofHeader2.mCalavgerr) +"\n";

        // The calibration values are cast to int before the check, so any fractional part is
        // dropped. When the check returns true, a warning line is added under the values.
        if(DataUtils.checkCalibrationData((int)metaInfoData.mDofHeader2.mCalrange, (int) metaInfoData.mDofHeader2.mCalmaxerr, (int)metaInfoData.mDofHeader2.mCalavgerr)) {
            backtext += "Please Do Not Use This Device for Quality Check!" + '\n';
        }

        backtext += "DummyFlag : " + (metaInfoData.mDofHeader2.mDummyFlag) +" (4=Dummy, 7=Real)\n";

        // The TOF block is shown only when mCalSize equals exactly 1520; any other size omits it
        // entirely.
        if(metaInfoData.mDofHeader2.mCalSize == 1520) {
            backtext += "\n=== TOF Info ===" + "\n";
            backtext += "TOF Range : " + (metaInfoData.mDofHeader2.mTOFCalrange) +"\n";
            backtext += "TOF Maxerr : " + (metaInfoData.mDofHeader2.mTOFCalmaxerr) +"\n";
            backtext += "TOF Avgerr : " + (metaInfoData.mDofHeader2.mTOFCalavgerr) +"\n";

            if(DataUtils.checkCalibrationData((int) metaInfoData.mDofHeader2.mTOFCalrange, (int) metaInfoData.mDofHeader2.mTOFCalmaxerr, (int) metaInfoData.mDofHeader2.mTOFCalavgerr)) {
                backtext += "Please Do Not Use This Device for Quality Check!" + '\n';
            }

            backtext += "TOF DummyFlag : " + (metaInfoData.mDofHeader2.mTOFDummyFlag) +" (4=Dummy, 7=Real)\n";
        }

        backtext += "\n=== Feature & SEF Info ===" + "\n";
        // The first line of this section is the value DataUtils returns for that floating-feature
        // key, not a field of this image.
        backtext += DataUtils.getFloatingFeatures("SEC_FLOATING_FEATURE_GALLERY_CONFIG_LIVEFOCUS_EFFECT_DUAL_BOKEH") + "\n";
        backtext += metaInfoData.mDofHeader2.keyTypes + "\n";
        backtext += metaInfoData.mDofHeader2.keyNames + "\n";
        backtext = getMetaOtherInfo(metaInfoData, backtext);
        return backtext;
    }

    @NonNull
    private String getMetaOtherInfo(FocusShotMetaInfo metaInfoData, String backtext) {
        backtext += "\n=== Others ===" + "\n";
        backtext += "len1 : " + metaInfoData.mDofHeader2.len1 +"\n";
        backtext += "len2 : " + metaInfoData.mDofHeader2.len2 +"\n";
        backtext += "MapName : " + Arrays.toString(metaInfoData.mDofHeader2.mMapName) +"\n";
        backtext += "Version : " + metaInfoData.mDofHeader2.mVersion +"\n";
        backtext += "InputFileNameSize : " + Arrays.toString(metaInfoData.mDofHeader2.mInputFileNameSize) +"\n";
        backtext += "InputFrameName1 : " + metaInfoData.mDofHeader2.mInputFrameNameList[0] +"\n";
        backtext += "InputFrameName2 : " + metaInfoData.mDofHeader2.mInputFrameNameList[1] +"\n";
        backtext += "DepthBits1 : " + metaInfoData.mDofHeader2.mDepthBits[0] +"\n";
        backtext += "DepthBits2 : " + metaInfoData.mDofHeader2.mDepthBits[1] +"\n";
        backtext += "DepthMapCompressed1 : " + metaInfoData.mDofHeader2.mDepthMapCompressed[0] +"\n";
        backtext += "DepthMapCompressed2 : " + metaInfoData.mDofHeader2.mDepthMapCompressed[1] +"\n";
        backtext += "SupportRefocus : " + metaInfoData.mDofHeader2.mSupportRefocus +"\n";
        backtext += "SupportZoomInOut : " + metaInfoData.mDofHeader2.mSupportZoomInOut +"\n";
        backtext += "SupportBlurStrength : " + metaInfoData.mDofHeader2.mSupportBlurStrength +"\n";
        backtext += "DollyZoom : " + metaInfoData.mDofHeader2.mDollyZoom +"\n";
        backtext += "AIBokeh : " + metaInfoData.mDofHeader2.mAIBokeh +"\n";
        backtext += "ArtBokehParam0 : " + metaInfoData.mDofHeader2.mArtBokehParam0 +"\n";
        backtext += "ArtBokehParam1 : " + metaInfoData.mDofHeader2.mArtBokehParam1 +"\n";
        backtext += "ArtBokehParam2 : " + metaInfoData.mDofHeader2.mArtBokehParam2 +"\n";
        backtext += "LLSTuneParam0 : " + metaInfoData.mDofHeader2.mLLSTuneParam0 +"\n";
        backtext += "LLSTuneParam1 : " + metaInfoData.mDofHeader2.mLLSTuneParam1 +"\n";
        backtext += "LLSTuneParam2 : " + metaInfoData.mDofHeader2.mLLSTuneParam2 +"\n";
        backtext += "LLSTuneParam3 : " + metaInfoData.mDofHeader2.mLLSTuneParam3 +"\n";
        backtext += "ChipsetVendor : " + metaInfoData.mDofHeader2.mChipsetVendor +"\n";
        backtext += "BackdropType : " + metaInfoData.mDofHeader2.mBackdropType +"\n";
        return backtext;
    }

    @NonNull
    private String getMetaBlurInfo(FocusShotMetaInfo metaInfoData, String backtext) {
        backtext += "\n=== Blur Info ===" + "\n";
        backtext += "FGPosition[0] : " + metaInfoData.mDofHeader2.mFGPosition[0] +
                ", FGPosition[1] : " + metaInfoData.mDofHeader2.mFGPosition[1] + "\n";
        backtext += "FocusRange : " + metaInfoData.mDofHeader2.mFocusRange + "\n";
        backtext += "BlurLevel : " + metaInfoData.mDofHeader2.mBlurLevel + " (";
        backtext += MapBlurValue.mapBlurVersion(metaInfoData.mDofHeader2.mBlurLevel
                , metaInfoData.mDofHeader2.mBlurLevelVer,
                (metaInfoData.mDofHeader2.mEffect & 0x00FF0000) >> 16,
                1);
        backtext += ")\n";
        // The unsigned shift keeps the top byte non-negative. For example, mEffect 0x32030105
        // gives First Effect 50, Effect 3, EffectLevel 1 and WaterMark 5.
        backtext += "First Effect : " + ((metaInfoData.mDofHeader2.mEffect & 0xFF000000)>>> 24) + " (-100)\n";
        backtext += "Effect : " + ((metaInfoData.mDofHeader2.mEffect & 0x00FF0000)>>16)+ "\n";
        backtext += "EffectLevel : " + ((metaInfoData.mDofHeader2.mEffect & 0x0000FF00)>>8)+ "\n";
        backtext += "BokehThreshold : " + metaInfoData.mDofHeader2.mBokehThreshold +"\n";
        backtext += "WaterMark : " + (metaInfoData.mDofHeader2.mEffect & 0x000000FF) + "\n";
        backtext += "BokehType (ArtBokehT) : " + metaInfoData.mDofHeader2.mBokehType + "\n";
        return backtext;
    }

    /**
     * Appends one line per face in input-image pixels. It loops mNumberOfFaces times over
     * mFaceInfo, so that count must not exceed the array's rows; zero faces leaves only the
     * heading.
     */
    private String getInputFaceInfo(FocusShotMetaInfo metaInfoData, String backtext) {
        backtext += "Input image" + "\n";

        StringBuilder sb = new StringBuilder(backtext);
        int i = 0;
        while (i < metaInfoData.mDofHeader2.mNumberOfFaces) {
            // face coordinates are normalized to [-1000, 1000]
            int faceTop = (int) ((metaInfoData.mDofHeader2.mFaceInfo[i][0] + 1000.0f) * metaInfoData.mDofHeader2.mInputMainHeight / 2000.0f);
            int faceLeft = (int) ((metaInfoData.mDofHeader2.mFaceInfo[i][1] + 1000.0f) * metaInfoData.mDofHeader2.mInputMainWidth / 2000.0f);
            // Right and bottom add the extent to the start before scaling. For example, left -200
            // and extent 400 with width 4000 give left 1600 and right (400+1000-200)*4000/2000 =
            // 2400. The int cast truncates fractions.
            int faceRight = (int) ((metaInfoData.mDofHeader2.mFaceInfo[i][2] + 1000.0f + metaInfoData.mDofHeader2.mFaceInfo[i][1]) * metaInfoData.mDofHeader2.mInputMainWidth / 2000.0f);
            int faceBottom = (int) ((metaInfoData.mDofHeader2.mFaceInfo[i][3] + 1000.0f + metaInfoData.mDofHeader2.mFaceInfo[i][0]) * metaInfoData.mDofHeader2.mInputMainHeight / 2000.0f);

            sb.append("Face").append(i).append(" = L:").append(faceLeft).append(" R:").append(faceRight)
                    .append(" T:").append(faceTop).append(" B:").append(faceBottom).append("\n");
            ++i;
        }
        backtext = sb.toString();
        return backtext;
    }

    /**
     * Repeats the input-pixel mapping, then remaps each rectangle into the visible orientation
     * given by mObjectOrientation. Orientations 0, 2 and 3 are remapped; any other value prints
     * the input coordinates unchanged.
     */
    private String getRotatedFaceInfo(FocusShotMetaInfo metaInfoData, String backtext) {
        backtext += "Rotated image (Visible direction)" + "\n";

        int i = 0;
        while (i < metaInfoData.mDofHeader2.mNumberOfFaces) {
            // face coordinates are normalized to [-1000, 1000]
            int faceTop = (int) ((metaInfoData.mDofHeader2.mFaceInfo[i][0] + 1000.0f) * metaInfoData.mDofHeader2.mInputMainHeight / 2000.0f);
            int faceLeft = (int) ((metaInfoData.mDofHeader2.mFaceInfo[i][1] + 1000.0f) * metaInfoData.mDofHeader2.mInputMainWidth / 2000.0f);
            int faceRight = (int) ((metaInfoData.mDofHeader2.mFaceInfo[i][2] + 1000.0f + metaInfoData.mDofHeader2.mFaceInfo[i][1]) * metaInfoData.mDofHeader2.mInputMainWidth / 2000.0f);
            int faceBottom = (int) ((metaInfoData.mDofHeader2.mFaceInfo[i][3] + 1000.0f + metaInfoData.mDofHeader2.mFaceInfo[i][0]) * metaInfoData.mDofHeader2.mInputMainHeight / 2000.0f);
            int rotTop = faceTop;
            int rotLeft = faceLeft;
            int rotBottom = faceBottom;
            int rotRight = faceRight;

            // Orientation 0 swaps the axes and mirrors horizontally against the main height. For
            // example, with height 3000, top 750 and bottom 1500 become left 1500 and right 2250.
            if (metaInfoData.mDofHeader2.mObjectOrientation == 0) {
                rotTop = faceLeft;
                rotLeft = metaInfoData.mDofHeader2.mInputMainHeight - faceBottom;
                rotRight = metaInfoData.mDofHeader2.mInputMainHeight - faceTop;
                rotBottom = faceRight;
            } else if (metaInfoData.mDofHeader2.mObjectOrientation == 2) {
                rotTop = metaInfoData.mDofHeader2.mInputMainWidth - faceRight;
                rotLeft = faceTop;
                rotRight = faceBottom;
                rotBottom = metaInfoData.mDofHeader2.mInputMainWidth - faceLeft;
            } else if (metaInfoData.mDofHeader2.mObjectOrientation == 3) {
                rotTop = metaInfoData.mDofHeader2.mInputMainHeight - faceBottom;
                rotLeft = metaInfoData.mDofHeader2.mInputMainWidth - faceRight;
                rotRight = metaInfoData.mDofHeader2.mInputMainWidth - faceLeft;
                rotBottom = metaInfoData.mDofHeader2.mInputMainHeight - faceTop;
            }
            backtext += ("Face" + i + " = L:" + rotLeft + " R:" + rotRight + " T:" + rotTop + " B:" + rotBottom + "\n");
            ++i;
        }
        return backtext;
    }

    @NonNull
    private String getMetaInputFrameInfo(FocusShotMetaInfo metaInfoData, String backtext) {
        backtext += "\n=== Input Frame Info ===" + "\n";
        backtext += "OutputWidth : " + metaInfoData.mDofHeader2.mOutputWidth +"\n";
        backtext += "OutputHeight : " + metaInfoData.mDofHeader2.mOutputHeight +"\n";
        backtext += "InputMainWidth : " + metaInfoData.mDofHeader2.mInputMainWidth +"\n";
        backtext += "InputMainHeight : " + metaInfoData.mDofHeader2.mInputMainHeight +"\n";
        backtext += "InputSubWidth : " + metaInfoData.mDofHeader2.mInputSubWidth +"\n";
        backtext += "InputSubHeight : " + metaInfoData.mDofHeader2.mInputSubHeight +"\n";
        backtext += "DepthMapWidth : " + metaInfoData.mDofHeader2.mDepthMapWidth[0] +"\n";
        backtext += "DepthMapHeight : " + metaInfoData.mDofHeader2.mDepthMapHeight[0] +"\n";
        backtext += "DeviceOrientation : " + metaInfoData.mDofHeader2.mDeviceOrientation +"\n";
        backtext += "ObjectOrientation : " + metaInfoData.mDofHeader2.mObjectOrientation +"\n";
        backtext += "ImageFlip : " + metaInfoData.mDofHeader2.mImageFlip +"\n";
        backtext += "CameraID : " + metaInfoData.mDofHeader2.mCameraID +"\n";
        return backtext;
    }

    /**
     * Returns false only when CommonUtil gives no builder; otherwise it returns true even if
     * show() fails. A null metadata or core argument passes null text for that report. Save and
     * Cancel are added only when at least one report exists, so a dialog with neither has no
     * buttons and leaves dumpPath untouched.
     */
    public boolean displayInfoDialogue(Activity activity, FocusShotMetaInfo metaInfoData, FocusShotCoreInfo coreInfoData, ImageData imageData, DOFEngine dofEngine, String dumpPath) {
        mImageData = imageData;
        mDOFEngine = dofEngine;
        // Both report strings are built here, after mImageData is assigned, because getCoreInfo
        // reads mImageData.
        AlertDialog.Builder alertDialogBulder = new CommonUtil(activity, activity).infoDialogue(metaInfoData!=null?getMetaInfo(metaInfoData):null, coreInfoData!=null?getCoreInfo(coreInfoData):null, dumpPath);

        if (alertDialogBulder == null) {
            return false;
        }

        alertDialogBulder.setCancelable(true);
        if(metaInfoData != null || coreInfoData != null) {
            if(metaInfoData != null) {
                // When both reports exist, metadata takes precedence and the code is 1; 2 means
                // only core info was present.
                mReturnCode = 1;
            } else if(coreInfoData != null) {
                mReturnCode =  2;
            } else {
                mReturnCode = 0;
            }

            // Method references bind this instance, so the handlers see the mImageData, mDOFEngine
            // and mReturnCode stored by this call.
            alertDialogBulder.setPositiveButton(R.string.save, this::saveDebugInfo);
            alertDialogBulder.setNegativeButton(R.string.Cancel, this::clearDumpPath);
        }

        AlertDialog dialog = alertDialogBulder.create();

        // a NullPointerException from show() is ignored
        try {
            dialog.show();
        } catch (NullPointerException exception) {

        }

        return true;
    }

    /**
     * Runs on Save: writes the dump from the stored image's SEF metadata and core data using
     * mReturnCode, logs the dump path, then clears it. Clearing happens after the log so the
     * logged path is the one that was used.
     */
    private void saveDebugInfo(DialogInterface dialog, int which) {
        DumpInfo dumpInfo = new DumpInfo();
        dumpInfo.dumpInfo(mImageData.mSEFMetaData, mImageData.mSEFCoreData, mReturnCode, mDOFEngine);
        Utils.printDebugLog(TAG, "dump" + " " + mDOFEngine.mFocusShotDOF.runDOFParam.dumpPath);
        mDOFEngine.mFocusShotDOF.runDOFParam.dumpPath = null;
    }

    /**
     * Runs on Cancel: clears the dump path without writing anything, so the next run starts with
     * no pending dump.
     */
    private void clearDumpPath(DialogInterface dialog, int which) {
        mDOFEngine.mFocusShotDOF.runDOFParam.dumpPath = null;
    }

    /**
     * Shows a dialog with only the given string, passed in the third slot of infoDialogue (where
     * displayInfoDialogue passes the dump path) and no buttons. Returns false only when no builder
     * is returned. Unlike displayInfoDialogue, a failure in show() here is not caught.
     */
    public boolean displayInfoDialogueByString(Activity activity, String paramString) {
        AlertDialog.Builder alertDialogBulder = new CommonUtil(activity, activity).infoDialogue(null, null, paramString);
        if (alertDialogBulder == null) {
            return false;
        }

        alertDialogBulder.setCancelable(true);
        alertDialogBulder.create().show();
        return true;
    }

}
