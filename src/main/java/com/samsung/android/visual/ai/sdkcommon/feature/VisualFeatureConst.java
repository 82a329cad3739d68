/*
 * Holds shared constants for asking whether visual AI features are supported. These are the
 * constant-set version, sentinel version values, a content provider URI for on-device features and
 * one for cloud features, the request key and method names, and the feature identifier strings.
 * The class is final and declares only constants, and RestrictTo limits its use to its own
 * library.
 */
package com.samsung.android.visual.ai.sdkcommon.feature;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class VisualFeatureConst {
    /**
     * Current version of this constant set. At 6 it is above both SINCE_METHOD_ values declared
     * here, which are 4 and 5.
     */
    public static final int VERSION = 6;
    /**
     * The sentinels are 0, -1 and -2, all at or below zero, so none of them can be mistaken for a
     * positive version such as VERSION.
     */
    public static final int VERSION_UNAVAILABLE = 0;
    public static final int VERSION_GET_FAILED = -2;
    public static final int VERSION_UNKNOWN_FEATURE = -1;

    /**
     * Both URIs use the content scheme, so they address Android content providers: one for
     * on-device features and one for cloud features.
     */
    public static final String URI_STRING = "content://com.samsung.android.aicore.feature";
    public static final String CLOUD_URI_STRING = "content://com.samsung.android.visual.cloudcore.feature";
    /**
     * Keys and the method name are matched as exact strings, so changing a value breaks every side
     * that uses the old one.
     */
    public static final String KEY_CONST_VERSION = "constVersion";
    public static final String KEY_IS_FEATURE_SUPPORTED = "isFeatureSupported";
    public static final String METHOD_FEATURE_SUPPORT_REQUEST = "featureSupportRequest";
    public static final String FEATURE_GEN_EDIT_ON_DEVICE = "FEATURE_GEN_EDIT_ON_DEVICE";
    /**
     * Each SINCE_METHOD_ value follows the feature string it belongs to and gives that feature's
     * minimum version.
     */
    public static final int SINCE_METHOD_GEN_EDIT_ON_DEVICE = 4;
    public static final String FEATURE_SKETCH_TO_IMAGE_ON_DEVICE = "FEATURE_SKETCH_TO_IMAGE_ON_DEVICE";
    public static final int SINCE_METHOD_SKETCH_TO_IMAGE_ON_DEVICE = 5;
    public static final String FEATURE_PORTRAIT = "FEATURE_PORTRAIT";
    public static final String FEATURE_PORTRAIT_ON_DEVICE = "FEATURE_PORTRAIT_ON_DEVICE";
    public static final String FEATURE_SKETCH_TO_IMAGE = "FEATURE_SKETCH_TO_IMAGE";
    /**
     * The Java names say GUIDED but the values say GUIDE. Only the value is sent or compared, so
     * renaming a constant leaves behaviour unchanged.
     */
    public static final String FEATURE_SKETCH_GUIDED_EDITING = "FEATURE_SKETCH_GUIDE_EDITING";
    public static final String FEATURE_SKETCH_GUIDED_EDITING_CROPPING_RECT = "FEATURE_SKETCH_GUIDE_EDITING_CROPPING_RECT";
    public static final String FEATURE_SKETCH_GUIDED_EDITING_ON_DEVICE = "FEATURE_SKETCH_GUIDE_EDITING_ON_DEVICE";
    public static final String FEATURE_WALLPAPER = "FEATURE_WALLPAPER";
    public static final String FEATURE_PORTRAIT_RELIGHT_ON_DEVICE = "FEATURE_PORTRAIT_RELIGHT_ON_DEVICE";
    public static final String FEATURE_GEN_STICKER = "FEATURE_GEN_STICKER";
    public static final String FEATURE_IMAGE_CONVERSION = "FEATURE_IMAGE_CONVERSION";
    public static final String FEATURE_DOWNLOAD = "FEATURE_DOWNLOAD";
    public static final String FEATURE_B2B_ACCOUNT = "FEATURE_B2B_ACCOUNT";
    public static final String FEATURE_C2PA = "FEATURE_C2PA";
    /**
     * Name of a global settings entry. As with the other strings, its exact value is what counts.
     */
    public static final String GLOBAL_SETTINGS_KEY_NAME = "scs_visual_supported_feature_info";
}
