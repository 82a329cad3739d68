/*
 * Wraps one of three static DialerScrollView actions in a Runnable bound to a given view. The
 * selector chosen at construction picks centering, showing the container layout, or snapping.
 */
package com.samsung.android.app.dofviewer.main;

public final class ScrollActionRunnable implements Runnable {
    // Selects which scroll action run() performs.
    public final int selector;
    public final DialerScrollView view;

    public ScrollActionRunnable(DialerScrollView dialerScrollView, int selector) {
        this.selector = selector;
        this.view = dialerScrollView;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            case 0:
                DialerScrollView.applyTranslateToCenter(this.view);
                return;
            case 1:
                DialerScrollView.showContainerLayout(this.view);
                return;
            // Any selector other than 0 or 1 snaps the view to its nearest tick.
            default:
                DialerScrollView.snapToNearestTick(this.view);
                return;
        }
    }
}
