/*
 * Routes one Consumer.accept call to one of many static helpers, picked by an opcode fixed at
 * construction. The stored target is passed as the helper's first argument and the accepted object
 * as its second, each cast to the type that opcode expects. Opcodes 0 and 1 feed text to speech
 * recognition tasks, and 2 to 11 attach an LlmServiceObserver2 to a language feature. Opcodes 12
 * to 15 apply views or shaders to light effects, 16 to 25 wire media filters, descriptors and
 * buffers, and any other value handles a remote service Response.
 */
package com.samsung.android.sdk.scs.ai.asr.tasks;

import android.graphics.RuntimeShader;
import android.util.Pair;
import android.view.View;

import com.samsung.android.sdk.scs.ai.language.Corrector;
import com.samsung.android.sdk.scs.ai.language.EmojiAugmentor;
import com.samsung.android.sdk.scs.ai.language.Extractor;
import com.samsung.android.sdk.scs.ai.language.SmartCoverer;
import com.samsung.android.sdk.scs.ai.language.SmartReplyer;
import com.samsung.android.sdk.scs.ai.language.Suggester;
import com.samsung.android.sdk.scs.ai.language.SuggesterForExternal;
import com.samsung.android.sdk.scs.ai.language.Summarizer;
import com.samsung.android.sdk.scs.ai.language.ToneConverter;
import com.samsung.android.sdk.scs.ai.language.WritingComposer;
import com.samsung.android.sdk.scs.ai.language.service.LlmServiceObserver2;
import com.samsung.android.sesl.visualeffect.lighteffects.common.control.VibeEffectBase;
import com.samsung.android.sesl.visualeffect.lighteffects.guidinglight.GuidingLightRenderEffect;
import com.samsung.android.sesl.visualeffect.lighteffects.processinglight.ProcessingLightControl;
import com.samsung.android.sesl.visualeffect.lighteffects.processinglight.ProcessingLightRenderEffect;
import com.samsung.android.sum.core.buffer.MediaBuffer;
import com.samsung.android.sum.core.channel.BufferChannel;
import com.samsung.android.sum.core.descriptor.MFDescriptor;
import com.samsung.android.sum.core.descriptor.ParallelDescriptor;
import com.samsung.android.sum.core.filter.MediaFilter;
import com.samsung.android.sum.core.filter.MediaFilterPlaceHolder;
import com.samsung.android.sum.core.filter.NNFWFilterGroup;
import com.samsung.android.sum.core.filter.NNFilter;
import com.samsung.android.sum.core.filter.PluginDecorateFilter;
import com.samsung.android.sum.core.filter.collection.BufferedConveyorFilter;
import com.samsung.android.sum.core.filter.collection.ParallelDNCFilter;
import com.samsung.android.sum.core.filter.collection.ParallelSharedFilter;
import com.samsung.android.sum.core.functional.ExecuteDelegator;
import com.samsung.android.sum.core.message.Response;
import com.samsung.android.sum.core.service.RemoteServiceProxy;
import com.samsung.android.sum.core.types.SplitType;

import java.util.function.Consumer;

public final class SwitchConsumer implements Consumer {
    /**
     * Selects the branch in accept; values outside 0 to 25 all take the default branch.
     */
    public final int opcode;
    /**
     * Holds the object passed first to the chosen helper; its real type must match what the opcode
     * casts to, or accept throws ClassCastException, since the constructor never checks it.
     */
    public final Object target;

