package com.samsung.android.app.dofviewer.main;

import android.util.Log;

import com.samsung.android.app.dofviewer.data.FocusShotCoreInfo;
import com.samsung.android.app.dofviewer.data.ImageData;
import com.samsung.android.app.dofviewer.util.MapBlurValue;
import com.samsung.android.media.SemExtendedFormat;
import com.samsung.app.focusshot.FocusShot;

import java.io.File;

/**
 * <code>ReWriteSEFCoreInfoDOFImage</code> is a class which updates the DOF update info
 * into the image file
 */
public class ReWriteSEFCoreInfoDOFImage {

    private static final String TAG = "DOFV_" + ReWriteSEFCoreInfoDOFImage.class.getSimpleName();

    /**
     * This method updates DOF update changes into the corresponding image file metadata
     *
     * @param file Original file which contains the meta data
     * @param imageData Image data object
     * @return Whether the changed has made successfully
     */
    public boolean reWriteSEFMetaInfoDOFImage(File file, ImageData imageData) {
        // Without core data nothing is changed and false is returned.
        if (imageData.mSEFCoreData == null) {
            Log.i(TAG, "No COREINFO");
            return false;
        }
        //Set the blur level
        FocusShot.DOFParam dofParam = DualBokehEngine.mDOFEngine.mFocusShotDOF.dofParam;
        // Each value is set both on the header and through its update method; keep each pair
        // together.
        int level = MapBlurValue.mapDOFValue(dofParam.si_blurver, dofParam.si_blurval);
        imageData.mSEFCoreData.mHeader.nSetDofRange = level;
        imageData.mSEFCoreData.updateDofRange(level);

        //Update ReLight Value
        int ReLight = DualBokehEngine.mDOFEngine.mFocusShotDOF.runDOFParam.mLightingValue;
        // Negative lighting values are not written, so the stored value stays.
        if (ReLight >= 0) {
            imageData.mSEFCoreData.mHeader.nReLightLevelIntensity = ReLight;
            imageData.mSEFCoreData.updateReLightLevelIntensity(ReLight);
        }

        //update 360Relight H
        FocusShotCoreInfo.Header coreHeader = DualBokehEngine.mDOFEngine.core_info;
        // The 360 lighting directions are copied only when the engine has core info.
        if (coreHeader != null) {
            int Relight360H = coreHeader.n360LightingDirectionH;
            imageData.mSEFCoreData.mHeader.n360LightingDirectionH = Relight360H;
            imageData.mSEFCoreData.update360RelightDirectionH(Relight360H);

            //update 360Relight V
            int Relight360V = DualBokehEngine.mDOFEngine.core_info.n360LightingDirectionV;
            imageData.mSEFCoreData.mHeader.n360LightingDirectionV = Relight360V;
            imageData.mSEFCoreData.update360RelightDirectionV(Relight360V);
        }

        //update ColorChange Value
        FocusShot.RunDOFParam runDOFParam = DualBokehEngine.mDOFEngine.mFocusShotDOF.runDOFParam;
        int colorRegionMaxPoint = runDOFParam.crRegionColorMax;
        int colorRegionMinPoint = runDOFParam.crRegionColorMin;
        // Both region limits are written if either differs from -1, so one of them may be stored
        // as -1.
        if (colorRegionMaxPoint != -1 || colorRegionMinPoint != -1) {
            imageData.mSEFCoreData.mHeader.nSetRegionColorMax = colorRegionMaxPoint;
            imageData.mSEFCoreData.updateRegionColorMax(colorRegionMaxPoint);

            imageData.mSEFCoreData.mHeader.nSetRegionColorMin = DualBokehEngine.mDOFEngine.mFocusShotDOF.runDOFParam.crRegionColorMin;
            imageData.mSEFCoreData.updateRegionColorMin(DualBokehEngine.mDOFEngine.mFocusShotDOF.runDOFParam.crRegionColorMin);
        }

        // Checked after the in-memory updates, so imageData keeps the new values even when false
        // is returned.
        if (file == null) {
            return false;
        }

        try {
            long initial_time = System.currentTimeMillis();
            // The entry is only replaced when the file already has it. It is never added to a file
            // without one.
            if (SemExtendedFormat.hasData(file, "DualShot_Core_Info")) {
                // data type flags 2740, option 1
                SemExtendedFormat.addData(file, "DualShot_Core_Info", imageData.mSEFCoreData.getCoreInfo(), 2740, 1);
            }
            Log.i(TAG, "ADDING UPDATED COREINFO TO SEF: " + (System.currentTimeMillis() - initial_time) + " ms");
        } catch (Exception e) {
            // Write errors are printed, and the method returns false.
            e.printStackTrace();
            return false;
        }

        return true;
    }
}
