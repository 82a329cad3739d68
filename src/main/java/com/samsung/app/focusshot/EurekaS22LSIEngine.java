/*
 * Adapts the ArcEngine API to a native depth-of-field engine that also takes foreground blur, blur
 * level, spot bokeh type and glass mask settings. The native instance lives behind the long handle
 * in mNativeEngine: init creates it from three buffers, process and the setters pass it with their
 * arguments, and release frees it and resets the field to 0. Every method returns an int status;
 * the Java side adds only 2 for null arguments, 1 for processing with no engine and -1 for a
 * failed Init, and passes native codes back unchanged.
 */
package com.samsung.app.focusshot;

public final class EurekaS22LSIEngine extends ArcEngine {


    /**
     * These name spot types 0 to 3. The foreground-blur and refocus-noise constants below pair 0
     * and 1, and the spin and zoom modes are the separate bits 2 and 4.
     */
    public static final int ARC_DCIR_BOKEH_SPOT_TYPE_0 = 0;
    public static final int ARC_DCIR_BOKEH_SPOT_TYPE_1 = 1;
    public static final int ARC_DCIR_BOKEH_SPOT_TYPE_2 = 2;
    public static final int ARC_DCIR_BOKEH_SPOT_TYPE_3 = 3;

    public static final int ARC_DCIR_FOREGROUND_BLUR_OFF = 0;
    public static final int ARC_DCIR_FOREGROUND_BLUR_ON = 1;


    public static final int ARC_DCIR_REFOCUS_NOISE_FULL = 0;
    public static final int ARC_DCIR_REFOCUS_NOISE_BACKGROUND = 1;

    public static final int BOKEH_MODE_SPIN = 2;
    public static final int BOKEH_MODE_ZOOM = 4;

    /**
     * All native methods except Init and InitBokehType take the handle as their first argument.
     */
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
    private native int setForegroundBlur(long handle, int foreground_blur);
    private native int setForegroundBlurLevel(long handle, int foreground_blur_level);

    private native int setProjectId(long handle,int value);

    private native int setSpotBokehType(long handle, int spotType);

    private native int setEffectIntensity(long handle, int intensity);

    /* ART bokeh private functions */
    private native int setArtBokehDegree(long handle, int degree);
    private native int setArtBokehMask(long handle, ArcBuff mask, int width);

    /* Zoom/Spin Deep depth bokeh */
    private native int InitBokehType(int typeMode);
    private native int setBokehMode(long handle, int bokehMode);

    private native int SetGlassMaskInfo(long handle, ArcBuff maskInfo);

    private native int setDOFRangeParam(long mEngine, boolean enabled, int range);

    @Override
    public int init(ArcBuff af0, ArcBuff af1, ArcBuff af2) {
        // A null buffer returns 2 before Init runs, so a handle from an earlier init stays in
        // mNativeEngine.
        if ((af0 == null) || (af1 == null) || (af2 == null)) {
            return 2;
        }

        // 0 from the native side means the engine could not be created
        mNativeEngine = Init(af0, af1, af2);
        return (mNativeEngine == 0) ? -1 : 0;

    }

    @Override
    public int process(ArcParam arcParam, ArcBuff outBuff) {
        // The handle is tested before the arguments, so a call with no engine and null arguments
        // returns 1.
        if (0 == mNativeEngine) {
            return 1;
        }

        if ((arcParam == null) || (outBuff == null)) {
            return 2;
        }

        int ret = Process(mNativeEngine, arcParam, outBuff);

        return ret;
    }

    @Override
    public void release() {

        if (mNativeEngine == 0) {
            return;
        }

        Release(mNativeEngine);
        // After this, release returns at once and process returns 1 until init stores a new
        // handle.
        mNativeEngine = 0;
        return;
    }

    @Override
    public int setFocusDepthValue(int val) {
        // Setters do not test the handle; they pass mNativeEngine as it stands, so init must have
        // succeeded and release not yet run.
        return setFocusDepthValue(mNativeEngine, val);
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

    public int setForegroundBlur(int foreground_blur){
        // Blur on or off and its level are separate native calls, so changing one does not resend
        // the other.
        return setForegroundBlur(mNativeEngine, foreground_blur);
    }

    public int setForegroundBlurLevel(int foreground_blur_level){
        return setForegroundBlurLevel(mNativeEngine, foreground_blur_level);
    }

    @Override
    public int setProjectId(int val) {
        return setProjectId(mNativeEngine, val);
    }

    public int setSpotBokehType(int spotType) {
        return setSpotBokehType(mNativeEngine, spotType);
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
        // The native call takes no handle, so it is independent of init and release.
        return InitBokehType(bokehtype);
    }

    @Override
    public int setBokehMode(int mode) {
        return setBokehMode(mNativeEngine, mode);
    }

    @Override
    public int setDOFRangeParam(boolean enabled, int range) {
        // Both values go to the native side in one call, with range included even when enabled is
        // false.
        return setDOFRangeParam(mNativeEngine, enabled, range);
    }

    public int setGlassMaskInfo(ArcBuff maskInfo) {
        // maskInfo is passed to the native method as given, along with the current handle.
        return SetGlassMaskInfo(mNativeEngine, maskInfo);
    }



}
