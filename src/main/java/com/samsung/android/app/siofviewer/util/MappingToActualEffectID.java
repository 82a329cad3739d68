/*
 * Converts an effect radio index into the effect id. Radio values 2 to 7 shift down by one, and
 * every other value, including 0 and 1, maps to 0.
 */
package com.samsung.android.app.siofviewer.util;

import com.samsung.android.app.livefocusviewercommonlib.interfaces.IConstants;

public class MappingToActualEffectID implements IConstants {
    static final String TAG = "DOFV_S_MappingToActualEffectID";

    public static int mappingToActualEffectID(int effectRadio){
        int actualEffectId = 0;// by default it is oof

        switch (effectRadio){
            // Each case subtracts one, so radio 4 gives id 3. An unmatched value such as 8 or -1
            // keeps the initial 0.
            case 2:
                actualEffectId = 1;
                break;
            case 3:
                actualEffectId = 2;
                break;
            case 4:
                actualEffectId = 3;
                break;
            case 5:
                actualEffectId = 4;
                break;
            case 6:
                actualEffectId = 5;
                break;
            case 7:
                actualEffectId = 6;
                break;
            default:
                break;
        }
        return actualEffectId;
    }
}
