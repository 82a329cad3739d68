/*
 * Maps an element to its index in the stored list and returns the index boxed as an Integer.
 */
package com.samsung.android.app.dofviewer.main;

import java.util.List;
import java.util.function.Function;

public final class IndexOfFunction implements Function {
    // Selects whether a Tick or a String is looked up.
    public final int selector;
    public final List items;

    public IndexOfFunction(List list, int selector) {
        this.selector = selector;
        this.items = list;
    }

    @Override
    public final Object apply(Object obj) {
        // Both branches use List.indexOf, so equals() decides the match and -1 is returned when
        // the element is absent. The casts only check the argument type, and a wrong type throws
        // ClassCastException.
        switch (this.selector) {
            case 0:
                return Integer.valueOf(this.items.indexOf((Tick) obj));
            default:
                return Integer.valueOf(this.items.indexOf((String) obj));
        }
    }
}
