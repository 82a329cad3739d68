/*
 * Wraps one of four SEFViewerUtilsClass preview actions in a Runnable bound to a utils instance.
 * The selector picks dual or single bokeh, each previewed for either a percentage or a blur value.
 */
package com.samsung.android.app.dofviewer.main;

public final class UtilsRunnable implements Runnable {
    // Selects which preview run() performs.
    public final int selector;
    public final SEFViewerUtilsClass utils;

    public UtilsRunnable(SEFViewerUtilsClass sEFViewerUtilsClass, int selector) {
        this.selector = selector;
        this.utils = sEFViewerUtilsClass;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            case 0:
                SEFViewerUtilsClass.previewDualBokehForPercentage(this.utils);
                return;
            case 1:
                SEFViewerUtilsClass.previewSingleBokehForPercentage(this.utils);
                return;
            case 2:
                SEFViewerUtilsClass.previewDualBokehForBlur(this.utils);
                return;
            // Any selector other than 0, 1 or 2 runs the single-bokeh blur preview.
            default:
                SEFViewerUtilsClass.previewSingleBokehForBlur(this.utils);
                return;
        }
    }
}
