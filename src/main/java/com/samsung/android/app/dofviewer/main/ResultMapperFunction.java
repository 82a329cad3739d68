/*
 * Bundles many one-argument mappings into one Function, and the selector chosen at construction
 * picks the mapping. The mappings are text to String, a CharSequence array to a list through
 * AbstractDialer, the key or the value of a Map.Entry, an absolute value, and LLM result lists
 * reduced through LlmServiceRunnable. Only the selector is stored, so one instance can map any
 * number of inputs. An input whose type does not fit the selector throws ClassCastException inside
 * apply().
 */
package com.samsung.android.app.dofviewer.main;

import com.samsung.android.sdk.scs.ai.language.service.LlmServiceRunnable;

import java.util.List;
import java.util.Map;
import java.util.function.Function;

public final class ResultMapperFunction implements Function {
    // Selects which mapping apply() performs.
    public final int selector;

    public ResultMapperFunction(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.selector) {
            case 0:
                return ((CharSequence) obj).toString();
            case 1:
                return AbstractDialer.toStringList((CharSequence[]) obj);
            case 2:
                // Selectors 2 and 3 split a Map.Entry, so the entry 5="x" yields 5 for selector 2
                // and "x" for selector 3. The casts assume Integer keys and String values.
                return (Integer) ((Map.Entry) obj).getKey();
            case 3:
                return (String) ((Map.Entry) obj).getValue();
            case 4:
                // Math.abs turns -12 into 12, but Integer.MIN_VALUE stays negative because its
                // positive form does not fit in an int.
                return Integer.valueOf(Math.abs(((Integer) obj).intValue()));
            case 5:
                return LlmServiceRunnable.singleResultMapper((List) obj);
            case 6:
                return LlmServiceRunnable.singleResultMapper((List) obj);
            case 7:
                return LlmServiceRunnable.singleResultMapper((List) obj);
            case 8:
                return LlmServiceRunnable.singleResultMapper((List) obj);
            case 9:
                return LlmServiceRunnable.singleResultMapper((List) obj);
            case 10:
                return LlmServiceRunnable.singleResultMapper((List) obj);
            case 11:
                return LlmServiceRunnable.singleResultMapper((List) obj);
            case 12:
                return LlmServiceRunnable.singleResultMapper((List) obj);
            case 13:
                return LlmServiceRunnable.singleResultMapper((List) obj);
            case 14:
                return LlmServiceRunnable.singleResultMapper((List) obj);
            case 15:
                return LlmServiceRunnable.singleResultMapper((List) obj);
            case 16:
                return LlmServiceRunnable.singleResultMapper((List) obj);
            case 17:
                return LlmServiceRunnable.singleResultMapper((List) obj);
            // Selector 18 is the only one that uses listResultMapper. Every other value from 5
            // upward, plus any value above 28 or below 0, uses singleResultMapper.
            case 18:
                return LlmServiceRunnable.listResultMapper((List) obj);
            case 19:
                return LlmServiceRunnable.singleResultMapper((List) obj);
            case 20:
                return LlmServiceRunnable.singleResultMapper((List) obj);
            case 21:
                return LlmServiceRunnable.singleResultMapper((List) obj);
            case 22:
                return LlmServiceRunnable.singleResultMapper((List) obj);
            case 23:
                return LlmServiceRunnable.singleResultMapper((List) obj);
            case 24:
                return LlmServiceRunnable.singleResultMapper((List) obj);
            case 25:
                return LlmServiceRunnable.singleResultMapper((List) obj);
            case 26:
                return LlmServiceRunnable.singleResultMapper((List) obj);
            case 27:
                return LlmServiceRunnable.singleResultMapper((List) obj);
            case 28:
                return LlmServiceRunnable.singleResultMapper((List) obj);
            default:
                return LlmServiceRunnable.singleResultMapper((List) obj);
        }
    }
}
