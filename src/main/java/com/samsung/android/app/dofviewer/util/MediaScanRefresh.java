package com.samsung.android.app.dofviewer.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

public class MediaScanRefresh {
    static final String TAG = "DOFV_MediaScanRefresh";
    /**
     * The most recent connection: a new scan replaces it, while callbacks from an earlier scan
     * still act on their own connection.
     */
    static public MediaScannerConnection conn;

    public static void mediaScanRefresh(final String filePath, Context context) {
        Log.i(TAG, "MEDIA_SCANNER SEFViewerActivity");
        final MediaScannerConnection[] own = new MediaScannerConnection[1];
        conn = new MediaScannerConnection(context,
                new MediaScannerConnection.MediaScannerConnectionClient() {

                    @Override
                    public void onMediaScannerConnected() {
                        if (own[0] != null) {
                            if (own[0].isConnected()) {
                                // The MIME type is always "image/jpeg", whatever the file
                                // extension.
                                own[0].scanFile(filePath, "image/jpeg");
                            }
                        }
                    }

                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        if (own[0] != null) {
                            own[0].disconnect();
                        }
                    }
                });
        own[0] = conn;
        conn.connect();
    }

    public static void releaseMediaScannerConnection() {
        // Only drops the shared reference; each scan's callbacks still disconnect their own
        // connection.
        conn = null;
    }
}
