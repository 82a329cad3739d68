/*
 * Stand-in for the device framework's SemMultiWindowManager: the multi-window mode comes from
 * the device settings (multiwindow.mode, see SemSystemProperties).
 */
package com.samsung.android.app;

import android.os.SemSystemProperties;

public class SemMultiWindowManager {
    public int getMode() {
        String mode = SemSystemProperties.get("multiwindow.mode").trim();
        return mode.isEmpty() ? 0 : Integer.parseInt(mode);
    }
}
