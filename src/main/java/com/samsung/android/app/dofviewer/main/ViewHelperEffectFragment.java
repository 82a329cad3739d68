/*
 * Positions the relighting face circle, its hint text and the light-direction drag circle, and
 * drives the effects list, lighting-slider animations and debug buttons for views owned by an
 * EffectsControllerFragment and a SEFViewerActivity. Nearly every method dereferences two private
 * references: the controller, set through setEffectControlFragment, and the parent activity,
 * assigned only inside getParentActivity; both must be set first, and onDestroy clears both.
 * Circle placement runs moveCircleToFace, then calculateActualWidthHeight, then
 * getFaceCenterPointOrientationNormal, with updatePositionDraggableCircle used once to seed the
 * drag circle. Debug handlers read the static single or dual engine state, usually replace the
 * activity's cover bitmap, then send empty message 5 to the activity handler.
 */
package com.samsung.android.app.dofviewer.main;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.display.DisplayManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.PopupMenu;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.app.dofviewer.R;
import com.samsung.android.app.dofviewer.debug.DebugCoreInfo;
import com.samsung.android.app.dofviewer.debug.DebugDepth;
import com.samsung.android.app.dofviewer.debug.DebugDump;
import com.samsung.android.app.dofviewer.debug.DebugMetaInfo;
import com.samsung.android.app.dofviewer.debug.DebugSub;
import com.samsung.android.app.dofviewer.debug.MainInput;
import com.samsung.android.app.dofviewer.effect.EffectMenu;
import com.samsung.android.app.dofviewer.info.InfoGlass;
import com.samsung.android.app.dofviewer.util.GetNavigationBarHeight;
import com.samsung.android.app.livefocusviewercommonlib.interfaces.IConstants;
import com.samsung.android.app.livefocusviewercommonlib.model.EffectTypeMetaInfo;
import com.samsung.android.app.livefocusviewercommonlib.unifiedlogging.SamsungAnalyticsLogUtil;
import com.samsung.android.app.livefocusviewercommonlib.utils.DataUtils;
import com.samsung.android.app.livefocusviewercommonlib.utils.DebugUtils;
import com.samsung.android.app.livefocusviewercommonlib.utils.Utils;
import com.samsung.android.app.siofviewer.debug.DebugBodyDepthS;
import com.samsung.android.app.siofviewer.debug.DebugDepthS;
import com.samsung.android.app.siofviewer.debug.DebugFinalDepthS;
import com.samsung.android.app.siofviewer.debug.DebugInputS;
import com.samsung.android.app.siofviewer.debug.DebugMattingS;
import com.samsung.android.app.siofviewer.debug.DebugMetaInfoS;
import com.samsung.android.app.siofviewer.debug.DebugSegS;

import java.util.ArrayList;

public class ViewHelperEffectFragment extends Fragment {
    private static final String TAG = "DOFV_ViewHelperEffectFrag";
    /**
     * Assigned only by getParentActivity and cleared by onDestroy, so methods that use this field
     * directly need getParentActivity to have run since the fragment attached.
     */
    private SEFViewerActivity mParentActivity;
    /**
     * Owner of every view this class moves, animates or fills; supplied through
     * setEffectControlFragment and set to null in onDestroy.
     */
    private EffectsControllerFragment effectsControllerFragment;
    /**
     * Length of the quicker fade: the view fading in inside hideSlider, or the view fading out
     * inside showSlider.
     */
    private static final long DURATION_100 = 100L;
    /**
     * Length of the slower fade, used for the opposite view in the same two methods.
     */
    private static final long DURATION_NORMAL = 350L;
    /**
     * Supplies the lighting and art-bokeh support flags, the effect menu and the dragging flag; it
     * must be non-null before prepareEffectsListData or onStopTrackingTouchSeekBar runs.
     */
    protected EffectControllerManager fragmentManager;
    /**
     * Pulse animation from animateLightingButton, kept so removeLightingAnimation can cancel it;
     * each start call builds a new set and overwrites this reference.
     */
    private AnimatorSet lightingAnimation;

    /**
     * Used as a method reference on each child of the lighting AnimatorSet. The cast throws
     * ClassCastException for any other Animator type. REVERSE with INFINITE makes each scale run
     * up and back forever, so the set that holds the children never finishes by itself.
     */
    public static void setInfiniteReverseRepeat(Animator animator) {
        ObjectAnimator objectAnimator = (ObjectAnimator)animator;
        objectAnimator.setRepeatMode(ValueAnimator.REVERSE);
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
    }

    /**
     * Static accessor used from anonymous listeners to reach the controller through the outer
     * instance; it reads the field at call time, so it returns null after onDestroy.
     */
    public static EffectsControllerFragment getEffectsControllerFragment(ViewHelperEffectFragment viewHelperEffectFragment) {
        return viewHelperEffectFragment.effectsControllerFragment;
    }


    /**
     * Same pattern for the parent activity: it returns the cached field as it stands and does not
     * fetch it lazily like getParentActivity.
     */
    public static SEFViewerActivity getParentActivityFrom(ViewHelperEffectFragment fragment) {
        return fragment.mParentActivity;
    }


