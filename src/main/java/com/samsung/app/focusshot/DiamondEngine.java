/*
 * Connects the ArcEngine API to a native depth-of-field engine. init creates a native instance
 * from three buffers and stores its handle in mNativeEngine, process runs that instance on a
 * parameter set and a buffer, and release frees it. Each tuning setter passes mNativeEngine and
 * its own arguments to the matching native method and returns that method's int status unchanged.
 * The order the code relies on is init first, then setters and process, then release, after which
 * process reports 1 until init runs again.
 */
package com.samsung.app.focusshot;

public final class DiamondEngine extends ArcEngine {


    public static final int ARC_DCIR_FOREGROUND_BLUR_OFF = 0;
    public static final int ARC_DCIR_FOREGROUND_BLUR_ON = 1;


    public static final int ARC_DCIR_REFOCUS_NOISE_FULL = 0;
    public static final int ARC_DCIR_REFOCUS_NOISE_BACKGROUND = 1;

    public static final int BOKEH_MODE_SPIN = 2;
    public static final int BOKEH_MODE_ZOOM = 4;

    private native long Init(ArcBuff af0, ArcBuff af1, ArcBuff af2);
    private native int Release(long handle);
    private native int Process(long handle, ArcParam arcParam, ArcBuff inBuff);

    private native int setFocusDepthValue(long handle, int depth);
    private native int setNoiseParam(long handle, float sigma, int segment);
    private native int setColorSpotable(long handle, boolean ColorSpot);
    private native int setBokehType(long handle, int type);
    private native int setSpotParam(long handle, int type, int spot);
    private native int setLogLevel(long handle, int loglevel);
    private native int setNoiseMode(long handle, int noiseMode);


    private native int setProjectId(long handle,int value);

    private native int setEffectIntensity(long handle, int intensity);

    /* ART bokeh private functions */
    private native int setArtBokehDegree(long handle, int degree);
    private native int setArtBokehMask(long handle, ArcBuff mask, int width);

    /* Zoom/Spin Deep depth bokeh */
    private native int InitBokehType(int typeMode);
    private native int setBokehMode(long handle, int bokehMode);

    /* Reset glass mask */
    private native int SetGlassMaskInfo(long handle, ArcBuff maskInfo);

    private native int setDOFRangeParam(long mEngine, boolean enabled, int range);

    private native int setForegroundBlur(long mEngine, int val);

    @Override
    public int init(ArcBuff af0, ArcBuff af1, ArcBuff af2) {
        if ((af0 == null) || (af1 == null) || (af2 == null)) {
            // A null buffer yields 2 and skips Init, leaving any existing handle in place.
            return 2;
        }

        // 0 from the native side means the engine could not be created
        mNativeEngine = Init(af0, af1, af2);
        // Success returns 0 with the new handle stored in mNativeEngine for every later call.
        return (mNativeEngine == 0) ? -1 : 0;

    }

    @Override
    public int process(ArcParam arcParam, ArcBuff outBuff) {
        // The engine check comes first, so with no engine the result is 1 even when the arguments
        // are also null.
        if (0 == mNativeEngine) {
            return 1;
        }

        if ((arcParam == null) || (outBuff == null)) {
            return 2;
        }

        // The native status goes back to the caller as is, so any code other than 1 and 2 comes
        // from the native side.
        int ret = Process(mNativeEngine, arcParam, outBuff);

        return ret;
    }

    @Override
    public void release() {

        if (mNativeEngine == 0) {
            return;
        }

        Release(mNativeEngine);
        // Zeroing the handle turns a repeated release into a no-op and makes process return 1.
        mNativeEngine = 0;
        return;
    }

    @Override
    public int setFocusDepthValue(int val) {
        // Setters carry no zero check: they pass mNativeEngine as it stands, so they belong after
        // a successful init and before release.
        return setFocusDepthValue(mNativeEngine, val);
    }

    @Override
    public int setDOFRangeParam(boolean enabled, int range) {
        // enabled and range travel together in one native call, so a range value is sent even when
        // enabled is false.
        return setDOFRangeParam(mNativeEngine, enabled, range);
    }

    public int setForegroundBlur(int val) {
        return setForegroundBlur(mNativeEngine, val);
    }

    @Override
    public int setNoiseParam(float sigma, int segment) {
        return setNoiseParam(mNativeEngine, sigma, segment);
    }

    @Override
    public int setColorSpotable(boolean colorspot) {
        return setColorSpotable(mNativeEngine, colorspot);
    }

    @Override
    public int setBokehType(int type) {
        return setBokehType(mNativeEngine, type);
    }

    @Override
    public int setSpotParam(int type, int spotSize) {
        return setSpotParam(mNativeEngine, type, spotSize);
    }

    @Override
    public int setLogLevel(int loglevel) {
        return setLogLevel(mNativeEngine, loglevel);
    }

    public int setNoiseMode(int noiseMode) {
        return setNoiseMode(mNativeEngine, noiseMode);
    }


    @Override
    public int setProjectId(int val) {
        return setProjectId(mNativeEngine, val);
    }

    @Override
    public int setEffectIntensity(int intensity) {
        return setEffectIntensity(mNativeEngine, intensity);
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
        // Calls the one native method that takes no handle, so it does not read mNativeEngine and
        // can run before init.
        return InitBokehType(bokehtype);
    }

    @Override
    public int setBokehMode(int mode) {
        return setBokehMode(mNativeEngine, mode);
    }

    public int setGlassMaskInfo(ArcBuff maskInfo) {
        return SetGlassMaskInfo(mNativeEngine, maskInfo);
    }

}
