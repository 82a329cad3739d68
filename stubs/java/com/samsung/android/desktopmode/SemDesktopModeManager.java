/*
 * Stand-in for the device framework's SemDesktopModeManager: the desktop mode is on when the
 * context's configuration has the stock desk UI mode.
 */
package com.samsung.android.desktopmode;

import android.content.Context;
import android.content.res.Configuration;

public class SemDesktopModeManager {
    public static final int DISABLED = 0;
    public static final int ENABLED = 4;

    private final Context mContext;

    public SemDesktopModeManager(Context context) {
        mContext = context;
    }

    public DesktopModeState getDesktopModeState() {
        int uiMode = mContext.getResources().getConfiguration().uiMode;
        boolean desk = (uiMode & Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_DESK;
        return new DesktopModeState(desk ? ENABLED : DISABLED);
    }

    public static class DesktopModeState {
        private final int mEnabled;

        DesktopModeState(int enabled) {
            mEnabled = enabled;
        }

        public int getEnabled() {
            return mEnabled;
        }
    }
}
