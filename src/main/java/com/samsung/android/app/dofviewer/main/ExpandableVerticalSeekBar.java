/*
 * Vertical seek bar that starts collapsed as a round button and expands into a full slider.
 * Drawing rotates the canvas and measurement swaps width and height, so the horizontal
 * AppCompatSeekBar is shown upright. While collapsed, touches go to a GestureDetector whose single
 * tap calls the listener and runs startSeekBarExpandAnimation. Once that animation ends, mExpand
 * is set and touches move the progress directly. init must be called to create the detector, and
 * the expand animation calls onSeekBarExpandListener without a null check.
 */
package com.samsung.android.app.dofviewer.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;

import com.samsung.android.app.dofviewer.R;
import com.samsung.android.view.animation.SineInOut80;

import java.util.Optional;

public class ExpandableVerticalSeekBar extends AppCompatSeekBar {
    private boolean mExpand;
    private ValueAnimator mExpandAnimator;
    /**
     * Real progress kept while the collapsed bar displays max; the expand animation slides the
     * shown value back down to it.
     */
    private int mExpandProgress;
    private GestureDetector mGestureListener;
    private ExpandSeekbarListener onSeekBarExpandListener;
    OnStopTrackingTouch onStopTrackingTouch;
    private ValueAnimator mShrinkAnimator;


    public ExpandableVerticalSeekBar(Context context) {
        super(context);
    }

    public ExpandableVerticalSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ExpandableVerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public static boolean isExpand(ExpandableVerticalSeekBar seekBar) {
        return seekBar.mExpand;
    }

    public static ExpandSeekbarListener getOnSeekBarExpandListener(ExpandableVerticalSeekBar seekBar) {
        return seekBar.onSeekBarExpandListener;
    }

    public static void expandSeekBar(ExpandableVerticalSeekBar expandableVerticalSeekBar) {
        expandableVerticalSeekBar.setSeekBarExpand(true);
    }

    private void setSeekBarExpand(boolean b) {
        this.mExpand = b;
    }

    public void init() {
        mGestureListener = new GestureDetector(getContext(), new BokehLightingGestureListener());
    }

