/*
 * Drives a SinglePortraitWrapper engine: it loads an input image, runs the engine into an output
 * buffer sized from the caller's output description, and saves the result to the output file path.
 * The file's EXIF orientation is then rewritten to match the input's. initialize must return 0
 * before any other public method reaches the engine; isInitialized records this and release clears
 * it. run fills the shared buffer and size fields through setInputBuffer and setOutputBuffer,
 * hands them to setImage, sets two properties, calls process and then saveImage. getData copies
 * engine map or metadata buffers into byte arrays, and every public method locks this object.
 */
package com.samsung.android.portrait.portraitinterface;

import android.util.Log;

import com.samsung.android.portrait.engine.SinglePortraitWrapper;
import com.samsung.android.portrait.imagehandler.ImageHandlerJNI;
import com.samsung.android.portrait.imagehandler.ImageLoader;
import com.samsung.android.portrait.imagehandler.OrientationManager;
import com.samsung.android.portrait.imagehandler.ReWriteEXIF;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class SecPortraitGalleryCMH extends SecPortraitInterface {
    private static final String TAG = "SecPortraitGalleryCMH";

    /**
     * Created once in the constructor and reused across initialize and release cycles; every
     * engine call in this class goes through it.
     */
    private SinglePortraitWrapper engineHandle = null;

    /**
     * Replaced on every run by the buffer ImageLoader returns, and null when that load failed.
     */
    private ByteBuffer inputByteBuff = null;
    private int inputWidth = 0;
    private int inputHeight = 0;

    /**
     * Allocated anew by setOutputBuffer on each run, filled by process and drained by saveImage.
     */
    private ByteBuffer outputByteBuff = null;
    private int outputWidth = 0;
    private int outputHeight = 0;

    private String sInputFile;
    private String sOutputFile;

    /**
     * Set only when the engine's initialize returns 0 and cleared only when its release returns 0,
     * so a failed call leaves the previous state in place.
     */
    private boolean isInitialized = false;

    /* Constructor */
    public SecPortraitGalleryCMH() {
        engineHandle = new SinglePortraitWrapper();
    }

    @Override
    public synchronized int initialize(int option) {
        Log.i(TAG, "initialize");

        int ret = 0;

        if (isInitialized == false) {
            ret = engineHandle.initialize(52, option);
            if (ret == 0)
                isInitialized = true;
        } else
            Log.i(TAG, "already initialized!");

        return ret;
    }

    @Override
    public synchronized int release() {
        Log.i(TAG, "release");

        int ret = 0;

        if (isInitialized == true) {
            ret = engineHandle.release();
            if (ret == 0)
                isInitialized = false;
        } else
            Log.i(TAG, "already released!");

        return ret;
    }

    /**
     * Records the path and the loader's width and height even when loading fails. The size test
     * then separates an oversized image (3, when width * height exceeds
     * ImageLoader.PORTRAIT_SUPPORT_MAX_PIXELS) from any other load failure (2).
     */
    private int setInputBuffer(SecPortraitImageFile input) throws NoSuchFieldException {
        Log.i(TAG, "setInputBuffers");

        sInputFile = input.getFilePath();

        // open image file
        ImageLoader loader = new ImageLoader();
        ByteBuffer InputBuffer = loader.loadImage(sInputFile);

        inputByteBuff = InputBuffer;
        inputWidth = loader.getWidth();
        inputHeight = loader.getHeight();

        if (inputByteBuff == null) {
            if (inputWidth * inputHeight > ImageLoader.PORTRAIT_SUPPORT_MAX_PIXELS)
                return 3;
            else
                return 2;
        }

        Log.i(TAG, "setInputBuffers" + inputWidth + " & " + inputHeight);

        return 0;
    }

    /**
     * Width and height come from the caller's output description, not from the input, so the
     * engine writes into a buffer sized for the requested output.
     */
    private int setOutputBuffer(SecPortraitImageFile output) throws NoSuchFieldException {
        Log.i(TAG, "setOutputBuffer");

        output.getFilePath();
        sOutputFile = output.getFilePath();

        outputWidth = output.getWidth();
        outputHeight = output.getHeight();

        // The buffer takes width * height * 3 / 2 bytes with odd dimensions rounded up to even, for
        // example 1920 x 1080 gives 3,110,400 bytes.
        int alignedWidth = (outputWidth % 2 == 0) ? outputWidth : outputWidth + 1;
        int alignedHeight = (outputHeight % 2 == 0) ? outputHeight : outputHeight + 1;
        outputByteBuff = ByteBuffer.allocateDirect(alignedWidth * alignedHeight * 3 / 2).order(ByteOrder.nativeOrder());

        Log.i(TAG, "setOutputBuffer: outputWidth=" + outputWidth + " outputHeight=" + outputHeight);

        return 0;
    }

    /**
     * Copies the whole even-rounded frame out of the buffer and passes both the padded and the
     * requested dimensions to ImageHandlerJNI.saveNV21ToFile. For 1001 x 751 the padded size is
     * 1002 x 752, so 1,130,256 bytes are copied.
     */
    private static int saveImage(ByteBuffer outputByteBuff, int width, int height, String outputFile,
                                String imageOrientation) throws NoSuchFieldException {
        Log.i(TAG, "saveImage");

        int alignedWidth = (width % 2 == 0) ? width : width + 1;
        int alignedHeight = (height % 2 == 0) ? height : height + 1;

        // Must match the allocation in setOutputBuffer: get(temp) reads from the buffer's current
        // position and throws BufferUnderflowException if fewer bytes remain.
        byte[] temp = new byte[alignedWidth * alignedHeight * 3 / 2];

        outputByteBuff.get(temp);
        ImageHandlerJNI.saveNV21ToFile(outputFile, temp, alignedWidth, alignedHeight, width, height);
        // Writes the input's EXIF orientation, read in run, onto the new file as its decimal
        // string.
        ReWriteEXIF.reWriteOrientation(outputFile, imageOrientation);

        return 0;
    }

    @Override
    public int run(SecPortraitImageFile input, SecPortraitImageFile output) {
        synchronized (this) {
            Log.i(TAG, "run");

            if (isInitialized == false) {
                Log.e(TAG, "engine is not initialized before run!");
                return 2;
            }

            /* set image buffers */
            try {
                int ret = setInputBuffer(input);
                if (ret != 0)
                    return ret;
            } catch (NoSuchFieldException e1) {
                e1.printStackTrace();
            }

            try {
                setOutputBuffer(output);
            } catch (NoSuchFieldException e1) {
                e1.printStackTrace();
            }

            // The output buffer is described with the unrounded output width and height, although
            // its capacity was computed from the even-rounded ones.
            engineHandle.setImage(inputByteBuff,
                    inputWidth, inputHeight, inputWidth, inputHeight,
                    2, outputByteBuff,
                    outputWidth, outputHeight, outputWidth, outputHeight,
                    2);

            // Image orientation is only used for the saved file's EXIF, while device orientation
            // goes to the engine as property 1004 before processing.
            int imageOrientation = OrientationManager.getImageOrientationFromExif(input.getFilePath());
            int deviceOrientation = OrientationManager.getDeviceOrientationFromExif(input.getFilePath());

            engineHandle.setProperty(1002, 1);
            engineHandle.setProperty(1004, deviceOrientation);

            // Both properties must be set before this call; on a nonzero code the method returns
            // without writing the output file.
            int ret = engineHandle.process();

            if (ret != 0)
                return ret;

            try {
                saveImage(outputByteBuff, outputWidth, outputHeight, sOutputFile, Integer.toString(imageOrientation));
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }

            return 0;
        }
    }

    @Override
    public synchronized void setData(int type, Object data) {
        // Accepts no data in any state; it only logs.
        if (isInitialized == false) {
            Log.e(TAG, "engine is not initialized before setData!");
            return;
        } else
            Log.i(TAG, "setData: Not supported at all");
    }

    @Override
    public synchronized Object getData(int type) {
        if (isInitialized == false) {
            Log.e(TAG, "engine is not initialized before getData!");
            return null;
        }

        switch (type) {
            case 1003:
            case 1004:
            case 1006:
                {
                    int mapsize = 0;
                    ByteBuffer mapCode = null;

                    mapsize = engineHandle.getMapBufferSize(type);

                    mapCode = ByteBuffer.allocateDirect(mapsize).order(ByteOrder.nativeOrder());
                    engineHandle.getMapImage(type, mapCode);

                    byte[] data = new byte[mapsize];
                    mapCode.get(data);

                    Log.i(TAG, "getData: id: " + type + " size: " + mapsize);
                    return (Object) data;
                }
            case 2001:
                {
                    int mapsize = 0;
                    ByteBuffer mapCode = null;

                    mapsize = engineHandle.getMetaBufferSize(2000);

                    mapCode = ByteBuffer.allocateDirect(mapsize).order(ByteOrder.nativeOrder());
                    engineHandle.getMetaData(type, mapCode);

                    byte[] data = new byte[mapsize];
                    mapCode.get(data);

                    Log.i(TAG, "getData: id: " + type + " size: " + mapsize);
                    return (Object) data;
                }
            default:
                Log.i(TAG, "getData: Not supported type");
                break;
        }
        return null;
    }

    @Override
    public synchronized void setProperty(int type, int val) {
        Log.i(TAG, "setProperty: id=" + type + " value:" + val);

        if (isInitialized == false) {
            Log.e(TAG, "engine is not initialized before setProperty!");
            return;
        } else
            engineHandle.setProperty(type, val);
    }

    @Override
    public int getProperty(int type) {
        synchronized (this) {
            int val = 0;

            if (isInitialized == false) {
                Log.e(TAG, "engine is not initialized before getProperty!");
                return -1;
            } else {
                switch (type) {
                    case 2000:
                        val = engineHandle.getMetaBufferSize(type);
                        Log.i(TAG, "getProperty: id: " + type + " val: " + val);
                        break;
                    default:
                        Log.i(TAG, "getProperty: Not supported type");
                        break;
                }

                return val;
            }
        }
    }
}
