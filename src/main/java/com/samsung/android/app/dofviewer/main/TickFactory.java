/*
 * Turns an index into a scaled label entry by passing the stored scale and list, with that index,
 * to DialerTickView.createScaledLabelEntry. The scale and the list are fixed for each instance.
 */
package com.samsung.android.app.dofviewer.main;

import java.util.List;
import java.util.function.IntFunction;

public final class TickFactory implements IntFunction {
    public final float scale;
    public final List items;

    public TickFactory(List list, float scale) {
        this.scale = scale;
        this.items = list;
    }

    @Override
    public final Object apply(int index) {
        return DialerTickView.createScaledLabelEntry(this.scale, this.items, index);
    }
}
