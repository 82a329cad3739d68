/*
 * Estimates the navigation bar's size in pixels from framework resources. It first decides whether
 * a bar is shown, preferring the framework flag config_showNavigationBar. Without that flag, it
 * assumes a bar unless the device has both hardware Back and Home keys. When there is a bar, it
 * reads a framework dimension chosen by orientation and device family, and returns 0 when no bar
 * is shown or the dimension is absent.
 */
package com.samsung.android.app.dofviewer.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;

import com.samsung.android.app.livefocusviewercommonlib.utils.DataUtils;

public class GetNavigationBarHeight {

    public static final int BOTTOM = 0;
    public static final int RIGHT = 1;
    public static final int LEFT = 2;
    public static final int NONE = 3;

    /**
     * Holds the last context passed to getNavigationBarHeight after that call returns;
     * clearContext releases it.
     */
    public static Context mContext;

    public static void clearContext() {
        mContext=null;
    }

    public static int getNavigationBarHeight(Context context) {
        mContext = context;
        boolean hasNavigationBar = true;

        int id = mContext.getResources().getIdentifier("config_showNavigationBar",
                "bool", "android");
        // getIdentifier returns 0 when the resource is not found, so only a positive id is read.
        if (id > 0)
            hasNavigationBar = mContext.getResources().getBoolean(id);
        else {
            boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            boolean hasHomeKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME);

            // Having both a physical Back key and a physical Home key is taken to mean there is no
            // on-screen bar.
            if (hasBackKey && hasHomeKey) {
                hasNavigationBar = false;
            }
            else {
                hasNavigationBar = true;
            }
        }

        if (hasNavigationBar) {
            Resources resources = mContext.getResources();
            int orientation = mContext.getResources().getConfiguration().orientation;
            // In landscape, tablets read a landscape height, while other devices read
            // navigation_bar_width, so the value returned there is a width.
            if (DataUtils.isTabletFamily()) {
                int deviceResourceId = resources.getIdentifier(
                        orientation == Configuration.ORIENTATION_PORTRAIT
                                ? "navigation_bar_height"
                                : "navigation_bar_height_landscape",
                        "dimen", "android");
                if (deviceResourceId > 0) {
                    return mContext.getResources().getDimensionPixelSize(
                            deviceResourceId);
                }
            } else {
                int deviceResourceId = resources.getIdentifier(
                        orientation == Configuration.ORIENTATION_PORTRAIT
                                ? "navigation_bar_height"
                                : "navigation_bar_width",
                        "dimen", "android");
                if (deviceResourceId > 0) {
                    return mContext.getResources().getDimensionPixelSize(
                            deviceResourceId);
                }
            }
        }
        // Reached when no bar is shown or the chosen dimension is not defined on the device.
        return 0;
    }
}
