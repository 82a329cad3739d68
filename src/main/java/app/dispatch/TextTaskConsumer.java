/*
 * Defers one text-task call until its observer or index arrives. The first constructor stores a
 * caller-chosen kind with a target, AppInfo, input String, a per-task value and an options Map.
 * For kinds 0 to 6, accept casts these fields and passes them, with the options Map and the
 * accepted value as an LlmServiceObserver2, to that kind's call. The second constructor fixes kind
 * at 7 and stores graph-building state, which accept passes with the accepted Integer to
 * MFDescriptorGraph.
 */
package app.dispatch;

import com.samsung.android.sdk.scs.ai.language.AppInfo;
import com.samsung.android.sdk.scs.ai.language.CorrectionSubTask;
import com.samsung.android.sdk.scs.ai.language.Corrector;
import com.samsung.android.sdk.scs.ai.language.ExtractionCategory;
import com.samsung.android.sdk.scs.ai.language.Extractor;
import com.samsung.android.sdk.scs.ai.language.FormatConversionType;
import com.samsung.android.sdk.scs.ai.language.FormatConverter;
import com.samsung.android.sdk.scs.ai.language.Generic;
import com.samsung.android.sdk.scs.ai.language.NotesOrganizationFormatType;
import com.samsung.android.sdk.scs.ai.language.NotesOrganizer;
import com.samsung.android.sdk.scs.ai.language.Suggester;
import com.samsung.android.sdk.scs.ai.language.SuggestionCategory;
import com.samsung.android.sdk.scs.ai.language.ToneConverter;
import com.samsung.android.sdk.scs.ai.language.ToneType;
import com.samsung.android.sdk.scs.ai.language.service.LlmServiceObserver2;
import com.samsung.android.sum.core.graph.GraphNode;
import com.samsung.android.sum.core.graph.MFDescriptorGraph;
import com.samsung.android.sum.core.graph.MFGraph;

import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Forwards the accepted value to one text task or graph step; {@code kind} picks which.
 */
public final class TextTaskConsumer implements Consumer {
    /**
     * 7 reaches the graph branch only because it lies outside 0 to 6; any other such value, like 8
     * or -1, takes the same default branch.
     */
    public final int kind;
    public final Object target;
    /**
     * Declared Object because it is an AppInfo for kinds 0 to 6 but a Map in the graph branch.
     */
    public final Object info;
    public final Object arg;
    public final Object extra;
    /**
     * The only field passed without a cast, since every branch takes it as a Map.
     */
    public final Map options;

    /**
     * n must match the type stored in extra for its branch, such as ToneType for 6 or
     * CorrectionSubTask for 0, or accept throws ClassCastException; with n of 7 or more, accept
     * instead casts target to List and info to Map.
     */
    public TextTaskConsumer(final Object target, final AppInfo info, final String arg,
            final Object extra, final Map options, final int n) {
        this.kind = n;
        this.target = target;
        this.info = info;
        this.arg = arg;
        this.extra = extra;
        this.options = options;
    }

    /**
     * Parameter order differs from field order: options comes second and info third, and accept
     * passes them back in this same parameter order.
     */
    public TextTaskConsumer(final List target, final Map options, final Map info,
            final MFGraph.Builder arg, final GraphNode extra) {
        this.kind = 7;
        this.target = target;
        this.options = options;
        this.info = info;
        this.arg = arg;
        this.extra = extra;
    }

    @Override
    public final void accept(final Object o) {
        final int kind = this.kind;
        final Object extra = this.extra;
        final Object arg = this.arg;
        final Object info = this.info;
        final Object target = this.target;
        switch (kind) {
            default: {
                // The accepted value is cast to Integer here, whereas every other branch treats it
                // as an observer.
                MFDescriptorGraph.c((List) target, options, (Map) info, (MFGraph.Builder) arg, (GraphNode) extra, (Integer) o);
                break;
            }
            case 6: {
                ToneConverter.b((ToneConverter) target, (AppInfo) info, (String) arg, (ToneType) extra, options, (LlmServiceObserver2) o);
                break;
            }
            case 5: {
                Suggester.b((Suggester) target, (AppInfo) info, (String) arg, (SuggestionCategory) extra, options, (LlmServiceObserver2) o);
                break;
            }
            case 4: {
                NotesOrganizer.a((NotesOrganizer) target, (AppInfo) info, (String) arg, (NotesOrganizationFormatType) extra, options, (LlmServiceObserver2) o);
                break;
            }
            case 3: {
                // For this branch extra is a plain String rather than an enum.
                Generic.a((Generic) target, (AppInfo) info, (String) arg, (String) extra, options, (LlmServiceObserver2) o);
                break;
            }
            case 2: {
                FormatConverter.a((FormatConverter) target, (AppInfo) info, (String) arg, (FormatConversionType) extra, options, (LlmServiceObserver2) o);
                break;
            }
            case 1: {
                Extractor.d((Extractor) target, (AppInfo) info, (String) arg, (ExtractionCategory) extra, options, (LlmServiceObserver2) o);
                break;
            }
            case 0: {
                Corrector.b((Corrector) target, (AppInfo) info, (String) arg, (CorrectionSubTask) extra, options, (LlmServiceObserver2) o);
                break;
            }
        }
    }
}
