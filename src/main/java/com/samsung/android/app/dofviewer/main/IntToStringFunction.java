/*
 * Converts an int to an object through one of two conversions picked by the selector.
 */
package com.samsung.android.app.dofviewer.main;

import com.samsung.android.sum.core.types.Vendor;

import java.util.function.IntFunction;

public final class IntToStringFunction implements IntFunction {
    // Selects which conversion apply() performs.
    public final int selector;

    public IntToStringFunction(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object apply(int value) {
        switch (this.selector) {
            case 0:
                // Selector 0 gives the decimal text, so 42 becomes "42" and -7 becomes "-7".
                return String.valueOf(value);
            // Any selector other than 0 passes the value to Vendor.d and returns that result.
            default:
                return Vendor.d(value);
        }
    }
}
