/*
 * Reads the strength that the engine's shared runDOFParam currently holds for an effect id, then
 * logs and returns it. The per-effect fields it reads are the ones that SetBlurStrengthValues and
 * SetInitialStrengthValues write.
 */
package com.samsung.android.app.siofviewer.util;

import com.samsung.android.app.livefocusviewercommonlib.interfaces.IConstants;
import com.samsung.android.app.livefocusviewercommonlib.utils.Utils;
import com.samsung.android.app.siofviewer.engine.SIOFEngine;
import com.samsung.app.focusshot.FocusShotSIOF;

public class GetCurrentEffectBlurValue implements IConstants {
    static final String TAG = "DOFV_S_GetCurrentEffectBlurValue";

    public static int getCurrentEffectBlurValue(int effect, SIOFEngine mSIOFEngine) {
        int blurValue = 0;
        FocusShotSIOF.RunDOFParam runDOFParam = mSIOFEngine.mFocusShotSIOF.runDOFParam;
        int effectStrength = runDOFParam.effect_strength;
        // Any effect_strength other than -1 is one value that wins for every effect id passed in.
        // The per-effect fields are read only when it is -1.
        if (effectStrength != -1) {
            blurValue = effectStrength;
        } else if (effect != 10) {
            switch (effect) {
                case 0:
                case 7:
                    blurValue = runDOFParam.blur_strength;
                    break;
                case 1:
                    blurValue = runDOFParam.spin_strength;
                    break;
                case 2:
                    blurValue = runDOFParam.zoom_strength;
                    break;
                case 3:
                    blurValue = runDOFParam.vintage_strength;
                    break;
                case 4:
                    blurValue = runDOFParam.stagelight_side_strength;
                    break;
                case 5:
                    blurValue = runDOFParam.mono_strength;
                    break;
                case 6:
                    blurValue = runDOFParam.colorpop_strength;
                    break;
                // Any id outside 0-7 and 10 leaves blurValue at 0. For example, with
                // effect_strength -1, effect 9 returns 0, while effect 2 returns zoom_strength.
                default:
                    break;
            }
        } else {
            blurValue = runDOFParam.blur_strength;
        }
        Utils.printDebugLog(TAG, "getCurrentEffectBlurValue():effectType:" + effect + "::blurValue::" + blurValue);
        return blurValue;
    }
}
