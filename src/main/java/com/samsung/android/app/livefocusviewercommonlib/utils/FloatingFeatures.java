/*
 * Holds the feature-store keys the library looks up, plus two static readers that query the
 * SemFloatingFeature singleton. Each reader falls back to null or to a given default when that
 * singleton is unavailable.
 */
package com.samsung.android.app.livefocusviewercommonlib.utils;

import com.samsung.android.feature.SemFloatingFeature;

public class FloatingFeatures {

    // ====================================================================================
    // System Support
    // ====================================================================================
    public static final String FEATURE_COMMON_AI =
            "SEC_FLOATING_FEATURE_COMMON_CONFIG_AI_VERSION";

    // ====================================================================================
    // Gallery Support
    // ====================================================================================
    public static final String EFFECT_DUAL_BOKEH =
            "SEC_FLOATING_FEATURE_GALLERY_CONFIG_LIVEFOCUS_EFFECT_DUAL_BOKEH";

    // ====================================================================================
    // Camera Support
    // ====================================================================================

    public static final String FEATURE_LIGHT360 = "LIGHT360";

    /*
        HDR
     */
    public static final String FEATURE_HDR =
            "SEC_FLOATING_FEATURE_MMFW_SUPPORT_PHOTOHDR";

    public static final int FLOATING_FEATURE_COMMON_CONFIG_AI_VERSION = 20242;

    /**
     * Returns the raw string for key, or null when no singleton instance is available.
     */
    public static String get(String key){
        SemFloatingFeature sff = SemFloatingFeature.getInstance();
        return sff != null ? sff.getString(key) : null;
    }

    /**
     * value is the default: it is returned unchanged when no singleton exists, and otherwise it is
     * passed to getInt to cover a missing key.
     */
    public static int getInt(String key , int value){
        SemFloatingFeature sff = SemFloatingFeature.getInstance();
        return sff != null ? sff.getInt(key , value) : value;
    }
}
