/*
 * Binds a target object and an int so that one of three actions can run later as a Runnable. The
 * actions pass the value to DialerScrollView's increase or decrease helper, or to a
 * ResourcesCompat.FontCallback helper. The target's type must match the selector, or run() throws
 * ClassCastException.
 */
package com.samsung.android.app.dofviewer.main;

import androidx.core.content.res.ResourcesCompat;

public final class ScrollRunnable implements Runnable {
    // Selects which action run() performs.
    public final int selector;
    public final Object target;
    public final int value;

    public ScrollRunnable(Object obj, int value, int selector) {
        this.selector = selector;
        this.target = obj;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            case 0:
                DialerScrollView.applyIncrease((DialerScrollView) this.target, this.value);
                return;
            case 1:
                DialerScrollView.applyDecrease((DialerScrollView) this.target, this.value);
                return;
            default:
                ResourcesCompat.FontCallback.a((ResourcesCompat.FontCallback) this.target, this.value);
                return;
        }
    }
}
