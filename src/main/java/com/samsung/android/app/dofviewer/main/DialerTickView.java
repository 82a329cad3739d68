/*
 * Draws a horizontal row of dialer ticks with optional labels and maps a horizontal scroll
 * position to the nearest tick, whose index plus the range's lower bound is the dial value.
 * initialize, setRange and setDialerAlignment feed updateLayout, which lays out one Tick per step,
 * mItemWidth pixels apart, and sizes the view to span them. The view has to be attached to a
 * window before any layout happens, so onAttachedToWindow finishes a deferred layout.
 * setScrollPosition then recomputes the edge fading and label hiding, updates the current value
 * and notifies listeners. setScrollEvent starts the collected label fade-out animations when
 * scrolling ends.
 */
package com.samsung.android.app.dofviewer.main;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Range;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.app.dofviewer.R;
import com.samsung.android.app.livefocusviewercommonlib.utils.Utils;
import com.samsung.android.view.animation.SineOut80;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.IntPredicate;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

public class DialerTickView extends View {
    private static final Interpolator TEXT_HIDE_INTERPOLATOR = new SineOut80();

    private static final int UNSET_VALUE = -1;
    private static final int TEXT_HIDE_ANIMATION_DURATION = 400;
    private static final int ALPHA_0 = 0;
    private static final int ALPHA_100 = 255;

    private final List<Tick> mTickList = new ArrayList<>();
    @Nullable
    private TickChangeListener mTickChangeListener = null;
    @Nullable
    private TickReachListener mTickReachListener = null;
    /**
     * Pixel length over which a tick fades from fully transparent at the parent's edge to fully
     * opaque.
     */
    private final float mTickFadingLength;
    private Size mParentSize = SliderWidgetUtil.create(0, 0);
    private DialerAlignment mDialerAlignment = DialerAlignment.BOTTOM;
    private DialerProperties mDialerProperties = new DialerProperties(0, Collections.emptyList(), 1, 1, 1);
    private Range<Integer> mRange = new Range<>(0, 0);
    private ScrollEvent mScrollEvent = ScrollEvent.END;
    /**
     * Coordinate of the tick that last triggered onReached, so the same tick does not fire again
     * while the scroll stays on it.
     */
    private int mLastHapticCoordinate = -1;
    /**
     * UNSET_VALUE marks the layout as stale, and updateLayout treats any difference from the tick
     * distance as dirty.
     */
    private int mItemWidth = UNSET_VALUE;
    private int mScrollX = 0;
    private boolean mIsLabelEnabled = true;
    private AnimatorSet mLabelHideAnimatorSet = null;
    /**
     * Index into mTickList, not the dial value, and UNSET_VALUE until the first scroll update.
     */
    private int mValue = UNSET_VALUE;

    public DialerTickView(final Context context) {
        this(context, null);
    }

    public DialerTickView(final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        mTickFadingLength = getResources().getDimension(R.dimen.dialer_fading_edge_length);
    }

    private static Map.Entry<Integer, String> createScaledLabelEntry(final float rescale,
                                                                     @NonNull final List<String> labelList,
                                                                     final int index) {
        return new AbstractMap.SimpleImmutableEntry<>(Math.round(index * rescale), labelList.get(index));
    }

    private static Map.Entry<Integer, String> createLabelEntry(@NonNull final List<String> labelList,
                                                               final int index) {
        return new AbstractMap.SimpleImmutableEntry<>(index, labelList.get(index));
    }

    private static Integer distanceToScroll(final DialerTickView view, final Tick tick) {
        return Math.abs(tick.getCoordinate() - view.mScrollX);
    }

    /**
     * Only a started set needs cancelling, but the reference is always dropped so a fresh set is
     * built next time.
     */
    private void cancelLabelHideAnimator() {
        if (mLabelHideAnimatorSet != null && mLabelHideAnimatorSet.isStarted()) {
            mLabelHideAnimatorSet.cancel();
        }
        mLabelHideAnimatorSet = null;
    }

