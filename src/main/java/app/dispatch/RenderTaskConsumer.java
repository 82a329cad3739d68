/*
 * Defers one of five calls until its final argument arrives: the constructor stores a kind code, a
 * target and two arguments, and accept casts them to the types the chosen branch needs, passing
 * the accepted value last. Kinds 1 to 3 hand a Shader and a PointF to a light-effect object along
 * with a RuntimeShader taken from the accepted value. Kind 0 passes reply inputs with an
 * LlmServiceObserver2, and any other kind goes to OperatorMap with an Operator.
 */
package app.dispatch;

import android.graphics.PointF;
import android.graphics.RuntimeShader;
import android.graphics.Shader;

import com.samsung.android.sdk.scs.ai.language.AppInfo;
import com.samsung.android.sdk.scs.ai.language.SmartReplyer;
import com.samsung.android.sdk.scs.ai.language.service.LlmServiceObserver2;
import com.samsung.android.sesl.visualeffect.lighteffects.guidinglight.GuidingLightRenderEffect;
import com.samsung.android.sesl.visualeffect.lighteffects.processinglight.ProcessingLightRenderEffect;
import com.samsung.android.sesl.visualeffect.lighteffects.transitionlight.TransitionLightRenderEffect;
import com.samsung.android.sum.core.buffer.MutableMediaBuffer;
import com.samsung.android.sum.core.format.MutableMediaFormat;
import com.samsung.android.sum.core.functional.Operator;
import com.samsung.android.sum.core.functional.OperatorMap;

import java.util.Map;
import java.util.function.Consumer;

/**
 * Forwards the accepted value to a reply task, a light effect or an operator; {@code kind} picks which.
 */
public final class RenderTaskConsumer implements Consumer {
    /**
     * 0 to 3 pick a named branch; every other value, including negatives, reaches the OperatorMap
     * branch.
     */
    public final int kind;
    public final Object target;
    public final Object arg;
    public final Object extra;

    /**
     * Argument order is target, kind, arg, extra; nothing is checked here, so a kind that doesn't
     * match the stored types fails only in accept, with ClassCastException.
     */
    public RenderTaskConsumer(final Object target, final int kind, final Object arg,
            final Object extra) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
        this.extra = extra;
    }

    @Override
    public final void accept(final Object o) {
        final int kind = this.kind;
        final Object extra = this.extra;
        final Object arg = this.arg;
        final Object target = this.target;
        switch (kind) {
            default: {
                // Here target is cast to MutableMediaFormat and arg to MutableMediaBuffer, with
                // extra as a Map.
                OperatorMap.a((MutableMediaFormat) target, (MutableMediaBuffer) arg, (Map) extra, (Operator) o);
                break;
            }
            case 3: {
                TransitionLightRenderEffect.t((TransitionLightRenderEffect) target, (Shader) arg, (PointF) extra, (RuntimeShader) o);
                break;
            }
            case 2: {
                ProcessingLightRenderEffect.n((ProcessingLightRenderEffect) target, (Shader) arg, (PointF) extra, (RuntimeShader) o);
                break;
            }
            case 1: {
                GuidingLightRenderEffect.r((GuidingLightRenderEffect) target, (Shader) arg, (PointF) extra, (RuntimeShader) o);
                break;
            }
            case 0: {
                // Unlike the effect branches, arg here is the AppInfo and extra the String.
                SmartReplyer.a((SmartReplyer) target, (AppInfo) arg, (String) extra, (LlmServiceObserver2) o);
                break;
            }
        }
    }
}
