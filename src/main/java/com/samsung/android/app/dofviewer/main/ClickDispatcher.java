/*
 * Routes view clicks to one of three handlers chosen by the selector, passing the stored owner and
 * the clicked view. The owner is held as Object, so its type must match the selector: an
 * EffectsControllerFragment for 0 and 1, and a BokehEffectListAdapter.ViewHolder for any other
 * value.
 */
package com.samsung.android.app.dofviewer.main;

import android.view.View;

public final class ClickDispatcher implements View.OnClickListener {
    // Selects which click handler onClick() forwards to.
    public final int selector;
    public final Object activity;

    public ClickDispatcher(Object obj, int selector) {
        this.selector = selector;
        this.activity = obj;
    }

    @Override
    public final void onClick(View view) {
        // An owner of the wrong type fails with ClassCastException only when a click arrives, not
        // when the listener is built.
        Object obj = this.activity;
        switch (this.selector) {
            case 0:
                EffectsControllerFragment.onArtCloseIconClick((EffectsControllerFragment) obj, view);
                break;
            case 1:
                EffectsControllerFragment.onArtCloseIconLandscapeClick((EffectsControllerFragment) obj, view);
                break;
            default:
                BokehEffectListAdapter.ViewHolder.dispatchItemClick((BokehEffectListAdapter.ViewHolder) obj, view);
                break;
        }
    }
}
