/*
 * Declares static native entry points for a bitmap-based focus-shot engine. Init returns a long
 * handle that Process, BarPlot and FocusShotDeInit then take. The native library is loaded when
 * the class initializes.
 */
package com.samsung.app.focusshot;

import android.graphics.Bitmap;

/**
 * Native call wrapper class.
 */

public class Engine {

    public static native int IsFastJpegCodecUsed();

    public static native void FocusShotJniVersion();

    public static native long Init(byte[] bokehMap, byte[] depthMap, byte[] mask,
                                   int bokehMapByteCount, int depthMapByteCount,
                                   int imgw, int imgh, FocusShot.RunDOFParam param);

    public static native int Process(long mEngine, Bitmap bmp, byte[] outResultBuf,
                                     FocusShot.RunDOFParam param);

    public static native void BarPlot(long mEngine, FocusShot.RunDOFParam param);

    public static native int FocusShotDeInit(long mEngine);

    static {
        try {
            // Load failures are caught and printed, so the class still initializes; calls to its
            // native methods then throw UnsatisfiedLinkError.
            System.loadLibrary("srib_depthoutfocusgallery.samsung");
        } catch (Exception | java.lang.UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

}
