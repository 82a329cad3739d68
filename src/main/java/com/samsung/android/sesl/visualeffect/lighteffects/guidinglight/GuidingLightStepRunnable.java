/*
 * Wraps a GuidingLightEffect so that one of three handlers taking only the effect can be posted
 * and run later as a Runnable.
 */
package com.samsung.android.sesl.visualeffect.lighteffects.guidinglight;

public final class GuidingLightStepRunnable implements Runnable {
    /**
     * Any value other than 0 or 1 falls through to show$lambda$1.
     */
    public final int kind;
    public final GuidingLightEffect effect;

    public GuidingLightStepRunnable(GuidingLightEffect effect, int kind) {
        this.kind = kind;
        this.effect = effect;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        GuidingLightEffect effect = this.effect;
        switch (kind) {
            case 0:
                GuidingLightEffect.releaseAfterShow$lambda$6(effect);
                return;
            case 1:
                GuidingLightEffect.startHide$lambda$7(effect);
                return;
            default:
                GuidingLightEffect.show$lambda$1(effect);
                return;
        }
    }
}
