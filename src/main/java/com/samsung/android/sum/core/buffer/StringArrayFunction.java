/*
 * Filters a HashMap by the key array fixed at construction. Variant 0 passes the keys and the map
 * to MediaBufferBase.selectKeys; any other variant passes them to MediaBufferBase.excludeKeys.
 */
package com.samsung.android.sum.core.buffer;

import java.util.HashMap;
import java.util.function.Function;

public final class StringArrayFunction implements Function {
    /**
     * The field holds the caller's array object itself, so changes made to that array later affect
     * the next calls.
     */
    public final String[] keys;
    // Selects which of the shared bodies this instance runs.
    public final int variant;

    public StringArrayFunction(String[] stringArray, int variant) {
        this.variant = variant;
        this.keys = stringArray;
    }

    @Override
    public final Object apply(Object object) {
        switch (this.variant) {
            default: {
                return MediaBufferBase.excludeKeys(this.keys, (HashMap)object);
            }
            case 0: 
        }
        return MediaBufferBase.selectKeys(this.keys, (HashMap)object);
    }
}
