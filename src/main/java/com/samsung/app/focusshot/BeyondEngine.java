/*
 * Wraps one native engine with the same init, process and release rules as the other engines: null
 * checks first, and a 0 handle means not initialised. It overrides setInitBokehType and the mode,
 * intensity, art degree and art mask setters. Those four setters forward mNativeEngine, while
 * setInitBokehType calls its native method without a handle.
 */
package com.samsung.app.focusshot;

public final class BeyondEngine extends ArcEngine {

	/** Bokeh mode type */
	public static final int BOKEH_MODE_SPIN = 2;
	public static final int BOKEH_MODE_ZOOM = 4;
    
	@Override
    public int init(ArcBuff main, ArcBuff dual, ArcBuff output)
    {
        // Any null buffer returns ERR_INVALID_PARAM (2) before native code runs.
        if ((null == dual) || (null == main) || (null == output))
        {
            return ERR_INVALID_PARAM;
        }
        this.mNativeEngine = Init(main, dual, output);
        // A native handle of 0 is reported as -1, and the engine stays uninitialised.
        if (0 == this.mNativeEngine)
        {
            return -1;
        }
        return 0;
    }
    private native long Init(ArcBuff main, ArcBuff dual, ArcBuff output);
    
    @Override
    public int process(ArcParam input, ArcBuff output)
    {
        // Checking init first means a missing engine is reported as ERR_NOT_INIT (1) ahead of any
        // null argument.
        if (0 == this.mNativeEngine)
        {
            return ERR_NOT_INIT;
        }

        if ((null == input) || (null == output))
        {
            return ERR_INVALID_PARAM;
        }
        return Process(this.mNativeEngine, input, output);
    }
    private native int Process(long engine, ArcParam input, ArcBuff output);

    @Override
    public void release()
    {
        if (this.mNativeEngine == 0)
        {
            return;
        }
        // The native result is ignored, and clearing the handle guards against a second Release on
        // the same engine.
        Release(this.mNativeEngine);
        this.mNativeEngine = 0;
    }
    private native int Release(long engine);
    
    @Override
    public int setInitBokehType(int type)
    {
        // Unlike the other setters, this one passes no engine handle, only the type.
        return InitBokehType(type);
    }
    private native int InitBokehType(int type);
    
    @Override
    public int setBokehMode(int mode)
    {
        return setBokehMode(mNativeEngine, mode);
    }
    private native int setBokehMode(long engine, int mode);
    
    @Override
    public int setEffectIntensity(int intensity) {
		return setEffectIntensity(mNativeEngine, intensity);
	}
    private native int setEffectIntensity(long engine, int intensity);
    
    @Override
    public int setArtBokehDegree(int artdegree) {
		return setArtBokehDegree(mNativeEngine, artdegree);
	}
    private native int setArtBokehDegree(long engine, int artdegree);
    
    @Override
    public int setArtBokehMask(ArcBuff mark, int id) {
		return setArtBokehMask(mNativeEngine, mark, id);
	}
    private native int setArtBokehMask(long engine, ArcBuff mark, int id);
}
