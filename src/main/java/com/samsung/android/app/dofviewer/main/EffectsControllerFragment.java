/*
 * Runs the on-screen controls of a bokeh effect editor: a scrolling effect list, an art-bokeh
 * sub-effect list, a strength dialer, an expandable lighting seekbar with a draggable face circle,
 * Apply/Cancel/More buttons and debug dump views. onCreateView inflates one of two layouts and
 * initUI finds and wires the views. The parent activity then calls
 * prepareInitialDataSetupDualBokeh or prepareInitialDataSetupSingleBokeh with engine values, which
 * sync the dialers and build the lists. User input from list clicks, dialer scrolls and seekbar
 * drags is passed to fragmentManager, which updates the preview. Layout callbacks for table-top,
 * book mode, resolution and configuration changes re-place the views; the flags isTableMode and
 * mIsArtbokehSelected and the countDownTimer reference decide what is visible.
 */
package com.samsung.android.app.dofviewer.main;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.hardware.display.DisplayManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.DisplayCutout;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.samsung.android.app.dofviewer.R;
import com.samsung.android.app.dofviewer.engine.DOFEngine;
import com.samsung.android.app.dofviewer.util.CountDownTimerHelper;
import com.samsung.android.app.dofviewer.util.DrawFaceCircle;
import com.samsung.android.app.dofviewer.util.OnCircleDragTouchListener;
import com.samsung.android.app.livefocusviewercommonlib.interfaces.IRecyclerViewItemClickListener;
import com.samsung.android.app.livefocusviewercommonlib.model.EffectTypeMetaInfo;
import com.samsung.android.app.livefocusviewercommonlib.ui.AnimImageView;
import com.samsung.android.app.livefocusviewercommonlib.utils.Utils;
import com.samsung.android.app.siofviewer.engine.SIOFEngine;

import java.util.ArrayList;

/**
 * One instance holds both the portrait and the landscape copy of most controls (two effect lists,
 * two dialers, two art-bokeh lists) and keeps them in step. Which copy is visible depends mainly
 * on isLandscapeLayout plus the table-mode and book-mode flags. The fragment is its own listener
 * for clicks, the lighting seekbar, both dialers, list selection and layout-state callbacks, so
 * all of those entry points end up in the methods below.
 */
