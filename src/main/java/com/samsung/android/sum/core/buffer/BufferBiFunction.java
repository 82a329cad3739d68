/*
 * Bundles eight two-argument operations behind one BiFunction, chosen by the variant given at
 * construction. Variants 1 to 6 each pair a MediaFormat with one kind of backing object (Bitmap,
 * HardwareBuffer, ByteBuffer or Number) and pass both to a BufferExtension helper. Variant 0 drops
 * out of the switch to the plain ByteBuffer helper. Any other value writes a MediaBuffer to a file
 * named by the string argument.
 */
package com.samsung.android.sum.core.buffer;

import android.graphics.Bitmap;
import android.hardware.HardwareBuffer;

import com.samsung.android.sum.core.format.MediaFormat;

import java.nio.ByteBuffer;
import java.util.function.BiFunction;

public final class BufferBiFunction implements BiFunction {
    // Selects which of the shared bodies this instance runs.
    public final int variant;

    public BufferBiFunction(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object apply(Object object, Object object2) {
        switch (this.variant) {
            default: {
                // Any variant outside 0 to 6, for example 7 or -1, lands here; here the second
                // argument is a String, not a data object.
                return MediaBufferFileWriter.writeToFile((MediaBuffer)object, (String)object2);
            }
            case 6: {
                return BufferExtension.wrapBitmap((MediaFormat)object, (Bitmap)object2);
            }
            case 5: {
                return BufferExtension.wrapHardwareBuffer((MediaFormat)object, (HardwareBuffer)object2);
            }
            case 4: {
                return BufferExtension.wrapReadOnlyByteBuffer((MediaFormat)object, (ByteBuffer)object2);
            }
            case 3: {
                return BufferExtension.wrapDirectByteBuffer((MediaFormat)object, (ByteBuffer)object2);
            }
            case 2: {
                return BufferExtension.wrapNumber((MediaFormat)object, (Number)object2);
            }
            case 1: {
                return BufferExtension.copyByteBuffer((MediaFormat)object, (ByteBuffer)object2);
            }
            // Case 0 has no body, so variant 0 runs the ByteBuffer call after the switch.
            case 0: 
        }
        return BufferExtension.wrapByteBuffer((MediaFormat)object, (ByteBuffer)object2);
    }
}
