/*
 * Holds up to three objects so that one of three tasks can run later as a Runnable. The tasks are
 * saving an activity layout as JPEG, passing text to LongTextSummarizer, or passing a ripple
 * animation and a callback to MultiRippleController. The fields are typed Object, so their real
 * types depend on the selector.
 */
package com.samsung.android.app.dofviewer.main;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.samsung.android.sdk.scs.ai.extension.lts.LongTextSummarizer;
import com.samsung.android.sesl.visualeffect.surfaceeffects.ripple.MultiRippleController;
import com.samsung.android.sesl.visualeffect.surfaceeffects.ripple.RippleAnimation;

import java.util.concurrent.atomic.AtomicReference;

public final class TaskRunnable implements Runnable {
    // Selects which task run() performs.
    public final int selector;
    public final Object summarizer;
    public final Object text;
    public final Object result;

    /**
     * This constructor always sets selector 1, so it can only build the summarizer task.
     */
    public TaskRunnable(LongTextSummarizer summarizer, String text, AtomicReference result) {
        this.selector = 1;
        this.summarizer = summarizer;
        this.text = text;
        this.result = result;
    }

    /**
     * Here result comes before text, unlike in the other constructor. For selector 0 the slots
     * hold the activity, the ConstraintLayout and the file String, and for any other value they
     * hold the controller, the animation and the Runnable.
     */
    public TaskRunnable(Object summarizer, int selector, Object result, Object text) {
        this.selector = selector;
        this.summarizer = summarizer;
        this.result = result;
        this.text = text;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            case 0:
                SEFViewerActivity.callSaveAsJpegAction((SEFViewerActivity) this.summarizer, (ConstraintLayout) this.result, (String) this.text);
                return;
            case 1:
                LongTextSummarizer.c((LongTextSummarizer) this.summarizer, (String) this.text, (AtomicReference) this.result);
                return;
            default:
                MultiRippleController.a((MultiRippleController) this.summarizer, (RippleAnimation) this.result, (Runnable) this.text);
                return;
        }
    }
}
