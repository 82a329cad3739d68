/*
 * Converts a fine blur value to a coarse seekbar step and back, and uses the step as an index into
 * IConstants tables to pick version- or mode-specific blur, blending, curve and depth values.
 * mapBlurValueFrom100to7 is the shared first step of every lookup, so its results must stay valid
 * indices into each of those tables.
 */
package com.samsung.android.app.dofviewer.util;

import android.util.Log;

import com.samsung.android.app.livefocusviewercommonlib.interfaces.IConstants;
import com.samsung.android.app.livefocusviewercommonlib.utils.Utils;

public class MapBlurValue {
    static final String TAG = "DOFV_MapBlurValue";

    /**
     * Inputs at or below the first BLUR_LEVEL_COMMON entry map to the first step, and inputs at or
     * above the last entry map to the last step. In between, the last index whose entry lies
     * within 4 of the input wins, e.g. an entry of 40 matches 36 to 44; an input near no entry
     * leaves the result 0.
     */
    public static int mapBlurValueFrom100to7(int blurValue) {
        int mappedValue = 0;

        if (blurValue <= IConstants.BLUR_LEVEL_COMMON[0]) {
            mappedValue = IConstants.SEEKBAR_LEVEL[0];
        } else if (blurValue < IConstants.BLUR_LEVEL_COMMON[IConstants.BLUR_LEVEL_COMMON.length - 1]) {
            for (int i = 0; i < IConstants.SEEKBAR_LEVEL.length; i++) {
                int threshold = 5;
                if (Math.abs(blurValue - IConstants.BLUR_LEVEL_COMMON[i]) < threshold) {
                    mappedValue = IConstants.SEEKBAR_LEVEL[i];
                }
            }
        } else {
            mappedValue = IConstants.SEEKBAR_LEVEL[IConstants.SEEKBAR_LEVEL.length - 1];
        }

        Utils.printDebugLog(TAG, "mapBlurValueFrom100to7()::mappedValue: " + blurValue + " > " + mappedValue);
        return mappedValue;
    }

    /**
     * The step is clamped to 0..7 before indexing, e.g. -3 reads index 0 and 12 reads index 7.
     */
    public static int mapBlurValueFrom7to100(int blurValue) {
        if (blurValue < 0) {
            blurValue = 0;
        }

        if (blurValue > 7) {
            blurValue = 7;
        }

        int mappedValue = IConstants.BLUR_LEVEL_COMMON[blurValue];

        Utils.printDebugLog(TAG, "mapBlurValueFrom7to100()::mappedValue: " + blurValue + " > " + mappedValue);
        return mappedValue;
    }

    public static int blurLevel(int version, int blurValue) {
        int blurlevel = 0;
        // Versions other than 1, 2 and 3 fall back to the common table.
        if (version == 1) {
            blurlevel = IConstants.BLUR_LEVEL_v1[mapBlurValueFrom100to7(blurValue)];
        } else if (version == 2) {
            blurlevel = IConstants.BLUR_LEVEL_v2[mapBlurValueFrom100to7(blurValue)];
        } else if (version == 3) {
            blurlevel = IConstants.BLUR_LEVEL_v3[mapBlurValueFrom100to7(blurValue)];
        } else {
            blurlevel = IConstants.BLUR_LEVEL_COMMON[mapBlurValueFrom100to7(blurValue)];
        }
        return blurlevel;
    }

    public static int blending_level_HighLow(int blurValue, int mode) {
        int blendingLevel = blurValue;
        // Any other mode returns blurValue unmapped.
        if (mode == 22) {
            blendingLevel = IConstants.BLENDING_LEVEL_HIGH[mapBlurValueFrom100to7(blurValue)];
        } else if (mode == 23) {
            blendingLevel = IConstants.BLENDING_LEVEL_LOW[mapBlurValueFrom100to7(blurValue)];
        }

        Utils.printDebugLog(TAG, "Blending_level_HighLow::blurValue:" + blurValue + " > " + blendingLevel);

        return blendingLevel;
    }

    public static int curveLevelHighLow(int blurValue) {
        int curveLevel = IConstants.CURVE_LEVEL_HIGHLOW[mapBlurValueFrom100to7(blurValue)];
        Utils.printDebugLog(TAG, "CurveLevelHighLow::blurValue:" + blurValue + " > " + curveLevel);

        return curveLevel;
    }

    public static int mapDOFValue(int version, int blurValue) {
        int dof_value = 0;

        if (version == 1) {
            dof_value = IConstants.DOF_v1[mapBlurValueFrom100to7(blurValue)];
        } else {
            dof_value = IConstants.DOF_v0[mapBlurValueFrom100to7(blurValue)];
        }
        return dof_value;
    }

    public static int mapBlurVersion(int blurValue, int version, int mode, int seekBarApi) {
        int blurValue_tmp = blurValue;
        // The value is remapped only for version 1 or later with seekBarApi 1; otherwise it is
        // returned as given. Modes in the list below go through blurLevel, and the rest go through
        // the common table.
        if (version >= 1) {
            if (seekBarApi == 1) {
                if (mode == 0 || mode == 11
                        || mode == 6 || mode == 7 || mode == 22 || mode == 23) {
                    blurValue_tmp = blurLevel(version, blurValue_tmp);
                } else {
                    blurValue_tmp = IConstants.BLUR_LEVEL_COMMON[mapBlurValueFrom100to7(blurValue_tmp)];
                }
            }
        }
        Log.i(TAG, "mapBlurVersion::version:v" + version + "::mode: " + mode + "::seekbar: " + seekBarApi + "::blurValue: " + blurValue + " > " + blurValue_tmp);
        return blurValue_tmp;
    }

    public static int mapDraggableCircleCoordinatesX(float progress) {
        // Divides by four and truncates toward zero, then clamps to -90..90; e.g. 200 gives 50,
        // 400 gives 90 after clamping, and -7 gives -1.
        int mappedCoordinate = (int) (progress / 8.0 * 2.0);
        if (mappedCoordinate > 90) {
            mappedCoordinate = 90;
        }
        if (mappedCoordinate < -90) {
            mappedCoordinate = -90;
        }
        return mappedCoordinate;
    }
}
