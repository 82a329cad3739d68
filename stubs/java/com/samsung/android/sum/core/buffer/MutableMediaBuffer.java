/*
 * Stand-in for SUM's MutableMediaBuffer: a MediaBuffer an operator writes its result into.
 */
package com.samsung.android.sum.core.buffer;

import com.samsung.android.sum.core.format.MediaFormat;

import java.nio.ByteBuffer;
import java.util.List;

public class MutableMediaBuffer extends MediaBuffer {
    MutableMediaBuffer(MediaFormat format, Object data, List<MediaBuffer> metadata) {
        super(format, data, 0, metadata);
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setIccBuffer(ByteBuffer icc) {
        metadata.removeIf(m -> m.metadataType == METADATA_ICC);
        metadata.add(metadataBufferOf(METADATA_ICC, icc));
    }

    /** The ICC profile a decode found, as a metadata buffer; null when the image had none. */
    public MediaBuffer getIccBuffer() {
        return getMetadata(METADATA_ICC);
    }
}
