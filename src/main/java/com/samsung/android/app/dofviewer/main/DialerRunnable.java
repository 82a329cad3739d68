/*
 * Wraps one of two AbstractDialer actions in a Runnable bound to a dialer. Selector 0 calls
 * refreshLayout and any other value calls resetAfterHide.
 */
package com.samsung.android.app.dofviewer.main;

public final class DialerRunnable implements Runnable {
    // Selects which dialer action run() performs.
    public final int selector;
    public final AbstractDialer dialer;

    public DialerRunnable(AbstractDialer abstractDialer, int selector) {
        this.selector = selector;
        this.dialer = abstractDialer;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            case 0:
                AbstractDialer.refreshLayout(this.dialer);
                return;
            // Every selector other than 0 falls through to this branch.
            default:
                AbstractDialer.resetAfterHide(this.dialer);
                return;
        }
    }
}
