/*
 * Base class for the focus-shot engines. It declares the shared constants, an init, process and
 * release lifecycle, and optional setters. Every method here is a default: init and process return
 * -1, release does nothing, and each setter returns ERR_UNSUPPORED. A subclass overrides only what
 * its native library provides. Subclasses keep the native handle in mNativeEngine, which stays 0
 * until init succeeds and goes back to 0 on release.
 */
package com.samsung.app.focusshot;

public class ArcEngine {
	public static final int LOG_LEVEL_0 = 0;
	public static final int LOG_LEVEL_1 = 1;
	public static final int LOG_LEVEL_2 = 2;

	/** ART_BOKEH_DEGREE enum */
	public static final int ART_DEGREE_0 = 0;
	public static final int ART_DEGREE_90 = 1;
	public static final int ART_DEGREE_180 = 2;
	public static final int ART_DEGREE_270 = 3;

	/**
	 * Art shape ids start at 1, not 0, unlike the degree values above.
	 */
	public static final int ART_ID_STAR = 1;
	public static final int ART_ID_BUTTERFLY = 2;
	public static final int ART_ID_RABBIT = 3;
	public static final int ART_ID_FLOWER = 4;
	public static final int ART_ID_HEART = 5;
	public static final int ART_ID_HEPTAGON = 6;
	public static final int ART_ID_HEXAGON = 7;
	public static final int ART_ID_OCTAGON = 8;
	public static final int ART_ID_SNOW = 9;

	/**
	 * Error codes are positive, while subclass init returns 0 on success and -1 on native failure,
	 * so callers must tell -1 apart from these codes.
	 */
	public static final int ERR_NOT_INIT = 1;
	public static final int ERR_INVALID_PARAM = 2;
	public static final int ERR_UNSUPPORED = 3;

	/**
	 * Subclasses add BOKEH_MODE_SPIN as 2 and BOKEH_MODE_ZOOM as 4 to these two modes.
	 */
	public static final int BOKEH_MODE_DEFAULT = 0;
	public static final int BOKEH_MODE_ART = 1;


	public static final int TYPE_BOKEH = 0;
	public static final int TYPE_BIGBOKEH = 1;

	/** DCIR running mode */
	public static final int ARC_DCIR_WT_MODE = 1;
	public static final int ARC_DCIR_UW_MODE = 2;

	/**
	 * A value of 0 means no native engine exists. The field is protected so subclasses can set it
	 * in init and clear it in release.
	 */
	protected long mNativeEngine = 0;

    /**
     * Default -1 matches what subclasses return when native init yields a 0 handle.
     */
    public int init(ArcBuff main, ArcBuff daul, ArcBuff output)
    {
        return -1;
    }
    public int process(ArcParam param, ArcBuff result)
    {
        return -1;
    }
    public void release()
    {
        return;
    }

    /**
     * Each setter from here on returns ERR_UNSUPPORED, which is 3, unless a subclass overrides it
     * to forward to native code.
     */
    public int setBokehMode(int mode)
    {
        return ERR_UNSUPPORED;
    }
    public int setBokehType(int type)
    {
        return ERR_UNSUPPORED;
    }
    public int setInitBokehType(int type)
    {
        return ERR_UNSUPPORED;
    }
    public int setInitModes(int mode, int type)
    {
        return ERR_UNSUPPORED;
    }
    public int setArtBokehDegree(int degree)
    {
        return ERR_UNSUPPORED;
    }
    public int setEffectIntensity(int intensity)
    {
        return ERR_UNSUPPORED;
    }
    public int setArtBokehMask(ArcBuff mask, int id)
    {
        return ERR_UNSUPPORED;
    }
    public int setColorSpotable(boolean value)
    {
        return ERR_UNSUPPORED;
    }
    public int setDOFRangeParam(boolean beyond, int rangeType)
    {
        return ERR_UNSUPPORED;
    }
    public int setSpotParam(int index, int parameter)
    {
        return ERR_UNSUPPORED;
    }
    public int setNoiseParam(float mode, int parameter)
    {
        return ERR_UNSUPPORED;
    }
    public int setLogLevel(int level)
    {
        return ERR_UNSUPPORED;
    }
    public int setFocusDepthValue(int peakingDoneDelay)
    {
        return ERR_UNSUPPORED;
    }
    public int setProjectId(int projectId) {
    	return ERR_UNSUPPORED;
    }
}
