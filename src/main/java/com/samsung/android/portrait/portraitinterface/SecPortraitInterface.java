package com.samsung.android.portrait.portraitinterface;

import android.util.Log;

/**
 * Common contract for portrait engines created by SecPortraitFactory. Return codes of 0 mean
 * success throughout the shown implementations.
 */
public abstract class SecPortraitInterface {

    /**
     * This version string is logged each time any implementation is constructed.
     */
    public static final String Version = "2.1.1";

    public static final String TAG = "SecPortraitInterface";

    /**
     * Every subclass constructor runs this, so each instance creation logs the version once.
     */
    public SecPortraitInterface() {
        Log.i(TAG, "version: " + Version);
    }

    /**
     * Initialize Portrait engine before processing.
     * @return integer value as error code.<br>
     *         run Release API before calling Initialize API again.
     * @see #release
     */
    public abstract int initialize(int engineType);

    /**
     * Release Portrait engine after processing.
     * @return integer value as error code
     * @see #initialize
     */
    public abstract int release();

    /**
     * Run the engine process
     * @param input
     *              Input image file
     * @param output
     *              Output image file
     * @return integer value as error code
     * @see #initialize
     * @see #release
     */
    public abstract int run(SecPortraitImageFile input, SecPortraitImageFile output);

    /**
     * Set data to engine
     * @param dataType
     *             type of the data
     * @param data
     *             Buffer pointer involving data
     */
    public abstract void setData(int dataType, Object data);

    /**
     * Get data from engine
     * @param dataType
     *              type of the data
     * @return corresponding data
     */
    public abstract Object getData(int dataType);

    /**
     * Set value to engine
     * @param type
     *             type of the property
     * @param val
     *             selected value of corresponding type
     */
    public abstract void setProperty(int type, int val);

    /**
     * Get current setting value from engine
     * @param type
     *             type of the property
     * @return integer value related corresponding type
     */
    public abstract int getProperty(int type);
}
