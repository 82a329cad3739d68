/*
 * Prepares a single-image SEF file for viewing on a background thread. It loads the C2PA manifest
 * list, parses the file into SingleBokehEngine, applies its effect, sets initial strengths and
 * initialises the out-focus engine, then renders a preview for portrait, PE-edit or watermark
 * cases. Failure is recorded in isInvalidSef, which doInBackground sets and onPostExecute reads on
 * the UI thread to finish the activity. The activity is held through a weak reference that
 * isProcessCancelled clears on cancellation, which makes every later check, including the one in
 * onPostExecute, stop early.
 */
package com.samsung.android.app.dofviewer.main;

import android.os.AsyncTask;
import android.util.Log;

import com.samsung.android.app.dofviewer.engine.EngineHelper;
import com.samsung.android.app.livefocusviewercommonlib.utils.C2paUtils;
import com.samsung.android.app.livefocusviewercommonlib.utils.DataUtils;
import com.samsung.android.app.siofviewer.data.ImageDataS;
import com.samsung.app.focusshot.FocusShotSIOF;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class InitAsyncTaskSingleBokeh extends AsyncTask<Void, Integer, Void> {

    private static final String TAG = "DOFV_InitAsyncTaskSingle";
    private WeakReference<SEFViewerActivity> mParentActivity;
    /**
     * Set in doInBackground for a parse, setEffect or engine-init failure, and read by
     * onPostExecute, which finishes the activity when it is true.
     */
    private boolean isInvalidSef;

    public InitAsyncTaskSingleBokeh(SEFViewerActivity activity) {
        mParentActivity = new WeakReference<>(activity);
    }

    private SEFViewerActivity getActivityReference() {
        return mParentActivity.get();
    }

    @Override
    public Void doInBackground(Void... voids) {
        SEFViewerActivity activity = getActivityReference();
        try {
            Log.i(TAG, "InitSEFAsyncTask-> doInBackground() -> disableALL:" + activity.disableALL);
            // An already-disabled activity is closed straight from the background thread before
            // any parsing.
            if(activity.disableALL) {
                activity.mIsSomeActionInProgress = false;
                activity.finishActivity();
                return null;
            }
            activity.showProgressIcon(false);
            C2paUtils.getC2paManifestList(activity.mInternalPath, activity);

            if(isProcessCancelled(activity)) return null;
            // Stays 0 if parsing throws IOException, so any later failure is reported through
            // invalid_SEF rather than invalid_Portrait.
            int retcode = 0;
            try {
                retcode = SingleBokehEngine.initSEFParsingSingle(activity, new ImageDataS());
            } catch (IOException e) {
                e.printStackTrace();
            }
            // When disableALL is already set the || short-circuits and setEffect_SIOF is not
            // called.
            isInvalidSef = activity.disableALL
                    || !(EngineHelper.setEffect_SIOF(SingleBokehEngine.mSIOFEngine, DualBokehEngine.mDOFEngine, SingleBokehEngine.mSEFdataSingle));

            if(isProcessCancelled(activity)) return null;
            if(isInvalidSef) {
                Log.d(TAG, "SetEffect::invalid_SEF : " + activity.disableALL);
                activity.disableALL = true;
                activity.mIsSomeActionInProgress = false;
                // Return codes above 1 get a portrait-specific report: 2 gives
                // invalid_Portrait(2), while 0 or 1 gives invalid_SEF.
                if (retcode > 1){
                    activity.invalid_Portrait(retcode);
                }
                else
                    activity.invalid_SEF();
                return null;
            }
            if (activity.hasReEditInfo) {
                FocusShotSIOF.DOFParam dofParam = SingleBokehEngine.mSIOFEngine.mFocusShotSIOF.dofParam;
                dofParam.inputRotation = DataUtils.getDataRotation(SingleBokehEngine.mSEFdataSingle.inputData.getData());
            }

            SingleBokehEngine.setInitialStrengthValuesSingle(activity);

            // An exception here ends the task with isInvalidSef set, so onPostExecute
            // finishes the activity.
            try {
                SingleBokehEngine.initOutFocusEngineSingle(activity);
            }catch (Exception e){
                Log.i(TAG,"Exception "+e.getMessage());
                activity.engineloading = false;
                activity.mIsSomeActionInProgress = false;
                isInvalidSef = true;
                return null;
            }
            // A disabled activity or a cancelled portrait flow closes the viewer here, before any
            // preview is rendered.
            if (activity.disableALL || activity.portraitCancel){
                if(isProcessCancelled(activity)) return null;
                activity.mIsSomeActionInProgress = false;
                activity.hideProgressIcon();
                activity.finishActivity();
                return null;
            }

            // Portrait images get their menu and first preview immediately; a portrait that is
            // also a PE edit or watermark renders again in the block below.
            if (activity.isPortrait) {
                activity.portraitInit = true;
                activity.showMenu();
                SingleBokehEngine.runSingleBokehEngineForPreview(activity);
                activity.hidePortraitText();
                Log.i(TAG, "portraitInit : " + activity.portraitInit);
            }

            // For non-portrait images, either light direction equal to 1000 triggers
            // setLightDirection on the single engine.
            if (!activity.isPortrait) {
                FocusShotSIOF.DOFParam param = SingleBokehEngine.mSIOFEngine.mFocusShotSIOF.dofParam;
                int lightDirH = param.lightDirectionH;
                int lightDirV = param.lightDirectionV;
                if (lightDirH == 1000 ||
                        lightDirV == 1000) {
                    if(isProcessCancelled(activity)) return null;
                    Log.i(TAG, "InitAsyncTaskDualBokeh DualBokehEngine.setLightDirection() start");
                    SingleBokehEngine.setLightDirection();
                    Log.i(TAG, "InitAsyncTaskDualBokeh DualBokehEngine.setLightDirection() end");
                }
            }

            if (activity.isPEeidt || activity.isWaterMark) {
                if (isProcessCancelled(activity)) return null;
                SingleBokehEngine.runSingleBokehEngineForPreview(activity);
                activity.outputUpdated = true;
            }
        } catch (NullPointerException e) {
            Log.i(TAG, "Null pointer exception" + e.getMessage());
            return null;
        }
        return null;
    }

    /**
     * Same rule as the dual task: true for a missing or cancelled activity, clearing the reference
     * in the cancelled case.
     */
    private boolean isProcessCancelled(SEFViewerActivity activity) {
        if (activity == null) {
            return true;
        }
        if (activity.isProcessCanceled) {
            mParentActivity.clear();
            return true;
        }
        return false;
    }

    @Override
    public void onPostExecute(Void result) {
        super.onPostExecute(result);
        Log.i(TAG, "InitSEFAsyncTask-> onPostExecute()");
        final SEFViewerActivity activity = getActivityReference();
        // A cleared reference ends here, so the field accesses below only run with a live
        // activity.
        if (isProcessCancelled(activity)) return;
        if (activity.mEffectsControlFragment != null) {
            activity.mEffectsControlFragment.showInitialAnimationForPortraitImage();
        }
        activity.hideProgressIcon();
        activity.checkIfSelectedEffectSupportedByDevice();
        // Only non-portrait images, outside app exit, get the 360 button call.
        if (activity.mEffectsControlFragment != null && !activity.isPortrait && !activity.exitingApp) {
            activity.mEffectsControlFragment.hideShow360Button(false);
        }
        // Finishing follows the UI updates above, so they still run for an invalid file.
        if(isInvalidSef) {
            activity.finishActivity();
        }
    }

    @Override
    public void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }
}
