/*
 * Forwards both tick callbacks from a DialerTickView to the static notify helpers of the stored
 * DialerScrollView. One instance can therefore be registered as both the change listener and the
 * reach listener.
 */
package com.samsung.android.app.dofviewer.main;

public final class DialerTickListener implements DialerTickView.TickChangeListener, DialerTickView.TickReachListener {
    public final DialerScrollView view;

    public DialerTickListener(DialerScrollView dialerScrollView) {
        this.view = dialerScrollView;
    }

    @Override
    public final void onReached() {
        DialerScrollView.notifyTickReached(this.view);
    }

    @Override
    public final void onTickChanged(int index, String str) {
        DialerScrollView.notifyTickChanged(this.view, index, str);
    }
}
