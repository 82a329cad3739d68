/*
 * Custom RecyclerView that lists bokeh effects, snaps the centred item into place and reports
 * which effect the user picked. initialize must run first: it creates the layout manager, touch
 * and scroll listeners and a TunedSnapHelper. The flag mIsListScrollingByScroller, set by touch
 * down or move and by clicking a different item, decides whether a settled scroll is reported as a
 * selection and whether setCurrentEffect scrolls. The selected position is mirrored into the
 * BokehEffectListAdapter, and setCurrentEffect redraws the new and previous items. Padding is
 * recomputed on each size change so the end items can reach the centre.
 */
package com.samsung.android.app.dofviewer.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.app.dofviewer.R;
import com.samsung.android.app.livefocusviewercommonlib.utils.DataUtils;

import java.util.Optional;

public class BokehEffectList extends CenterFocusRecyclerView {
    private static final String TAG = "DOFV_BokehEffectList";

    /**
     * Callbacks to the owner: one can block all list touches while it returns true, and the other
     * receives each chosen position, whether from a click or from a settled scroll.
     */
    public interface ListEventListener {
        boolean onListTouchEventIntercepted();

        void onBokehEffectItemSelected(int position);
    }

    public LinearSnapHelper mSnapHelper;
    /**
     * Index of the chosen effect, 0 until set; onSizeChanged treats -1 as no selection.
     */
    public int mSelectedEffectPosition = 0;
    public BokehEffectListLayoutManager mLayoutManager;
    /**
     * True once the user has touched the list or clicked a new item; it lets the next settled
     * scroll report a selection and lets setCurrentEffect scroll on a change of position.
     */
    private boolean mIsListScrollingByScroller;
    public ListEventListener mListEventListener;

    private boolean mIsBokehEffectReady = false;

    public BokehEffectList(Context context) {
        super(context);
    }

    public BokehEffectList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BokehEffectList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public String getCurrentEffectString() {
        // Requires the adapter to be a BokehEffectListAdapter; the cast throws otherwise.
        return ((BokehEffectListAdapter) getAdapter()).getCurrentItemTitle();
    }

    /**
     * Clicking a different item sets the scroll flag so the resulting scroll counts as a user
     * move. The listener is called without a null check, so setListEventListener must have been
     * called first.
     */
    public void handleBokehItemClick(int position) {
        if (mSelectedEffectPosition != position) {
            mIsListScrollingByScroller = true;
        }
        mListEventListener.onBokehEffectItemSelected(position);
    }