    /**
     * Moves the face circle and hint text to match the face's vertical position inside the part of
     * mAnimView that actually shows the image. The image is fitted with its aspect ratio kept, so
     * the bitmap and view ratios give the top and bottom of that band. Example: a 4000x3000 cover
     * in a 1080x2000 view gives ratios 1.333 and 0.54. The scale is 0.405, the image height is
     * 810, so top = 595 and bottom = 1405.
     */
    private void calculateActualWidthHeight() {
        float mView;
        float centerPoint = 0;
        float maxBottom = 0;
        View view = effectsControllerFragment.faceCircle;
        View dragCircle = effectsControllerFragment.dragCircle;
        View mRelightingCircleHintText = effectsControllerFragment.mRelightingCircleHintText;
        Bitmap bitmap = mParentActivity.getCoverBitmap();
        double imageRatio;
        double viewRatio;
        View mAnimView = mParentActivity.mAnimView;
        Log.d("Old Height", "" + mAnimView.getMeasuredHeight());
        imageRatio = (double) bitmap.getWidth() / (double) bitmap.getHeight();
        viewRatio = (double) mAnimView.getWidth() / (double) mAnimView.getHeight();

        double top = 0.0;
        double bottom = 0.0;
        // A wider image than the view leaves empty bands above and below. Otherwise the image
        // fills the full height and any letterboxing is horizontal, so the band is the whole view
        // height.
        if (imageRatio > viewRatio) {
            double ratio = viewRatio / imageRatio;
            double effectiveImageHeight = (ratio * mAnimView.getHeight());
            top = ((double) mAnimView.getHeight() - effectiveImageHeight) / 2.0;
            bottom = ((double) mAnimView.getHeight() + effectiveImageHeight) / 2.0;
        } else {

            top = 0;
            bottom = mAnimView.getHeight();
        }

        // maxBottom is the lowest top-Y the circle may take so its center stays inside the band:
        // bottom minus half the circle height, 1405 - 100 = 1305 for a 200 px circle. Rotations 6
        // and 8 also keep clear of the navigation bar. If bottom is 0, maxBottom stays 0 and the
        // circle is pinned to the top.
        if (bottom != 0.0f) {
            maxBottom = (float) (bottom - (view.getHeight() / 2.0f));
            int imageRotation = mParentActivity.imageRotation;
            if (imageRotation == 6 || imageRotation == 8) {
                maxBottom = maxBottom - GetNavigationBarHeight.getNavigationBarHeight(getActivity());
            }
        }
        Log.d("Ratio maxBottom=", String.valueOf(maxBottom));
        // The face center comes back in view pixels, or 0 when no face is known. Subtracting half
        // the circle height turns that center into the circle's top-Y, the value animate().y()
        // expects.
        mView = getFaceCenterPointOrientationNormal(top, (float) bottom);
        mView = mView - view.getHeight() / 2.0f;
        Log.d("Ratio maxBottom=", String.valueOf(mView));

        // The circle is clamped into the image band. Example: a face center of 1000 gives 900,
        // which lies between top 595 and maxBottom 1305, so centerPoint = 900.
        if (mView < top) {
            mView = (float) top;
        }
        if (mView <= maxBottom) {
            centerPoint = mView;
        } else {
            centerPoint = maxBottom;
        }
        // Display clamp: the test reduces to centerPoint > screenHeight - circleHeight. In that
        // case the circle is pulled up so its whole height stays on screen.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        mParentActivity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        if (view.getHeight() / 2.0f + centerPoint > displaymetrics.heightPixels - view.getHeight() / 2.0f) {
            centerPoint = displaymetrics.heightPixels - view.getHeight();
        }
        // The hint's minimum Y is the dimension relighting_guide_min_Y, raised to the cutout's top
        // safe inset when a cutout exists. That value is also applied as the hint's top margin.
        // Insets are null before the view is attached, and then the margin is left unchanged.
        float minY = mParentActivity.getResources().getDimension(R.dimen.relighting_guide_min_Y);
        if (mRelightingCircleHintText.getRootWindowInsets() != null) {
            DisplayCutout displayCutout = mRelightingCircleHintText.getRootWindowInsets().getDisplayCutout();
            if (displayCutout != null) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mRelightingCircleHintText.getLayoutParams();
                minY = Math.max(displayCutout.getSafeInsetTop(), minY);
                layoutParams.setMargins(0, (int) minY, 0, 0);
                mRelightingCircleHintText.setLayoutParams(layoutParams);
            }
        }

        float finalYPosition;
        float defaultTranslationY = mParentActivity.getResources().getDimension(R.dimen.relighting_guide_translation_Y);

        float viewHeight = effectsControllerFragment.mRelightingCircleHintText.getHeight();

        // The hint sits above the circle by whichever is larger: the default translation, or the
        // xxlarge margin plus the hint's own height. Example: circle at 900, translation 120,
        // margin 48, hint height 60 gives 900 - 120 = 780. A result above minY is raised to minY.
        finalYPosition = centerPoint - Math.max(defaultTranslationY, mParentActivity.getResources()
                .getDimension(R.dimen.margin_xxlarge) + viewHeight);

        if (finalYPosition < minY) {
            finalYPosition = minY;
        }

        // Zero-length property animations act as immediate jumps while still going through each
        // view's animator.
        view.animate().y(centerPoint).setDuration(0);
        mRelightingCircleHintText.animate().y(finalYPosition).setDuration(0);
        // Written as centerPoint + (dragY - faceY), so the drag circle keeps the offset it had
        // from the face circle's Y as read here.
        effectsControllerFragment.dragCircle.setY(dragCircle.getY() - view.getY() + centerPoint);

        // The phone layout gets an extra pass that checks the hint against the lighting slider and
        // adjusts horizontal biases.
        if (!DataUtils.shouldHaveQ2Design(mParentActivity)) {
            calculateActualWidthHeightForPhoneUi(mRelightingCircleHintText, centerPoint, finalYPosition);
        }
        Log.i(TAG, "centerPoint=" + centerPoint);
        Log.i(TAG, "dragCircle.getY=" + dragCircle.getY());
        Log.i(TAG, "view.getY()=" + view.getY());
        Log.i(TAG, "" + (dragCircle.getY() + centerPoint - view.getY()));
        Log.d(TAG, "n360LightingDirection dualbokeh " + dragCircle.getX() + " " + dragCircle.getY());
        // updatePositionDraggableCircle sets isCircleMovedManually to true, so the engine's light
        // direction is applied only on the first pass. Its translation is relative and would pile
        // up if repeated.
        if (!effectsControllerFragment.isCircleMovedManually) {
            updatePositionDraggableCircle();
        }
    }

    /**
     * In the only call shown, the first float is the circle's top-Y and the second is the hint's
     * computed Y. The slider's vertical center on screen, plus or minus half of
     * bokeh_lighting_slider_width, forms the band the hint must not overlap.
     */
    private void calculateActualWidthHeightForPhoneUi(View hintMSGView, float hintMSGYRestrictedMinY, float hintMSGYRestrictedMaxY) {
        int[] locationForSeekBar = new int[2];
        effectsControllerFragment.mLightning360ExpandedSeekBar.getLocationOnScreen(locationForSeekBar);
        float y = locationForSeekBar[1];
        float startValue = y + (effectsControllerFragment.mLightning360ExpandedSeekBar.getHeight() / 2f);
        float topSeekBarMargin = startValue - (float) getResources().getDimensionPixelSize(R.dimen.bokeh_lighting_slider_width) / 2;
        float bottomSeekBarMargin = startValue + (float) getResources().getDimensionPixelSize(R.dimen.bokeh_lighting_slider_width) / 2;
        float topMargin = mParentActivity.getResources().getDimension(R.dimen.margin_large);
        float bottomMargin = mParentActivity.getResources().getDimension(R.dimen.margin_xlarge);

        // Two bounds are tested: the hint's bottom edge, and the slider band's bottom plus a large
        // margin. When the hint's bottom plus the xlarge margin reaches the band top and the
        // hint's Y is no lower than that padded bottom, the hint overlaps the slider's rows.
        float hintMSGYRestrictedMaxMargined = bottomSeekBarMargin + topMargin;
        float hintMSGYRestrictedMinMargined = hintMSGYRestrictedMaxY + effectsControllerFragment.mRelightingCircleHintText.getHeight();

        // On overlap, the guidelines narrow the hint's horizontal span by relight_hint_margin on
        // each side. The hint is then placed again with the same above-the-circle formula used by
        // the caller, this time without the minY clamp.
        if (hintMSGYRestrictedMinMargined + bottomMargin >= topSeekBarMargin && hintMSGYRestrictedMaxY <= hintMSGYRestrictedMaxMargined) {
            effectsControllerFragment.relightGuideLineStart.setGuidelineBegin((int) getResources()
                    .getDimension(R.dimen.relight_hint_margin));
            effectsControllerFragment.relightGuideLineEnd.setGuidelineEnd((int) getResources()
                    .getDimension(R.dimen.relight_hint_margin));

            float defaultTranslationY = mParentActivity.getResources().getDimension(R.dimen.relighting_guide_translation_Y);
            float viewHeight = effectsControllerFragment.mRelightingCircleHintText.getHeight();

            float finalYPosition = hintMSGYRestrictedMinY - Math.max(defaultTranslationY, mParentActivity.getResources()
                    .getDimension(R.dimen.margin_xxlarge) + viewHeight);


            hintMSGView.animate().y(finalYPosition).setDuration(0);
        }

        ConstraintLayout.LayoutParams paramsFaceCircle = (ConstraintLayout.LayoutParams) effectsControllerFragment.faceCircle.getLayoutParams();
        ConstraintLayout.LayoutParams layoutParamsMessageText = (ConstraintLayout.LayoutParams) effectsControllerFragment.mRelightingCircleHintText.getLayoutParams();

        // In landscape with a navigation bar taller than 70 px, the hint wraps its content and
        // both views shift right of center. Otherwise the hint takes its width from the
        // zero_constraint dimension and both are centered.
        if (mParentActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                && GetNavigationBarHeight.getNavigationBarHeight(getActivity()) > 70) {
            layoutParamsMessageText.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            paramsFaceCircle.horizontalBias = 0.54f;  // here biases have been used to set the margins from parent as bias help in setting the center of an View.
            layoutParamsMessageText.horizontalBias = 0.6f;  // here biases have been used to set the margins from parent as bias help in setting the center of an View.
        } else {
            layoutParamsMessageText.width = getResources().getDimensionPixelSize(R.dimen.zero_constraint);
            paramsFaceCircle.horizontalBias = 0.5f;  // here biases have been used to set the margins from parent as bias help in setting the center of an View.
            layoutParamsMessageText.horizontalBias = 0.5f; // here biases have been used to set the margins from parent as bias help in setting the center of an View.
        }
        // Changed LayoutParams only take effect when set back on the view, which also requests a
        // new layout.
        effectsControllerFragment.faceCircle.setLayoutParams(paramsFaceCircle);

        effectsControllerFragment.mRelightingCircleHintText.setLayoutParams(layoutParamsMessageText);

    }

    /**
     * This runs before new fades start, so a fade still running from an earlier call cannot keep
     * changing alpha after the new one begins.
     */
    private void cancelAnimation(View animatedFadeIn, View animatedFadeOut) {
        // cancel any running animation on both views.
        animatedFadeIn.animate().cancel();
        animatedFadeOut.animate().cancel();
    }

    /**
     * One adapter instance serves both the portrait and the landscape list, so data refreshed
     * through getEffectsListAdapter reaches both.
     */
    private void setEffectsListAdapter() {
        Utils.printDebugLog(TAG, "setEffectsListAdapter()");
        effectsControllerFragment.setEffectsListAdapter(new BokehEffectListAdapter(mParentActivity, effectsControllerFragment.mEffectsListMetaData,
                new BokehEffectListAdapter.ItemClickListener() {

                    @Override
                    public void onBokehEffectItemClick(int clickedEffectPosition) {

                        // A click goes to the list currently in use: the landscape list when the
                        // non-Q2 design is in landscape, or when in table mode on a fold-family
                        // device. Otherwise it goes to the portrait list.
                        if ((!DataUtils.shouldHaveQ2Design(getContext()) && getParentActivityFrom(ViewHelperEffectFragment.this).getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                            || (effectsControllerFragment.isTableMode && DataUtils.isFoldFamily())) {

                            getEffectsControllerFragment(ViewHelperEffectFragment.this).mEffectsListRVLandscape.handleBokehItemClick(clickedEffectPosition);
                        } else {
                            getEffectsControllerFragment(ViewHelperEffectFragment.this).mEffectsListRV.handleBokehItemClick(clickedEffectPosition);
                        }

                    }
                }));
        effectsControllerFragment.mEffectsListRV.setAdapter(effectsControllerFragment.getEffectsListAdapter());
        effectsControllerFragment.mEffectsListRV.setListEventListener(effectsControllerFragment);


        effectsControllerFragment.mEffectsListRVLandscape.setAdapter(effectsControllerFragment.getEffectsListAdapter());
        effectsControllerFragment.mEffectsListRVLandscape.setListEventListener(effectsControllerFragment);
        // PREVENT stops RecyclerView from restoring the saved scroll state of the lists;
        // prepareEffectsListData scrolls or selects the current effect itself.
        effectsControllerFragment.getEffectsListAdapter().setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT);


    }

    /**
     * Does nothing unless the expanded lighting slider is visible. Otherwise it pulses the slider
     * and its image together, scaling both axes between 1.0 and 1.1.
     */
    public void animateLightingButton() {
        if (effectsControllerFragment.mLightning360ExpandedSeekBar.getVisibility() == View.VISIBLE) {
            ObjectAnimator valueAnimator =
                    ObjectAnimator.ofFloat(effectsControllerFragment.mLighting360SeekBarImage, "scaleX",
                            1f, 1.1f);
            ObjectAnimator valueAnimator2 =
                    ObjectAnimator.ofFloat(effectsControllerFragment.mLighting360SeekBarImage, "scaleY",
                            1f, 1.1f);

            ObjectAnimator valueAnimator3 =
                    ObjectAnimator.ofFloat(effectsControllerFragment.mLightning360ExpandedSeekBar, "scaleX",
                            1f, 1.1f);
            ObjectAnimator valueAnimator4 =
                    ObjectAnimator.ofFloat(effectsControllerFragment.mLightning360ExpandedSeekBar, "scaleY",
                            1f, 1.1f);


            lightingAnimation = new AnimatorSet();

            lightingAnimation.playTogether(valueAnimator, valueAnimator2, valueAnimator3, valueAnimator4);
            // A duration set on the AnimatorSet overrides each child's duration, so every leg of
            // the pulse, up or down, lasts 900 ms.
            lightingAnimation.setDuration(900);
            // Repeat settings go on the children because AnimatorSet has no repeat mode of its
            // own. The set therefore keeps running until removeLightingAnimation cancels it.
            lightingAnimation.getChildAnimations().forEach(ViewHelperEffectFragment::setInfiniteReverseRepeat);
            lightingAnimation.start();
        }
    }

    /**
     * Single-engine debug view: the body-depth image from the static single engine replaces the
     * activity's cover bitmap, then message 5 goes to the activity handler. The true flag is
     * passed unchanged.
     */
    public void debugBodyDepthTvClickListener() {
        DebugBodyDepthS debugBodyDepthS = new DebugBodyDepthS();
        mParentActivity.setCoverBitmap(debugBodyDepthS.debugBodyDepth(mParentActivity, SingleBokehEngine.mSEFdataSingle, SingleBokehEngine.mSIOFEngine, true));
        mParentActivity.mHandler.sendEmptyMessage(5);

    }

    /**
     * Dual-engine core info only: it neither replaces the cover bitmap nor posts a handler
     * message.
     */
    public void debugCoreTvClickListener() {
        Utils.printDebugLog(TAG, "onClick() core_tv");
        DebugCoreInfo core = new DebugCoreInfo();
        core.debugCoreInfo(mParentActivity, DualBokehEngine.mSEFdataDual, DualBokehEngine.mDOFEngine);

    }

    /**
     * Dual-engine depth view: the result becomes the cover bitmap, then the same handler message
     * is sent.
     */
    public void debugDepthTvClickListener() {
        Utils.printDebugLog(TAG, "onClick() depth_tv");
        DebugDepth debugDepth = new DebugDepth();
        mParentActivity.setCoverBitmap(debugDepth.debugDepth(mParentActivity, DualBokehEngine.mSEFdataDual, DualBokehEngine.mDOFEngine));
        mParentActivity.mHandler.sendEmptyMessage(5);




    }

    /**
     * Single-engine final-depth view, handled like the other bitmap-replacing debug actions.
     */
    public void debugFinalDepthTvClickListener() {
        DebugFinalDepthS debugFinalDepth = new DebugFinalDepthS();
        mParentActivity.setCoverBitmap(debugFinalDepth.debugFinalDepth(mParentActivity, SingleBokehEngine.mSEFdataSingle, SingleBokehEngine.mSIOFEngine, true));
        mParentActivity.mHandler.sendEmptyMessage(5);

    }

    /**
     * The current cover bitmap and the dual engine's face parameters are passed in, so mDOFEngine
     * must be non-null here. The returned bitmap replaces the cover.
     */
    public void debugInput1_tvClickListener() {
        Utils.printDebugLog(TAG, "onClick() input1_tv");

        MainInput mainInput = new MainInput();
        mParentActivity.setCoverBitmap(mainInput.showMainInput(mParentActivity, DualBokehEngine.mSEFdataDual, DualBokehEngine.mDOFEngine, mParentActivity.getCoverBitmap(), DualBokehEngine.mDOFEngine.mPLightingFaceParam));
        mParentActivity.mHandler.sendEmptyMessage(5);

    }

    /**
     * Dual-engine meta info; like core info, it leaves the cover bitmap and the handler alone.
     */
    public void debugMetaTvClickListener() {
        Utils.printDebugLog(TAG, "onClick() meta_tv");
        DebugMetaInfo debugMetaInfo = new DebugMetaInfo();
        debugMetaInfo.debugMetaInfo(mParentActivity, DualBokehEngine.mSEFdataDual, DualBokehEngine.mDOFEngine);


    }

    /**
     * Maps the first detected face to a vertical center in view pixels inside the image band from
     * top to bottom. The result is top + span * (a + b) / 2, where a and b are the face's edges as
     * fractions of the image. Example: rotation 1, band 595 to 1405, face rows 1200 to 1800 of
     * 3000 give 0.4 and 0.6, so 595 + 810 * 0.5 = 1000. It returns 0 when the engine, the face
     * data or any face is missing, or for any rotation other than 1, 3, 6 or 8.
     */
    public float getFaceCenterPointOrientationNormal(double top, float bottom) {
        double leftFace = 0;
        double rightface = 0;
        double center = 0;
        double prev = 0;
        // The locals are swapped on purpose: width holds the image height and height holds the
        // image width. Rotation 1 divides row edges by the image height. Rotations 3, 6 and 8
        // divide column edges by the image width, because those columns run along the view's
        // vertical axis.
        int width = mParentActivity.mImageHeight;
        int height = mParentActivity.mImageWidth;
        Log.d("Ratio width=", String.valueOf(height));
        Log.d("Ratio height=", String.valueOf(width));
        if (mParentActivity.isSingleBokeh) {
            if (SingleBokehEngine.mSIOFEngine != null && SingleBokehEngine.mSIOFEngine.mPLightingFaceParam != null) {
                if (SingleBokehEngine.mSIOFEngine.mPLightingFaceParam.i32FacesNum > 0) {
                    int imageRotation = mParentActivity.imageRotation;
                    switch (imageRotation) {

                        case 1:
                            leftFace = ((double) SingleBokehEngine.mSIOFEngine.mPLightingFaceParam.prtFaces_top[0] / (double) width);
                            rightface = ((double) SingleBokehEngine.mSIOFEngine.mPLightingFaceParam.prtFaces_bottom[0] / (double) width);

                            prev = bottom - top;
                            center = (leftFace * prev + top + rightface * prev + top) / 2.0f;
                            break;
                        case 3:
                            leftFace = ((double) SingleBokehEngine.mSIOFEngine.mPLightingFaceParam.prtFaces_right[0] / (double) height);
                            rightface = ((double) SingleBokehEngine.mSIOFEngine.mPLightingFaceParam.prtFaces_left[0] / (double) height);

                            prev = bottom - top;
                            center = (leftFace * prev + top + rightface * prev + top) / 2.0f;
                            break;
                        // Rotation 8 reads the face's right edge then its left edge, as rotation 3
                        // does, and then mirrors the result across the full mAnimView height
                        // rather than across the image band.
                        case 8:
                            leftFace = ((double) SingleBokehEngine.mSIOFEngine.mPLightingFaceParam.prtFaces_right[0] / (double) height);
                            rightface = ((double) SingleBokehEngine.mSIOFEngine.mPLightingFaceParam.prtFaces_left[0] / (double) height);

                            prev = bottom - top;
                            center = (leftFace * prev + top + rightface * prev + top) / 2.0f;
                            center = mParentActivity.mAnimView.getHeight() - center;
                            break;
                        // Rotation 6 takes left then right without mirroring. The order of the two
                        // edges does not change the average.
                        case 6:
                            leftFace = ((double) SingleBokehEngine.mSIOFEngine.mPLightingFaceParam.prtFaces_left[0] / (double) height);
                            rightface = ((double) SingleBokehEngine.mSIOFEngine.mPLightingFaceParam.prtFaces_right[0] / (double) height);

                            prev = bottom - top;
                            center = (leftFace * prev + top + rightface * prev + top) / 2.0f;
                            break;
                    }

                    Log.d("center top=", "" + leftFace);
                    Log.d("center center=", "" + center);
                    return (float) center;
                }
            }
        } else if (mParentActivity.isDualBokeh) {
            if (DualBokehEngine.mDOFEngine != null) {
                if (DualBokehEngine.mDOFEngine.mPLightingFaceParam != null) {
                    if (DualBokehEngine.mDOFEngine.mPLightingFaceParam.i32FacesNum > 0) {
                        switch (mParentActivity.imageRotation) {
                            case 1:
                                leftFace = ((double) DualBokehEngine.mDOFEngine.mPLightingFaceParam.prtFaces_top[0] / (double) width);
                                rightface = ((double) DualBokehEngine.mDOFEngine.mPLightingFaceParam.prtFaces_bottom[0] / (double) width);

                                prev = bottom - top;
                                center = (leftFace * prev + top + rightface * prev + top) / 2.0;
                                break;
                            case 3:
                                leftFace = ((double) DualBokehEngine.mDOFEngine.mPLightingFaceParam.prtFaces_right[0] / (double) height);
                                rightface = ((double) DualBokehEngine.mDOFEngine.mPLightingFaceParam.prtFaces_left[0] / (double) height);

                                prev = bottom - top;
                                center = (leftFace * prev + top + rightface * prev + top) / 2.0;

                                break;
                            case 8:
                                leftFace = ((double) DualBokehEngine.mDOFEngine.mPLightingFaceParam.prtFaces_right[0] / (double) height);
                                rightface = ((double) DualBokehEngine.mDOFEngine.mPLightingFaceParam.prtFaces_left[0] / (double) height);
                                prev = bottom - top;
                                center = (leftFace * prev + top + rightface * prev + top) / 2.0f;
                                center = mParentActivity.mAnimView.getHeight() - center;

                                break;

                            case 6:
                                leftFace = ((double) DualBokehEngine.mDOFEngine.mPLightingFaceParam.prtFaces_left[0] / (double) height);
                                rightface = ((double) DualBokehEngine.mDOFEngine.mPLightingFaceParam.prtFaces_right[0] / (double) height);
                                prev = bottom - top;
                                center = (leftFace * prev + top + rightface * prev + top) / 2.0f;
                                break;
                        }
                    }
                }
            }
        }

        return (float) center;
    }


    /**
     * Caches the host activity on first call, with a cast that assumes SEFViewerActivity. Called
     * while detached, getActivity() is null and stays uncached, so a later call can try again.
     */
    public SEFViewerActivity getParentActivity() {
        if (mParentActivity == null) {
            mParentActivity = ((SEFViewerActivity) getActivity());

        }

        return mParentActivity;
    }

    /**
     * Glass info view from the dual engine: it needs mDOFEngine and its focus-shot parameters
     * non-null for the rotation argument, and it replaces the cover bitmap.
     */
    public void glassTvClickListener() {
        Utils.printDebugLog(TAG, "onClick() glass_tv");
        InfoGlass infoGlass = new InfoGlass();
        mParentActivity.setCoverBitmap(infoGlass.infoGlass(mParentActivity, DualBokehEngine.mSEFdataDual, DualBokehEngine.mDOFEngine, mParentActivity.getCoverBitmap(), DualBokehEngine.mDOFEngine.mFocusShotDOF.dofParam.mImageRotation));
        mParentActivity.mHandler.sendEmptyMessage(5);

    }

    /**
     * If view is already visible it returns false and changes nothing. Otherwise it fades view in
     * over 100 ms and viewToAnimate out over 350 ms, then returns true. Visibility flags are set
     * straight away, not at the end of the fades.
     */
    public boolean hideSlider(View view, View viewToAnimate) {
        if (view.getVisibility() == View.VISIBLE) {
            return false;
        }
        cancelAnimation(view, viewToAnimate);
        viewToAnimate.animate().withLayer().alpha(0.0f).setDuration(DURATION_NORMAL).start();
        viewToAnimate.setVisibility(View.INVISIBLE);
        // Alpha is reset to 0 first so the fade-in always starts from fully transparent, even if
        // the view was left opaque.
        view.setAlpha(0.0f);
        view.animate().withLayer().alpha(1.0f).setDuration(DURATION_100).start();
        view.setVisibility(View.VISIBLE);
        return true;
    }

    /**
     * The landscape list and its yellow circle are hidden in the Q2 design unless the device is a
     * fold-family one in table mode. The adapter is then attached to both lists.
     */
    public void initEffectsListRV() {
        Utils.printDebugLog(TAG, "initEffectsListRV()");

        int visibility = (DataUtils.shouldHaveQ2Design(getContext()) && (!effectsControllerFragment.isTableMode || !DataUtils.isFoldFamily())) ? View.GONE : View.VISIBLE;

        effectsControllerFragment.imgYellowCircleLand.setVisibility(visibility);

        effectsControllerFragment.mEffectsListRVLandscape.setVisibility(visibility);

        setEffectsListAdapter();
        // Only one title view is turned on. In the non-Q2 branch the portrait title keeps whatever
        // visibility it already had.
        if (DataUtils.shouldHaveQ2Design(mParentActivity)) {
            effectsControllerFragment.mCentreFocusTitleTV.setVisibility(View.GONE);
            effectsControllerFragment.mCentreFocusTitleTVForQ2AndTab.setVisibility(View.VISIBLE);
        } else {
            effectsControllerFragment.mCentreFocusTitleTVForQ2AndTab.setVisibility(View.GONE);
            effectsControllerFragment.mCentreFocusTitleTVLandscape.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The dump label's color shows the current dump flag: red when on, white when off. A long
     * press flips the flag through scdump and consumes the event.
     */
    public void initiateDumpTv(TextView mDumpTV) {
        DebugUtils debugutils = new DebugUtils();
        mDumpTV.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                scdump(mDumpTV);
                Log.i(TAG, "LongClick mDump");
                return true;
            }
        });
        if (debugutils.checkSCDUMP())
            mDumpTV.setTextColor(Color.RED);
        else
            mDumpTV.setTextColor(Color.WHITE);
    }

    /**
     * Nothing happens if the controller or its expanded slider is null. On touch start the slider
     * scales to 1.07 and its image to 1.15. On release the slider is snapped first, then both
     * shrink back to 1.
     */
    public void mLighting360ExpandedSeekbarTrackingTouch() {
        if (null != effectsControllerFragment) {
            if (null != effectsControllerFragment.mLightning360ExpandedSeekBar) {
                effectsControllerFragment.mLightning360ExpandedSeekBar.setOnStopTrackingTouch(new ExpandableVerticalSeekBar.OnStopTrackingTouch() {

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                        // Without a Context the duration resources cannot be read, so fixed 150 ms
                        // and 300 ms lengths are used instead.
                        Context context = getContext();
                        if(null !=context) {
                            scaleView(getEffectsControllerFragment(ViewHelperEffectFragment.this).mLightning360ExpandedSeekBar, 1f, 1.07f, context.getResources().getInteger(R.integer.animation_duration_bokeh_lighting_scale));

                            scaleView(getEffectsControllerFragment(ViewHelperEffectFragment.this).mLighting360SeekBarImage, 1f, 1.15f, context.getResources().getInteger(R.integer.animation_duration_bokeh_lighting_scale));
                        }else{
                            scaleView(getEffectsControllerFragment(ViewHelperEffectFragment.this).mLightning360ExpandedSeekBar, 1f, 1.07f, 150);

                            scaleView(getEffectsControllerFragment(ViewHelperEffectFragment.this).mLighting360SeekBarImage, 1f, 1.15f, 150);
                        }
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        onStopTrackingTouchSeekBar(seekBar);
                        Context context = getContext();
                        if (null != context) {
                            int duration = context.getResources().getInteger(R.integer.animation_duration_bokeh_lighting_scale);
                            // The down-delay resource is added to the animation's length rather
                            // than used as a start delay. The shrink therefore runs more slowly
                            // than the grow.
                            int durationDownDelay = context.getResources().getInteger(R.integer.animation_duration_bokeh_lighting_scale_down_delay) + duration;


                            scaleView(getEffectsControllerFragment(ViewHelperEffectFragment.this).mLightning360ExpandedSeekBar, 1.07f, 1f, durationDownDelay);

                            scaleView(getEffectsControllerFragment(ViewHelperEffectFragment.this).mLighting360SeekBarImage, 1.15f, 1f, durationDownDelay);
                        } else {
                            scaleView(getEffectsControllerFragment(ViewHelperEffectFragment.this).mLightning360ExpandedSeekBar, 1.07f, 1f, 300);

                            scaleView(getEffectsControllerFragment(ViewHelperEffectFragment.this).mLighting360SeekBarImage, 1.15f, 1f, 300);
                        }
                    }
                });
            }
        }
    }

    /**
     * Inflates the save menu in a popup anchored at more_button_land, which is looked up under the
     * passed view and aligned to its end edge. The listener is attached after show() but before
     * the user can pick an item.
     */
    public void moreButtonClickListener(View view) {
        View anchorView = view.findViewById(R.id.more_button_land);
        ContextThemeWrapper ctw = new ContextThemeWrapper(mParentActivity, R.style.PopupMenuStyle);
        PopupMenu popupMenu = new PopupMenu(ctw, anchorView, Gravity.END);
        MenuInflater inflater = popupMenu.getMenuInflater();
        inflater.inflate(R.menu.save_as_menu, popupMenu.getMenu());
        popupMenu.show();

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Save-as starts a JPEG save through the activity with true and returns false. Any
                // other item returns true.
                switch (item.getItemId()) {
                    case R.id.saveas:
                        Utils.printDebugLog(TAG, "saveascopy clicked");
                        getParentActivityFrom(ViewHelperEffectFragment.this).saveAsJpeg(true);
                        return false;
                    default:
                        return true;
                }
            }
        });
    }

    /**
     * Stops early if the controller has no parent view yet. The image rotation is copied to the
     * drag listener, so drag handling and this placement use the same rotation.
     */
    public void moveCircleToFace() {
        Log.i(TAG, "moveCircleToFace");
        View parent = effectsControllerFragment.getParentView();
        if (parent == null) {
            Log.i(TAG, "getParentView null");
            return;
        }
        View view = effectsControllerFragment.faceCircle;
        int imageRotation = mParentActivity.imageRotation;

        if (effectsControllerFragment.drawFaceCircle != null) {
            effectsControllerFragment.drawFaceCircle.onCircleDragTouchListener.imageRotation = imageRotation;
        }

        ConstraintLayout.LayoutParams layoutparams = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        // Outside the Q2 design, rotations 1 and 3 get a square circle. It takes the
        // landscape-circle size while the device is in portrait, and the portrait-circle size
        // otherwise.
        if (!DataUtils.shouldHaveQ2Design(getContext())) {
            if (imageRotation == 1 || imageRotation == 3) {
                if (mParentActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    Log.d(TAG, "Image Rotation= 1|3");
                    layoutparams.height = (int) (mParentActivity.getResources().getDimension(R.dimen.circle_landscape_width_height));
                    layoutparams.width = (int) (mParentActivity.getResources().getDimension(R.dimen.circle_landscape_width_height));
                } else {
                    Log.d("Image Rotation=", "portrait");

                    layoutparams.height = (int) (mParentActivity.getResources().getDimension(R.dimen.circle_portrait_width_height));
                    layoutparams.width = (int) (mParentActivity.getResources().getDimension(R.dimen.circle_portrait_width_height));

                }
                view.setLayoutParams(layoutparams);
            }
        }
        if (-1 == 5) { // stock Android has no display device type
            if (mParentActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                layoutparams.setMarginEnd((int) (mParentActivity.getResources().getDimension(R.dimen.drag_circle_y_default)));
            } else {
                layoutparams.setMarginEnd(0);
            }
            view.setLayoutParams(layoutparams);
        }
        // The circle's size must be settled before this call, because positioning reads the
        // circle's height.
        calculateActualWidthHeight();
    }

    @Override
    public void onDestroy() {
        // Dropping both references after super.onDestroy means any later call that uses them
        // directly throws NullPointerException.
        super.onDestroy();

        mParentActivity=null;
        effectsControllerFragment=null;

    }

    /**
     * Only the expanded 360 lighting slider is handled; other seek bars are ignored. It clears the
     * dragging flag, snaps the slider, then passes a mapped strength value to the activity.
     */
    public void onStopTrackingTouchSeekBar(SeekBar seekBar) {
        UtilsHelper utilsObject = new UtilsHelper();
        utilsObject.printDebugLog(TAG, "onStopTrackingTouch()");

        int id = seekBar.getId();
        if (id == R.id.lightning360_seekbar_expand) {
            fragmentManager.setDraggingInProgress(false);
            // snap the progress to the nearest multiple of 50
            int myprogress = (effectsControllerFragment.mLightning360ExpandedSeekBar.getProgress()
                    + 25) / 50;
            effectsControllerFragment.mLightning360ExpandedSeekBar.setProgress(myprogress * 50);

            // The initial progress is updated too, so the snapped value becomes the slider's new
            // baseline.
            effectsControllerFragment.mLightning360ExpandedSeekBar.setInitialProgress(myprogress * 50);
            // Reads the seekBar argument, which for this id is expected to be the slider just
            // snapped. Example: a drag to 137 snaps to 150, and (150 + 25) / 50 = 3. Step 3 is
            // then mapped to the strength passed on.
            int progressValue = (seekBar.getProgress() + 25) / 50;
            int mappedProgress = utilsObject.mapBlurValueFrom7to100(progressValue);
            mParentActivity.setLightingStrengthValues(mappedProgress);
        }
    }

    /**
     * Rebuilds the effect list from scratch on each call, one entry per menu slot, marks the entry
     * whose effect id equals clickedEffects as selected, then refreshes the shared adapter.
     */
    public void prepareEffectsListData(int clickedEffects, boolean isFirstLaunch) {
        Utils.printDebugLog(TAG, "prepareEffectsListDataDualBokeh:" + clickedEffects);
        Log.i(TAG, "isFirstLaunch : " + isFirstLaunch);
        effectsControllerFragment.mEffectsListMetaData = new ArrayList<EffectTypeMetaInfo>();
        int[] iconImagesArray;
        int[] selectedImagesArray;

        // Lighting support changes only the icon sets; names always come from
        // list_of_effects_array.
        if (fragmentManager.isLightingSupports() == 1) {
            iconImagesArray = IConstants.lightingImages;
            selectedImagesArray = IConstants.selectedLightingImages;
        } else {
            iconImagesArray = IConstants.effectImages;
            selectedImagesArray = IConstants.selectedEffectImages;
        }

        EffectMenu mEffectmenu = fragmentManager.getmEffectmenu();

        int maxItems = mEffectmenu.getMaxItems();
        final String listOfEffects[] = mParentActivity.getResources().getStringArray(R.array.list_of_effects_array);
        int positionCount = 0;


        for (int i = 0; i < maxItems; i++) {

            // positionCount grows once per slot, so it always equals i. ARTBOKEH_POSITION is set
            // only when art bokeh is supported, and then to the slot the menu reports for effect
            // 7.
            if (i == mEffectmenu.getEffectPosition(7) && fragmentManager.isArtbokehSupports() == 1) {
                effectsControllerFragment.ARTBOKEH_POSITION = positionCount;
            }



            EffectTypeMetaInfo mEffectsTypeMetaInfo = new EffectTypeMetaInfo();
            int effectType = mEffectmenu.getEffect(i);
            mEffectsTypeMetaInfo.setEffectID(effectType);
            // The name and icon arrays are indexed by the effect's position in effectIDs_All, so
            // all of them must stay parallel to it. An id with no match keeps the model's default
            // name and images, and for a repeated id the last match wins.
            for (int j = 0; j < IConstants.effectIDs_All.length; j++) {

                if (IConstants.effectIDs_All[j] == effectType) {
                    mEffectsTypeMetaInfo.setEffectName(listOfEffects[j]);
                    mEffectsTypeMetaInfo.setImageId(iconImagesArray[j]);
                    mEffectsTypeMetaInfo.setSelectedImageId(selectedImagesArray[j]);
                }


            }

            // If no slot matches, nothing is marked selected, and the titles and selected
            // positions keep their earlier values. If several slots match, the last one sets them.
            if (clickedEffects == mEffectmenu.getEffect(i)) {
                effectsControllerFragment.setPreviouslyClickedPosition(positionCount);
                String effectName = mEffectsTypeMetaInfo.getEffectName();
                effectsControllerFragment.mCentreFocusTitleTV.setText(effectName);
                effectsControllerFragment.mCentreFocusTitleTVLandscape.setText(effectName);
                effectsControllerFragment.mCentreFocusTitleTVForQ2AndTab.setText(effectName);
                mParentActivity.setSelectedEffectIndex(i);
                Utils.printDebugLog(TAG, "prepareEffectsListDataDualBokeh:" + "");
                effectsControllerFragment.mEffectsListRV.mSelectedEffectPosition = i ;
                effectsControllerFragment.mEffectsListRVLandscape.mSelectedEffectPosition = i ;

                mEffectsTypeMetaInfo.setItemSelected(true);
            } else {
                mEffectsTypeMetaInfo.setItemSelected(false);
            }

            effectsControllerFragment.mEffectsListMetaData.add(mEffectsTypeMetaInfo);
            positionCount++;

        }
        Log.i(TAG, "ARTBOKEH_POSITION " + effectsControllerFragment.ARTBOKEH_POSITION);
        Utils.printDebugLog(TAG, "prepareEffectsListData() mPreviouslyClickedPosition::" + effectsControllerFragment.getPreviouslyClickedPosition());
        // On first launch the lists only scroll to the selected slot; on later calls
        // setCurrentEffect selects it with its true flag.
        if (isFirstLaunch) {
            Log.i(TAG, "scrollToPosition : " + effectsControllerFragment.mEffectsListRV.mSelectedEffectPosition);
            effectsControllerFragment.mEffectsListRV.scrollToPosition(effectsControllerFragment.mEffectsListRV.mSelectedEffectPosition);
            effectsControllerFragment.mEffectsListRVLandscape.scrollToPosition(effectsControllerFragment.mEffectsListRVLandscape.mSelectedEffectPosition);

            }
         else {
            Log.i(TAG, "setCurrentEffect : " + effectsControllerFragment.mEffectsListRV.mSelectedEffectPosition);

                effectsControllerFragment.mEffectsListRV.setCurrentEffect(effectsControllerFragment.mEffectsListRV.mSelectedEffectPosition, true);
                effectsControllerFragment.mEffectsListRVLandscape.setCurrentEffect(effectsControllerFragment.mEffectsListRVLandscape.mSelectedEffectPosition, true);

        }
        effectsControllerFragment.getEffectsListAdapter().refreshAdapter(effectsControllerFragment.mEffectsListMetaData);

    }

    /**
     * Listeners are removed before cancel so cancel() cannot fire their cancel or end callbacks.
     * Setting the field to null makes repeated calls harmless.
     */
    public void removeLightingAnimation() {
        if (null != lightingAnimation) {
            lightingAnimation.removeAllListeners();
            lightingAnimation.cancel();
            lightingAnimation = null;
        }
    }

    /**
     * Scales both axes from startScale to endScale around the view's center. This is a view
     * Animation, so it changes how the view is drawn but not its layout bounds. Starting a new one
     * replaces any scale already running.
     */
    public void scaleView(View v, float startScale, float endScale, int duration) {
        Animation anim = new ScaleAnimation(startScale, endScale, startScale, endScale,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setFillAfter(true); // Needed to keep the result of the animation
        anim.setDuration(duration);
        v.startAnimation(anim);
    }

    /**
     * Flips the dump flag held by DebugUtils and sets the label color to match, red for on and
     * white for off.
     */
    public void scdump(TextView mDumpTV) {
        DebugUtils debugutils = new DebugUtils();
        if (debugutils.checkSCDUMP()) {
            debugutils.offSCDUMP();
            mDumpTV.setTextColor(Color.WHITE);
        } else {
            debugutils.onSCDUMP();
            mDumpTV.setTextColor(Color.RED);
        }

    }

    /**
     * Logs an analytics event, then closes the activity through finishActivity.
     */
    public void setCancelClickListener() {

        Utils.printDebugLog(TAG, "onClick() cancel_tv");
        SamsungAnalyticsLogUtil.insertSALog("316", "4068");
        mParentActivity.finishActivity();
    }


    /**
     * In dual-engine debug mode the dump input is the cover bitmap; otherwise it is the processed
     * bitmap. mDOFEngine and its focus-shot parameters must be non-null.
     */
    public void setDebugDumpClicklListener() {
        Utils.printDebugLog(TAG, "onClick() dump_tv");
        DebugDump debugDump = new DebugDump();
        Bitmap input = null;
        if (DualBokehEngine.mDOFEngine.mFocusShotDOF.runDOFParam.isDebugMode) {
            input = mParentActivity.getCoverBitmap();
        } else {
            input = mParentActivity.getProcessBitmap();
        }
        debugDump.debugDump(mParentActivity, DualBokehEngine.mDOFEngine, null, true, input);
    }

    /**
     * Saves every dual-engine debug output through DebugSaveALL; it returns no bitmap.
     */
    public void setDebugSaveAllCLickListener() {
        Utils.printDebugLog(TAG, "onClick() save_all");
        DebugSaveALL debugSaveALL = new DebugSaveALL();
        debugSaveALL.debugSaveALL(mParentActivity, DualBokehEngine.mSEFdataDual, DualBokehEngine.mDOFEngine);
    }

    /**
     * Single-engine depth view, replacing the cover bitmap like the other single debug actions.
     */
    public void setDepth_TvClickListener() {
        DebugDepthS debugDepthS = new DebugDepthS();
        mParentActivity.setCoverBitmap(debugDepthS.debugDepth(mParentActivity, SingleBokehEngine.mSEFdataSingle, SingleBokehEngine.mSIOFEngine, true));
        mParentActivity.mHandler.sendEmptyMessage(5);

    }

    /**
     * Stores a listener with empty callbacks on the activity's controller reference. It is
     * registered only if the field reached through effectsControllerFragment is non-null, which
     * happens when both references point to the same fragment. A null Handler delivers callbacks
     * on the calling thread's looper.
     */
    public void setDisplayManagerListener() {
        mParentActivity.mEffectsControlFragment.displayListener = new DisplayManager.DisplayListener() {

            @Override
            public void onDisplayAdded(int arg0) {

            }

            @Override
            public void onDisplayChanged(int arg0) {

            }

            @Override
            public void onDisplayRemoved(int arg0) {

            }
        };
        if (effectsControllerFragment.displayListener != null) {
            DisplayManager dm = (DisplayManager) mParentActivity.getSystemService(Context.DISPLAY_SERVICE);
            dm.registerDisplayListener(effectsControllerFragment.displayListener, null);
        } else {
            Log.d(TAG, "Display listener is null");
        }
    }

    /**
     * Single-engine dump: the dual engine argument is null, the flag is false, and the input is
     * the cover bitmap.
     */
    public void setDumpS_tvClickListener() {
        DebugDump debugDump = new DebugDump();
        debugDump.debugDump(mParentActivity, null, SingleBokehEngine.mSIOFEngine, false, mParentActivity.getCoverBitmap());
    }

    /**
     * Must be called before any method that touches controller views.
     */
    public void setEffectControlFragment(EffectsControllerFragment effectsControllerFragment) {
        this.effectsControllerFragment = effectsControllerFragment;
    }

    /**
     * Dual-engine secondary input view, built from the current cover bitmap, which it then
     * replaces.
     */
    public void setInput2_tvClickListener() {
        Utils.printDebugLog(TAG, "onClick() input2_tv");
        DebugSub debugSub = new DebugSub();
        mParentActivity.setCoverBitmap(debugSub.debugSub(mParentActivity, DualBokehEngine.mSEFdataDual, DualBokehEngine.mDOFEngine, mParentActivity.getCoverBitmap()));
        mParentActivity.mHandler.sendEmptyMessage(5);

    }

    /**
     * Single-engine input view; it reads the engine's face parameters, so mSIOFEngine must be
     * non-null.
     */
    public void setInputS_TvClickListener() {
        DebugInputS debugInputS = new DebugInputS();
        mParentActivity.setCoverBitmap(debugInputS.debugInput(mParentActivity, SingleBokehEngine.mSEFdataSingle, SingleBokehEngine.mSIOFEngine, SingleBokehEngine.mSIOFEngine.mPLightingFaceParam));
        mParentActivity.mHandler.sendEmptyMessage(5);

    }

    /**
     * Single-engine matting view, handled like the other bitmap-replacing debug actions.
     */
    public void setMatting_TvClickListener() {
        DebugMattingS debugMattingS = new DebugMattingS();
        mParentActivity.setCoverBitmap(debugMattingS.debugMatting(mParentActivity, SingleBokehEngine.mSEFdataSingle, SingleBokehEngine.mSIOFEngine, true));
        mParentActivity.mHandler.sendEmptyMessage(5);



    }

    /**
     * Single-engine meta info; it leaves the cover bitmap unchanged.
     */
    public void setMeta_tvClickListener() {
        DebugMetaInfoS debugMetaInfoS = new DebugMetaInfoS();
        debugMetaInfoS.debugMetaInfo(mParentActivity, SingleBokehEngine.mSEFdataSingle, SingleBokehEngine.mSIOFEngine);
    }

    /**
     * Single-engine segmentation view, replacing the cover bitmap and sending the handler message.
     */
    public void setSeg_TvClickListener() {
        DebugSegS debugSegS = new DebugSegS();
        mParentActivity.setCoverBitmap(debugSegS.debugSeg(mParentActivity, SingleBokehEngine.mSEFdataSingle, SingleBokehEngine.mSIOFEngine, true ));
        mParentActivity.mHandler.sendEmptyMessage(5);

    }

    /**
     * Does the reverse of hideSlider without its visibility check: view fades out over 100 ms, and
     * viewToAnimate fades in from 0 over 350 ms.
     */
    public void showSlider(View view, View viewToAnimate) {
        view.animate().withLayer().alpha(0.0f).setDuration(DURATION_100).start();
        view.setVisibility(View.INVISIBLE);
        viewToAnimate.setAlpha(0.0f);
        viewToAnimate.animate().withLayer().alpha(1.0f).setDuration(DURATION_NORMAL).start();
        viewToAnimate.setVisibility(View.VISIBLE);
    }

    /**
     * myprogress is an index into number_array_english and must lie within that array. The same
     * text goes to the portrait and landscape blur labels.
     */
    public void updateBlurValueText(int myprogress) {
        Log.i(TAG, "updateBlurValueText");
        Utils.printDebugLog(TAG, "updateBlurValueText():progressValue:" + myprogress);
        String progressList[] = mParentActivity.getResources().getStringArray(R.array.number_array_english);
        effectsControllerFragment.mBGBlurValueTV.setText(progressList[myprogress]);
        effectsControllerFragment.mBGBlurValueTVLandscape.setText(progressList[myprogress]);

    }

    /**
     * Marks the circle as placed, then shifts the drag circle from where it is by a distance
     * derived from the engine's light direction. The dual engine reads core_info, giving 0 when it
     * is null, and sets bAutoLight from the 1000 check. The single engine reads its parameters and
     * clears bAutoLight only when neither direction is 1000. With neither engine, both directions
     * stay 0.
     */
    public void updatePositionDraggableCircle() {
        effectsControllerFragment.isCircleMovedManually = true;
        int lighting_x = 0, lighting_y = 0;

        if (mParentActivity.isDualBokeh && DualBokehEngine.mDOFEngine != null && DualBokehEngine.mDOFEngine.mPLightRunParam != null ) {
            int n360LightingDirectionH = 0;
            int n360LightingDirectionV = 0;

            if (DualBokehEngine.mDOFEngine.core_info != null) {
                n360LightingDirectionH = DualBokehEngine.mDOFEngine.core_info.n360LightingDirectionH;
                n360LightingDirectionV = DualBokehEngine.mDOFEngine.core_info.n360LightingDirectionV;
            }


            Log.d(TAG, "n360LightingDirection dualbokeh " + n360LightingDirectionH + " " + n360LightingDirectionV);
            if (n360LightingDirectionH == 1000 || n360LightingDirectionV == 1000) {
                DualBokehEngine.mDOFEngine.mPLightRunParam.bAutoLight = true;
                n360LightingDirectionH = DualBokehEngine.mDOFEngine.core_info.n360LightingDirectionH;
                n360LightingDirectionV = DualBokehEngine.mDOFEngine.core_info.n360LightingDirectionV;
            } else {
                DualBokehEngine.mDOFEngine.mPLightRunParam.bAutoLight = false;
            }

            lighting_x = n360LightingDirectionH;
            lighting_y = n360LightingDirectionV;
        }else if(mParentActivity.isSingleBokeh && SingleBokehEngine.mSIOFEngine != null && SingleBokehEngine.mSIOFEngine.mPLightRunParam != null ) {
            int lightDirectionH = 0;
            int lightDirectionV = 0;

            lightDirectionH = SingleBokehEngine.mSIOFEngine.mFocusShotSIOF.dofParam.lightDirectionH;
            lightDirectionV = SingleBokehEngine.mSIOFEngine.mFocusShotSIOF.dofParam.lightDirectionV;
            Log.d(TAG, "n360LightingDirection single Bokeh " + lightDirectionH + " " + lightDirectionV);
           if (lightDirectionH == 1000 || lightDirectionV == 1000) {
            lightDirectionH = SingleBokehEngine.mSIOFEngine.mFocusShotSIOF.dofParam.lightDirectionH;
            lightDirectionV = SingleBokehEngine.mSIOFEngine.mFocusShotSIOF.dofParam.lightDirectionV;
            }else{
            Log.d(TAG, "initial position singleBokeh by metainfo " + lightDirectionH + " " + lightDirectionV);
            SingleBokehEngine.mSIOFEngine.mPLightRunParam.bAutoLight = false;
            }

            lighting_x = lightDirectionH;
            lighting_y = lightDirectionV;
        }

        // Each unit of direction moves the circle 4 px. An x of exactly -90 is first moved to -85.
        int ratioWidth = 4;
        if (lighting_x == -90) {
            lighting_x = lighting_x + 5;
        }

        // The half-width correction points back toward the origin. Example: x = 30 with a 60 px
        // circle gives 120 - 30 = 90 px, and x = -85 gives -340 + 30 = -310 px. A value of 0 takes
        // the else branch and moves +30 px.
        if (lighting_x > 0) {
            effectsControllerFragment.dragCircle.animate().
                    translationXBy((lighting_x * ratioWidth) -
                            (effectsControllerFragment.dragCircle.getWidth() / 2.0f)).
                    setDuration(0).start();
        } else {
            effectsControllerFragment.dragCircle.animate().
                    translationXBy((lighting_x * ratioWidth) +
                            (effectsControllerFragment.dragCircle.getWidth() / 2.0f)).
                    setDuration(0).start();
        }

        // The vertical shift follows the same rule and also uses the circle's width. Both shifts
        // use translation*By, which adds to the current translation, so calling again would move
        // the circle further.
        if (lighting_y > 0) {
            effectsControllerFragment.dragCircle.animate().
                    translationYBy((lighting_y * ratioWidth) -
                            (effectsControllerFragment.dragCircle.getWidth() / 2.0f)).
                    setDuration(0).start();
        } else {
            effectsControllerFragment.dragCircle.animate().
                    translationYBy((lighting_y * ratioWidth) +
                            (effectsControllerFragment.dragCircle.getWidth() / 2.0f)).
                    setDuration(0).start();
        }

    }
}
