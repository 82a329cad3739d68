/*
 * Wraps a native portrait-processing interface. It creates and initializes the interface, builds
 * an image file for a path, runs processing on that file, and copies the result buffers into an
 * ImageDataS. initPortraitManager must come first, because runPortraitManager uses both the
 * interface and the image file created there. Every getter and buffer setter checks the interface
 * for null; when creation failed they do nothing or return null or 0. releasePortraitManager frees
 * the native side.
 */
package com.samsung.android.app.siofviewer.engine;

import android.util.Log;

import com.samsung.android.app.siofviewer.data.ImageDataS;
import com.samsung.android.portrait.portraitinterface.SecPortraitFactory;
import com.samsung.android.portrait.portraitinterface.SecPortraitImageFile;
import com.samsung.android.portrait.portraitinterface.SecPortraitImageFileBuilder;
import com.samsung.android.portrait.portraitinterface.SecPortraitInterface;

public class PortraitManager {
    private static final String TAG = "DOFV_PortraitManager";
    /**
     * Stays null if the factory throws UnsatisfiedLinkError during init.
     */
    SecPortraitInterface mPortraitManager;
    SecPortraitImageFile sInFile;

    public byte[] getMetaBuffer() {
        if (mPortraitManager == null) {
            return null;
        }
        return (byte[]) mPortraitManager.getData(2001);                //get buffer pointer
    }

    public int getMetaSize() {
        if (mPortraitManager == null) {
            return 0;
        }
        return mPortraitManager.getProperty(2000);                 //get DOF Data size
    }

    /**
     * A missing native library is only printed as a stack trace and swallowed, so callers see no
     * error. The image file is still built from the path.
     */
    public void initPortraitManager(String filePath) {
        Log.i(TAG, "initPortraitManager");
        try {
            mPortraitManager = SecPortraitFactory.create(54);
            mPortraitManager.initialize(3);
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
        sInFile = new SecPortraitImageFileBuilder()
                .filePath(filePath)
                .buildImageFile();

    }

    /**
     * Does nothing when init produced no interface; the field is not cleared afterwards.
     */
    public void releasePortraitManager() {
        if (mPortraitManager != null) {
            mPortraitManager.release();
        }
    }

    /**
     * Returns the interface's result code. Any exception, including the NullPointerException
     * raised when init never ran or failed, becomes a return value of 1.
     */
    public int runPortraitManager() {
        Log.i(TAG, "runPortraitManager");
        try {
            return mPortraitManager.run(sInFile, null);
        } catch (Exception e) {
            return 1;
        }
    }

    public void setBodyDepthBuffer(ImageDataS imageData) {
        if (mPortraitManager == null) {
            return;
        }
        // Each buffer setter reads one result by id and hands it, with a label, to the matching
        // ImageDataS slot. Here a null result leaves bodyDepthData unchanged.
        byte[] data = (byte[]) mPortraitManager.getData(1017);
        if (data != null) {
            imageData.bodyDepthData.setData(data, "SingeShot_DepthMap_9");
        }
    }


    public void setDepthBufferSW(ImageDataS imageData) {
        if (mPortraitManager == null) {
            return;
        }
        // The first id is preferred. Only if it yields null is the second id read, and that result
        // is stored under a different label without a further null check.
        byte[] data = (byte[]) mPortraitManager.getData(1014);
        if (data != null) {
            imageData.swDepthData.setData(data, "SingeShot_DepthMap_6");
        } else {
            // fall back to the alternative depth buffer
            data = (byte[]) mPortraitManager.getData(1004);
            imageData.swDepthData.setData(data, "SingeShot_DepthMap_2");
        }


    }

    public void setFinalMapBuffer(ImageDataS imageData) {
        if (mPortraitManager == null) {
            return;
        }
        byte[] data = (byte[]) mPortraitManager.getData(1018);
        if (data != null) {
            imageData.finalDepthData.setData(data, "SingeShot_DepthMap_10");
        }
    }

    public void setMattingBuffer(ImageDataS imageData) {
        if (mPortraitManager == null) {
            return;
        }
        // Same two-step lookup as the depth buffer: the second id is read only when the first
        // returns null.
        byte[] data = (byte[]) mPortraitManager.getData(1016);
        if (data != null) {
            imageData.mattingData.setData(data, "SingeShot_DepthMap_8");
        } else {
            // fall back to the alternative matting buffer
            data = (byte[]) mPortraitManager.getData(1006);
            imageData.mattingData.setData(data, "SingeShot_DepthMap_4");

        }

    }

    /**
     * Sets two properties on the interface, the second to mode; nothing happens when the interface
     * is missing.
     */
    public void setPortraitManager(int orientation, int mode) {
        Log.i(TAG, "setPortraitManager::orientation:" + orientation + " ::level:" + mode);
        if (mPortraitManager != null) {
            mPortraitManager.setProperty(2000, 1);
            mPortraitManager.setProperty(2500, mode);
        }
    }

    public void setSegBuffer(ImageDataS imageData) {
        if (mPortraitManager == null) {
            return;
        }
        // Same two-step lookup as above, filling segData under one of two labels.
        byte[] data = (byte[]) mPortraitManager.getData(1013);
        if (data != null) {
            imageData.segData.setData(data, "SingeShot_DepthMap_5");
        } else {
            // fall back to the alternative segmentation buffer
            data = (byte[]) mPortraitManager.getData(1003);
            imageData.segData.setData(data, "SingeShot_DepthMap_1");
        }

    }
}
