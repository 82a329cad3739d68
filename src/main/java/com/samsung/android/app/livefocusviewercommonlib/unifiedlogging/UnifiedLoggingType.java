/*
 * Defines the keys used in unified logging: Category picks which listener in UnifiedLogUtils
 * receives an item, and the SubType prefixes group subtypes by category.
 */
package com.samsung.android.app.livefocusviewercommonlib.unifiedlogging;

public class UnifiedLoggingType {
    public enum Category {
        GCIM,
        SA,
        BIXBY,
    }

    /**
     * Nothing in these enums ties a subtype to its category; an item may pair any subtype with any
     * category.
     */
    public enum SubType {
        /* For GCIM Logging */
        GCIM_FEATURE,
        GCIM_FEATURE_VALUE,
        GCIM_FEATURE_EXTRA,
        GCIM_FEATURE_VALUE_STATUS,
        GCIM_FEATURE_EXTRA_STATUS,

        /* For SA Logging */
        SA_SCREEN,
        SA_EVENT,
        SA_EVENT_VALUE,
        SA_EVENT_DETAIL,
        SA_PREF_STATUS,
        SA_SETTING_STR,
        SA_SETTING_BOOL,
        SA_SETTING_INT,

        /* For Bixby Logging */
        BIXBY_ENTER,
        BIXBY_EXIT,
        BIXBY_OUTPUT_PARAM,
    }
}