public class EffectsControllerFragment extends ViewHelperEffectFragment
        implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, BokehEffectList.ListEventListener,
        CustomAnimationListener.IOnLightingButtonClickListener, OnResolutionChangeListener,
        IOnLayoutStateCallbackListener, DialerScrollListener {

    private static final String TAG = "DOFV_EffectsControllerFrag";

    // Duration after which the 360 button is hidden if the user does not touch the screen
    private static final long HIDE_BUTTON_TIME = 4000;

    private static final int MSG_ADJUST_BLUR = 1;
    private static final int MSG_ADJUST_RELIGHT = 4;
    private static final int SLIDER_FULL_BACKGROUND_PROGRESS = 1;
    /**
     * -1 means no effect item has been clicked yet. onEffectItemClicked compares against it to
     * skip repeat clicks, and on its relighting path uses it as an index into
     * mEffectsListMetaData, so it must hold a valid index by the time that path runs.
     */
    private int mPreviouslyClickedPosition = -1;
    public ImageView imgYellowCircleLand;
    /**
     * Indexed by list position in onEffectItemClicked to get the effect id and name, so it must be
     * populated and aligned with the effect list's positions before the first item click arrives.
     */
    public ArrayList<EffectTypeMetaInfo> mEffectsListMetaData;
    public Dialer mDialer;
    /**
     * Null whenever no hide timer is pending. The parent touch listener, onTouchEvent, the drag
     * listener, onEffectItemClicked, resetCountDownTimer and onConfigurationChanged all test it
     * for null to decide whether the face circle is currently shown on a timeout.
     */
    public CountDownTimer countDownTimer;
    /**
     * onDestroy unregisters this listener from the DisplayManager and clears it, but only when it
     * is non-null.
     */
    public DisplayManager.DisplayListener displayListener;
    public Guideline relightGuideLineEnd;
    public Guideline relightGuideLineStart;
    public BokehEffectList mEffectsListRVLandscape;
    public TextView mSeekbarTitleTV;
    public TextView mBGBlurValueTV;
    public TextView mSeekbarTitleTVLandscape;
    public TextView mFocusAreaHintTV;
    public LottieAnimationView mLighting360SeekBarImage;
    public TextView mCentreFocusTitleTV;
    public TextView mCentreFocusTitleTVForQ2AndTab;
    public TextView mBGBlurValueTVLandscape;
    public TextView mApplyEffectTV_land;
    public TextView mCancelEffectTV_land;
    public TextView mDumpTV;

    public TextView mCentreFocusTitleTVLandscape;
    public TextView mRelightingCircleHintText;
    public BokehEffectList mEffectsListRV;
    public Dialer mDialerLand;
    private View rotateBlurBackgroundView;
    public View mBlurView;
    private ImageView moreButtonLand;
    private View mBlurSeekbarLand;
    public ConstraintLayout mLighteningSeekbarLayout;
    private View mActionBarLayout;
    private View parentView;
    public View dragCircle;
    View faceCircle;

    private ImageView imgYellowCircle;
    private Group mSeekbarGroup;

    public DrawFaceCircle drawFaceCircle;
    public UtilsHelper mUtilsHelper;
    private Guideline lightningGuideline;
    ExpandableVerticalSeekBar mLightning360ExpandedSeekBar;
    private BokehEffectListAdapter mEffectsListAdapter;
    private RecyclerView mArtbokehEffectsListRV;
    private Group mParentRecyclerViewGroup;
    private Group mParentRecyclerViewGroupLand;
    private ArtbokehListRVAdapter mArtbokehListAdapter;
    private ArrayList<EffectTypeMetaInfo> mArtbokehListMetaData;
    private Group mArtbokehEffectsListGroup;
    /**
     * True while the art-bokeh sub-list takes the place of the strength slider. Every visibility
     * method below shows either the slider/dialer or the art list according to this flag, never
     * both in the same layout.
     */
    private boolean mIsArtbokehSelected = false;
    private ImageView mArtCloseIconLandscape;
    /**
     * Holds an art-bokeh effect id, not a list position. It stays -1 until
     * prepareInitialDataSetupDualBokeh copies the image's sub-effect from the manager, and it
     * decides which item is marked selected when the art list is built, shown or clicked.
     */
    int mCurrentSelectedArtBokehEffect = -1;
    /**
     * List position of the art-bokeh entry in the main effect list. It is public and assigned from
     * outside this class. While it is -1 no real position (always 0 or more) can equal it, so
     * onEffectItemClicked never opens the art list.
     */
    public int ARTBOKEH_POSITION = -1;
    private RecyclerView mArtbokehEffectsListRVLandscape;
    private View mArtCloseIcon;
    private Layer mArtBokehEffectsListParentLandscape;
    /**
     * When true, the next effect click restores the previously applied strength instead of keeping
     * the lighting value; onEffectItemClicked reads it and clears it.
     */
    private boolean mIsRelighting = false;
    private ConstraintLayout mRotateLayoutLandscape;
    private Group mImageCircleGroup;
    private TextView mInput1TV;
    private TextView mInput2TV;
    private TextView mDepthTV;
    private TextView mGlassTV;
    private TextView mBodyDepthTV;
    private TextView mFinalDepthTV;
    private TextView mSaveAllTV;
    private TextView mMetaInfoTV;
    private TextView mCoreInfoTV;
    private TextView mInputTV;
    private TextView mSegTV;
    public TextView mDepthSTV;
    private TextView mMattingTV;
    private TextView mMetaTV;
    private TextView mDumpSTV;
    private TextView mFocusAreaHintTVLand;
    /**
     * Set once the user drags the face circle, so the circle position came from the user and not
     * from face placement.
     */
    public boolean isCircleMovedManually = false;
    /**
     * Counts how often the relighting hint has been shown in this fragment instance; onExpand
     * shows the hint only while the count is below 3.
     */
    private int mRelightingCircleHintTextCount = 0;
    /**
     * Bottom edge of the window's visible display frame, recorded once during single-bokeh setup.
     */
    private int visibleFrameBottominit;
    /**
     * Set when a non-lighting effect is chosen while the lighting seekbar was still animating, and
     * cleared the next time a lighting-capable effect is chosen.
     */
    private boolean mEffectIsChanged = false;
    /**
     * Posture flags written by the layout-state callbacks (isTableModeEnable, isBookModeEnable)
     * and by moveUIForTableTop/moveUIForNormalMode; isLandscapeLayout and most visibility code
     * branch on them.
     */
    boolean isTableMode = false;
    private boolean isBookModeEnable = false;
    /**
     * Current effect strength on the dialer's scale, as produced by mapBlurValueFrom100to7 or
     * reported by the dialer. dialerSetEffectStrengthValue pushes this single value into both
     * dialers, so any change must be stored here first.
     */
    private int mEffectStrengthValue = 0;
    /**
     * Stays false until the first dialer scroll event. Nothing in this class sets it back to
     * false, so once the user has scrolled, every later onScrollChanged is forwarded.
     */
    private boolean mDialerScrolled = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Both helpers are created before anything else because initUI and every method it calls
        // go through mUtilsHelper and fragmentManager.
        mUtilsHelper = new UtilsHelper();
        fragmentManager = new EffectControllerManager();
        // When the helper reports -1 for the secondary display fold, both posture flags are forced
        // to false, so the first layout pass treats the screen as normal mode.
        if(getParentActivity()!=null&&-1 == mUtilsHelper.getValueOfSecondaryDisplayFold()){
            isTableMode = false;
            isBookModeEnable = false;
        }
        // Registering here lets the activity's layout-state callback reach isTableModeEnable,
        // isBookModeEnable, moveUIForTableTop and the other IOnLayoutStateCallbackListener methods
        // of this fragment.
        if (getParentActivity() != null && getParentActivity().getLayoutStateChangeCallback() != null) {
            getParentActivity().getLayoutStateChangeCallback().setLayoutStateCallbackListener(this);
        }
        if (getParentActivity() != null) {

            getParentActivity().checkIfSelectedEffectSupportedByDevice();

            // The tab layout is used for the Q2 design and the phone layout otherwise. Code below
            // checks shouldHaveQ2Design again wherever the two layouts differ; mDialer, for
            // example, is null-checked everywhere while mDialerLand is not.
            if (mUtilsHelper.shouldHaveQ2Design(getParentActivity())) {
                parentView = inflater.inflate(R.layout.effects_controller_fragment_tab, container, false);
            } else {
                parentView = inflater.inflate(R.layout.effects_controller_fragment_phone, container, false);
            }


            setEffectControlFragment(this);
        }
        mUtilsHelper.printDebugLog(TAG, "onCreateView()");
        // initUI needs parentView, which is inflated only in the branch above where the parent
        // activity exists. The insets listener is set afterwards because applyWindowInsets reads
        // mDialerLand and other views that initUI looks up, and the log line reads the seekbar
        // created in initViewIDs.
        initUI(parentView);
        setDisplayManagerListener();
        setApplyWindowInsetsListener();
        Utils.printDebugLog(TAG, " newConfig" + mLightning360ExpandedSeekBar.getMaxHeight());
        Utils.printInfoLog(TAG, "device name" + mUtilsHelper.getDeviceName());

        return parentView;
    }


    /**
     * Disables Apply and Cancel and freezes layout on both effect lists before saveAsJpeg, so no
     * further effect change or cancel can start while the save runs. Nothing in this method turns
     * them back on.
     */
    private void applyButtonClickListener() {

        mUtilsHelper.printDebugLog(TAG, "onClick() apply_tv::");

        // Logging for Usage Reporting
        mUtilsHelper.samsungAnalyticsLogLiveFocusViewerMain();

        // Prevent repeated clicks while the image is being saved
        mApplyEffectTV_land.setClickable(false);
        mCancelEffectTV_land.setClickable(false);

        mEffectsListRV.suppressLayout(true);
        mEffectsListRVLandscape.suppressLayout(true);

        getParentActivity().saveAsJpeg(false);

    }




    /**
     * Static entry point that forwards to the private method of the given instance. It needs a
     * fragment whose views were already set up by onCreateView; the other static wrappers below
     * follow the same pattern.
     */
    public static void reselectEffectLists(EffectsControllerFragment effectsControllerFragment) {
        effectsControllerFragment.reselectCurrentEffects();
    }

    /**
     * Pushes mEffectStrengthValue into the landscape dialer and, when the layout has one, the
     * portrait dialer, both as stored value and as scroll position, so the two dialers always show
     * the same strength. The fragment's own onScrollChanged forwards values to the engine only
     * after mDialerScrolled is set by a real scroll event.
     */
    private void dialerSetEffectStrengthValue(){
        mDialerLand.setValue(mEffectStrengthValue);
        mDialerLand.onScrollChanged(mEffectStrengthValue);
        if(mDialer!=null){
            mDialer.setValue(mEffectStrengthValue);
            mDialer.onScrollChanged(mEffectStrengthValue);
        }

    }

    public static void reselectLandscapeEffect(EffectsControllerFragment effectsControllerFragment) {
        effectsControllerFragment.reselectLandscapeEffectList();

    }

    /**
     * Re-applies the landscape list's current selection with animation so it is centred again
     * after a layout change. The null check covers calls made after onDestroy has cleared the
     * list.
     */
    private void reselectLandscapeEffectList() {
        if (mEffectsListRVLandscape != null) {
            mEffectsListRVLandscape.setCurrentEffect(mEffectsListRVLandscape.mSelectedEffectPosition, true);
        }

    }

    public static void hideFocusAreaHintTimeout(EffectsControllerFragment effectsControllerFragment) {
        effectsControllerFragment.hideFocusAreaHint();
    }

    /**
     * Same re-selection for both lists, each using its own stored mSelectedEffectPosition, since
     * the two lists can be scrolled independently.
     */
    private void reselectCurrentEffects() {
        if (mEffectsListRV != null) {
            mEffectsListRV.setCurrentEffect(mEffectsListRV.mSelectedEffectPosition, true);
        }
        if (mEffectsListRVLandscape != null) {
            mEffectsListRVLandscape.setCurrentEffect(mEffectsListRVLandscape.mSelectedEffectPosition, true);
        }

    }

    public static void hideRelightingHintTimeout(EffectsControllerFragment effectsControllerFragment) {
        effectsControllerFragment.hideRelightingHint();
    }

    public static void moveCircleToFaceAfterReset(EffectsControllerFragment effectsControllerFragment) {
        effectsControllerFragment.moveCircleToFace();
    }

    /**
     * Runs only when art bokeh is supported and is the current effect. In landscape either the art
     * list layer or the blur dialer layer is shown according to mIsArtbokehSelected, while the
     * portrait art group is always hidden here. The rotate background becomes INVISIBLE rather
     * than GONE, so it keeps its space.
     */
    private void handleArtBokehUI() {
        if (fragmentManager.isArtbokehSupports() == mUtilsHelper.getValueOfSupportsArtBokeh()) {
            if (fragmentManager.getCurrentSelectedEffect() == mUtilsHelper.selectedEffectArtBokeh()) {
                mArtBokehEffectsListParentLandscape.setVisibility(mIsArtbokehSelected ? View.VISIBLE : View.GONE);
                mArtbokehEffectsListGroup.setVisibility(View.GONE);
                mBlurSeekbarLand.setVisibility(mIsArtbokehSelected ? View.GONE : View.VISIBLE);
                if (rotateBlurBackgroundView != null) {
                    rotateBlurBackgroundView.setVisibility(mIsArtbokehSelected ? View.INVISIBLE : View.VISIBLE);
                }
            }
        }
    }

    /**
     * Dual-bokeh variant. When effects are supported it builds the effect list and, if art bokeh
     * is supported, the art list too; unlike the single variant it does not retitle the slider to
     * intensity. Without effect support only the blur titles are set.
     */
    private void handleEffectUIDual() {

        int currentSelectedEffect = fragmentManager.getCurrentSelectedEffect();

        if (fragmentManager.isSupportsForEffects()) {
            initEffectsListRV();
            prepareEffectsListData(currentSelectedEffect,true);
            if (fragmentManager.isArtbokehSupports() == mUtilsHelper.getValueOfSupportsArtBokeh()) {
                prepareArtbokehListData();
                initArtbokehEffectsListRVPortrait();
            }
        } else {
            // Effects are not supported, only blur is available
            mSeekbarTitleTV.setText(R.string.blur);
            mSeekbarTitleTVLandscape.setText(R.string.blur);
        }
        setDebugDeviceVisibility();
        // Only these five effect types use lighting, and only when the manager reports lighting
        // support as 1. updateLightingParams and both initial-setup methods use the same test to
        // show or hide mLighteningSeekbarLayout.
        if (fragmentManager.isLightingSupports() == 1
                && (currentSelectedEffect == mUtilsHelper.getValueOfEffectStudioLight()
                || currentSelectedEffect == mUtilsHelper.getValueOfEffectColorPicker()
                || currentSelectedEffect == mUtilsHelper.getValueOfEffectHighKey()
                || currentSelectedEffect == mUtilsHelper.getValueOfEffectLowKey()
                || currentSelectedEffect == mUtilsHelper.getValueOfEffectColorPop())) {
            mLighteningSeekbarLayout.setVisibility(View.VISIBLE);
        }
        Rect r = new Rect();
        View rootView = getParentActivity().getWindow().getDecorView();
        rootView.getWindowVisibleDisplayFrame(r);

    }

    /**
     * Single-bokeh variant: with effect support the slider is titled intensity and both lists are
     * built, otherwise the slider is titled blur. The art list is set up only when art bokeh is
     * supported.
     */
    private void handleEffectUISingle() {
        if (fragmentManager.isSupportsForEffects()) {         // LiveFocus Effects
            mSeekbarTitleTV.setText(R.string.intensity);
            mSeekbarTitleTVLandscape.setText(R.string.intensity);
            initEffectsListRV();
            prepareEffectsListData(fragmentManager.getCurrentSelectedEffect(),true);
            if (fragmentManager.isArtbokehSupports() == mUtilsHelper.getValueOfSupportsArtBokeh()) {
                prepareArtbokehListData();
                initArtbokehEffectsListRVPortrait();
            }
        } else {       // Blur Type effect
            mSeekbarTitleTV.setText(R.string.blur);
            mSeekbarTitleTVLandscape.setText(R.string.blur);
        }
    }
    /**
     * Switches the strength area between the art-bokeh list and the slider/dialer. Showing picks
     * the landscape layer or the portrait group by isLandscapeLayout; hiding restores the dialer
     * in landscape or the seekbar group in portrait. mIsArtbokehSelected is updated in both
     * directions, so later visibility passes keep the same choice.
     */
    private void hideAndShowArtbokehList(boolean shouldShow) {

        mUtilsHelper.printDebugLog(TAG, "hideAndShowArtbokehList() show::" + shouldShow);

        if (shouldShow) {
            if (isLandscapeLayout()) {
                mArtBokehEffectsListParentLandscape.setVisibility(View.VISIBLE);
                mArtbokehEffectsListGroup.setVisibility(View.GONE);
            } else {
                mArtbokehEffectsListGroup.setVisibility(View.VISIBLE);
                mArtBokehEffectsListParentLandscape.setVisibility(View.GONE);
                mSeekbarGroup.setVisibility(View.GONE);
            }

            if (rotateBlurBackgroundView != null) {
                rotateBlurBackgroundView.setVisibility(View.INVISIBLE);
            }

            // Hidden whatever the orientation, so the strength slider never shows next to the art
            // list.
            mBlurSeekbarLand.setVisibility(View.GONE);
            mSeekbarGroup.setVisibility(View.GONE);

            mIsArtbokehSelected = true;

            // Mark only the currently selected art-bokeh effect as selected
            for (int i = 0; i < mArtbokehListMetaData.size(); i++) {
                EffectTypeMetaInfo effectTypeMetaInfo = mArtbokehListMetaData.get(i);
                if (mCurrentSelectedArtBokehEffect == effectTypeMetaInfo.getEffectID()) {
                    effectTypeMetaInfo.setItemSelected(true);
                } else {
                    effectTypeMetaInfo.setItemSelected(false);
                }
            }

            // The selection flags changed in place, so the shared adapter is refreshed;
            // setSpamCountForRecyclerView below refreshes it once more with the same data.
            mArtbokehListAdapter.refreshAdapter(mArtbokehListMetaData);

            setSpamCountForRecyclerView();
        } else {
            mIsArtbokehSelected = false;
            mArtBokehEffectsListParentLandscape.setVisibility(View.GONE);
            mArtbokehEffectsListGroup.setVisibility(View.GONE);
            Utils.printDebugLog(TAG, "dialerSetEffectStrengthValue : hideAndShowArtbokehList");
            // Both dialers get the stored strength before they become visible again, so they show
            // the current value instead of whatever they held while hidden.
            dialerSetEffectStrengthValue();
            if (isLandscapeLayout()) {
                mSeekbarGroup.setVisibility(View.GONE);
                mDialerLand.setVisibility(View.VISIBLE);
                mBlurSeekbarLand.setVisibility(View.VISIBLE);
                if (rotateBlurBackgroundView != null) {
                    rotateBlurBackgroundView.setVisibility(View.VISIBLE);
                }

            } else {

                mSeekbarGroup.setVisibility(View.VISIBLE);
                mBlurSeekbarLand.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows or hides every control except the face circle, for example while the expanded lighting
     * seekbar is in use. It returns early without a parent activity because isLandscapeLayout and
     * the per-mode helpers read activity state.
     */
    private void hideShowAllOtherViews(boolean shouldShow) {

        if (getParentActivity() == null) {
            return;
        }

        Utils.printInfoLog(TAG, " IsPortrait : " + getParentActivity().isPortrait);

        // Set first as the table-top default (visible only for the flip family in table mode); the
        // landscape and normal-mode helpers below then override it with shouldShow.
        if (null != mActionBarLayout) {
            mActionBarLayout.setVisibility((mUtilsHelper.isFlipFamily()
                    && isTableMode) ? View.VISIBLE : View.GONE);
        }

        // Checked in order: landscape layouts (which include fold-family table-top with the Q2
        // design), then normal mode, then flip table-top. In table mode on any other device none
        // of the helpers runs and only Apply/Cancel are toggled.
        if (isLandscapeLayout()) {  // Landscape Mode
            hideShowViewForLandscape(shouldShow);
        }
        // Show and hide the Views for Normal Mode
        else if (!isTableMode) {
            hideShowViewForNormalMode(shouldShow);
        } else if (mUtilsHelper.isFlipFamily() && isTableMode) {    // Table top mode for Flip Family
            hideShowViewForFlipTableMode(shouldShow);
        }
        // Apply and Cancel follow shouldShow in every mode, after the mode-specific helper has
        // run.
        mApplyEffectTV_land.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
        mCancelEffectTV_land.setVisibility(shouldShow ? View.VISIBLE : View.GONE);

    }

    /**
     * In flip table-top the slider shows only when shouldShow is true and the art list is not
     * open. The effect list group is touched only outside portrait, where it can be shown when
     * effects are supported.
     */
    private void hideShowViewForFlipTableMode(boolean shouldShow) {

        mSeekbarGroup.setVisibility(!mIsArtbokehSelected && shouldShow ?
                View.VISIBLE : View.GONE);
        if (mParentRecyclerViewGroup != null && !getParentActivity().isPortrait) {
            mParentRecyclerViewGroup.setVisibility(
                    fragmentManager.isSupportsForEffects() && shouldShow ?
                            View.VISIBLE : View.GONE);
        }
    }

    /**
     * Landscape keeps the portrait seekbar group hidden. The dialer and the landscape art layer
     * are mutually exclusive by mIsArtbokehSelected, and the rotate background follows the dialer.
     * The landscape effect list is shown only outside portrait and with effect support.
     */
    private void hideShowViewForLandscape(boolean shouldShow) {
        if (mActionBarLayout != null) {
            mActionBarLayout.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
        }

        if (mRotateLayoutLandscape != null) {
            mRotateLayoutLandscape.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
        }
        mSeekbarGroup.setVisibility(View.GONE);
        mDialerLand.setVisibility(!mIsArtbokehSelected && shouldShow ? View.VISIBLE : View.GONE);

        if (mArtBokehEffectsListParentLandscape != null) {
            mArtBokehEffectsListParentLandscape.setVisibility(mIsArtbokehSelected && shouldShow ? View.VISIBLE : View.GONE);
        }
        if (mParentRecyclerViewGroupLand != null && !getParentActivity().isPortrait) {
            mParentRecyclerViewGroupLand.setVisibility(
                    fragmentManager.isSupportsForEffects() && shouldShow ?
                            View.VISIBLE : View.GONE);
        }

        if (rotateBlurBackgroundView != null) {
            rotateBlurBackgroundView.setVisibility(!mIsArtbokehSelected && shouldShow ? View.VISIBLE : View.GONE);
        }
    }
    /**
     * Normal mode swaps the portrait seekbar group and the portrait art group by
     * mIsArtbokehSelected; both disappear when shouldShow is false.
     */
    private void hideShowViewForNormalMode(boolean shouldShow) {
        if (mActionBarLayout != null) {
            mActionBarLayout.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
        }
        mSeekbarGroup.setVisibility(!mIsArtbokehSelected && shouldShow ?
                View.VISIBLE : View.GONE);
        mArtbokehEffectsListGroup.setVisibility(mIsArtbokehSelected && shouldShow
                ? View.VISIBLE : View.GONE);
        if (mParentRecyclerViewGroup != null && !getParentActivity().isPortrait) {
            mParentRecyclerViewGroup.setVisibility(
                    fragmentManager.isSupportsForEffects() && shouldShow ?
                            View.VISIBLE : View.GONE);
        }
    }

    public static WindowInsetsCompat dispatchWindowInsets(EffectsControllerFragment effectsControllerFragment, View view,
                                                          WindowInsetsCompat insets) {
        return effectsControllerFragment.applyWindowInsets(view, insets);
    }

    /**
     * Turns stable system insets into left/right margins on the fragment root: with stable insets
     * of left 0 and right 120 px, the margins become 0 and 120. The phone layout also moves the
     * dialer, the landscape art list and the lighting seekbar clear of a display cutout. Every
     * path returns WindowInsetsCompat.CONSUMED.
     */
    private WindowInsetsCompat applyWindowInsets(View v, WindowInsetsCompat insets) {
        Insets displayCutoutInsets = insets.getStableInsets();
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        mlp.leftMargin = displayCutoutInsets.left;
        mlp.rightMargin = displayCutoutInsets.right;
        v.setLayoutParams(mlp);
        if (!mUtilsHelper.shouldHaveQ2Design(getParentActivity())) {

            // SCENARIO: If a display cutout is present, apply its safe insets as margins on the dialer.
            DisplayCutout cutout = mDialerLand.getRootWindowInsets().getDisplayCutout();

            if (null != cutout) {
                Utils.printDebugLog(TAG, " displayCutout is present");

                int rightDisplayCutOut = cutout.getSafeInsetRight();
                RelativeLayout.LayoutParams dialerPram = (RelativeLayout.LayoutParams) mDialerLand.getLayoutParams();
                dialerPram.rightMargin = rightDisplayCutOut;

                // SCENARIO: Keep the lighting seekbar layout clear of the cutout on the left side.
                int leftDisplayCutOut = cutout.getSafeInsetLeft();
                ConstraintLayout.LayoutParams lightseekBarLayoutParam = (ConstraintLayout.LayoutParams) mLighteningSeekbarLayout.getLayoutParams();
                lightseekBarLayoutParam.setMarginStart(leftDisplayCutOut);
                mLighteningSeekbarLayout.setLayoutParams(lightseekBarLayoutParam);

                mDialerLand.setLayoutParams(dialerPram);
                ConstraintLayout.LayoutParams recyclerViewPar = (ConstraintLayout.LayoutParams) mArtbokehEffectsListRVLandscape.getLayoutParams();
                recyclerViewPar.rightMargin = rightDisplayCutOut;
                mArtbokehEffectsListRVLandscape.setLayoutParams(recyclerViewPar);
            }
        } else {
            // For the Q2 design no margins are changed beyond the root's. Any exception from
            // reading the insets is printed and then the insets are consumed as usual.
            try {
                mDialerLand.getRootWindowInsets().getDisplayCutout();
                if (mUtilsHelper.isGTS8U() && getParentActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    return WindowInsetsCompat.CONSUMED;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return WindowInsetsCompat.CONSUMED;
    }

    /**
     * Sizes the strength area from window height, for the Q2 design only. The guidelines take
     * resource fractions chosen by orientation, and the slider, selection circle and lists get a
     * percent of the window equal to seekbar_height divided by window height, so they keep about
     * the same pixel size on any screen.
     */
    private void adjustViewHeight() {
        if (!mUtilsHelper.shouldHaveQ2Design(getContext())) {
            return;
        }
        int orientation;
        int windowHeight;
        windowHeight = mUtilsHelper.getWindowHeight(getParentActivity());
        ConstraintLayout bgSliderLayout;
        // Fold-family table-top uses the landscape slider layer; all other cases use the portrait
        // blur slider layout.
        if (isTableMode && mUtilsHelper.isFoldFamily()) {
            bgSliderLayout = parentView.findViewById(R.id.seekbar_layer_land);
        } else {
            bgSliderLayout = parentView.findViewById(R.id.bg_blur_seekbar_layout);
        }
        ConstraintLayout.LayoutParams bgSliderLayoutParams = (ConstraintLayout.LayoutParams) bgSliderLayout.getLayoutParams();
        orientation = getParentActivity().getResources().getConfiguration().orientation;

        Guideline guideRecyclerViewTop = parentView.findViewById(R.id.guideline_recycler_view_top);

        if (guideRecyclerViewTop != null) {
            // getFraction with base 1 and pbase 1 returns the resource fraction unchanged, which
            // is the 0..1 value setGuidelinePercent expects.
            guideRecyclerViewTop.setGuidelinePercent(
                    orientation == Configuration.ORIENTATION_PORTRAIT ?
                            getParentActivity().getResources().getFraction(R.fraction.effect_list_guideline_port, 1, 1) :
                            getParentActivity().getResources().getFraction(R.fraction.effect_list_guideline_landscape, 1, 1));

            Utils.printInfoLog(TAG, "effectList percentage :"
                    + (getResources().getDimension(R.dimen.seekbar_height) / windowHeight) * 100);
        }


        // SCENARIO: To move Effect Strength (slider layout) in right position by updating guideline
        Guideline guidelineEffectStrengthLayoutTop = parentView.findViewById(R.id.guideline_effect_strength_top);

        if (guidelineEffectStrengthLayoutTop != null) {
            guidelineEffectStrengthLayoutTop.setGuidelinePercent(
                    orientation == Configuration.ORIENTATION_PORTRAIT ?
                            getParentActivity().getResources().getFraction(R.fraction.effect_strength_guideline_port, 1, 1) :
                            getParentActivity().getResources().getFraction(R.fraction.effect_strength_guideline_landscape, 1, 1));
        }

        Guideline guidelineEffectStrengthLayoutBottom = parentView.findViewById(R.id.guideline_effect_strength_bottom);

        if (guidelineEffectStrengthLayoutBottom != null) {
            guidelineEffectStrengthLayoutBottom.setGuidelinePercent(
                    orientation == Configuration.ORIENTATION_PORTRAIT ?
                            getParentActivity().getResources().getFraction(R.fraction.effect_strength_guideline_port_bottom, 1, 1) :
                            getParentActivity().getResources().getFraction(R.fraction.effect_strength_guideline_land_bottom, 1, 1));
        }


        // Example: a seekbar_height of 240 px in a 1600 px window gives a percent of 0.15 for the
        // slider, circle and art list, and the landscape effect list width becomes (int)(0.15 *
        // 1600) = 240 px, matching the slider height.
        if (isTableMode && mUtilsHelper.isFoldFamily()) {
            bgSliderLayoutParams.matchConstraintPercentWidth = (float) getResources().getDimension(R.dimen.seekbar_height) / windowHeight;
            Utils.printDebugLog(TAG, "Seekbar height " + bgSliderLayoutParams.matchConstraintPercentWidth);
            bgSliderLayout.setLayoutParams(bgSliderLayoutParams);
            ConstraintLayout.LayoutParams imgSelectCircleLandParamVector = (ConstraintLayout.LayoutParams) imgYellowCircleLand.getLayoutParams();
            imgSelectCircleLandParamVector.matchConstraintPercentWidth = (float) getResources().getDimension(R.dimen.seekbar_height) / windowHeight;
            ConstraintLayout.LayoutParams artistcRVLandParam = (ConstraintLayout.LayoutParams) mArtbokehEffectsListRVLandscape.getLayoutParams();
            artistcRVLandParam.matchConstraintPercentWidth = (float) getResources().getDimension(R.dimen.seekbar_height) / windowHeight;
            ConstraintLayout.LayoutParams measureEffectListLandParamHeight = (ConstraintLayout.LayoutParams) mEffectsListRVLandscape.getLayoutParams();
            measureEffectListLandParamHeight.width = (int) (bgSliderLayoutParams.matchConstraintPercentWidth * windowHeight);

            mEffectsListRVLandscape.setLayoutParams(measureEffectListLandParamHeight);
        } else {
            ConstraintLayout.LayoutParams imgSelectCircleLandParam = (ConstraintLayout.LayoutParams) imgYellowCircleLand.getLayoutParams();
            imgSelectCircleLandParam.matchConstraintPercentHeight = (float) getResources().getDimension(R.dimen.seekbar_height) / windowHeight;
            ConstraintLayout.LayoutParams imageArtistcRVLandParamHeight = (ConstraintLayout.LayoutParams) mArtbokehEffectsListRV.getLayoutParams();
            imageArtistcRVLandParamHeight.matchConstraintPercentHeight = (float) getResources().getDimension(R.dimen.seekbar_height) / windowHeight;
        }


    }

    /**
     * One adapter serves both the portrait and landscape art lists, so selection changes made
     * through refreshAdapter show in both. The portrait list runs vertical for the Q2 design and
     * horizontal otherwise.
     */
    private void initArtbokehEffectsListRVPortrait() {
        mUtilsHelper.printDebugLog(TAG, "initArtbokehEffectsListRVPortrait()");
        mArtbokehListAdapter = new ArtbokehListRVAdapter(getActivity(), mArtbokehListMetaData, new IRecyclerViewItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                artBokehEffectItemClicked(position);
            }
        });

        LinearLayoutManager linearLayoutManager;

        if (mUtilsHelper.shouldHaveQ2Design(getParentActivity())) {
            linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        } else {
            linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        }

        mArtbokehEffectsListRV.addItemDecoration(mUtilsHelper.getArtisticItemDecoration());
        mArtbokehEffectsListRV.setLayoutManager(linearLayoutManager);
        mArtbokehEffectsListRV.setAdapter(mArtbokehListAdapter);

        mArtbokehEffectsListRVLandscape.addItemDecoration(mUtilsHelper.getArtisticItemDecoration());
        // The landscape art list is laid out in reverse; it runs horizontal for the Q2 design on
        // fold devices and vertical otherwise.
        mArtbokehEffectsListRVLandscape.setLayoutManager(new LinearLayoutManager(getActivity(),
                mUtilsHelper.shouldHaveQ2Design(getParentActivity()) && mUtilsHelper.isFoldFamily() ?
                        RecyclerView.HORIZONTAL : RecyclerView.VERTICAL , true));
        mArtbokehEffectsListRVLandscape.setAdapter(mArtbokehListAdapter);

        // SCENARIO - If the Art-Bokeh effect is the selected effect then
        // a) hide the slider
        // b) show the list
        if (fragmentManager.isArtbokehSupports() == mUtilsHelper.getValueOfSupportsArtBokeh()) {
            if (fragmentManager.getCurrentSelectedEffect() == mUtilsHelper.selectedEffectArtBokeh()) {
                // Both containers are hidden first and then hideAndShowArtbokehList(true) shows
                // only the one that fits the current layout, also hiding the slider and marking
                // the selected sub-effect.
                mIsArtbokehSelected = true;
                mArtbokehEffectsListGroup.setVisibility(View.GONE);
                mArtBokehEffectsListParentLandscape.setVisibility(View.GONE);
                hideAndShowArtbokehList(mIsArtbokehSelected);
            }
        }
    }

    /**
     * The debug TextViews exist only when initUI inflated the debug ViewStub, so the listeners are
     * attached only under the same isDebugDevice check; on other devices findViewById returns null
     * for those views.
     */
    private void initCLickListener() {

        // SCENARIO: Only visible for debugging purpose not for end user
        if (fragmentManager.isDebugDevice()) {
            mInput1TV.setOnClickListener(this);
            mInput2TV.setOnClickListener(this);
            mDepthTV.setOnClickListener(this);
            mGlassTV.setOnClickListener(this);
            mMetaInfoTV.setOnClickListener(this);
            mCoreInfoTV.setOnClickListener(this);
            mDumpTV.setOnClickListener(this);
            mSaveAllTV.setOnClickListener(this);
            mInputTV.setOnClickListener(this);
            mBodyDepthTV.setOnClickListener(this);
            mFinalDepthTV.setOnClickListener(this);
            mSegTV.setOnClickListener(this);
            mDepthSTV.setOnClickListener(this);
            mMattingTV.setOnClickListener(this);
            mMetaTV.setOnClickListener(this);
            mDumpSTV.setOnClickListener(this);
        }
    }

    /**
     * Applies the base visibility for the current orientation and posture. It runs at setup, after
     * configuration changes and when switching between table-top and normal mode, so each step
     * must tolerate being repeated.
     */
    private void initLayout() {
        mUtilsHelper.printDebugLog(TAG, "initLayout");
        setContentDescriptionForSeekbar();
        moveConstraintForNormalMode();

        // Views are made fully transparent here only when the one-time portrait fade is still due;
        // showInitialAnimationForPortraitImage later animates the same views back to alpha 1.
        if (shouldShowFadeAnimation()) {
            // make the views transparent before the fade-in animation

            if (isLandscapeLayout()) {
                mDialerLand.setAlpha(0);
                mSeekbarTitleTVLandscape.setAlpha(0);
                mBGBlurValueTVLandscape.setAlpha(0);
            } else {
                mBGBlurValueTV.setAlpha(0);
                mSeekbarTitleTV.setAlpha(0);
                mDialer.setAlpha(0);
            }
            moreButtonLand.setAlpha(0);
            mApplyEffectTV_land.setAlpha(0);
            mCancelEffectTV_land.setAlpha(0);
            mActionBarLayout.setAlpha(0);
            parentView.findViewById(R.id.blur_background).setAlpha(0);
        }

        // Landscape layouts show the rotated control layer and the landscape slider, hide the
        // portrait list and seekbar group, and then let handleArtBokehUI swap in the art list if
        // it is open.
        if (isLandscapeLayout()) {
            if (null != mRotateLayoutLandscape) {
                mRotateLayoutLandscape.setVisibility(View.VISIBLE);
            }

            mParentRecyclerViewGroup.setVisibility(View.GONE);
            mBlurSeekbarLand.setVisibility(View.VISIBLE);
            mSeekbarGroup.setVisibility(View.GONE);
            handleArtBokehUI();
        } else {
            if (null != mRotateLayoutLandscape) {
                mRotateLayoutLandscape.setVisibility(View.GONE);
            }

            // The portrait effect-list visibility is recomputed in every case except Q2-design
            // fold devices in table mode without book mode.
            if (isBookModeEnable || !mUtilsHelper.shouldHaveQ2Design(getParentActivity())
                    || !mUtilsHelper.isFoldFamily() ||
                    (mUtilsHelper.shouldHaveQ2Design(getParentActivity()) && !isTableMode)) {
                updateEffectListViewVisibility();
            }
            mBlurSeekbarLand.setVisibility(View.GONE);
        }

        // SCENARIO: This is the condition on which we can make sure we never provide any focus to not visible views
        if (getParentActivity().isPortrait
                || !fragmentManager.isSupportsForEffects()) {     // Portrait Mode
            if(mParentRecyclerViewGroupLand != null) {
                mParentRecyclerViewGroupLand.setVisibility(View.GONE);
            }
            mParentRecyclerViewGroup.setVisibility(View.GONE);
            imgYellowCircleLand.setVisibility(View.GONE);
            imgYellowCircle.setVisibility(View.GONE);
            mCentreFocusTitleTV.setVisibility(View.GONE);
        }

        // SCENARIO: To set initial layout for dialer slider
        if (!mUtilsHelper.shouldHaveQ2Design(getParentActivity())) {
            if (!mUtilsHelper.shouldHaveQ2Design(getContext())) {
                updateMLightingInnerLayout();
            }

            // SCENARIO: To set initial values for dialer slider
            Utils.printDebugLog(TAG, "dialerSetEffectStrengthValue : initLayout");
            dialerSetEffectStrengthValue();

            setHeightForDexMode();
        }
    }

    /**
     * Finds every view, wires listeners and prepares helpers; it must run before any setup or
     * callback method touches a view field. The mode-specific adjustments at the end rely on views
     * and flags set earlier in this method.
     */
    private void initUI(View parentView) {

        Utils.printDebugLog(TAG, "initUI() test commit");

        fragmentManager.initializeHandler(getParentActivity());

        // The debug views live inside a ViewStub, so it is inflated before initViewIDs looks them
        // up.
        if (fragmentManager.isDebugDevice()) {
            ViewStub debugStub = (ViewStub) parentView.findViewById(R.id.dubug_stub);
            debugStub.inflate();
        }

        mParentRecyclerViewGroup = (Group) parentView.findViewById(R.id.effect_list_group);
        mParentRecyclerViewGroupLand = (Group) parentView.findViewById(R.id.effect_list_group_land);
        mRotateLayoutLandscape = (ConstraintLayout) parentView.findViewById(R.id.effects_controlr_frg_landscape);
        mBlurSeekbarLand = parentView.findViewById(R.id.seekbar_layer_land);
        mActionBarLayout = parentView.findViewById(R.id.top_bar);
        mBlurView = parentView.findViewById(R.id.blur_view);
        mArtbokehEffectsListRV = (RecyclerView) parentView.findViewById(R.id.artbokeh_list_recycler_view);
        mArtbokehEffectsListRVLandscape = (RecyclerView) parentView.findViewById(R.id.artbokeh_list_recycler_view_landscape);
        mArtbokehEffectsListGroup = (Group) parentView.findViewById(R.id.artistic_group);
        relightGuideLineEnd = (Guideline) parentView.findViewById(R.id.guideline_end);
        relightGuideLineStart = (Guideline) parentView.findViewById(R.id.guideline_start);
        mArtBokehEffectsListParentLandscape = (Layer) parentView.findViewById(R.id.artbokeh_list_recycler_view_parent_landscape);

        // initViewIDs fills the list, seekbar and text fields; setEffectListLayoutManager right
        // after it needs both effect lists to exist.
        initViewIDs();

        setEffectListLayoutManager();


        moreButtonLand = (ImageView) parentView.findViewById(R.id.more_button_land);

        // Hide the seekbar group in landscape on phone layouts
        if (!mUtilsHelper.shouldHaveQ2Design(getParentActivity())) {
            int ori = getParentActivity().getResources().getConfiguration().orientation;
            if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                mSeekbarGroup.setVisibility(View.GONE);
            }
        }

        mCancelEffectTV_land.setOnClickListener(this);
        mApplyEffectTV_land.setOnClickListener(this);
        moreButtonLand.setOnClickListener(this);

        initializeLightingButton();

        // A touch anywhere on the root always shrinks the expanded lighting seekbar. If a hide
        // timer is running and the face circle is visible, the touch ends that state early and is
        // consumed; otherwise it passes through.
        parentView.setOnTouchListener((view, motionEvent) -> {

            // SCENARIO: A touch outside the expanded lighting seekbar shrinks it and hides the face circle
            mLightning360ExpandedSeekBar.startSeekBarShrinkAnimation();
            if (countDownTimer != null) {
                if (mImageCircleGroup.getVisibility() == View.VISIBLE) {
                    countDownTimer.cancel();
                    mImageCircleGroup.setVisibility(View.INVISIBLE);
                    this.getParentActivity().enableDisableSwipeListener(true);
                    countDownTimer = null;
                    hideShowAllOtherViews(true);
                    return true;
                }
            }
            return false;
        });

        initCLickListener();

        initiateDebugUtils();

        setBackgroundShapes();

        setGuideTextMargin();

        // The face circle helper must exist before its drag listener is attached on the next line.
        drawFaceCircle = new DrawFaceCircle();
        setDrawFaceCircleDragActionListener(parentView);

        if (mUtilsHelper.isDesktopMode(getParentActivity())) {
            mLightning360ExpandedSeekBar.setProgressDrawable(getParentActivity().getDrawable(R.drawable.seekbar_line_white_expand_desk));
        } else {
            mLightning360ExpandedSeekBar.setProgressDrawable(getParentActivity().getDrawable(R.drawable.lighting_button_360));
        }

        if (mUtilsHelper.shouldHaveQ2Design(getParentActivity())) {
            setEffectTitlePosition();

            setViewHeightBasedOnScreenHeight();

        }
        if (!mUtilsHelper.isFlipFamily()) {
            mActionBarLayout.setVisibility(View.VISIBLE);
        }
        // A fragment created while already in fold-family table-top mode gets the table-top
        // arrangement straight away.
        if (isTableMode && mUtilsHelper.isFoldFamily()) {
            moveUIForTableTop();
        }


        // Both dialers are looked up here and initializeSlider configures them with this fragment
        // as their listener; the portrait dialer may be null, which the rest of the class checks
        // for.
        mDialer = parentView.findViewById(R.id.effect_dialer);
        mDialerLand = parentView.findViewById(R.id.effect_dialer_land);
        initializeSlider();

        // On fold Q2 devices a view action is posted with a 400 ms delay, after the first layout
        // pass has had time to run.
        if (mUtilsHelper.isFoldFamily() && mUtilsHelper.isDeviceQ2()) {
            parentView.postDelayed(new EffectsControllerAction(this,1),400);
        }
    }

    /**
     * Looks up the controls shared by both layouts. Haptic feedback is enabled on both effect
     * lists so onEffectItemClicked can tick them, and the lighting seekbar is initialised as soon
     * as it is found.
     */
    private void initViewIDs() {
        rotateBlurBackgroundView = parentView.findViewById(R.id.rotate_layout_landscape_new);
        mArtCloseIcon = parentView.findViewById(R.id.close_artistic_recyler_view);
        mArtCloseIconLandscape = (ImageView) parentView.findViewById(R.id.close_artistic_recyler_view_landscape);
        mEffectsListRV = (BokehEffectList) parentView.findViewById(R.id.effects_list_recycler_view);
        mEffectsListRV.setHapticFeedbackEnabled(true);
        lightningGuideline = (Guideline) parentView.findViewById(R.id.lightning_guideline);

        mEffectsListRVLandscape = (BokehEffectList) parentView.findViewById(R.id.effects_list_recycler_view_land);
        mEffectsListRVLandscape.setHapticFeedbackEnabled(true);
        imgYellowCircleLand = (ImageView) parentView.findViewById(R.id.img_select_circle_land);
        imgYellowCircle = (ImageView) parentView.findViewById(R.id.img_select_circle);

        mSeekbarGroup = (Group) parentView.findViewById(R.id.seekbar_group);
        mLighteningSeekbarLayout = parentView.findViewById(R.id.lightning_seekbar_layout);
        mLightning360ExpandedSeekBar = (ExpandableVerticalSeekBar) parentView.findViewById(R.id.lightning360_seekbar_expand);
        mLightning360ExpandedSeekBar.init();
        mLighting360SeekBarImage = (LottieAnimationView) parentView.findViewById(R.id.image_lighting360_seekbar);

        mImageCircleGroup = (Group) parentView.findViewById(R.id.face_detect_group);

        dragCircle = parentView.findViewById(R.id.drag_circle);
        faceCircle = parentView.findViewById(R.id.face_detect);

        mApplyEffectTV_land = (TextView) parentView.findViewById(R.id.apply_tv_land);
        mCancelEffectTV_land = (TextView) parentView.findViewById(R.id.cancel_tv_land);
        mInput1TV = (TextView) parentView.findViewById(R.id.input1_tv);
        mInput2TV = (TextView) parentView.findViewById(R.id.input2_tv);
        mDepthTV = (TextView) parentView.findViewById(R.id.depth_tv);
        mGlassTV = (TextView) parentView.findViewById(R.id.glass_tv);
        mBodyDepthTV = (TextView) parentView.findViewById(R.id.body_tv);
        mFinalDepthTV = (TextView) parentView.findViewById(R.id.final_tv);
        mSaveAllTV = (TextView) parentView.findViewById(R.id.save_all);
        mMetaInfoTV = (TextView) parentView.findViewById(R.id.meta_tv);
        mCoreInfoTV = (TextView) parentView.findViewById(R.id.core_tv);
        mDumpTV = (TextView) parentView.findViewById(R.id.dump_tv);
        mBGBlurValueTV = (TextView) parentView.findViewById(R.id.bg_blur_value_tv);
        mBGBlurValueTVLandscape = (TextView) parentView.findViewById(R.id.bg_blur_value_tv_landscape);
        mInputTV = (TextView) parentView.findViewById(R.id.inputS_tv);
        mSegTV = (TextView) parentView.findViewById(R.id.seg_tv);
        mDepthSTV = (TextView) parentView.findViewById(R.id.depthS_tv);
        mMattingTV = (TextView) parentView.findViewById(R.id.matting_tv);
        mMetaTV = (TextView) parentView.findViewById(R.id.metaS_tv);
        mDumpSTV = (TextView) parentView.findViewById(R.id.dumpS_tv);
        mSeekbarTitleTV = (TextView) parentView.findViewById(R.id.bg_blur_title_tv);
        mSeekbarTitleTVLandscape = (TextView) parentView.findViewById(R.id.bg_blur_title_tv_landscape);
        mCentreFocusTitleTV = (TextView) parentView.findViewById(R.id.effect_title);
        mCentreFocusTitleTVLandscape = (TextView) parentView.findViewById(R.id.effect_title_lands);
        mCentreFocusTitleTVForQ2AndTab = (TextView) parentView.findViewById(R.id.effect_title_q2_and_tab);
        mFocusAreaHintTV = (TextView) parentView.findViewById(R.id.focus_area_hint_tv);
        mFocusAreaHintTVLand = (TextView) parentView.findViewById(R.id.focus_area_hint_tv_land);
        mRelightingCircleHintText = (TextView) parentView.findViewById(R.id.tv_relighting_circle_hint);


        // On the phone layout the blur background returns true for every touch, so touches on it
        // never reach views beneath.
        if (!mUtilsHelper.shouldHaveQ2Design(getContext())) {
            // SCENARIO: Consume the touch action on the blur background
            parentView.findViewById(R.id.blur_background).setOnTouchListener((view, motionEvent) -> true);
        }
        mLighting360ExpandedSeekbarTrackingTouch();
    }

    /**
     * This method is going to setup all the initial configuration related lighting button
     */
    private void initializeLightingButton() {

        if (getParentActivity() == null) {
            return;
        }

        // The lighting seekbar's range starts at 0; its maximum is set below from the lighting
        // step count.
        mLightning360ExpandedSeekBar.setMin(0);
        mLightning360ExpandedSeekBar.setOnSeekBarExpandListener(new ExpandableVerticalSeekBar.ExpandSeekbarListener() {

            @Override
            // each time when seekbar was expanded or shrunk, stop any running animation and
            // update the face circle, the other views and the swipe listener
            public void onExpand(boolean expanded) {
                if (getParentActivity() == null) {
                    return;
                }
                // Stop any animation in action
                if (mLightning360ExpandedSeekBar.getAnimation() != null) {
                    mLightning360ExpandedSeekBar.clearAnimation();
                    mLighting360SeekBarImage.clearAnimation();
                }
                // if the seekbar is expanded and 360 lighting is supported then
                // show the face circle, hide the other views and disable the swipe listener;
                // otherwise hide the face circle and enable the swipe listener
                if (expanded) {
                    launchCountDownTimer(EffectsControllerFragment.this);
                    if (EffectsControllerFragment.this.fragmentManager.isLight360Supports()) {
                        getParentActivity().enableDisableSwipeListener(false);
                        toggleOtherViews(EffectsControllerFragment.this, false);
                        getImageCircleGroup(EffectsControllerFragment.this).setVisibility(View.VISIBLE);
                        // The relighting hint shows on the first three expansions only: counts 0,
                        // 1 and 2 show it and raise the count, and from 3 on it stays hidden.
                        // runTimerForRelightingCircleHintText starts a 4000 ms timer for it.
                        if (getRelightingHintCount(EffectsControllerFragment.this) < 3) {
                            mRelightingCircleHintText.setVisibility(View.VISIBLE);
                            setRelightingHintCount(EffectsControllerFragment.this, getRelightingHintCount(EffectsControllerFragment.this) + 1);
                            runTimerForRelightingCircleHintText();
                        } else {
                            mRelightingCircleHintText.setVisibility(View.GONE);
                        }

                    } else {
                        getImageCircleGroup(EffectsControllerFragment.this).setVisibility(View.INVISIBLE);
                        EffectsControllerFragment.this.getParentActivity().enableDisableSwipeListener(true);
                    }
                } else {
                    getImageCircleGroup(EffectsControllerFragment.this).setVisibility(View.INVISIBLE);
                    EffectsControllerFragment.toggleOtherViews(EffectsControllerFragment.this, true);
                    EffectsControllerFragment.this.getParentActivity().enableDisableSwipeListener(true);
                }
            }

            @Override
            public void onLightningButtonClick() {
                EffectsControllerFragment.this.removeLightingAnimation();
            }
        });
        // Each lighting step is 50 seekbar units, so with a step count of 5 the maximum is (5 - 1)
        // * 50 = 200. updateIconsBasedon360Progress computes the same maximum to normalise the
        // icon progress.
        int maximumSeekValue = (getParentActivity().getResources().getInteger(R.integer.live_focus_lighting_level_num_of_step) - 1) * 50;
        mLightning360ExpandedSeekBar.setMax(maximumSeekValue);

        // Both close icons just hide the art list and bring back the slider/dialer.
        mArtCloseIcon.setOnClickListener(v->artCloseIconClicked(v));
        mArtCloseIconLandscape.setOnClickListener(v->artCloseIconLandscapeClicked(v));
    }

    /**
     * Both dialers get the same step count and the same tick distance; the update orientation is 0
     * for the portrait dialer and 1 for the landscape one. This fragment receives their scroll,
     * scroll-event and tick callbacks.
     */
    private void initializeSlider() {
        int numberOfStep = getResources().getInteger(R.integer.bokeh_effect_level_num_of_step);

        if(mDialer!=null) {
            mDialer.initialize(R.string.intensity, fragmentManager.getDialerProperty(numberOfStep, getResources().getDimensionPixelSize(R.dimen.portrait_dialer_bokeh_effect_tick_distance)));
            mDialer.updateScrollOrientation(0);
            mDialer.setDialerScrollListener(this);
            mDialer.setHapticFeedbackEnabled(true);
        }

        mDialerLand.initialize(R.string.intensity, fragmentManager.getDialerProperty(numberOfStep, getResources().getDimensionPixelSize(R.dimen.portrait_dialer_bokeh_effect_tick_distance)));
        mDialerLand.updateScrollOrientation(1);
        mDialerLand.setDialerScrollListener(this);
        mDialerLand.setHapticFeedbackEnabled(true);
    }

    private void initiateDebugUtils() {

        // SCENARIO: Only visible for debugging purpose not for end user
        if (fragmentManager.isDebugDevice()) {
            // Debug devices use the dump views, and Apply/Cancel are hidden so a debug session
            // cannot save or cancel.
            initiateDumpTv(mDumpTV);
            // SCENARIO: Disabling Cancel and apply button in case of Debug Device
            mCancelEffectTV_land.setVisibility(View.GONE);
            mApplyEffectTV_land.setVisibility(View.GONE);
        }
    }

    /**
     * True for the phone layout in landscape, and for the Q2 design on fold devices in table mode.
     * So a fold in table-top uses the landscape controls even when the system orientation is
     * portrait.
     */
    private boolean isLandscapeLayout() {
        return (!mUtilsHelper.shouldHaveQ2Design(getParentActivity()) && getParentActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) ||
                (isTableMode && mUtilsHelper.isFoldFamily() && mUtilsHelper.shouldHaveQ2Design(getContext()));
    }


    public static void moveCircleToFaceAfterToggle(EffectsControllerFragment effectsControllerFragment) {
        effectsControllerFragment.moveCircleToFace();
    }

    public static void closeArtbokehList(EffectsControllerFragment effectsControllerFragment, View view) {
        effectsControllerFragment.artCloseIconClicked(view);
    }

    public static void closeArtbokehListLandscape(EffectsControllerFragment effectsControllerFragment, View view) {
        effectsControllerFragment.artCloseIconLandscapeClicked(view);
    }

    private void artCloseIconClicked(View v) {
        hideAndShowArtbokehList(false);
    }

    private void artCloseIconLandscapeClicked(View v) {
        hideAndShowArtbokehList(false);
    }

    /**
     * Hides whichever focus area hint view is currently visible.
     */
    private void hideFocusAreaHint() {
        // Hides only the first visible hint, the portrait one before the landscape one, which is
        // enough because showHideFocusAreaHintText never shows both.
        if (mFocusAreaHintTV != null && mFocusAreaHintTV.getVisibility() == View.VISIBLE) {
            mFocusAreaHintTV.setVisibility(View.GONE);
        } else if (mFocusAreaHintTVLand != null && mFocusAreaHintTVLand.getVisibility() == View.VISIBLE) {
            mFocusAreaHintTVLand.setVisibility(View.GONE);
        }
    }

    private void hideRelightingHint() {
        mRelightingCircleHintText.setVisibility(View.GONE);
    }

    public static void updateViewHeightBasedOnScreen(EffectsControllerFragment effectsControllerFragment) {
        effectsControllerFragment.adjustViewHeight();
    }


    /**
     * Puts the normal (not table-top) positions back. The action bar is pinned to the top with
     * bias 0, the lighting seekbar is centred (bias 0.5, or 0.75 for the Q2 design), and the focus
     * hint sits at the bottom, or at 0.85 on fold Q2. It returns at once in table mode so
     * table-top positions are not overwritten.
     */
    private void moveConstraintForNormalMode() {
        if (isTableMode) {  // Allow to show only in Normal mode
            return;
        }

        if (null != mActionBarLayout) {
            ConstraintLayout.LayoutParams mActionBarParam = (ConstraintLayout.LayoutParams) mActionBarLayout.getLayoutParams();
            mActionBarParam.verticalBias = 0;
            mActionBarLayout.setLayoutParams(mActionBarParam);
            mActionBarLayout.setVisibility(View.VISIBLE);
        }


        if (null != mLightning360ExpandedSeekBar) {
            ConstraintLayout.LayoutParams mExpandSeekbarParam = (ConstraintLayout.LayoutParams) mLightning360ExpandedSeekBar.getLayoutParams();
            mExpandSeekbarParam.verticalBias = mUtilsHelper.shouldHaveQ2Design(getContext()) ? 0.75f : 0.5f;
            mLightning360ExpandedSeekBar.setLayoutParams(mExpandSeekbarParam);
        }

        if (null != mFocusAreaHintTV) {
            ConstraintLayout.LayoutParams mFocusAreaHintParam = (ConstraintLayout.LayoutParams) mFocusAreaHintTV.getLayoutParams();
            mFocusAreaHintParam.verticalBias = mUtilsHelper.isFoldFamily() && mUtilsHelper.shouldHaveQ2Design(getContext()) ? 0.85f : 1;
            mFocusAreaHintTV.setLayoutParams(mFocusAreaHintParam);
        }

        // SCENARIO: This is the condition on which we can make sure we never provide any focus to not visible views
        if (getParentActivity().isPortrait) {     // Portrait Mode
            if(mParentRecyclerViewGroupLand != null) {
                mParentRecyclerViewGroupLand.setVisibility(View.GONE);
            }
            mParentRecyclerViewGroup.setVisibility(View.GONE);
        }
    }

    public static Group getImageCircleGroup(EffectsControllerFragment effectsControllerFragment) {
        return effectsControllerFragment.mImageCircleGroup;
    }


    /**
     * Rebuilds the art list from scratch: one entry per image returned by getArtBokehEffectImages,
     * with the id for the same index from getArtBokehEffectIDS, and only the entry whose id equals
     * mCurrentSelectedArtBokehEffect marked selected.
     */
    private void prepareArtbokehListData() {
        mUtilsHelper.printDebugLog(TAG, "prepareArtbokehListData()");
        mArtbokehListMetaData = new ArrayList<>();

        int[] artBokehEffectsImage = mUtilsHelper.getArtBokehEffectImages();

        for (int i = 0; i < artBokehEffectsImage.length; i++) {
            EffectTypeMetaInfo effectTypeMetaInfo = new EffectTypeMetaInfo();
            effectTypeMetaInfo.setItemSelected(mCurrentSelectedArtBokehEffect == mUtilsHelper.getArtBokehEffectIDS(i) ? true : false);
            effectTypeMetaInfo.setImageId(artBokehEffectsImage[i]);
            effectTypeMetaInfo.setEffectID(mUtilsHelper.getArtBokehEffectIDS(i));

            mArtbokehListMetaData.add(effectTypeMetaInfo);
        }
    }


    public static int getRelightingHintCount(EffectsControllerFragment effectsControllerFragment) {
        return effectsControllerFragment.mRelightingCircleHintTextCount;
    }

    public static void setRelightingHintCount(EffectsControllerFragment effectsControllerFragment, int count) {
        effectsControllerFragment.mRelightingCircleHintTextCount = count;
    }

    /**
     * Re-applies the lighting icon and seekbar sizes, margin and max height from dimension
     * resources, so after a configuration change they pick up the values for the new
     * configuration.
     */
    private void requestLightingSeekBar() {
        ConstraintLayout.LayoutParams relightingButtonParams = (ConstraintLayout.LayoutParams) mLighting360SeekBarImage.getLayoutParams();
        relightingButtonParams.height = (int) getResources().getDimension(R.dimen.image_lighting_image_size);
        relightingButtonParams.width = (int) getResources().getDimension(R.dimen.image_lighting_image_size);
        relightingButtonParams.setMargins(0, (int) getResources().getDimension(R.dimen.sunray_icon_margin_Top), 0, 0);
        mLighting360SeekBarImage.setLayoutParams(relightingButtonParams);

        ConstraintLayout.LayoutParams mLightning360ExpandedSeekBarParams = (ConstraintLayout.LayoutParams) mLightning360ExpandedSeekBar.getLayoutParams();
        mLightning360ExpandedSeekBarParams.width = (int) getResources().getDimension(R.dimen.bokeh_lighting_button_size);
        mLightning360ExpandedSeekBarParams.height = (int) getResources().getDimension(R.dimen.bokeh_lighting_button_size);
        mLightning360ExpandedSeekBar.setMaxHeight((int) getResources().getDimension(R.dimen.bokeh_lighting_button_size_max));
        mLightning360ExpandedSeekBar.setLayoutParams(mLightning360ExpandedSeekBarParams);
        mLightning360ExpandedSeekBar.setProgressDrawable(getParentActivity().getDrawable(R.drawable.lighting_button_360));
        mLightning360ExpandedSeekBar.requestLayout();
    }

    /**
     * Puts the face circle back to its resource size; skipped without 360 lighting, where the
     * circle is never shown.
     */
    private void resetCircleWidthAndHeight() {
        Utils.printDebugLog(TAG, "resetCircleWidthAndHeight");
        if (!fragmentManager.isLight360Supports()) {
            return;
        }
        ConstraintLayout.LayoutParams mCircleLayoutParam = (ConstraintLayout.LayoutParams) faceCircle.getLayoutParams();
        mCircleLayoutParam.height = (int) getParentActivity().getResources().getDimension(R.dimen.circle_portrait_width_height);
        mCircleLayoutParam.width = (int) getParentActivity().getResources().getDimension(R.dimen.circle_portrait_width_height);
        faceCircle.setLayoutParams(mCircleLayoutParam);
    }

    /**
     * Ends a pending hide timer the same way a timeout would, by shrinking the seekbar and hiding
     * the circle, but without re-enabling swipe or showing the other views. The timer is nulled so
     * the null checks elsewhere see no timer.
     */
    private void resetCountDownTimer() {

        if (countDownTimer != null) {
            mUtilsHelper.printDebugLog(TAG, "resetCountDownTimer");
            mLightning360ExpandedSeekBar.startSeekBarShrinkAnimation();
            mImageCircleGroup.setVisibility(View.INVISIBLE);
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public static void toggleOtherViews(EffectsControllerFragment effectsControllerFragment, boolean show) {
        effectsControllerFragment.hideShowAllOtherViews(show);
    }

    /**
     * Inset dispatch for the root view goes through an EffectsFragmentListener built with code 2.
     */
    private void setApplyWindowInsetsListener() {
        ViewCompat.setOnApplyWindowInsetsListener(parentView, new EffectsFragmentListener(this,2));
    }

    /**
     * Accessibility labels match the slider title: intensity with effect support, blur otherwise.
     */
    private void setContentDescriptionForSeekbar() {
        if(mDialer!=null) {
            mDialer.setContentDescription(fragmentManager.isSupportsForEffects() ? getString(R.string.intensity) : getString(R.string.blur));
        }
        mDialerLand.setContentDescription(fragmentManager.isSupportsForEffects() ? getString(R.string.intensity) : getString(R.string.blur));
    }

    private void setDebugDeviceVisibility() {

        if (fragmentManager.isDebugDevice()) {
            mInput1TV.setVisibility(View.VISIBLE);
            mInput2TV.setVisibility(View.VISIBLE);
            mDepthTV.setVisibility(View.VISIBLE);
            mGlassTV.setVisibility(View.VISIBLE);
            mSaveAllTV.setVisibility(View.VISIBLE);
            mMetaInfoTV.setVisibility(View.VISIBLE);
            mCoreInfoTV.setVisibility(View.VISIBLE);
            mDumpTV.setVisibility(View.VISIBLE);
        }
    }

    private void setDebugDeviceVisibilitySingleBokeh() {

        if (fragmentManager.isDebugDevice()) {
            mInputTV.setVisibility(View.VISIBLE);
            mSegTV.setVisibility(View.VISIBLE);
            mDepthSTV.setVisibility(View.VISIBLE);
            mMattingTV.setVisibility(View.VISIBLE);
            mBodyDepthTV.setVisibility(View.VISIBLE);
            mFinalDepthTV.setVisibility(View.VISIBLE);
            mMetaTV.setVisibility(View.VISIBLE);
            mDumpSTV.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Starting a drag cancels the hide timer but keeps the reference, so the circle stays up
     * during the drag. Ending a drag maps the circle's relative position through mUtilsHelper and
     * sends the result to the activity as the lighting position.
     */
    private void setDrawFaceCircleDragActionListener(View v) {
        drawFaceCircle.drawCircle(v, new OnCircleDragTouchListener.OnDragActionListener() {
            @Override
            public void onDragStart(View view) {

                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
            }

            @Override
            public void onDragEnd(View view) {
            }

            @Override
            public void onDragEnd(float relativeX, float relativeY) {
                isCircleMovedManually = true;
                // SCENARIO: Map the drag coordinates of the circle to the range used by the core and apply them
                getParentActivity().setPercentageStrengthValue(mUtilsHelper.mapDraggableCircleCoordinatesX(relativeX), mUtilsHelper.mapDraggableCircleCoordinatesX(relativeY));
            }
        });
    }
    /**
     * Sets the list orientations only outside portrait: the Q2 design gets a vertical main list
     * and a horizontal landscape list, the phone layout the reverse.
     */
    private void setEffectListLayoutManager() {

        if (!getParentActivity().isPortrait) {     // LANDSCAPE Mode

            if (mUtilsHelper.shouldHaveQ2Design(getParentActivity())) {
                mEffectsListRV.initialize(RecyclerView.VERTICAL);
            } else { // SCENARIO: Phone Layout
                mEffectsListRV.initialize(RecyclerView.HORIZONTAL);
            }

            if (mUtilsHelper.shouldHaveQ2Design(getParentActivity())) {
                mEffectsListRVLandscape.initialize(RecyclerView.HORIZONTAL);
            } else {
                mEffectsListRVLandscape.initialize(RecyclerView.VERTICAL);
            }
        }
    }

    /**
     * Re-anchors the bottom of the Q2 effect title: to the recycler-view guideline in landscape,
     * to the title guideline in portrait. ConstraintSet clones the parent's constraints, changes
     * one anchor and applies the set back.
     */
    private void setEffectTitlePosition() {
        ConstraintLayout mainLay = parentView.findViewById(R.id.effects_controlr_frg_lay_parent);
        ConstraintSet constraintSetMainLay = new ConstraintSet();
        constraintSetMainLay.clone(mainLay);

        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            constraintSetMainLay.clear(R.id.effect_title_q2_and_tab, ConstraintSet.BOTTOM);
            constraintSetMainLay.connect(R.id.effect_title_q2_and_tab, ConstraintSet.BOTTOM,
                    R.id.guideline_recycler_view, ConstraintSet.TOP);
        } else {
            constraintSetMainLay.clear(R.id.effect_title_q2_and_tab, ConstraintSet.BOTTOM);
            constraintSetMainLay.connect(R.id.effect_title_q2_and_tab, ConstraintSet.BOTTOM,
                    R.id.effect_title_guide, ConstraintSet.TOP);


        }
        constraintSetMainLay.applyTo(parentView.findViewById(R.id.effects_controlr_frg_lay_parent));

    }

    /**
     * In desktop mode the landscape dialer is centred vertically. With a 1080 px display it gets
     * height 540 and top margin 270, leaving 270 px below. The cast matches the parent type of
     * each layout: ConstraintLayout for the Q2 design, RelativeLayout for the phone.
     */
    private void setHeightForDexMode() {
        if (!mUtilsHelper.isDesktopMode(getParentActivity())) {
            return;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getParentActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        if (mUtilsHelper.shouldHaveQ2Design(getParentActivity())) {
            ConstraintLayout.LayoutParams dialerParams = (ConstraintLayout.LayoutParams)
                    mDialerLand.getLayoutParams();
            dialerParams.height = displayMetrics.heightPixels / 2;
            dialerParams.topMargin = displayMetrics.heightPixels / 4;
            mDialerLand.setLayoutParams(dialerParams);
        } else {
            RelativeLayout.LayoutParams dialerParams = (RelativeLayout.LayoutParams) mDialerLand.getLayoutParams();
            dialerParams.height = displayMetrics.heightPixels / 2;
            dialerParams.topMargin = displayMetrics.heightPixels / 4;
            mDialerLand.setLayoutParams(dialerParams);
        }

    }

    /**
     * In portrait the action bar's end margin is reset and the bar and More button are shown.
     */
    private void setMoreButtonVisibility() {
        if (getParentActivity().isPortrait) {
            ConstraintLayout.LayoutParams mActionBarParam = (ConstraintLayout.LayoutParams) mActionBarLayout.getLayoutParams();
            mActionBarParam.setMarginEnd(0);
            mActionBarLayout.setLayoutParams(mActionBarParam);
            mActionBarLayout.setVisibility(View.VISIBLE);
            moreButtonLand.setVisibility(View.VISIBLE);
        }
    }


    private void setViewHeightBasedOnScreenHeight() {
        parentView.post(new EffectsControllerAction(this, 0));

    }


    /**
     * True only in portrait while the activity has not yet played the fade, so the fade plays once
     * per activity. A missing activity counts as no fade.
     */
    private boolean shouldShowFadeAnimation() {
        SEFViewerActivity parentActivity = getParentActivity();
        if (parentActivity == null) {
            Utils.printErrorLog(TAG, "shouldShowFadeAnimation getParentActivity() is null ");
            return false;
        }
        return !getParentActivity().isPortraitAnimationShown && getParentActivity().isPortrait;
    }

    /**
     * No hint after the activity was reattached. The Q2 design always uses the portrait hint view;
     * the phone layout shows the hint that matches the orientation and hides the other.
     */
    private void showHideFocusAreaHintText() {
        if (getParentActivity().isReattached) {
            // No hint when the activity has been reattached
            return;
        }
        if (mUtilsHelper.shouldHaveQ2Design(getParentActivity())) {
            mFocusAreaHintTV.setVisibility(View.VISIBLE);
        } else if (getParentActivity().getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_PORTRAIT) {
            mFocusAreaHintTV.setVisibility(View.VISIBLE);
            mFocusAreaHintTVLand.setVisibility(View.GONE);
        } else {
            mFocusAreaHintTV.setVisibility(View.GONE);
            mFocusAreaHintTVLand.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Any previous timer is cancelled first, so at most one hide timer runs. It lasts
     * HIDE_BUTTON_TIME with one tick per second, logging the whole seconds left.
     */
    private void startCountDownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        countDownTimer = new CountDownTimer(HIDE_BUTTON_TIME, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mUtilsHelper.printDebugLog(TAG, "countDownTimer sec remaining:: " + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                if (EffectsControllerFragment.this.getParentActivity() != null && !EffectsControllerFragment.this.getParentActivity().isFinishing()) {
                    // If the activity still reports an action in progress when time runs out, the
                    // circle stays up and a new full-length timer starts instead.
                    if (EffectsControllerFragment.this.getParentActivity().mIsSomeActionInProgress) {
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                            countDownTimer = null;
                            launchCountDownTimer(EffectsControllerFragment.this);
                            return;
                        }
                    }

                    mUtilsHelper.printDebugLog(TAG, "countDownTimer finish:: time finished");
                    mLightning360ExpandedSeekBar.startSeekBarShrinkAnimation();
                    getImageCircleGroup(EffectsControllerFragment.this).setVisibility(View.INVISIBLE);
                    EffectsControllerFragment.this.getParentActivity().enableDisableSwipeListener(true);
                    countDownTimer = null;
                    toggleOtherViews(EffectsControllerFragment.this, true);
                }
            }
        }.start();
    }

    public static void launchCountDownTimer(EffectsControllerFragment effectsControllerFragment) {
        effectsControllerFragment.startCountDownTimer();
    }

    /**
     * Resets the action bar end margin on the phone layout only.
     */
    private void updateAppbarParams() {
        if (mUtilsHelper.shouldHaveQ2Design(getParentActivity())) {
            return;
        }

        // SCENARIO: Reset the end margin of the action bar holding the Apply, Cancel & More buttons
        ConstraintLayout.LayoutParams mActionBarParam = (ConstraintLayout.LayoutParams) mActionBarLayout.getLayoutParams();
        mActionBarParam.setMarginEnd(0);
        mActionBarLayout.setLayoutParams(mActionBarParam);
    }

    /**
     * The seekbar group is shown for every design except Q2. Outside portrait with effect support
     * the effect list is shown, and when art bokeh is the current effect the portrait art group
     * and the seekbar group swap by mIsArtbokehSelected while the landscape art layer stays
     * hidden.
     */
    private void updateEffectListViewVisibility() {

        // SCENARIO: Showing mSeekbarGroup for all devices except Q2
        if (!mUtilsHelper.shouldHaveQ2Design(getContext())) {
            mSeekbarGroup.setVisibility(View.VISIBLE);
        }

        if (!getParentActivity().isPortrait
                && fragmentManager.isSupportsForEffects()) {
            mParentRecyclerViewGroup.setVisibility(View.VISIBLE);
            if (fragmentManager.isArtbokehSupports() == mUtilsHelper.getValueOfSupportsArtBokeh()) {   // For ArtisticList
                if (fragmentManager.getCurrentSelectedEffect() == mUtilsHelper.selectedEffectArtBokeh()) {
                    mArtbokehEffectsListGroup.setVisibility(mIsArtbokehSelected ? View.VISIBLE : View.GONE);
                    mArtBokehEffectsListParentLandscape.setVisibility(View.GONE);
                    mSeekbarGroup.setVisibility(mIsArtbokehSelected ? View.GONE : View.VISIBLE);
                }
            }
        }
    }

    /**
     * Only the lighting seekbar moves the Lottie icon. Progress is the seekbar value over the same
     * maximum set in initializeLightingButton: 100 out of 200 gives 0.5.
     */
    private void updateIconsBasedon360Progress(SeekBar seekBar, int progress) {
        // SCENARIO: Update the lighting icon animation as per the 360 seekbar progress
        switch (seekBar.getId()) {
            case R.id.lightning360_seekbar_expand:
                int maxValue = (getParentActivity().getResources().getInteger(R.integer.live_focus_lighting_level_num_of_step) - 1) * 50;
                float progressVal = (float) progress / maxValue;
                mLighting360SeekBarImage.setProgress(progressVal);
                break;

            default:
                break;
        }
    }

    /**
     * Applies an effect change: shows or hides the lighting controls for the new effect, asks the
     * manager to update the preview, records the position, announces the title to accessibility
     * services and moves both lists to the position.
     */
    private void updateLightingParams(int position, int lensEffectsIds, boolean animate) {
        Utils.printInfoLog(TAG, "update" + position);
        int currentSelectedEffect = fragmentManager.getCurrentSelectedEffect();
        if (fragmentManager.isLightingSupports() == 1
                && (currentSelectedEffect == mUtilsHelper.getValueOfEffectStudioLight()
                || currentSelectedEffect == mUtilsHelper.getValueOfEffectColorPicker()
                || currentSelectedEffect == mUtilsHelper.getValueOfEffectHighKey()
                || currentSelectedEffect == mUtilsHelper.getValueOfEffectLowKey()
                || currentSelectedEffect == mUtilsHelper.getValueOfEffectColorPop())) {

            mLighteningSeekbarLayout.setVisibility(View.VISIBLE);

            if (mEffectIsChanged == true) {
                mEffectIsChanged = false;
            }
        } else {
            // Leaving a lighting effect stops any running seekbar animation and hides the lighting
            // layout and the face circle.
            if (mLightning360ExpandedSeekBar.getAnimation() != null) {
                mLightning360ExpandedSeekBar.clearAnimation();
                mLighting360SeekBarImage.clearAnimation();
                mEffectIsChanged = true;

            }
            Utils.printInfoLog(TAG, "mEffectIsChanged" + mEffectIsChanged);
            mLighteningSeekbarLayout.setVisibility(View.GONE);
            mImageCircleGroup.setVisibility(View.INVISIBLE);
        }
        fragmentManager.updatePreviewOnEffectChange(position, lensEffectsIds, getParentActivity());
        Utils.printInfoLog(TAG, "update" + position);
        Utils.printInfoLog(TAG, "update" + mPreviouslyClickedPosition);
        // Recorded after the preview update, so onEffectItemClicked skips a repeat click on this
        // position.
        mPreviouslyClickedPosition = position;
        // SCENARIO: Talkback Requirement - Need to speak the item which has been clicked by sending the required event.

        AccessibilityManager mAccessibilityManager = (AccessibilityManager) getParentActivity().
                getSystemService(Context.ACCESSIBILITY_SERVICE);

        // The focused event goes to the title view that is visible: the portrait title on the
        // phone layout in portrait, the Q2 title for the Q2 design, and the landscape title
        // otherwise.
        if (mAccessibilityManager.isEnabled()) {
            // Send Accessibility event on title Text view
            if (!mUtilsHelper.shouldHaveQ2Design(getParentActivity())
                    && getParentActivity().getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_PORTRAIT) {
                mCentreFocusTitleTV.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            } else if (mUtilsHelper.shouldHaveQ2Design(getParentActivity())) {
                mCentreFocusTitleTVForQ2AndTab.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            } else {
                mCentreFocusTitleTVLandscape.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            }
        }

        mEffectsListRV.setCurrentEffect(position, animate);

        mEffectsListRVLandscape.setCurrentEffect(position, animate);

    }
    /**
     * Takes the engine's lighting and blur values (note the order: lighting first) and maps both
     * with mapBlurValueFrom100to7: blur becomes the dialer strength, lighting becomes a step that
     * is multiplied by 50 for the lighting seekbar.
     */
    private void updateMBlurSeekBar(int lightingValue, int blurValue) {
        Utils.printDebugLog(TAG, "updateBlur");
        mUtilsHelper.printDebugLog(TAG, "updateMBlurSeekBar::lightingValue:" + lightingValue + " ::blurValue:" + blurValue);

        // SCENARIO: Set the value dynamically so that it is consistent with the engine
        mEffectStrengthValue = mUtilsHelper.mapBlurValueFrom100to7(blurValue);
        Utils.printDebugLog(TAG, "dialerSetEffectStrengthValue : updateMBlurSeekBar");
        dialerSetEffectStrengthValue();
        updateBlurValueText(mEffectStrengthValue);

        // SCENARIO: Setting the value on lightning seek bar.
        int scaleValue = mUtilsHelper.mapBlurValueFrom100to7(lightingValue);
        // A lighting step of 3 becomes progress 150. The seekbar listener is attached only after
        // progress is set, so on the first call this setProgress does not reach onProgressChanged
        // here.
        mLightning360ExpandedSeekBar.setProgress(scaleValue * 50);

        // SCENARIO: Store the initial lighting value on the 360 seekbar
        mLightning360ExpandedSeekBar.setInitialProgress(scaleValue * 50);
        mLightning360ExpandedSeekBar.setOnSeekBarChangeListener(this);
        // The icon shows its end state for any step of 1 or more (progress 50 or more) and its
        // start state for step 0.
        if ((scaleValue * 50) >= 50) {
            mLighting360SeekBarImage.setProgress(1);
        } else {
            mLighting360SeekBarImage.setProgress(0);
        }

    }

    /**
     * Only one of guideBegin and guideEnd may be active, so both are cleared to -1 first. Portrait
     * then anchors the lighting guideline from the end and landscape from the start.
     */
    private void updateMLightingInnerLayout() {
        Guideline lightningGuideline = parentView.findViewById(R.id.guideline_lighting_layout);
        ConstraintLayout.LayoutParams lightningGuideLineParams = (ConstraintLayout.LayoutParams) lightningGuideline.getLayoutParams();

        lightningGuideLineParams.orientation = ConstraintLayout.LayoutParams.VERTICAL;
        // Reset both guide positions before applying the one for the current orientation
        lightningGuideLineParams.guideEnd = -1;
        lightningGuideLineParams.guideBegin = -1;
        // based on the orientation attach the guideline to the required position
        if (getParentActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            lightningGuideLineParams.guideEnd = (int) getParentActivity().getResources().getDimension(R.dimen.lighting_seekbar_margin_end);
        } else {
            lightningGuideLineParams.guideBegin = (int) getParentActivity().getResources().getDimension(R.dimen.lighting_seekbar_margin_start);
        }
        lightningGuideline.setLayoutParams(lightningGuideLineParams);
    }

    /**
     * Reloads resource text after a configuration change: Save/Cancel labels, the slider title,
     * and the effect list data when its adapter exists, rebuilt without animation.
     */
    private void updateTextView() {
        mApplyEffectTV_land.setText(R.string.save);

        mCancelEffectTV_land.setText(R.string.Cancel);

        if (fragmentManager.isSupportsForEffects()) {
            mSeekbarTitleTV.setText(R.string.intensity);
            mSeekbarTitleTVLandscape.setText(R.string.intensity);
        } else {
            mSeekbarTitleTV.setText(R.string.blur);
            mSeekbarTitleTVLandscape.setText(R.string.blur);
        }

        if (mEffectsListAdapter != null) {
            prepareEffectsListData(fragmentManager.getCurrentSelectedEffect(),false);
        }
    }

    /**
     * Clicking the sub-effect that is already selected does nothing. Otherwise the id is stored,
     * the selection flag is moved to the clicked entry in the shared list, the adapter is
     * refreshed, and the manager gets both the position and the id to update the preview.
     */
    public void artBokehEffectItemClicked(int position) {
        int effectID = mArtbokehListMetaData.get(position).getEffectID();
        mUtilsHelper.printDebugLog(TAG, "artBokehEffectItemClicked()::PREVIOUSLY SELECTED ID:" + mCurrentSelectedArtBokehEffect + "::CURRENT CLICKED ID:" + effectID);

        if ((mCurrentSelectedArtBokehEffect == effectID)) {
            return;
        }

        mCurrentSelectedArtBokehEffect = effectID;

        for (int i = 0; i < mArtbokehListMetaData.size(); i++) {
            EffectTypeMetaInfo effectTypeMetaInfo = mArtbokehListMetaData.get(i);
            int id = effectTypeMetaInfo.getEffectID();
            effectTypeMetaInfo.setItemSelected(mCurrentSelectedArtBokehEffect == id);
        }
        mArtbokehListAdapter.refreshAdapter(mArtbokehListMetaData);

        // SCENARIO: Change preview on the basis of bokeh effect selection
        fragmentManager.updatePreviewOnArtbokehSubEffectChange(position, mCurrentSelectedArtBokehEffect, getParentActivity());


    }

    public BokehEffectListAdapter getEffectsListAdapter() {
        return mEffectsListAdapter;
    }

    public View getParentView() {
        return parentView;
    }

    public int getPreviouslyClickedPosition() {
        return mPreviouslyClickedPosition;
    }

    /**
     * Resizes the action bar for desktop mode or normal mode. The Q2 design then re-applies the
     * same guideline fractions as adjustViewHeight and resyncs the dialers; the phone layout in
     * landscape with a display cutout moves the fragment end margin and the lighting seekbar start
     * margin clear of it.
     */
    @Override
    public void handleResolutionChange() {
        if (null != mActionBarLayout) {
            ConstraintLayout.LayoutParams mActionBarParam = (ConstraintLayout.LayoutParams) mActionBarLayout.getLayoutParams();
            Resources resources = getResources();
            int actionBarHeightId;
            if (Utils.isDexMode(getParentActivity())) {
                actionBarHeightId = R.dimen.apply_cancel_parent_height_dex;
            } else {
                actionBarHeightId = R.dimen.apply_cancel_parent_height;
            }
            mActionBarParam.height = (int) resources.getDimension(actionBarHeightId);
            mActionBarLayout.setLayoutParams(mActionBarParam);
        }

        if (mUtilsHelper.shouldHaveQ2Design(getParentActivity())) {

            Utils.printInfoLog(TAG, "handleResolutionChange");
            Guideline guideRecyclerViewTop = parentView.findViewById(R.id.guideline_recycler_view_top);

            int orientation = getParentActivity().getResources().getConfiguration().orientation;
            if (guideRecyclerViewTop != null) {
                guideRecyclerViewTop.setGuidelinePercent(
                        orientation == Configuration.ORIENTATION_PORTRAIT ?
                                getResources().getFraction(R.fraction.effect_list_guideline_port, 1, 1) :
                                getResources().getFraction(R.fraction.effect_list_guideline_landscape, 1, 1));
            }


            // SCENARIO: To move Effect Strength (slider layout) in right position by updating guideline
            Guideline guidelineEffectStrengthLayoutTop = parentView.findViewById(R.id.guideline_effect_strength_top);

            if (guidelineEffectStrengthLayoutTop != null) {
                guidelineEffectStrengthLayoutTop.setGuidelinePercent(
                        orientation == Configuration.ORIENTATION_PORTRAIT ?
                                getParentActivity().getResources().getFraction(R.fraction.effect_strength_guideline_port, 1, 1) :
                                getParentActivity().getResources().getFraction(R.fraction.effect_strength_guideline_landscape, 1, 1));
            }

            Guideline guidelineEffectStrengthLayoutBottom = parentView.findViewById(R.id.guideline_effect_strength_bottom);

            if (guidelineEffectStrengthLayoutBottom != null) {
                guidelineEffectStrengthLayoutBottom.setGuidelinePercent(
                        orientation == Configuration.ORIENTATION_PORTRAIT ?
                                getParentActivity().getResources().getFraction(R.fraction.effect_strength_guideline_port_bottom, 1, 1) :
                                getParentActivity().getResources().getFraction(R.fraction.effect_strength_guideline_land_bottom, 1, 1));
            }



            // SCENARIO: To set initial values & Layout
            Utils.printDebugLog(TAG, "dialerSetEffectStrengthValue : handleResolutionChange");
            mSeekbarGroup.setVisibility(View.VISIBLE);
            dialerSetEffectStrengthValue();
        } else {
            if (getParentActivity().getResources().getConfiguration().orientation ==
                    Configuration.ORIENTATION_LANDSCAPE) {    // LANDSCAPE Mode
                FrameLayout.LayoutParams fragmentParam = (FrameLayout.LayoutParams) parentView.getLayoutParams();
                ConstraintLayout.LayoutParams seekBarLayoutParams =(ConstraintLayout.LayoutParams) mLighteningSeekbarLayout.getLayoutParams();
                WindowInsetsCompat rootWindowInsets = ViewCompat.getRootWindowInsets(parentView);
                if (null != rootWindowInsets && rootWindowInsets.getDisplayCutout() != null) {
                    Utils.printInfoLog(TAG, "displaycutout is present");

                    fragmentParam.setMarginEnd(rootWindowInsets.getStableInsets().right);
                    parentView.setLayoutParams(fragmentParam);
                    seekBarLayoutParams.setMarginStart(rootWindowInsets.getDisplayCutout().getSafeInsetLeft());
                    mLighteningSeekbarLayout.setLayoutParams(seekBarLayoutParams);

                }

            }
        }
    }

    public void hideAndShowBlurView(boolean shouldShow) {
        mUtilsHelper.printDebugLog(TAG, "hideAndShowBlurView()::show:" + shouldShow);

        mBlurView.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
    }

    /**
     * shouldShow picks the engine: true needs the dual-bokeh engine instance, false the
     * single-bokeh one. When the engine is null the method returns before the icon and the
     * face-circle move. The chosen Lottie animation depends on whether the manager enables 360
     * lighting, and a NullPointerException is caught and only logged.
     */
    public void hideShow360Button(boolean shouldShow) {

        // SCENARIO: Skip updating the lighting icon while the engine instance is not available

        try {
            if (shouldShow) {

                if (DualBokehEngine.mDOFEngine == null) {
                    return;
                }

                if (fragmentManager.shouldShow360DualBokeh()) {
                    mUtilsHelper.printDebugLog(TAG, "hideShow360Button :: mLighting360Button.setVisibility");

                    mLighting360SeekBarImage.setAnimation(R.raw.lottie_ico_relighting_360sunray);
                } else
                {
                    mLighting360SeekBarImage.setAnimation(R.raw.lottie_ic_portrait_sunlay);

                }
                animateLightingButton();
            } else {

                if(SingleBokehEngine.mSIOFEngine == null) {
                    return;
                }

                if (fragmentManager.shouldShow360SingleBokeh()) {
                    mUtilsHelper.printDebugLog(TAG, "hideShow360Button :: mLighting360Button.setVisibility");
                    mLighting360SeekBarImage.setAnimation(R.raw.lottie_ico_relighting_360sunray);
                }
                else
                {
                    mLighting360SeekBarImage.setAnimation(R.raw.lottie_ic_portrait_sunlay);
                }
                animateLightingButton();
            }

            // SCENARIO: if 360 supports then move the circle to face shape.
            if (fragmentManager.isLight360Supports()) {
                dragCircle.post(new EffectsControllerAction(this, 4));
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            Utils.printErrorLog(TAG, "hideShow360Button:NullPointError");
        }
    }

    @Override
    public void isBookModeEnable(boolean isBookModeEnable) {
        this.isBookModeEnable = isBookModeEnable;
    }

    @Override
    public void isTableModeEnable(boolean isTableMode) {
        this.isTableMode = isTableMode;
    }


    @Override
    public void moveFaceCircle() {

        // Any running hide timer is ended first, so the circle does not disappear mid-move.
        if (fragmentManager.isLight360Supports()) {
            resetCountDownTimer();
            dragCircle.post(new EffectsControllerAction(this, 3));
        }

    }

    /**
     * Leaves table-top: the circle is hidden, and when table mode was set the flag is cleared
     * before initLayout so isLandscapeLayout returns to normal rules. Fold Q2 devices re-anchor
     * refocusParentq2 between the dialer, top bar and Q2 title and resync the dialers; other
     * devices just restore normal-mode positions.
     */
    @Override
    public void moveUIForNormalMode() {
        Utils.printInfoLog(TAG, "moveUIForNormalMode");
        mImageCircleGroup.setVisibility(View.INVISIBLE);
        if (isTableMode) {
            isTableMode = false;
            initLayout();
        }

        if (lightningGuideline != null) {
            // A guideline percent of 1 moves the lighting guideline to the end, and the landscape
            // effect list is hidden.
            lightningGuideline.setGuidelinePercent(1);
            mParentRecyclerViewGroupLand.setVisibility(View.GONE);
        }
        if (mUtilsHelper.isFoldFamily() && mUtilsHelper.shouldHaveQ2Design(getContext())) {
            hideShowAllOtherViews(true);
            setViewHeightBasedOnScreenHeight();
            mActionBarLayout.setBackgroundColor(ContextCompat
                    .getColor(getContext(), R.color.action_bar_color_ONEUI));
            mBlurSeekbarLand.setVisibility(View.GONE);
            mArtBokehEffectsListParentLandscape.setVisibility(View.GONE);
            ConstraintLayout mainLay = parentView.findViewById(R.id.effects_controlr_frg_lay_parent);
            ConstraintSet constraintSetMainLay = new ConstraintSet();
            constraintSetMainLay.clone(mainLay);
            constraintSetMainLay.clear(R.id.refocusParentq2, ConstraintSet.START);
            constraintSetMainLay.connect(R.id.refocusParentq2, ConstraintSet.START, R.id.effect_dialer, ConstraintSet.START);
            constraintSetMainLay.clear(R.id.refocusParentq2, ConstraintSet.TOP);
            constraintSetMainLay.connect(R.id.refocusParentq2, ConstraintSet.TOP, R.id.top_bar, ConstraintSet.BOTTOM);
            constraintSetMainLay.clear(R.id.refocusParentq2, ConstraintSet.BOTTOM);
            constraintSetMainLay.connect(R.id.refocusParentq2, ConstraintSet.BOTTOM, R.id.effect_title_q2_and_tab, ConstraintSet.TOP);
            constraintSetMainLay.applyTo(parentView.findViewById(R.id.effects_controlr_frg_lay_parent));
            if (mEffectsListRV != null) {
                mEffectsListRV.setCurrentEffect(mEffectsListRV.mSelectedEffectPosition, true);
            }
            Utils.printDebugLog(TAG, "dialerSetEffectStrengthValue : moveUIForNormalMode");
            dialerSetEffectStrengthValue();
        } else {
            moveConstraintForNormalMode();
        }

    }

    /**
     * Enters table-top. isTableMode is set first so the initLayout call below takes the landscape
     * branch through isLandscapeLayout. Fold Q2 devices move the lighting guideline to 0.84, show
     * the landscape list, and anchor refocusParentq2 to the parent's top and start. All devices
     * then get biases chosen by fold family and a full show pass.
     */
    @Override
    public void moveUIForTableTop() {
        Utils.printInfoLog(TAG, "MoveUiTable");
        mImageCircleGroup.setVisibility(View.INVISIBLE);
        isTableMode = true;
        if (mUtilsHelper.isFoldFamily() && mUtilsHelper.shouldHaveQ2Design(getContext())) {
            setViewHeightBasedOnScreenHeight();
            if (null != lightningGuideline) {
                lightningGuideline.setGuidelinePercent(0.84f);
            }

            mSeekbarGroup.setVisibility(View.GONE);
            this.mActionBarLayout.setBackground(null);
            mArtbokehEffectsListGroup.setVisibility(View.GONE);
            mParentRecyclerViewGroup.setVisibility(View.GONE);
            mEffectsListRVLandscape.setVisibility(View.VISIBLE);

            if (fragmentManager.isSupportsForEffects()) {
                imgYellowCircleLand.setVisibility(View.VISIBLE);
            }
            mCentreFocusTitleTVForQ2AndTab.setVisibility(View.GONE);
            ConstraintLayout mainLayoutTab = parentView.findViewById(R.id.effects_controlr_frg_lay_parent);
            ConstraintSet constraintSetMainLayoutTab = new ConstraintSet();
            constraintSetMainLayoutTab.clone(mainLayoutTab);

            constraintSetMainLayoutTab.clear(R.id.refocusParentq2, ConstraintSet.START);
            constraintSetMainLayoutTab.connect(R.id.refocusParentq2, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
            constraintSetMainLayoutTab.clear(R.id.refocusParentq2, ConstraintSet.TOP);
            constraintSetMainLayoutTab.connect(R.id.refocusParentq2, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            constraintSetMainLayoutTab.clear(R.id.refocusParentq2, ConstraintSet.BOTTOM);
            constraintSetMainLayoutTab.connect(R.id.refocusParentq2, ConstraintSet.BOTTOM, R.id.effect_title_lands, ConstraintSet.TOP);
            constraintSetMainLayoutTab.applyTo(parentView.findViewById(R.id.effects_controlr_frg_lay_parent));
            initLayout();
        }

        if (null != mActionBarLayout) {
            ConstraintLayout.LayoutParams actionBarParam = (ConstraintLayout.LayoutParams) mActionBarLayout.getLayoutParams();
            // Fold family gets 0.51 and other devices 0.55 for the action bar; the hint and
            // lighting seekbar below also get their own table-top biases.
            actionBarParam.verticalBias = mUtilsHelper.isFoldFamily() ? 0.51f : 0.55f;
            mActionBarLayout.setLayoutParams(actionBarParam);
        }

        if (null != mFocusAreaHintTV) {
            ConstraintLayout.LayoutParams mFocusAreaHintParam = (ConstraintLayout.LayoutParams) mFocusAreaHintTV.getLayoutParams();
            mFocusAreaHintParam.verticalBias = mUtilsHelper.isFoldFamily() ? 0.4f : 0.5f;
            mFocusAreaHintTV.setLayoutParams(mFocusAreaHintParam);
        }
        if (null != mLightning360ExpandedSeekBar) {
            ConstraintLayout.LayoutParams mExpandSeekbarParam = (ConstraintLayout.LayoutParams) mLightning360ExpandedSeekBar.getLayoutParams();
            mExpandSeekbarParam.verticalBias = mUtilsHelper.isFoldFamily() ? 0.35f : 0.25f;
            mLightning360ExpandedSeekBar.setLayoutParams(mExpandSeekbarParam);
        }

        hideShowAllOtherViews(true);

        if (getParentActivity().isPortrait) {     // Portrait Mode
            if(mParentRecyclerViewGroupLand!=null) {
                mParentRecyclerViewGroupLand.setVisibility(View.GONE);
            }
            imgYellowCircleLand.setVisibility(View.GONE);
            imgYellowCircle.setVisibility(View.GONE);
            mParentRecyclerViewGroup.setVisibility(View.GONE);
            mCentreFocusTitleTV.setVisibility(View.GONE);
        }
        if(mEffectsListRVLandscape!=null)
            mEffectsListRVLandscape.setCurrentEffect(mEffectsListRVLandscape.mSelectedEffectPosition, true);

        Utils.printDebugLog(TAG, "dialerSetEffectStrengthValue : moveUIForTableTop");

        dialerSetEffectStrengthValue();
    }

    @Override
    public void onBokehEffectItemSelected(int effectId) {
        Utils.printInfoLog(TAG, "onBokehEffectItemSelected::position:" + effectId + " ::isStopScroll:" + faceCircle);
        onEffectItemClicked(effectId, false, false);
    }

    @Override
    public void onClick(View view) {

        // Debug views also hide the lighting seekbar layout before showing their output
        switch (view.getId()) {
            case R.id.input1_tv:
                mLighteningSeekbarLayout.setVisibility(View.GONE);
                debugInput1_tvClickListener();
                break;
            case R.id.input2_tv:
                mLighteningSeekbarLayout.setVisibility(View.GONE);
                setInput2_tvClickListener();
                break;
            case R.id.depth_tv:
                mLighteningSeekbarLayout.setVisibility(View.GONE);
                debugDepthTvClickListener();
                break;
            case R.id.glass_tv:
                mLighteningSeekbarLayout.setVisibility(View.GONE);
                glassTvClickListener();
                break;
            // Meta, core, dump and their single-bokeh variants leave the lighting layout as it is;
            // the image-output debug views hide it first.
            case R.id.meta_tv:
                debugMetaTvClickListener();
                break;
            case R.id.core_tv:
                debugCoreTvClickListener();
                break;
            case R.id.dump_tv:
                setDebugDumpClicklListener();
                break;
            case R.id.save_all:
                mLighteningSeekbarLayout.setVisibility(View.GONE);
                setDebugSaveAllCLickListener();
                break;

            case R.id.body_tv:
                mLighteningSeekbarLayout.setVisibility(View.GONE);
                debugBodyDepthTvClickListener();
                break;

            case R.id.final_tv:
                mLighteningSeekbarLayout.setVisibility(View.GONE);
                debugFinalDepthTvClickListener();
                break;

            case R.id.inputS_tv:
                mLighteningSeekbarLayout.setVisibility(View.GONE);
                setInputS_TvClickListener();
                break;

            case R.id.matting_tv:
                mLighteningSeekbarLayout.setVisibility(View.GONE);
                setMatting_TvClickListener();
                break;

            case R.id.depthS_tv:
                mLighteningSeekbarLayout.setVisibility(View.GONE);
                setDepth_TvClickListener();
                break;

            case R.id.dumpS_tv:
                setDumpS_tvClickListener();
                break;

            case R.id.seg_tv:
                mLighteningSeekbarLayout.setVisibility(View.GONE);
                setSeg_TvClickListener();
                break;

            case R.id.metaS_tv:
                setMeta_tvClickListener();
                break;

            case R.id.apply_tv_land:
                applyButtonClickListener();
                break;

            case R.id.cancel_tv_land:   // OVERVIEW: Cancel
                setCancelClickListener();
                break;

            case R.id.more_button_land:
                moreButtonClickListener(parentView);
                break;

            default:
                break;
        }

    }

    /**
     * Reapplies orientation-dependent layout. The lighting seekbar is always shrunk and resized,
     * and the texts are reloaded; a NullPointerException there is printed and ignored. The Q2
     * design then only re-places its title and heights and returns, so the face-circle reset and
     * list re-centring below run only on the phone layout.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
        Utils.printInfoLog(TAG, "onConfigurationChanged");

        updateAppbarParams();

        Utils.printDebugLog(TAG, " newConfig" + newConfig);
        mLightning360ExpandedSeekBar.startSeekBarShrinkAnimation();
        resetCircleWidthAndHeight();
        requestLightingSeekBar();
        try {
            mActionBarLayout.setVisibility(View.VISIBLE);
            updateTextView();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        Utils.printDebugLog(TAG, " Effect strength : " + mEffectStrengthValue);

        // Changing the visibility of Hint for small device
        if (mUtilsHelper.shouldHaveQ2Design(getParentActivity())) {
            // Returns here, so for the Q2 design the hint, face circle and landscape list are left
            // unchanged.
            setEffectTitlePosition();
            setViewHeightBasedOnScreenHeight();
            return;
        } else {
            if (null != mFocusAreaHintTV && mFocusAreaHintTV.getVisibility() == View.VISIBLE) {
                mFocusAreaHintTV.setVisibility(View.GONE);
            } else if (null != mFocusAreaHintTVLand && mFocusAreaHintTVLand.getVisibility() == View.VISIBLE) {
                mFocusAreaHintTVLand.setVisibility(View.GONE);
            }
            initLayout();
        }
        mUtilsHelper.printDebugLog(TAG, "onConfigurationChanged() End");

        // The drag helper is marked uninitialised and the circle hidden, since the image view is
        // about to be resized.
        if (fragmentManager.isLight360Supports() && drawFaceCircle != null) {
            drawFaceCircle.onCircleDragTouchListener.isInitialized = false;
            mImageCircleGroup.setVisibility(View.INVISIBLE);
            if (countDownTimer != null) {
                // onFinish is called directly so a pending timeout runs its hide path (shrink,
                // re-enable swipe, show the other views) at once.
                countDownTimer.onFinish();
                countDownTimer = null;
            }
            AnimImageView animView = getParentActivity().findViewById(R.id.animView);
            int oldWidth = animView.getWidth();
            int oldHeight = animView.getHeight();
            ViewTreeObserver vto = animView.getViewTreeObserver();
            // Image size is captured before layout; the listener stays registered until a layout
            // pass reports a different width or height, then moves the circle onto the face in the
            // new coordinates and removes itself.
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {

                    mUtilsHelper.printDebugLog(TAG, "Old Height:: " + oldHeight);
                    mUtilsHelper.printDebugLog(TAG, "New Height:: " + animView.getHeight());

                    // once the image view has been resized, move the circle to the face again
                    if (oldHeight != animView.getHeight() || oldWidth != animView.getWidth()) {
                        moveCircleToFace();
                        animView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });
        }

        mRelightingCircleHintText.setText(getString(R.string.guide_360));

        // SCENARIO: Centering the selected landscape effect again during configuration change
        if (mEffectsListRVLandscape != null && !mUtilsHelper.shouldHaveQ2Design(getParentActivity())) {
            mEffectsListRVLandscape.scrollToPosition(mEffectsListRVLandscape.mSelectedEffectPosition);
            // After scrolling to the selected position, an EffectsControllerAction with code 2 is
            // posted to the list with a 200 ms delay.
            mEffectsListRVLandscape.postDelayed(new EffectsControllerAction(this, 2), 200);
        }
    }

    /**
     * Unregisters the display listener with the system service, drops references to the lists,
     * adapters and groups, and clears both dialers. Methods that null-check these fields become
     * no-ops after this point.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Utils.printDebugLog(TAG, "onDestroy()");

        if (displayListener != null) {
            DisplayManager displayManager = (DisplayManager) getParentActivity().getSystemService(Context.DISPLAY_SERVICE);
            displayManager.unregisterDisplayListener(displayListener);
            displayListener = null;
        }
        mEffectsListRV = null;
        mEffectsListRVLandscape = null;
        mEffectsListAdapter = null;
        mArtbokehEffectsListRV = null;
        mArtBokehEffectsListParentLandscape = null;
        mArtbokehListAdapter = null;
        mParentRecyclerViewGroup = null;
        if(mDialer!=null) {
            mDialer.clear();
        }
        if(mDialerLand!=null) {
            mDialerLand.clear();
        }
    }

    /**
     * Handles an effect pick from either list. It ticks haptics, ends any pending hide timer,
     * reverts to the previously applied strength if a relighting was pending, and toggles the art
     * list. Then, only for a new position, it stores the effect, sets all three titles and applies
     * it through updateLightingParams.
     */
    public void onEffectItemClicked(int position, boolean fromDialer, boolean animate) {

        // SCENARIO: Performing haptic feedback on effect item click
        mEffectsListRV.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);

        mEffectsListRVLandscape.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);

        // SCENARIO: when the effect item is clicked while the count down timer is running,
        // shrink the 360 seekbar, hide the face circle and cancel the timer
        if (countDownTimer != null) {
            mLightning360ExpandedSeekBar.startSeekBarShrinkAnimation();
            if(fragmentManager.isLight360Supports()) {
                mImageCircleGroup.setVisibility(View.INVISIBLE);
            }
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // SCENARIO: if Lighting button is clicked just before an effect item click,
        // then not taking lighting button value, taking previous applied value.
        if (mIsRelighting) {
            mIsRelighting = false;
            // The previous item is marked selected again and the manager is asked with false for
            // the stored strength, which is mapped like updateMBlurSeekBar does and pushed into
            // both dialers and the value text.
            mEffectsListMetaData.get(mPreviouslyClickedPosition).setItemSelected(true);
            int mLightningButtonUpdatedValue = fragmentManager.updatePreviewOnLighteningEffect(mIsRelighting, getParentActivity());
            mEffectStrengthValue = mUtilsHelper.mapBlurValueFrom100to7(mLightningButtonUpdatedValue);
            mDialerLand.onScrollChanged(mEffectStrengthValue);
            mDialerLand.setValue(mEffectStrengthValue);
            if(mDialer!=null) {
                mDialer.onScrollChanged(mEffectStrengthValue);
                mDialer.setValue(mEffectStrengthValue);
            }
            updateBlurValueText(mEffectStrengthValue);
            mEffectsListAdapter.refreshAdapter(mEffectsListMetaData);
        }
        mUtilsHelper.printDebugLog(TAG, "onEffectItemClicked()::" + position + "::mIsArtbokehSupports::" + fragmentManager.isArtbokehSupports()
                + "::mIsBigbokehSupports::" + fragmentManager.isBigbokehSupports() + "::mPreviouslyClickedPosition::" + mPreviouslyClickedPosition);

        int lensEffectsIds = mEffectsListMetaData.get(position).getEffectID();

        // Runs even when the same position is clicked again, so a repeat click on the art-bokeh
        // item reopens its list, and any other item closes it.
        if (fragmentManager.isArtbokehSupports() == mUtilsHelper.getValueOfSupportsArtBokeh()) {
            // SCENARIO: Show the ArtBokeh list only when the Art-bokeh item is clicked, hide it otherwise
            hideAndShowArtbokehList(lensEffectsIds == mUtilsHelper.selectedEffectArtBokeh()
                    && position == ARTBOKEH_POSITION);
        }

        // SCENARIO: Avoid making extra api calls if previous selected position and selected position is same.
        if (position == mPreviouslyClickedPosition) {
            return;
        }

        // Reached only for a new position; the selected id is stored before the titles and preview
        // are updated from it.
        fragmentManager.setCurrentSelectedEffect(lensEffectsIds);

        mUtilsHelper.printDebugLog(TAG, "onEffectItemClicked()::" + position + "::selectedEffectID::" + lensEffectsIds);

        String itemName = mEffectsListMetaData.get(position).getEffectName();
        mCentreFocusTitleTV.setText(itemName);
        mCentreFocusTitleTVLandscape.setText(itemName);
        mCentreFocusTitleTVForQ2AndTab.setText(itemName);

        updateLightingParams(position, lensEffectsIds, animate);
    }

    @Override
    public boolean onListTouchEventIntercepted() {
        mUtilsHelper.printDebugLog(TAG, "onListTouchEventIntercepted");
        return false;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Utils.printInfoLog(TAG, "onProgressChanged " + progress + " " + fromUser + " ::seekBar:" + seekBar.getId());
        if (getParentActivity() != null && (!getParentActivity().isFinishing()) && !getParentActivity().mIsSaveProcessInProgress) {
            updateIconsBasedon360Progress(seekBar, progress);
            if (!fragmentManager.isLight360Supports()) {
                if (seekBar.getId() == R.id.lightning360_seekbar_expand) {
                    mLightning360ExpandedSeekBar.setProgress(progress);
                    mUtilsHelper.printDebugLog(TAG, "onProgressChanged() -> relighteningValue::" + progress);
                    fragmentManager.onProgressChanged(seekBar.getProgress());
                }
            }
        }
    }

    @Override
    public void onScrollChanged(int currentBlurValue) {
        Utils.printDebugLog(TAG, "onProgressChanged() -> currentBlurValue::" + currentBlurValue);
        if (mDialerScrolled) {
            Utils.printDebugLog(TAG, "dialerSetEffectStrengthValue() -> dialerScrolled");
            mEffectStrengthValue = currentBlurValue;
            updateBlurValueText(mEffectStrengthValue);
            fragmentManager.onScrollChanged(currentBlurValue);
        }
    }

    @Override
    public void onScrollEvent(@NonNull ScrollEvent scrollEvent) {
        // SCENARIO: mDialerScrolled marks that the user has scrolled the dialer, so that
        // scroll changes are only applied after a scroll event.
        Utils.printDebugLog(TAG, "onScrollEvent -> " + scrollEvent.name());
        // Set on every event type; START, MOVE and END are handled the same way.
        mDialerScrolled = true;
        if (scrollEvent.equals(ScrollEvent.START)) {
            //do nothing
        } else if (scrollEvent.equals(ScrollEvent.MOVE)) {
            //do nothing
        } else if (scrollEvent.equals(ScrollEvent.END)) {
            //do nothing
        }
    }

    @Override
    public void onScrollTickReached() {
        if(mDialer!=null) {
            mDialer.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
        }
        mDialerLand.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mUtilsHelper.printDebugLog(TAG, "onStartTrackingTouch()");
        fragmentManager.setDraggingInProgress(true);
    }
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        onStopTrackingTouchSeekBar(seekBar);
    }


    public boolean onTouchEvent(MotionEvent event) {
        // a touch during the timer cancels it; the timer restarts when the touch ends
        mUtilsHelper.printDebugLog(TAG, "countDownTimer event" + event.getAction());
        // Any touch while the timer runs cancels it. On ACTION_UP, CountDownTimer.start restarts
        // the same timer from its full duration, so the circle hides only after a full period
        // without touches; a cancelled touch ends the same way. The event is never consumed here,
        // since false is returned on every path.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            mUtilsHelper.printDebugLog(TAG, "countDownTimer finish:: time cancelled");
            // if the event is ACTION_UP then need to run the timer
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                mUtilsHelper.printDebugLog(TAG, "countDownTimer:: starting again");
                countDownTimer.start();
                return false;
            }
        }
        return false;
    }


    /**
     * This method is going to setup initial configuration from core level for static set of data
     */
    public void prepareInitialDataSetupDualBokeh(DOFEngine mDOFEngine, int blurStrengthValue, int lightingProgressValue) {

        // The manager is set up from the engine first, because getCurrentSelectedEffect and
        // mActualArtBokehSubEffectOfInputImage are read from it right after.
        fragmentManager.prepareInitialDataSetupDualBokeh(mDOFEngine);
        mCurrentSelectedArtBokehEffect = fragmentManager.mActualArtBokehSubEffectOfInputImage;

        // Lighting goes first and blur second, matching updateMBlurSeekBar's parameter order;
        // initLayout then runs with the dialers already holding the strength.
        updateMBlurSeekBar(lightingProgressValue, blurStrengthValue);
        initLayout();

        int currentEffect = fragmentManager.getCurrentSelectedEffect();

        // SCENARIO: No focus area hint for the color picker, high key and low key effects
        if (currentEffect != mUtilsHelper.getValueOfEffectColorPicker()
                && currentEffect != mUtilsHelper.getValueOfEffectHighKey()
                && currentEffect != mUtilsHelper.getValueOfEffectLowKey()) {
            showHideFocusAreaHintText();
        }

        handleEffectUIDual();
        setDebugDeviceVisibility();

        if (fragmentManager.isLightingSupports() == 1
                && (currentEffect == mUtilsHelper.getValueOfEffectStudioLight()
                || currentEffect == mUtilsHelper.getValueOfEffectColorPicker()
                || currentEffect == mUtilsHelper.getValueOfEffectHighKey()
                || currentEffect == mUtilsHelper.getValueOfEffectLowKey()
                || currentEffect == mUtilsHelper.getValueOfEffectColorPop())) {
            mLighteningSeekbarLayout.setVisibility(View.VISIBLE);
        }
        Rect r = new Rect();
        View rootView = getParentActivity().getWindow().getDecorView();
        rootView.getWindowVisibleDisplayFrame(r);
    }

    /**
     * This method is going to setup initial configuration from core level for static set of data
     */
    public void prepareInitialDataSetupSingleBokeh(DOFEngine mDOFEngine, SIOFEngine mSIOFEngine,
                                                   int blurVal, int lightening, int sensorType,
                                                   boolean isLensModule, int mode) {

        // Unlike the dual setup, the controls are built with handleEffectUISingle before
        // initLayout, and the single-bokeh debug views are shown.
        fragmentManager.prepareInitialDataSetupSingleBokeh(mDOFEngine, mSIOFEngine,
                sensorType, isLensModule, mode);
        // Read right after the manager setup; the lighting check at the end uses this value.
        int currentSelectedEffect = fragmentManager.getCurrentSelectedEffect();
        updateMBlurSeekBar(lightening, blurVal);

        handleEffectUISingle();

        initLayout();
        setDebugDeviceVisibilitySingleBokeh();

        Rect r = new Rect();
        Activity activityRef = getParentActivity();
        View rootView = activityRef.getWindow().getDecorView();
        rootView.getWindowVisibleDisplayFrame(r);

        // The visible frame is measured after initLayout and kept in visibleFrameBottominit.
        visibleFrameBottominit = r.bottom;

        mUtilsHelper.printDebugLog(TAG, "visibleFrameBottominit " + visibleFrameBottominit);

        // OVERVIEW: lightning seekbar layout is shown only when lighting is supported for the selected effect
        if (fragmentManager.isLightingSupports() == 1
                && (currentSelectedEffect == mUtilsHelper.getValueOfEffectStudioLight()
                || currentSelectedEffect == mUtilsHelper.getValueOfEffectColorPicker()
                || currentSelectedEffect == mUtilsHelper.getValueOfEffectHighKey()
                || currentSelectedEffect == mUtilsHelper.getValueOfEffectLowKey()
                || currentSelectedEffect == mUtilsHelper.getValueOfEffectColorPop())) {
            mLighteningSeekbarLayout.setVisibility(View.VISIBLE);
        }
        // Ends by showing the More button and action bar in portrait.
        setMoreButtonVisibility();
    }

    public void runTimerForHintText() {
        // A 2000 ms helper timer with 100 ms ticks, reporting to an EffectsFragmentListener built
        // with code 1; the relighting hint below uses 4000 ms and code 0.
        CountDownTimerHelper countDownTimerHelper = new CountDownTimerHelper(2000, 100, new EffectsFragmentListener(this,1));
        countDownTimerHelper.start();
    }

    public void runTimerForRelightingCircleHintText() {
        CountDownTimerHelper countDownTimerHelper = new CountDownTimerHelper(4000, 100, new EffectsFragmentListener(this,0));
        countDownTimerHelper.start();
    }


    /**
     * When the helper asks for button backgrounds, Apply and Cancel get black text and each its
     * own Drawable loaded from the same resource, so the two buttons do not share one drawable
     * object.
     */
    public void setBackgroundShapes() {
        if (mUtilsHelper.isButtonBackgroundShown(getParentActivity())) {
            mUtilsHelper.printDebugLog(TAG, "setBackgroundShapes()");
            Drawable backgroundButton = getParentActivity().getResources().getDrawable(R.drawable.button_background, getParentActivity().getTheme());
            Drawable cancelBackgroundButton = getParentActivity().getResources().getDrawable(R.drawable.button_background, getParentActivity().getTheme());
            mApplyEffectTV_land.setTextColor(getParentActivity().getResources().getColor(R.color.black, getParentActivity().getTheme()));
            mCancelEffectTV_land.setTextColor(getParentActivity().getResources().getColor(R.color.black, getParentActivity().getTheme()));
            mApplyEffectTV_land.setBackground(cancelBackgroundButton);
            mCancelEffectTV_land.setBackground(backgroundButton);
        }
    }

    public void setEffectsListAdapter(BokehEffectListAdapter bokehEffectListAdapter) {
        this.mEffectsListAdapter = bokehEffectListAdapter;
    }

    /**
     * Adds the desktop-mode bottom margin to the focus hint; both parameter references point to
     * the same LayoutParams object of the hint.
     */
    public void setGuideTextMargin() {
        ConstraintLayout.LayoutParams mHintTextParam = (ConstraintLayout.LayoutParams) mFocusAreaHintTV.getLayoutParams();

        ConstraintLayout.LayoutParams mHintTextMarginParam = (ConstraintLayout.LayoutParams) mFocusAreaHintTV.getLayoutParams();
        if (mUtilsHelper.isDesktopMode(getParentActivity())) {
            mHintTextMarginParam.bottomMargin = (int) getParentActivity().getResources().getDimension(R.dimen.refocus_guide_bottom_margin_dex);
        }
        mFocusAreaHintTV.setLayoutParams(mHintTextParam);
    }

    public void setPreviouslyClickedPosition(int position) {
        mPreviouslyClickedPosition = position;
    }

    public void setSpamCountForRecyclerView() {
        // Refreshes the shared art-bokeh adapter with the current list data.
        mUtilsHelper.printDebugLog(TAG, "setSpamCountForRecyclerView()");
        mArtbokehListAdapter.refreshAdapter(mArtbokehListMetaData);
    }

    /**
     * Plays the portrait fade once. The activity flag is set before the animation, so later calls
     * skip it. All the views made transparent in initLayout fade to alpha 1 together over 600 ms,
     * the dialers get the stored strength, and in normal mode the Q2 design shows its seekbar
     * group.
     */
    public void showInitialAnimationForPortraitImage() {

        // SCENARIO: Show the animation once in portrait mode
        if (shouldShowFadeAnimation()) {
            getParentActivity().isPortraitAnimationShown = true;
            ObjectAnimator fadeInforMore = ObjectAnimator.ofFloat(parentView.findViewById(R.id.effect_dialer_land), View.ALPHA, 0, 1);

            ObjectAnimator fadeInMoreButton = ObjectAnimator.ofFloat(parentView.findViewById(R.id.effect_dialer), View.ALPHA, 0, 1);

            ObjectAnimator fabeInBGBlurTV = ObjectAnimator.ofFloat(mBGBlurValueTV, View.ALPHA, 0, 1);

            ObjectAnimator fabeInSeekBarTitleTV = ObjectAnimator.ofFloat(mSeekbarTitleTV, View.ALPHA, 0, 1);

            ObjectAnimator fabeInSeekBarTitleTVLandscape = ObjectAnimator.ofFloat(mSeekbarTitleTVLandscape, View.ALPHA, 0, 1);
            ObjectAnimator fabeInBGBlurTVLandscape = ObjectAnimator.ofFloat(mBGBlurValueTVLandscape, View.ALPHA, 0, 1);
            ObjectAnimator fadeInApplyLand = ObjectAnimator.ofFloat(mApplyEffectTV_land, View.ALPHA, 0, 1);

            ObjectAnimator fadeInActionbar = ObjectAnimator.ofFloat(mActionBarLayout, View.ALPHA, 0, 1);
            ObjectAnimator fadeInCancelLand = ObjectAnimator.ofFloat(mCancelEffectTV_land, View.ALPHA, 0, 1);

            ObjectAnimator fadeInAnimImageView = ObjectAnimator.ofFloat(parentView.findViewById(R.id.blur_background), View.ALPHA, 0, 1);
            ObjectAnimator fadeInMoreButtonLand = ObjectAnimator.ofFloat(parentView.findViewById(R.id.more_button_land), View.ALPHA, 0, 1);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(fadeInApplyLand,
                    fadeInCancelLand, fadeInMoreButtonLand,
                    fadeInMoreButton,
                    fadeInforMore,
                    fabeInSeekBarTitleTVLandscape,
                    fabeInBGBlurTVLandscape,
                    fabeInBGBlurTV,
                    fabeInSeekBarTitleTV,
                    fadeInActionbar,
                    fadeInAnimImageView);


            animatorSet.setDuration(600);
            animatorSet.start();
            dialerSetEffectStrengthValue();
            if (!isTableMode && !isBookModeEnable) {
                if (mUtilsHelper.shouldHaveQ2Design(getContext())) {
                    mSeekbarGroup.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    @Override
    public void startAnimationForLightingButton(Animation lighteningButtonAnimation) {
        animateLightingButton();
    }

    @Override
    public void updateActionBarVisibility() {
        // The action bar is looked up again before being shown, so the field always points at the
        // current layout's top bar.
        mActionBarLayout = parentView.findViewById(R.id.top_bar);
        if (mActionBarLayout != null) {
            mActionBarLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateEffectListViewsVisibility() {
        // Book mode keeps its own arrangement, so the effect list visibility is not recomputed
        // then.
        if(isBookModeEnable){
            return;
        }
        updateEffectListViewVisibility();
    }
}
