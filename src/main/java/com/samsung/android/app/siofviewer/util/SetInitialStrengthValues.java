/*
 * Loads the starting strength for an effect and returns it as the initial slider progress. When
 * effect_strength is -1, the per-effect strength is copied from the image's metadata header into
 * the engine's runDOFParam and then read back. Otherwise the shared effect_strength is returned,
 * and the header is neither read nor written. The fields filled here are the same ones that
 * SetBlurStrengthValues, SetBlurValueOfSelectedEffect and GetCurrentEffectBlurValue use for each
 * id.
 */
package com.samsung.android.app.siofviewer.util;

import android.util.Log;

import com.samsung.android.app.livefocusviewercommonlib.interfaces.IConstants;
import com.samsung.android.app.siofviewer.data.ImageDataS;
import com.samsung.android.app.siofviewer.engine.SIOFEngine;
import com.samsung.app.focusshot.FocusShotSIOF;

public class SetInitialStrengthValues implements IConstants {
    static final String TAG = "DOFV_S_SetInitialStrengthValues";

    public static int setInitialStrengthValues(int effect_id,SIOFEngine mSIOFEngine,ImageDataS mCurrentImageDataS){
        int progress = 0;
        FocusShotSIOF.RunDOFParam runDOFParam = mSIOFEngine.mFocusShotSIOF.runDOFParam;
        // Only this branch dereferences mCurrentImageDataS.mSEFMetaData.mHeader, so a null header
        // throws NullPointerException only when effect_strength is -1.
        if(runDOFParam.effect_strength == -1){
            // The effect is chosen by the effect_id argument, not by
            // runDOFParam.currentSelectedEffect. Callers must pass the id whose strength should be
            // restored.
            switch (effect_id){

                case 0:
                case 7:
                // Ids 0, 7 and 10 all load mBlurStrength into the shared blur_strength, so
                // initialising any of them resets the other two.
                case 10:
                    runDOFParam.blur_strength = mCurrentImageDataS.mSEFMetaData.mHeader.mBlurStrength;
                    Log.i(TAG, "SUPPORTS_OLD_STRENGTH_VALUE :: blur_strength : "+mSIOFEngine.mFocusShotSIOF.runDOFParam.blur_strength);
                    // progress is read back from the field just assigned, so it equals the header
                    // value. For example, a header mBlurStrength of 5 gives blur_strength 5 and a
                    // return value of 5.
                    progress = mSIOFEngine.mFocusShotSIOF.runDOFParam.blur_strength;
                    break;

                case 1:
                    runDOFParam.spin_strength = mCurrentImageDataS.mSEFMetaData.mHeader.mSpinStrength;
                        Log.i(TAG, "SUPPORTS_OLD_STRENGTH_VALUE :: spin_strength : "+mSIOFEngine.mFocusShotSIOF.runDOFParam.spin_strength);
                    progress = mSIOFEngine.mFocusShotSIOF.runDOFParam.spin_strength;
                    break;

                case 2:
                    runDOFParam.zoom_strength = mCurrentImageDataS.mSEFMetaData.mHeader.mZoomStrength;
                        Log.i(TAG, "SUPPORTS_OLD_STRENGTH_VALUE :: zoom_strength : "+mSIOFEngine.mFocusShotSIOF.runDOFParam.zoom_strength);
                    progress = mSIOFEngine.mFocusShotSIOF.runDOFParam.zoom_strength;
                    break;

                case 3:
                    runDOFParam.vintage_strength = mCurrentImageDataS.mSEFMetaData.mHeader.mVintageStrength;
                        Log.i(TAG, "SUPPORTS_OLD_STRENGTH_VALUE :: vintage_strength : "+mSIOFEngine.mFocusShotSIOF.runDOFParam.vintage_strength);
                    progress = mSIOFEngine.mFocusShotSIOF.runDOFParam.vintage_strength;
                    break;

                case 4:
                    // The header field is named mSidelightStrength, and it fills
                    // stagelight_side_strength.
                    runDOFParam.stagelight_side_strength = mCurrentImageDataS.mSEFMetaData.mHeader.mSidelightStrength;
                        Log.i(TAG, "SUPPORTS_OLD_STRENGTH_VALUE :: stagelight_side_strength : "+mSIOFEngine.mFocusShotSIOF.runDOFParam.stagelight_side_strength);
                    progress = mSIOFEngine.mFocusShotSIOF.runDOFParam.stagelight_side_strength;
                    break;

                case 5:
                    runDOFParam.mono_strength = mCurrentImageDataS.mSEFMetaData.mHeader.mMonoStrength;
                        Log.i(TAG, "SUPPORTS_OLD_STRENGTH_VALUE :: mono_strength : "+mSIOFEngine.mFocusShotSIOF.runDOFParam.mono_strength);
                    progress = mSIOFEngine.mFocusShotSIOF.runDOFParam.mono_strength;
                    break;

                case 6:
                    runDOFParam.colorpop_strength = mCurrentImageDataS.mSEFMetaData.mHeader.mColorpopStrength;
                    Log.i(TAG, "SUPPORTS_OLD_STRENGTH_VALUE :: colorpop_strength : "+mSIOFEngine.mFocusShotSIOF.runDOFParam.colorpop_strength);
                    progress = mSIOFEngine.mFocusShotSIOF.runDOFParam.colorpop_strength;
                    // An effect_id outside 0-7 and 10 assigns nothing and returns 0.
                    break;
            }

        }

        else{
            // In this mode the header values are ignored, and the returned progress is whatever
            // effect_strength already holds.
            progress = runDOFParam.effect_strength;
            Log.i(TAG, "NOT SUPPORTS_OLD_STRENGTH_VALUE :: effect_strength : "+mSIOFEngine.mFocusShotSIOF.runDOFParam.effect_strength);
        }
        return progress;
    }
}
