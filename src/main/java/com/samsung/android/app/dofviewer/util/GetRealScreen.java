/*
 * Copies the real display size into dofParam's SCREEN_WIDTH and SCREEN_HEIGHT, swapping the axes
 * when orientation is 1. Each field is compared against its source, and any mismatch causes both
 * fields to be written together as a pair. Nothing is written or logged when the values already
 * agree.
 */
package com.samsung.android.app.dofviewer.util;

import android.graphics.Point;
import android.util.Log;

import com.samsung.app.focusshot.FocusShot;

public class GetRealScreen {
    private static final String TAG = "DOFV_GetRealScreen";

    public void getRealScreen(int orientation, Point realSize, FocusShot.DOFParam dofParam) {
        if (orientation == 1) { // width and height are taken swapped from the real size
            // With orientation 1 and realSize 1080 by 2340, this yields SCREEN_WIDTH 2340 and
            // SCREEN_HEIGHT 1080; any other orientation stores 1080 by 2340.
            if (dofParam.SCREEN_WIDTH != realSize.y) {
                dofParam.SCREEN_WIDTH = realSize.y;
                dofParam.SCREEN_HEIGHT = realSize.x;
                Log.i(TAG, "SCREEN_WIDTH:" + dofParam.SCREEN_WIDTH + "::SCREEN_HEIGHT:" + dofParam.SCREEN_HEIGHT);
            }
            // After the first block has written both fields this test finds nothing to change, so
            // it acts only when the width already matched but the height did not.
            if (dofParam.SCREEN_HEIGHT != realSize.x) {
                dofParam.SCREEN_HEIGHT = realSize.x;
                dofParam.SCREEN_WIDTH = realSize.y;
                Log.i(TAG, "SCREEN_WIDTH:" + dofParam.SCREEN_WIDTH + "::SCREEN_HEIGHT:" + dofParam.SCREEN_HEIGHT);
            }
        } else {
            if (dofParam.SCREEN_WIDTH != realSize.x) {
                dofParam.SCREEN_WIDTH = realSize.x;
                dofParam.SCREEN_HEIGHT = realSize.y;
                Log.i(TAG, "SCREEN_WIDTH_MAX:" + dofParam.SCREEN_WIDTH + "::SCREEN_HEIGHT:" + dofParam.SCREEN_HEIGHT);
            }
            if (dofParam.SCREEN_HEIGHT != realSize.y) {
                dofParam.SCREEN_WIDTH = realSize.x;
                dofParam.SCREEN_HEIGHT = realSize.y;
                Log.i(TAG, "SCREEN_WIDTH_MAX:" + dofParam.SCREEN_WIDTH + "::SCREEN_HEIGHT:" + dofParam.SCREEN_HEIGHT);
            }
        }
    }
}
