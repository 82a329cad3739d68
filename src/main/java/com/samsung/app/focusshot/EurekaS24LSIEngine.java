/*
 * Adapts the ArcEngine API to a native depth-of-field engine, adding foreground blur, blur level,
 * spot bokeh type and glass mask settings. init builds the native instance from three buffers and
 * stores its handle in mNativeEngine. process and each setter forward that handle and their
 * arguments to a matching native method, and release frees the instance and resets the field to 0.
 * The Java layer contributes only three codes of its own: 2 for null arguments, 1 for processing
 * with no engine and -1 for a failed Init; all other statuses come straight from native code.
 */
package com.samsung.app.focusshot;

public final class EurekaS24LSIEngine extends ArcEngine {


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
     * Every native method below takes the engine handle first, except Init, which produces it, and
     * InitBokehType.
     */
    private native long Init(ArcBuff af0, ArcBuff af1, ArcBuff af2);
    private native int Release(long handle);
    private native int Process(long handle, ArcParam arcParam, ArcBuff inBuff);


    private native int setBokehType(long handle, int type);
    private native int setSpotParam(long handle, int type, int spot);
    private native int setLogLevel(long handle, int loglevel);
    private native int setNoiseMode(long handle, int noiseMode);
    private native int setForegroundBlur(long handle, int foreground_blur);
    private native int setForegroundBlurLevel(long handle, int foreground_blur_level);
    private native int setSpotBokehType(long handle, int spotType);

    /* Zoom/Spin Deep depth bokeh */
    private native int InitBokehType(int typeMode);



    private native int setProjectId(long handle,int value);
    
    
    /* BokehParam API */
    private native int setBokehMode(long handle, int bokehMode);
    private native int setFocusDepthValue(long handle, int depth);
    private native int setDOFRangeParam(long mEngine, boolean enabled, int range);
    private native int setEffectIntensity(long handle, int intensity);
    private native int setArtBokehDegree(long handle, int degree);
    private native int setArtBokehMask(long handle, ArcBuff mask, int width);
    private native int setNoiseParam(long handle, float sigma, int segment);
    private native int setColorSpotable(long handle, boolean ColorSpot);
    private native int SetGlassMaskInfo(long handle, ArcBuff maskInfo);


    @Override
    public int init(ArcBuff af0, ArcBuff af1, ArcBuff af2) {
        // Any null buffer returns 2 without calling Init, so mNativeEngine is not changed.
        if ((af0 == null) || (af1 == null) || (af2 == null)) {
            return 2;
        }

        // 0 from the native side means the engine could not be created
        mNativeEngine = Init(af0, af1, af2);
        return (mNativeEngine == 0) ? -1 : 0;

    }

    @Override
    public int process(ArcParam arcParam, ArcBuff outBuff) {
        // This check runs before the argument check, so with no engine even null arguments give 1.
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
        // Zeroing the field makes a repeated release a no-op and stops process from passing a
        // freed handle.
        mNativeEngine = 0;
        return;

    }


    @Override
    public int setColorSpotable(boolean colorspot) {
        // Setters skip the handle check that process has, so they must run between a successful
        // init and release.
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
    public int setInitBokehType(int bokehtype) {
        // Takes no handle and does not read mNativeEngine, so it can be called before init.
        return InitBokehType(bokehtype);
    }


    /* BokehParam */
    @Override
    public int setBokehMode(int mode) {
        // The native return value is passed back unchanged, like every setter here.
        return setBokehMode(mNativeEngine, mode);
    }



    @Override
    public int setFocusDepthValue(int val) {
        return setFocusDepthValue(mNativeEngine, val);
    }



    @Override
    public int setDOFRangeParam(boolean enabled, int range) {
        // range is sent in the same native call even when enabled is false.
        return setDOFRangeParam(mNativeEngine, enabled, range);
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
    public int setNoiseParam(float sigma, int segment) {
        return setNoiseParam(mNativeEngine, sigma, segment);
    }



    public int setGlassMaskInfo(ArcBuff maskInfo) {
        // maskInfo is handed to the native method as given, together with the current handle.
        return SetGlassMaskInfo(mNativeEngine, maskInfo);
    }

}
