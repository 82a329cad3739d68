/*
 * Passes a Parcel, a map and an int to one of many static read helpers on the Stub classes of
 * several service interfaces, with the helper fixed by an integer chosen at construction. Every
 * accept call on one instance gets the same Parcel and map objects. Whatever a helper puts into
 * the map is therefore visible to later calls and to the code that supplied the map. As an
 * IntConsumer it can be fed from an IntStream and receives each int in turn. Selectors 0 to 28
 * each pick a helper, and SmallStubIntConsumer numbers seven further helpers from 0.
 */
package com.samsung.android.sivs.ai.sdkcommon.language;

import android.os.Parcel;

import java.util.HashMap;
import java.util.Map;
import java.util.function.IntConsumer;

public final class ServiceStubIntConsumer implements IntConsumer {
    /**
     * Final, so the helper never changes. Values 0 to 28 map to one helper each, and any other
     * value, negatives included, reaches the default branch.
     */
    public final int selector;
    public final Parcel parcel;
    /**
     * Declared as Map, but the constructor only takes a HashMap, so callers must supply a HashMap
     * even though this class only passes the map along.
     */
    public final Map map;

    public ServiceStubIntConsumer(Parcel parcel, HashMap map, int selector) {
        this.selector = selector;
        this.parcel = parcel;
        this.map = map;
    }

    @Override
    public final void accept(int value) {
        // These selector numbers do not line up with ProxyStringPairConsumer by name suffix.
        // Selector 3 here calls ISmartCoverService.Stub.readStringEntry1, while 3 there calls
        // writeStringEntry2, so check both tables when adding or moving a case.
        switch (this.selector) {
            case 0:
                INotesOrganizationService.Stub.readStringEntry0(this.parcel, this.map, value);
                return;
            case 1:
                INotesOrganizationService.Stub.readStringEntry1(this.parcel, this.map, value);
                return;
            case 2:
                ISmartCaptureService.Stub.readStringEntry(this.parcel, this.map, value);
                return;
            case 3:
                ISmartCoverService.Stub.readStringEntry1(this.parcel, this.map, value);
                return;
            case 4:
                ISmartCoverService.Stub.readStringEntry3(this.parcel, this.map, value);
                return;
            case 5:
                ISmartCoverService.Stub.readStringEntry0(this.parcel, this.map, value);
                return;
            case 6:
                ISmartCoverService.Stub.readStringEntry2(this.parcel, this.map, value);
                return;
            case 7:
                ISmartReplyService.Stub.readStringEntry3(this.parcel, this.map, value);
                return;
            case 8:
                ISmartReplyService.Stub.readStringEntry1(this.parcel, this.map, value);
                return;
            case 9:
                ISmartReplyService.Stub.readStringEntry4(this.parcel, this.map, value);
                return;
            case 10:
                ISmartReplyService.Stub.readStringEntry2(this.parcel, this.map, value);
                return;
            case 11:
                ISmartReplyService.Stub.readStringEntry0(this.parcel, this.map, value);
                return;
            case 12:
                ISuggestionService.Stub.readEntry(this.parcel, this.map, value);
                return;
            case 13:
                ISuggestionService.Stub.readSuggestionEntry(this.parcel, this.map, value);
                return;
            case 14:
                ISuggestionService.Stub.readHeaderEntry(this.parcel, this.map, value);
                return;
            case 15:
                ISuggestionService.Stub.readDeviceEntry(this.parcel, this.map, value);
                return;
            case 16:
                ISuggestionService.Stub.readDeviceHeaderEntry(this.parcel, this.map, value);
                return;
            case 17:
                ISuggestionServiceForExternal.Stub.readStringEntry0(this.parcel, this.map, value);
                return;
            case 18:
                ISuggestionServiceForExternal.Stub.readStringEntry1(this.parcel, this.map, value);
                return;
            case 19:
                ISuggestionServiceForExternal.Stub.readStringEntry2(this.parcel, this.map, value);
                return;
            case 20:
                ISummarizationService.Stub.readStringEntry0(this.parcel, this.map, value);
                return;
            case 21:
                ISummarizationService.Stub.readStringEntry1(this.parcel, this.map, value);
                return;
            case 22:
                ISummarizationService.Stub.readStringEntry2(this.parcel, this.map, value);
                return;
            case 23:
                ISummarizationService.Stub.readStringEntry3(this.parcel, this.map, value);
                return;
            case 24:
                ISummarizationService.Stub.readStringEntry4(this.parcel, this.map, value);
                return;
            case 25:
                ISummarizationService.Stub.readStringEntry5(this.parcel, this.map, value);
                return;
            case 26:
                ISummarizationService.Stub.readStringEntry6(this.parcel, this.map, value);
                return;
            case 27:
                IToneConvertService.Stub.readStringEntry3(this.parcel, this.map, value);
                return;
            case 28:
                IToneConvertService.Stub.readStringEntry1(this.parcel, this.map, value);
                return;
            // Catch-all for any selector outside 0 to 28. An unknown value is not rejected; it
            // runs IToneConvertService.Stub.readStringEntry0.
            default:
                IToneConvertService.Stub.readStringEntry0(this.parcel, this.map, value);
                return;
        }
    }
}
