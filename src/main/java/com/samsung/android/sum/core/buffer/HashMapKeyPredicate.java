/*
 * Tests string keys against a HashMap captured at construction. Variant 0 calls
 * MediaBufferBase.containsKey and any other variant calls MediaBufferBase.lacksKey; each call
 * takes the key first and the map second.
 */
package com.samsung.android.sum.core.buffer;

import java.util.HashMap;
import java.util.function.Predicate;

public final class HashMapKeyPredicate implements Predicate {
    /**
     * The field holds the caller's map object itself, so changes made to that map later are seen
     * by the next test.
     */
    public final HashMap map;
    // Selects which of the shared bodies this instance runs.
    public final int variant;

    public HashMapKeyPredicate(HashMap hashMap, int variant) {
        this.variant = variant;
        this.map = hashMap;
    }

    @Override
    public final boolean test(Object object) {
        switch (this.variant) {
            default: {
                HashMap hashMap = this.map;
                String string = (String)object;
                return MediaBufferBase.lacksKey(string, hashMap);
            }
            case 0: 
        }
        HashMap hashMap = this.map;
        String string = (String)object;
        return MediaBufferBase.containsKey(string, hashMap);
    }
}
