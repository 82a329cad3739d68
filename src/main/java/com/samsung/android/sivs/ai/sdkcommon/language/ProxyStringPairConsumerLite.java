/*
 * Forwards a string pair to one of seven static write helpers on the Proxy classes of
 * IToneConvertService, ITranslationService, IUsageService and IWritingComposerService, picked by a
 * fixed selector. It follows the same pattern as ProxyStringPairConsumer but keeps its own
 * numbering, so selector 0 here and selector 0 there reach different helpers.
 */
package com.samsung.android.sivs.ai.sdkcommon.language;

import android.os.Parcel;

import java.util.function.BiConsumer;

public final class ProxyStringPairConsumerLite implements BiConsumer {
    public final int selector;
    public final Parcel parcel;

    public ProxyStringPairConsumerLite(Parcel parcel, int selector) {
        this.selector = selector;
        this.parcel = parcel;
    }

    @Override
    public final void accept(Object first, Object second) {
        switch (this.selector) {
            case 0:
                IToneConvertService.Stub.Proxy.writeStringEntry1(this.parcel, (String) first, (String) second);
                return;
            case 1:
                ITranslationService.Stub.Proxy.writeStringEntry0(this.parcel, (String) first, (String) second);
                return;
            case 2:
                ITranslationService.Stub.Proxy.writeStringEntry2(this.parcel, (String) first, (String) second);
                return;
            case 3:
                ITranslationService.Stub.Proxy.writeStringEntry1(this.parcel, (String) first, (String) second);
                return;
            case 4:
                IUsageService.Stub.Proxy.writeStringEntry(this.parcel, (String) first, (String) second);
                return;
            case 5:
                IWritingComposerService.Stub.Proxy.writeStringEntry0(this.parcel, (String) first, (String) second);
                return;
            default:
                IWritingComposerService.Stub.Proxy.writeStringEntry1(this.parcel, (String) first, (String) second);
                return;
        }
    }
}
