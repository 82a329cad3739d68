/*
 * Holds the settings and run state for a second effect pipeline in one object, along with an
 * effect menu that is built on demand. DOFParam carries per-image sizes, rotations, counts and
 * flags. RunDOFParam carries the selected effect and its strength values. Both are created with
 * the outer object, and callers fill their public fields in place before passing the object on.
 */
package com.samsung.app.focusshot;

import android.graphics.ColorSpace;

import com.samsung.android.app.dofviewer.effect.EffectMenu;
import com.samsung.android.app.livefocusviewercommonlib.interfaces.IConstants;
import com.samsung.android.app.livefocusviewercommonlib.model.ClipInfo;

public class FocusShotSIOF implements IConstants {

    public EffectMenu mEffectMenu;
    public RunDOFParam runDOFParam = new RunDOFParam();
    public DOFParam dofParam = new DOFParam();

    /**
     * Replaces any earlier menu on each call, and mEffectMenu stays null until the first call.
     */
    public void effectMenu(int engineProvider) {
        mEffectMenu = new EffectMenu(engineProvider);
    }

    public static class DOFParam {

        public int isArtBokehSupports;
        public int metaLength,maskWidth,maskHeight;
        public int bodyDepthWidth, bodyDepthHeight;
        public int hwDepthWidth, hwDepthHeight;
        public int rectLeft,rectRight,rectTop,rectBottom;
        public int inputRotation;
        public int inputWidth,inputHeight;
        public int imageRotation;
        public int mPortrait;
        public int mPreviewResWidth, mPreviewResHeight;
        public int swDepthWidth, swDepthHeight, relightVersion;
        public int mSrcWidth, mSrcHeight;
        public int numFace, numPet,flipStatus;
        public int lightDirectionH, lightDirectionV;
        public int segHeight;
        public int segWidth;
        public int finalMapHeight, finalMapWidth;
        public int faceRotation,deviceOrientation,imageOrientationDegrees;
        public int hiddenImageRotation,objectOrientation;
        public String filePath;
        public int mattingHeight;
        public int mattingWidth;
        public int outputWidth;
        public int outputHeight;
        public int segChannel;

        public boolean isMotionPhoto = false;
        public boolean isLightingSupports = false;
        public boolean isLightingFace = false;
        public boolean isSEF = false;

        public ClipInfo mClipInfo = null;
        public ColorSpace colorSpace;

        /**
         * A fresh instance counts one face and no pets. The assignments to numPet and mClipInfo
         * match their defaults, and every other field stays 0, false or null.
         */
        public DOFParam() {

            numFace = 1;
            numPet = 0;
            mClipInfo = null;
        }

    }

    public static class RunDOFParam {
        public int is_Preview;
        public int si_ProcessMode;
        public int effectmenu;
        public int input_x;
        /**
         * Private, so it is read only by the seven per-effect strength fields below; changing it
         * moves all of their initial values together.
         */
        private static final int DEFAULT_STRENGTH = 71;
        public int currentSelectedEffect = 0;
        public int SIOFmask;
        /**
         * relightLevel, effect_strength, doneLevel and both light directions start at -1, unlike
         * the per-effect strengths, so a fresh instance differs from one whose ints are simply
         * zeroed.
         */
        public int relightLevel = -1;
        public int currentSelectedEffectIndex;
        public int currentSelectedArtBokehSubEffect;
        public int effect_strength = -1;
        public int doneLevel = -1;

        public int blur_strength = DEFAULT_STRENGTH;
        public int zoom_strength = DEFAULT_STRENGTH;
        public int spin_strength = DEFAULT_STRENGTH;
        public int vintage_strength = DEFAULT_STRENGTH;
        public int mono_strength = DEFAULT_STRENGTH;
        public int stagelight_side_strength = DEFAULT_STRENGTH;
        public int colorpop_strength = DEFAULT_STRENGTH;
        public int si_ProcessStrength;
        public int ArtBokehTemplate;
        public int lightDirectionH = -1;
        public int lightDirectionV = -1;

        public boolean isDebugMode;
        public String dumpPath;
        public boolean isShowMoreInfo = false;

    }
}
