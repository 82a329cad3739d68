package com.samsung.android.sdk.scs.ai.extension.lts;

import java.util.function.Predicate;

/**
 * Predicate-based text filter delegating to {@link TextManager} checks.
 */
public final class TextFilter implements Predicate {

    /**
     * Selects which {@link TextManager} check is applied.
     */
    public final int mode;

    /**
     * Threshold value used by the active mode.
     */
    public final int limit;

    /**
     * Creates a text filter predicate.
     *
     * @param limit predicate threshold value
     * @param mode predicate evaluation mode
     */
    public TextFilter(int limit, int mode) {
        // The constructor takes limit before mode, the reverse of the field order, so swapped
        // arguments silently change which check runs.
        this.mode = mode;
        this.limit = limit;
    }

    /**
     * Evaluates whether the given text passes this filter.
     *
     * @param text text to evaluate
     */
    @Override
    public boolean test(Object text) {
        // Any mode other than 0 or 1 uses the default check. Non-String input throws
        // ClassCastException.
        switch (mode) {
            case 0:
                return TextManager.matchesPrimary(limit, (String) text);
            case 1:
                return TextManager.matchesSecondary(limit, (String) text);
            default: 
                return TextManager.matchesDefault(limit, (String) text);
        }
    }
}
