/*
 * Reports whether the configuration's UI mode has night mode on, masking out the other uiMode bits
 * before the comparison.
 */
package com.samsung.android.app.dofviewer.util;

import android.content.res.Configuration;

public class IsNightMode {
    public static boolean isNightMode(Configuration configuration) {
        return (configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK ) == Configuration.UI_MODE_NIGHT_YES ;
    }
}
