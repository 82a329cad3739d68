/*
 * Writes effect choices from the viewer into the static engine parameter objects held by
 * DualBokehEngine and SingleBokehEngine, then starts a preview render. Dual-bokeh renders run on a
 * fresh thread each time. That thread locks the activity, so renders that lock the same activity
 * run one after another. Single-bokeh and portrait renders run on the caller's thread. Reselecting
 * the current single effect also drives a static counter that switches debug mode.
 * updatePreviewOnLighteningEffect reads back the strength the UI should show for the active
 * effect.
 */
package com.samsung.android.app.dofviewer.main;

import android.util.Log;

import com.samsung.android.app.dofviewer.engine.DOFEngine;
import com.samsung.android.app.livefocusviewercommonlib.unifiedlogging.SamsungAnalyticsLogUtil;
import com.samsung.app.focusshot.FocusShot;
import com.samsung.app.focusshot.FocusShotSIOF;
import com.samsung.app.focusshot.portraitlightingeditor.ArcParamPLighting;

public class UpdatePreview {

    private static final String TAG = "DOFV_UpdatePreview";
    /**
     * Static counter shared by all calls. It moves by one per reselection of the same single
     * effect while strength is 0: up on a non-debug device, down on a debug device. It reaches 10
     * to turn debug on and -10 to turn it off, and any reselection at nonzero strength resets it
     * to 0.
     */
    public static int countDebugDevice = 0;

    public static void updatePreviewOnArtbokehSubEffectChange(final int artBokehSubEffect,
                                                              final int artBokehEffectID, final SEFViewerActivity mParentActivity) {

        DualBokehEngine.mDOFEngine.mFocusShotDOF.runDOFParam.mOriginalArtBokehSubEffect = artBokehEffectID;
        DualBokehEngine.mDOFEngine.mFocusShotDOF.runDOFParam.mCurrentArtBokehSubEffect = artBokehEffectID;
        // The template is one above the effect ID (ID 0 gives 1). It is overwritten below from
        // artBokehSubEffect in both branches.
        DualBokehEngine.mDOFEngine.mFocusShotDOF.runDOFParam.ArtBokehTemplate = artBokehEffectID + 1;

        DualBokehEngine.mDOFEngine.mPLightRunParam.i32LightDirection = 5;
        Log.i(TAG, "updatePreviewOnArtbokehSubEffectChange::artBokehEffectID:" + artBokehEffectID + "::isInitialized:" + DualBokehEngine.isDualBokehInitialized + "::ArtBokehTemplate:" + DualBokehEngine.mDOFEngine.mFocusShotDOF.runDOFParam.ArtBokehTemplate + "::ImageRotation:" + DualBokehEngine.mDOFEngine.mFocusShotDOF.dofParam.mImageRotation);
        // When the app is not exiting and the dual engine is initialized, both templates get
        // subEffect+1 and a render starts. Otherwise they get the raw value, so subEffect 2 gives
        // 3 in the first case and 2 in the second.
        if ((!mParentActivity.exitingApp) && DualBokehEngine.isDualBokehInitialized) {
            DualBokehEngine.mDOFEngine.mFocusShotDOF.runDOFParam.ArtBokehTemplate = artBokehSubEffect + 1;
            SingleBokehEngine.mSIOFEngine.mFocusShotSIOF.runDOFParam.ArtBokehTemplate = artBokehSubEffect + 1;
            // A negative rotation keeps the new templates but skips the render.
            if (DualBokehEngine.mDOFEngine.mFocusShotDOF.dofParam.mImageRotation < 0) {
                return;
            }
            if (mParentActivity.isDualBokeh) {
                // The first render flag is true here and for the art-bokeh effect below, and false
                // for other effects. The second flag is true only on effect changes.
                new Thread() {
                    @Override
                    public void run() {
                        synchronized (mParentActivity) {
                            DualBokehEngine.runDualBokehEngineForPreview(true, false, false, false, mParentActivity);
                        }
                    }
                }.start();
            } else if (mParentActivity.isSingleBokeh || mParentActivity.isPortrait) {
                // Unlike the dual path, this render blocks the calling thread.
                SingleBokehEngine.runSingleBokehEngineForPreview(mParentActivity);
            }
        } else {
            DualBokehEngine.mDOFEngine.mFocusShotDOF.runDOFParam.ArtBokehTemplate = artBokehSubEffect;
            SingleBokehEngine.mSIOFEngine.mFocusShotSIOF.runDOFParam.ArtBokehTemplate = artBokehSubEffect;
        }
    }

