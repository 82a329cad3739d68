/*
 * Serves as one shared Consumer for fifteen different call paths, covering light render effects,
 * media buffer channels, filter retrieval and tracing, graph building, and a native plugin. Each
 * instance stores two untyped values; when accept runs, kind decides which static handler is
 * called and how first, second and the accepted item are cast. Nothing checks the types when an
 * instance is built, so a wrong pairing shows up only as a ClassCastException inside accept.
 */
package com.samsung.android.sesl.visualeffect.lighteffects.guidinglight;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RuntimeShader;
import android.util.Pair;

import com.samsung.android.sesl.visualeffect.lighteffects.processinglight.ProcessingLightRenderEffect;
import com.samsung.android.sesl.visualeffect.lighteffects.radialgrad.RadialGradRenderEffect;
import com.samsung.android.sesl.visualeffect.lighteffects.transitionlight.TransitionLightConfig;
import com.samsung.android.sesl.visualeffect.lighteffects.transitionlight.TransitionLightRenderEffect;
import com.samsung.android.sum.core.buffer.MediaBuffer;
import com.samsung.android.sum.core.channel.BufferChannel;
import com.samsung.android.sum.core.channel.SurfaceChannelImpl;
import com.samsung.android.sum.core.filter.MediaFilter;
import com.samsung.android.sum.core.filter.MediaFilterGroup;
import com.samsung.android.sum.core.filter.MediaFilterRetriever;
import com.samsung.android.sum.core.filter.MediaFilterTracer;
import com.samsung.android.sum.core.graph.GraphBase;
import com.samsung.android.sum.core.graph.GraphNodeBase;
import com.samsung.android.sum.core.graph.MFDescriptorGraph;
import com.samsung.android.sum.core.graph.MFGraph;
import com.samsung.android.sum.core.message.Event;
import com.samsung.android.sum.core.message.Message;
import com.samsung.android.sum.core.plugin.NativeUniImgpPlugin;

import java.util.HashMap;
import java.util.List;
import java.util.function.Consumer;

// Passes two captured values and the accepted item to the handler selected by kind.
public final class GuidingLightMultiShaderConsumer implements Consumer {
    /**
     * Kinds 0 to 5 serve the lighteffects render effects and take a RuntimeShader item. Kinds 6 to
     * 13 and the default serve the media classes. Any value above 13 or below 0 reaches
     * NativeUniImgpPlugin.putBuffer.
     */
    public final int kind;
    /**
     * Usually the object that owns the handler, but kind 10 casts it to Event and kind 12 casts it
     * to MFGraph.Builder.
     */
    public final Object first;
    /**
     * Holds the per-call data, whose class depends on kind: for example a Point, Color, PointF,
     * Bitmap, RevealMode, channel, filter group, message, list, buffer, retriever or map.
     */
    public final Object second;

    /**
     * As in the flag consumer, and unlike the float and bitmap consumers, kind is the first
     * argument.
     */
    public GuidingLightMultiShaderConsumer(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void accept(Object item) {
        int kind = this.kind;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0:
                GuidingLightRenderEffect.applyResolution((GuidingLightRenderEffect) first, (Point) second, (RuntimeShader) item);
                return;
            case 1:
                GuidingLightRenderEffect.applyColor((GuidingLightRenderEffect) first, (Color) second, (RuntimeShader) item);
                return;
            case 2:
                ProcessingLightRenderEffect.applyCenter((ProcessingLightRenderEffect) first, (PointF) second, (RuntimeShader) item);
                return;
            case 3:
                RadialGradRenderEffect.applyBitmap((RadialGradRenderEffect) first, (Bitmap) second, (RuntimeShader) item);
                return;
            case 4:
                TransitionLightRenderEffect.applyCenter((TransitionLightRenderEffect) first, (PointF) second, (RuntimeShader) item);
                return;
            case 5:
                TransitionLightRenderEffect.applyRevealMode((TransitionLightRenderEffect) first, (TransitionLightConfig.RevealMode) second,
                        (RuntimeShader) item);
                return;
            case 6:
                // From here on, the accepted item is no longer a RuntimeShader; for this kind it
                // is a MediaBuffer, so one switch serves consumers of different element types.
                SurfaceChannelImpl.forwardBuffer((SurfaceChannelImpl) first, (BufferChannel) second, (MediaBuffer) item);
                return;
            case 7:
                MediaFilterRetriever.collectFilter((MediaFilterRetriever) first, (MediaFilterGroup) second, (MediaFilter) item);
                return;
            case 8:
                MediaFilterTracer.traceMessage((MediaFilterTracer) first, (Message) second, (Message) item);
                return;
            case 9:
                GraphBase.collectBuffer((GraphBase) first, (List) second, (MediaBuffer) item);
                return;
            case 10:
                // The item is a String here, and first is cast to Event rather than GraphBase,
                // even though the handler is declared on GraphBase.
                GraphBase.attachBuffer((Event) first, (MediaBuffer) second, (String) item);
                return;
            case 11:
                // The item is passed without a cast, so this path accepts any object.
                GraphNodeBase.retrieveFilter((GraphNodeBase) first, (MediaFilterRetriever) second, item);
                return;
            case 12:
                // Each item is cast to android.util.Pair, so the source feeding this consumer must
                // yield pairs.
                MFDescriptorGraph.addDescriptor((MFGraph.Builder) first, (List) second, (Pair) item);
                return;
            // A new kind needs a case above this default; otherwise it reaches putBuffer and fails
            // the casts there.
            default:
                NativeUniImgpPlugin.putBuffer((NativeUniImgpPlugin) first, (HashMap) second, (MediaBuffer) item);
                return;
        }
    }
}
