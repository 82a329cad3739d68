/*
 * Holds one reference value and tests each incoming object against it, with variant choosing the
 * comparison. Variant 1 matches a Class against a name string, variant 2 compares two Pairs, and
 * variant 0 asks whether a MediaBufferBase has a map entry. Any other value compares two
 * DataTypes. Each body casts the reference and the argument to the types its helper takes.
 */
package com.samsung.android.sum.core.buffer;

import android.util.Pair;

import com.samsung.android.sum.core.types.DataType;

import java.util.Map;
import java.util.function.Predicate;

public final class BufferPairPredicate
implements Predicate {
    /**
     * Declared as Object because its type follows variant: MediaBufferBase, Class, Pair or
     * DataType.
     */
    public final Object reference;
    // Selects which of the shared bodies this instance runs.
    public final int variant;

    public BufferPairPredicate(Object object, int variant) {
        this.variant = variant;
        this.reference = object;
    }

    @Override
    public final boolean test(Object object) {
        switch (this.variant) {
            default: {
                DataType dataType = (DataType)this.reference;
                DataType dataType2 = (DataType)object;
                return MediaBufferFileWriter.sameDataType(dataType, dataType2);
            }
            case 2: {
                Pair pair = (Pair)this.reference;
                Pair pair2 = (Pair)object;
                return BufferExtension.pairMatches(pair, pair2);
            }
            case 1: {
                Class clazz = (Class)this.reference;
                String string = (String)object;
                return BufferExtension.matchesClassName(clazz, string);
            }
            case 0: 
        }
        MediaBufferBase mediaBufferBase = (MediaBufferBase)this.reference;
        Map.Entry entry = (Map.Entry)object;
        return MediaBufferBase.hasEntry(mediaBufferBase, entry);
    }
}
