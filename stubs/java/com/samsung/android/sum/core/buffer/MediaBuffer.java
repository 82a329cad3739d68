/*
 * Stand-in for SUM's MediaBuffer: media data (a file descriptor, a Bitmap, a ByteBuffer) with its
 * format; a metadata buffer also has a type (2: ICC profile), a group buffer a metadata list.
 */
package com.samsung.android.sum.core.buffer;

import android.graphics.Bitmap;

import com.samsung.android.sum.core.format.MediaFormat;
import com.samsung.android.sum.core.types.ColorFormat;
import com.samsung.android.sum.core.types.MediaType;

import java.io.FileDescriptor;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class MediaBuffer {
    public static final int METADATA_ICC = 2;

    final MediaFormat format;
    final int metadataType;
    final List<MediaBuffer> metadata;
    Object data;

    MediaBuffer(MediaFormat format, Object data, int metadataType, List<MediaBuffer> metadata) {
        this.format = format;
        this.data = data;
        this.metadataType = metadataType;
        this.metadata = metadata;
    }

    public static MediaBuffer of(MediaFormat format, FileDescriptor fd) {
        return new MediaBuffer(format, fd, 0, new ArrayList<>());
    }

    public static MutableMediaBuffer mutableImageOf(ColorFormat colorFormat) {
        return new MutableMediaBuffer(MediaFormat.mutableImageOf(colorFormat), null, new ArrayList<>());
    }

    public static MediaBuffer metadataBufferOf(int type, ByteBuffer data) {
        return new MediaBuffer(null, data, type, new ArrayList<>());
    }

    public static MediaBuffer groupOf(MediaType mediaType, Bitmap image, List<MediaBuffer> metadata) {
        return new MediaBuffer(MediaFormat.mutableOf(mediaType), image, 0, new ArrayList<>(metadata));
    }

    public static MutableMediaBuffer mutableOf(MediaBuffer buffer) {
        return new MutableMediaBuffer(buffer.format, buffer.data, buffer.metadata);
    }

    public MediaFormat getFormat() {
        return format;
    }

    /** The data if it is of the given class, else null. */
    public <T> T getTypedData(Class<T> type) {
        return type.isInstance(data) ? type.cast(data) : null;
    }

    /** The first metadata buffer of the given type, or null. */
    public MediaBuffer getMetadata(int type) {
        for (MediaBuffer m : metadata) {
            if (m.metadataType == type) {
                return m;
            }
        }
        return null;
    }
}
