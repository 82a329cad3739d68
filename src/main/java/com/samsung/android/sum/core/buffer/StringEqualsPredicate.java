/*
 * Tests whether a string equals the one fixed at construction. The switch has only a default case,
 * so variant never changes the result.
 */
package com.samsung.android.sum.core.buffer;

import java.util.function.Predicate;

public final class StringEqualsPredicate implements Predicate {
    public final String expected;
    // Selects which of the shared bodies this instance runs.
    public final int variant;

    public StringEqualsPredicate(String string, int variant) {
        this.variant = variant;
        this.expected = string;
    }

    @Override
    public final boolean test(Object object) {
        switch (this.variant) {
            default: {
                String string = this.expected;
                String string2 = (String)object;
                // String.equals returns false for a null argument, but a null expected value
                // throws NullPointerException here.
                return string.equals(string2);
            }
        }
    }
}
