/*
 * A Runnable that runs one static EffectsControllerFragment routine against the stored fragment.
 * The routine is picked by the integer code given at construction: codes 0 to 3 each map to their
 * own routine, and every other value runs moveCircleToFaceAfterToggle.
 */
package com.samsung.android.app.dofviewer.main;

public final class EffectsControllerAction implements Runnable {
    public EffectsControllerAction(EffectsControllerFragment effectsControllerFragment, int r) {
        this.position = r;
        this.fragment = effectsControllerFragment;
    }

    @Override
    public final void run() {

        switch (this.position) {
            case 0:
                EffectsControllerFragment.updateViewHeightBasedOnScreen(this.fragment);
                return;
            case 1:
                EffectsControllerFragment.reselectEffectLists(this.fragment);
                return;
            case 2:
                EffectsControllerFragment.reselectLandscapeEffect(this.fragment);
                return;
            case 3:
                EffectsControllerFragment.moveCircleToFaceAfterReset(this.fragment);
                return;
            // Negative codes and codes of 4 or more all end up here, not only 4.
            default:
                EffectsControllerFragment.moveCircleToFaceAfterToggle(this.fragment);
                return;
        }
    }

    public final int position;
    public final EffectsControllerFragment fragment;
}
