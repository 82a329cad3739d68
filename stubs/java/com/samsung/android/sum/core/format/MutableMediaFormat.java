/*
 * Stand-in for SUM's MutableMediaFormat: a MediaFormat whose codec can be set.
 */
package com.samsung.android.sum.core.format;

import com.samsung.android.sum.core.types.CodecType;
import com.samsung.android.sum.core.types.ColorFormat;
import com.samsung.android.sum.core.types.MediaType;

public class MutableMediaFormat extends MediaFormat {
    MutableMediaFormat(MediaType mediaType, ColorFormat colorFormat) {
        super(mediaType, colorFormat);
    }

    public void setCodecType(CodecType codecType) {
        this.codecType = codecType;
    }
}
