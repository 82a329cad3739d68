/*
 * Binds a task Runnable to one of six static methods, so that the choice can be posted as a single
 * Runnable. Three of the methods are on the guidinglight
 * AnimationFactory$Companion$createAnimation$1$1 class and three are on the processinglight class
 * of the same name.
 */
package com.samsung.android.sesl.visualeffect.lighteffects.guidinglight;

// Runs a task through the animation factory callback selected by kind.
public final class GuidingLightAnimationRunnable implements Runnable {
    /**
     * Kinds 0, 1 and 2 reach the guidinglight class as runOuterTask, runTask and runInnerTask.
     * Kinds 3 and 4 reach the processinglight class as runInnerTask and runTask. Any other value,
     * including negatives, reaches processinglight runOuterTask.
     */
    public final int kind;
    public final Runnable task;

    public GuidingLightAnimationRunnable(Runnable task, int kind) {
        this.kind = kind;
        this.task = task;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Runnable task = this.task;
        switch (kind) {
            case 0:
                AnimationFactory$Companion$createAnimation$1$1.runOuterTask(task);
                return;
            case 1:
                AnimationFactory$Companion$createAnimation$1$1.runTask(task);
                return;
            case 2:
                AnimationFactory$Companion$createAnimation$1$1.runInnerTask(task);
                return;
            case 3:
                // The name is fully qualified because the short name already resolves to the
                // same-named class in this package.
                com.samsung.android.sesl.visualeffect.lighteffects.processinglight.AnimationFactory$Companion$createAnimation$1$1.runInnerTask(task);
                return;
            case 4:
                com.samsung.android.sesl.visualeffect.lighteffects.processinglight.AnimationFactory$Companion$createAnimation$1$1.runTask(task);
                return;
            default:
                com.samsung.android.sesl.visualeffect.lighteffects.processinglight.AnimationFactory$Companion$createAnimation$1$1.runOuterTask(task);
                return;
        }
    }
}
