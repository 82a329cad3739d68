/*
 * Holds the effect-panel state for a viewer screen: which effect is selected, and whether art
 * bokeh, big bokeh, lighting, 360 lighting and effects in general are available for the current
 * image. One of the two prepareInitialDataSetup methods fills this state from a dual-camera DOF
 * engine or a single-camera SIOF engine. After that, the getters answer UI queries and the setters
 * let callers override values. Slider input reaches the activity through mHandler: onScrollChanged
 * and onProgressChanged post debounced messages, and the handler built in initializeHandler
 * forwards them to SEFViewerActivity, so initializeHandler has to run before either slider
 * callback.
 */
package com.samsung.android.app.dofviewer.main;

import android.os.Handler;
import android.os.Message;

import com.samsung.android.app.dofviewer.data.FocusShotCoreInfo;
import com.samsung.android.app.dofviewer.effect.EffectMenu;
import com.samsung.android.app.dofviewer.engine.DOFEngine;
import com.samsung.android.app.livefocusviewercommonlib.utils.Utils;
import com.samsung.android.app.siofviewer.engine.SIOFEngine;
import com.samsung.app.focusshot.FocusShot;
import com.samsung.app.focusshot.FocusShotSIOF;

import java.util.stream.Collectors;
import java.util.stream.IntStream;

public class EffectControllerManager {
    private static final String TAG = "DOFV_EffectsControllerFrag";
    private static final int MSG_ADJUST_BLUR = 1;
    private static final int MSG_ADJUST_RELIGHT = 4;
    /**
     * Starts from UtilsHelper in the constructor, and prepareInitialDataSetupSingleBokeh replaces
     * it with the engine's flag. When true, the setup methods report art bokeh and big bokeh as
     * supported regardless of engine data.
     */
    private boolean isDebugDevice = false;
    private int mCurrentSelectedEffect = -1;
    private boolean mIsSupportsForEffects = false;
    private int mIsArtbokehSupports = -1; /*-1 unchecked, 0 false, 1 true*/
    private int mIsBigbokehSupports = -1; /*-1 unchecked, 0 false, 1 true*/
    private int mIsLightingSupports = -1; /*-1 unchecked, 0 false, 1 true*/
    /**
     * Set by callers through setDraggingInProgress. The relight message is applied only while this
     * is true, whereas blur messages are applied regardless.
     */
    private boolean mIsDraggingInProgress = false;
    private boolean mIsLight360Supports = false;
    /**
     * Divisor applied to the raw relight slider progress before mapping, e.g. 250 / 50 = 5 and 249
     * / 50 = 4 by integer division.
     */
    public static final int SLIDER_SMOOTHNESS_FACTOR = 50;
    public UtilsHelper mUtilsHelper = new UtilsHelper();
    public Handler mHandler = null;
    private EffectMenu mEffectmenu;
    /**
     * Sub-effect the input image actually carries. In the dual path it is the current sub-effect,
     * or the original one when current is -1; in the single path it is the value passed in.
     */
    public int mActualArtBokehSubEffectOfInputImage = -1;

    public EffectControllerManager() {
        isDebugDevice = mUtilsHelper.isDebugDevice();
    }

    public int getCurrentSelectedEffect() {
        return mCurrentSelectedEffect;
    }

    /**
     * Builds labels "0" to effectMenuNum-1 as strings, e.g. 3 gives ["0","1","2"], and passes
     * Integer.MAX_VALUE for both middle arguments along with the selected index. A count of zero
     * or less yields an empty list.
     */
    public DialerProperties getDialerProperty(int effectMenuNum, int selectedIndex) {
        return new DialerProperties(effectMenuNum,
                IntStream.range(0, effectMenuNum)
                        .mapToObj(String::valueOf)
                        .collect(Collectors.toList())
                , Integer.MAX_VALUE,
                Integer.MAX_VALUE, selectedIndex);
    }

    public EffectMenu getmEffectmenu() {
        return mEffectmenu;
    }