    /**
     * Maps tick index to label text. For example, with 10 ticks, 10 labels and an interval of 4,
     * the labels at indices 0, 4 and 9 are kept. If the interval is not below the tick count, no
     * labels are kept at all.
     */
    private Map<Integer, String> getLabelPointMap() {
        final int totalStep = mDialerProperties.getTotalStep();
        final List<String> labelList = mDialerProperties.getLabelList();

        IntPredicate labelFilter;
        Function<Integer, Map.Entry<Integer, String>> entryFactory;
        if (totalStep == labelList.size()) {
            final int labelStep = mDialerProperties.getDisplayedLabelInterval();
            // Keeps every labelStep-th label and the last one, but never the one just before the last
            labelFilter = i -> {
                if (labelStep < totalStep && i + 1 != totalStep - 1) {
                    if (i == (totalStep - 1)) {
                        return true;
                    } else {
                        return (i % labelStep) == 0;
                    }
                }
                return false;
            };
            entryFactory = index -> createLabelEntry(labelList, index);
        } else {
            // Spreads the labels evenly over all ticks
            final float rescale = (float) (totalStep - 1) / (labelList.size() - 1);
            labelFilter = i -> true;
            entryFactory = index -> createScaledLabelEntry(rescale, labelList, index);
        }
        // Keys must be distinct, because Collectors.toMap throws IllegalStateException on a
        // repeated key. Each label is keyed by its own position, so repeated label strings do not
        // collide. In the scaled branch, having more labels than ticks makes rounded positions
        // collide (3 ticks and 5 labels give 0, 1, 1, 2, 2).
        return IntStream.range(0, labelList.size())
                       .filter(labelFilter)
                       .boxed()
                       .map(entryFactory)
                       .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
    }

    /**
     * Fires onReached once when mScrollX enters the half-open band [coordinate - half thickness,
     * coordinate + half thickness) of a tick other than the last one reached.
     */
    private void notifyHapticByScroll() {
        for (final Tick tick : mTickList) {
            final int halfTickThickness = tick.getTickThickness() / 2;

            if (mLastHapticCoordinate != tick.getCoordinate()) {
                final int leftDistance = tick.getCoordinate() - halfTickThickness;
                final int rightDistance = tick.getCoordinate() + halfTickThickness;
                if (leftDistance <= mScrollX && mScrollX < rightDistance) {
                    mLastHapticCoordinate = tick.getCoordinate();

                    if (mTickReachListener != null) {
                        mTickReachListener.onReached();
                    }
                }
            }
        }
    }

    /**
     * Recomputes the tick and label alpha for every tick and fills a new label-hide AnimatorSet,
     * which only setScrollEvent starts. Label alpha otherwise follows the tick's edge alpha.
     */
    private void updateAlpha(final boolean isAnimated) {
        cancelLabelHideAnimator();

        final int width = mParentSize.getWidth();
        final int halfWidth = width / 2;
        mLabelHideAnimatorSet = new AnimatorSet();

        mTickList.forEach(tick -> {
            // The tick's x position within the parent, assuming the scroll position sits at the
            // parent's centre.
            final int distance = tick.getCoordinate() + halfWidth - mScrollX;

            // Distance to the nearer edge of the parent, used for edge fading
            float fadeOffset = distance;
            if (fadeOffset >= halfWidth) {
                fadeOffset = width - fadeOffset;
            }

            // For example, with a fading length of 40 a tick 20 px from the nearer edge gets
            // round(0.5 * 255) = 128. Off-screen ticks give negative offsets that clamp to 0.
            final int alpha = Utils.clamp(Math.round((fadeOffset / mTickFadingLength) * ALPHA_100), ALPHA_0,
                    ALPHA_100);
            tick.setTickAlpha(alpha);

            if (mIsLabelEnabled) {
                // Labels within targetRange of the scroll point are hidden. With an item width of
                // 20 and a hide interval of 2 this is 40 - 10 = 30 px.
                final int labelStep = mDialerProperties.getDisplayedLabelHideInterval() * mItemWidth;
                final float targetRange = labelStep - mItemWidth / 2.0f;
                final float delta = Math.abs(tick.getCoordinate() - mScrollX);
                if (targetRange > 0.0f && delta <= targetRange) {
                    if (isAnimated) {
                        final float process = (float) delta / targetRange;
                        final float value = 1.0f - TEXT_HIDE_INTERPOLATOR.getInterpolation(1.0f - process);
                        final int startAlpha = Utils.clamp(Math.round(value * ALPHA_100), ALPHA_0, ALPHA_100);
                        // The duration scales with the starting alpha, so a label starting at 255
                        // fades over the full 400 ms and a fainter one fades faster.
                        final int duration = (int) ((startAlpha / (float) ALPHA_100) * TEXT_HIDE_ANIMATION_DURATION);
                        final ValueAnimator labelAnimator = ValueAnimator.ofInt(startAlpha, ALPHA_0)
                                                                         .setDuration(duration);
                        labelAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                        labelAnimator.addUpdateListener(animation -> {
                            tick.setLabelAlpha((Integer) animation.getAnimatedValue());
                            invalidate();
                        });
                        mLabelHideAnimatorSet.playTogether(labelAnimator);
                        // Sets the start value at once, so the label is already at the animator's
                        // first value before the set is started.
                        tick.setLabelAlpha(startAlpha);
                    } else {
                        tick.setLabelAlpha(ALPHA_0);
                    }
                } else {
                    tick.setLabelAlpha(alpha);
                }
            } else {
                tick.setLabelAlpha(ALPHA_0);
            }
        });
    }

