/*
 * Wraps a native engine behind the ArcEngine methods. init creates and stores a native handle,
 * process and the setters pass it to native code, and release frees it and clears it to zero. The
 * bokeh type can be set before init, but every other call needs a live handle.
 */
package com.samsung.app.focusshot;

final public class WtBeyondEngine extends ArcEngine {
    public static final int BOKEH_MODE_ZOOM = 4;
    public static final int BOKEH_MODE_SPIN = 2;
    public WtBeyondEngine(){
        super();
    }

    @Override
    public int init(ArcBuff camInfo, ArcBuff effectInfo, ArcBuff dataPath) {
        // Returns 2 if any of the three buffers is null, without calling native code.
        if (null == effectInfo || null == camInfo || null == dataPath)
            return 2;

        mNativeEngine = Init(camInfo,effectInfo,dataPath);
        // A zero handle from Init means failure and gives -1; process then returns 1 because zero
        // stays stored.
        if (0L == mNativeEngine) {
            return -1;
        }

        return 0;
    }

    @Override
    public int setInitBokehType(int engineInit) {
        // Needs no handle, so it is usable before init.
        return InitBokehType(engineInit);
    }

    @Override
    public void release() {
        // Clearing the handle after Release makes repeated release calls safe to ignore and makes
        // process return 1.
        if (0L == mNativeEngine)
            return;

        Release(mNativeEngine);
        mNativeEngine = 0L;
    }

    @Override
    public int process(ArcParam info, ArcBuff output) {
        if (0L == mNativeEngine)
            return 1;

        if (null == info || null == output)
            return 2;

        return Process(mNativeEngine, info, output);
    }
    @Override
    public int setArtBokehDegree(int degree) {
        // Calls the private native overload, chosen by its leading long handle argument. The
        // handle is not checked for zero first.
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

    private native long Init(ArcBuff camInfo, ArcBuff effectInfo, ArcBuff dataPath);
    private native int InitBokehType(int value);
    private native int Release(long engPtr);
    private native int Process(long engPtr,ArcParam paramBuf, ArcBuff Output);
    private native int setArtBokehDegree(long engPtr, int degree);
    private native int setBokehMode(long engPtr, int value);
    private native int setEffectIntensity(long engPtr,int intensityZoom);
    private native int setArtBokehMask(long engPtr, ArcBuff artbokehmask, int num);
}
