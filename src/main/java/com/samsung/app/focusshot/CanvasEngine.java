/*
 * Wraps one native engine and overrides the most setters of these engines. init, process and
 * release follow the shared pattern: null checks, a 0 handle means not initialised, and release
 * zeroes it. Mode, type, intensity, art degree and mask, color spot, DOF range, spot, log level
 * and project id setters forward mNativeEngine. setInitModes goes to native code without a handle.
 */
package com.samsung.app.focusshot;

public final class CanvasEngine extends ArcEngine {

	public static final int BOKEH_MODE_SPIN = 2;
	public static final int BOKEH_MODE_ZOOM = 4;
    
	/**
	 * Type values 1 and 2, on the same scale as ArcEngine's ARC_DCIR_ modes.
	 */
	public static final int ARC_DCIR_TYPE1 = 1;
	public static final int ARC_DCIR_TYPE2 = 2;
	
    @Override
    public int init(ArcBuff main, ArcBuff dual, ArcBuff output)
    {
        // Any null buffer gives ERR_INVALID_PARAM (2) before native code is reached.
        if ((null == dual) || (null == main) || (null == output))
        {
            return ERR_INVALID_PARAM;
        }
        this.mNativeEngine = Init(main, dual, output);
        // A 0 handle from native init means failure. init returns -1 and leaves the engine
        // uninitialised.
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
        // The init check comes first, so process on an uninitialised engine returns ERR_NOT_INIT
        // (1) whatever its arguments.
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
        // The native result is discarded, and zeroing the handle stops a second Release and makes
        // process report ERR_NOT_INIT.
        Release(this.mNativeEngine);
        this.mNativeEngine = 0;
    }
    private native int Release(long engine);
    
    @Override
    public int setBokehMode(int mode)
    {
        return setBokehMode(mNativeEngine, mode);
    }
    private native int setBokehMode(long engine, int mode);
    
    @Override
    public int setBokehType(int type)
    {
        return setBokehType(mNativeEngine, type);
    }
    private native int setBokehType(long engine, int type);
   
    @Override
    public int setInitModes(int mode, int type)
    {
        // Passes mode and type with no engine handle, unlike the per-engine setters around it.
        return InitModes(mode, type);
    }
    private native int InitModes(int mode, int type);
    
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
    
    @Override
    public int setColorSpotable(boolean value)
    {
        return setColorSpotable(mNativeEngine, value);
    }
    private native int setColorSpotable(long engine, boolean value);
    
    @Override
	public int setDOFRangeParam(boolean beyond, int rangeType) {
		// The beyond flag and range type go to native code unchanged along with the handle.
		return setDOFRangeParam(mNativeEngine, beyond, rangeType);
	}
    private native int setDOFRangeParam(long engine, boolean beyond, int rangeType);
	
    @Override
    public int setSpotParam(int index, int parameter)
    {
        return setSpotParam(mNativeEngine, index, parameter);
    }
    private native int setSpotParam(long engine, int index, int parameter);
    
    @Override
    public int setLogLevel(int level)
    {
        // Levels match ArcEngine's LOG_LEVEL_0 to LOG_LEVEL_2, that is 0 to 2, and are forwarded
        // unchanged.
        return setLogLevel(mNativeEngine, level);
    }
    private native int setLogLevel(long engine, int level);
    
    @Override
    public int setProjectId(int projectId) {
    	return setProjectId(mNativeEngine, projectId);
    }
    private native int setProjectId(long engine, int projectId);

}
