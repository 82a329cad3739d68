/*
 * A horizontal scroll view that works as a tick dialer. It passes its scroll offset to the
 * inflated dialerTickView, which maps offsets to values and reports tick changes and tick reaches
 * back through the listeners set here. Each scroll change posts a snap runnable on a main-thread
 * handler after a short delay. When scrolling has been quiet for that long, the view snaps to the
 * nearest tick and reports END. Touches report START and MOVE and track the pressed state.
 * Programmatic moves cancel any pending snap and post their scroll on the same handler. Scroll
 * events are deduplicated before they reach the tick view and the listener.
 */
package com.samsung.android.app.dofviewer.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Range;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.samsung.android.app.dofviewer.R;
import com.samsung.android.app.dofviewer.databinding.WidgetDialerScrollViewBinding;
import com.samsung.android.app.livefocusviewercommonlib.utils.DataUtils;

import java.util.Optional;

public class DialerScrollView extends HorizontalScrollView implements
        SeekBarAccessibilityDelegate.AccessibilityScrollActionListener, Scrollable {
    private static final String TAG = "DialerScrollView";

    /**
     * Delay in milliseconds from the last scroll change to the snap; every new change restarts it,
     * so the snap waits until scrolling has been quiet this long.
     */
    private static final int TIME_TO_WAIT = 100;

    /**
     * Read from resources when the view is constructed; fling clamps velocity magnitude to it.
     */
    private final int MAX_FLING_VELOCITY = getResources().getInteger(R.integer.slider_max_fling_velocity);

    @NonNull
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Nullable
    private ScrollChangeListener mScrollChangeListener = null;
    @Nullable
    private ScrollEventListener mScrollEventListener = null;
    @Nullable
    private ScrollReachListener mScrollReachListener = null;
    @Nullable
    private KeyboardEventListener mKeyboardEventListener = null;
    @Nullable
    private SeekBarAccessibilityDelegate.AccessibilityScrollActionListener mAccessibilityScrollActionListener = null;

    private DialerAlignment mDialerAlignment = DialerAlignment.BOTTOM;

    /**
     * Starts at END so the first touch-down counts as a change and is reported.
     */
    private ScrollEvent mScrollEvent = ScrollEvent.END;

    private final WidgetDialerScrollViewBinding mViewBinding;

    @Scrollable.ScrollOrientation
    private int mScrollOrientation = 0;

    /**
     * Created once and reused so that removeCallbacks can find and cancel this same instance.
     */
    private final Runnable mNearestTickScrollRunnable;

    /**
     * Set by onSizeChanged and cleared at the end of the next onLayout; in between, on Q2-design
     * devices, onScrollChanged ignores offsets, so they neither move the tick view nor schedule a
     * snap.
     */
    private boolean mIsNeedToSkipAutoScrollChanged = false;

    /**
     * True from touch down until up or cancel; snapToNearest does nothing while it is set.
     */
    private boolean mIsPressed = false;
    /**
     * Set by each accepted scroll change and cleared by snapToNearest; it chooses smooth or
     * instant translation and tells a tap from a drag on release.
     */
    private boolean mIsScrolling = false;

    public DialerScrollView(Context context) {
        this(context, null);
    }

    public DialerScrollView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Inflated with attachToParent true, so the dialer layout becomes this scroll view's
        // content.
        mViewBinding = WidgetDialerScrollViewBinding.inflate(LayoutInflater.from(context), this, true);

        mNearestTickScrollRunnable = initializeNearestTickScrollRunnable();

        SeekBarAccessibilityDelegate accessibilityTouchHelper = new SeekBarAccessibilityDelegate();
        // Accessibility scroll actions reach onScrollForward and onScrollBackward here, which
        // relay them to mAccessibilityScrollActionListener.
        accessibilityTouchHelper.setAccessibilityScrollActionListener(this);
        ViewCompat.setAccessibilityDelegate(this, accessibilityTouchHelper);

        initializeDialerTickView();

        // Together with the half-width padding set in onLayout, this lets ticks at either end
        // still reach the center and draw there.
        setClipChildren(false);
        setClipToPadding(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public void translateTo(int value) {
        translateTo(value, null);
    }

    /**
     * Cancels a pending snap so it cannot fight this move, then defers the move to the handler;
     * afterTranslate runs inside that posted task just before the scroll.
     */
    public void translateTo(int position, @Nullable Runnable afterTranslate) {
        mHandler.removeCallbacks(mNearestTickScrollRunnable);
        mHandler.post(() -> translateToPosition(afterTranslate, position));
    }

    /**
     * Runs before the scroll, so it compares the target with the unchanged scrollX; START is
     * reported only when the view will actually move, and END later comes from snapToNearest.
     */
    private void decreaseScrollTo(int position) {
        int scrollTo = mViewBinding.dialerTickView.calculateScrollTo(position);
        if (scrollTo != getScrollX()) {
            handleScrollEvent(ScrollEvent.START);
        }
    }

    private static void notifyScrollListener(ScrollEvent scrollEvent,
                                            ScrollEventListener listener) {
        listener.onScrollEvent(scrollEvent);
    }

    private static void warnNoScrollEventListener() {
        Log.w(TAG, "handleScrollEvent, listener is null.");
    }

    private void increaseScrollTo(int position) {
        int scrollTo = mViewBinding.dialerTickView.calculateScrollTo(position);
        if (scrollTo != getScrollX()) {
            handleScrollEvent(ScrollEvent.START);
        }
    }

    /**
     * Drops repeats, so the tick view and listener see only transitions, e.g. MOVE then MOVE is
     * reported once; without a listener the tick view still updates and a warning is logged.
     */
    private void handleScrollEvent(@NonNull ScrollEvent newEvent) {
        if (mScrollEvent != newEvent) {
            mScrollEvent = newEvent;
            mViewBinding.dialerTickView.setScrollEvent(newEvent);
            Optional.ofNullable(mScrollEventListener)
                    .ifPresentOrElse(listener -> notifyScrollListener(newEvent,
                            listener), DialerScrollView::warnNoScrollEventListener);
        }
    }

    private void dispatchTickChanged(int tick, String tickAlt) {
        if (mScrollChangeListener != null) {
            mScrollChangeListener.onScrollChanged(tick);
        } else {
            Log.w(TAG, "onTickChanged, listener is null.");
        }
    }

    private void dispatchTickReached() {
        if (mScrollReachListener != null) {
            mScrollReachListener.onScrollTickReached();
        } else {
            Log.w(TAG, "onTickReached, listener is null.");
        }
    }

    /**
     * Runs from the handler once scrolling goes quiet or on release. A smooth scroll here causes
     * further scroll changes that reschedule this runnable, so it repeats until the distance is
     * zero. For example, scrollX 130 with the nearest tick at 120 gives -10.
     */
    private void snapToNearest() {
        if (mIsPressed) {
            // do not make smooth scrolling when user is pressing the dialer
            return;
        }

        int distance = mViewBinding.dialerTickView.calculateNearestScrollBy(getScrollX());
        if (distance == 0) {
            handleScrollEvent(ScrollEvent.END);
        } else {
            smoothScrollBy(distance, 0);
        }
        // Cleared in both branches so that a touch after the dialer settles is handled as a tap.
        mIsScrolling = false;
    }

    private void translateToPosition(Runnable afterTranslate, int position) {
        Optional.ofNullable(afterTranslate).ifPresent(Runnable::run);
        // Animates if a scroll is already under way, otherwise jumps straight to the target
        // offset.
        if (mIsScrolling) {
            smoothScrollTo(mViewBinding.dialerTickView.calculateScrollTo(position), 0);
        } else {
            scrollTo(mViewBinding.dialerTickView.calculateScrollTo(position), 0);
        }
    }

    private @NonNull Runnable initializeNearestTickScrollRunnable() {
        return this::snapToNearest;
    }

    private void translateToCenterInternal() {
        if (mIsScrolling) {
            smoothScrollTo(mViewBinding.dialerTickView.calculateScrollToCenter(), 0);
        } else {
            scrollTo(mViewBinding.dialerTickView.calculateScrollToCenter(), 0);
        }
    }

    private void makeContainerVisible() {
        mViewBinding.containerLayout.setVisibility(VISIBLE);
    }

    private void notifyNearestTickScroll(long timeToWait) {
        mHandler.removeCallbacks(mNearestTickScrollRunnable);
        // Restarts the snap countdown; a delay of 0 snaps as soon as the handler reaches it.
        mHandler.postDelayed(mNearestTickScrollRunnable, timeToWait);
    }

    private void initializeDialerTickView() {
        mViewBinding.dialerTickView.setTickChangeListener((tick, tickAlt) -> dispatchTickChanged(tick, tickAlt));
        mViewBinding.dialerTickView.setTickReachListener(this::dispatchTickReached);
    }

    public void clear() {
        // Removes every pending task on the handler, including queued translations, not only the
        // snap.
        mHandler.removeCallbacksAndMessages(null);
        mViewBinding.dialerTickView.clear();
    }

    public boolean decreaseValue() {
        // Steps one below the current value. If the new value falls outside the range, nothing is
        // posted and false is returned; for example, value 0 with range [0, 10] gives -1.
        int newValue = mViewBinding.dialerTickView.getValue() - 1;
        if (mViewBinding.dialerTickView.getRange().contains(newValue)) {
            translateTo(newValue, () -> decreaseScrollTo(newValue));
            return true;
        }
        return false;
    }

    @Override
    public void fling(int velocityX) {
        // Keeps the sign but caps the magnitude: with a max of 5000, -8000 becomes -5000 and 3000
        // passes unchanged.
        if(Math.abs(velocityX) < MAX_FLING_VELOCITY){
            super.fling(velocityX);
        } else {
            super.fling(velocityX < 0 ? -MAX_FLING_VELOCITY : MAX_FLING_VELOCITY);
        }
    }

    public boolean increaseValue() {
        // Steps one above the current value with the same range check; the upper bound of the
        // range stops it.
        int newValue = mViewBinding.dialerTickView.getValue() + 1;
        if (mViewBinding.dialerTickView.getRange().contains(newValue)) {
            translateTo(newValue, () -> increaseScrollTo(newValue));
            return true;
        }
        return false;
    }

    public void initialize(@NonNull DialerProperties properties) {
        // Uses the current size, which is 0 before the first layout; onLayout later passes the
        // real size through updateLayout.
        mViewBinding.dialerTickView.initialize(properties, SliderWidgetUtil.create(getWidth(), getHeight()));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Left and right are consumed only when the view is enabled and has a keyboard listener;
        // every other case falls through to the default handling.
        if (isEnabled() && mKeyboardEventListener != null) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                mKeyboardEventListener.onKeyboardLeftKey();
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                mKeyboardEventListener.onKeyboardRightKey();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            // Half the width on each side puts offset 0 at the horizontal center, e.g. width 1080
            // gives 540 on both sides.
            final int padding = (r - l) / 2;
            setPaddingRelative(padding, 0, padding, 0);
            mViewBinding.dialerTickView.updateLayout(SliderWidgetUtil.create(r - l, b - t));
        }
        // Cleared after every layout, ending the window that onSizeChanged opened.
        mIsNeedToSkipAutoScrollChanged = false;
    }

    @Override
    public void onScrollBackward() {
        Optional.ofNullable(mAccessibilityScrollActionListener).ifPresent(SeekBarAccessibilityDelegate.AccessibilityScrollActionListener::onScrollBackward);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Both conditions are needed; outside the Q2 design, changes during the layout window are
        // still processed.
        if (DataUtils.shouldHaveQ2Design(getContext()) && mIsNeedToSkipAutoScrollChanged) {
            return;
        }
        // Drags, flings and programmatic scrolls all count, and each one pushes the snap off by
        // another TIME_TO_WAIT.
        mIsScrolling = true;
        mViewBinding.dialerTickView.setScrollPosition(l);
        notifyNearestTickScroll(TIME_TO_WAIT);
    }

    @Override
    public void onScrollForward() {
        Optional.ofNullable(mAccessibilityScrollActionListener).ifPresent(SeekBarAccessibilityDelegate.AccessibilityScrollActionListener::onScrollForward);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mIsNeedToSkipAutoScrollChanged = true;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent ev) {
        // A disabled dialer consumes every touch without scrolling.
        if (!isEnabled()) {
            return true;
        }

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mIsPressed = true;
                handleScrollEvent(ScrollEvent.START);
                break;
            case MotionEvent.ACTION_MOVE:
                handleScrollEvent(ScrollEvent.MOVE);
                break;
            case MotionEvent.ACTION_UP:
                mIsPressed = false;
                // A release without scrolling is a tap. The offset of the tap from the center
                // becomes a scroll amount, and the correction to the nearest tick from that spot
                // is added. For example, width 1000 and a tap at x 700 passes 200 to
                // calculateScrollBy.
                if (!mIsScrolling) {
                    int distance = mViewBinding.dialerTickView.calculateScrollBy((int) (ev.getX() - (getWidth() / 2f)), getScrollX());
                    int position = mViewBinding.dialerTickView.calculateNearestScrollBy(getScrollX() + distance);
                    smoothScrollBy(distance + position, 0);
                } else {
                    // After a drag, snap at once instead of waiting for the delay.
                    notifyNearestTickScroll(0);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mIsPressed = false;
                notifyNearestTickScroll(0);
                break;
        }

        // The event still reaches HorizontalScrollView, which does the actual dragging and
        // flinging.
        return super.onTouchEvent(ev);
    }

    public void setAccessibilityScrollActionListener(
            SeekBarAccessibilityDelegate.AccessibilityScrollActionListener accessibilityScrollActionListener) {
        mAccessibilityScrollActionListener = accessibilityScrollActionListener;
    }

    public void setDialerAlignment(@NonNull DialerAlignment dialerAlignment) {
        if (mDialerAlignment != dialerAlignment) {
            mDialerAlignment = dialerAlignment;
            mViewBinding.dialerTickView.setDialerAlignment(dialerAlignment);
        }
    }

    public void setKeyboardEventListener(KeyboardEventListener keyboardEventListener) {
        mKeyboardEventListener = keyboardEventListener;
    }

    public void setLabelEnabled(boolean enabled) {
        mViewBinding.dialerTickView.setLabelEnabled(enabled);
    }

    public void setRange(Range<Integer> range) {
        mViewBinding.dialerTickView.setRange(range);
    }

    public void setScrollChangeListener(ScrollChangeListener scrollChangeListener) {
        mScrollChangeListener = scrollChangeListener;
    }

    public void setScrollEventListener(ScrollEventListener scrollEventListener) {
        mScrollEventListener = scrollEventListener;
    }

    public void setScrollReachListener(ScrollReachListener scrollReachListener) {
        mScrollReachListener = scrollReachListener;
    }

    public void translateToCenter() {
        // Like translateTo, this cancels a pending snap and defers the move; the target offset
        // comes from the tick view's center calculation.
        mHandler.removeCallbacks(mNearestTickScrollRunnable);
        mHandler.post(this::translateToCenterInternal);
    }

    public void updateOrientation(int orientation) {
        mViewBinding.dialerTickView.invalidate();
    }

    @Override
    public void updateScrollOrientation(@ScrollOrientation int scrollOrientation) {
        if (mScrollOrientation != scrollOrientation) {
            mScrollOrientation = scrollOrientation;
            // A container with zero size only has the orientation recorded. Otherwise it is hidden
            // now and made visible again by a task posted to this view's message queue.
            if(mViewBinding.containerLayout.getWidth() > 0 && mViewBinding.containerLayout.getHeight() > 0) {
                mViewBinding.containerLayout.setVisibility(GONE);
                post(this::makeContainerVisible);
            }
        }
    }

    public interface ScrollChangeListener {
        /**
         * Receives the integer tick the tick view reports; tickAlt is not passed on.
         */
        void onScrollChanged(int value);
    }

    public interface ScrollEventListener {
        /**
         * Called only when the event differs from the previous one.
         */
        void onScrollEvent(@NonNull ScrollEvent event);
    }

    public interface ScrollReachListener {
        void onScrollTickReached();
    }
}
