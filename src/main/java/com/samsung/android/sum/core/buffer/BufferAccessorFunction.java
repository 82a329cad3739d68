/*
 * Packs many unrelated one-argument operations into one Function class, and the int variant fixed
 * at construction picks which body apply runs. Each body casts the argument to the type it
 * expects. It then either calls a method on that argument or hands it to a static helper in this
 * package. A caller must therefore pair each variant with a matching argument type, or the cast
 * throws ClassCastException. Variants 1 to 25 have their own cases, variant 0 drops out of the
 * switch to the trailing Class path, and any other value takes the default body.
 */
package com.samsung.android.sum.core.buffer;

import android.graphics.Bitmap;
import android.hardware.HardwareBuffer;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.samsung.android.sum.core.format.MediaFormat;
import com.samsung.android.sum.core.types.ColorFormat;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * Holds no state other than variant, so two instances built with the same number behave the same
 * way.
 */
public final class BufferAccessorFunction implements Function {
    // Selects which of the shared bodies this instance runs.
    public final int variant;

    public BufferAccessorFunction(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object apply(Object object) {
        // Every case with a body returns, so no case runs into another; only the empty case 0
        // leaves the switch.
        switch (this.variant) {
            // Reached for any variant above 25 or below 0, for example 26 or -1; the argument must
            // be a MediaBuffer.
            default: {
                MediaBuffer mediaBuffer = (MediaBuffer)object;
                return MutableMediaBuffer.toMutable(mediaBuffer);
            }
            case 25: {
                MediaBuffer mediaBuffer = (MediaBuffer)object;
                return mediaBuffer.stream();
            }
            case 24: {
                MediaBuffer mediaBuffer = (MediaBuffer)object;
                return mediaBuffer.getFormat();
            }
            case 23: {
                MediaBuffer mediaBuffer = (MediaBuffer)object;
                Parcelable.Creator<MutableMediaBuffer> creator = MutableMediaBuffer.CREATOR;
                return mediaBuffer.getClass();
            }
            case 22: {
                MediaBuffer mediaBuffer = (MediaBuffer)object;
                // The result of copy() is cast back to MediaBuffer, so a copy of any other type
                // fails at this cast.
                return (MediaBuffer)mediaBuffer.copy();
            }
            case 21: {
                List list = (List)object;
                // The size is boxed to an Integer; an empty list gives 0.
                return list.size();
            }
            case 20: {
                MediaFormat mediaFormat = (MediaFormat)object;
                return mediaFormat.contentToString();
            }
            case 19: {
                ColorFormat colorFormat = (ColorFormat)object;
                return MediaBufferFileWriter.describeColorFormat(colorFormat);
            }
            case 18: {
                ColorFormat colorFormat = (ColorFormat)object;
                return MediaBufferFileReader.describeColorFormat(colorFormat);
            }
            case 17: {
                String string = (String)object;
                // Integer.valueOf parses a decimal string, so "42" gives 42; a null, empty or
                // non-numeric string throws NumberFormatException.
                return Integer.valueOf(string);
            }
            case 16: {
                Map.Entry entry = (Map.Entry)object;
                return entry.getValue();
            }
            case 15: {
                Map.Entry entry = (Map.Entry)object;
                // The key is cast to String, so an entry whose key is not a string fails here with
                // ClassCastException.
                return (String)entry.getKey();
            }
            case 14: {
                Align align = (Align)object;
                return align.contentToString();
            }
            case 13: {
                MediaFormat mediaFormat = (MediaFormat)object;
                return mediaFormat.contentToString();
            }
            case 12: {
                // This is the only body that passes the argument on without casting it, so it
                // accepts an object of any type.
                return GenericMediaBuffer.describeObject(object);
            }
            case 11: {
                Map.Entry entry = (Map.Entry)object;
                return (Function)entry.getValue();
            }
            case 10: {
                ParcelFileDescriptor parcelFileDescriptor = (ParcelFileDescriptor)object;
                return BufferExtension.describeFileDescriptor(parcelFileDescriptor);
            }
            case 9: {
                ByteBuffer byteBuffer = (ByteBuffer)object;
                return byteBuffer.toString();
            }
            case 8: {
                Bitmap bitmap = (Bitmap)object;
                return BufferExtension.describeBitmap(bitmap);
            }
            case 7: {
                ByteBuffer byteBuffer = (ByteBuffer)object;
                return BufferExtension.describeByteBuffer(byteBuffer);
            }
            case 6: {
                HardwareBuffer hardwareBuffer = (HardwareBuffer)object;
                return BufferExtension.describeHardwareBuffer(hardwareBuffer);
            }
            case 5: {
                Number number = (Number)object;
                return BufferExtension.describeNumber(number);
            }
            case 4: {
                // Variants 3, 4 and 11 share this body: each returns the entry's value cast to
                // Function.
                Map.Entry entry = (Map.Entry)object;
                return (Function)entry.getValue();
            }
            case 3: {
                Map.Entry entry = (Map.Entry)object;
                return (Function)entry.getValue();
            }
            case 2: {
                Map.Entry entry = (Map.Entry)object;
                return BufferExtension.describeEntry(entry);
            }
            case 1: {
                Map.Entry entry = (Map.Entry)object;
                // The value is cast to Consumer, not Function, unlike variants 3, 4 and 11.
                return (Consumer)entry.getValue();
            }
            // Case 0 has no body, so variant 0 leaves the switch and reaches the Class path below.
            case 0: 
        }
        Class clazz = (Class)object;
        // The argument must be a Class object, which MediaBufferBase.instantiate receives as is.
        return MediaBufferBase.instantiate(clazz);
    }
}
