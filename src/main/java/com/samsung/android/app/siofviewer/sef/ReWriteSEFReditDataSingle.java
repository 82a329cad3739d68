/*
 * Serializes an image's re-edit object with its photo-editor settings reset, and writes the result
 * back into a file's re-edit block.
 */
package com.samsung.android.app.siofviewer.sef;

import android.util.Log;

import com.samsung.android.app.siofviewer.data.ImageDataS;
import com.samsung.android.media.SemExtendedFormat;

import java.io.File;
import java.nio.charset.StandardCharsets;

public class ReWriteSEFReditDataSingle {

    private static final String TAG = "DOFV_ReWriteSEFReditData";

    /**
     * This returns false when reEditData or destPath is null or the write failed.
     */
    public boolean reWriteSEFReditDataSingle(File destPath, ImageDataS images) {
        if (images.reEditData == null) {
            Log.i(TAG, "No ReEdit Single Data  cannot rewrite");
            return false;
        } else {
            // When convertToStringResetPE returns null, updatedreEditData keeps what it held
            // before, and that is what gets written.
            String afterreEditData = images.mReditObject.convertToStringResetPE();
            if (afterreEditData != null) {
                Log.i(TAG, "Redit Data after PE Reset" + afterreEditData);
                images.updatedreEditData = afterreEditData.getBytes(StandardCharsets.UTF_8);
            }
        }
        // This check comes after updatedreEditData is set, so images is still updated when false
        // is returned.
        if (destPath == null) return false;

        try {
            long t = System.currentTimeMillis();
            // Writes only into a block that already exists. If the file has none, nothing is added
            // and true is still returned.
            if (SemExtendedFormat.hasData(destPath, "PhotoEditor_Re_Edit_Data")) {
                SemExtendedFormat.addData(destPath, "PhotoEditor_Re_Edit_Data", images.updatedreEditData, 2977, 1);
            }
            Log.i(TAG, "ADDING UPDATED REEDIT DATA TO SEF: " + (System.currentTimeMillis() - t) + " ms");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