    @SuppressLint("ClickableViewAccessibility")
    public void initialize(int orientation) {
        mLayoutManager = new BokehEffectListLayoutManager(getContext(), orientation);
        // In vertical mode, reverse layout with stack-from-end fills the list from the bottom up.
        if (orientation == RecyclerView.VERTICAL) {
            mLayoutManager.setReverseLayout(true);
            mLayoutManager.setStackFromEnd(true);
        }
        setLayoutManager(mLayoutManager);
        setHasFixedSize(true);
        addOnScrollListener(new ListScrollListener());
        setOnTouchListener(onTouchListener);
        setClipToPadding(false);

        // Overscroll effect
        setOverScrollMode(View.OVER_SCROLL_NEVER);

        // Returning true here hands the rest of the gesture to this listener, whose touch handling
        // is the empty default, so the list neither scrolls nor passes clicks while the owner
        // blocks it.
        addOnItemTouchListener(new SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent e) {
                if (mListEventListener == null) {
                    return false;
                }
                return mListEventListener.onListTouchEventIntercepted();
            }
        });

        // Fling strength, settling speed and deceleration time all come from resources, so the
        // snap feel is tuned there rather than in code.
        mSnapHelper = new TunedSnapHelper(getContext(),
                ResourcesCompat.getFloat(getContext().getResources(), R.dimen.snap_helper_velocity_ratio),
                ResourcesCompat.getFloat(getContext().getResources(), R.dimen.snap_helper_milliseconds_per_inch),
                getResources().getInteger(R.integer.snap_helper_deccelate_time_ratio));
        mSnapHelper.attachToRecyclerView(this);
    }

    public boolean isAnimationRunning() {
        // Only attached children are checked, so items scrolled off screen are never reported as
        // animating.
        for (int i = 0; i < getChildCount(); i++) {
            if (((BokehEffectListAdapter.ViewHolder) getChildViewHolder(getChildAt(i))).isAnimationRunning()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Padding depends on the new width or height, so it is recomputed before re-centring.
        setListPadding();
        if (mLayoutManager != null) {
            // With a layout manager in place and no selection there is nothing to centre; the flag
            // is cleared so the forced scroll below is not reported back as a user selection.
            if (mSelectedEffectPosition == -1) {
                return;
            }
            mIsListScrollingByScroller = false;
        }
        setCurrentEffect(mSelectedEffectPosition, true);
        // If a scroll is still running after the forced jump, it is stopped and restarted towards
        // the selection so the list ends centred on it.
        stopListScroll();
    }

    public void setBokehEffectState(boolean isBokehEffectReady) {
        // Only a real change is pushed to the adapter, so repeated calls with the same value cause
        // no redraw.
        if (mIsBokehEffectReady != isBokehEffectReady) {
            mIsBokehEffectReady = isBokehEffectReady;
            updateBokehEffectState();
        }
    }

    /**
     * Scrolls when forced, or when the position changes while the user is driving the list. For
     * example, with selection 2 and a call for 4, the list scrolls to 4 only if the flag is set.
     * The old position is kept before the update so both the new item and the previous item can be
     * redrawn.
     */
    public void setCurrentEffect(int effectPosition, boolean isForced) {
        if (isForced || (mSelectedEffectPosition != effectPosition && mIsListScrollingByScroller)) {
            smoothScrollToPosition(effectPosition);
        }
        int previousEffectPosition = mSelectedEffectPosition;
        setSelectedEffectPosition(effectPosition);
        updateCurrentEffect(previousEffectPosition);
    }

    /**
     * The layout manager is told the starting position before scrolling there, and the content
     * description is set so accessibility announces the first effect.
     */
    public void setInitialEffect(int effectPosition) {
        setSelectedEffectPosition(effectPosition);
        mLayoutManager.setInitialPosition(effectPosition);
        smoothScrollToPosition(effectPosition);
        setListContentDescription();
    }

    public void setListEventListener(ListEventListener listener) {
        mListEventListener = listener;
    }

    /**
     * The adapter keeps its own copy of the selection, which each holder compares with its
     * position to choose its look, so this must run before any holder is redrawn.
     */
    public void setSelectedEffectPosition(int effectPosition) {
        mSelectedEffectPosition = effectPosition;
        updateSelectedEffectPosition();
    }
    
    private void updateBokehEffectState() {
        // Does nothing until an adapter is set. findViewHolderForAdapterPosition returns null for
        // items that are not laid out, and the adapter skips a null holder, leaving such items to
        // be drawn when they are bound.
        Optional.ofNullable(getAdapter())
                .ifPresent(adapter -> {
                    ((BokehEffectListAdapter) adapter).setBokehEffectReady(mIsBokehEffectReady);
                    ((BokehEffectListAdapter) adapter).update(
                            (BokehEffectListAdapter.ViewHolder)
                                    findViewHolderForAdapterPosition(mSelectedEffectPosition),
                            mSelectedEffectPosition,
                            false);
                });
    }
    
    private void updateCurrentEffect(int previousEffectPosition) {
        // Redraws the new selection and then the previous one; each holder derives its selected
        // look from the adapter's stored position, not from the boolean passed here.
        Optional.ofNullable(getAdapter())
                .ifPresent(ad -> {
                    ((BokehEffectListAdapter) ad).update(
                            (BokehEffectListAdapter.ViewHolder)
                                    findViewHolderForAdapterPosition(mSelectedEffectPosition),
                            mSelectedEffectPosition, false);
                    ((BokehEffectListAdapter) ad).update(
                            (BokehEffectListAdapter.ViewHolder)
                                    findViewHolderForAdapterPosition(previousEffectPosition),
                            previousEffectPosition, true);
                });
    }

    private void updateSelectedEffectPosition() {
        Optional.ofNullable(getAdapter())
                .ifPresent(ad -> {
                    ((BokehEffectListAdapter) ad).setSelectedEffectPosition(mSelectedEffectPosition);
                });
    }

    /**
     * The text is set as the content description and also announced at once, so accessibility
     * services hear the change without waiting for focus.
     */
    private void setListContentDescription() {
        StringBuilder stringBuilderInner = new StringBuilder();
        stringBuilderInner.append(getCurrentEffectString());
        stringBuilderInner.append(" ");
        setContentDescription(stringBuilderInner);
        announceForAccessibility(stringBuilderInner);
    }

    private void setListPadding() {
        String message = "setListPadding";
        Log.v(TAG, message);

        // Without a layout manager, or in horizontal mode, the side padding lets one item plus its
        // two inner margins sit centred at either end. For example, a width of 1080 px with a 160
        // px item and 20 px margins gives (1080 - 160 - 40) / 2 = 440 px each side.
        if (mLayoutManager == null || mLayoutManager.getOrientation() != RecyclerView.VERTICAL) {
            int padding = (getWidth() - (int)
                    getResources().getDimension(R.dimen.bokeh_effect_list_item_size) -
                    (int) getResources().getDimension(R.dimen.bokeh_effect_list_inner_margin) * 2) / 2;
            setPadding(padding, 0, padding, 0);
        } else {
            int padding;
            padding = (getHeight() - (int)
                    getResources().getDimension(R.dimen.bokeh_effect_list_item_size) -
                    (int) getResources().getDimension(R.dimen.bokeh_effect_list_inner_margin) * 2) / 2;
            // With fewer than three items and DataUtils.shouldHaveQ2Design true, 1.5 item sizes
            // are reserved instead of one. For example, a height of 1000 px with a 160 px item and
            // 20 px margins gives (1000 - 240 - 40) / 2.0 = 360 px instead of 400 px.
            if (getAdapter() != null && getAdapter().getItemCount() < 3 && DataUtils.shouldHaveQ2Design(getContext())) {
                padding = (int)((getHeight() - (int)
                        getResources().getDimension(R.dimen.bokeh_effect_list_item_size) * 1.5 -
                        (int) getResources().getDimension(R.dimen.bokeh_effect_list_inner_margin) * 2) / 2.0);
            }
            setPadding(0, padding, 0, padding);
        }
    }

    /**
     * Only acts while the list is moving; when idle there is nothing to cancel and the list is
     * already snapped.
     */
    private void stopListScroll() {
        if (getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
            stopScroll();
            smoothScrollToPosition(mSelectedEffectPosition);
        }
    }

    public class ListScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // Scroll callbacks are ignored while the list is hidden.
            if (getVisibility() != View.VISIBLE) {
                return;
            }
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            // Once motion stops, the snap helper's centred view is taken as the candidate
            // selection; it is null when there is no view to snap to, and then nothing is
            // reported.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Notify scrolled item selected
                Optional.ofNullable(mSnapHelper.findSnapView(mLayoutManager)).ifPresent(this::handleScrolledItem);
            }
        }

        private void handleScrolledItem(View centerView) {
            int selectedPosition = mLayoutManager.getPosition(centerView);
            // Reports only a valid position that differs from the current one and only after a
            // user touch or click, so scrolls started from code, such as the one in onSizeChanged,
            // do not select an effect.
            if (selectedPosition != RecyclerView.NO_POSITION &&
                    mSelectedEffectPosition != selectedPosition && mIsListScrollingByScroller) {
                Log.i(TAG, "onScrollStateChanged onBokehEffectItemSelected");
                mListEventListener.onBokehEffectItemSelected(selectedPosition);
            }
        }
    }

    /**
     * Marks a user-driven scroll on press or drag; returning false leaves the event for
     * RecyclerView to handle, so scrolling still works.
     */
    public View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                mIsListScrollingByScroller = true;
            }
            return false;
        }
    };

    /**
     * A centre snap whose fling is scaled by velocityRatio and whose settling scroll runs at
     * millisecondsPerInch, with decelerateTimeRatio times the scroll time to slow down.
     */
    private static class TunedSnapHelper extends LinearSnapHelper {
        private final Context mContext;
        private final float mVelocityRatio;
        private final float mMillisecondsPerInch;
        private final int mDecelerateTimeRatio;

        TunedSnapHelper(Context context, float velocityRatio, float millisecondsPerInch, int decelerateTimeRatio) {
            mContext = context;
            mVelocityRatio = velocityRatio;
            mMillisecondsPerInch = millisecondsPerInch;
            mDecelerateTimeRatio = decelerateTimeRatio;
        }

        @Override
        public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
            // Scales the fling velocity before choosing a target, so a ratio below 1 lands nearer
            // the current item. For example, 0.5 turns 4000 px/s into 2000 px/s.
            return super.findTargetSnapPosition(layoutManager, (int) (velocityX * mVelocityRatio), (int) (velocityY * mVelocityRatio));
        }

        @Override
        protected RecyclerView.SmoothScroller createScroller(RecyclerView.LayoutManager layoutManager) {
            return new LinearSmoothScroller(mContext) {
                @Override
                protected void onTargetFound(View targetView, RecyclerView.State state, Action action) {
                    // Overrides the default target handling so the last stretch runs for the
                    // deceleration time, with the decelerate interpolator, to the exact snap
                    // offset. The larger of the two axis distances sets the time, and a zero time
                    // leaves the action unchanged.
                    int[] distance = calculateDistanceToFinalSnap(layoutManager, targetView);
                    int time = calculateTimeForDeceleration(Math.max(Math.abs(distance[0]), Math.abs(distance[1])));
                    if (time > 0) {
                        action.update(distance[0], distance[1], time, mDecelerateInterpolator);
                    }
                }

                @Override
                protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    // Returns milliseconds per pixel. For example, 100 ms per inch on a 420 dpi
                    // screen gives about 0.238 ms per pixel, so a 300 px scroll takes about 71 ms.
                    return mMillisecondsPerInch / displayMetrics.densityDpi;
                }

                @Override
                protected int calculateTimeForDeceleration(int dx) {
                    // Stretches the plain scroll time by an integer factor. For example, 71 ms
                    // with a ratio of 3 gives 213 ms of deceleration.
                    return calculateTimeForScrolling(dx) * mDecelerateTimeRatio;
                }
            };
        }
    }
}
