/*
 * Wraps one of four SEFViewerActivity actions in a Runnable bound to a given activity. The
 * selector set at construction picks the action, and run() passes the activity to the matching
 * static SEFViewerActivity helper.
 */
package com.samsung.android.app.dofviewer.main;

public final class ActivityRunnable implements Runnable {
    // Selects which activity action run() performs.
    public final int selector;
    public final SEFViewerActivity activity;

    public ActivityRunnable(SEFViewerActivity sEFViewerActivity, int selector) {
        this.selector = selector;
        this.activity = sEFViewerActivity;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            case 0:
                SEFViewerActivity.callNotEnoughSpaceAction(this.activity);
                return;
            case 1:
                SEFViewerActivity.callSetupAfterRecreateAction(this.activity);
                return;
            case 2:
                SEFViewerActivity.callFinishAction(this.activity);
                return;
            // Any selector other than 0, 1 or 2, including a negative one, runs the invalid-SEF
            // action.
            default:
                SEFViewerActivity.callInvalidSefAction(this.activity);
                return;
        }
    }
}
