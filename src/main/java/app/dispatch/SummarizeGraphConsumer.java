/*
 * Holds a target and five arguments for a later call whose last parameter is the accepted value.
 * Kinds 0 and 1 pass summarize inputs with an LlmServiceObserver2 to two different Summarizer
 * statics. Any other kind passes two BufferChannel and List pairs plus a Graph.Option to MFGraph,
 * with the accepted value as a GraphNode.
 */
package app.dispatch;

import com.samsung.android.sdk.scs.ai.language.AppInfo;
import com.samsung.android.sdk.scs.ai.language.SummarizeLevel;
import com.samsung.android.sdk.scs.ai.language.SummarizeSubTask;
import com.samsung.android.sdk.scs.ai.language.Summarizer;
import com.samsung.android.sdk.scs.ai.language.service.LlmServiceObserver2;
import com.samsung.android.sum.core.channel.BufferChannel;
import com.samsung.android.sum.core.graph.Graph;
import com.samsung.android.sum.core.graph.GraphNode;
import com.samsung.android.sum.core.graph.MFGraph;

import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Forwards the accepted value to a summarize task or a graph step; {@code kind} picks which.
 */
public final class SummarizeGraphConsumer implements Consumer {
    public final int kind;
    public final Object target;
    /**
     * arg1 to arg5 keep their order into every call, but their types change per branch: arg1 is an
     * AppInfo for kinds 0 and 1 and a BufferChannel otherwise.
     */
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final Object arg4;
    public final Object arg5;

    /**
     * n is the last parameter and becomes kind; no cast happens here, so mismatched types surface
     * only in accept.
     */
    public SummarizeGraphConsumer(final Object target, final Object arg1, final Object arg2,
            final Object arg3, final Object arg4, final Object arg5, final int n) {
        this.kind = n;
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
        this.arg5 = arg5;
    }

    @Override
    public final void accept(final Object o) {
        final int kind = this.kind;
        // The locals are renamed in reverse (arg9 holds arg1, arg8 holds arg2, through arg5
        // holding arg5), so each call still receives arg1 through arg5 in order.
        final Object arg5 = this.arg5;
        final Object arg6 = this.arg4;
        final Object arg7 = this.arg3;
        final Object arg8 = this.arg2;
        final Object arg9 = this.arg1;
        final Object target = this.target;
        switch (kind) {
            default: {
                MFGraph.j((MFGraph) target, (BufferChannel) arg9, (List) arg8, (BufferChannel) arg7, (List) arg6, (Graph.Option) arg5, (GraphNode) o);
                break;
            }
            // Kinds 1 and 0 take the same argument types and differ only in which Summarizer
            // method is called.
            case 1: {
                Summarizer.c((Summarizer) target, (AppInfo) arg9, (String) arg8, (SummarizeLevel) arg7, (SummarizeSubTask) arg6, (Map) arg5, (LlmServiceObserver2) o);
                break;
            }
            case 0: {
                Summarizer.a((Summarizer) target, (AppInfo) arg9, (String) arg8, (SummarizeLevel) arg7, (SummarizeSubTask) arg6, (Map) arg5, (LlmServiceObserver2) o);
                break;
            }
        }
    }
}
