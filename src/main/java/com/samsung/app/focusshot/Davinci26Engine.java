/*
 * Wraps a native bokeh engine behind the ArcEngine API. init passes three buffers to native Init
 * and keeps the returned handle in mNativeEngine. process and the setters pass that handle on with
 * their arguments, and release frees it and resets it to 0. Status codes come back as ints: 2 for
 * a null argument, 1 for processing with no engine, -1 for a failed Init, and otherwise whatever
 * the native call returns.
 */
package com.samsung.app.focusshot;

public final class Davinci26Engine extends ArcEngine {

    public static final int BOKEH_MODE_SPIN = 0x2;
    public static final int BOKEH_MODE_ZOOM = 0x4;

    /* Native engine handle */
    private native long Init(ArcBuff bokehMap, ArcBuff depthMap, ArcBuff mask);
    private native int Release(long handle);
    private native int Process(long handle, ArcParam arcParam, ArcBuff inBuff);

    /* ART bokeh private functions */
    private native int setArtBokehDegree(long handle, int degree);
    private native int setArtBokehMask(long handle, ArcBuff mask, int width);

    /* Zoom/Spin Deep depth bokeh */
    private native int InitBokehType(int typeMode);


    private native int setEffectIntensity(long handle, int intensity);

    private native int setBokehMode(long handle, int bokehMode);


    @Override
    public int init(ArcBuff af0, ArcBuff af1, ArcBuff af2) {
        // Any null buffer returns 2 before the native call, so mNativeEngine keeps its previous
        // value.
        if ((af0 == null) || (af1 == null) || (af2 == null)) {
            return 2;
        }

        // 0 from the native side means the engine could not be created
        mNativeEngine = Init(af0, af1, af2);
        return (mNativeEngine == 0) ? -1 : 0;

    }

    @Override
    public int process(ArcParam arcParam, ArcBuff outBuff) {
        if (0 == mNativeEngine) {
            return 1;
        }

        if ((arcParam == null) || (outBuff == null)) {
            return 2;
        }

        return Process(mNativeEngine, arcParam, outBuff);
    }

    @Override
    public void release() {
        if (mNativeEngine == 0) {
            return;
        }

        Release(mNativeEngine);
        // Resetting to 0 makes a second release return early, and makes process return 1 instead
        // of passing a freed handle.
        mNativeEngine = 0;
        return;
    }

    @Override
    public int setArtBokehDegree(int degree) {
        return setArtBokehDegree(mNativeEngine, degree);
    }

    @Override
    public int setArtBokehMask(ArcBuff mask, int width) {
        return setArtBokehMask(mNativeEngine, mask, width);
    }

    @Override
    public int setInitBokehType(int bokehtype) {
        // This is the only native call here with no handle argument, so it does not depend on init
        // having run.
        return InitBokehType(bokehtype);
    }


    @Override
    public int setEffectIntensity(int intensity_val) {
        return setEffectIntensity(mNativeEngine, intensity_val);
    }

    @Override
    public int setBokehMode(int mode) {
        return setBokehMode(mNativeEngine, mode);
    }

}
