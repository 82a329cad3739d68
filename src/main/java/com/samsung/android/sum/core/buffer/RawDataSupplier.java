/*
 * Reads one value from a ByteBuffer captured at construction each time get runs, with variant
 * choosing the width. Variant 0 reads a single byte. Variants 1 to 3 read a short, an int and a
 * long through RawDataReader, and any other value reads a double.
 */
package com.samsung.android.sum.core.buffer;

import java.nio.ByteBuffer;
import java.util.function.Supplier;

public final class RawDataSupplier
implements Supplier {
    public final ByteBuffer data;
    // Selects which of the shared bodies this instance runs.
    public final int variant;

    public RawDataSupplier(ByteBuffer byteBuffer, int variant) {
        this.variant = variant;
        this.data = byteBuffer;
    }

    @Override
    public final Object get() {
        switch (this.variant) {
            default: {
                ByteBuffer byteBuffer = this.data;
                return RawDataReader.readDouble(byteBuffer);
            }
            case 3: {
                ByteBuffer byteBuffer = this.data;
                return RawDataReader.readLong(byteBuffer);
            }
            case 2: {
                ByteBuffer byteBuffer = this.data;
                return RawDataReader.readInt(byteBuffer);
            }
            case 1: {
                ByteBuffer byteBuffer = this.data;
                return RawDataReader.readShort(byteBuffer);
            }
            case 0: 
        }
        ByteBuffer byteBuffer = this.data;
        // ByteBuffer.get is a relative read: it returns the byte at the current position and moves
        // the position forward by one. Repeated calls walk the buffer and throw
        // BufferUnderflowException once no bytes remain. The byte is boxed to a Byte.
        return byteBuffer.get();
    }
}
