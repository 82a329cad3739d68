/*
 * Runs one of four release or reference steps on a single object, chosen by variant. Variant 1
 * closes a HardwareBuffer and variant 2 calls release on a MediaBuffer. Variant 0 drops out of the
 * switch to MediaBufferBase.releaseItem, and any other value calls asRef on a MediaBuffer.
 */
package com.samsung.android.sum.core.buffer;

import android.hardware.HardwareBuffer;

import java.util.function.Consumer;

public final class BufferCloseConsumer implements Consumer {
    // Selects which of the shared bodies this instance runs.
    public final int variant;

    public BufferCloseConsumer(int variant) {
        this.variant = variant;
    }

    @Override
    public final void accept(Object object) {
        switch (this.variant) {
            default: {
                ((MediaBuffer)object).asRef();
                return;
            }
            case 2: {
                MediaBuffer mediaBuffer = (MediaBuffer)object;
                mediaBuffer.release();
                return;
            }
            case 1: {
                HardwareBuffer hardwareBuffer = (HardwareBuffer)object;
                hardwareBuffer.close();
                return;
            }
            case 0: 
        }
        Object object2 = object;
        MediaBufferBase.releaseItem(object2);
    }
}
