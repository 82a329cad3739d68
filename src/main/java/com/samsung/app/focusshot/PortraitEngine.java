package com.samsung.app.focusshot;

import android.util.Log;

/**
 * Static native calls of the single-image portrait engine. The engine keeps one session: Init
 * takes the native buffer handles made by BufferHandler, SetMode and SetProperty choose the
 * effect, RunPreview and RunCapture render it into the given buffer, DeinitEngine ends it.
 */
public class PortraitEngine {
    public static native boolean InitEngine(long previewBuf, int previewWidth, int previewHeight, long inputBuf,
                                            long segBuf, long swDepthBuf, long mattingBuf, long metaBuf,
                                            int metaLength);
    public static native boolean InitEngineV2(long previewBuf, int previewWidth, int previewHeight, long inputBuf,
                                              long segBuf, long swDepthBuf, long mattingBuf, long bodyDepthBuf,
                                              long finalDepthBuf, long metaBuf, int metaLength);
    public static native int SetMode(int mode);
    public static native int SetProperty(int property, int value);
    public static native int RunPreview(long previewBuf);
    public static native int RunCapture(long outBuf);
    public static native int DeinitEngine();

    static {
        // A load failure is only logged, so the class still loads. The first native call then
        // throws UnsatisfiedLinkError, which the callers catch.
        try {
            System.loadLibrary("portraitengine");
        } catch (Exception | UnsatisfiedLinkError e) {
            Log.e("DOFV_PortraitEngine", "load failed", e);
        }
    }
}
