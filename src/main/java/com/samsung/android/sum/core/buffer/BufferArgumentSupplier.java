/*
 * Defers one of four two-argument calls until get runs, storing both arguments at construction and
 * choosing the call by variant. Variant 1 hands a file reader and a string to readFile, and
 * variant 2 hands a controller and a message to processMessage. Variant 0 drops out of the switch
 * to the conversion call that takes two Class objects. Any other value instantiates a filter from
 * a class and a descriptor.
 */
package com.samsung.android.sum.core.buffer;

import com.samsung.android.sum.core.controller.MediaFilterController;
import com.samsung.android.sum.core.descriptor.MFDescriptor;
import com.samsung.android.sum.core.filter.factory.MediaFilterFactory;
import com.samsung.android.sum.core.message.Message;

import java.util.function.Supplier;

public final class BufferArgumentSupplier implements Supplier {
    /**
     * Both arguments are cast to the types the chosen variant needs only when get runs, so a
     * mismatch shows up then, not at construction.
     */
    public final Object first;
    public final Object second;
    // Selects which of the shared bodies this instance runs.
    public final int variant;

    public BufferArgumentSupplier(int variant, Object object, Object object2) {
        this.variant = variant;
        this.first = object;
        this.second = object2;
    }

    @Override
    public final Object get() {
        switch (this.variant) {
            default: {
                Class clazz = (Class)this.first;
                MFDescriptor mFDescriptor = (MFDescriptor)this.second;
                return MediaFilterFactory.instantiateFilter(clazz, mFDescriptor);
            }
            case 2: {
                MediaFilterController mediaFilterController = (MediaFilterController)this.first;
                Message message = (Message)this.second;
                return MediaFilterController.processMessage(mediaFilterController, message);
            }
            case 1: {
                MediaBufferFileReader mediaBufferFileReader = (MediaBufferFileReader)this.first;
                String string = (String)this.second;
                return MediaBufferFileReader.readFile(mediaBufferFileReader, string);
            }
            // Case 0 has no body, so variant 0 leaves the switch and runs the two-Class call
            // below.
            case 0: 
        }
        Class clazz = (Class)this.first;
        Class clazz2 = (Class)this.second;
        return BufferExtension.unsupportedConversion(clazz, clazz2);
    }
}
