/*
 * Bridges the viewer activity's UI to the bokeh engines held in static fields of DualBokehEngine
 * and SingleBokehEngine. Slider values for blur, lighting and light direction, and focus taps, are
 * written into engine parameters, and the preview is then rendered again on a new thread. Each of
 * those threads, and the focus change, locks the activity given to setSefViewerActivity, so runs
 * started here never overlap; that call must come before the methods that use the activity. The
 * activity's exitingApp, mode and mIsSomeActionInProgress flags decide whether an engine runs and
 * which one.
 */
package com.samsung.android.app.dofviewer.main;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.transition.Fade;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.samsung.android.app.dofviewer.R;
import com.samsung.android.app.dofviewer.data.FocusShotCoreInfo;
import com.samsung.android.app.dofviewer.engine.DOFEngine;
import com.samsung.android.app.dofviewer.engine.EngineHelper;
import com.samsung.android.app.dofviewer.engine.MakeTouchAnim;
import com.samsung.android.app.dofviewer.util.GetRealScreen;
import com.samsung.android.app.dofviewer.util.IsNavigationBarEnabled;
import com.samsung.android.app.livefocusviewercommonlib.ui.AFBaseAnimation;
import com.samsung.android.app.livefocusviewercommonlib.ui.AFControlAnimation;
import com.samsung.android.app.livefocusviewercommonlib.unifiedlogging.SamsungAnalyticsLogUtil;
import com.samsung.android.app.livefocusviewercommonlib.utils.DataUtils;
import com.samsung.android.app.siofviewer.engine.SIOFEngine;
import com.samsung.android.app.siofviewer.util.SetBlurStrengthValues;
import com.samsung.android.app.siofviewer.util.SetBlurValueOfSelectedEffect;
import com.samsung.app.focusshot.FocusShot;
import com.samsung.app.focusshot.FocusShotSIOF;
import com.samsung.app.focusshot.portraitlightingeditor.ArcParamPLighting;

public class SEFViewerUtilsClass extends FragmentActivity {
    /**
     * Highest effect position a forward swipe can reach: from position 8 a swipe goes to 9, and at
     * 9 the step is skipped.
     */
    private static final int MAX_SWIPE = 9;
    private static final String TAG = "DOFViewerApp";
    /**
     * Activity whose views, flags and engines these methods use; it is also the monitor that every
     * preview thread here locks. It stays null until setSefViewerActivity runs.
     */
    private SEFViewerActivity sefViewerActivity;

    /**
     * Plays the tap animation through MakeTouchAnim with the shared dual engine;
     * runChangeFocusInternal posts it to the UI thread.
     */
    private static void showTouchAnim(int posX, int posY, AFBaseAnimation aFBaseAnimation, AFControlAnimation aFControlAnimation, ConstraintLayout constraintLayout, Dialer dialer) {
        new MakeTouchAnim().makeTouchAnim(posX, posY, aFBaseAnimation, aFControlAnimation, constraintLayout, dialer, DualBokehEngine.mDOFEngine);
    }

    /**
     * Only preview here that passes true as the third flag to the dual engine; lighting sets the
     * fourth flag and percentage sets none. Locking the activity keeps it from running alongside
     * other previews or a focus change.
     */
    private void previewDualBokehForBlur() {
        synchronized (this.sefViewerActivity) {
            DualBokehEngine.runDualBokehEngineForPreview(false, false, true, false, this.sefViewerActivity);
        }
    }

    /**
     * Runs on a worker thread from setBlurStrengthValues; the single-bokeh preview takes no blur
     * argument, so the value must already be in the SIOF engine.
     */
    private void previewSingleBokehForBlur() {
        synchronized (this.sefViewerActivity) {
            SingleBokehEngine.runSingleBokehEngineForPreview(this.sefViewerActivity);
        }
    }

    /**
     * Same single-bokeh preview as the blur one, started from setPercentageStrengthValue after the
     * light direction fields are written.
     */
    private void previewSingleBokehForPercentage() {
        synchronized (this.sefViewerActivity) {
            SingleBokehEngine.runSingleBokehEngineForPreview(this.sefViewerActivity);
        }
    }

