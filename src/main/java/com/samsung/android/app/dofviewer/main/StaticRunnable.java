/*
 * Runs one of four actions that need no bound object, chosen by the selector. The actions log
 * through DialerScrollView, call one of two ProcessingLightEffect helpers, or read
 * SharedInstance.INSTANCE.
 */
package com.samsung.android.app.dofviewer.main;

import com.samsung.android.sesl.visualeffect.lighteffects.processinglight.ProcessingLightEffect;

import shared.SharedInstance;

public final class StaticRunnable implements Runnable {
    // Selects which static action run() performs.
    public final int selector;

    public StaticRunnable(int selector) {
        this.selector = selector;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            case 0:
                DialerScrollView.logMissingScrollEventListener();
                return;
            case 1:
                ProcessingLightEffect.d();
                return;
            case 2:
                ProcessingLightEffect.a();
                return;
            // Any selector above 2 or below 0 lands here, and the static field read still triggers
            // SharedInstance's class initialization if it has not yet happened.
            default:
                // Only reads the shared instance; the value is not used.
                SharedInstance marker = SharedInstance.INSTANCE;
                return;
        }
    }
}