    public void initializeHandler(SEFViewerActivity sefViewerActivity) {
        // The callback returns false, so the Handler's own handleMessage also runs after each
        // message. Messages with any other what value pass through the switch untouched.
        mHandler = new Handler((Message msg) -> {
            mUtilsHelper.printDebugLog(TAG, "mHandler-> handleMessage():" + "message.what:" + msg.what + "::mIsDraggingInProgress::" + mIsDraggingInProgress);
            switch (msg.what) {
                case MSG_ADJUST_BLUR:
                    Utils.printDebugLog(TAG, "EffectsControlFragment:: handleMessage()::" + "MSG_ADJUST_BLUR:mIsDraggingInProgress:" + mIsDraggingInProgress + "::message.arg1:" + msg.arg1);
                    Utils.printDebugLog(TAG, "handleMessage()::MSG_ADJUST_BLUR:mIsDraggingInProgress: setBlurStrengthValues");
                    if (sefViewerActivity != null) {
                        // Blur is applied at once with the second argument true, without checking
                        // mIsDraggingInProgress.
                        sefViewerActivity.setBlurStrengthValues(msg.arg1, true);
                    }
                    break;
                case MSG_ADJUST_RELIGHT:
                    Utils.printDebugLog(TAG, "EffectsControlFragment:: handleMessage()::" + "MSG_ADJUST_RELIGHT:mIsDraggingInProgress:" + mIsDraggingInProgress + "::message.arg1:" + msg.arg1);
                    // A relight value that is handled after dragging has stopped is dropped, since
                    // the 200 ms delay can outlast the drag.
                    if (mIsDraggingInProgress) {
                        if (sefViewerActivity != null) {
                            sefViewerActivity.setLightingStrengthValues(msg.arg1);
                        }
                    }
                    break;
            }
            return false;
        });
    }

    public int isArtbokehSupports() {
        return mIsArtbokehSupports;
    }

    public int isBigbokehSupports() {
        return mIsBigbokehSupports;
    }

    public boolean isDebugDevice() {
        return isDebugDevice;
    }

    public boolean isDraggingInProgress() {
        return mIsDraggingInProgress;
    }

    public boolean isLight360Supports() {
        return mIsLight360Supports;
    }

    public int isLightingSupports() {
        return mIsLightingSupports;
    }

    public boolean isSupportsForEffects() {
        return mIsSupportsForEffects;
    }

    public void onProgressChanged(int progress) {
        // Removing pending messages before posting means only the last value within a 200 ms
        // window reaches the handler. The what code comes from UtilsHelper, and the handler's
        // relight branch acts only when it matches MSG_ADJUST_RELIGHT.
        mHandler.removeMessages(mUtilsHelper.msgAdjustRelight());
        Message message = Message.obtain();
        message.what = mUtilsHelper.msgAdjustRelight();
        // Progress is first scaled down by SLIDER_SMOOTHNESS_FACTOR, so the helper receives a
        // coarse step rather than the raw slider position.
        message.arg1 = mUtilsHelper.mapBlurValueFrom7to100(progress / SLIDER_SMOOTHNESS_FACTOR);
        mHandler.sendMessageDelayed(message, 200L);
    }

    public void onScrollChanged(int progress) {
        // Same debounce as onProgressChanged, but the raw progress goes to the mapper unscaled and
        // the what code is MSG_ADJUST_BLUR.
        mHandler.removeMessages(MSG_ADJUST_BLUR);
        Message msg = Message.obtain();
        msg.what = MSG_ADJUST_BLUR;
        msg.arg1 = mUtilsHelper.mapBlurValueFrom7to100(progress);
        mHandler.sendMessageDelayed(msg, 200);
    }

    public void prepareInitialDataSetupDualBokeh(DOFEngine dofEngine) {
        mUtilsHelper.printDebugLog(TAG, "prepareInitialDataSetup()");
        mCurrentSelectedEffect = dofEngine.mFocusShotDOF.runDOFParam.mCurrentSelectedEffect;
        // Engine values are used directly as the tri-state ints; a debug device short-circuits
        // them to 1.
        this.mIsArtbokehSupports = this.isDebugDevice ? 1 : dofEngine.mFocusShotDOF.dofParam.mIsArtBokehSupports;
        this.mIsBigbokehSupports = this.isDebugDevice ? 1 : dofEngine.mFocusShotDOF.dofParam.mIsBigBokehSupports;
        this.mEffectmenu = dofEngine.mFocusShotDOF.mEffectMenu;
        // A menu count equal to the helper's value turns effects off, even on a debug device.
        // Otherwise the engine's per-image flag decides, or debug forces effects on.
        if (this.mEffectmenu.getEffectMenuNum() == mUtilsHelper.getValueOfEffectMenu_1()) {
            this.mIsSupportsForEffects = false;
            Utils.printInfoLog(TAG, "Not support Effects");
        } else {
            this.mIsSupportsForEffects = this.isDebugDevice || dofEngine.mFocusShotDOF.runDOFParam.mIsInpuImageSupportsForEffects;
        }

        // Parsed as (isLighting || isDebugDevice) ? 1 : 0, because || binds tighter than the
        // conditional operator.
        this.mIsLightingSupports = dofEngine.mFocusShotDOF.dofParam.isLighting || this.isDebugDevice ? 1 : 0;

        // The device check reads the debug flag from the static DualBokehEngine.mDOFEngine, not
        // from dofEngine, so that static field must be non-null here. A false result overrides
        // even the debug setting.
        if (!mUtilsHelper.isLightDevice_dualBokeh(DualBokehEngine.mDOFEngine.mFocusShotDOF.dofParam.isDebugDevice)) {
            this.mIsLightingSupports = 0;
        }

        try {
            int mImageRotation = dofEngine.mFocusShotDOF.dofParam.mImageRotation;
            int mExifOrientation = dofEngine.info_parsed2.mObjectOrientation;

            // 360 lighting needs all of these: the engine flag, at least one face, core info
            // present with n360Lighting equal to 2, no clip info, and an image rotation that
            // agrees with the object orientation.
            mIsLight360Supports = this.isDebugDevice ||
                    (dofEngine.mFocusShotDOF.dofParam.isLighting360 &&
                            dofEngine.mPLightingFaceParam.i32FacesNum > 0 &&
                            dofEngine.core_info != null &&
                            dofEngine.core_info.n360Lighting == 2 &&
                            dofEngine.mFocusShotDOF.dofParam.mClipInfo == null
                            && mUtilsHelper.isObjectOrientationMatchExifRotation(mImageRotation, mExifOrientation));
            mUtilsHelper.printDebugLog(TAG, "mIsLight360Supports DualBokeh : " + mIsLight360Supports);
        } catch (NullPointerException ex) {
            ex.printStackTrace();
            this.mIsLight360Supports = this.isDebugDevice ||
                    (dofEngine.mFocusShotDOF.dofParam.isLighting360);
        }

        // -1 marks no current sub-effect, so the original one is used instead; e.g. current -1 and
        // original 2 gives 2.
        this.mActualArtBokehSubEffectOfInputImage = dofEngine.mFocusShotDOF.runDOFParam.mCurrentArtBokehSubEffect == -1 ? dofEngine.mFocusShotDOF.runDOFParam.mOriginalArtBokehSubEffect : dofEngine.mFocusShotDOF.runDOFParam.mCurrentArtBokehSubEffect;
    }

