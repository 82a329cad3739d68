package com.samsung.android.app.dofviewer.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

public class MediaScanRefresh {
    static final String TAG = "DOFV_MediaScanRefresh";
    /**
     * A single shared connection: a new scan replaces it, and callbacks from an earlier scan then
     * act on the newest one.
     */
    static public MediaScannerConnection conn;

    public static void mediaScanRefresh(final String filePath, Context context) {
        Log.i(TAG, "MEDIA_SCANNER SEFViewerActivity");
        conn = new MediaScannerConnection(context,
                new MediaScannerConnection.MediaScannerConnectionClient() {

                    @Override
                    public void onMediaScannerConnected() {
                        if (conn != null) {
                            if (conn.isConnected()) {
                                // The MIME type is always "image/jpeg", whatever the file
                                // extension.
                                conn.scanFile(filePath, "image/jpeg");
                            }
                        }
                    }

                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        if (conn != null) {
                            conn.disconnect();
                        }
                    }
                });
        conn.connect();
    }

    public static void releaseMediaScannerConnection() {
        // Only drops the reference without disconnecting; later callbacks then do nothing.
        conn = null;
    }
}
