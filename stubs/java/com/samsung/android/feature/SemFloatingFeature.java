/*
 * Stand-in for the device framework's SemFloatingFeature (the device's feature table). The
 * features are kept with the device settings that SemSystemProperties reads, so a system
 * property of the same name switches a feature for a run.
 */
package com.samsung.android.feature;

import android.os.SemSystemProperties;

public class SemFloatingFeature {
    private static final SemFloatingFeature sInstance = new SemFloatingFeature();

    public static SemFloatingFeature getInstance() {
        return sInstance;
    }

    /** The feature's value, "" when the device has no such feature. */
    public String getString(String key) {
        return SemSystemProperties.get(key);
    }

    /** The feature's value as a number, defaultValue when the device has no such feature. */
    public int getInt(String key, int defaultValue) {
        String value = getString(key).trim();
        return value.isEmpty() ? defaultValue : Integer.parseInt(value);
    }
}
