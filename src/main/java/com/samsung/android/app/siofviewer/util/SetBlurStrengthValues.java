/*
 * Stores a slider progress value as the strength for the engine's currently selected effect and
 * returns the progress unchanged. GetCurrentEffectBlurValue and SetBlurValueOfSelectedEffect later
 * read the same runDOFParam fields.
 */
package com.samsung.android.app.siofviewer.util;

import com.samsung.android.app.livefocusviewercommonlib.interfaces.IConstants;
import com.samsung.android.app.siofviewer.engine.SIOFEngine;
import com.samsung.app.focusshot.FocusShotSIOF;

public class SetBlurStrengthValues implements IConstants {
    static final String TAG = "DOFV_S_SetBlurStrengthValues";

    public static int setBlurStrengthValues(SIOFEngine mSIOFEngine,int progress) {
        int blurValue = progress;
        FocusShotSIOF.RunDOFParam runDOFParam = mSIOFEngine.mFocusShotSIOF.runDOFParam;
        // With effect_strength at -1, each effect keeps its own strength, and the field is picked
        // by currentSelectedEffect rather than by a passed-in id.
        if(runDOFParam.effect_strength == -1){
            switch (runDOFParam.currentSelectedEffect) {
                case 0:
                case 7:
                // Ids 0, 7 and 10 share blur_strength, so a change under one of them is seen by
                // the other two.
                case 10:
                    runDOFParam.blur_strength = blurValue;
                    break;
                case 1:
                    runDOFParam.spin_strength = blurValue;
                    break;
                case 2:
                    runDOFParam.zoom_strength = blurValue;
                    break;
                case 3:
                    runDOFParam.vintage_strength = blurValue;
                    break;
                case 4:
                    runDOFParam.stagelight_side_strength = blurValue;
                    break;
                case 5:
                    runDOFParam.mono_strength = blurValue;
                    break;
                case 6:
                    runDOFParam.colorpop_strength = blurValue;
                    // A currentSelectedEffect outside 0-7 and 10 writes nothing, yet progress is
                    // still returned.
                    break;
            }
        }

        else{
            // Otherwise the single shared strength is replaced, and the per-effect fields stay as
            // they were.
            runDOFParam.effect_strength = blurValue;
        }

        return blurValue;
    }
}
