/*
 * Releases a SttRecognitionTask.ListenerWrapper handed to it, so release can be passed wherever a
 * Consumer is expected.
 */
package com.samsung.android.sdk.scs.ai.asr.tasks;

import java.util.function.Consumer;

public final class ListenerReleaser implements Consumer {
    public final int mode;

    public ListenerReleaser(int i) {
        this.mode = i;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        // Only the default branch exists, so every mode value, including 0, casts and releases the
        // same way.
        switch (this.mode) {
            default:
                SttRecognitionTask.ListenerWrapper listenerWrapperRelease = (SttRecognitionTask.ListenerWrapper) obj;
                listenerWrapperRelease.release();
                return;
        }
    }
}