    /**
     * Picks dual or single bokeh setup from the flags, returning true only when a setup was
     * started. The dual path wins when isDualBokeh is set, even if isSingleBokeh or isPortrait are
     * set too.
     */
    public static boolean prepareInitialDataSetup(int blurStrengthValue, int lightingProgressValue, EffectsControllerFragment effectsControllerFragment, DOFEngine dOFEngine, SIOFEngine sIOFEngine, boolean isDualBokeh, boolean isSingleBokeh, boolean isPortrait, int bigBokehSupport, int artBokehSubEffect, boolean inputSupportsEffects) {
        if (isDualBokeh && effectsControllerFragment != null && dOFEngine != null) {
            try {
                effectsControllerFragment.prepareInitialDataSetupDualBokeh(dOFEngine, blurStrengthValue, lightingProgressValue);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            return true;
        } else if ((isSingleBokeh || isPortrait) && effectsControllerFragment != null && sIOFEngine != null && dOFEngine != null) {
            effectsControllerFragment.prepareInitialDataSetupSingleBokeh(dOFEngine, sIOFEngine, blurStrengthValue, lightingProgressValue, artBokehSubEffect, inputSupportsEffects, bigBokehSupport);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Worker-thread body of changeFocusValue. The animation is posted to the UI thread, while the
     * engine work holds the activity lock, so it waits for any preview started by this class.
     * mIsSomeActionInProgress stays true during the run, so swipe and light-direction input is
     * ignored meanwhile.
     */
    private static void runChangeFocusInternal(SEFViewerActivity sEFViewerActivity, int animX, int animY, AFBaseAnimation aFBaseAnimation, AFControlAnimation aFControlAnimation, ConstraintLayout constraintLayout, Dialer dialer, int touchX, int touchY, int width, int height) {
        synchronized (sEFViewerActivity) {
            sEFViewerActivity.runOnUiThread(() -> showTouchAnim(animX, animY, aFBaseAnimation, aFControlAnimation, constraintLayout, dialer));
            sEFViewerActivity.mIsSomeActionInProgress = true;
            // setPoint maps the tap into the engine using the rotated width and height before
            // process() runs.
            EngineHelper.setPoint(touchX, touchY, DualBokehEngine.mDOFEngine, sEFViewerActivity, width, height);
            sEFViewerActivity.mReturnCode = DualBokehEngine.mDOFEngine.process();
            StringBuilder sb = new StringBuilder();
            sb.append("changeFocus result:");
            sb.append(sEFViewerActivity.mReturnCode);
            Log.i(TAG, sb.toString());
            // Only return code 0 flags the focus as updated, rebuilds the output from the dual
            // clip info and sends empty message 0 to the activity handler; any other code leaves
            // the output as it was.
            if (sEFViewerActivity.mReturnCode == 0) {
                DualBokehEngine.mDOFEngine.mFocusShotDOF.runDOFParam.focusUpdated = true;
                SefViewerHelperClass.prepareOutput(DualBokehEngine.mSEFdataDual.mClipInfo, DualBokehEngine.mDOFEngine, sEFViewerActivity);
                sEFViewerActivity.mHandler.sendEmptyMessage(0);
            }
            sEFViewerActivity.mIsSomeActionInProgress = false;
        }
    }

    /**
     * Dual preview with all four flags false, run after a manual light direction is set.
     */
    private void previewDualBokehForPercentage() {
        synchronized (this.sefViewerActivity) {
            DualBokehEngine.runDualBokehEngineForPreview(false, false, false, false, this.sefViewerActivity);
        }
    }

    /**
     * Handles a tap at screen point (x, y). Nothing happens before the dual engine exists or when
     * checkTouch rejects the point; otherwise the focus change runs on a new thread.
     */
    public void changeFocusValue(int x, int y, SEFViewerActivity sEFViewerActivity) {
        DOFEngine dOFEngine = DualBokehEngine.mDOFEngine;
        if (dOFEngine == null) {
            return;
        }
        FocusShot.DOFParam dOFParam = dOFEngine.mFocusShotDOF.dofParam;
        int mImageInputWidth = dOFParam.mImageInputWidth;
        int mImageInputHeight = dOFParam.mImageInputHeight;
        int mImageRotation = dOFParam.mImageRotation;
        int touchHeight;
        int touchWidth;
        // Width and height are swapped unless the rotation is 1 or 3
        if (mImageRotation == 1 || mImageRotation == 3) {
            touchHeight = mImageInputHeight;
            touchWidth = mImageInputWidth;
        } else {
            // Example: a 4000 by 3000 input at rotation 0 gives touchWidth 3000 and touchHeight
            // 4000.
            touchHeight = mImageInputWidth;
            touchWidth = mImageInputHeight;
        }
        // The portrait control layout is looked up in every orientation because it is handed to
        // the tap animation, even when the touch check uses another layout.
        ConstraintLayout constraintLayout = sEFViewerActivity.findViewById(R.id.effects_controlr_frg_lay_parent);
        View effectsList = sEFViewerActivity.findViewById(R.id.effects_list_recycler_view);
        Dialer dialer = sEFViewerActivity.findViewById(R.id.effect_dialer);
        View topBar = sEFViewerActivity.findViewById(R.id.top_bar);
        View lightingSeekBar = sEFViewerActivity.findViewById(R.id.lightning360_seekbar_expand);
        TextView title = sEFViewerActivity.findViewById(R.id.effect_title_q2_and_tab);
        ConstraintLayout landscapeLayout = sEFViewerActivity.findViewById(R.id.effects_controlr_frg_landscape);
        TextView landscapeTitle = sEFViewerActivity.findViewById(R.id.effect_title_lands);
        int orientation = sEFViewerActivity.getResources().getConfiguration().orientation;
        // Landscape without Q2 design checks the touch against the landscape layout and title.
        // Q2 design uses the refocus frame, and everything else uses the portrait layout.
        if (orientation != Configuration.ORIENTATION_LANDSCAPE || DataUtils.shouldHaveQ2Design(sEFViewerActivity)) {
            if (DataUtils.shouldHaveQ2Design(sEFViewerActivity)) {
                if (!EngineHelper.checkTouch(x, y, sEFViewerActivity.findViewById(R.id.refocusParentq2), effectsList, touchWidth, touchHeight, DualBokehEngine.mDOFEngine, topBar, lightingSeekBar, sEFViewerActivity.mAnimView, sEFViewerActivity, title)) {
                    return;
                }
            } else if (!EngineHelper.checkTouch(x, y, constraintLayout, effectsList, touchWidth, touchHeight, DualBokehEngine.mDOFEngine, topBar, lightingSeekBar, sEFViewerActivity.mAnimView, sEFViewerActivity, title)) {
                return;
            }
        } else if (!EngineHelper.checkTouch(x, y, landscapeLayout, effectsList, touchWidth, touchHeight, DualBokehEngine.mDOFEngine, topBar, lightingSeekBar, sEFViewerActivity.mAnimView, sEFViewerActivity, landscapeTitle)) {
            return;
        }
        // The animation views are looked up here and captured by the worker lambda, which only
        // touches them through runOnUiThread.
        AFBaseAnimation aFBaseAnimation = sEFViewerActivity.findViewById(R.id.scale_anim);
        AFControlAnimation aFControlAnimation = sEFViewerActivity.findViewById(R.id.rotate_anim);
        // The tap point is passed twice, once for the animation and once as the focus point. It
        // goes along with the rotated size in (touchWidth, touchHeight) order, matching checkTouch.
        Runnable changeFocusTask = () -> runChangeFocusInternal(sEFViewerActivity, x, y, aFBaseAnimation, aFControlAnimation, constraintLayout, dialer, x, y, touchWidth, touchHeight);
        // The engine run happens off the calling thread so the touch handler returns at once; taps
        // that arrive close together wait on the activity lock.
        new Thread(changeFocusTask).start();
    }

    /**
     * Opens the system overlay settings screen for this package only when drawing overlays is not
     * yet allowed; the answer returns to the activity's onActivityResult with request code 9999.
     */
    public void checkOverlayPermission() {
        if (!Settings.canDrawOverlays(this.sefViewerActivity.getApplicationContext())) {
            Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + this.sefViewerActivity.getPackageName()));
            SEFViewerActivity sEFViewerActivity = this.sefViewerActivity;
            sEFViewerActivity.startActivityForResult(intent, 9999);
        }
    }

    public void getRealScreenSize() {
        GetRealScreen getRealScreen = new GetRealScreen();
        Point point = new Point();
        // The display size is read before the try block, so only failures inside getRealScreen are
        // printed and ignored, for example a null pointer when the dual engine does not exist yet.
        getWindowManager().getDefaultDisplay().getRealSize(point);
        try {
            getRealScreen.getRealScreen(getResources().getConfiguration().orientation, point, DualBokehEngine.mDOFEngine.mFocusShotDOF.dofParam);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hidePortraitText() {
        this.sefViewerActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Visibility 4 is View.INVISIBLE, which hides the text but keeps its layout space.
                SEFViewerUtilsClass.this.sefViewerActivity.mChangePortrait.setVisibility(4);
            }
        });
    }

