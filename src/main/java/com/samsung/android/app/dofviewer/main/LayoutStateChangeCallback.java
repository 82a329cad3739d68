/*
 * Reacts to window layout changes on foldable devices by sorting each folding feature into
 * table-top, book, flat-separating or normal. It then resizes and animates the activity's image
 * view, exit image and progress layout between full and half screen height. accept picks the
 * posture and calls startTableTopModeAnimation or startFlatModeAnimation. Those methods call back
 * into the registered IOnLayoutStateCallbackListener to move UI, and each animation's end listener
 * calls moveFaceCircle. The shared fields isFromLaunch, previousOrientation and
 * previousPostureMode decide whether a call skips, shortens or fully runs the transition. Nothing
 * is handled until setLayoutStateCallbackListener has been called, and clearLayerStateBackCallback
 * stops further callbacks.
 */
package com.samsung.android.app.dofviewer.main;

import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;
import androidx.window.layout.DisplayFeature;
import androidx.window.layout.FoldingFeature;
import androidx.window.layout.WindowLayoutInfo;

import com.samsung.android.app.dofviewer.R;
import com.samsung.android.app.livefocusviewercommonlib.utils.DataUtils;

import java.util.List;

/**
 * <code>LayoutStateChangeCallback</code> is a callback class for Table Top and Book modes of Fold models
 */
public class LayoutStateChangeCallback implements Consumer<WindowLayoutInfo> {

    private static final String TAG = "LayoutStateChangeCallback";
    /**
     * Stays true until the first table-top or flat call gets past its launch check; that call
     * clears it and applies the layout without the transition animation.
     */
    private boolean isFromLaunch = true;
    private SEFViewerActivity context;
    private IOnLayoutStateCallbackListener layoutStateCallbackListener;
    /**
     * Orientation saved at the end of the previous accept call; it starts at 0, which matches
     * neither portrait nor landscape, so every "same orientation" check fails on the first event.
     */
    private int previousOrientation;
    /**
     * Last posture recorded by accept, null at first; it is read before being updated, so the
     * animation duration reflects the posture the device is leaving.
     */
    private PostureModes previousPostureMode;

    public enum PostureModes {
        tableTop, landscapeFlat, book, portraitFlat
    }

    public LayoutStateChangeCallback(SEFViewerActivity context) {
        this.context = context;
    }

