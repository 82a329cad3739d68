/*
 * Wraps a native bokeh engine whose handle is created by init, used by process and the setters,
 * and freed by release. It also offers calls for choosing a spin or zoom type, a color spot point,
 * a foreground or background range level, and a log level. Status codes come straight from native
 * code except in init and process, which return their own codes on bad input.
 */
package com.samsung.app.focusshot;

final public class HubbleEngine extends ArcEngine {
    /**
     * These four constants are plain ints for callers to pass into the setters; nothing in this
     * class reads them.
     */
    public static final int BOKEH_MODE_ZOOM = 4;
    public static final int ARC_DCIR_TYPE1 = 1;
    public static final int ARC_DCIR_TYPE2 = 2;
    public static final int BOKEH_MODE_SPIN = 2;
    public HubbleEngine(){
        super();
    }

    @Override
    public int init(ArcBuff camParam, ArcBuff engineParam, ArcBuff dataPath) {
        // Any null buffer gives 2 before native code is reached.
        if (null == engineParam || null == camParam || null == dataPath)
            return 2;

        mNativeEngine = Init(camParam,engineParam,dataPath);
        // A zero handle from Init gives -1. Because the zero is stored, process returns 1 until a
        // later init succeeds.
        if (0L == mNativeEngine) {
            return -1;
        }

        return 0;
    }

    @Override
    public int setInitModes(int bokehType, int directionType) {
        // Uses no engine handle, so it can run before init.
        return InitModes(bokehType, directionType);
    }

    @Override
    public int setBokehType(int spinOrZoom) {
        // Like the other setters below, this forwards the handle unchecked and relies on a
        // successful init.
        return setBokehType(mNativeEngine, spinOrZoom);
    }

    @Override
    public void release() {
        if (0L == mNativeEngine)
            return;

        // Resetting the handle to zero makes repeat release calls harmless and blocks process.
        Release(mNativeEngine);
        mNativeEngine = 0L;
    }

    @Override
    public int process(ArcParam info, ArcBuff output) {
        // Return codes are checked in order: 1 when there is no engine, then 2 for a null
        // argument, then whatever native Process returns.
        if (0L == mNativeEngine)
            return 1;

        if (null == info || null == output)
            return 2;

        return Process(mNativeEngine, info, output);
    }

    @Override
    public int setColorSpotable(boolean colorSpotable) {
        return setColorSpotable(mNativeEngine, colorSpotable);
    }

    @Override
    public int setSpotParam(int x, int y) {
        return setSpotParam(mNativeEngine, x, y);
    }

    @Override
    public int setDOFRangeParam(boolean isForeGround, int rangeLevel) {
        return setDOFRangeParam(mNativeEngine, isForeGround, rangeLevel);
    }

    @Override
    public int setArtBokehDegree(int degree) {
        return setArtBokehDegree(mNativeEngine, degree);
    }

    @Override
    public int setBokehMode(int type){
        return setBokehMode(mNativeEngine,type);
    }

    @Override
    public int setEffectIntensity(int intensityZoom) {
        return setEffectIntensity(mNativeEngine, intensityZoom);
    }

    @Override
    public int setArtBokehMask(ArcBuff artbokehmask, int num){
        return setArtBokehMask(mNativeEngine, artbokehmask, num);
    }

    @Override
    public int setLogLevel(int logLevel) {
        // Needs an engine handle, unlike InitModes, so it applies only to an engine that has been
        // initialised.
        return setLogLevel(mNativeEngine, logLevel);
    }

    private native long Init(ArcBuff camParam, ArcBuff engineParam, ArcBuff dataPath);
    private native int InitModes(int bokehType, int directionType);
    private native int setBokehType(long engPtr, int spinOrZoom);
    private native int Release(long engPtr);

    private native int Process(long engPtr,ArcParam paramBuf, ArcBuff Output);
    private native int setColorSpotable(long engPtr, boolean colorSpotable);
    private native int setSpotParam(long engPtr, int spotX, int spotY);
    private native int setDOFRangeParam(long engPtr, boolean isForeGround, int rangeLevel);
    private native int setArtBokehDegree(long engPtr, int degree);
    private native int setBokehMode(long engPtr, int value);
    private native int setEffectIntensity(long engPtr,int intensityZoom);
    private native int setArtBokehMask(long engPtr, ArcBuff artbokehmask, int num);
    private native int setLogLevel(long engPtr, int logLevel);
}
