/*
 * Runs a SinglePortraitWrapper engine on an input image without writing any output file. The
 * loaded input buffer is passed to the engine as both source and destination, and results are read
 * back through getData as map images or metadata. initialize must return 0 before the other public
 * methods reach the engine, tracked by isInitialized, and every public method locks this object.
 * run loads the input through setInputBuffer, configures the engine, calls process and returns its
 * code.
 */
package com.samsung.android.portrait.portraitinterface;

import android.util.Log;

import com.samsung.android.portrait.engine.SinglePortraitWrapper;
import com.samsung.android.portrait.imagehandler.ImageLoader;
import com.samsung.android.portrait.imagehandler.OrientationManager;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class SecPortraitGalleryPreprocess extends SecPortraitInterface {
    private static final String TAG = "SecPortraitGalleryPreprocess";

    /**
     * Created once in the constructor and kept across initialize and release cycles.
     */
    private SinglePortraitWrapper engineHandle = null;

    /**
     * Reloaded on every run; it is the only image buffer this class hands to the engine.
     */
    private ByteBuffer inputByteBuff = null;
    private int inputWidth = 0;
    private int inputHeight = 0;

    private String sInputFile;

    /**
     * Changes only when the engine's initialize or release returns 0.
     */
    private boolean isInitialized = false;

    /* Constructor */
    public SecPortraitGalleryPreprocess() {
        engineHandle = new SinglePortraitWrapper();
    }

    @Override
    public synchronized int initialize(int option) {
        Log.i(TAG, "initialize");

        int ret = 0;

        if (isInitialized == false) {
            ret = engineHandle.initialize(53, option);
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
     * Returns 3 when the image fails to load and its reported pixel count exceeds
     * ImageLoader.PORTRAIT_SUPPORT_MAX_PIXELS, 2 for any other load failure, and 0 once
     * inputByteBuff holds the image.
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

            // The same buffer and dimensions are given for source and destination, so this run
            // allocates no output buffer of its own.
            engineHandle.setImage(inputByteBuff,
                    inputWidth, inputHeight, inputWidth, inputHeight,
                    2, inputByteBuff,
                    inputWidth, inputHeight, inputWidth, inputHeight,
                    2);

            // Only device orientation is read, because no file is written that would carry the
            // image orientation.
            int deviceOrientation = OrientationManager.getDeviceOrientationFromExif(input.getFilePath());

            engineHandle.setProperty(1002, 1);
            engineHandle.setProperty(1004, deviceOrientation);

            return engineHandle.process();
        }
    }

    @Override
    public synchronized void setData(int type, Object data) {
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
            case 1013:
            case 1014:
            case 1015:
            case 1016:
            case 1017:
            case 1018:
            {
                int mapsize = 0;
                ByteBuffer mapCode = null;

                mapsize = engineHandle.getMapBufferSize(type);
                if (mapsize == 0) {
                    return null;
                }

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