    /**
     * Writes the size into the layout params as well as the measured dimension, so the parent lays
     * the view out at the computed tick span.
     */
    private void updateMeasuredDimensions(final int width, final int height) {
        final ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        setLayoutParams(layoutParams);
        setMeasuredDimension(width, height);
    }

    /**
     * Rebuilds every Tick at coordinate i * mItemWidth and needs mItemWidth to be set first.
     */
    private void updateTickList() {
        mTickList.clear();

        final int totalStep = mDialerProperties.getTotalStep();
        final Map<Integer, String> labelPointMap = getLabelPointMap();
        int coordinate = 0;

        for (int i = 0; i < totalStep; i++) {
            final boolean isLastEntry = (i == totalStep - 1);
            // A non-positive hide interval shows every tick. Otherwise only every nth tick and the
            // last are visible, so 12 steps with an interval of 5 show ticks 0, 5, 10 and 11.
            final boolean isNotTickHiddenEntry = mDialerProperties.getDisplayedTickHideInterval() <= 0
                    || i % mDialerProperties.getDisplayedTickHideInterval() == 0;
            final boolean isTickVisible = isNotTickHiddenEntry || isLastEntry;
            mTickList.add(new Tick(getContext(), coordinate, Optional.ofNullable(labelPointMap.get(i)).orElse(""),
                    isTickVisible));
            coordinate += mItemWidth;
        }
    }

