/*
 * Wraps one VibeRenderEffectBase as a Consumer of views. Kind 0 calls applyToView on each accepted
 * object, and every other kind calls removeFromView.
 */
package com.samsung.android.sesl.visualeffect.lighteffects.common.runtimshader;

import android.view.View;

import java.util.function.Consumer;

// Forwards a view to the handler of VibeRenderEffectBase selected by kind.
public final class VibeViewConsumer implements Consumer {
    /**
     * Any value other than 0 takes the removeFromView path, so no kind is rejected.
     */
    public final int kind;
    public final VibeRenderEffectBase renderEffect;

    public VibeViewConsumer(VibeRenderEffectBase renderEffect, int kind) {
        this.kind = kind;
        this.renderEffect = renderEffect;
    }

    @Override
    public final void accept(Object view) {
        int kind = this.kind;
        VibeRenderEffectBase renderEffect = this.renderEffect;
        switch (kind) {
            case 0:
                // The cast runs on each call, so an accepted object that isn't a View throws
                // ClassCastException here rather than at construction.
                VibeRenderEffectBase.applyToView(renderEffect, (View) view);
                return;
            default:
                VibeRenderEffectBase.removeFromView(renderEffect, (View) view);
                return;
        }
    }
}
