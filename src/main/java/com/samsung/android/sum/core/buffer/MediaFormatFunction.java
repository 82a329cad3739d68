/*
 * Binds a MediaFormat and a path string, then applies a BiFunction supplied by the caller through
 * MediaBufferFileReader. Variant 0 calls readWith and any other variant calls readAllWith. Both
 * calls take the format, the path and the BiFunction, in that order.
 */
package com.samsung.android.sum.core.buffer;

import com.samsung.android.sum.core.format.MediaFormat;

import java.util.function.BiFunction;
import java.util.function.Function;

public final class MediaFormatFunction implements Function {
    public final MediaFormat format;
    public final String path;
    // Selects which of the shared bodies this instance runs.
    public final int variant;

    public MediaFormatFunction(MediaFormat mediaFormat, String string, int variant) {
        this.variant = variant;
        this.format = mediaFormat;
        this.path = string;
    }

    @Override
    public final Object apply(Object object) {
        switch (this.variant) {
            default: {
                MediaFormat mediaFormat = this.format;
                String string = this.path;
                // The argument must be a BiFunction; readAllWith decides what it receives.
                BiFunction biFunction = (BiFunction)object;
                return MediaBufferFileReader.readAllWith(mediaFormat, string, biFunction);
            }
            case 0: 
        }
        MediaFormat mediaFormat = this.format;
        String string = this.path;
        BiFunction biFunction = (BiFunction)object;
        // Variant 0 reaches this call because its case has no body; the arguments are in the same
        // order as the default case.
        return MediaBufferFileReader.readWith(mediaFormat, string, biFunction);
    }
}
