/*
 * Defines the portrait-lighting engine API as a base class whose methods are all placeholders:
 * each int method returns -1 and Uninit does nothing, so a caller gets a real result only from a
 * subclass that overrides the method. The constants give the selector values the API exchanges,
 * covering regions, orientations, scene types and styles, plus error codes, log levels and modes.
 * mNativeEngine holds the native engine handle that the subclasses test before most calls.
 */
package com.samsung.app.focusshot.portraitlightingeditor;

public class ArcEnginePLighting
{
    public static final int ARC_DCPL_ORIGINAL = 0;
    public static final int ARC_DCPL_SKIN = 1;
    public static final int ARC_DCPL_LIP = 2;
    public static final int ARC_DCPL_HAIR = 3;
    /**
     * Several selector groups reuse the same small numbers: ARC_DCPL_LEFT equals ARC_DCPL_HAIR,
     * and ARC_DCPL_CONTOUR equals ARC_DCPL_LIP. A value's meaning therefore depends on which call
     * and parameter receive it, not on the number alone.
     */
    public static final int ARC_DCPL_LEFT = 3;
    public static final int ARC_DCPL_CLOTH = 4;
    public static final int ARC_DCPL_RIGHT = 4;
    public static final int ARC_DCPL_CONTOUR = 2;
    public static final int ARC_DCPL_FLAT = 1;
    public static final int ARC_DCPL_ORIGINAL2 = 5;
    public static final int ARC_DCPL_POINTOLITE = 6;
    /**
     * The FOC_ values do not follow angle order: 270 maps to 3 and 180 maps to 4.
     */
    public static final int ARC_DCPL_FOC_0 = 1;
    public static final int ARC_DCPL_FOC_90 = 2;
    public static final int ARC_DCPL_FOC_180 = 4;
    public static final int ARC_DCPL_FOC_270 = 3;
    public static final int ARC_DCPL_SCENETYPE_NORMAL = 0;
    public static final int ARC_DCPL_SCENETYPE_LOWLIGHT = 1;
    /**
     * Style codes run from 48 to 55 in sequence, while ARC_DCPL_STYLE_MODE_COLORPOP sits apart at
     * 37.
     */
    public static final int ARC_DCPL_STYLE_RELIGHTING = 48;
    public static final int ARC_DCPL_STYLE_MONO = 49;
    public static final int ARC_DCPL_STYLE_COLORPICKER = 50;
    public static final int ARC_DCPL_STYLE_DREAMLIKE = 51;
    public static final int ARC_DCPL_STYLE_HALATION = 52;
    public static final int ARC_DCPL_STYLE_COLREL = 53;
    public static final int ARC_DCPL_STYLE_MODE_COLORPOP = 37;
    public static final int ARC_DCPL_STYLE_MONO_LOWKEY = 54;
    public static final int ARC_DCPL_STYLE_MONO_HIGHKEY = 55;
    /**
     * These are returned by the subclass wrappers' own checks before any native call is made: 1
     * while mNativeEngine is still 0, and 2 when a checked argument is null. Both differ from the
     * -1 the base placeholders return, so a caller can tell the three outcomes apart.
     */
    public static final int ERR_NOT_INIT = 1;
    public static final int ERR_INVALID_PARAM = 2;
    public static final int LOG_LEVEL_0 = 0;
    public static final int LOG_LEVEL_1 = 1;
    public static final int LOG_LEVEL_2 = 2;
    public static final int PL_MODE_NOT_SAVE = 0;
    public static final int PL_MODE_SAVE = 1;

    public static final int ARC_DCPL_INIT_POST_REFOCUS_MODE = 0;
    public static final int ARC_DCPL_INIT_RELIGHTING_ONLY_MODE = 1;
    public static final int PL_MODE_BASE = 0;


    /**
     * Zero means there is no engine: the subclasses return ERR_NOT_INIT from most wrappers while
     * it is 0, and their Uninit resets it to 0 after releasing the engine.
     */
    protected long mNativeEngine = 0; // Set by native code; do not rename.

    /**
     * Placeholder that returns -1. Each subclass replaces these methods with native-backed
     * versions.
     */
    public int SetLandMark(final ArcParamFace familiInfo, final int supportReshape) {
        return -1;
    }
    public int init(final ArcBuffPLighting buff, final ArcBuffPLighting depth, final ArcBuffPLighting depthBuff, final ArcBuffPLighting dstBuff, final int minDepthValue) {
        return -1;
    }

    public int setLogLevel(final int isSaveLog) {
        return -1;
    }

    /**
     * A subclass that does not override a method inherits this -1 result. EnginePLighting does so
     * for setGlassMaskInfo, SetMaskBufferEX and GetLightDirection.
     */
    public int setGlassMaskInfo(final ArcBuffPLighting glassMaskBuff) {
        return -1;
    }

    public int process(final int ImgOrien, final int isFaceHair, final ArcBuffPLighting imgBuff, final ArcBuffPLighting depthBuff, final ArcParamPLighting pParam, final ArcBuffPLighting dstBuff) {
        return -1;
    }

    public int RelightingProcess(final int ImgOrien, final int isFaceHair, final ArcBuffPLighting imgBuff, final ArcBuffPLighting depthBuff, final ArcBuffPLighting dstBuff, final ArcParamPLighting pParam, final ArcParamFace pFace) {
        return -1;
    }

    public int GetRegionColor(final ArcParamPLighting pParam, final int RegionType) {
        return -1;
    }

    public int SetRegionColor(final int RegionType, final int RegionColor) {
        return -1;
    }

    public int GetLightDirection(final ArcLightDirection pLightDirection) {
        return -1;
    }

    public int SetFocusParam(final ArcParamFocus focusParam, final ArcParamFace FaceFeature, final ArcParamPet PetFeature, final int focusToFace) {
        return -1;
    }

    /**
     * Does nothing here; the subclasses release the native engine and clear mNativeEngine.
     */
    public void Uninit() {
    }

    public int SetMaskBuffer(final int bUpdateMask) {
        return -1;
    }

    public int SetMaskBufferEX(final ArcBuffPLighting maskBuff) {
        return -1;
    }

    public int SetRefocusImg() {
        return -1;
    }

    public int SetRefocus() {
        return -1;
    }

    public int SetImageDegree(final int imgDreee) {
        return -1;
    }
}
