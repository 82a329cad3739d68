/*
 * Opens an image file in the extended format and lets the user change its background blur,
 * lighting or effect before saving or discarding the change. onCreate allows one registered
 * instance, creates both engines in the static DualBokehEngine and SingleBokehEngine holders and
 * builds the views. It then calls initialSetupForImage, which resolves paths and sizes and runs
 * through initOtherValues, isValidSefFile and valideSEF. valideSEF picks dual, single or portrait
 * mode and starts the matching init task. The flags exitingApp, engineloading,
 * mIsSomeActionInProgress and disableALL decide whether finishActivity really finishes, and other
 * classes drive the UI by sending message codes to mHandler.
 */
package com.samsung.android.app.dofviewer.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.transition.Transition;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.window.java.layout.WindowInfoTrackerCallbackAdapter;
import androidx.window.layout.WindowInfoTracker;

import com.samsung.android.app.dofviewer.R;
import com.samsung.android.app.dofviewer.util.IsNightMode;
import com.samsung.android.app.livefocusviewercommonlib.interfaces.IDiscardDialogButtonsListener;
import com.samsung.android.app.livefocusviewercommonlib.model.ClipInfo;
import com.samsung.android.app.livefocusviewercommonlib.model.ReEditObject;
import com.samsung.android.app.livefocusviewercommonlib.ui.AnimImageView;
import com.samsung.android.app.livefocusviewercommonlib.utils.DataUtils;
import com.samsung.android.app.livefocusviewercommonlib.utils.Utils;
import com.samsung.android.media.SemExtendedFormat;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Taps on AnimImageView reach changeFocus through the focus listener, and the discard, settings,
 * watermark and edit dialogs opened through Utils report their buttons back through
 * IDiscardDialogButtonsListener.
 */
public class SEFViewerActivity extends SEFViewerUtilsClass implements AnimImageView.FocusChangeListener, IDiscardDialogButtonsListener, ComponentCallbacks2
{
    /**
     * Milliseconds that finish() waits before calling finishActivity when a mode is set and the
     * activity is not paused.
     */
    public static final int DELAY_FINISH = 500;
    /**
     * Counts onCreate calls across instances; each instance takes the new count as app_number, and
     * engine_number is also set to it, so engine_number holds the number of the newest instance.
     */
    static int app_count;
    /**
     * finishActivity frees the shared single-bokeh engine only when app_number equals this value.
     * Example: instance one gets 1, a second onCreate sets both counters to 2, and instance one
     * finishing then leaves the engine alone.
     */
    static int engine_number;
    /**
     * Single-instance guard: onCreate refuses to continue while another instance is registered
     * here.
     */
    public static SEFViewerActivity activityInstance = null;
    public static final String EXIT_BROADCAST = "exit_broadcast";
    /**
     * These values start at -1. The back-press and save checks compare mActualEffectOfInputImage
     * and mActualBlurValueOfInputImage with the engine's current settings to tell whether the user
     * changed anything.
     */
    public static int mActualBlurValueOfInputImage = -1;
    public static int mActualEffectOfInputImage = -1;
    public static int mActualArtBokehSubEffectOfInputImage = -1;
    /**
     * Passed with the art-bokeh value and the effects flag into prepareInitialDataSetup when
     * mHandler gets message 7.
     */
    public static int mIsBigBokehSupports = -1;
    public static boolean mIsInpuImageSupportsForEffects = false;
    private static final int MY_PERMISSIONS_REQUEST = 11;
    /**
     * Compared with the volume-state extra in LocalBroadcastReceiver; only this value can close
     * the activity.
     */
    private static final int VOLUME_STATE_UNMOUNTED = 0;
    private static final String TAG = "DOFViewerApp";

    private int app_number;
    boolean mIsNightMode;

    public AnimImageView mAnimView;
    public View mDimView, mChangePortraitBackground;
    public ImageView mChangePortraitImage, mRefocusProgress;

    /**
     * While true, finishActivity returns without finishing, and onBackPressed only records the
     * press in mBackPressedInProgress.
     */
    public boolean mIsSomeActionInProgress = false;
    public boolean mBackPressedInProgress = false;

    public Bitmap mDisplayBmp = null;
    public boolean exitingApp = false;
    /**
     * While true, finishActivity only sets disableALL, and onBackPressed sets disableALL and
     * bakcpressed instead of exiting.
     */
    public boolean engineloading = false;
    /**
     * Once set, initialSetupForImage, isValidSefFile and callInvalidSefAction finish instead of
     * going on, and checkIfSelectedEffectSupportedByDevice treats the single-bokeh effect as
     * unsupported.
     */
    public boolean disableALL = false;
    public boolean bakcpressed = false;
    public Context mContext;
    public boolean portraitInit = false;
    public boolean portraitCancel = false;

    public String mInternalPath;
    public String mFilePath;

    /**
     * Cleared by initialSetupForImage when set; it never blocks the setup.
     */
    public boolean mSettingPermission = false;
    /**
     * Set in onPause and cleared in onResume; finish() closes at once while it is true.
     */
    public boolean isOnPause = false;
    public byte[] depthInfo = null;
    /**
     * Volume receiver; it is registered in isValidSefFile or onStart and is unregistered and
     * nulled in onStop, so onStart can tell whether it must register it again.
     */
    public LocalBroadcastReceiver mReceiver;
    public int mImageWidth;
    public int mImageHeight;
    public int imageRotation;
    public TextView mChangePortrait, mCancelPortrait;

    public Bitmap mProcessBitmap;
    public Bitmap mPreviewBitmap;
    public File mSefFile;
    public FrameLayout mEffectsFragmentLayout;
    public EffectsControllerFragment mEffectsControlFragment;
    public UtilsHelper mUtilsHelper;
    public RelativeLayout mProgressIconLayout = null;
    public boolean mIsSaveProcessInProgress = false;

    /**
     * densityDpi holds the last density seen, and oldDensity the one before the latest change.
     */
    public int mReturnCode;
    public int densityDpi, oldDensity;

    /**
     * valideSEF sets exactly one of the three mode flags on success, and most later branches test
     * them in the order dual, single, portrait.
     */
    public boolean isDualBokeh = false;
    public boolean isSingleBokeh = false;
    public boolean isPortrait = false;
    public boolean isPEeidt = false;
    public boolean isWaterMark = false;
    public boolean isLightingSupport = false;
    public Bitmap mPreviewResOutBmp = null;
    public Bitmap mPreviewResOutBmpRotated = null;

    public ClipInfo mClipInfo = null;
    /**
     * Set by readReEditData when the file holds edit data; setTransitionView passes it on when it
     * builds the dual-mode blur bitmap.
     */
    public boolean hasReEditInfo = false;
    /**
     * Becomes true when the current settings differ from the input image; it picks the discard
     * dialog on back press, the save path in saveAsJpeg and the fade-out transition in
     * finishActivity.
     */
    public boolean outputUpdated = false;

