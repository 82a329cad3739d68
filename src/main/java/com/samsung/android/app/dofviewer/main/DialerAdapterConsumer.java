/*
 * Binds a container view and a position so that a later Consumer call can pass them, with the
 * received object, to a dialer or bokeh-list helper. Selector 0 treats the container as an
 * AbstractDialer and the argument as a DialerScrollListener. Any other selector treats them as a
 * BokehEffectList and a RecyclerView.Adapter.
 */
package com.samsung.android.app.dofviewer.main;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.function.Consumer;

public final class DialerAdapterConsumer implements Consumer {
    // Selects which action accept() performs.
    public final int selector;
    public final ViewGroup container;
    public final int position;

    public DialerAdapterConsumer(ViewGroup viewGroup, int position, int selector) {
        this.selector = selector;
        this.container = viewGroup;
        // The position is fixed at construction, so every accept() call passes the same value,
        // such as 3, to each argument it receives.
        this.position = position;
    }

    @Override
    public final void accept(Object adapter) {
        switch (this.selector) {
            case 0:
                AbstractDialer.notifyScrollChanged((AbstractDialer) this.container, this.position, (DialerScrollListener) adapter);
                return;
            default:
                BokehEffectList.applyCurrentEffect((BokehEffectList) this.container, this.position, (RecyclerView.Adapter) adapter);
                return;
        }
    }
}