    public SwitchConsumer(Object obj, int i) {
        this.opcode = i;
        this.target = obj;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        // For example, new SwitchConsumer(task, 0).accept("hi") calls
        // SttRecognitionTask.acceptText(task, "hi") and returns.
        switch (this.opcode) {
            case 0:
                SttRecognitionTask.acceptText((SttRecognitionTask) this.target, (String) obj);
                return;
            // Same as case 0 but for the SttRecognitionTask in the asr_6_0 package, which shares
            // its simple name, hence the full qualification.
            case 1:
                com.samsung.android.sdk.scs.ai.asr_6_0.tasks.SttRecognitionTask.acceptText((com.samsung.android.sdk.scs.ai.asr_6_0.tasks.SttRecognitionTask) this.target, (String) obj);
                return;
            // Cases 2 to 11 share one shape: the target is a language feature object and the
            // argument is the observer handed to its applyObserver.
            case 2:
                Corrector.applyObserver((Corrector) this.target, (LlmServiceObserver2) obj);
                return;
            case 3:
                EmojiAugmentor.applyObserver((EmojiAugmentor) this.target, (LlmServiceObserver2) obj);
                return;
            case 4:
                Extractor.applyObserver((Extractor) this.target, (LlmServiceObserver2) obj);
                return;
            case 5:
                SmartCoverer.applyObserver((SmartCoverer) this.target, (LlmServiceObserver2) obj);
                return;
            case 6:
                SmartReplyer.applyObserver((SmartReplyer) this.target, (LlmServiceObserver2) obj);
                return;
            case 7:
                Suggester.applyObserver((Suggester) this.target, (LlmServiceObserver2) obj);
                return;
            case 8:
                SuggesterForExternal.applyObserver((SuggesterForExternal) this.target, (LlmServiceObserver2) obj);
                return;
            case 9:
                Summarizer.applyObserver((Summarizer) this.target, (LlmServiceObserver2) obj);
                return;
            case 10:
                ToneConverter.applyObserver((ToneConverter) this.target, (LlmServiceObserver2) obj);
                return;
            case 11:
                WritingComposer.applyObserver((WritingComposer) this.target, (LlmServiceObserver2) obj);
                return;
            // Cases 12 and 14 take a View as the argument, while 13 and 15 take a RuntimeShader.
            case 12:
                VibeEffectBase.applyToView((VibeEffectBase) this.target, (View) obj);
                return;
            case 13:
                GuidingLightRenderEffect.applyShader((GuidingLightRenderEffect) this.target, (RuntimeShader) obj);
                return;
            case 14:
                ProcessingLightControl.applyToView((ProcessingLightControl) this.target, (View) obj);
                return;
            case 15:
                ProcessingLightRenderEffect.applyShader((ProcessingLightRenderEffect) this.target, (RuntimeShader) obj);
                return;
            // Here the target is not the owning object but a Pair, and in case 17 a SplitType,
            // each applied to the incoming MFDescriptor.
            case 16:
                ParallelDescriptor.applyPair((Pair) this.target, (MFDescriptor) obj);
                return;
            case 17:
                ParallelDescriptor.applySplitType((SplitType) this.target, (MFDescriptor) obj);
                return;
            // Cases 18 and 20 take a Consumer argument; 19, 21 to 23 and 25 take a MediaFilter.
            case 18:
                MediaFilterPlaceHolder.applyConsumer((MediaFilterPlaceHolder) this.target, (Consumer) obj);
                return;
            case 19:
                NNFWFilterGroup.applyFilter((NNFWFilterGroup) this.target, (MediaFilter) obj);
                return;
            case 20:
                NNFilter.applyConsumer((NNFilter) this.target, (Consumer) obj);
                return;
            case 21:
                // The target is cast to ExecuteDelegator here, not to PluginDecorateFilter.
                PluginDecorateFilter.applyFilter((ExecuteDelegator) this.target, (MediaFilter) obj);
                return;
            case 22:
                BufferedConveyorFilter.applyFilter((BufferedConveyorFilter) this.target, (MediaFilter) obj);
                return;
            case 23:
                ParallelDNCFilter.applyFilter((ParallelDNCFilter) this.target, (MediaFilter) obj);
                return;
            // The only case that calls an instance method directly, sending the MediaBuffer on the
            // target BufferChannel.
            case 24:
                ((BufferChannel) this.target).send((MediaBuffer) obj);
                return;
            case 25:
                ParallelSharedFilter.applyFilter((ParallelSharedFilter) this.target, (MediaFilter) obj);
                return;
            // Catches opcode 26 and any other unlisted value, including negatives, so a wrong
            // opcode is not rejected but treated as a RemoteServiceProxy response handler.
            default:
                RemoteServiceProxy.handleResponse((RemoteServiceProxy) this.target, (Response) obj);
                return;
        }
    }
}
