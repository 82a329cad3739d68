/*
 * Bundles the lighting settings handed to process, RelightingProcess and GetRegionColor: light
 * direction values, background and curve options, frame edges and colour, and strength,
 * temperature and colour-pop levels. Every int starts at 0 and pCurveTable starts null, so a fresh
 * instance differs from all-zero defaults only in bAutoLight being true.
 */
package com.samsung.app.focusshot.portraitlightingeditor;

public final class ArcParamPLighting
{
	public int vignet = 0;
	public int blur = 0;
    public int i32LightDirection = 0;
    public boolean bAutoLight = true;
    public int i32LightDirectionH = 0;
    public int i32LightDirectionV = 0;
    public int i32Background_Enable = 0;
    public int i32Background_mono = 0;
    public int i32Curve = 0;
    public byte[] pCurveTable = null;
    public int i32ColorRegion = 0;
    public int i32Background = 0;
    public int i32TopFront = 0;
    public int i32BottomFront = 0;
    public int i32LeftFront = 0;
    public int i32RightFront = 0;
    public int i32TopWidth = 0;
    public int i32BottomWidth = 0;
    public int i32LeftWidth = 0;
    public int i32RightWidth = 0;
	public int crFrameColor = 0;
	public int i32Portrait = 0;
	public int i32BackgroundTemperature = 0;
	public int i32Strength = 0;
	public int i32ColorpopIntensity = 0;
	public int i32Temperature = 0;
	public int crRegionColor = 0;
}