    public void prepareInitialDataSetupSingleBokeh(DOFEngine dofEngine, SIOFEngine siofEngine,
                                                   int currentArtBokehSubEffect, boolean effectsSupport, int BigBokeh) {
        mUtilsHelper.printDebugLog(TAG, "prepareInitialDataSetup()");
        // Replaces the value the constructor took from UtilsHelper, so later getters see the
        // engine's debug flag.
        this.isDebugDevice = dofEngine.mFocusShotDOF.dofParam.isDebugDevice;
        this.mCurrentSelectedEffect = siofEngine.mFocusShotSIOF.runDOFParam.currentSelectedEffect;
        this.mIsArtbokehSupports = this.isDebugDevice ? 1 : siofEngine.mFocusShotSIOF.dofParam.isArtBokehSupports;
        // Big bokeh support comes from the caller's argument, not from either engine.
        this.mIsBigbokehSupports = this.isDebugDevice ? 1 : BigBokeh;
        this.mEffectmenu = siofEngine.mFocusShotSIOF.mEffectMenu;
        // mEffectmenu is already null at this point. Returning early leaves the effects, lighting,
        // 360 and sub-effect fields with whatever values they held before.
        if (siofEngine.mFocusShotSIOF.mEffectMenu == null) return;
        if (this.mEffectmenu.getEffectMenuNum() == mUtilsHelper.getValueOfEffectMenu_1()) {
            this.mIsSupportsForEffects = false;
            Utils.printInfoLog(TAG, "Not support Effects");
        } else {
            this.mIsSupportsForEffects = this.isDebugDevice || effectsSupport;
        }

        this.mIsLightingSupports = siofEngine.mFocusShotSIOF.dofParam.isLightingSupports || this.isDebugDevice ? 1 : 0;

        // Uses the dual-bokeh engine's static instance even in the single-camera path, so
        // DualBokehEngine.mDOFEngine must be set before this call.
        if (!mUtilsHelper.isLightDevice_dualBokeh(DualBokehEngine.mDOFEngine.mFocusShotDOF.dofParam.isDebugDevice)) {
            this.mIsLightingSupports = 0;
        }

        try {
            int mImageRotation = siofEngine.mFocusShotSIOF.dofParam.imageRotation;
            int mExifOrientation = siofEngine.mFocusShotSIOF.dofParam.objectOrientation;

            // Mixes sources: the isLighting360 flag comes from the DOF engine, while relight
            // version, faces, clip info and orientation come from the SIOF engine.
            this.mIsLight360Supports = this.isDebugDevice ||
                    (dofEngine.mFocusShotDOF.dofParam.isLighting360 &&
                            siofEngine.mFocusShotSIOF.dofParam.relightVersion == 2 &&
                            siofEngine.mPLightingFaceParam.i32FacesNum > 0 &&
                            siofEngine.mFocusShotSIOF.dofParam.mClipInfo == null
                            && mUtilsHelper.isObjectOrientationMatchExifRotation(mImageRotation, mExifOrientation));
        } catch (NullPointerException ex) {
            this.mIsLight360Supports = this.isDebugDevice ||
                    (dofEngine.mFocusShotDOF.dofParam.isLighting360);
        }
        // Only this single-camera path clears 360 lighting when lighting is off; the dual path
        // keeps whatever it computed.
        if (mIsLightingSupports == 0) {
            mIsLight360Supports = false;
        }
        mUtilsHelper.printDebugLog(TAG, "hideShow360Button SingleBokeh :: mLighting360Button.setVisibility");
        this.mActualArtBokehSubEffectOfInputImage = currentArtBokehSubEffect;
    }

