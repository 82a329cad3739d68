/*
 * Writes a metadata block's raw bytes to a new file once, returning 1 on success and 0 otherwise.
 */
package com.samsung.android.app.siofviewer.debug;

import android.util.Log;

import com.samsung.android.app.siofviewer.data.DOFSMetaBlock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class DumpRawS {
    static final String TAG = "DOFV_S_DebugDump";

    /**
     * Returns 0 without writing when the file already exists, when a write fails, or when the path
     * or block is null; the null case surfaces as the NullPointerException caught below.
     * try-with-resources closes the stream on every path.
     */
    public int dumpRAW(DOFSMetaBlock dofsMetaBlock, String fileNamePath) {
        int result = 0;
        try {
            File f = new File(fileNamePath);
            if (f.exists()) {
                return 0;
            }
            byte[] metaInfo = dofsMetaBlock.getMetaInfo();

            try (FileOutputStream out = new FileOutputStream(fileNamePath)) {
                out.write(metaInfo);
                out.flush();
                result = 1;
            } catch (IOException e) {
                Log.e(TAG, "dumpRAW IOException");
                e.printStackTrace();
            }
        } catch (NullPointerException e) {
            Log.e(TAG, "dumpRAW NullPointerException");
            e.printStackTrace();
        }
        return result;
    }
}
