/*
 * Maps an incoming Pair to a converted value, using a BufferExtension, a source, a name and a map
 * captured at construction. Variant 0 treats the source as a List and calls convertFromList. Any
 * other variant treats the source as a Pair and calls convertFromPair. Both helpers receive the
 * four captured values followed by the incoming Pair.
 */
package com.samsung.android.sum.core.buffer;

import android.util.Pair;

import java.util.List;
import java.util.Map;
import java.util.function.Function;

public final class BufferPairFunction
implements Function {
    public final BufferExtension extension;
    /**
     * Declared as Object because its type depends on variant: a List for variant 0 and a Pair for
     * all others.
     */
    public final Object source;
    public final String name;
    public final Map map;
    // Selects which of the shared bodies this instance runs.
    public final int variant;

    public BufferPairFunction(BufferExtension bufferExtension, Object object, String string, Map map, int variant) {
        this.variant = variant;
        this.extension = bufferExtension;
        this.source = object;
        this.name = string;
        this.map = map;
    }

    @Override
    public final Object apply(Object object) {
        switch (this.variant) {
            default: {
                BufferExtension bufferExtension = this.extension;
                Pair pair = (Pair)this.source;
                String string = this.name;
                Map map = this.map;
                return BufferExtension.convertFromPair(bufferExtension, pair, string, map, (Pair)object);
            }
            case 0: 
        }
        BufferExtension bufferExtension = this.extension;
        List list = (List)this.source;
        String string = this.name;
        Map map = this.map;
        return BufferExtension.convertFromList(bufferExtension, list, string, map, (Pair)object);
    }
}
