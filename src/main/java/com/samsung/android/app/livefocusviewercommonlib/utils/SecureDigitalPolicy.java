/*
 * Maps file paths to readable and writable forms through a single static SecureDigital
 * implementation.
 */
package com.samsung.android.app.livefocusviewercommonlib.utils;

import androidx.annotation.NonNull;

public class SecureDigitalPolicy {
    public interface SecureDigital {
        public String getReadablePath(String filepath);
        public String getWritablePath(String filepath);
    }

    /**
     * The only instance is SecureDigitalLegacy, so both static methods below return the path they
     * are given.
     */
    @NonNull
    private final static SecureDigital sSecureDigital = new SecureDigitalLegacy();

    /**
     * An identity mapping: both methods return filepath unchanged, null included.
     */
    public static class SecureDigitalLegacy implements SecureDigital {
        @Override
        public String getReadablePath(String filepath) {
            return filepath;
        }

        @Override
        public String getWritablePath(String filepath) {
            return filepath;
        }
    }

    public static String getReadablePath(String filepath) {
        return sSecureDigital.getReadablePath(filepath);
    }

    public static String getWritablePath(String filepath) {
        return sSecureDigital.getWritablePath(filepath);
    }
}