    public static void updatePreviewOnEffectChange(final int currentSelectedEffectPosition, final int currentSelectedEffect, final SEFViewerActivity mParentActivity) {
        // Used for the art-bokeh effect code (7) and for the debug on/off calls.
        UtilsHelper utils = new UtilsHelper();
        if (mParentActivity.exitingApp) {
            Log.i(TAG, "exitingApp in updatePreviewOnEffectChange " + mParentActivity.exitingApp);
            return;
        }
        if (DualBokehEngine.mDOFEngine != null) {
            if (mParentActivity.isDualBokeh) {
                // Dual state is reset and rerendered even when the effect is unchanged, unlike the
                // single path below.
                DualBokehEngine.mDOFEngine.mFocusShotDOF.runDOFParam.doneArt = -1;
                DualBokehEngine.mDOFEngine.mPLightRunParam.i32LightDirection = 5;
                DualBokehEngine.mDOFEngine.mFocusShotDOF.runDOFParam.mCurrentSelectedEffectPosition = currentSelectedEffectPosition;
                DualBokehEngine.mDOFEngine.mFocusShotDOF.runDOFParam.mCurrentSelectedEffect = currentSelectedEffect;
                Log.i(TAG, "dual updatePreviewOnEffectChange():mCurrentSelectedEffect:" + DualBokehEngine.mDOFEngine.mFocusShotDOF.runDOFParam.mCurrentSelectedEffectPosition);
                // Effect 7 renders with the first flag true; every other effect renders with it
                // false.
                if (currentSelectedEffect == utils.selectedEffectArtBokeh()) {
                    new Thread() {
                        @Override
                        public void run() {
                            synchronized (mParentActivity) {
                                DualBokehEngine.runDualBokehEngineForPreview(true, true, false, false, mParentActivity);
                            }
                        }
                    }.start();
                } else {
                    new Thread() {
                        @Override
                        public void run() {
                            synchronized (mParentActivity) {
                                DualBokehEngine.runDualBokehEngineForPreview(false, true, false, false, mParentActivity);
                            }
                        }
                    }.start();
                }
            }
        }

        // Both engines must exist because the debug check reads isDebugDevice from the dual
        // engine's dofParam.
        if ((SingleBokehEngine.mSIOFEngine != null) && (DualBokehEngine.mDOFEngine != null) && (mParentActivity.isSingleBokeh || mParentActivity.isPortrait)) {

            // Reselecting the active effect does not render. For example, on a non-debug device at
            // strength 0, ten reselections take the counter from 1 to 10 and enable debug once.
            // Later taps pass 10, so the toast does not repeat. Switching to another effect leaves
            // the counter as it is.
            if (SingleBokehEngine.mSIOFEngine.mFocusShotSIOF.runDOFParam.currentSelectedEffect == currentSelectedEffect) {

                Log.i(TAG, "Same Effect Position " + SingleBokehEngine.mSIOFEngine.mFocusShotSIOF.runDOFParam.currentSelectedEffect + " " + currentSelectedEffect);
                if (SingleBokehEngine.mSIOFEngine.mFocusShotSIOF.runDOFParam.si_ProcessStrength == 0) {

                    if (DualBokehEngine.mDOFEngine.mFocusShotDOF.dofParam.isDebugDevice)
                        countDebugDevice--;
                    else
                        countDebugDevice++;
                    Log.i(TAG, "countDebugDevice : " + countDebugDevice);
                } else {
                    countDebugDevice = 0;
                }
                if (countDebugDevice == 10) {
                    utils.onDebugDevice();
                    mParentActivity.makeDebugOnToast();
                }
                if (countDebugDevice == -10) {
                    utils.offDebugDevice();
                    mParentActivity.makeDebugOffToast();
                }
                return;
            }
            // The index, the effect and the process mode all take the new selection. The process
            // mode uses the effect code itself.
            SingleBokehEngine.mSIOFEngine.mFocusShotSIOF.runDOFParam.currentSelectedEffectIndex = currentSelectedEffectPosition;
            SingleBokehEngine.mSIOFEngine.mFocusShotSIOF.runDOFParam.currentSelectedEffect = currentSelectedEffect;
            SingleBokehEngine.mSIOFEngine.mFocusShotSIOF.runDOFParam.si_ProcessMode = currentSelectedEffect;

            Log.i(TAG, "single updatePreviewOnEffectChange():currentSelectedEffect:" + SingleBokehEngine.mSIOFEngine.mFocusShotSIOF.runDOFParam.currentSelectedEffect);
            if (SingleBokehEngine.mSIOFEngine.mPLightRunParam != null) {
                SingleBokehEngine.mSIOFEngine.mPLightRunParam.i32LightDirection = 5;
            }
            // The effect code indexes DETAIL_EFFECT directly, so it must be within that array's
            // length.
            SamsungAnalyticsLogUtil.insertSALog("362", "1914", SamsungAnalyticsLogUtil.DETAIL_EFFECT[SingleBokehEngine.mSIOFEngine.mFocusShotSIOF.runDOFParam.currentSelectedEffect]);
            // Updates the UI with the strength currently stored for the single engine, passing
            // false as the second argument.
            mParentActivity.setBlurStrengthValues(SingleBokehEngine.mSIOFEngine.mFocusShotSIOF.runDOFParam.si_ProcessStrength, false);
        }
    }

    /**
     * Returns the lighting level when studio light is active and the blur strength otherwise. Any
     * activity that is not dual-bokeh reads the single engine, whatever its other flags are. It
     * returns 0 while exiting.
     */
    public static int updatePreviewOnLighteningEffect(boolean isCurrentEffectStudioLight, SEFViewerActivity mParentActivity) {

        int blurValue = 0;
        if (mParentActivity.exitingApp) {
            Log.i(TAG, "exitingApp in updatePreviewOnLighteningEffect " + mParentActivity.exitingApp);
            return blurValue;
        }
        if (isCurrentEffectStudioLight) {
            blurValue = mParentActivity.isDualBokeh ? DualBokehEngine.mDOFEngine.mFocusShotDOF.runDOFParam.mLightingValue : SingleBokehEngine.mSIOFEngine.mFocusShotSIOF.runDOFParam.relightLevel;
        } else {
            blurValue = mParentActivity.isDualBokeh ? DualBokehEngine.mDOFEngine.mFocusShotDOF.dofParam.si_blurval : SingleBokehEngine.mSIOFEngine.mFocusShotSIOF.runDOFParam.effect_strength;
        }
        return blurValue;
    }
}
