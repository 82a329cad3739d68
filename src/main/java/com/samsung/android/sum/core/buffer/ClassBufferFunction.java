/*
 * Applies one of three Class-driven operations to a MediaBuffer, using the Class stored at
 * construction. Variant 0 extracts through CollectBufferGroup, variant 1 casts through
 * MutableMediaBuffer.castTo, and any other value converts through MutableMediaBuffer.convertTo.
 */
package com.samsung.android.sum.core.buffer;

import java.util.function.Function;

public final class ClassBufferFunction implements Function {
    public final Class type;
    // Selects which of the shared bodies this instance runs.
    public final int variant;

    public ClassBufferFunction(Class clazz, int variant) {
        this.variant = variant;
        this.type = clazz;
    }

    @Override
    public final Object apply(Object object) {
        switch (this.variant) {
            default: {
                return MutableMediaBuffer.convertTo(this.type, (MediaBuffer)object);
            }
            case 1: {
                return MutableMediaBuffer.castTo(this.type, (MediaBuffer)object);
            }
            // Case 0 has no body, so variant 0 runs the extraction below.
            case 0: 
        }
        return CollectBufferGroup.extractBuffer(this.type, (MediaBuffer)object);
    }
}