    public synchronized void onDraw(Canvas c) {
        // Rotating by -90 and shifting by the height turns the horizontal track so that max sits
        // at the top.
        c.rotate(-90);
        c.translate(-getHeight(), 0);

        super.onDraw(c);
    }

    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Specs are passed in swapped and the result is swapped back, so the parent's height
        // constraint becomes the track length.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Swapped to match the rotated layout.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    public boolean onTouchEvent(MotionEvent event) {
        // When collapsed with a detector, every event is consumed by the detector and never
        // changes progress here.
        if (!mExpand && mGestureListener != null) {
            mGestureListener.onTouchEvent(event);
            return true;
        }
        if (!isEnabled())
            return false;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!mExpand)
                    return true;
                // Y is flipped so the top maps to max, e.g. max 100, height 400 and y 100 gives
                // 100 - 25 = 75.
                setProgress(getMax() - (int) (getMax() * event.getY() / getHeight()));
                // A missing OnStopTrackingTouch listener is caught and only logged.
                try {
                    onStopTrackingTouch.onStartTrackingTouch(this);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (!mExpand)
                    return true;
                setProgress(getMax() - (int) (getMax() * event.getY() / getHeight()));

                break;

            case MotionEvent.ACTION_UP:
            // Start and stop callbacks fire only on down, up and cancel; moves just update
            // progress.
            case MotionEvent.ACTION_CANCEL:
                try {
                    onStopTrackingTouch.onStopTrackingTouch(this);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                break;

            default:

                break;
        }
        return true;
    }

    public void setInitialProgress(int progress) {
        // Collapsed with positive progress shows max while remembering the real value, e.g. max
        // 100 and progress 30 shows 100 and stores 30.
        setProgress(!mExpand && progress > 0 ? getMax() : progress);
        mExpandProgress = progress;

    }

    public void setOnSeekBarExpandListener(ExpandSeekbarListener listener) {
        this.onSeekBarExpandListener = listener;
    }

    public void setOnStopTrackingTouch(OnStopTrackingTouch onStopTrackingTouch) {
        this.onStopTrackingTouch = onStopTrackingTouch;
    }

    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // Calls onSizeChanged with the current size to refresh the rotated bar after each progress
        // change.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    public void startSeekBarExpandAnimation() {
        // A second tap during the expand animation does not restart it.
        if (mExpandAnimator != null && mExpandAnimator.isRunning()) {
            return;
        }
        onSeekBarExpandListener.onExpand(true);
        Optional.ofNullable(mShrinkAnimator)
                .ifPresent(ValueAnimator::cancel);

        int size_round_button = (int) getResources().getDimension(R.dimen.bokeh_lighting_button_size);
        // Height is the on-screen length because of the rotation, so animating it from button size
        // to slider width stretches the bar.
        getLayoutParams().height = size_round_button;
        requestLayout();
        int seekbarWidth = (int) getResources().getDimension(R.dimen.bokeh_lighting_slider_width);
        // Worked example: showing 100 with a stored 30 gives i = 70. As div goes from 0 to 1,
        // progress goes from max down to max - 70 = 30.
        int i = getProgress() - mExpandProgress;
        mExpandAnimator = ValueAnimator.ofInt(size_round_button, seekbarWidth);
        mExpandAnimator.setDuration((long) getResources().getInteger(R.integer.animation_duration_bokeh_lighting_expand));
        mExpandAnimator.setInterpolator(new SineInOut80());
        mExpandAnimator.addUpdateListener((ValueAnimator valueAnimator) -> {
            // A zero progress is left at zero while only the size animates.
            if (getProgress() != 0) {
                float div = ((float) (((Integer) valueAnimator.getAnimatedValue()) - size_round_button) / (seekbarWidth - size_round_button));
                setProgress(getMax() - (int) (i * div));
            }
            getLayoutParams().height = (Integer) valueAnimator.getAnimatedValue();
            requestLayout();
        });
        mExpandAnimator.addListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The flag flips only at the end, so touches during the animation still go to the
                // gesture detector.
                expandSeekBar(ExpandableVerticalSeekBar.this);
            }
        });
        mExpandAnimator.start();
    }

    public void startSeekBarShrinkAnimation() {

        Optional.ofNullable(mExpandAnimator)
                .ifPresent(ValueAnimator::cancel);
        // Collapsing takes effect for touch at once, before the animation runs.
        setSeekBarExpand(false);
        int height = getLayoutParams().height;
        int size_round_button = (int) getResources().getDimension(R.dimen.bokeh_lighting_button_size);
        mShrinkAnimator = ValueAnimator.ofInt(height, size_round_button);
        mShrinkAnimator.setDuration((long) getResources().getInteger(R.integer.animation_duration_bokeh_lighting_expand));
        mShrinkAnimator.setInterpolator(new SineInOut80());
        mShrinkAnimator.addUpdateListener((ValueAnimator valueAnimator) -> {
            if (getProgress() != 0) {
                int value = ((Integer) valueAnimator.getAnimatedValue()) - size_round_button;
                // div grows from 0 to 1 as the height shrinks. Each frame moves progress by that
                // fraction of the remaining gap to max, e.g. progress 30, max 100 and div 0.5
                // gives 65; at div 1 it reaches max.
                float div = 1 - ((float) value / (height - size_round_button));
                setProgress(getProgress() + (int) (div * (getMax() - getProgress())));
                // onExpand(false) is sent on every frame with nonzero progress, not once.
                onSeekBarExpandListener.onExpand(false);
            }
            getLayoutParams().height = (Integer) valueAnimator.getAnimatedValue();
            requestLayout();
        });
        mShrinkAnimator.start();
    }

    /**
     * onExpand(true) comes when expansion starts; onLightningButtonClick comes from a tap on the
     * collapsed button.
     */
    public interface ExpandSeekbarListener {

        public abstract void onExpand(boolean paramBoolean);

        public void onLightningButtonClick();
    }

    public interface OnStopTrackingTouch {

        public abstract void onStartTrackingTouch(SeekBar seekBar);

        public abstract void onStopTrackingTouch(SeekBar seekBar);
    }

    public class BokehLightingGestureListener extends GestureDetector.SimpleOnGestureListener {

        private BokehLightingGestureListener() {
        }

        public boolean onSingleTapUp(@NonNull MotionEvent e) {
            if (isExpand(ExpandableVerticalSeekBar.this)) {
                // The X fraction scales to max, e.g. x 50 on width 200 with max 100 gives 25. An
                // equal value skips the animated update.
                int progress = (int) (e.getX() / getWidth() * getMax());
                if (progress == getProgress()) {
                    return true;
                }
                setProgress(progress, true);

            } else {
                getOnSeekBarExpandListener(ExpandableVerticalSeekBar.this).onLightningButtonClick();
                startSeekBarExpandAnimation();
                // Moves accessibility focus to the bar after it starts expanding.
                performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);
            }
            return true;
        }
    }
}
