/*
 * Stand-in for the device framework's SemMdnieManager (the display's colour-tuning modes):
 * stock displays have no such tuning, so the requested content mode is only kept.
 */
package com.samsung.android.hardware.display;

public class SemMdnieManager {
    private int mContentMode;

    public void setContentMode(int mode) {
        mContentMode = mode;
    }
}
