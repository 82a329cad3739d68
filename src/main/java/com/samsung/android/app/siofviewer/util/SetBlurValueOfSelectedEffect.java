/*
 * Copies the strength of the currently selected effect into si_ProcessStrength, the single value
 * the engine processes with. It picks the same field that SetBlurStrengthValues writes for that
 * effect: the per-effect field when effect_strength is -1, otherwise effect_strength itself.
 */
package com.samsung.android.app.siofviewer.util;

import com.samsung.android.app.livefocusviewercommonlib.interfaces.IConstants;
import com.samsung.android.app.livefocusviewercommonlib.utils.Utils;
import com.samsung.android.app.siofviewer.engine.SIOFEngine;
import com.samsung.app.focusshot.FocusShotSIOF;

public class SetBlurValueOfSelectedEffect implements IConstants {
    static final String TAG = "DOFV_S_CustomDialog";

    public static void setBlurValueOfSelectedEffect(SIOFEngine mSIOFEngine,boolean IsExitingApp) {
        // The log runs before the exit check, so the call is recorded even when nothing is
        // changed.
        Utils.printDebugLog(TAG, "setBlurValueOfSelectedEffect() effect_strength:" + mSIOFEngine.mFocusShotSIOF.runDOFParam.effect_strength + "::exitingApp:" + IsExitingApp);

        // On app exit si_ProcessStrength keeps its previous value.
        if (IsExitingApp)
            return;

        FocusShotSIOF.RunDOFParam runDOFParam = mSIOFEngine.mFocusShotSIOF.runDOFParam;
        // The ids 0, 7 and 10 share blur_strength here, as they do in SetBlurStrengthValues. If
        // the two switches drift apart, the processed strength stops matching the stored one.
        if (runDOFParam.effect_strength == -1) {
            switch (runDOFParam.currentSelectedEffect) {
                case 0:
                case 7:
                case 10:
                    runDOFParam.si_ProcessStrength = runDOFParam.blur_strength;
                    break;
                case 1:
                    runDOFParam.si_ProcessStrength = runDOFParam.spin_strength;
                    break;
                case 2:
                    runDOFParam.si_ProcessStrength = runDOFParam.zoom_strength;
                    break;
                case 3:
                    runDOFParam.si_ProcessStrength = runDOFParam.vintage_strength;
                    break;
                case 4:
                    runDOFParam.si_ProcessStrength = runDOFParam.stagelight_side_strength;
                    break;
                case 5:
                    runDOFParam.si_ProcessStrength = runDOFParam.mono_strength;
                    break;
                case 6:
                    runDOFParam.si_ProcessStrength = runDOFParam.colorpop_strength;
                    // An unlisted currentSelectedEffect leaves si_ProcessStrength at whatever it
                    // held before.
                    break;
            }
        } else {
            runDOFParam.si_ProcessStrength = runDOFParam.effect_strength;
        }
    }
}
