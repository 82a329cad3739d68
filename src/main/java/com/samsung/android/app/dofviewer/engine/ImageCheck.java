/*
 * Two logged yes/no checks on a project ID, each an explicit list of EngineFactory ID constants;
 * neither reads the useCommonRefocus state that changes EngineFactory's own groupings. The effect
 * list is the big-circle list plus the five A-series IDs, so any ID passing the first check also
 * passes the second.
 */
package com.samsung.android.app.dofviewer.engine;

import android.util.Log;

public class ImageCheck {
    private static final String TAG = "DOFV_ImageCheck";

    /**
     * 24 IDs pass. GREAT, JACKPOT, J7, J8, ASTAR, A7, M30, F62 and the five A-series IDs fail, as
     * does any unlisted number. The result and the ID are logged on each call.
     */
    public static boolean isBigCircleImage_dual_bokeh(int projectID) {
        boolean result = false;
        if(projectID == EngineFactory.PROJECT_ID_STAR
            || projectID == EngineFactory.PROJECT_ID_CROWN
            || projectID == EngineFactory.PROJECT_ID_BEYOND
            || projectID == EngineFactory.PROJECT_ID_BEYOND_FRONT
            || projectID == EngineFactory.PROJECT_ID_BEYOND_WT
            || projectID == EngineFactory.PROJECT_ID_DAVINCI
            || projectID == EngineFactory.PROJECT_ID_HUBBLE
            || projectID == EngineFactory.PROJECT_ID_CANVAS
            || projectID == EngineFactory.PROJECT_ID_STARP
            || projectID == EngineFactory.PROJECT_ID_R3
            || projectID == EngineFactory.PROJECT_ID_R5
            || projectID == EngineFactory.PROJECT_ID_RAINBOW
            || projectID == EngineFactory.PROJECT_ID_RAINBOW_B
            || projectID == EngineFactory.PROJECT_ID_PALETTE
            || projectID == EngineFactory.PROJECT_ID_PALETTE_P3
            || projectID == EngineFactory.PROJECT_ID_DUAL_AI_MASS
            || projectID == EngineFactory.PROJECT_ID_DM1_2
            || projectID == EngineFactory.PROJECT_ID_DM3
            || projectID == EngineFactory.PROJECT_ID_Q4
            || projectID == EngineFactory.PROJECT_ID_B4
            || projectID == EngineFactory.PROJECT_ID_E1_E2
            || projectID == EngineFactory.PROJECT_ID_E3
            || projectID == EngineFactory.PROJECT_ID_B6
            || projectID == EngineFactory.PROJECT_ID_Q6) {
            result = true;
        }
        Log.i(TAG, "isBigCircleImage_dual_bokeh:" + result + " ::projectId:" + projectID);
        return result;
    }

    /**
     * Superset of isBigCircleImage_dual_bokeh: the same 24 IDs plus Aserise, A90, A40S, A60 and
     * A70, 29 in all. Example: A90 (20) passes here but fails the big-circle check, while F62 (42)
     * fails both.
     */
    public static boolean isEffectImage_dualbokeh(int projectID) {
        boolean result = false;
        if (projectID == EngineFactory.PROJECT_ID_Aserise
            || projectID == EngineFactory.PROJECT_ID_A90
            || projectID == EngineFactory.PROJECT_ID_A40S
            || projectID == EngineFactory.PROJECT_ID_A60
            || projectID == EngineFactory.PROJECT_ID_A70
            || projectID == EngineFactory.PROJECT_ID_STAR
            || projectID == EngineFactory.PROJECT_ID_CROWN
            || projectID == EngineFactory.PROJECT_ID_BEYOND
            || projectID == EngineFactory.PROJECT_ID_BEYOND_FRONT
            || projectID == EngineFactory.PROJECT_ID_BEYOND_WT
            || projectID == EngineFactory.PROJECT_ID_DAVINCI
            || projectID == EngineFactory.PROJECT_ID_HUBBLE
            || projectID == EngineFactory.PROJECT_ID_CANVAS
            || projectID == EngineFactory.PROJECT_ID_STARP
            || projectID == EngineFactory.PROJECT_ID_R3
            || projectID == EngineFactory.PROJECT_ID_R5
            || projectID == EngineFactory.PROJECT_ID_RAINBOW
            || projectID == EngineFactory.PROJECT_ID_RAINBOW_B
            || projectID == EngineFactory.PROJECT_ID_PALETTE
            || projectID == EngineFactory.PROJECT_ID_PALETTE_P3
            || projectID == EngineFactory.PROJECT_ID_DUAL_AI_MASS
            || projectID == EngineFactory.PROJECT_ID_DM1_2
            || projectID == EngineFactory.PROJECT_ID_DM3
            || projectID == EngineFactory.PROJECT_ID_Q4
            || projectID == EngineFactory.PROJECT_ID_B4
            || projectID == EngineFactory.PROJECT_ID_E1_E2
            || projectID == EngineFactory.PROJECT_ID_E3
            || projectID == EngineFactory.PROJECT_ID_B6
            || projectID == EngineFactory.PROJECT_ID_Q6) {
            result = true;
        }
        // Logged on each call in the same format as the big-circle check, so the two results for
        // one ID can be compared in the log.
        Log.i(TAG, "isEffectImage_dualbokeh:" + result + " ::projectId:" + projectID);
        return result;
    }

}
