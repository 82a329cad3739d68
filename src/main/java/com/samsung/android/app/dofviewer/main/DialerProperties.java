/*
 * Holds a dialer's configuration: step count, labels, tick and label intervals, and the function
 * that turns an index into display text. setRange narrows the working label list to a sublist of
 * the full labels. getTotalStep reports the narrowed count only when the configured step count
 * equals the full label count.
 */
package com.samsung.android.app.dofviewer.main;

import android.util.Range;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntFunction;

public class DialerProperties {
    /**
     * This references the caller's list, while mLabelList is a separate copy, so clear and addAll
     * on the copy leave the caller's list unchanged.
     */
    private final List<String> mAllLabelList;
    private final List<String> mLabelList;
    private final int mTotalStep;
    private final int mDisplayedTickHideInterval;
    private final int mTickDistance;
    private final int mDisplayedLabelInterval;
    private final int mDisplayedLabelHideInterval;
    private final IntFunction<String> mDisplayTextFunction;
    private Range<Integer> mRange = new Range<>(0, 0);

    public DialerProperties(int totalStep, @NonNull List<String> labels, int displayedLabelInterval, int displayedLabelHideInterval, int tickDistance) {
        // A tick hide interval of -1 is passed in. The default text function indexes the full
        // label list, not the narrowed one, and returns an empty string for indexes outside it.
        this(totalStep, labels, displayedLabelInterval, displayedLabelHideInterval, tickDistance, -1, index -> labelAtOrEmpty(labels, index));
    }

    public DialerProperties(int totalStep, @NonNull List<String> labels, int displayedLabelInterval, int displayedLabelHideInterval, int tickDistance, int displayedTickHideInterval, IntFunction<String> displayTextFunction) {
        mAllLabelList = labels;
        mLabelList = new ArrayList<>(labels);
        mTotalStep = totalStep;
        mDisplayedTickHideInterval = displayedTickHideInterval;
        mTickDistance = tickDistance;
        mDisplayedLabelInterval = displayedLabelInterval;
        mDisplayedLabelHideInterval = displayedLabelHideInterval;
        mDisplayTextFunction = displayTextFunction;
    }

    private static String labelAtOrEmpty(List<String> labels, int index) {
        return (index >= 0 && index < labels.size()) ? labels.get(index) : "";
    }

    @NonNull
    public String getDisplayText(int i) {
        return mDisplayTextFunction.apply(i);
    }

    public int getDisplayedLabelHideInterval() {
        return mDisplayedLabelHideInterval;
    }

    public int getDisplayedLabelInterval() {
        return mDisplayedLabelInterval;
    }

    public int getDisplayedTickHideInterval() {
        return mDisplayedTickHideInterval;
    }

    @NonNull
    public List<String> getLabelList() {
        return mLabelList;
    }

    public int getTickDistance() {
        return mTickDistance;
    }

    public int getTotalStep() {
        // With 10 labels and totalStep 10, a range of (2, 5) gives 3. With totalStep 20, the
        // result stays 20 whatever the range.
        return mAllLabelList.size() == mTotalStep ? mLabelList.size() : mTotalStep;
    }

    public void setRange(Range<Integer> range) {
        // An equal range changes nothing. The initial (0, 0) means a first call with (0, 0) keeps
        // the full copy.
        if (!mRange.equals(range)) {
            mRange = range;
            mLabelList.clear();
            // The range works as lower inclusive to upper exclusive. An empty or reversed range, a
            // negative lower bound, or an upper bound past the label count all restore the full
            // list. For example, with 10 labels, (5, 5) or (3, 12) gives all 10.
            if (range.getUpper() <= range.getLower() || range.getLower() < 0 || range.getUpper() > mAllLabelList.size()) {
                mLabelList.addAll(mAllLabelList);
            } else {
                mLabelList.addAll(mAllLabelList.subList(range.getLower(), range.getUpper()));
            }
        }
    }
}
