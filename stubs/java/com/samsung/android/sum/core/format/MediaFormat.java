/*
 * Stand-in for SUM's MediaFormat: the media type, colour format and codec of a buffer.
 */
package com.samsung.android.sum.core.format;

import com.samsung.android.sum.core.types.CodecType;
import com.samsung.android.sum.core.types.ColorFormat;
import com.samsung.android.sum.core.types.MediaType;

public class MediaFormat {
    final MediaType mediaType;
    final ColorFormat colorFormat;
    CodecType codecType;

    MediaFormat(MediaType mediaType, ColorFormat colorFormat) {
        this.mediaType = mediaType;
        this.colorFormat = colorFormat;
    }

    public static MutableMediaFormat mutableOf(MediaType mediaType) {
        return new MutableMediaFormat(mediaType, null);
    }

    public static MutableMediaFormat mutableImageOf(ColorFormat colorFormat) {
        return new MutableMediaFormat(MediaType.IMAGE, colorFormat);
    }

    public static MediaFormat compressedImageOf() {
        return new MediaFormat(MediaType.COMPRESSED_IMAGE, null);
    }

    public static MutableMediaFormat mutableCompressedImageOf(ColorFormat colorFormat) {
        return new MutableMediaFormat(MediaType.COMPRESSED_IMAGE, colorFormat);
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    public ColorFormat getColorFormat() {
        return colorFormat;
    }

    public CodecType getCodecType() {
        return codecType;
    }
}
