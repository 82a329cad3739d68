/*
 * Packs the fixed inputs of one language-service call into a Consumer so the call can run later,
 * once its observer is supplied. The constructor stores a kind code with a target, AppInfo,
 * argument and extra value, and accept casts each stored field back to the type that kind's static
 * method expects. The accepted value is passed last, as an LlmServiceObserver2. The first
 * constructor fixes kind at 2 for the Extractor call, while the general one takes kind from the
 * caller, who must pair it with matching argument types.
 */
package app.dispatch;

import com.samsung.android.sdk.scs.ai.language.AppInfo;
import com.samsung.android.sdk.scs.ai.language.Classifier;
import com.samsung.android.sdk.scs.ai.language.EmojiAugmentor;
import com.samsung.android.sdk.scs.ai.language.ExtractionInputParams;
import com.samsung.android.sdk.scs.ai.language.Extractor;
import com.samsung.android.sdk.scs.ai.language.SmartCoverer;
import com.samsung.android.sdk.scs.ai.language.SmartReplyer;
import com.samsung.android.sdk.scs.ai.language.Suggester;
import com.samsung.android.sdk.scs.ai.language.Summarizer;
import com.samsung.android.sdk.scs.ai.language.SummaryOnDeviceType;
import com.samsung.android.sdk.scs.ai.language.service.LlmServiceObserver2;

import java.util.Map;
import java.util.function.Consumer;

/**
 * Forwards an observer to one language task; {@code kind} picks the task.
 */
public final class LanguageServiceConsumer implements Consumer {
    /**
     * Selects the branch in accept: 0 through 5 each name one call, and any other value, such as 6
     * or -1, falls to the Summarizer branch.
     */
    public final int kind;
    public final Object target;
    public final AppInfo info;
    /**
     * Holds a String for every branch except kind 2, where it holds ExtractionInputParams; a
     * mismatch surfaces as ClassCastException only when accept runs, not at construction.
     */
    public final Object arg;
    /**
     * Cast to SummaryOnDeviceType in the default branch and to Map in all others.
     */
    public final Object extra;

    /**
     * Fixes kind at 2 so accept routes to the Extractor branch, the one branch that passes arg
     * before info.
     */
    public LanguageServiceConsumer(final Extractor receiver, final ExtractionInputParams inputParams,
            final AppInfo info, final Map extractorOption) {
        this.kind = 2;
        this.target = receiver;
        this.arg = inputParams;
        this.info = info;
        this.extra = extractorOption;
    }

    /**
     * n becomes kind; since arg is typed String here, n of 2 with a non-null arg makes accept's
     * ExtractionInputParams cast throw ClassCastException, so the other constructor fits that
     * branch.
     */
    public LanguageServiceConsumer(final Object target, final AppInfo info, final String arg,
            final Object extra, final int n) {
        this.kind = n;
        this.target = target;
        this.info = info;
        this.arg = arg;
        this.extra = extra;
    }

    @Override
    public final void accept(final Object o) {
        // Fields are read into locals once and each branch casts them; a null field passes any
        // cast unchanged.
        final int kind = this.kind;
        final AppInfo info = this.info;
        final Object extra = this.extra;
        final Object arg = this.arg;
        final Object target = this.target;
        switch (kind) {
            default: {
                Summarizer.e((Summarizer) target, info, (String) arg, (SummaryOnDeviceType) extra, (LlmServiceObserver2) o);
                break;
            }
            case 5: {
                Suggester.c((Suggester) target, info, (String) arg, (Map) extra, (LlmServiceObserver2) o);
                break;
            }
            case 4: {
                SmartReplyer.d((SmartReplyer) target, info, (String) arg, (Map) extra, (LlmServiceObserver2) o);
                break;
            }
            case 3: {
                SmartCoverer.c((SmartCoverer) target, info, (String) arg, (Map) extra, (LlmServiceObserver2) o);
                break;
            }
            case 2: {
                // Argument order differs here: the input params come before info, as in the first
                // constructor's layout.
                Extractor.c((Extractor) target, (ExtractionInputParams) arg, info, (Map) extra, (LlmServiceObserver2) o);
                break;
            }
            case 1: {
                EmojiAugmentor.b((EmojiAugmentor) target, info, (String) arg, (Map) extra, (LlmServiceObserver2) o);
                break;
            }
            case 0: {
                Classifier.a((Classifier) target, info, (String) arg, (Map) extra, (LlmServiceObserver2) o);
                break;
            }
        }
    }
}
