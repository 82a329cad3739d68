package com.samsung.android.sdk.scs.ai.extension.lts;

import com.samsung.android.sdk.scs.base.tasks.Task;

import java.util.concurrent.CompletableFuture;

/**
 * Dispatches task completion callbacks to the corresponding
 * {@link LongTextSummarizer} handlers using a selected callback kind,
 * and also acts as a profile writer skip strategy.
 */
public final class CompletionDispatcher implements com.samsung.android.sdk.scs.base.tasks.OnCompleteListener, androidx.profileinstaller.DeviceProfileWriter.SkipStrategy {

    /**
     * Selects which handler variant should be invoked by {@link #onComplete(Task)}.
     */
    public final int kind;

    /**
     * {@link LongTextSummarizer} receiving the completion callback, or the
     * executor passed on by {@link #shouldSkip}.
     */
    public final Object target;

    /**
     * Future completed by the completion handler, or the diagnostics callback
     * passed on by {@link #shouldSkip}.
     */
    public final Object callback;

    /**
     * Creates a completion dispatcher.
     *
     * @param kind completion path selector
     * @param target summarizer or executor
     * @param callback future or diagnostics callback
     */
    public CompletionDispatcher(int kind, Object target, Object callback) {
        // Arguments are stored without a type check; a mismatch with the path used shows up only
        // as a ClassCastException when a callback runs.
        this.kind = kind;
        this.target = target;
        this.callback = callback;
    }

    /**
     * Dispatches task completion processing to the prepared summarizer handler.
     *
     * @param task completed task instance
     */
    @Override
    public void onComplete(Task task) {
        // Kind 0 runs the primary handler and 1 the secondary; any other value, negative included,
        // falls through to the default handler.
        switch (kind) {
            case 0: {
                // This path needs target to be a LongTextSummarizer and callback a
                // CompletableFuture; an instance built for shouldSkip with an executor throws
                // ClassCastException here.
                LongTextSummarizer self = (LongTextSummarizer) target;
                CompletableFuture f = (CompletableFuture) callback;
                LongTextSummarizer.onPrimaryTaskComplete(self, f, task);
                break;
            }
            case 1: {
                LongTextSummarizer self = (LongTextSummarizer) target;
                CompletableFuture f = (CompletableFuture) callback;
                LongTextSummarizer.onSecondaryTaskComplete(self, f, task);
                break;
            }
            default: {
                LongTextSummarizer self = (LongTextSummarizer) target;
                CompletableFuture f = (CompletableFuture) callback;
                LongTextSummarizer.onDefaultTaskComplete(self, f, task);
                break;
            }
        }
    }

    /**
     * Decides whether the writer should skip profile installation.
     *
     * @param elapsedTimeNanos elapsed nanos
     * @param existingState existing state
     * @return true to skip profile installation, otherwise false
     */
    @Override
    public boolean shouldSkip(long elapsedTimeNanos, androidx.profileinstaller.DeviceProfileWriter.ExistingProfileState existingState) {
        // The reverse holds here: target must be an Executor and callback a DiagnosticsCallback.
        // The elapsed time and existing state are passed on unchanged, and the returned value
        // alone decides the skip.
        return androidx.profileinstaller.ProfileInstaller.a((java.util.concurrent.Executor)this.target, (androidx.profileinstaller.ProfileInstaller.DiagnosticsCallback)this.callback, elapsedTimeNanos, existingState);
    }
}