    public boolean isExternalStorageManager() {
        // Reports whether the app holds all-files access; Environment.isExternalStorageManager
        // exists from API level 30.
        return Environment.isExternalStorageManager();
    }

    public boolean isNavigationBarEnabled() {
        return IsNavigationBarEnabled.isNavigationBarEnabled(this.sefViewerActivity);
    }

    public void makeDebugOffToast() {
        this.sefViewerActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Duration 0 is Toast.LENGTH_SHORT; posting through runOnUiThread lets worker
                // threads raise these toasts.
                Toast.makeText(SEFViewerUtilsClass.this.sefViewerActivity, "Debug1000 : OFF", 0).show();
            }
        });
    }

    public void makeDebugOnToast() {
        this.sefViewerActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(SEFViewerUtilsClass.this.sefViewerActivity, "Debug1000 : ON", 0).show();
            }
        });
    }

    public void makeInvalidImageToast() {
        SEFViewerActivity sEFViewerActivity = this.sefViewerActivity;
        // No invalid-file toast is shown once the app has started exiting.
        if (!sEFViewerActivity.exitingApp) {
            sEFViewerActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(SEFViewerUtilsClass.this.sefViewerActivity, R.string.invalid_sef_file, 0).show();
                }
            });
        }
    }

    /**
     * Bottom and top swipes only act in landscape (orientation 2) without the Q2 design; left and
     * right swipes cover portrait and Q2. A bottom swipe moves forward one effect, like a left
     * swipe.
     */
    public void onSwipeBottomCallback() {
        if (DataUtils.shouldHaveQ2Design(this)) {
            return;
        }
        if (this.sefViewerActivity.getResources().getConfiguration().orientation != 2) {
            return;
        }
        // Swipes are dropped while a focus change is running, so the selected effect cannot change
        // in the middle of a render.
        if (!this.sefViewerActivity.mIsSomeActionInProgress) {
            Log.i(TAG, "onSwipeLeft");
            if (this.sefViewerActivity.mEffectsControlFragment.getPreviouslyClickedPosition() < MAX_SWIPE) {
                EffectsControllerFragment effectsControllerFragment = this.sefViewerActivity.mEffectsControlFragment;
                effectsControllerFragment.onEffectItemClicked(effectsControllerFragment.getPreviouslyClickedPosition() + 1, true, true);
            }
        }
    }

    public void onSwipeLeftCallback() {
        // Acts in portrait (orientation 1) or whenever the Q2 design is on.
        if (this.sefViewerActivity.getResources().getConfiguration().orientation != 1 && !DataUtils.shouldHaveQ2Design(this)) {
            return;
        }
        if (!this.sefViewerActivity.mIsSomeActionInProgress) {
            Log.i(TAG, "onSwipeLeft");
            if (this.sefViewerActivity.mEffectsControlFragment.getPreviouslyClickedPosition() < MAX_SWIPE) {
                EffectsControllerFragment effectsControllerFragment = this.sefViewerActivity.mEffectsControlFragment;
                effectsControllerFragment.onEffectItemClicked(effectsControllerFragment.getPreviouslyClickedPosition() + 1, true, true);
            }
        }
    }

    public void onSwipeRightCallback() {
        if (getResources().getConfiguration().orientation != 1 && !DataUtils.shouldHaveQ2Design(this)) {
            return;
        }
        if (!this.sefViewerActivity.mIsSomeActionInProgress) {
            Log.i(TAG, "onSwipeRight");
            // Position 0 is the first effect, so a backward swipe there does nothing.
            if (this.sefViewerActivity.mEffectsControlFragment.getPreviouslyClickedPosition() > 0) {
                EffectsControllerFragment effectsControllerFragment = this.sefViewerActivity.mEffectsControlFragment;
                effectsControllerFragment.onEffectItemClicked(effectsControllerFragment.getPreviouslyClickedPosition() - 1, true, true);
            }
        }
    }

    /**
     * Backward step for landscape without Q2, mirroring onSwipeRightCallback.
     */
    public void onSwipeTopCallback() {
        if (DataUtils.shouldHaveQ2Design(this)) {
            return;
        }
        if (getResources().getConfiguration().orientation != 2) {
            return;
        }
        if (!this.sefViewerActivity.mIsSomeActionInProgress) {
            Log.i(TAG, "onSwipeRight");
            if (this.sefViewerActivity.mEffectsControlFragment.getPreviouslyClickedPosition() > 0) {
                EffectsControllerFragment effectsControllerFragment = this.sefViewerActivity.mEffectsControlFragment;
                effectsControllerFragment.onEffectItemClicked(effectsControllerFragment.getPreviouslyClickedPosition() - 1, true, true);
            }
        }
    }

    public void registerExitReceiver(String action, BroadcastReceiver broadcastReceiver) {
        Log.i(TAG, "registerExitReceiver()");
        // Flag 4 is Context.RECEIVER_NOT_EXPORTED, so other apps cannot deliver to this receiver.
        // It is registered on this object's context, which must also be the one that unregisters
        // it.
        registerReceiver(broadcastReceiver, new IntentFilter(action), 4);
    }

    public void registerVolumeStateChangeBroadcastReceiver(SEFViewerActivity.LocalBroadcastReceiver localBroadcastReceiver) {
        IntentFilter intentFilter = new IntentFilter();
        // Listens for storage volume state changes, using the same non-exported registration.
        intentFilter.addAction("android.os.storage.action.VOLUME_STATE_CHANGED");
        registerReceiver(localBroadcastReceiver, intentFilter, 4);
    }

    public int screenOrientationFullUser() {
        // 13 and 14 are ActivityInfo.SCREEN_ORIENTATION_FULL_USER and SCREEN_ORIENTATION_LOCKED.
        return 13;
    }

    public int screenOrientationLocked() {
        return 14;
    }

    /**
     * Applies blur strength value. Nothing happens while exiting or before the dual engine exists,
     * even in single-bokeh mode. With skipIfUnchanged set, an unchanged single-bokeh value is only
     * logged, not rendered again.
     */
    public void setBlurStrengthValues(int value, boolean skipIfUnchanged) {
        Log.i(TAG, "setBlurStrengthValueS():value:" + value + "::exitingApp:" + this.sefViewerActivity.exitingApp);
        SEFViewerActivity sEFViewerActivity = this.sefViewerActivity;
        if (!sEFViewerActivity.exitingApp && DualBokehEngine.mDOFEngine != null) {
            if (sEFViewerActivity.isDualBokeh) {
                FocusShot focusShot = DualBokehEngine.mDOFEngine.mFocusShotDOF;
                // The value is written before the preview thread starts, so the run sees the new
                // value.
                focusShot.dofParam.si_blurval = value;
                SamsungAnalyticsLogUtil.insertSALog(focusShot.runDOFParam.SCREEN_ID, "4065", value);
                DOFEngine dOFEngine = DualBokehEngine.mDOFEngine;
                // Light direction is reset to 5 on every blur change; elsewhere in this class,
                // explicit H and V values are paired with 6.
                dOFEngine.mPLightRunParam.i32LightDirection = 5;
                new Thread(() -> previewDualBokehForBlur()).start();
            } else if (!sEFViewerActivity.isSingleBokeh && !this.sefViewerActivity.isPortrait) {
            } else {
                // Example: with skipIfUnchanged true, value 40 and a stored effect_strength of 40,
                // the render is skipped and only the log line below runs; value 41 renders.
                if (!skipIfUnchanged || value != SingleBokehEngine.mSIOFEngine.mFocusShotSIOF.runDOFParam.effect_strength) {
                    SetBlurStrengthValues.setBlurStrengthValues(SingleBokehEngine.mSIOFEngine, value);
                    SetBlurValueOfSelectedEffect.setBlurValueOfSelectedEffect(SingleBokehEngine.mSIOFEngine, this.sefViewerActivity.exitingApp);
                    SamsungAnalyticsLogUtil.insertSALog("362", "4065", value);
                    // The lighting run params can be missing in single-bokeh mode, so they are
                    // only reset when present.
                    if (SingleBokehEngine.mSIOFEngine.mPLightRunParam != null) {
                        SingleBokehEngine.mSIOFEngine.mPLightRunParam.i32LightDirection = 5;
                        SingleBokehEngine.mSIOFEngine.mPLightRunParam.bAutoLight = true;
                    }
                    new Thread(() -> previewSingleBokehForBlur()).start();
                    // Returning here means the same-as-previous log runs only in the skipped case.
                    return;
                }
                Log.i(TAG, "updated blur same as previous : updated blur - " + value + ", previous blur - " + SingleBokehEngine.mSIOFEngine.mFocusShotSIOF.runDOFParam.effect_strength);
            }
        }
    }

    public boolean setEffectDOF() {
        return EngineHelper.setEffect(DualBokehEngine.mDOFEngine, DualBokehEngine.mSEFdataDual);
    }

    public boolean setEffectSIOF() {
        return EngineHelper.setEffect_SIOF(SingleBokehEngine.mSIOFEngine, DualBokehEngine.mDOFEngine, SingleBokehEngine.mSEFdataSingle);
    }

    /**
     * Applies lighting level i to the engine chosen by the mode and renders again on a new thread.
     * Nothing happens while exiting or before the dual engine exists; in single mode it also stops
     * when the SIOF engine is missing.
     */
    public void setLightingStrengthValues(int i) {
        Log.i(TAG, "setLightingStrengthValues():value:" + i + "::sefViewerActivity.exitingApp:" + this.sefViewerActivity.exitingApp);
        SEFViewerActivity sEFViewerActivity = this.sefViewerActivity;
        if (!sEFViewerActivity.exitingApp && DualBokehEngine.mDOFEngine != null) {
            if (sEFViewerActivity.isDualBokeh) {
                DOFEngine dOFEngine = DualBokehEngine.mDOFEngine;
                dOFEngine.mFocusShotDOF.runDOFParam.mLightingValue = i;
                dOFEngine.mPLightRunParam.i32LightDirection = 5;
                FocusShotCoreInfo.Header header = dOFEngine.core_info;
                // With n360Lighting 2 the direction switches from 5 to 6 and reuses the H and V
                // stored in core_info, including values set by setPercentageStrengthValue.
                if (header != null && header.n360Lighting == 2) {
                    ArcParamPLighting arcParamPLighting = DualBokehEngine.mDOFEngine.mPLightRunParam;
                    arcParamPLighting.i32LightDirection = 6;
                    FocusShotCoreInfo.Header header2 = DualBokehEngine.mDOFEngine.core_info;
                    arcParamPLighting.i32LightDirectionH = header2.n360LightingDirectionH;
                    arcParamPLighting.i32LightDirectionV = header2.n360LightingDirectionV;
                }
                new Thread() {
                    @Override
                    public void run() {
                        synchronized (SEFViewerUtilsClass.this.sefViewerActivity) {
                            DualBokehEngine.runDualBokehEngineForPreview(false, false, false, true, SEFViewerUtilsClass.this.sefViewerActivity);
                        }
                    }
                }.start();
            } else if (sEFViewerActivity.isSingleBokeh || this.sefViewerActivity.isPortrait) {
                SIOFEngine sIOFEngine = SingleBokehEngine.mSIOFEngine;
                if (sIOFEngine == null) {
                    return;
                }
                sIOFEngine.mFocusShotSIOF.runDOFParam.relightLevel = i;
                sIOFEngine.mPLightRunParam.i32LightDirection = 5;
                FocusShotSIOF.DOFParam dOFParam = sIOFEngine.mFocusShotSIOF.dofParam;
                // relightVersion 2 is the single-bokeh counterpart: the direction stored in
                // dofParam is kept, with code 6.
                if (dOFParam.relightVersion == 2) {
                    ArcParamPLighting arcParamPLighting2 = SingleBokehEngine.mSIOFEngine.mPLightRunParam;
                    arcParamPLighting2.i32LightDirection = 6;
                    arcParamPLighting2.i32LightDirectionH = dOFParam.lightDirectionH;
                    arcParamPLighting2.i32LightDirectionV = dOFParam.lightDirectionV;
                }
                new Thread() {
                    @Override
                    public void run() {
                        synchronized (SEFViewerUtilsClass.this.sefViewerActivity) {
                            SingleBokehEngine.runSingleBokehEngineForPreview(SEFViewerUtilsClass.this.sefViewerActivity);
                        }
                    }
                }.start();
            }
        }
    }

    /**
     * Sets a manual light direction from (directionH, directionV) and turns auto light off. Ignored
     * while exiting, before the dual engine exists, or while an action is in progress. The values
     * also go into core_info or dofParam alongside the run params.
     */
    public void setPercentageStrengthValue(int directionH, int directionV) {
        Log.i(TAG, "setPercentageStrengthValue():xValue:" + directionH + "::yValue:" + directionV);
        SEFViewerActivity sEFViewerActivity = this.sefViewerActivity;
        if (!sEFViewerActivity.exitingApp && DualBokehEngine.mDOFEngine != null && !sEFViewerActivity.mIsSomeActionInProgress) {
            if (sEFViewerActivity.isDualBokeh) {
                DOFEngine dOFEngine = DualBokehEngine.mDOFEngine;
                dOFEngine.mPLightRunParam.bAutoLight = false;
                dOFEngine.mPLightRunParam.i32LightDirectionH = directionH;
                dOFEngine.mPLightRunParam.i32LightDirectionV = directionV;
                dOFEngine.mPLightRunParam.i32LightDirection = 6;
                // Also stored in core_info, which setLightingStrengthValues reads back when
                // n360Lighting is 2.
                dOFEngine.core_info.n360LightingDirectionH = directionH;
                dOFEngine.core_info.n360LightingDirectionV = directionV;
                new Thread(() -> previewDualBokehForPercentage()).start();
            } else if (sEFViewerActivity.isSingleBokeh) {
                SIOFEngine sIOFEngine = SingleBokehEngine.mSIOFEngine;
                sIOFEngine.mPLightRunParam.bAutoLight = false;
                sIOFEngine.mPLightRunParam.i32LightDirectionH = directionH;
                sIOFEngine.mPLightRunParam.i32LightDirectionV = directionV;
                sIOFEngine.mPLightRunParam.i32LightDirection = 6;
                // Also stored in dofParam, which setLightingStrengthValues reuses when
                // relightVersion is 2.
                sIOFEngine.mFocusShotSIOF.dofParam.lightDirectionH = directionH;
                sIOFEngine.mFocusShotSIOF.dofParam.lightDirectionV = directionV;
                FocusShotSIOF.RunDOFParam runDOFParam = sIOFEngine.mFocusShotSIOF.runDOFParam;
                // The comparison uses runDOFParam, not the dofParam just overwritten. For example,
                // a stored H of 10 and a new H of 12 marks the output as updated, while equal
                // values leave outputUpdated untouched.
                if (runDOFParam.lightDirectionH != directionH || runDOFParam.lightDirectionV != directionV) {
                    this.sefViewerActivity.outputUpdated = true;
                }
                new Thread(() -> previewSingleBokehForPercentage()).start();
            }
        }
    }

    public void setSefViewerActivity(SEFViewerActivity sEFViewerActivity) {
        // Must run before the other methods that use the activity; the same object becomes the
        // preview lock.
        this.sefViewerActivity = sEFViewerActivity;
    }

    /**
     * Window features must be requested before the content view is set, so this belongs early in
     * creation. The fade leaves out the navigation bar background, and turning overlap off makes
     * the enter transition wait until the previous exit transition has finished.
     */
    public void setWindowFeature() {
        requestWindowFeature(9);
        getWindow().requestFeature(8);
        if (getActionBar() != null) {
            getActionBar().hide();
        }
        Fade fade = new Fade();
        fade.excludeTarget(android.R.id.navigationBarBackground, true);
        getWindow().setEnterTransition(fade);
        getWindow().setAllowEnterTransitionOverlap(false);
    }

    public void showMenu() {
        this.sefViewerActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Visibility 0 is View.VISIBLE; the change is posted so engine threads can call
                // this method.
                SEFViewerUtilsClass.this.sefViewerActivity.mEffectsFragmentLayout.setVisibility(0);
            }
        });
    }
}
