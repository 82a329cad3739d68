/*
 * Deletes the DualShot_3 entry from a saved file's extended-format data, checking first so a file
 * without it is left untouched; an IOException from either call reaches the caller.
 */
package com.samsung.android.app.dofviewer.sef;

import com.samsung.android.media.SemExtendedFormat;

import java.io.File;
import java.io.IOException;

public class RemoveDualShot3 {
    public static void removeDualShot3(File savedFile) throws IOException {
        if(SemExtendedFormat.hasData(savedFile, "DualShot_3")){
            SemExtendedFormat.deleteData(savedFile, "DualShot_3");
        }
    }
}
