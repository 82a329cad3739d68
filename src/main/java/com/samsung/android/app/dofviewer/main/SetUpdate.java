/*
 * Applies the effect choice made in the UI to the shared DOF engine's run parameters: art bokeh, a
 * selected effect, or a return to blur. The flags are checked in that order, so only the first
 * true one takes effect. The first two cases load the engine bitmap for the chosen template and
 * log an analytics event. The method works on the static DualBokehEngine.mDOFEngine, which must be
 * set before the call, and always returns true.
 */
package com.samsung.android.app.dofviewer.main;

import android.content.Context;
import android.util.Log;

import com.samsung.android.app.livefocusviewercommonlib.unifiedlogging.SamsungAnalyticsLogUtil;

public class SetUpdate {
    static final String TAG = "DOFV_SetUpdate";

    public static boolean setUpdate(boolean isArtBokehAvailable,boolean isEffectAvailable, boolean isBlurAvilable,Context context) {
        Log.i(TAG, "setUpdate :: Artbokeh:" + isArtBokehAvailable + " :Effect:" + isEffectAvailable + " :Blur:" + isBlurAvilable);

        if (isArtBokehAvailable) {
            final int ARTBOKEH_MAX =10;
            // Templates above 10 are reset to 0, and the same value is then used as the bitmap
            // template and as the index into the art bokeh analytics detail array. For example, 12
            // becomes 0 while 10 is kept.
            if ((DualBokehEngine.mDOFEngine.mFocusShotDOF.runDOFParam.ArtBokehTemplate) > ARTBOKEH_MAX) {
                DualBokehEngine.mDOFEngine.mFocusShotDOF.runDOFParam.ArtBokehTemplate = 0;
            }
            DualBokehEngine.mDOFEngine.mFocusShotDOF.runDOFParam.EffectMode = 7;

            DualBokehEngine.mDOFEngine.getBitmap(context,
                    DualBokehEngine.mDOFEngine.mFocusShotDOF.runDOFParam.ArtBokehTemplate);
            SamsungAnalyticsLogUtil.insertSALog(DualBokehEngine.mDOFEngine.mFocusShotDOF.runDOFParam.SCREEN_ID, "1910", SamsungAnalyticsLogUtil.DETAIL_ARTBOKEH[DualBokehEngine.mDOFEngine.mFocusShotDOF.runDOFParam.ArtBokehTemplate]);
        } else if(isEffectAvailable){
            // The effect at the selected menu position is written to both the effect mode and the
            // current selected effect. That same effect value then indexes the effect analytics
            // detail array.
            DualBokehEngine.mDOFEngine.mFocusShotDOF.runDOFParam.EffectMode =  DualBokehEngine.mDOFEngine.mFocusShotDOF.runDOFParam.mCurrentSelectedEffect  =  DualBokehEngine.mDOFEngine.mFocusShotDOF.mEffectMenu.getEffect(DualBokehEngine.mDOFEngine.mFocusShotDOF.runDOFParam.mCurrentSelectedEffectPosition);
            Log.i(TAG, "setUpdate ::EffectMode:" + DualBokehEngine.mDOFEngine.mFocusShotDOF.runDOFParam.EffectMode + " ::EffecPosition:" + DualBokehEngine.mDOFEngine.mFocusShotDOF.runDOFParam.mCurrentSelectedEffectPosition);
            DualBokehEngine.mDOFEngine.getBitmap(context,0);
            SamsungAnalyticsLogUtil.insertSALog(DualBokehEngine.mDOFEngine.mFocusShotDOF.runDOFParam.SCREEN_ID, "1913", SamsungAnalyticsLogUtil.DETAIL_EFFECT[DualBokehEngine.mDOFEngine.mFocusShotDOF.runDOFParam.mCurrentSelectedEffect]);
        } else if(isBlurAvilable){

            DualBokehEngine.mDOFEngine.mFocusShotDOF.runDOFParam.EffectMode =  DualBokehEngine.mDOFEngine.mFocusShotDOF.mEffectMenu.getEffect(DualBokehEngine.mDOFEngine.mFocusShotDOF.runDOFParam.mPrevSelectedEffectPosition);

            Log.i(TAG, "setUpdate ::EffectMode:" + DualBokehEngine.mDOFEngine.mFocusShotDOF.runDOFParam.EffectMode + " ::EffecPosition:" + DualBokehEngine.mDOFEngine.mFocusShotDOF.runDOFParam.mPrevSelectedEffectPosition);

            // Going back to blur restores the effect from the previous menu position. The template
            // bitmap is reloaded only when that effect is mode 7, the art bokeh mode set above.
            if(DualBokehEngine.mDOFEngine.mFocusShotDOF.runDOFParam.EffectMode == 7) {
                DualBokehEngine.mDOFEngine.getBitmap(context,
                        DualBokehEngine.mDOFEngine.mFocusShotDOF.runDOFParam.ArtBokehTemplate);            }

            DualBokehEngine.mDOFEngine.mFocusShotDOF.runDOFParam.si_ProcessMode = 2;

        }



        return true;
    }
}
