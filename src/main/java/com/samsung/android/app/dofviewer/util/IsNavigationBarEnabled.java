/*
 * Reads the navigationbar_hide_bar_enabled global setting and reports the bar as enabled unless
 * that setting holds a non-zero value; a missing setting leaves the default of true.
 */
package com.samsung.android.app.dofviewer.util;

import android.content.Context;
import android.provider.Settings;

public class IsNavigationBarEnabled {
    public static final String NAVIGATIONBAR_HIDE_BAR_ENABLED = "navigationbar_hide_bar_enabled";

    public static boolean isNavigationBarEnabled(Context context) {
        boolean isNavEnabled = true;
        try {
            int res = Settings.Global.getInt(context.getContentResolver(), NAVIGATIONBAR_HIDE_BAR_ENABLED);
            if (res != 0) {
                isNavEnabled = false;
            }
        } catch (Settings.SettingNotFoundException e) {

        }
        return isNavEnabled;
    }
}
