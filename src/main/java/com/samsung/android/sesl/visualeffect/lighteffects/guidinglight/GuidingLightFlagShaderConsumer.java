/*
 * Carries one boolean to one of three handlers across two effect families. Kind 0 and the default
 * apply it to a RuntimeShader for a guiding-light or processing-light render effect. Kind 1
 * applies it to a View for a ProcessingLightControl.
 */
package com.samsung.android.sesl.visualeffect.lighteffects.guidinglight;

import android.graphics.RuntimeShader;
import android.view.View;

import com.samsung.android.sesl.visualeffect.lighteffects.processinglight.ProcessingLightControl;
import com.samsung.android.sesl.visualeffect.lighteffects.processinglight.ProcessingLightRenderEffect;

import java.util.function.Consumer;

public final class GuidingLightFlagShaderConsumer implements Consumer {
    public final int kind;
    /**
     * Typed as Object because the expected class changes with kind: GuidingLightRenderEffect for
     * 0, ProcessingLightControl for 1, and ProcessingLightRenderEffect otherwise.
     */
    public final Object target;
    public final boolean value;

    /**
     * Unlike most sibling classes, kind comes first here, so watch the argument order at call
     * sites.
     */
    public GuidingLightFlagShaderConsumer(int kind, Object target, boolean value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void accept(Object item) {
        int kind = this.kind;
        boolean value = this.value;
        Object target = this.target;
        switch (kind) {
            case 0:
                GuidingLightRenderEffect.applyEnabled((GuidingLightRenderEffect) target, value, (RuntimeShader) item);
                return;
            case 1:
                ProcessingLightControl.applyVisibility((ProcessingLightControl) target, value, (View) item);
                return;
            default:
                ProcessingLightRenderEffect.applyEnabled((ProcessingLightRenderEffect) target, value, (RuntimeShader) item);
                return;
        }
    }
}
