/*
 * Stand-in for sesl's ProcessingLightConfig (a visual-effect library that is not served): the
 * look of a processing glow. The app only asks for the overlay configuration.
 */
package com.samsung.android.sesl.visualeffect.lighteffects.processinglight;

import android.graphics.Color;

public final class ProcessingLightConfig {
    public static final Companion Companion = new Companion();

    private static final ProcessingLightConfig VI_CONFIG_OVERLAY =
            new ProcessingLightConfig(Color.argb(140, 120, 170, 255), 0.6f);

    /** The glow's colour at the edges of the view. */
    final int glowColor;
    /** How far in from the corners the glow reaches, as a fraction of half the diagonal. */
    final float glowReach;

    private ProcessingLightConfig(int glowColor, float glowReach) {
        this.glowColor = glowColor;
        this.glowReach = glowReach;
    }

    public static final class Companion {
        private Companion() {
        }

        /** A glow drawn over the view's own content. */
        public ProcessingLightConfig getVI_CONFIG_OVERLAY() {
            return VI_CONFIG_OVERLAY;
        }
    }
}