    public void setCurrentSelectedEffect(int mCurrentSelectedEffect) {
        this.mCurrentSelectedEffect = mCurrentSelectedEffect;
    }

    public void setDraggingInProgress(boolean mIsDraggingInProgress) {
        this.mIsDraggingInProgress = mIsDraggingInProgress;
    }

    public void setIsBigbokehSupports(int mIsBigbokehSupports) {
        this.mIsBigbokehSupports = mIsBigbokehSupports;
    }

    public void setIsLight360Supports(boolean mIsLight360Supports) {
        this.mIsLight360Supports = mIsLight360Supports;
    }

    public void setIsLightingSupports(int mIsLightingSupports) {
        this.mIsLightingSupports = mIsLightingSupports;
    }

    public boolean shouldShow360DualBokeh() {
        // Recomputes and stores mIsLight360Supports from the static dual-bokeh engine, using the
        // same conditions as prepareInitialDataSetupDualBokeh. There is no NullPointerException
        // fallback here, so a null link throws to the caller, and the lighting-off check from
        // setup is not reapplied.
        int mImageRotation = DualBokehEngine.mDOFEngine.mFocusShotDOF.dofParam.mImageRotation;
        int mExifOrientation = DualBokehEngine.mDOFEngine.info_parsed2.mObjectOrientation;
        mIsLight360Supports = this.isDebugDevice ||
                (DualBokehEngine.mDOFEngine.mFocusShotDOF.dofParam.isLighting360 &&
                        DualBokehEngine.mDOFEngine.mPLightingFaceParam.i32FacesNum > 0 &&
                        DualBokehEngine.mDOFEngine.core_info != null &&
                        DualBokehEngine.mDOFEngine.core_info.n360Lighting == 2 &&
                        DualBokehEngine.mDOFEngine.mFocusShotDOF.dofParam.mClipInfo == null
                        && mUtilsHelper.isObjectOrientationMatchExifRotation(mImageRotation, mExifOrientation));
        return mIsLight360Supports;
    }

    public boolean shouldShow360SingleBokeh() {
        // Single-camera counterpart reading SingleBokehEngine.mSIOFEngine. It still takes
        // isLighting360 from DualBokehEngine.mDOFEngine and does not catch nulls.
        int mImageRotation = SingleBokehEngine.mSIOFEngine.mFocusShotSIOF.dofParam.imageRotation;
        int mExifOrientation = SingleBokehEngine.mSIOFEngine.mFocusShotSIOF.dofParam.objectOrientation;
        this.mIsLight360Supports = this.isDebugDevice ||
                (DualBokehEngine.mDOFEngine.mFocusShotDOF.dofParam.isLighting360 &&
                        SingleBokehEngine.mSIOFEngine.mFocusShotSIOF.dofParam.relightVersion == 2 &&
                        SingleBokehEngine.mSIOFEngine.mPLightingFaceParam.i32FacesNum > 0 &&
                        SingleBokehEngine.mSIOFEngine.mFocusShotSIOF.dofParam.mClipInfo == null
                        && mUtilsHelper.isObjectOrientationMatchExifRotation(mImageRotation, mExifOrientation));
        return mIsLight360Supports;
    }

    public void updatePreviewOnArtbokehSubEffectChange(int productEffect, int subEffect, SEFViewerActivity sefViewerActivity) {
        // These three wrappers delegate to static UpdatePreview methods without touching this
        // object's state.
        UpdatePreview.updatePreviewOnArtbokehSubEffectChange(productEffect, subEffect, sefViewerActivity);
    }

    public void updatePreviewOnEffectChange(int productEffect, int subEffect, SEFViewerActivity sefViewerActivity) {
        UpdatePreview.updatePreviewOnEffectChange(productEffect, subEffect, sefViewerActivity);
    }

    public int updatePreviewOnLighteningEffect(Boolean appliedRelightingEffect, SEFViewerActivity sefViewerActivity) {
        return UpdatePreview.updatePreviewOnLighteningEffect(appliedRelightingEffect, sefViewerActivity);
    }
}