    public boolean isReattached = false;
    public boolean isPortraitAnimationShown = false;
    /**
     * Set in onDestroy.
     */
    public Boolean isProcessCanceled = false;
    private Bitmap mCoverBitmap;
    /**
     * Last display rotation seen by setGlobalLayout, starting at 0.
     */
    int rotation = 0;
    /**
     * Milliseconds the main thread sleeps after the permission grant and before it checks file
     * access.
     */
    private int PERMISSION_DELAY = 200;
    /**
     * Any component that sends EXIT_BROADCAST closes this activity through finishActivity, so the
     * usual in-progress and loading gates still apply.
     */
    BroadcastReceiver mExitReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(final Context context, final Intent intent)
        {
            Log.i(TAG, "mExitReceiver ->onReceive() :intent.getAction():" + intent.getAction());
            // A null action is checked first so that the equals call cannot throw.
            if (intent.getAction() != null && intent.getAction().equals(EXIT_BROADCAST))
            {
                finishActivity();
            }
        }
    };
    private AiProcessingEffectLayout mAIProcessingView;

    /**
     * Set to -1 in onCreate; manageUIFoldDevice acts only when it holds another value and then
     * puts it back to -1.
     */
    private int semDisplayType;
    private boolean permissionGranted = false;
    private boolean isFileAccess = false;
    /**
     * Handed to the window info tracker in onResume and removed again in onDestroy.
     */
    private LayoutStateChangeCallback layoutStateChangeCallback = new LayoutStateChangeCallback(this);
    private WindowInfoTrackerCallbackAdapter windowInfoTracker;

    /**
     * Overwrites the slot without a check; onCreate calls hasDOFVInstance first.
     */
    public static void register(SEFViewerActivity activityInstance)
    {
        SEFViewerActivity.activityInstance = activityInstance;
    }

    /**
     * Clears the slot only when it holds this same instance. A second instance that was refused in
     * onCreate still runs onDestroy, and this check keeps it from unregistering the first.
     */
    public static void deRegister(SEFViewerActivity activityInstance)
    {
        if (SEFViewerActivity.activityInstance == activityInstance)
        {
            SEFViewerActivity.activityInstance = null;
        }
    }

    public static boolean hasDOFVInstance()
    {
        if (activityInstance != null)
            return true;
        return false;
    }

    /**
     * In debug mode the method shows the decoded cover and skips the dialog. Otherwise it dims the
     * effect controls and asks whether to discard.
     */
    private void backPressPortrait()
    {
        if (SingleBokehEngine.mSIOFEngine.mFocusShotSIOF.runDOFParam.isDebugMode)
        {
            setDebugParamsSingleBokeh();
            return;
        }

        // The controls stay hidden while the dialog is up; onCancelButtonClicked passes false to
        // bring them back.
        mEffectsControlFragment.hideAndShowBlurView(true);
        try
        {
            // The dialog is shown only while the activity is neither finishing nor destroyed, and
            // any exception from it is printed and swallowed.
            if (!isFinishing() && !isDestroyed())
            {
                Log.i(TAG, "showDiscardConfirmationDialog");
                Utils.showDiscardConfirmationDialog(this, this);
            }
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }

    }

    /**
     * Fades the text in from alpha 0 to 1 over 350 ms while it moves up by the dimension value,
     * because the value is multiplied by -1.
     */
    private void fadeInText(TextView changePortrait)
    {
        try
        {
            changePortrait.setAlpha(0.0F);
            changePortrait.setVisibility(View.VISIBLE);
            changePortrait.animate()
                          .alpha(1.0F)
                          .translationY(mContext.getResources().getDimension(R.dimen.ondemad_text_translation_Y) * -1.0f)
                          .setDuration(350)
                          .setListener(null);
        }
        catch (NullPointerException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * The two -1 factors cancel, so the text moves right by the positive dimension value while it
     * fades in over 500 ms.
     */
    private void fadeInTextWithAI_7_1(TextView changePortrait)
    {
        try
        {
            changePortrait.setAlpha(0.0F);
            changePortrait.setVisibility(View.VISIBLE);
            changePortrait.animate()
                          .alpha(1.0F)
                          .translationX(mContext.getResources().getDimension(R.dimen.ondemad_text_translation_Y) * -1f * -1.0f)
                          .setDuration(500)
                          .setListener(null);
        }
        catch (NullPointerException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Fades out over 200 ms. When the fade ends it hides both the given view and
     * mChangePortraitBackground, whatever view was passed.
     */
    private void fadeOut(View changePortrait)
    {
        try
        {
            changePortrait.animate()
                          .alpha(0.0F)
                          .setDuration(200)
                          .setListener(new AnimatorListenerAdapter()
                          {
                              @Override
                              public void onAnimationEnd(Animator animation)
                              {
                                  changePortrait.setVisibility(View.GONE);
                                  mChangePortraitBackground.setVisibility(View.GONE);
                              }
                          });
        }
        catch (NullPointerException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Detaching and then attaching the fragment rebuilds its views for the new density or display.
     * executePendingTransactions makes the detach finish before the attach is queued.
     * commitAllowingStateLoss lets this run even after state has been saved. After 500 ms,
     * reRecreateInstanceAction puts the strength values back into the rebuilt controls.
     */
    private void handleFragmentTransaction()
    {
        getSupportFragmentManager().beginTransaction().detach(mEffectsControlFragment).commitAllowingStateLoss();
        getSupportFragmentManager().executePendingTransactions();
        getSupportFragmentManager().beginTransaction().attach(mEffectsControlFragment).commitAllowingStateLoss();
        isReattached = true;
        new Handler().postDelayed(() -> reRecreateInstanceAction(), 500);
    }

    private void handleReverseLandscape()
    {

        // The listener stays registered, so setGlobalLayout runs on every layout pass and returns
        // early unless the rotation changed.
        mAnimView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                setGlobalLayout();
            }
        });

    }

    /**
     * Acts only when the density changed. Example: going from 420 to 560 dpi stores 420 in
     * oldDensity and 560 in densityDpi, then rebuilds the fragment.
     */
    private void handleScreenResolutionChange(Configuration newConfig)
    {
        if (densityDpi != newConfig.densityDpi)
        {
            Log.i(TAG, "Old densityDpi :" + densityDpi);
            Log.i(TAG, "changed densityDpi :" + newConfig.densityDpi);
            Log.i(TAG, "newConfig.smallestScreenWidthDp :" + newConfig.smallestScreenWidthDp);
            oldDensity = densityDpi;
            densityDpi = newConfig.densityDpi;
            handleFragmentTransaction();
        }
    }

    /**
     * The screen size is read first. Then the preview size and the rotation are pushed into the
     * helper for both engines, and validation starts, which may launch engine initialisation.
     * Exceptions from validation are printed and do not stop onCreate.
     */
    private void initOtherValues()
    {

        getRealScreenSize();
        mUtilsHelper.setPreviewWidthHeight(SingleBokehEngine.mSIOFEngine, mImageWidth, mImageHeight, DualBokehEngine.mDOFEngine);
        mAnimView.setFocusChangeListener(this);
        mAnimView.setBackgroundColor(Color.BLACK);
        mUtilsHelper.setImageRotation(imageRotation, SingleBokehEngine.mSIOFEngine);

        try
        {
            isValidSefFile();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Returns true when the back press was handled here, either by the debug cover or by the
     * discard dialog. Returning false lets onBackPressed go on and exit.
     */
    private boolean isBackPressDualBokeh()
    {
        if (DualBokehEngine.mDOFEngine.mFocusShotDOF.runDOFParam.isDebugMode)
        {
            Log.i(TAG, "isDebugMode");
            setDebugModeParams();
            return true;
        }
        else
        {
            // Any change to blur, focus, lighting, art bokeh or effect, or output already marked
            // as updated, counts as unsaved work.
            if (DualBokehEngine.mDOFEngine.mFocusShotDOF.runDOFParam.blurUpdated
                    || DualBokehEngine.mDOFEngine.mFocusShotDOF.runDOFParam.focusUpdated
                    || DualBokehEngine.mDOFEngine.mFocusShotDOF.runDOFParam.lightingUpdated
                    || DualBokehEngine.mDOFEngine.mFocusShotDOF.runDOFParam.artbokehUpdated
                    || DualBokehEngine.mDOFEngine.mFocusShotDOF.runDOFParam.effectUpdated || outputUpdated)
            {
                mEffectsControlFragment.hideAndShowBlurView(true);
                try
                {
                    Utils.showDiscardConfirmationDialog(this, this);
                }
                catch (NullPointerException e)
                {
                    e.printStackTrace();
                }

                return true;
            }
            return false;
        }
    }

    /**
     * Returns true when the back press opened the debug cover or the discard dialog. It returns
     * false when nothing differs from the input image.
     */
    private boolean isBackPressSingleBokeh()
    {
        boolean isCancel = false;

        if (SingleBokehEngine.mSIOFEngine.mFocusShotSIOF.runDOFParam.isDebugMode)
        {
            setDebugParamsSingleBokeh();
            return true;
        }
        else if (mActualEffectOfInputImage != SingleBokehEngine.mSIOFEngine.mFocusShotSIOF.runDOFParam.currentSelectedEffect)
        {
            mEffectsControlFragment.hideAndShowBlurView(true);
            Utils.showDiscardConfirmationDialog(this, this);
            return true;
        }
        else if (mActualEffectOfInputImage == SingleBokehEngine.mSIOFEngine.mFocusShotSIOF.runDOFParam.currentSelectedEffect)
        {

            // Both sides go through the same mapping, so only values that map to different results
            // count as a change.
            int blurvev = mUtilsHelper.mapBlurValueFrom100to7(mActualBlurValueOfInputImage);
            if (mUtilsHelper.mapBlurValueFrom100to7(
                    SingleBokehEngine.mSIOFEngine.mFocusShotSIOF.runDOFParam.currentSelectedEffect,
                    SingleBokehEngine.mSIOFEngine) != blurvev
                    || mUtilsHelper.mapBlurValueFrom100to7(SingleBokehEngine.mSIOFEngine.mFocusShotSIOF.runDOFParam.relightLevel)
                    != mUtilsHelper.mapBlurValueFrom100to7(
                    SingleBokehEngine.mSEFdataSingle.mSEFMetaData.mHeader.mRelightLevel) || outputUpdated)
            {
                Log.i(TAG, "Leve changed:" + mActualBlurValueOfInputImage + ">" + mUtilsHelper.getCurrentEffectBlurValue(
                        SingleBokehEngine.mSIOFEngine.mFocusShotSIOF.runDOFParam.currentSelectedEffect,
                        SingleBokehEngine.mSIOFEngine));
                mEffectsControlFragment.hideAndShowBlurView(true);
                Utils.showDiscardConfirmationDialog(this, this);
                return true;
            }

        }
        return isCancel;
    }

    /**
     * Makes the same comparisons as isBackPressSingleBokeh but only sets outputUpdated. It does
     * not clear the flag when nothing changed.
     */
    private void isOutputUpdatedForSingleBokeh()
    {

        if (mActualEffectOfInputImage != SingleBokehEngine.mSIOFEngine.mFocusShotSIOF.runDOFParam.currentSelectedEffect)
        {
            outputUpdated = true;
        }
        else if (mActualEffectOfInputImage == SingleBokehEngine.mSIOFEngine.mFocusShotSIOF.runDOFParam.currentSelectedEffect)
        {

            int blurvev = mUtilsHelper.mapBlurValueFrom100to7(mActualBlurValueOfInputImage);

            if (mUtilsHelper.mapBlurValueFrom100to7(
                    SingleBokehEngine.mSIOFEngine.mFocusShotSIOF.runDOFParam.currentSelectedEffect,
                    SingleBokehEngine.mSIOFEngine) != blurvev)
            {
                outputUpdated = true;
            }

            if (mUtilsHelper.mapBlurValueFrom100to7(SingleBokehEngine.mSIOFEngine.mFocusShotSIOF.runDOFParam.relightLevel)
                    != mUtilsHelper.mapBlurValueFrom100to7(
                    SingleBokehEngine.mSEFdataSingle.mSEFMetaData.mHeader.mRelightLevel))
            {
                outputUpdated = true;
            }
        }
    }

    /**
     * Target of the delayed finish posted by finish().
     */
    private void finsihInstance()
    {
        finishActivity();
    }

    /**
     * Runs 500 ms after a fragment rebuild so that the new views exist before values are restored.
     */
    private void reRecreateInstanceAction()
    {
        setInitialValueAfterRecreate();
    }

    /**
     * Runs on the UI thread through invalid_SEF. It marks the app as exiting and shows the error,
     * but it finishes only when disableALL is already set.
     */
    private void callInvalidSefAction()
    {
        exitingApp = true;
        mUtilsHelper.showToastLengthShort(this, R.string.invalid_sef_file);
        hideProgressIcon();
        if (disableALL)
        {
            finishActivity();
        }
    }

    /**
     * Shows the motion-photo save message while the seekbar layout is hidden.
     */
    private void callSaveAsJpegAction(ConstraintLayout bgBlurSkrLayout, String message)
    {
        bgBlurSkrLayout.setVisibility(View.INVISIBLE);
        mUtilsHelper.showToastLengthLong(this, message);
    }

    /**
     * exitingApp is cleared so that the user can keep editing after being told that storage is
     * short.
     */
    private void callNotEnoughSpaceAction()
    {
        exitingApp = false;
        mUtilsHelper.showToastLengthLong(this, R.string.not_enough_storage);
        hideProgressIcon();
    }

    /**
     * In desktop mode a configuration change also rebuilds the fragment so that it lays out for
     * the new window.
     */
    private void manageDexMode()
    {
        if (Utils.isDesktopMode(this) || Utils.isDexMode(this))
        {
            Log.d(TAG, "Dex mode true");
            handleFragmentTransaction();
        }
    }

    /**
     * Pins the image view and the finish-image height to the real display height, then rebuilds
     * the fragment. resetHeightForFold runs later in onConfigurationChanged and can switch the
     * heights back to MATCH_PARENT.
     */
    private void manageUIFoldDevice()
    {
        //If in same orientation and device type changes
        if (semDisplayType != -1) // stock Android has no display device type
        {
            Point realSize = new Point();
            Display display = getWindowManager().getDefaultDisplay();
            display.getRealSize(realSize);
            layoutStateChangeCallback.setFinishImageViewHeight(realSize.y);
            mAnimView.getLayoutParams().height = realSize.y;
            mAnimView.requestLayout();
            handleFragmentTransaction();
            if (getResources() != null)
                semDisplayType = -1;
        }
    }

    private void resetHeightForFold()
    {
        // Only on fold devices for which the secondary-display value is -1, the image, exit image
        // and progress layout go back to filling their parent.
        if (mUtilsHelper.isFoldFamily() &&
                -1 == mUtilsHelper.getValueOfSecondaryDisplayFold())
        {
            ViewGroup.LayoutParams layoutParams = mAnimView.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mAnimView.setLayoutParams(layoutParams);
            mAnimView.requestLayout();

            ViewGroup.LayoutParams imgExitLayoutParams = findViewById(R.id.ivPhotoExit).getLayoutParams();
            imgExitLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            findViewById(R.id.ivPhotoExit).setLayoutParams(imgExitLayoutParams);

            ViewGroup.LayoutParams progressIconLayoutParams = mProgressIconLayout.getLayoutParams();
            progressIconLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mProgressIconLayout.setLayoutParams(progressIconLayoutParams);
        }

    }

    /**
     * Decodes the file as the cover, gives the engine a dump path with a _Cover suffix and posts
     * message 5 to display it. The debug flag is then cleared, so the next back press follows the
     * normal path.
     */
    private void setDebugParamsSingleBokeh()
    {
        Log.i(TAG, "isDebugMode");
        mCoverBitmap = mUtilsHelper.decodeFile(mInternalPath, imageRotation, mImageWidth, mImageHeight,
                SingleBokehEngine.mSEFdataSingle.mSEFMetaData.mHeader.mImageInputWidth,
                SingleBokehEngine.mSEFdataSingle.mSEFMetaData.mHeader.mImageInputHeight);
        SingleBokehEngine.mSIOFEngine.mFocusShotSIOF.runDOFParam.dumpPath = mUtilsHelper.dumpPath(mFilePath,
                "_Cover", true);
        mHandler.sendEmptyMessage(5);
        SingleBokehEngine.mSIOFEngine.mFocusShotSIOF.runDOFParam.isDebugMode = false;
    }

    private void setProgressIconAnimation()
    {
        // Fades the progress layout out over 600 ms, then hides it through onAnimationEndListener.
        // Handler message 1 sets alpha back to 1 before it shows the layout again.
        mProgressIconLayout.animate().alpha(0.0f).setDuration(600).setListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(Animator animation)
            {
                onAnimationEndListener();
            }
        });
    }

    /**
     * Shows the cover, or on failure marks everything disabled and finishes. The toast and the
     * progress hide are skipped if exiting was already under way.
     */
    private void showCoverBitmap()
    {
        if (!prepareCoverBitmap())
        {
            disableALL = true;
            Log.i(TAG, "invalid_sef_file::prepareCoverBitmap::exitingApp:" + exitingApp);
            if (!exitingApp)
            {
                exitingApp = true;
                mUtilsHelper.showToastLengthShort(this, R.string.invalid_sef_file);
                hideProgressIcon();
            }
            finishActivity();
            return;
        }
        else
        {
            Log.i(TAG, "showCoverBitmap end");
            mAnimView.setImageBitmap(mCoverBitmap);
            mAnimView.setVisibility(View.VISIBLE);

            // On devices with the AI processing animation, except fold and flip families, the
            // effect view is sized to the cover's aspect ratio and centred.
            if(DataUtils.isAIProcessingAnimationSupported() && ! DataUtils.isFoldFamily() && !DataUtils.isFlipFamily())
            {
                Log.d(TAG,"ai processing from activity");
                int ALIGN_CENTER = Gravity.CENTER;
                boolean reduce = true;
                int height = 0;
                setAIProcessingViewHeightWidth(ALIGN_CENTER, reduce, height);
            }
        }
    }

    private void showNotEnoughSpaceToast()
    {
        // Called from the save path; the toast and the progress hide must run on the UI thread.
        runOnUiThread(() -> callNotEnoughSpaceAction());
    }

    /**
     * Picks the processing mode from the data blocks in the file and then starts the matching init
     * task. The first branch whose blocks are present wins, and the dual checks come before the
     * single checks, so a file with both is handled as dual. A file without any of them is
     * processed as portrait.
     */
    private void valideSEF()
    {
        try
        {
            // Data 3201 marks a watermark; saveAsJpeg and onDeleteWatermarkButtonClicked check the
            // same id.
            if (SemExtendedFormat.hasData(mSefFile, 3201))
            {
                isWaterMark = true;
            }
            if (SemExtendedFormat.hasData(mSefFile, 2736)
                    || SemExtendedFormat.hasData(mSefFile, 2752))
            {
                Log.i(TAG, "has DUAL_SHOT_INFO or DUAL_SHOT_ZOOMINOUT_INFO");
                // The bokeh modes clear the portrait request taken from the intent, because the
                // file already carries its own data.
                SingleBokehEngine.mSIOFEngine.mFocusShotSIOF.dofParam.mPortrait = 0;
                isDualBokeh = true;

            }
            else if (SemExtendedFormat.hasData(mSefFile, 3024))
            {
                Log.i(TAG, "has DUAL_RELIGHT_BOKEH_INFO");
                SingleBokehEngine.mSIOFEngine.mFocusShotSIOF.dofParam.mPortrait = 0;
                isDualBokeh = true;
                isLightingSupport = true;
            }
            else if (SemExtendedFormat.hasData(mSefFile, 2880)
                    || SemExtendedFormat.hasData(mSefFile, 3232))
            {
                SingleBokehEngine.mSIOFEngine.mFocusShotSIOF.dofParam.mPortrait = 0;
                isSingleBokeh = true;

            }
            else if (SemExtendedFormat.hasData(mSefFile, 3008)
                    || SemExtendedFormat.hasData(mSefFile, 3216))
            {
                SingleBokehEngine.mSIOFEngine.mFocusShotSIOF.dofParam.mPortrait = 0;
                isSingleBokeh = true;
                isLightingSupport = true;
            }
            else
            {
                Log.i(TAG, "isPortrait : run Portrait mode : " + SingleBokehEngine.mSIOFEngine.mFocusShotSIOF.dofParam.mPortrait);
                isPortrait = true;
                isLightingSupport = true;
                mIsSomeActionInProgress = true;

                mRefocusProgress.setVisibility(View.INVISIBLE);
                if (!DataUtils.isAIProcessingAnimationSupported())
                    fadeIn(mDimView);

                fadeIn(mChangePortraitImage);
                // The callback resets and restarts the drawable at each end, so the loading icon
                // loops until the view is hidden.
                AnimatedVectorDrawable avd = (AnimatedVectorDrawable) mChangePortraitImage.getDrawable();
                avd.registerAnimationCallback(new Animatable2.AnimationCallback()
                {
                    @Override
                    public void onAnimationEnd(final Drawable drawable)
                    {
                        avd.reset();
                        avd.start();
                    }
                });
                avd.start();
                if (DataUtils.isAIProcessingAnimationSupported())
                {
                    fadeInTextWithAI_7_1(mChangePortrait);
                } else
                {
                    fadeInText(mChangePortrait);
                }
            }
            // A non-portrait file with edit data shows the edit dialog and returns before any init
            // task starts; onPEeditButtonClicked starts the task later.
            if (SemExtendedFormat.hasData(mSefFile, "PhotoEditor_Re_Edit_Data") && !isPortrait)
            {
                Utils.showPEDialog(this, this);
                byte[] data = SemExtendedFormat.getData(mSefFile, "PhotoEditor_Re_Edit_Data");
                readReEditData(data);
                return;
            }
            else
            {
                hasReEditInfo = false;
                mClipInfo = null;
            }

            // Because this check sits after the edit-data return, files with edit data do not get
            // the motion-photo flag set here.
            if (SemExtendedFormat.hasData(mSefFile, 2608))
                SingleBokehEngine.mSIOFEngine.mFocusShotSIOF.dofParam.isMotionPhoto = true;

        }
        catch (IOException e)
        {
            e.printStackTrace();
            hideProgressIcon();
            Log.d(TAG, "hsaData_error:invalid_sef_file");
            mUtilsHelper.showToastLengthShort(this, getResources().getString(R.string.invalid_sef_file));
            mIsSomeActionInProgress = false;
            finishActivity();
            return;
        }
        Log.i(TAG, "isDualBokeh:" + isDualBokeh + " ::isSingleBokeh:" + isSingleBokeh + " ::isPortrait:" + isPortrait
                + " ::isLightingSupport:" + isLightingSupport);

        // Portrait shares the single-bokeh init task, since both use the single engine.
        if (isSingleBokeh || isPortrait)
        {
            new InitAsyncTaskSingleBokeh(this).execute();
        }
        else if (isDualBokeh)
        {
            new InitAsyncTaskDualBokeh(this).execute();
        }
    }

    @Override
    public void changeFocus(final int x, final int y)
    {
        try
        {
            Log.i(TAG, "changeFocus:" + x + "," + y + "::disableRefocus:"
                    + DualBokehEngine.mDOFEngine.mFocusShotDOF.dofParam.disableRefocus + "::EffectMode:"
                    + DualBokehEngine.mDOFEngine.mFocusShotDOF.runDOFParam.EffectMode);

            // Taps are ignored when refocus is disabled, the app is exiting, the dual engine is
            // not ready, or the effect mode is low key, high key or colour picker. A null engine
            // throws and is caught below.
            if (DualBokehEngine.mDOFEngine.mFocusShotDOF.dofParam.disableRefocus || exitingApp
                    || !DualBokehEngine.mDOFEngine.isEngineEnabled() || !DualBokehEngine.isDualBokehInitialized
                    || DualBokehEngine.mDOFEngine.mFocusShotDOF.runDOFParam.EffectMode == mUtilsHelper.getValueOfEffectLowKey()
                    || DualBokehEngine.mDOFEngine.mFocusShotDOF.runDOFParam.EffectMode == mUtilsHelper.getValueOfEffectHighKey()
                    || DualBokehEngine.mDOFEngine.mFocusShotDOF.runDOFParam.EffectMode
                    == mUtilsHelper.getValueOfEffectColorPicker())
            {
                return;
            }
            changeFocusValue(x, y, this);
        }
        catch (NullPointerException ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Files with edit data are skipped. Otherwise the stored effect must apply to the engine, or
     * the activity shows the invalid-file error and finishes. The in-progress flag is cleared
     * first so that finishActivity does not return early.
     */
    public void checkIfSelectedEffectSupportedByDevice()
    {
        boolean isUnSupported = true;
        try
        {
            if (isSingleBokeh || isPortrait)
            {
                try
                {
                    if (SemExtendedFormat.hasData(mSefFile, "PhotoEditor_Re_Edit_Data"))
                    {
                        return;
                    }
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
                // For single and portrait, a file already marked disableALL counts as unsupported
                // without trying setEffectSIOF.
                if (!disableALL && setEffectSIOF())
                    isUnSupported = false;
                if (isUnSupported)
                {
                    Log.d(TAG, "Selected effect not supported : Singlebokeh");
                    disableALL = true;
                    mIsSomeActionInProgress = false;
                    mUtilsHelper.showToastLengthShort(this,
                            getResources().getString(R.string.invalid_sef_file));
                    finishActivity();
                }
            }
            else if (isDualBokeh)
            {
                try
                {
                    if (SemExtendedFormat.hasData(mSefFile, "PhotoEditor_Re_Edit_Data"))
                    {
                        return;
                    }
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
                if (setEffectDOF())
                    isUnSupported = false;
                if (isUnSupported)
                {
                    Log.d(TAG, "Selected effect not supported : DualBokeh");
                    disableALL = true;
                    mIsSomeActionInProgress = false;
                    mUtilsHelper.showToastLengthShort(this,
                            getResources().getString(R.string.invalid_sef_file));
                    finishActivity();
                }
            }
        }
        catch (NullPointerException e)
        {
            Log.e(TAG, "Nullpointer " + e.getMessage());

        }
    }

    /**
     * The views get the event through super first, but the value returned comes from the
     * fragment's onTouchEvent, or false without a fragment.
     */
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        super.dispatchTouchEvent(event);
        if (mEffectsControlFragment != null)
        {
            return mEffectsControlFragment.onTouchEvent(event);
        }
        else
        {
            return false;
        }
    }

    /**
     * Enables or disables the effects container that carries the swipe listener.
     */
    public void enableDisableSwipeListener(boolean flag)
    {
        mEffectsFragmentLayout.setEnabled(flag);
    }

    /**
     * A 2000 ms fade in from alpha 0; a null view is caught and printed.
     */
    public void fadeIn(View view)
    {
        try
        {
            view.setAlpha(0.0F);
            view.setVisibility(View.VISIBLE);
            view.animate().alpha(1.0F).setDuration(2000).setListener(null);
        }
        catch (NullPointerException ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Starts the AI processing effect; message 2 in mHandler stops it on devices that support the
     * animation.
     */
    public void fadeInDimView(View dimView)
    {
        mAIProcessingView.playEffect();

    }

    @Override
    public void finish()
    {
        Log.i(TAG, "CLOSING APP - FILE:  ::onPause:" + isOnPause + " ::" + System.currentTimeMillis());
        if (isOnPause || !isDualBokeh && !isSingleBokeh && !isPortrait)
        {
            Log.i(TAG, "exit case normal");
            finishActivity();
        }
        else
        {
            Log.i(TAG, "exit case postDelayed");
            new Handler().postDelayed(() -> finsihInstance(), DELAY_FINISH);
        }
    }

    /**
     * This is the only place, other than the early exits in onCreate, onConfigurationChanged and
     * onNewIntent, where super.finish() runs. Callers that hit a gate must retry later.
     */
    public void finishActivity()
    {
        Log.i(TAG, "finishActivity::engineloading: " + engineloading + " ::IsSomeActionInProgress: " + mIsSomeActionInProgress);
        // During engine loading the exit is only recorded in disableALL, for the setup code to act
        // on.
        if (engineloading)
        {
            disableALL = true;
            return;
        }
        else if (mIsSomeActionInProgress)
        {
            exitingApp = false;
            return;
        }
        else
        {
            exitingApp = true;
            try
            {
                // The dual engine reference is cleared only when deinitEngine reports success. A
                // null engine throws and is caught.
                if (DualBokehEngine.mDOFEngine.isEngineEnabled())
                {
                    if (DualBokehEngine.mDOFEngine.deinitEngine())
                    {
                        DualBokehEngine.mDOFEngine = null;
                    }
                }
            }
            catch (NullPointerException e)
            {
                e.printStackTrace();
            }

            try
            {
                // Only the newest instance frees the shared single engine, so an older instance
                // finishing does not free an engine that a newer one is using.
                if (app_number == engine_number)
                {
                    SingleBokehEngine.mSIOFEngine.deinitEngine();
                    SingleBokehEngine.mSIOFEngine = null;
                }
            }
            catch (NullPointerException e)
            {
                e.printStackTrace();
            }

            super.finish();
            // The fade-out exit animation is used only when the image was changed.
            if (outputUpdated)
            {
                overridePendingTransition(0, R.anim.fade_out);
            }
        }
    }

    public Bitmap getCoverBitmap()
    {
        return mCoverBitmap;
    }

    /**
     * Falls back to a fixed English message when reading resources throws a NullPointerException.
     */
    public String getErrorMessage(int resId)
    {
        String errorMsg = null;
        try
        {
            errorMsg = getResources().getString(resId);
        }
        catch (NullPointerException ex)
        {
            errorMsg = "Invalid image file.";
        }
        return errorMsg;
    }

    public LayoutStateChangeCallback getLayoutStateChangeCallback(){
        return layoutStateChangeCallback;
    }

    public Bitmap getProcessBitmap()
    {
        if (mProcessBitmap != null)
        {
            return mProcessBitmap;
        }
        else
        {
            return null;
        }
    }

    public EffectsControllerFragment getmEffectsControlFragment()
    {
        if (mEffectsControlFragment != null)
        {
            return mEffectsControlFragment;
        }
        return null;
    }

    /**
     * Skips sending when a hide message is already queued, so repeated calls give one hide
     * animation.
     */
    public void hideProgressIcon()
    {
        if (!mHandler.hasMessages(mUtilsHelper.getMsgHideProgress()))
        {
            Log.i(TAG, "hideProgressIcon()");
            mHandler.sendEmptyMessage(mUtilsHelper.getMsgHideProgress());
        }
    }

    /**
     * Shows the cancel spinner and text for a portrait that is still computing. The callback
     * restarts the drawable once and then removes itself, so the spinner plays two cycles.
     * portraitCancel makes onBackPressed ignore further presses.
     */
    public void initPotraitAnimationForCancel()
    {
        fadeIn(mRefocusProgress);
        AnimatedVectorDrawable avd = (AnimatedVectorDrawable) mRefocusProgress.getDrawable();
        avd.registerAnimationCallback(new Animatable2.AnimationCallback()
        {
            @Override
            public void onAnimationEnd(final Drawable drawable)
            {
                avd.start();
                avd.clearAnimationCallbacks();
            }
        });
        avd.start();
        // The loading icon and the change text fade out; each fadeOut also hides the shared
        // background when it ends.
        fadeOut(mChangePortraitImage);
        fadeOut(mChangePortrait);
        if (DataUtils.isAIProcessingAnimationSupported())
        {
            fadeInTextWithAI_7_1(mCancelPortrait);
        } else
        {
            fadeInText(mCancelPortrait);
        }
        portraitCancel = true;
        Log.i(TAG, "BACK PRESSED ::portraitInit:" + portraitInit + " ::portraitCancel:" + portraitCancel);
    }

    /**
     * Binds the views and adds a new effects fragment. The touch listener turns swipes into the
     * swipe callbacks and taps into changeFocus.
     */
    public void initUI()
    {

        mAnimView = (AnimImageView) findViewById(R.id.animView);
        mDimView = findViewById(R.id.dim_layout);
        mRefocusProgress = (ImageView) findViewById(R.id.refocusProgress);
        mChangePortraitImage = (ImageView) findViewById(R.id.loading_icon);
        mChangePortrait = (TextView) findViewById(R.id.change_portrait);
        mChangePortraitBackground = (View) findViewById(R.id.transparentView_progressBar);
        mCancelPortrait = (TextView) findViewById(R.id.cancel_portrait);
        mEffectsFragmentLayout = (FrameLayout) findViewById(R.id.effects_controlr_frg);
        mProgressIconLayout = (RelativeLayout) findViewById(R.id.progress_icon_layout);
        mAIProcessingView = (AiProcessingEffectLayout) findViewById(R.id.effect_view);
        mEffectsControlFragment = new EffectsControllerFragment();
        getSupportFragmentManager().beginTransaction()
                                   .replace(R.id.effects_controlr_frg, mEffectsControlFragment)
                                   .commit();

        // Asks the container's parents not to intercept touch events, so gestures reach the swipe
        // listener.
        mEffectsFragmentLayout.requestDisallowInterceptTouchEvent(true);
        mEffectsFragmentLayout.setOnTouchListener(new OnSwipeTouchListener(this)
        {
            @Override
            public void onSwipeRight()
            {
                onSwipeRightCallback();
            }

            @Override
            public void onSwipeLeft()
            {
                onSwipeLeftCallback();
            }

            @Override
            public void onSwipeBottom()
            {
                onSwipeBottomCallback();
            }

            @Override
            public void onSwipeTop()
            {
                onSwipeTopCallback();
            }

            @Override
            public void onChangeFocus(int x, int y)
            {
                changeFocus(x, y);
            }
        });

    }

    /**
     * Reads the launch intent, resolves the working file and its size, then validates it and shows
     * the cover. Without the expected action string, or with disableALL set, it finishes at once.
     */
    public void initialSetupForImage()
    {
        if (mSettingPermission)
        {
            mSettingPermission = false;
        }
        if (disableALL || getIntent() == null || getIntent().getAction() == null
                || !getIntent().getAction().equals("com.samsung.android.app.dofviewer"))
        {
            finishActivity();
            return;
        }
        else
        {
            try
            {
                mUtilsHelper.initSALog(getApplication());
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            mUtilsHelper.setmDNIeUIMode(this, 6);
            mFilePath = getIntent().getStringExtra("IMAGE_FILE_PATH");
            // The portrait request comes from the intent extra, 0 when absent; valideSEF sets it
            // back to 0 for files that carry bokeh data.
            SingleBokehEngine.mSIOFEngine.mFocusShotSIOF.dofParam.mPortrait = getIntent().getIntExtra("Portrait", 0);
            // On debug devices the portrait request is forced to 3.
            if (DualBokehEngine.mDOFEngine.mFocusShotDOF.dofParam.isDebugDevice)
            {
                SingleBokehEngine.mSIOFEngine.mFocusShotSIOF.dofParam.mPortrait = 3;
                Log.i(TAG, "IMAGE_FILE: " + mFilePath);
            }
            // The parcelable "filepath" extra is preferred over the intent data as the original
            // URI.
            Uri uri = getIntent().getParcelableExtra("filepath");
            if (uri == null)
                uri = getIntent().getData();
            mUtilsHelper.setOriginalURI(uri);
            Log.d(TAG, "uri=" + uri);

            mSefFile = new File(mFilePath);
            mInternalPath = mUtilsHelper.getInternalPath(mFilePath);

            // A writable file is used in place; otherwise the path from getInternalPath is used.
            if (mSefFile.canWrite())
            {
                mInternalPath = mFilePath;
            }
            else
            {
                mInternalPath = mUtilsHelper.getInternalPath(mFilePath);
            }

            Log.i(TAG, "InternalPath ::canWrite:" + mSefFile.canWrite() + " ::canRead:" + mSefFile.canRead());

            // From here mSefFile points at the working path, while mFilePath becomes the media
            // database path given to the dual engine.
            mSefFile = new File(mInternalPath);
            mFilePath = mInternalPath;
            mFilePath = mUtilsHelper.getMediaDBPath(mFilePath);
            DualBokehEngine.mDOFEngine.mFocusShotDOF.runDOFParam.filePath = mFilePath;
            DualBokehEngine.mDOFEngine.mFocusShotDOF.dofParam.mImageRotation = mUtilsHelper.getImageRotation(
                    mInternalPath);
            imageRotation = DualBokehEngine.mDOFEngine.mFocusShotDOF.dofParam.mImageRotation;
            int imageDim[] = mUtilsHelper.getDimensions(mInternalPath);
            mImageWidth = imageDim[0];
            mImageHeight = imageDim[1];
            SingleBokehEngine.mSIOFEngine.mFocusShotSIOF.dofParam.imageRotation = imageRotation;
            Log.i(TAG, "mPortrait:" + SingleBokehEngine.mSIOFEngine.mFocusShotSIOF.dofParam.mPortrait);
            SingleBokehEngine.mSIOFEngine.mFocusShotSIOF.dofParam.mSrcWidth = imageDim[0];
            SingleBokehEngine.mSIOFEngine.mFocusShotSIOF.dofParam.mSrcHeight = imageDim[1];
            Log.i(TAG, "mImageWidth:" + mImageWidth + "::mImageHeight:" + mImageHeight);
            // Both sizes must be positive; otherwise the activity exits, with a toast only when
            // file access was granted.
            if (mImageWidth > 0 && mImageHeight > 0)
            {

                // The chained assignment gives both engines the same colour space read from the
                // file's Exif data.
                DualBokehEngine.mDOFEngine.mFocusShotDOF.dofParam.colorSpace = SingleBokehEngine.mSIOFEngine.mFocusShotSIOF.dofParam.colorSpace = mUtilsHelper.getColorSpace(
                        mInternalPath);
                Log.i(TAG, "Exif colorSpace : " + DualBokehEngine.mDOFEngine.mFocusShotDOF.dofParam.colorSpace);

                initOtherValues();
                showCoverBitmap();
                // Portrait on devices with the AI animation starts the processing effect right
                // after the cover is shown.
                if (DataUtils.isAIProcessingAnimationSupported() && isPortrait)
                {
                    fadeInDimView(mDimView);
                }
                // The effect controls become visible only when no portrait request is pending.
                if (SingleBokehEngine.mSIOFEngine != null && SingleBokehEngine.mSIOFEngine.mFocusShotSIOF.dofParam.mPortrait == 0)
                {
                    mEffectsFragmentLayout.setVisibility(View.VISIBLE);
                }
            }
            else
            {
                exitingApp = true;
                if (isFileAccess)
                {
                    mUtilsHelper.showToastLengthShort(this, R.string.invalid_sef_file);
                }
                finishActivity();
            }
        }
    }

    /**
     * Picks the message by error code: 11 to 13 give the cannot-change text, 3 the too-large text
     * with the maximum size put in place of %s, and any other code the invalid-file text. The UI
     * work is posted to the UI thread. Nothing happens once exiting has started.
     */
    public void invalid_Portrait(final int errorCode)
    {
        final String message;
        if (!exitingApp)
        {
            switch (errorCode)
            {
                case 11:
                case 12:
                case 13:
                    message = getErrorMessage(R.string.cant_chage_portrait);
                    break;
                case 3:
                    message = getErrorMessage(R.string.large_image_portrait).replace("%s",
                            mUtilsHelper.getMaxPermittedSize());
                    break;
                default:
                    message = getErrorMessage(R.string.invalid_sef_file);
                    break;
            }
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    exitingApp = true;
                    // No toast when the user already cancelled the portrait.
                    if (!portraitCancel)
                        mUtilsHelper.showToastLengthShort(SEFViewerActivity.this, message);
                    hideProgressIcon();
                }
            });
        }
    }

    public void invalid_SEF()
    {
        // Posted to the UI thread, and ignored once exiting has started.
        if (!exitingApp)
        {
            runOnUiThread(() -> callInvalidSefAction());
        }
    }

    /**
     * Dual mode shows Bitmap.createBitmap of mDisplayBmp when that bitmap is not recycled. Single
     * and portrait show mPreviewResOutBmpRotated directly. The redraw is posted to the UI thread.
     */
    public void invalidateAnimView()
    {
        if (isDualBokeh && mDisplayBmp != null && !mDisplayBmp.isRecycled())
        {
            mAnimView.setImageBitmap(Bitmap.createBitmap(mDisplayBmp));
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    mAnimView.invalidate();
                }
            });

        }
        else if ((isSingleBokeh || isPortrait) && mPreviewResOutBmpRotated != null)
        {
            mAnimView.setImageBitmap(mPreviewResOutBmpRotated);
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    mAnimView.invalidate();
                }
            });

        }

    }

    public boolean isAppInMultiWindowMode()
    {
        return isInMultiWindowMode();
    }

    /**
     * Resolves the working file again, registers the volume receiver and checks that the file is
     * in the extended format. A portrait request skips the check. On failure it retries once with
     * the internal path of the media database path. The result is stored in the single engine, and
     * failure shows the error and calls finish().
     */
    public void isValidSefFile()
    {
        if (disableALL)
        {
            finishActivity();
            return;
        }

        mSefFile = new File(mFilePath);
        if (mSefFile.canWrite())
        {
            mInternalPath = mFilePath;
        }
        else
        {
            mInternalPath = mUtilsHelper.getInternalPath(mFilePath);
        }
        mSefFile = new File(mInternalPath);
        mFilePath = mInternalPath;
        mFilePath = mUtilsHelper.getMediaDBPath(mFilePath);
        SingleBokehEngine.mSIOFEngine.mFocusShotSIOF.dofParam.filePath = mFilePath;
        mReceiver = new LocalBroadcastReceiver();
        registerVolumeStateChangeBroadcastReceiver(mReceiver);
        boolean isSefFile = false;
        try
        {
            isSefFile = SemExtendedFormat.isValidFile(mSefFile);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        Log.i(TAG, "isValidSefFile() -> isSefFile:" + isSefFile + " ::canWrite:" + mSefFile.canWrite());
        // Any non-zero portrait request counts as valid, so a plain image can still be processed
        // as portrait.
        if (SingleBokehEngine.mSIOFEngine.mFocusShotSIOF.dofParam.mPortrait != 0)
            isSefFile = true;

        if (!isSefFile)
        {
            mInternalPath = mUtilsHelper.getInternalPath(mFilePath);
            mSefFile = new File(mInternalPath);
            try
            {
                isSefFile = SemExtendedFormat.isValidFile(mSefFile);
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        // The engine is told whether the file is in the extended format before valideSEF or the
        // exit runs.
        SingleBokehEngine.mSIOFEngine.mFocusShotSIOF.dofParam.isSEF = isSefFile;
        if (!isSefFile)
        {
            Log.e(TAG, "invalid_sef_file::isSefFile error");
            exitingApp = true;
            try
            {
                mUtilsHelper.showToastLengthShort(this,
                        getResources().getString(R.string.invalid_sef_file));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finish();
        }
        else
        {
            valideSEF();
        }
    }

    /**
     * Runs after the 600 ms progress fade. For portrait it swaps the loading icon, dim layer and
     * background for the refocus spinner view.
     */
    public void onAnimationEndListener()
    {
        mProgressIconLayout.setVisibility(View.GONE);
        if (isPortrait)
        {
            mRefocusProgress.setVisibility(View.VISIBLE);
            mDimView.setVisibility(View.GONE);
            mChangePortraitImage.setVisibility(View.GONE);
            mChangePortraitBackground.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed()
    {
        Log.i(TAG, "BACK PRESSED ::exitingApp:" + exitingApp + " ::mIsSomeActionInProgress:"
                + mIsSomeActionInProgress);
        if (exitingApp || portraitCancel)
        {
            return;
        }
        else
        {
            // The first back press during portrait computation shows the cancel state instead of
            // leaving.
            if (isPortrait && !portraitInit)
            {
                initPotraitAnimationForCancel();
                return;
            }
            if (mIsSomeActionInProgress)
            {
                mBackPressedInProgress = true;
                return;
            }
            else
            {
                mBackPressedInProgress = false;
                if (isDualBokeh && DualBokehEngine.mDOFEngine != null)
                {
                    if (isBackPressDualBokeh())
                        return;
                }
                else if (isSingleBokeh && SingleBokehEngine.mSIOFEngine != null)
                {
                    if (isBackPressSingleBokeh())
                        return;
                }
                else if (isPortrait && SingleBokehEngine.mSIOFEngine != null)
                {
                    // Portrait always asks through the discard dialog once it is computed.
                    backPressPortrait();
                    return;
                }

                // During engine loading, disableALL and bakcpressed record the request for the
                // loading code.
                if (engineloading)
                {
                    disableALL = true;
                    bakcpressed = true;
                }
                else
                {
                    exitingApp = true;
                    finishActivity();
                }
            }
        }
    }

    @Override
    public void onCancelButtonClicked()
    {
        Log.i(TAG, "onCancelButtonClicked()");
        mUtilsHelper.insertSALogForCancel();
        mEffectsControlFragment.hideAndShowBlurView(false);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        Log.i(TAG, "onConfigurationChanged:" + (mIsNightMode != IsNightMode.isNightMode(newConfig)));
        if (isInMultiWindowMode())
        {
            mUtilsHelper.checkIfIsMultiWindowMode(this);
            super.finish();
        }

        handleScreenResolutionChange(newConfig);
        manageUIFoldDevice();
        manageDexMode();
        // A change of night mode dismisses any open dialog, so it is not left drawn in the old
        // theme, and stores the new mode.
        if (mIsNightMode != IsNightMode.isNightMode(newConfig))
        {
            Utils.dismissDialog();
            mIsNightMode = IsNightMode.isNightMode(newConfig);
        }
        mUtilsHelper.resetColorSpace(this, newConfig);

        super.onConfigurationChanged(newConfig);
        resetHeightForFold();
        if (DataUtils.isAIProcessingAnimationSupported() && !DataUtils.isFoldFamily() && !DataUtils.isFlipFamily())
        {
            Log.d(TAG,"update ai processing from onConfigurationChanged");
            int ALIGN_CENTER = Gravity.CENTER;
            boolean reduce = true;
            int height = 0;
            setAIProcessingViewHeightWidth(ALIGN_CENTER, reduce, height);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {

        mUtilsHelper = new UtilsHelper();
        permissionGranted = false;
        mContext = this;
        exitingApp = false;
        isDualBokeh = false;
        isSingleBokeh = false;
        isPortrait = false;

        super.onCreate(savedInstanceState);
        semDisplayType = -1;
        // app_count is static, so it keeps growing across instances in the same process.
        app_count++;
        app_number = app_count;
        engine_number = app_count;
        setSefViewerActivity(this);

        Log.i(TAG, "Version DOFV:" + mUtilsHelper.getVersionName() + " Test:"
                + this.getClass().getPackage().getImplementationVersion() + "::app_count:" + app_count + "::app_number:"
                + app_number + "::engine_number:" + engine_number + "::DualBokehEngine.mDOFEngine:"
                + DualBokehEngine.mDOFEngine);

        if (isInMultiWindowMode())
        {
            mUtilsHelper.checkIfIsMultiWindowMode(this);
            super.finish();
            return;
        }
        // A second instance shows a toast and finishes without registering, so the first keeps the
        // engines.
        if (hasDOFVInstance())
        {
            mUtilsHelper.showToastLengthLong(this,
                    R.string.this_function_is_being_used_by_another_app_close_any_other_apps_youre_currently_editing_photos_in_then_try_again);
            super.finish();
            return;
        }
        else
        {
            SEFViewerActivity.register(this);
            try
            {
                // A single engine left from an earlier instance is freed before a new one is
                // created. The NullPointerException when none exists is ignored.
                SingleBokehEngine.mSIOFEngine.deinitEngine();
                SingleBokehEngine.mSIOFEngine = null;
                Log.d(TAG, "SingleBokehEngine deinit");
            }
            catch (NullPointerException e)
            {
            }

            Configuration config = getResources().getConfiguration();
            mUtilsHelper.setColorSpace(this, config);
            mIsNightMode = IsNightMode.isNightMode(config);
            permissionGranted = true;

            // Without all-files access the dialog is shown, and its result decides whether setup
            // runs now.
            if (isExternalStorageManager())
            {
                isFileAccess = true;
            }
            else
            {
                isFileAccess = Utils.showAllFilesDialog(this, this);
            }

            setWindowFeature();

            DualBokehEngine.createDofEngine();
            SingleBokehEngine.createSiofEngine();

            // Debug devices also turn on extended info and debug logging in the single engine.
            // Debug mode starts off in both engines.
            DualBokehEngine.mDOFEngine.mFocusShotDOF.dofParam.isDebugDevice = mUtilsHelper.isDebugDevice();
            SingleBokehEngine.mSIOFEngine.mFocusShotSIOF.runDOFParam.isShowMoreInfo =
                    DualBokehEngine.mDOFEngine.mFocusShotDOF.dofParam.isDebugDevice;
            Utils.setDebugLog(SingleBokehEngine.mSIOFEngine.mFocusShotSIOF.runDOFParam.isShowMoreInfo);
            DualBokehEngine.mDOFEngine.mFocusShotDOF.runDOFParam.isDebugMode = false;
            SingleBokehEngine.mSIOFEngine.mFocusShotSIOF.runDOFParam.isDebugMode = false;
            setContentView(R.layout.activity_sefviewer_outfocus_screen_dof);

            initUI();
            handleReverseLandscape();
            // permissionGranted was set just above, so file access alone decides here;
            // onRequestPermissionsResult can also start setup later.
            if (permissionGranted && isFileAccess)
            {
                initialSetupForImage();
            }
            windowInfoTracker = new WindowInfoTrackerCallbackAdapter(WindowInfoTracker.getOrCreate(SEFViewerActivity.this));
            // Starting density for handleScreenResolutionChange.
            densityDpi = mContext.getResources().getDisplayMetrics().densityDpi;
            oldDensity = densityDpi;
            Log.i(TAG, "Old densityDpi :" + oldDensity);
        }
    }

    @Override
    public void onDeleteWatermarkButtonClicked()
    {
        mEffectsControlFragment.hideAndShowBlurView(false);
        Log.i(TAG, "onDeleteWatermarkButtonClicked()");
        try
        {
            if (SemExtendedFormat.hasData(mSefFile, 3201))
            {
                SemExtendedFormat.deleteData(mSefFile, "Watermark_Info");
            }
        }
        catch (IOException | NullPointerException e)
        {
            e.printStackTrace();
        }
        saveAsJpeg(false);
    }

    @Override
    public void onDestroy()
    {
        isProcessCanceled = true;
        Utils.cleanUp();
        // The tracker is nulled after removal, so the removal later in this method is skipped.
        if(windowInfoTracker != null){
            windowInfoTracker.removeWindowLayoutInfoListener(layoutStateChangeCallback);
            layoutStateChangeCallback.clearLayerStateBackCallback();
            layoutStateChangeCallback = null;
            windowInfoTracker = null;
        }
        Log.i(TAG, "DESTROYING ACTIVITY...DualBokehEngine.mDOFEngine:" + DualBokehEngine.mDOFEngine + "::app_number::"
                + app_number + "::engine_number::" + engine_number);
        long releaseTime = System.currentTimeMillis();

        deRegister(this);
        setShowWhenLocked(false);
        mUtilsHelper.clearNavigationBarHeightContext();
        mUtilsHelper.releaseMediaScannerConnection();
        // Set before the bitmaps are recycled, so the background task in handler message 0 returns
        // early.
        exitingApp = true;
        if (mAnimView != null)
        {
            mAnimView.setImageBitmap(null);
        }
        if (!isSingleBokeh && !isPortrait)
        {
            if (mProcessBitmap != null && !mProcessBitmap.isRecycled())
            {
                mProcessBitmap.recycle();
                mProcessBitmap = null;
            }
            if (mDisplayBmp != null && !mDisplayBmp.isRecycled())
            {
                mDisplayBmp.recycle();
                mDisplayBmp = null;
            }
            if (mPreviewBitmap != null && !mPreviewBitmap.isRecycled())
            {
                mPreviewBitmap.recycle();
                mPreviewBitmap = null;
            }
        }
        else
        {
            SefViewerHelperClass.cleanResources(this);
        }
        if (mCoverBitmap != null && !mCoverBitmap.isRecycled())
        {
            mCoverBitmap.recycle();
            mCoverBitmap = null;
        }
        mUtilsHelper.clearAlphaBitmap();
        Log.i(TAG, "DESTROYING ACTIVITY..." + (System.currentTimeMillis() - releaseTime) + "ms");
        mEffectsControlFragment = null;
        DualBokehEngine.clearActivityInstance();
        Runtime.getRuntime().gc();
        System.gc();
        if(windowInfoTracker != null)
            windowInfoTracker.removeWindowLayoutInfoListener(layoutStateChangeCallback);
        // The orientation lock taken for saving is undone before the activity goes away.
        setRequestedOrientation(screenOrientationFullUser());
        super.onDestroy();

    }

    @Override
    public void onDiscardButtonClicked()
    {
        Log.i(TAG, "onDiscardButtonClicked()");
        exitingApp = true;
        finishActivity();
    }

    @Override
    public void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        String file = intent.getStringExtra("IMAGE_FILE_PATH");
        Log.i(TAG, "onNewIntent File " + file);
        if (mFilePath == null)
        {
            if (DualBokehEngine.mDOFEngine != null && DualBokehEngine.mDOFEngine.isEngineEnabled())
            {
                Log.i(TAG, "mFilePath null " + DualBokehEngine.mDOFEngine.isEngineEnabled() + " " + disableALL);
                // The dual engine reference is cleared only when deinit reports success.
                if (DualBokehEngine.mDOFEngine.deinitEngine())
                {
                    DualBokehEngine.mDOFEngine = null;
                }
            }
            try
            {
                SingleBokehEngine.mSIOFEngine.deinitEngine();
                SingleBokehEngine.mSIOFEngine = null;
            }
            catch (NullPointerException e)
            {
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        else if (!mFilePath.equals(file))
        {
            if (DualBokehEngine.mDOFEngine != null
                    && DualBokehEngine.mDOFEngine.isEngineEnabled())
            {
                Log.i(TAG, "DualBokehEngine.mDOFEngine isEngineEnabled "
                        + DualBokehEngine.mDOFEngine.isEngineEnabled());
                if (DualBokehEngine.mDOFEngine.deinitEngine())
                {
                    DualBokehEngine.mDOFEngine = null;
                }
            }
            if (SingleBokehEngine.mSIOFEngine != null)
            {
                SingleBokehEngine.mSIOFEngine.deinitEngine();
                // The static registration is cleared here so the relaunched instance passes the
                // single-instance check in onCreate.
                activityInstance = null;
                finish();
            }
            mFilePath = file;
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }

    }

    @Override
    public void onPEeditButtonClicked()
    {
        Log.i(TAG, "onPEeditButtonClicked()");
        isPEeidt = true;
        if (isSingleBokeh || isPortrait)
        {
            new InitAsyncTaskSingleBokeh(this).execute();
        }
        else if (isDualBokeh)
        {
            new InitAsyncTaskDualBokeh(this).execute();
        }
    }

    @Override
    public void onPause()
    {
        setShowWhenLocked(false);
        if (getWindow() != null && getWindow().getDecorView() != null)
        {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        isOnPause = true;
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        if (requestCode != MY_PERMISSIONS_REQUEST)
        {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        else
        {
            if (grantResults.length == 0)
            {
                Log.i(TAG, "grantResults length 0");
            }
            permissionGranted = false;
            for (int i = 0; i < grantResults.length; i++)
            {
                permissionGranted = grantResults[i] == PackageManager.PERMISSION_GRANTED ? true : false;
                if (permissionGranted == false)
                    break;
            }
            if (permissionGranted)
            {
                Log.i(TAG, "onRequestPermissionsResult true");
                try
                {
                    // Sleeps 200 ms on the main thread before the access check and setup.
                    Thread.sleep(PERMISSION_DELAY);
                    Log.i(TAG, "First permission Granted " + PERMISSION_DELAY);
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
                if (isExternalStorageManager())
                {
                    isFileAccess = true;
                }
                else
                {
                    isFileAccess = Utils.showAllFilesDialog(this, this);
                }
                initialSetupForImage();
            }
            else
            {
                Log.d(TAG, "onRequestPermissionsResult false");
                finish();
            }

        }
    }

    @Override
    public void onResume()
    {
        Log.i(TAG, "onResume");
        isOnPause = false;
        if(windowInfoTracker != null)
            windowInfoTracker.addWindowLayoutInfoListener(this,getMainExecutor(),layoutStateChangeCallback);
        super.onResume();
        if (getWindow() != null && getWindow().getDecorView() != null)
        {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        Build.VERSION.RELEASE.startsWith("M");
        checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE");

    }

    @Override
    public void onSaveButtonClicked()
    {
        mUtilsHelper.insertSALogForApply();
        mEffectsControlFragment.hideAndShowBlurView(false);
        Log.i(TAG, "onSaveButtonClicked()");
        saveAsJpeg(false);
    }

    @Override
    public void onSettingsButtonClicked()
    {
        Intent intent = new Intent();
        intent.setAction("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);

        exitingApp = true;
        finishActivity();
    }

    @Override
    public void onStart()
    {
        Log.i(TAG, "onStart :: exitingApp " + exitingApp);
        super.onStart();
        if (exitingApp)
        {
            finishActivity();
            return;
        }
        registerExitReceiver(EXIT_BROADCAST, (BroadcastReceiver) mExitReceiver);
        if (mReceiver == null && mFilePath != null)
        {
            mReceiver = new LocalBroadcastReceiver();
            registerVolumeStateChangeBroadcastReceiver(mReceiver);
        }
    }

    @Override
    public void onStop()
    {
        Log.i(TAG, "onStop");
        setShowWhenLocked(false);
        super.onStop();
        unregisterExitReceiver();
        if (mReceiver != null)
        {
            unregisterReceiver((BroadcastReceiver) mReceiver);
            mReceiver = null;
        }
    }

    @Override
    public void onTrimMemory(int level)
    {
        Log.i(TAG, "onTrimMemory " + level);
        if (level >= android.content.ComponentCallbacks2.TRIM_MEMORY_BACKGROUND)
        {
            Log.d(TAG, "onTrimMemory ::isDualBokeh:" + isDualBokeh);
            if (isDualBokeh && DualBokehEngine.mDOFEngine != null)
            {
                DualBokehEngine.mDOFEngine.uninitPLightingEngine_DOFV();
            }
            if (isSingleBokeh && SingleBokehEngine.mSIOFEngine != null)
            {
                SingleBokehEngine.mSIOFEngine.uninitPLightingEngine_SIOF();
            }
        }
    }

    /**
     * Builds the cover from the working file, the screen size, the screen gap, the rotation and
     * both engines' data; the result is stored in mCoverBitmap.
     */
    public boolean prepareCoverBitmap()
    {
        Log.i(TAG, "prepareCoverBitmap start");
        MakeCoverBitmap makeCoverBitmap = new MakeCoverBitmap();
        mCoverBitmap = makeCoverBitmap.makeCoverBitmap(mInternalPath, DualBokehEngine.mDOFEngine.mFocusShotDOF.dofParam.SCREEN_WIDTH,
                                                       DualBokehEngine.mDOFEngine.mFocusShotDOF.dofParam.SCREEN_HEIGHT,
                                                       mUtilsHelper.getScreenGapMax(),
                                                       DualBokehEngine.mDOFEngine.mFocusShotDOF.dofParam.mImageRotation,
                                                       mSefFile, DualBokehEngine.mSEFdataDual,
                                                       DualBokehEngine.mDOFEngine,
                                                       SingleBokehEngine.mSIOFEngine, isPortrait);
        Log.i(TAG, "prepareCoverBitmap end");

        return true;
    }

    public void readReEditData(byte[] reEditDatas)
    {
        if (reEditDatas != null)
        {
            String reEditData = new String(reEditDatas, StandardCharsets.UTF_8);
            Log.d(TAG, "reEditData:" + reEditData);
            ReEditObject mReEditObject = new ReEditObject(reEditData);
            String mClipInfoJson = mReEditObject.clipInfoValue;
            Log.d(TAG, "mReEditObject: clipInfo " + mClipInfoJson);
            if (mClipInfoJson != null)
            {
                mClipInfo = new ClipInfo();
                mClipInfo.restore(mClipInfoJson);
                mClipInfo.resize = mReEditObject.reSize;
                hasReEditInfo = true;
                Log.d(TAG, "mReEditObject parsed clipinfo:" + mClipInfo.toString());
            }
            else
            {
                hasReEditInfo = true;
                mClipInfo = null;
            }
            String originalPath = mReEditObject.originalPath;
            Log.d(TAG, "mReEditObject: originalPath" + originalPath);
            // The size comes from the original image path named in the edit data and replaces the
            // size read from the working file.
            int[] imageDim = mUtilsHelper.getDimensions(originalPath);
            mImageWidth = imageDim[0];
            mImageHeight = imageDim[1];
            SingleBokehEngine.mSIOFEngine.mFocusShotSIOF.dofParam.mSrcWidth = imageDim[0];
            SingleBokehEngine.mSIOFEngine.mFocusShotSIOF.dofParam.mSrcHeight = imageDim[1];
        }
        else
        {
            hasReEditInfo = false;
            mClipInfo = null;
        }
    }

    /**
     * Saves the current effect. A watermark may first divert to its dialog. When nothing changed,
     * or the app is exiting, it just finishes. Otherwise it checks free space, locks orientation,
     * shows progress and runs the engine save on a background thread.
     */
    public void saveAsJpeg(boolean isSaveAsCopy)
    {
        Log.i(TAG, "saveAsJpeg() mIsSaveProcessInProgress:" + mIsSaveProcessInProgress + ":exitingApp::"
                + exitingApp);

        if (!isSaveAsCopy)
        {
            try
            {
                // Portrait skips the watermark check, and a save-as-copy skips it too.
                if (!isPortrait)
                {
                    if (SemExtendedFormat.hasData(mSefFile, 3201))
                    {
                        Log.i(TAG, "hasWatermark");
                        // The apply and cancel buttons and both effect lists are made usable
                        // again, because the watermark dialog takes over before the save starts.
                        mEffectsControlFragment.mApplyEffectTV_land.setClickable(true);
                        mEffectsControlFragment.mCancelEffectTV_land.setClickable(true);
                        mEffectsControlFragment.mEffectsListRV.suppressLayout(false);
                        mEffectsControlFragment.mEffectsListRVLandscape.suppressLayout(false);
                        Utils.showWatermarkDialog(this, this);
                        return;
                    }
                }
            }
            catch (IOException | NullPointerException e)
            {
                e.printStackTrace();
            }
        }
        if (isDualBokeh)
        {
            if (DualBokehEngine.mDOFEngine.mFocusShotDOF.runDOFParam.blurUpdated
                    || DualBokehEngine.mDOFEngine.mFocusShotDOF.runDOFParam.focusUpdated
                    || DualBokehEngine.mDOFEngine.mFocusShotDOF.runDOFParam.lightingUpdated
                    || DualBokehEngine.mDOFEngine.mFocusShotDOF.runDOFParam.artbokehUpdated
                    || DualBokehEngine.mDOFEngine.mFocusShotDOF.runDOFParam.effectUpdated)
            {
                outputUpdated = true;
            }
        }
        else if (isSingleBokeh)
        {
            isOutputUpdatedForSingleBokeh();
        }
        else if (isPortrait)
        {
            outputUpdated = true;
        }
        // exitingApp also prevents a save from starting while the activity is closing.
        if (exitingApp || !outputUpdated)
        {
            Log.i(TAG, "saveAsJpeg finish : " + outputUpdated);
            finish();
            return;
        }
        else
        {
            if (!DataUtils.isAIProcessingAnimationSupported())
                fadeIn(mDimView);
            else
                fadeInDimView(mDimView);

            // The save writes the result and a hidden copy of the original, so about twice the
            // file's size is needed. getFreeStorage counts whole MiB.
            long spaceNeeded = 0;
            try
            {
                // multiplyExact throws on long overflow, and the catch falls back to the file size
                // alone. Example: 10,000,000 bytes doubled is 20,000,000, which divided by
                // 1,048,576 gives 19 after integer truncation; the save goes ahead when at least
                // 19 MiB are free.
                spaceNeeded = Math.multiplyExact(mSefFile.length(), 2);
            }
            catch (Exception e)
            {
                spaceNeeded = mSefFile.length();
            }

            if (mUtilsHelper.getFreeStorage() < spaceNeeded / Math.multiplyExact(1024, 1024))
            {
                showNotEnoughSpaceToast();
            }
            else
            {
                // A second tap while a save runs does nothing.
                if (!mIsSaveProcessInProgress)
                {

                    setRequestedOrientation(screenOrientationLocked());
                    mIsSaveProcessInProgress = true;
                    showProgressIcon(true);

                    // For motion photos the save or save-as text, picked by isSaveAsCopy, is shown
                    // on the UI thread while the seekbar layout is hidden.
                    if (SingleBokehEngine.mSIOFEngine.mFocusShotSIOF.dofParam.isMotionPhoto)
                    {
                        String mBgBlurSkrApplyTxt = getResources().getString(
                                isSaveAsCopy ? R.string.motionphto_saveas : R.string.motionphto_save);
                        ConstraintLayout mBgBlurSkrLayout = (ConstraintLayout) findViewById(R.id.bg_blur_seekbar_layout);
                        runOnUiThread(
                                () -> callSaveAsJpegAction(mBgBlurSkrLayout, mBgBlurSkrApplyTxt));
                    }

                    new Thread()
                    {
                        @Override
                        public void run()
                        {
                            // The engine work holds the activity's monitor, so it runs one at a
                            // time with any other code that locks this activity.
                            synchronized (SEFViewerActivity.this)
                            {
                                try
                                {
                                    if (isDualBokeh)
                                    {
                                        DualBokehEngine.runDualBokehEngineForSaveAction(null,
                                                SEFViewerActivity.this);
                                    }
                                    else
                                    {
                                        if (isSingleBokeh || isPortrait)
                                        {
                                            SingleBokehEngine.runSingleBokehEngineForSaveAction(
                                                    SEFViewerActivity.this, isSaveAsCopy);
                                        }
                                    }
                                }
                                catch (IOException e)
                                {
                                    e.printStackTrace();
                                    setRequestedOrientation(screenOrientationFullUser());
                                    mIsSomeActionInProgress = false;
                                    runOnUiThread(() -> finish());
                                }
                            }

                        }
                    }.start();
                }
            }
        }
    }

    /**
     * Fits the AI effect view inside the image view with the cover's aspect ratio. When reduce is
     * true the view height is used, otherwise the given height. Example: a 1080 x 2340 view and a
     * 4000 x 3000 cover give 1.333 against 0.462, so the width stays 1080 and the height becomes
     * 810.
     */
    public void setAIProcessingViewHeightWidth(int ALIGN_CENTER, boolean reduce, int height)
    {

        final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mAIProcessingView.getLayoutParams();
        mAnimView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
          @Override
          public void onGlobalLayout() {
            // Once: setting the params asks for another layout, which would run this again.
            mAnimView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            final int width = mAnimView.getWidth();
            final int height_ = reduce ? mAnimView.getHeight() : height;

            BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), mCoverBitmap);
            float coverAR = (float) bitmapDrawable.getIntrinsicWidth() / (float) bitmapDrawable.getIntrinsicHeight();
            float screenAR = ((float) width) / ((float) height_);
            int newHeight, newWidth;
            // A cover wider than the view fills the width; otherwise it fills the height and the
            // width is scaled.
            if (coverAR > screenAR)
            {
                newWidth = width;
                newHeight = (int) (((float) width) / coverAR);
            }
            else
            {
                newHeight = height_;
                newWidth = (int) (coverAR * ((float) height_));
            }
            layoutParams.height = newHeight;
            layoutParams.width = newWidth;
            layoutParams.gravity = ALIGN_CENTER;
            mAIProcessingView.setLayoutParams(layoutParams);
          }
        });

    }

    public void setCoverBitmap(Bitmap bitmap)
    {
        if (bitmap == null)
        {
            return;
        }
        else
        {
            mCoverBitmap = bitmap;
            return;
        }
    }

    public void setDebugModeParams()
    {
        DualBokehEngine.mDOFEngine.mFocusShotDOF.runDOFParam.input1_X = 0;
        DualBokehEngine.mDOFEngine.mFocusShotDOF.runDOFParam.input2_X = 0;
        DualBokehEngine.mDOFEngine.mFocusShotDOF.runDOFParam.debugTOF = 0;
        mCoverBitmap = mUtilsHelper.decodeFile(mInternalPath, DualBokehEngine.mDOFEngine.mFocusShotDOF.dofParam.mImageRotation,
                mImageWidth, mImageHeight,
                DualBokehEngine.mDOFEngine.mFocusShotDOF.dofParam.mImageInputWidth,
                DualBokehEngine.mDOFEngine.mFocusShotDOF.dofParam.mImageInputHeight);
        DualBokehEngine.mDOFEngine.mFocusShotDOF.runDOFParam.dumpPath = null;
        mHandler.sendEmptyMessage(5);
        DualBokehEngine.mDOFEngine.mFocusShotDOF.runDOFParam.isDebugMode = false;
    }

    public void setGlobalLayout()
    {
        if (rotation == getWindowManager().getDefaultDisplay()
                                          .getRotation())
        {
            return;
        }
        else
        {
            rotation = getWindowManager().getDefaultDisplay()
                                         .getRotation();
            if (isNavigationBarEnabled() && !isInMultiWindowMode())
            {
                Utils.isDesktopMode(mContext);
            }
        }
    }

    public void setInitialStrengthValuesDual(boolean isDof)
    {
        DualBokehEngine.mDOFEngine.mFocusShotDOF.runDOFParam.doneLevel = DualBokehEngine.mDOFEngine.mFocusShotDOF.dofParam.si_blurval;
        Message message = new Message();

        message.arg1 = isDof ? DualBokehEngine.mDOFEngine.mFocusShotDOF.runDOFParam.doneLevel
                : DualBokehEngine.mSEFdataDual.mSEFMetaData.mDofHeader2.mBlurLevel;
        message.arg2 = DualBokehEngine.mSEFdataDual.mSEFCoreData != null
                ? DualBokehEngine.mSEFdataDual.mSEFCoreData.mHeader.nReLightLevelIntensity : 0;
        message.what = 7;
        mHandler.sendMessage(message);
    }

    public void setInitialValueAfterRecreate()
    {
        try
        {
            mEffectsControlFragment.handleResolutionChange();
            if (isPortrait || isSingleBokeh)
            {
                SingleBokehEngine.setInitialStrengthValuesSingle(this);
                if (!isPortrait && !exitingApp)
                {
                    mEffectsControlFragment.hideShow360Button(false);
                }
            }
            else if (isDualBokeh)
            {
                setInitialStrengthValuesDual(true);
                if (!exitingApp)
                {
                    mEffectsControlFragment.hideShow360Button(true);
                }
            }

        }
        catch (NullPointerException ex)
        {
            ex.printStackTrace();
        }

    }

    public void setReturnTransition()
    {
        final ImageView animImageView = (ImageView) findViewById(R.id.ivPhotoExit);
        setTransitionView(false, animImageView, false);
        getWindow().getSharedElementExitTransition().addListener(new Transition.TransitionListener()
        {
            @Override
            public void onTransitionStart(Transition transition)
            {

            }

            @Override
            public void onTransitionEnd(Transition transition)
            {
                Log.d(TAG, "onTransitionEnd");
                Bitmap bitmap = null;
                if (animImageView != null && animImageView.getDrawable() instanceof BitmapDrawable)
                {
                    bitmap = ((BitmapDrawable) animImageView.getDrawable()).getBitmap();
                }
                if (animImageView != null)
                {
                    animImageView.setImageBitmap(null);
                }
                if (bitmap != null)
                {
                    bitmap.recycle();
                }
            }

            @Override
            public void onTransitionCancel(Transition transition)
            {

            }

            @Override
            public void onTransitionPause(Transition transition)
            {

            }

            @Override
            public void onTransitionResume(Transition transition)
            {

            }
        });
        animImageView.setVisibility(View.VISIBLE);
    }

    public void setSelectedEffectIndex(int index)
    {
        Log.i(TAG, "setSelectedEffectIndex():index:" + index);
        try
        {
            DualBokehEngine.mDOFEngine.mFocusShotDOF.runDOFParam.mCurrentSelectedEffectPosition = index;
        }
        catch (NullPointerException e)
        {
            Log.i(TAG, "engine params null");
        }

    }

    public void setTransitionView(boolean isTransitionSetup, ImageView imageView, boolean isBlur)
    {
        Bitmap bitmap = null;
        // Only the exit view gets the shared-element transition name.
        if (imageView.getId() == R.id.ivPhotoExit)
        {
            imageView.setTransitionName(getString(R.string.transition_name_photo));
        }
        if (isSingleBokeh || isPortrait)
            bitmap = mUtilsHelper.createBlurBitmapSingle(mPreviewResOutBmpRotated, this);
        else
            bitmap = mUtilsHelper.createBlurBitmapDual(mDisplayBmp, imageRotation, this, hasReEditInfo);

        if (bitmap != null)
        {
            imageView.setImageBitmap(bitmap);
            float sourceToDestWidth = (float) imageView.getDrawable().getIntrinsicWidth();
            float sourceToDestHeight = (float) imageView.getDrawable().getIntrinsicHeight();
            float sourceDrawWidth = (float) bitmap.getWidth();
            float sourceDrawHeight = (float) bitmap.getHeight();
            if (sourceToDestWidth < sourceDrawWidth || sourceToDestHeight < sourceDrawHeight)
            {
                float imageAspectRatio = sourceDrawHeight / sourceDrawWidth;
                float destAspectRatio = sourceToDestHeight / sourceToDestWidth;
                if (imageAspectRatio > destAspectRatio)
                {
                    sourceToDestWidth = ((float) sourceToDestHeight) / imageAspectRatio;
                }
                else
                {
                    sourceToDestHeight = ((float) sourceToDestWidth) * imageAspectRatio;
                }
            }
            else
            {
                sourceToDestWidth = sourceDrawWidth;
                sourceToDestHeight = sourceDrawHeight;
            }
            RectF sourceDrawRectF = new RectF(0, 0, sourceToDestWidth, sourceToDestHeight);
            DisplayMetrics disp = new DisplayMetrics();
            WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            mWindowManager.getDefaultDisplay()
                          .getRealMetrics(disp);
            RectF destDrawRectF = new RectF(0, 0, disp.widthPixels, disp.heightPixels);
            Matrix matrix = new Matrix();
            matrix.setRectToRect(sourceDrawRectF, destDrawRectF, Matrix.ScaleToFit.CENTER);
            imageView.setImageMatrix(matrix);
        }
    }

    public void shareToGallery(Intent intent, String outputPath, Context context)
    {
        Activity activity = (Activity) context;
        Log.i(TAG, "Returning Intent to Gallery");
        if (outputPath == null)
        {
            return;
        }
        Uri contentUri = mUtilsHelper.getImageContentUri(context, outputPath);
        intent.putExtra("saved_uri", contentUri);
        intent.putExtra("original_uri", mUtilsHelper.getOriginalUri());
        intent.putExtra("output", outputPath);
        Log.i(TAG, "Output URI : " + contentUri);
        Log.i(TAG, "Output FilePath : " + outputPath);
        intent.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.removeFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("no_return_transition", true);
        Log.i(TAG, "Setting Result SUCCESS");
        activity.setResult(Activity.RESULT_OK, intent);

        setReturnTransition();
        Log.d(TAG, "finishAfterTransition");
        finishAfterTransition();
    }

    public void showProgressIcon(boolean isAIView)
    {
        if (!mHandler.hasMessages(mUtilsHelper.getMsgShowProgress()))
        {
            mShowProgressText = isAIView;
            Log.i(TAG, "showProgressIcon()");
            mHandler.sendEmptyMessage(mUtilsHelper.getMsgShowProgress());
        }
    }

    public void unregisterExitReceiver()
    {
        Log.i(TAG, "unregisterExitReceiver()");
        try
        {
            unregisterReceiver(mExitReceiver);
        }
        catch (IllegalArgumentException e)
        {
            e.toString();
        }
    }

    /**
     * Set by showProgressIcon and read by handler message 1 to decide whether the processing text
     * appears.
     */
    private boolean mShowProgressText = false;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so every case runs on the UI thread.
     */
    public Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            Log.i(TAG, "Message : " + msg);
            switch (msg.what)
            {
                case 7:
                    // arg1: blur intensity, arg2: relight level
                    int intensity = msg.arg1;
                    int i_relightlevel = msg.arg2;
                    // Sets up the effect controls for the current mode with the received levels
                    // and the static input-image values.
                    prepareInitialDataSetup(intensity, i_relightlevel, mEffectsControlFragment,
                            DualBokehEngine.mDOFEngine,
                            SingleBokehEngine.mSIOFEngine, isDualBokeh, isSingleBokeh, isPortrait,
                            mIsBigBokehSupports, mActualArtBokehSubEffectOfInputImage,
                            mIsInpuImageSupportsForEffects);
                    break;
                case 3:
                    // Redraws the processed result unless the activity is finishing.
                    if (mAnimView != null && !isFinishing())
                    {
                        invalidateAnimView();
                    }
                    break;
                case 1:
                    if (mProgressIconLayout == null)
                    {
                        Log.i(TAG, "MSG_SHOW_PROGRESS::mProgressIconLayout:null");
                        return;
                    }
                    // Alpha goes back to 1 because the hide animation leaves the layout at 0.
                    mProgressIconLayout.setAlpha(1);
                    mProgressIconLayout.setVisibility(View.VISIBLE);
                    if (mShowProgressText)
                    {
                        // The text depends on the mode: adding background blur for portrait,
                        // changing the effect otherwise.
                        mCancelPortrait.setText(
                                isPortrait ? R.string.adding_background_blur : R.string.changing_background_effect);
                        fadeInTextWithAI_7_1(mCancelPortrait);
                    }
                    break;
                case 2:
                    if (mProgressIconLayout == null)
                    {
                        Log.i(TAG, "MSG_HIDE_PROGRESS::mProgressIconLayout:null");
                        return;
                    }
                    // The AI effect is stopped before the progress layout fades out.
                    if (DataUtils.isAIProcessingAnimationSupported())
                    {
                        mAIProcessingView.stopEffect();
                    }
                    setProgressIconAnimation();

                    break;
                case 5:
                    // Shows the cover only while it exists and has not been recycled.
                    if (mAnimView != null && !isFinishing() && mCoverBitmap != null
                            && !mCoverBitmap.isRecycled())
                    {
                        mAnimView.setImageBitmap(mCoverBitmap);
                        runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                mAnimView.invalidate();
                            }
                        });
                    }
                    break;
                case 0:
                    // A background thread returns early once exiting has started. Otherwise it
                    // sends the show-output code back to this handler and hides the progress.
                    new Thread()
                    {
                        @Override
                        public void run()
                        {
                            if (exitingApp)
                            {
                                return;
                            }

                            int message_type = mUtilsHelper.getMsgShowOutput();
                            sendEmptyMessage(message_type);
                            hideProgressIcon();
                        }
                    }.start();
                    break;
                case 8:
                    // Lets other code trigger the back-press handling through the handler.
                    onBackPressed();
                    break;
                default:
                    break;

            }
        }
    };

    /**
     * Closes the activity when a storage volume is unmounted and the current file no longer
     * exists.
     */
    public class LocalBroadcastReceiver extends BroadcastReceiver
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            // A missing extra gives -1, so only an explicit unmounted state acts.
            int sendInt = intent.getIntExtra("android.os.storage.extra.VOLUME_STATE", -1);
            Log.i(TAG, "sendInt RECEIVED: " + sendInt);
            if (sendInt == VOLUME_STATE_UNMOUNTED)
            {
                File tempFile = new File(mFilePath);
                if (tempFile != null && !tempFile.exists())
                {
                    finish();
                }
            }

        }
    }

}
