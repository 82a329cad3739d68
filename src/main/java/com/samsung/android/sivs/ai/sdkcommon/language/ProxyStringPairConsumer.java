/*
 * Forwards a pair of strings to one of many static write helpers on the nested Proxy classes of
 * several service interfaces. The helper is fixed by an integer chosen at construction. Each
 * instance keeps one Parcel and one selector for its whole life, so every accept call reaches the
 * same helper with the same Parcel object. Because it implements the raw BiConsumer, it can be
 * handed to Map.forEach, which would call accept once per entry. Selectors 0 to 28 each pick a
 * helper, and ProxyStringPairConsumerLite numbers seven further helpers from 0 on its own.
 */
package com.samsung.android.sivs.ai.sdkcommon.language;

import android.os.Parcel;

import java.util.function.BiConsumer;

public final class ProxyStringPairConsumer implements BiConsumer {
    /**
     * Chooses the branch in accept and is final, so an instance never switches helper. Values 0 to
     * 28 map to one helper each, and any other value, negatives included, falls to the default
     * branch.
     */
    public final int selector;
    /**
     * The same Parcel object is passed to the helper on every call, so writes from repeated accept
     * calls all go to this one parcel.
     */
    public final Parcel parcel;

    /**
     * Stores both arguments with no null check or range check.
     */
    public ProxyStringPairConsumer(Parcel parcel, int selector) {
        this.selector = selector;
        this.parcel = parcel;
    }

    @Override
    public final void accept(Object first, Object second) {
        // Each case returns right after its call, so at most one helper runs per accept. Example:
        // selector 12 sends the pair to ISuggestionService.Stub.Proxy.writeHeaderPair.
        switch (this.selector) {
            case 0:
                INotesOrganizationService.Stub.Proxy.writeStringEntry0(this.parcel, (String) first, (String) second);
                return;
            case 1:
                INotesOrganizationService.Stub.Proxy.writeStringEntry1(this.parcel, (String) first, (String) second);
                return;
            case 2:
                ISmartCaptureService.Stub.Proxy.writeStringEntry(this.parcel, (String) first, (String) second);
                return;
            case 3:
                ISmartCoverService.Stub.Proxy.writeStringEntry2(this.parcel, (String) first, (String) second);
                return;
            case 4:
                ISmartCoverService.Stub.Proxy.writeStringEntry1(this.parcel, (String) first, (String) second);
                return;
            case 5:
                ISmartCoverService.Stub.Proxy.writeStringEntry3(this.parcel, (String) first, (String) second);
                return;
            case 6:
                ISmartCoverService.Stub.Proxy.writeStringEntry0(this.parcel, (String) first, (String) second);
                return;
            case 7:
                ISmartReplyService.Stub.Proxy.writeStringEntry3(this.parcel, (String) first, (String) second);
                return;
            case 8:
                ISmartReplyService.Stub.Proxy.writeStringEntry1(this.parcel, (String) first, (String) second);
                return;
            case 9:
                ISmartReplyService.Stub.Proxy.writeStringEntry2(this.parcel, (String) first, (String) second);
                return;
            case 10:
                ISmartReplyService.Stub.Proxy.writeStringEntry4(this.parcel, (String) first, (String) second);
                return;
            case 11:
                ISmartReplyService.Stub.Proxy.writeStringEntry0(this.parcel, (String) first, (String) second);
                return;
            case 12:
                ISuggestionService.Stub.Proxy.writeHeaderPair(this.parcel, (String) first, (String) second);
                return;
            case 13:
                ISuggestionService.Stub.Proxy.writeHeaderPairExtra(this.parcel, (String) first, (String) second);
                return;
            case 14:
                ISuggestionService.Stub.Proxy.writePair(this.parcel, (String) first, (String) second);
                return;
            case 15:
                ISuggestionService.Stub.Proxy.writeDevicePair(this.parcel, (String) first, (String) second);
                return;
            case 16:
                ISuggestionService.Stub.Proxy.writeDeviceHeaderPair(this.parcel, (String) first, (String) second);
                return;
            case 17:
                ISuggestionServiceForExternal.Stub.Proxy.writeStringEntry1(this.parcel, (String) first, (String) second);
                return;
            case 18:
                ISuggestionServiceForExternal.Stub.Proxy.writeStringEntry0(this.parcel, (String) first, (String) second);
                return;
            case 19:
                ISuggestionServiceForExternal.Stub.Proxy.writeStringEntry2(this.parcel, (String) first, (String) second);
                return;
            case 20:
                ISummarizationService.Stub.Proxy.writeSummarizeOnDeviceEntry(this.parcel, (String) first, (String) second);
                return;
            case 21:
                ISummarizationService.Stub.Proxy.writeGetTokenCountEntry2(this.parcel, (String) first, (String) second);
                return;
            case 22:
                ISummarizationService.Stub.Proxy.writeGetTokenCountEntry1(this.parcel, (String) first, (String) second);
                return;
            case 23:
                ISummarizationService.Stub.Proxy.writeSummarizeWithHeaderEntry(this.parcel, (String) first, (String) second);
                return;
            case 24:
                ISummarizationService.Stub.Proxy.writeSummarizeWithHeader2Entry(this.parcel, (String) first, (String) second);
                return;
            case 25:
                ISummarizationService.Stub.Proxy.writeSummarizeWithHeader3Entry2(this.parcel, (String) first, (String) second);
                return;
            case 26:
                ISummarizationService.Stub.Proxy.writeSummarizeWithHeader3Entry1(this.parcel, (String) first, (String) second);
                return;
            case 27:
                IToneConvertService.Stub.Proxy.writeStringEntry2(this.parcel, (String) first, (String) second);
                return;
            case 28:
                IToneConvertService.Stub.Proxy.writeStringEntry3(this.parcel, (String) first, (String) second);
                return;
            // Catch-all branch: selector 29, 99 or -1 all end up here. An out-of-range selector is
            // not rejected; it writes through IToneConvertService.Stub.Proxy.writeStringEntry0.
            default:
                IToneConvertService.Stub.Proxy.writeStringEntry0(this.parcel, (String) first, (String) second);
                return;
        }
    }
}
