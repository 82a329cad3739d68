/*
 * Maps an index into the stored list through one of two helpers picked by the selector. Selector 0
 * uses DialerProperties.labelAt and any other value uses DialerTickView.createLabelEntry.
 */
package com.samsung.android.app.dofviewer.main;

import java.util.List;
import java.util.function.IntFunction;

public final class TickIntFunction implements IntFunction {
    // Selects which lookup apply() performs.
    public final int selector;
    public final List items;

    public TickIntFunction(List list, int selector) {
        this.selector = selector;
        this.items = list;
    }

    @Override
    public final Object apply(int index) {
        switch (this.selector) {
            case 0:
                // This class does no bounds check, so an index outside the list is handled only by
                // the helper.
                return DialerProperties.labelAt(this.items, index);
            default:
                return DialerTickView.createLabelEntry(this.items, index);
        }
    }
}
