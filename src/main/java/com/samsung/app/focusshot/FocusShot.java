/*
 * Groups the mutable parameter sets used when viewing or re-rendering a depth-of-field image into
 * one object: a foreground point and range, per-image settings, per-run effect state, and a
 * refocus rectangle. The four nested holders are created eagerly with the outer object. The effect
 * menu stays null until effectMenu is called with an engine provider value. All the types expose
 * public fields with no checks, so callers read and write one shared instance in place.
 */
package com.samsung.app.focusshot;

import android.graphics.ColorSpace;

import com.samsung.android.app.dofviewer.effect.EffectMenu;
import com.samsung.android.app.livefocusviewercommonlib.model.ClipInfo;

public class FocusShot {
    public EffectMenu mEffectMenu;

    public FGInfo fgInfo = new FGInfo();
    public DOFParam dofParam = new DOFParam();
    public RunDOFParam runDOFParam = new RunDOFParam();
    public RefocusParam refocusParam = new RefocusParam();

    /**
     * Each call builds a new menu and drops the previous one, so a menu held elsewhere is not
     * updated.
     */
    public void effectMenu(int engineProvider) {
        mEffectMenu = new EffectMenu(engineProvider);
    }

    /**
     * Foreground point and focus range; all three fields start at zero.
     */
    public static class FGInfo {
        public int si_x;
        public int si_y;
        public float si_focusrange;

    }
    /**
     * Per-image settings; any field without an explicit initial value starts at the Java default
     * of 0, false or null.
     */
    public static class DOFParam {
        public int si_mindisp;
        public int si_maxdisp;
        public int si_camtype;
        public int si_depthprov;
        public int cal_disparity;
        public int mIsArtBokehSupports = -1;
        public int SCREEN_WIDTH = 2220;
        public int SCREEN_HEIGHT = 1080;
        public float BokehThreshhold;
        public int mProcessBitmapWidth;
        public int mProcessBitmapHeight;
        public int mPreviewBitmapWidth;
        public int mPreviewBitmapHeight;
        public int mImageInputWidth;
        public int mImageInputHeight;
        public int inputRotation;
        public int image_orientation;
        public int enginesolution;
        public int engineProvider;
        public int mImageRotation;
        public int mWaterMark;
        public int si_blurver;
        public int si_blurval;
        public int mOriginalEffectPosition = 0;
        public ColorSpace colorSpace;
        /**
         * Both ints declared on this line start at 0.
         */
        public int mIsBigBokehSupports, mIsHDR;
        public boolean isEffectImage;
        public boolean isArtBokeh;
        public boolean isBigCircleImage;

        public int permissibleRight ;
        public int permissibleLeft ;
        public int permissibleTop ;
        public int permissibleBottom ;
        public boolean isBigFace = false;
        public boolean isLighting = false;
        public boolean isFaceImage = false;
        public boolean isLightingFace = false;
        public boolean mIsSwitchInput = false;
        public boolean disableRefocus = false;
        public boolean isLighting360 = false;
        public boolean isDebugDevice = false;
        public ClipInfo mClipInfo = null;
        public int hiddenImageRotation = 0;
    }
    /**
     * Per-run effect state. The selection, color-range and lighting ints start at -1, while the
     * counters and mCurrentSelectedEffect start at 0, so zeroing every field does not recreate a
     * fresh instance.
     */
    public static class RunDOFParam {
        public int mLightingValue = -1;
        public int crRegionColorMax = -1;
        public int crRegionColorMin = -1;
        public int debugTOF = 0;
        public int countDebugDevice = 0;
        public int mPrevSelectedEffectPosition = -1;
        public int mCurrentSelectedEffectPosition = -1;
        public int mCurrentArtBokehSubEffect = -1;
        public int mActualEffectOfInputImage = -1;
        public int mCurrentSelectedEffect = 0;
        public int mOriginalArtBokehSubEffect = -1;
        public int doneArt = 0;
        public int doneLevel = 0;
        public int mEffectLevel;
        public int is_Preview;
        public int mEffectNum;
        public int TestLevel;
        public int si_ProcessMode;
        public int effectmenu;
        public int input1_X;
        public int input2_X;
        public int ArtBokeh_index;
        public String SCREEN_ID = "362";
        public int EffectMode;
        public int ArtBokehTemplate;
        public String libraryPath,filePath,dumpPath;
        public boolean mIsInpuImageSupportsForEffects = false;
        /**
         * The five update flags start false, and nothing in this class sets or clears them.
         */
        public boolean blurUpdated = false;
        public boolean focusUpdated = false;
        public boolean artbokehUpdated = false;
        public boolean effectUpdated = false;
        public boolean lightingUpdated = false;
        public boolean isDebugMode ;
        /**
         * Both references start null, and nothing here links them to the outer dofParam and fgInfo
         * objects.
         */
        public DOFParam sDOFParam;
        public FGInfo sFGInfo;
        public boolean isDualShot = false;
    }

    /**
     * Refocus rectangle plus frame and full sizes; every field starts at zero.
     */
    public static class RefocusParam{
        public int left;
        public int top;
        public int right;
        public int bottom;
        public int frameWidth;
        public int frameHeight;
        public int fullWidth;
    }
}
