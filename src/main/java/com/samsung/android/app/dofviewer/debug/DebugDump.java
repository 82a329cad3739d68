/*
 * Writes a bitmap as a full-quality JPEG to a dump path, then asks the media scanner to index that
 * file. The path comes from the dual-bokeh engine or the single-bokeh engine, depending on the
 * caller's flag. A dump path that is already set on the engine's runDOFParam is reused, so a path
 * chosen earlier by another debug view also names the written file. Scanning starts only after a
 * successful write, and the scanner reads the path from this instance's filePath field.
 */
package com.samsung.android.app.dofviewer.debug;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import com.samsung.android.app.dofviewer.engine.DOFEngine;
import com.samsung.android.app.livefocusviewercommonlib.utils.DataUtils;
import com.samsung.android.app.siofviewer.engine.SIOFEngine;

import java.io.FileOutputStream;
import java.io.IOException;

public class DebugDump {
    private static final String TAG = "DOFV_DebugDump";
    /**
     * Holds the latest scanner connection; each successful dump replaces it with a new one.
     */
    private MediaScannerConnection conn;
    /**
     * Path of the last written file; the scanner callback reads it when the connection comes up.
     */
    private String filePath;

    /**
     * Static accessor used by the anonymous scanner client to reach this instance's file path.
     */
    public static String getFilePath(DebugDump debugDump) {
        return debugDump.filePath;
    }

    /**
     * The one-element array lets the anonymous client reach the connection object, which is
     * created after the client itself.
     */
    private void mediaScannerConnectionListener(Activity activity) {
        final MediaScannerConnection[] self = new MediaScannerConnection[1];
        this.conn = new MediaScannerConnection(activity, new MediaScannerConnection.MediaScannerConnectionClient() {
            @Override
            public void onMediaScannerConnected() {
                // Scans only while connected, tagging the file as JPEG to match the compress
                // format.
                if (self[0].isConnected()) {
                    self[0].scanFile(DebugDump.getFilePath(DebugDump.this), "image/jpeg");
                }
            }

            @Override
            public void onScanCompleted(String path, Uri uri) {
                // Disconnects once the single scan finishes, so every dump opens and closes its
                // own connection.
                self[0].disconnect();
            }
        });
        // Set before connect() so the callbacks never see an empty slot.
        self[0] = this.conn;
        this.conn.connect();
    }

    /**
     * Returns false for a null bitmap or a failed write, and true once the file is written and a
     * scan is requested; isDualBokeh must not be null because it is unboxed.
     */
    public boolean debugDump(Activity activity, DOFEngine dofEngine, SIOFEngine siofEngine, Boolean isDualBokeh, Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        if (isDualBokeh.booleanValue()) {
            Log.i(TAG, " dump DOFV");
            this.filePath = getDualBokehDumpPath(dofEngine);
        } else {
            Log.i(TAG, " dump SIOFV");
            this.filePath = getSingleBokehDumpPath(siofEngine);
        }
        // try-with-resources closes the stream on both success and failure.
        try (FileOutputStream fos = new FileOutputStream(this.filePath)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        Log.i(TAG, "MEDIA_SCANNER debug dump");
        // Runs only after a successful write, so the scanner never indexes a missing file.
        mediaScannerConnectionListener(activity);
        Log.i(TAG, "dofv dump " + this.filePath);
        return true;
    }

    /**
     * Uses a "_Cover" suffix in debug mode and "_ProcessBitmap" otherwise, and stores the result
     * so later dumps reuse it.
     */
    public String getDualBokehDumpPath(DOFEngine engine) {
        if (engine.mFocusShotDOF.runDOFParam.dumpPath != null) {
            return engine.mFocusShotDOF.runDOFParam.dumpPath;
        }
        if (engine.mFocusShotDOF.runDOFParam.isDebugMode) {
            engine.mFocusShotDOF.runDOFParam.dumpPath = DataUtils.dumpPath(engine.mFocusShotDOF.runDOFParam.filePath, "_Cover", true);
        } else {
            engine.mFocusShotDOF.runDOFParam.dumpPath = DataUtils.dumpPath(engine.mFocusShotDOF.runDOFParam.filePath, "_ProcessBitmap", true);
        }
        return engine.mFocusShotDOF.runDOFParam.dumpPath;
    }

    public String getSingleBokehDumpPath(SIOFEngine engine) {
        if (engine.mFocusShotSIOF.runDOFParam.dumpPath != null) {
            return engine.mFocusShotSIOF.runDOFParam.dumpPath;
        }
        // Builds the path from dofParam.filePath with the "Cover" suffix and caches it on
        // runDOFParam.
        engine.mFocusShotSIOF.runDOFParam.dumpPath = DataUtils.dumpPath(engine.mFocusShotSIOF.dofParam.filePath, "Cover", true);
        return engine.mFocusShotSIOF.runDOFParam.dumpPath;
    }
}
