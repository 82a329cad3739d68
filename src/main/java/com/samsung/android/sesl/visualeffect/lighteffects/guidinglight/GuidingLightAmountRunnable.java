/*
 * Packages a GuidingLightEffect and one float so that a call can run later as a Runnable. Kind
 * picks which of four static GuidingLightEffect handlers receives them when run is invoked.
 */
package com.samsung.android.sesl.visualeffect.lighteffects.guidinglight;

public final class GuidingLightAmountRunnable implements Runnable {
    /**
     * Values 0 to 2 each select one handler; any other value, including negatives, falls through
     * to finishLuminanceHide$lambda$10.
     */
    public final int kind;
    public final GuidingLightEffect effect;
    /**
     * Fixed at construction, so every run passes the same amount.
     */
    public final float value;

    public GuidingLightAmountRunnable(GuidingLightEffect effect, float value, int kind) {
        this.kind = kind;
        this.effect = effect;
        this.value = value;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        float value = this.value;
        GuidingLightEffect effect = this.effect;
        switch (kind) {
            case 0:
                GuidingLightEffect.applyLuminance$lambda$11(effect, value);
                return;
            case 1:
                GuidingLightEffect.setLuminanceDirect$lambda$8(effect, value);
                return;
            case 2:
                GuidingLightEffect.setLuminanceValue$lambda$9(effect, value);
                return;
            default:
                GuidingLightEffect.finishLuminanceHide$lambda$10(effect, value);
                return;
        }
    }
}
