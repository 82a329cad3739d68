/*
 * Reads every keyed block of a file's extended-format data into an ImageData and routes each key
 * to the field or parser that holds it. parsingSEF lists the keys, calls parseSEFData once per
 * index and records the key names and types in the metadata header. It accepts the file only when
 * both a main input and the first depth map were found. Re-edit data is decoded as UTF-8 text into
 * a ReEditObject, and clip info is restored from it when present.
 */
package com.samsung.android.app.dofviewer.sef;

import android.util.Log;

import com.samsung.android.app.dofviewer.data.FocusShotCoreInfo;
import com.samsung.android.app.dofviewer.data.FocusShotMetaInfo;
import com.samsung.android.app.dofviewer.data.ImageData;
import com.samsung.android.app.livefocusviewercommonlib.model.ClipInfo;
import com.samsung.android.app.livefocusviewercommonlib.model.ReEditObject;
import com.samsung.android.media.SemExtendedFormat;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class ParsingSEF {
    private static final String TAG = "DOFV_ParsingSEF";

    public ParsingSEF() {
    }

    /**
     * Parsing SEF data and save to the relevant variables.
     *
     * @param file       SEF parsing file
     * @param imageData  ImageData instance
     * @param keyNames   keyNames list for the SEF file
     * @param x          keyNames list index
     */
    public void parseSEFData(File file, ImageData imageData, String[] keyNames, int x) throws IOException {
        // The block is fetched before the key is tested, so unrecognised keys are still read and
        // then dropped by the switch.
        byte[] semData = SemExtendedFormat.getData(file, keyNames[x]);
        switch (keyNames[x]) {

            // Both keys fill mainInput, so when a file carries both, the one at the later index
            // overwrites the earlier.
            case "DualShot_1":
            case "DualShot_5":
                imageData.mainInput = semData;
                break;
            case "DualShot_2":
                imageData.subInput = semData;
                break;

            // Three keys build the same metadata object; whichever comes last in key order
            // replaces the others.
            case "DualShot_Meta_Info":
            case "ZoomInOut_Info":
            case "Dual_Relighting_Bokeh_Info":
                imageData.mSEFMetaData = new FocusShotMetaInfo(semData);
                break;
            case "DualShot_DepthMap_1":
                imageData.depthData1 = semData;
                break;
            case "DualShot_DepthMap_2":
                imageData.depthData2 = semData;
                break;
            case "DualShot_DepthMap_3":
                imageData.depthData3 = semData;
                break;
            case "DualShot_DepthMap_4":
                imageData.depthData4 = semData;
                break;
            case "DualShot_Extra_Info":
                imageData.extraData = semData;
                break;
            case "PhotoEditor_Re_Edit_Data":
                // The raw bytes are kept alongside the object parsed from them.
                imageData.reEditData = semData;
                readReEditData(semData, imageData);
                break;
            case "DualShot_Core_Info":
                imageData.mSEFCoreData = new FocusShotCoreInfo(semData);
                break;
            case "Dual_Relighting_Extra_Info":
                imageData.relightExtraData = semData;
                Log.e(TAG, "DUAL_SHOT_RELIGHT_EXTRA_INFO  is present");
                break;
            case "Original_Path_Hash_Key":
                imageData.originalPathHashKey = semData;
                Log.e(TAG, "originalPathHashKey :"+ new String(semData, StandardCharsets.UTF_8));
                break;
        }
    }


    /**
     * Parsing SEF file
     *
     * @param file       SEF parsing file
     * @param imageData  ImageData instance
     * @return int return 1 for valid SEF file and 0 for invalid SEF file
     */
    public int parsingSEF(File file, ImageData imageData) {
        long begin_ms = System.currentTimeMillis();
        try {
            // Each lookup reads the file again; an IOException from any of them, or from
            // parseSEFData, makes the method return 0.
            int count = SemExtendedFormat.getDataCount(file);
            String[] keyNames = SemExtendedFormat.getKeyNameArray(file);
            int[] dataTypes = SemExtendedFormat.getDataTypeArray(file);

            Log.i(TAG, "doInBackgroundinitSEFParsing -> keyNames:" + Arrays.toString(keyNames) + ":count:" + count);

            // Files with fewer than four blocks are rejected; the loop below indexes keyNames up
            // to count - 1.
            if (keyNames == null || count < 4) {
                Log.i(TAG, "getKeyNameArray::invalid_sef_file:");
                return 0;
            }
            Log.i(TAG, "SEF KEY : " + Arrays.toString(keyNames) + " & " + Arrays.toString(dataTypes));
            long end_ms = System.currentTimeMillis();
            Log.i("SemExtendedFormat", "Initial Parsing Sef " + (end_ms - begin_ms) + " ms");

            for (int x = 0; x < count; x++) {
                parseSEFData(file, imageData, keyNames, x);
            }

            // Key names and data types are stored as text in the second header, which exists only
            // when a metadata key was parsed.
            if (imageData.mSEFMetaData != null) {
                imageData.mSEFMetaData.mDofHeader2.keyNames = Arrays.toString(keyNames);
                imageData.mSEFMetaData.mDofHeader2.keyTypes = Arrays.toString(dataTypes);
            } else {
                Log.e(TAG, "mSEFMetaData is null");
            }
            end_ms = System.currentTimeMillis();
            Log.i("SemExtendedFormat", "Final Parsing Sef " + (end_ms - begin_ms) + " ms");
        } catch (IOException e) {
            return 0;
        }

        // Validity rests only on a main image and the first depth map; missing metadata is only
        // logged, so a result of 1 can come with mSEFMetaData still null.
        if (imageData.mainInput == null || imageData.depthData1 == null) {
            Log.i(TAG, "afData_depthData1 null::invalid_sef_file:");
            return 0;
        }
        return 1;
    }

    /**
     * originalPath is copied even when it is null; a ClipInfo is built only when the re-edit
     * string supplied clip info.
     */
    public void readReEditData(byte[] re_edit_data, ImageData imageData){
        String reEditString = new String(re_edit_data, StandardCharsets.UTF_8);
        Log.d(TAG,"reEditData:" + reEditString);
        imageData.mReditObject = new ReEditObject(reEditString);
        String clipInfoString = imageData.mReditObject.clipInfoValue;
        Log.d(TAG,"mReEditObject :" + imageData.mReditObject.toString());
        Log.d(TAG,"mReEditObject: clipInfo" + clipInfoString);
        imageData.originalPath = imageData.mReditObject.originalPath;
        Log.d(TAG,"mReEditObject: originalPath" + imageData.originalPath);
        if(clipInfoString != null) {
            imageData.mClipInfo = new ClipInfo();
            imageData.mClipInfo.restore(clipInfoString);
            Log.d(TAG,"mReEditObject parsed clipinfo:" + imageData.mClipInfo.toString());
        }
    }
}
