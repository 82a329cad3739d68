/*
 * Adapts one MediaBuffer, given at construction, to two interfaces. accept writes that buffer into
 * a given Bundle through GraphBase. get reads it through MediaBufferReader.readBuffer.
 */
package com.samsung.android.sum.core.buffer;

import android.os.Bundle;

import com.samsung.android.sum.core.graph.GraphBase;
import com.samsung.android.sum.core.message.Message;

public final class IndexToObjectMapper
implements MediaBufferReader,
Message.BundledDataHandler {
    public final MediaBuffer buffer;

    public IndexToObjectMapper(MediaBuffer mediaBuffer) {
        this.buffer = mediaBuffer;
    }

    @Override
    public void accept(Bundle bundle) {
        GraphBase.writeBufferToBundle(this.buffer, bundle);
    }

    @Override
    public Object get() {
        return MediaBufferReader.readBuffer(this.buffer);
    }
}
