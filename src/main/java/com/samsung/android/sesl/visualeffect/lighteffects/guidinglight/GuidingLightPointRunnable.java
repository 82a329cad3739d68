/*
 * Defers a call that takes a GuidingLightEffect and two floats, so it can run later as a Runnable.
 * Kind picks one of seven static GuidingLightEffect handlers.
 */
package com.samsung.android.sesl.visualeffect.lighteffects.guidinglight;

public final class GuidingLightPointRunnable implements Runnable {
    /**
     * Values 0 to 5 each select one handler; any other value, including negatives, runs
     * updateSizeOnRepeat$lambda$19.
     */
    public final int kind;
    public final GuidingLightEffect effect;
    /**
     * value0 and value1 are passed in that order as the second and third arguments of every
     * handler.
     */
    public final float value0;
    public final float value1;

    /**
     * Both floats are fixed at construction, so repeated runs repeat the same call.
     */
    public GuidingLightPointRunnable(GuidingLightEffect effect, float value0, float value1, int kind) {
        this.kind = kind;
        this.effect = effect;
        this.value0 = value0;
        this.value1 = value1;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        GuidingLightEffect effect = this.effect;
        float value1 = this.value1;
        float value0 = this.value0;
        switch (kind) {
            case 0:
                GuidingLightEffect.updateSizeOnEnd$lambda$18(effect, value0, value1);
                return;
            case 1:
                GuidingLightEffect.applySize$lambda$17(effect, value0, value1);
                return;
            case 2:
                GuidingLightEffect.resizeLight$lambda$15(effect, value0, value1);
                return;
            case 3:
                GuidingLightEffect.stopAndUpdateSize$lambda$14(effect, value0, value1);
                return;
            case 4:
                GuidingLightEffect.stopAndResize$lambda$13(effect, value0, value1);
                return;
            case 5:
                GuidingLightEffect.updateSizeOnStart$lambda$20(effect, value0, value1);
                return;
            default:
                GuidingLightEffect.updateSizeOnRepeat$lambda$19(effect, value0, value1);
                return;
        }
    }
}
