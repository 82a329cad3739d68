/*
 * Lets one object bound to an EffectsControllerFragment serve as both a window-insets listener and
 * a countdown-finish listener. Insets are always delegated to the fragment's dispatchWindowInsets.
 * The selector matters only on the countdown path, where it chooses which hint-timeout helper
 * runs.
 */
package com.samsung.android.app.dofviewer.main;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.samsung.android.app.dofviewer.util.CountDownTimerHelper;

public final class EffectsFragmentListener implements CountDownTimerHelper.IOnCountDownFinishListener, OnApplyWindowInsetsListener {
    // Selects which hint onCountDownFinish() hides.
    public final int selector;
    public final EffectsControllerFragment fragment;

    public EffectsFragmentListener(EffectsControllerFragment effectsControllerFragment, int selector) {
        this.selector = selector;
        this.fragment = effectsControllerFragment;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        // The fragment's result is returned unchanged, so the fragment alone decides which insets
        // go back to the view system.
        return EffectsControllerFragment.dispatchWindowInsets(this.fragment, view, windowInsetsCompat);
    }

    @Override
    public final void onCountDownFinish() {
        switch (this.selector) {
            case 0:
                EffectsControllerFragment.hideRelightingHintTimeout(this.fragment);
                return;
            // Any selector other than 0 hides the focus-area hint.
            default:
                EffectsControllerFragment.hideFocusAreaHintTimeout(this.fragment);
                return;
        }
    }
}
