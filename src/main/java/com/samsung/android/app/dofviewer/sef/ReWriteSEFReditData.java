/*
 * Writes refreshed re-edit data back into a saved image through SemExtendedFormat. The re-edit
 * object in the caller's ImageData is turned into a string, and that string's UTF-8 bytes are
 * stored in imageData.updatedreEditData before the file is touched. That field is therefore
 * updated even when the file is null or the write later fails.
 */
package com.samsung.android.app.dofviewer.sef;

import android.util.Log;

import com.samsung.android.app.dofviewer.data.ImageData;
import com.samsung.android.media.SemExtendedFormat;

import java.io.File;
import java.nio.charset.StandardCharsets;

public class ReWriteSEFReditData {
    private static final String TAG = "DOFV_ReWriteSEFReditData";

    /**
     * Returns false when there is no re-edit data, no file or the write threw.
     */
    public boolean reWriteSEFReEditData(File savedFile, ImageData imageData) {
        // Only reEditData is checked for presence; the bytes written come from mReditObject and
        // updatedreEditData.
        if (imageData.reEditData == null) {
            Log.i(TAG, "No ReEdit Data  cannot rewrite");
            return false;
        }
        String updatedReEditDataString = imageData.mReditObject.convertToStringResetPE();
        // When the conversion returns null, updatedreEditData keeps its earlier contents, and
        // those are what get written.
        if (updatedReEditDataString != null) {
            Log.i(TAG, "Redit Data after PE Reset" + updatedReEditDataString);
            imageData.updatedreEditData = updatedReEditDataString.getBytes(StandardCharsets.UTF_8);
        }
        if (savedFile == null) {
            return false;
        }
        try {
            long st = System.currentTimeMillis();
            // The entry is rewritten only when the file already carries this key; a file without
            // it is left alone, yet the method still returns true.
            if (SemExtendedFormat.hasData(savedFile, "PhotoEditor_Re_Edit_Data")) {
                SemExtendedFormat.addData(savedFile,
                        "PhotoEditor_Re_Edit_Data",
                        imageData.updatedreEditData,
                        2977,
                        1);
            }
            Log.i(TAG, "ADDING UPDATED REEDIT DATA TO SEF: " + (System.currentTimeMillis() - st) + " ms");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
