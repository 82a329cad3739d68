/*
 * Hands a Parcel, a map and an int to one of seven static read helpers on the Stub classes of
 * IToneConvertService, ITranslationService, IUsageService and IWritingComposerService, chosen by a
 * fixed selector. It mirrors ServiceStubIntConsumer with its own numbering from 0, and every call
 * shares the same Parcel and map.
 */
package com.samsung.android.sivs.ai.sdkcommon.language;

import android.os.Parcel;

import java.util.HashMap;
import java.util.Map;
import java.util.function.IntConsumer;

public final class SmallStubIntConsumer implements IntConsumer {
    public final int selector;
    public final Parcel parcel;
    public final Map map;

    public SmallStubIntConsumer(Parcel parcel, HashMap map, int selector) {
        this.selector = selector;
        this.parcel = parcel;
        this.map = map;
    }

    @Override
    public final void accept(int value) {
        // Selectors 0 to 5 each pick one helper. Anything else, such as 6 or -1, falls to
        // IWritingComposerService.Stub.readStringEntry1.
        switch (this.selector) {
            case 0:
                IToneConvertService.Stub.readStringEntry2(this.parcel, this.map, value);
                return;
            case 1:
                ITranslationService.Stub.readStringEntry2(this.parcel, this.map, value);
                return;
            case 2:
                ITranslationService.Stub.readStringEntry0(this.parcel, this.map, value);
                return;
            case 3:
                ITranslationService.Stub.readStringEntry1(this.parcel, this.map, value);
                return;
            case 4:
                IUsageService.Stub.readStringEntry(this.parcel, this.map, value);
                return;
            case 5:
                IWritingComposerService.Stub.readStringEntry0(this.parcel, this.map, value);
                return;
            default:
                IWritingComposerService.Stub.readStringEntry1(this.parcel, this.map, value);
                return;
        }
    }
}
