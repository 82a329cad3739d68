/*
 * Converts one object to an Integer, choosing the conversion by a mode fixed at construction:
 * InputStream hash code, DictationType ordinal, or String length.
 */
package com.samsung.android.sdk.scs.ai.asr.tasks;

import com.samsung.android.sdk.scs.ai.asr.DictationType;

import java.io.InputStream;
import java.util.function.Function;

public final class HashCodeFunction implements Function {
    public final int mode;

    public HashCodeFunction(int i) {
        this.mode = i;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        switch (this.mode) {
            case 0:
                InputStream inputStream = (InputStream) obj;
                return Integer.valueOf(inputStream.hashCode());
            case 1:
                DictationType dictationType = (DictationType) obj;
                return Integer.valueOf(dictationType.ordinal());
            // Every mode other than 0 and 1 lands here, so a String "abc" gives 3; a null or
            // mistyped input throws instead of returning.
            default:
                String str = (String) obj;
                return Integer.valueOf(str.length());
        }
    }
}
