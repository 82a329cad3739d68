/*
 * Adapts two BokehEffectList updates to a Consumer that receives a RecyclerView adapter. The
 * selector fixed at construction picks which static BokehEffectList helper gets the stored list
 * and that adapter.
 */
package com.samsung.android.app.dofviewer.main;

import androidx.recyclerview.widget.RecyclerView;

import java.util.function.Consumer;

public final class BokehListConsumer implements Consumer {
    // Selects which list update accept() performs.
    public final int selector;
    public final BokehEffectList list;

    public BokehListConsumer(BokehEffectList bokehEffectList, int selector) {
        this.selector = selector;
        this.list = bokehEffectList;
    }

    @Override
    public final void accept(Object adapter) {
        switch (this.selector) {
            case 0:
                BokehEffectList.applyBokehEffectState(this.list, (RecyclerView.Adapter) adapter);
                return;
            // Every selector except 0 lands here, and both branches throw ClassCastException if
            // the argument is not a RecyclerView.Adapter.
            default:
                BokehEffectList.applySelectedEffectPosition(this.list, (RecyclerView.Adapter) adapter);
                return;
        }
    }
}
