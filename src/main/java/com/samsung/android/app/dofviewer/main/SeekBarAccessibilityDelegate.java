/*
 * Makes a host view present itself to accessibility services as a scrollable SeekBar.
 * Scroll-forward and scroll-backward actions from those services become calls on an optional
 * listener set through the setter.
 */
package com.samsung.android.app.dofviewer.main;

import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import java.util.Optional;

public class SeekBarAccessibilityDelegate extends AccessibilityDelegateCompat {
    public AccessibilityScrollActionListener mAccessibilityScrollActionListener;

    @Override
    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        // Both scroll actions are reported as handled even when no listener is set, so the service
        // sees success but nothing moves. Any other action falls through to the default handling.
        switch (action) {
            case AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD:
                Optional.ofNullable(mAccessibilityScrollActionListener)
                        .ifPresent(AccessibilityScrollActionListener::onScrollForward);
                return true;
            case AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD:
                Optional.ofNullable(mAccessibilityScrollActionListener)
                        .ifPresent(AccessibilityScrollActionListener::onScrollBackward);
                return true;
            default:
                return super.performAccessibilityAction(host, action, args);
        }
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        // Reporting the SeekBar class name and the two scroll actions is what lets services offer
        // adjust gestures, which then come back through performAccessibilityAction.
        info.setClassName(SeekBar.class.getName());
        info.setScrollable(true);

        info.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD);
        info.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD);
    }

    public void setAccessibilityScrollActionListener(AccessibilityScrollActionListener listener) {
        mAccessibilityScrollActionListener = listener;
    }

    public interface AccessibilityScrollActionListener {
        void onScrollForward();

        void onScrollBackward();
    }
}
