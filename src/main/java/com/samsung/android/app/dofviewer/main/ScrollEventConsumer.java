/*
 * Binds a first object so that a later Consumer call can deliver it, together with the argument,
 * to a scroll-event helper. For selectors 0 and 1 the stored object is a ScrollEvent and the
 * argument is the listener that receives it. For any other selector the stored object is a
 * BokehEffectList.ListScrollListener and the argument is a View.
 */
package com.samsung.android.app.dofviewer.main;

import android.view.View;

import java.util.function.Consumer;

public final class ScrollEventConsumer implements Consumer {
    // Selects which dispatch accept() performs.
    public final int selector;
    public final Object event;

    public ScrollEventConsumer(Object obj, int selector) {
        this.selector = selector;
        this.event = obj;
    }

    @Override
    public final void accept(Object obj) {
        int selector = this.selector;
        Object event = this.event;
        switch (selector) {
            case 0:
                DialerScrollView.dispatchScrollEvent((ScrollEvent) event, (DialerScrollView.ScrollEventListener) obj);
                return;
            case 1:
                AbstractDialer.notifyScrollEvent((ScrollEvent) event, (DialerScrollListener) obj);
                return;
            default:
                BokehEffectList.ListScrollListener.notifyScrolledItemSelected((BokehEffectList.ListScrollListener) event, (View) obj);
                return;
        }
    }
}