    /**
     * Returns true only when the nearest tick index changed. On equal distances Stream.min keeps
     * the earlier tick, and an empty list leaves mValue unchanged.
     */
    private boolean updateValue() {
        int newValue;
        Optional<Tick> tickOptional = mTickList.stream()
                                               .min(Comparator.comparing(tick -> distanceToScroll(this, tick)));
        if (tickOptional.isPresent()) {
            newValue = tickOptional.map(mTickList::indexOf).get();
            if (mValue != newValue) {
                mValue = newValue;
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the signed offset from value to the nearest tick coordinate, or 0 with no ticks.
     * With ticks at 0, 20 and 40 and a value of 27, the offsets are -27, -7 and 13, so it returns
     * -7.
     */
    public int calculateNearestScrollBy(final int value) {
        return mTickList.stream()
                        .map(tick -> tick.getCoordinate() - value)
                        .min(Comparator.comparing(distance -> Math.abs(distance)))
                        .orElse(0);
    }

    /**
     * Caps a positive delta at getWidth() - maxXVelocity and a negative delta at -maxXVelocity.
     * With a width of 200 and a cap of 50, a delta of 180 gives 150 and -80 gives -50.
     */
    public int calculateScrollBy(final int deltaX, final int maxXVelocity) {
        if (deltaX > 0 && getWidth() > maxXVelocity) {
            return Math.min(deltaX, getWidth() - maxXVelocity);
        }
        if (deltaX < 0 && maxXVelocity > 0) {
            return Math.max(deltaX, -maxXVelocity);
        }
        return 0;
    }

    /**
     * Converts a dial value to a scroll offset. With a lower bound of 5 and an item width of 20, a
     * value of 8 gives 60, and values below the lower bound give 0.
     */
    public int calculateScrollTo(final int value) {
        return Math.max(value - mRange.getLower(), 0) * mItemWidth;
    }

    /**
     * With an item width of 20, both 5 ticks and 4 ticks give 40, which is the coordinate of tick
     * index 2.
     */
    public int calculateScrollToCenter() {
        if (mDialerProperties.getTotalStep() % 2 != 0) {
            return mItemWidth * (mDialerProperties.getTotalStep() - 1) / 2;
        }
        return mItemWidth * mDialerProperties.getTotalStep() / 2;
    }

    public void clear() {
        cancelLabelHideAnimator();
    }

    public Range<Integer> getRange() {
        return new Range<>(0, mTickList.size() - 1);
    }

    /**
     * Turns the internal tick index back into a dial value by adding the range's lower bound.
     */
    public int getValue() {
        return mValue + mRange.getLower();
    }

    public void initialize(@NonNull final DialerProperties dialerProperties, @NonNull final Size parentSize) {
        mDialerProperties = dialerProperties;
        // Resetting the item width makes the next updateLayout treat the layout as dirty even if
        // the sizes are unchanged.
        mItemWidth = UNSET_VALUE;

        // A non-positive size is ignored and the previous mParentSize is kept.
        if (parentSize.getWidth() <= 0 || parentSize.getHeight() <= 0) {
            return;
        }

        mParentSize = SliderWidgetUtil.create(parentSize.getWidth(), parentSize.getHeight());
        updateLayout(parentSize);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Lays out only when a valid parent size is known and no layout has run yet, which catches
        // calls to updateLayout made before attachment.
        if (mParentSize.getWidth() <= 0 || mParentSize.getHeight() <= 0 || mItemWidth != UNSET_VALUE) {
            return;
        }

        updateLayout(mParentSize);
    }

    @Override
    public void onDraw(final Canvas canvas) {
        final int height = getHeight();
        mTickList.forEach(tick -> {
            // Each tick is drawn before its own label, so a label paints over its tick but may sit
            // under later ticks.
            tick.drawTick(canvas, mDialerAlignment, height);
            tick.drawLabel(canvas, mDialerAlignment, height);
        });
        super.onDraw(canvas);
    }

    public void setDialerAlignment(@NonNull final DialerAlignment dialerAlignment) {
        if (mDialerAlignment != dialerAlignment) {
            mDialerAlignment = dialerAlignment;
            // Clearing the item width forces updateLayout to rebuild the ticks.
            mItemWidth = UNSET_VALUE;
            updateLayout(mParentSize);
        }
    }

    public void setLabelEnabled(final boolean enabled) {
        // The XOR is true only when the flag actually changes.
        if (mIsLabelEnabled ^ enabled) {
            mIsLabelEnabled = enabled;
            updateAlpha(false);
            invalidate();
        }
    }

    public void setRange(@NonNull final Range<Integer> range) {
        if (!mRange.equals(range)) {
            mRange = range;
            // Clears the item width so updateLayout rebuilds the ticks for the new step count
            // taken from the properties.
            mItemWidth = UNSET_VALUE;
            mDialerProperties.setRange(range);
            updateLayout(mParentSize);
        }
    }

    public void setScrollEvent(@NonNull final ScrollEvent scrollEvent) {
        if (mScrollEvent != scrollEvent) {
            mScrollEvent = scrollEvent;
            updateAlpha(true);
            if (mScrollEvent == ScrollEvent.END) {
                // updateAlpha(true) has just built the set, so it is non-null here, and only the
                // transition to END starts the label fade-out.
                mLabelHideAnimatorSet.start();
            }
            invalidate();
        }
    }

    public void setScrollPosition(final int scrollX) {
        if (mScrollX != scrollX) {
            mScrollX = scrollX;
            updateAlpha(true);
            invalidate();

            // Runs after the alpha update, so listeners are called with the view already redrawn
            // for the new position.
            final boolean isChanged = updateValue();
            // Once scrolling has ended, position changes still update the value and visuals but
            // notify no listeners and trigger no haptics.
            if (mScrollEvent != ScrollEvent.END) {
                if (isChanged && mTickChangeListener != null) {
                    final String tickLabel;
                    if (mIsLabelEnabled) {
                        tickLabel = mDialerProperties.getDisplayText(getValue());
                    } else {
                        tickLabel = "";
                    }
                    mTickChangeListener.onTickChanged(getValue(), tickLabel);
                }
                notifyHapticByScroll();
            }
        }
    }

    public void setTickChangeListener(final TickChangeListener listener) {
        mTickChangeListener = listener;
    }

    public void setTickReachListener(final TickReachListener listener) {
        mTickReachListener = listener;
    }

    /**
     * Both the size and the item width are compared so that resets from the setters force a
     * rebuild. The haptic marker is reset even when nothing is rebuilt.
     */
    public void updateLayout(@NonNull final Size parentSize) {
        final int tickSize = mDialerProperties.getTickDistance();
        boolean isDirty = (parentSize.getWidth() > 0
                && parentSize.getHeight() > 0
                && !mParentSize.equals(parentSize))
                || mItemWidth != tickSize;
        mLastHapticCoordinate = UNSET_VALUE;

        if (!isAttachedToWindow() || !isDirty) {
            return;
        }

        mParentSize = SliderWidgetUtil.create(parentSize.getWidth(), parentSize.getHeight());
        mItemWidth = tickSize;

        updateTickList();
        updateAlpha(false);
        // The width spans from the first to the last tick coordinate, so 11 steps 20 px apart give
        // 200 px.
        updateMeasuredDimensions(mItemWidth * (mDialerProperties.getTotalStep() - 1), parentSize.getHeight());
        invalidate();
    }

    /**
     * Called with the dial value and its display text, or an empty text when labels are disabled.
     */
    public interface TickChangeListener {
        void onTickChanged(final int value, @NonNull final String text);
    }

    public interface TickReachListener {
        void onReached();
    }
}
