/*
 * Binds a SttRecognitionTask and an output stream into a Runnable, so the task's static
 * writeToStream can be handed to anything that runs a Runnable.
 */
package com.samsung.android.sdk.scs.ai.asr.tasks;

import android.os.ParcelFileDescriptor;

import java.io.OutputStream;

public final class RecognitionStreamWriter implements Runnable {
    public final SttRecognitionTask task;
    public final OutputStream stream;

    /**
     * The stream is a ParcelFileDescriptor auto-close stream, so closing it also closes the
     * underlying descriptor.
     */
    public RecognitionStreamWriter(SttRecognitionTask sttRecognitionTask, ParcelFileDescriptor.AutoCloseOutputStream autoCloseOutputStream) {
        this.task = sttRecognitionTask;
        this.stream = autoCloseOutputStream;
    }

    @Override // java.lang.Runnable
    public void run() {
        SttRecognitionTask.writeToStream(this.task, this.stream);
    }
}