    @Override
    public void accept(WindowLayoutInfo windowLayoutInfo) {
        // Without a listener no posture is processed, and previousOrientation is not updated
        // either.
        if (layoutStateCallbackListener == null) {
            return;
        }
        Point point = new Point();
        // The real size includes system decorations; its height is halved for table-top layouts,
        // e.g. 2176 gives 1088.
        context.getWindowManager().getDefaultDisplay().getRealSize(point);
        int mScreenHeight = point.y;
        List<DisplayFeature> displayFeatureList = windowLayoutInfo.getDisplayFeatures();
        if (displayFeatureList.size() > 0) {
            for (DisplayFeature feature : displayFeatureList) {
                if (feature instanceof FoldingFeature) {
                    FoldingFeature foldingFeature = (FoldingFeature) feature;
                    // A half-opened horizontal fold is handled as table-top, and continue skips
                    // the other posture tests for this feature.
                    if (isTableTopPosture(foldingFeature)) {
                        layoutStateCallbackListener.isBookModeEnable(false);
                        Log.i(TAG, "TableTopPosture ");
                        startTableTopModeAnimation(mScreenHeight);
                        // Set only after startTableTopModeAnimation, so that call compared against
                        // the posture being left.
                        previousPostureMode = PostureModes.tableTop;
                        continue;
                    }
                    if (isBookPosture(foldingFeature)) {
                        Log.i(TAG, "BookPosture");
                        // Staying in landscape with a book fold returns at once, which also skips
                        // the previousOrientation update at the end of accept.
                        if (previousOrientation == Configuration.ORIENTATION_LANDSCAPE && previousOrientation == context.getResources().getConfiguration().orientation) {
                            return;
                        }
                        layoutStateCallbackListener.isBookModeEnable(true);
                        startFlatModeAnimation(mScreenHeight);
                    } else if (isSeparating(foldingFeature)) {
                        if (foldingFeature.getOrientation() == FoldingFeature.Orientation.HORIZONTAL) {
                            Log.i(TAG, "HORIZONTAL");
                        } else {
                            Log.i(TAG, "Book mode");
                        }
                    } else {
                        // Any other folding feature, such as a flat non-separating one, is handled
                        // as normal mode.
                        layoutStateCallbackListener.isBookModeEnable(false);
                        Log.i(TAG, "normal mode");
                        startFlatModeAnimation(mScreenHeight);
                        // Recorded after startFlatModeAnimation, so a posture that was already
                        // flat makes that animation run with zero duration.
                        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                            previousPostureMode = PostureModes.portraitFlat;
                        }
                        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            previousPostureMode = PostureModes.landscapeFlat;
                        }
                    }
                }
            }
        }

        // Saved for the next event, where the landscape and portrait skip checks compare it with
        // the orientation current at that time.
        previousOrientation = context.getResources().getConfiguration().orientation;
    }

    @NonNull
    private Animation.AnimationListener getAnimationListener() {
        return new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The listener may have been cleared while the animation ran, so it is checked
                // again here.
                if (layoutStateCallbackListener != null) {
                    layoutStateCallbackListener.moveFaceCircle();
                }
            }
        };
    }

    /**
     * Method to check whether device is in Book mode
     */
    private boolean isBookPosture(FoldingFeature feature) {
        return feature != null && feature.getState() == FoldingFeature.State.HALF_OPENED && feature.getOrientation() == FoldingFeature.Orientation.VERTICAL;
    }

    /**
     * Method to check whether device is flat with a separating fold
     */
    private boolean isSeparating(FoldingFeature feature) {
        return feature != null && feature.getState() == FoldingFeature.State.FLAT && feature.isSeparating();
    }


    /**
     * Method to check whether device is in Table top mode
     */
    private boolean isTableTopPosture(FoldingFeature feature) {
        // Same state test as isBookPosture, but with a horizontal hinge instead of a vertical one.
        return feature != null && feature.getState() == FoldingFeature.State.HALF_OPENED && feature.getOrientation() == FoldingFeature.Orientation.HORIZONTAL;
    }

    /**
     * Method to re-size image for table top mode
     *
     * @param mScreenHeight Display height
     */
    private void resizeImageView(final int mScreenHeight) {
        // The parent of mAnimView must give it FrameLayout.LayoutParams; the cast on the next line
        // throws otherwise.
        ViewGroup.LayoutParams lp = context.mAnimView.getLayoutParams();
        ((FrameLayout.LayoutParams) lp).height = mScreenHeight / 2;
        int finishHeight = mScreenHeight / 2;
        context.mAnimView.setLayoutParams(lp);
        int delayMillis = 100;
        // moveUIForTableTop runs 100 ms later on the current thread's looper, after the
        // half-height layout params have been set.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // repositing UI on started table mode
                if (layoutStateCallbackListener != null) {
                    layoutStateCallbackListener.moveUIForTableTop();
                }
            }
        }, delayMillis);
        // The progress layout and the exit image both get half the screen height, matching the
        // image view.
        setProgressLayoutHeight(((FrameLayout.LayoutParams) lp).height);
        setFinishImageViewHeight(finishHeight);
    }

    private void setProgressLayoutHeight(int mScreenHeight) {
        if (context.mProgressIconLayout != null) {
            ViewGroup.LayoutParams temp_lp_progress_layout = context.mProgressIconLayout.getLayoutParams();
            ((FrameLayout.LayoutParams) temp_lp_progress_layout).height = mScreenHeight;
            context.mProgressIconLayout.setLayoutParams(temp_lp_progress_layout);
        }
    }

    /**
     * This method clears the layout state callback interface
     */
    public void clearLayerStateBackCallback() {
        layoutStateCallbackListener = null;
    }

    /**
     * This method Sets the height of the finish image view
     *
     * @param finishHeight Height of the image
     */
    public void setFinishImageViewHeight(final int finishHeight) {
        // The exit image view must exist in the activity layout and have FrameLayout params, or
        // the cast fails.
        ImageView temp = context.findViewById(R.id.ivPhotoExit);
        ViewGroup.LayoutParams finishViewLp = temp.getLayoutParams();
        ((FrameLayout.LayoutParams) finishViewLp).height = finishHeight;
        temp.setLayoutParams(finishViewLp);
    }

    /**
     * This method sets the interface
     *
     * @param onLayoutStateListener interface
     */
    public void setLayoutStateCallbackListener(IOnLayoutStateCallbackListener onLayoutStateListener) {
        layoutStateCallbackListener = onLayoutStateListener;
    }

    /**
     * This method animates layout on Flat mode
     *
     * @param mScreenHeight Display height
     */
    public void startFlatModeAnimation(final int mScreenHeight) {
        // On devices outside the fold family, staying in landscape skips the whole flat
        // transition.
        if (!DataUtils.isFoldFamily()) {
            if (previousOrientation == Configuration.ORIENTATION_LANDSCAPE && previousOrientation == context.getResources().getConfiguration().orientation) {
                return;
            }
        }
        // on first launch the viewer open animation is skipped
        if (isFromLaunch && layoutStateCallbackListener != null) {
            layoutStateCallbackListener.updateEffectListViewsVisibility();
            isFromLaunch = false;
            return;
        }
        // fold devices staying in portrait only refresh the effect list views
        if (DataUtils.isFoldFamily() && previousOrientation == Configuration.ORIENTATION_PORTRAIT && previousOrientation == context.getResources().getConfiguration().orientation) {
            if (layoutStateCallbackListener != null) {
                layoutStateCallbackListener.updateEffectListViewsVisibility();
                return;
            }
        }
        if (layoutStateCallbackListener != null) {
            layoutStateCallbackListener.updateActionBarVisibility();
        }

        // 350 ms normally; 0 when the device was already flat in either orientation, so the size
        // change is applied without a visible transition.
        int animDuration = 350;
        if (previousPostureMode == PostureModes.portraitFlat || previousPostureMode == PostureModes.landscapeFlat) {
            animDuration = 0;
        }
        // Built with the full height and then the half height, e.g. 2176 and 1088; the table-top
        // animation passes the same pair in the opposite order.
        Animation anim = new TransitionAnimationImageView(context.mAnimView, mScreenHeight, mScreenHeight / 2);
        anim.setDuration(animDuration);
        // The exit image goes back to full screen height, where the table-top layout gives it
        // half.
        setFinishImageViewHeight(mScreenHeight);

        if (layoutStateCallbackListener != null) {
            layoutStateCallbackListener.moveUIForNormalMode();
        }
        context.mAnimView.startAnimation(anim);
        // startAnimation has attached anim to the view, so getAnimation returns it and its end
        // triggers moveFaceCircle.
        context.mAnimView.getAnimation().setAnimationListener(getAnimationListener());
        setProgressLayoutHeight(mScreenHeight);
    }

    /**
     * This method animates layout on TableTop mode
     *
     * @param mScreenHeight Display height
     */
    public void startTableTopModeAnimation(final int mScreenHeight) {
        // Returns before isFromLaunch is cleared, so without a listener the first-launch path
        // stays available for a later call.
        if (layoutStateCallbackListener == null) {
            return;
        }
        // on first launch the image is resized without the viewer open animation
        if (isFromLaunch) {
            isFromLaunch = false;
            resizeImageView(mScreenHeight);
            if (layoutStateCallbackListener != null) {
                layoutStateCallbackListener.isTableModeEnable(true);
            }
            return;
        }
        // if view opener animation for posture callback... resize imageview and progressView height.
        int finishHeight = mScreenHeight / 2;
        int animDuration = 350;
        // A repeated table-top event applies the half-height layout again with zero duration.
        if (previousPostureMode == PostureModes.tableTop) {
            animDuration = 0;
        }

        // The arguments are half then full height, the reverse of the flat animation.
        Animation anim = new TransitionAnimationImageView(context.mAnimView, finishHeight, mScreenHeight);
        anim.setDuration(animDuration);
        setFinishImageViewHeight(finishHeight);

        // repositing UI on started table mode
        if (layoutStateCallbackListener != null) {
            layoutStateCallbackListener.moveUIForTableTop();
        }
        context.mAnimView.startAnimation(anim);
        context.mAnimView.getAnimation().setAnimationListener(getAnimationListener());
        setProgressLayoutHeight(finishHeight);
    }
}
