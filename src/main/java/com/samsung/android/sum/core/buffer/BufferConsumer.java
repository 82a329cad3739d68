/*
 * Applies one of two actions to each accepted object, using a target fixed at construction.
 * Variant 0 combines the target TransformFunction with the accepted one. Any other value adds the
 * accepted object to the target MediaBufferBase.
 */
package com.samsung.android.sum.core.buffer;

import java.util.function.Consumer;

public final class BufferConsumer implements Consumer {
    public final Object target;
    // Selects which of the shared bodies this instance runs.
    public final int variant;

    public BufferConsumer(Object object, int variant) {
        this.variant = variant;
        this.target = object;
    }

    @Override
    public final void accept(Object object) {
        switch (this.variant) {
            default: {
                MediaBufferBase mediaBufferBase = (MediaBufferBase)this.target;
                MediaBufferBase.addItem(mediaBufferBase, object);
                return;
            }
            case 0: 
        }
        Object object2 = this.target;
        BufferExtension.TransformFunction transformFunction = (BufferExtension.TransformFunction)object2;
        // The local is reused for the accepted argument, so from this line object2 no longer holds
        // the target, which stays in transformFunction.
        object2 = (BufferExtension.TransformFunction)object;
        BufferExtension.TransformFunction.combine(transformFunction, (BufferExtension.TransformFunction)object2);
    }
}
