/*
 * Tests one buffer property per instance, and variant chooses which check runs. Variants 2 to 8
 * and the default pass a MediaBuffer to a static check on MutableMediaBuffer or MediaBufferGroup.
 * Variants 1 and 0 only test for null and differ just in the type the argument is cast to.
 */
package com.samsung.android.sum.core.buffer;

import java.util.Objects;
import java.util.function.Predicate;

public final class BufferNullPredicate implements Predicate {
    // Selects which of the shared bodies this instance runs.
    public final int variant;

    public BufferNullPredicate(int variant) {
        this.variant = variant;
    }

    @Override
    public final boolean test(Object object) {
        switch (this.variant) {
            default: {
                return MutableMediaBuffer.isShared((MediaBuffer)object);
            }
            case 8: {
                return MutableMediaBuffer.isEmpty((MediaBuffer)object);
            }
            case 7: {
                return MutableMediaBuffer.isAllocated((MediaBuffer)object);
            }
            case 6: {
                return MutableMediaBuffer.isReadable((MediaBuffer)object);
            }
            case 5: {
                return MutableMediaBuffer.isWritable((MediaBuffer)object);
            }
            case 4: {
                return MediaBufferGroup.isGroup((MediaBuffer)object);
            }
            case 3: {
                return MediaBufferGroup.isSingle((MediaBuffer)object);
            }
            case 2: {
                return MediaBufferGroup.hasData((MediaBuffer)object);
            }
            case 1: {
                // Objects.nonNull returns false for null and true otherwise; the cast lets null
                // through but throws for a non-null argument of another type.
                return Objects.nonNull((MediaBuffer)object);
            }
            // Case 0 has no body, so variant 0 runs the null test below, whose cast accepts a
            // TransformFunction or null.
            case 0: 
        }
        return Objects.nonNull((BufferExtension.TransformFunction)object);
    }
}
