/*
 * A RecyclerView that installs a SeekBarAccessibilityDelegate in each of its constructors and
 * forwards an accessibility scroll listener to it. It also turns on padding offsets: the top
 * offset is minus the top padding and the bottom offset is plus the bottom padding, so the area
 * the view framework adjusts by these offsets reaches out into both paddings.
 */
package com.samsung.android.app.dofviewer.main;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

public class CenterFocusRecyclerView extends RecyclerView {
    private final SeekBarAccessibilityDelegate mSeekBarAccessibilityDelegate = new SeekBarAccessibilityDelegate();

    public CenterFocusRecyclerView(@NonNull Context context) {
        super(context);
        initializeAccessibility();
    }

    public CenterFocusRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initializeAccessibility();
    }

    public CenterFocusRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initializeAccessibility();
    }

    /**
     * All three constructors call this, so the delegate is set no matter how the view is inflated
     * or created.
     */
    private void initializeAccessibility() {
        ViewCompat.setAccessibilityDelegate(this, mSeekBarAccessibilityDelegate);
    }

    @Override
    public int getBottomPaddingOffset() {
        return getPaddingBottom();
    }

    @Override
    public int getTopPaddingOffset() {
        return -getPaddingTop();
    }

    @Override
    public boolean isPaddingOffsetRequired() {
        // Without this the framework would ignore the two offset methods above.
        return true;
    }

    /**
     * The listener is kept in the delegate, not in this view, and it receives the accessibility
     * scroll actions that the delegate handles.
     */
    public void setAccessibilityScrollActionListener(final SeekBarAccessibilityDelegate.AccessibilityScrollActionListener listener) {
        mSeekBarAccessibilityDelegate.setAccessibilityScrollActionListener(listener);
    }
}
