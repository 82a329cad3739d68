/*
 * Builds a new object on each get call, with variant choosing its kind. Variant 0 gives a new
 * empty HashMap, variants 1 and 2 give results from MediaBufferFileReader, and variant 3 gives a
 * new MediaBufferFileWriter. Variants 4, 5 and any other value give a new IllegalStateException.
 */
package com.samsung.android.sum.core.buffer;

import java.util.HashMap;
import java.util.function.Supplier;

public final class BufferFactorySupplier implements Supplier {
    // Selects which of the shared bodies this instance runs.
    public final int variant;

    public BufferFactorySupplier(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object get() {
        Object object;
        switch (this.variant) {
            default: {
                // get returns this exception as its value; it does not throw it.
                object = new IllegalStateException();
                break;
            }
            case 5: {
                object = new IllegalStateException();
                break;
            }
            case 4: {
                object = new IllegalStateException();
                break;
            }
            case 3: {
                MediaBufferFileWriter mediaBufferFileWriter;
                object = mediaBufferFileWriter = MediaBufferFileWriter.newWriter();
                break;
            }
            case 2: {
                object = MediaBufferFileReader.newFallbackResult();
                break;
            }
            case 1: {
                object = MediaBufferFileReader.newEmptyResult();
                break;
            }
            case 0: {
                // This is the last case, so no break is needed; a new map is made on each call, so
                // two calls never return the same map.
                object = new HashMap<>();
            }
        }
        return object;
    }
}
