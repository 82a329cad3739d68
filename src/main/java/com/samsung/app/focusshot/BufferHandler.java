/*
 * Static JNI bindings to one native library for decoding, format conversion, writing to bitmaps,
 * beauty effect, face landmarks and a bar plot. Every method except InitLib takes a long engine as
 * its first argument, the same type InitLib returns. Most also take a long buffer handle of the
 * kind AllocateBuffer and DecodeJpegBufferToNV21 return. Array and Bitmap arguments are passed to
 * native code with their lengths or sizes given separately.
 */
package com.samsung.app.focusshot;

import android.graphics.Bitmap;
import android.util.Log;

public class BufferHandler {
    public static native long InitLib();
    public static native long AllocateBuffer(long engine, byte[] jpegbuffer);
    public static native void GetBufferAsByteArray(long engine, long jpegbufferhandle, byte[] jpegbuffer, int jpegdecodedlength);
    public static native void GetBufferAsIntArray(long engine, long jpegbufferhandle, int[] jpegbuffer, int jpeglength, int jpegbufferdecodedlength);
    public static native void WriteToBitmap(long engine, long jpegbufferhandle, int jpeglength, int jpegbufferdecodedlength, Bitmap bitmap);
    public static native long DecodeJpegBufferToNV21(long engine, byte[] database,int WIDTH,int HEIGHT);
    public static native void ConvertNV21AndWriteToBitmap(long engine, long jpegbufferhandle,int WIDTH,int HEIGHT, Bitmap bitmap);
    public static native void ConvertNV21AndWriteToHalfBitmap(long engine, long jpegbufferhandle,int WIDTH,int HEIGHT, Bitmap bitmap);
    public static native void Deinit(long engine);
    public static native void ReleaseBuffer(long engine,long jpegbufferhandle);
    public static native void SaveToTempJpeg(long engine, long jpegbufferhandle,int WIDTH,int HEIGHT, String saveLoc);
    public static native void GetARGBBufAsIntArray(long engine, long jpegbufferhandle, int[] jpegbuffer, int jpeglength, int jpegbufferdecodedlength);
    public static native void ApplyBeautyEffect(long engine, long jpegbufferhandle, int blemishLevel,int sharpness, int racial, int animationMode,int nPreviewWidth, int nPreviewHeight,int isForCapture);
    /**
     * Takes a RunDOFParam nested in FocusShot and returns an int result.
     */
    public static native int BarPlot(long engine, FocusShot.RunDOFParam mRDP);
    public static native int FaceLandmark(long engine, long jpegbufferhandle, int nWidth, int nHeight,
            int[] FaceData, float[] FaceScore, int FaceNum, int FaceWidthOffset, int[] CoordData);

    static {
        // Runs once when the class is first initialised. Until the library loads, every native
        // method above throws UnsatisfiedLinkError when called.
        try {
            Log.i("DOFV", "Load secbufferhandler");
            System.loadLibrary("secbufferhandler.camera.samsung");
        } catch (Exception | UnsatisfiedLinkError e) {
            // A load failure is logged with the exception class name as tag and then swallowed.
            // The class still initialises, and the failure shows up later when a native method is
            // called.
            Log.e(e.getClass().getName(),e.getMessage(),e);
            e.printStackTrace();
        }
    }
}
