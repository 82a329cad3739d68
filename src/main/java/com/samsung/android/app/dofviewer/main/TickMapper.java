/*
 * Maps an input through a stored target. With selector 0 the target is a DialerTickView, and a
 * Tick becomes its scroll distance. With any other selector the target is an IntFunction, and an
 * Integer is unboxed, applied, and its result cast to Map.Entry.
 */
package com.samsung.android.app.dofviewer.main;

import java.util.Map;
import java.util.function.Function;
import java.util.function.IntFunction;

public final class TickMapper implements Function {
    // Selects which mapping apply() performs.
    public final int selector;
    public final Object target;

    public TickMapper(Object obj, int selector) {
        this.selector = selector;
        this.target = obj;
    }

    @Override
    public final Object apply(Object obj) {
        Object target = this.target;
        switch (this.selector) {
            case 0:
                return DialerTickView.distanceToScroll((DialerTickView) target, (Tick) obj);
            default:
                // A null Integer throws NullPointerException here when it is unboxed.
                return (Map.Entry) ((IntFunction) target).apply(((Integer) obj).intValue());
        }
    }
}
