/*
 * Switches debug and test modes on and off through marker files on shared storage. The check
 * methods test whether a fixed file exists, the on methods create it and the off methods delete
 * it. makeFileFolder also creates a folder named after a JPEG path and returns its last path
 * segment.
 */
package com.samsung.android.app.livefocusviewercommonlib.utils;

import android.util.Log;

import java.io.File;
import java.io.IOException;

public class DebugUtils {
    private static final String TAG = "DOFV_DebugUtils";
    private static final String debug_path = "/sdcard/DCIM/1000";
    private static final String library_test = "/sdcard/DCIM/1000/1000.library";
    private static final String test_path = "/sdcard/DCIM/1000/1000.debug";
    private static final String test_path2 = "/sdcard/DCIM/1000/1000.";

    public boolean checkSCDUMP() {
        return new File("/sdcard/SCDUMP").exists();
    }

    public boolean deviceCheck(String extension) {
        // The extension is appended to the 1000. prefix, so deviceCheck("test") checks the same
        // file as isTestDevice.
        if (new File(test_path2 + extension).exists()) {
            Log.d(TAG, "deviceCheck:" + extension + ":true");
            return true;
        }
        return false;
    }

    public boolean isDebugDevice() {
        if (new File(test_path).exists()) {
            Log.d(TAG, "DebugDevice : true");
            return true;
        }
        return false;
    }

    public boolean isLibraryTest() {
        if (new File(library_test).exists()) {
            Log.d(TAG, "libraryTest : true");
            return true;
        }
        return false;
    }

    public boolean isTestDevice() {
        if (new File("/sdcard/DCIM/1000/1000.test").exists()) {
            Log.d(TAG, "TestDevice : true");
            return true;
        }
        return false;
    }

    public String makeFileFolder(String path) {
        // The trailing ".jpg" is removed. "/x/IMG_1.jpg" becomes folder "/x/IMG_1", and
        // "/IMG_1" is returned with its leading slash.
        String folderPath = path.replaceFirst("\\.jpg$", "");
        File file = new File(folderPath);
        if (!file.exists()) {
            try {
                // mkdir makes only the last path segment, so the parent directory must already
                // exist. A failure is only logged, and the name is still returned.
                if (!file.mkdir()) {
                    Log.w(TAG, "makeFileFolder: mkdir failed: " + folderPath);
                }
            } catch (Exception e) {
                Log.e(TAG, "makeFileFolder: mkdir error: " + folderPath, e);
            }
        }
        String folderName = folderPath.substring(folderPath.lastIndexOf("/"), folderPath.length());
        Log.i(TAG, "makeFileFolder: " + folderName);
        return folderName;
    }

    public boolean offDebugDevice() {
        // delete returns false when the marker was already absent.
        return new File(test_path).delete();
    }

    public boolean offSCDUMP() {
        return new File("/sdcard/SCDUMP").delete();
    }

    public boolean onDebugDevice() {
        boolean created;
        File file = new File(debug_path);
        // The folder is created first so that createNewFile below has a parent; any error here is
        // swallowed.
        if (!file.exists()) {
            try {
                file.mkdir();
            } catch (Exception e) {
                e.getStackTrace();
            }
        }
        try {
            // createNewFile returns false when the marker already exists, so a repeat call reports
            // false even though the mode stays on.
            created = new File(test_path).createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            created = false;
        }
        return created;
    }

    public boolean onSCDUMP() {
        boolean created;
        try {
            // Same return rule as onDebugDevice: false when the marker already existed or could
            // not be created.
            created = new File("/sdcard/SCDUMP").createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            created = false;
        }
        return created;
    }
}
