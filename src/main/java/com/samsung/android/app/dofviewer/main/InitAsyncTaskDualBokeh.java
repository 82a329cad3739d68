/*
 * Prepares a dual-image SEF file for viewing on a background thread. It parses the file through
 * DualBokehEngine, reads its meta and core blocks into the shared DOF engine, then pre-initialises
 * and initialises the out-focus engine, in that order. Between stages it rechecks the activity's
 * disableALL, bakcpressed and isProcessCanceled flags, so the activity can stop the chain at any
 * step, and invalid files are reported through invalid_SEF. The activity is held only through a
 * weak reference, and a cancelled run clears it so that the UI-thread onPostExecute does nothing.
 */
package com.samsung.android.app.dofviewer.main;

import android.os.AsyncTask;
import android.util.Log;

import com.samsung.android.app.dofviewer.data.FocusShotCoreInfo;
import com.samsung.android.app.dofviewer.engine.EngineHelper;
import com.samsung.android.app.dofviewer.sef.ParsingCore;
import com.samsung.android.app.dofviewer.sef.ParsingMeta;
import com.samsung.android.app.livefocusviewercommonlib.utils.DataUtils;
import com.samsung.app.focusshot.FocusShot;

import java.lang.ref.WeakReference;

public class InitAsyncTaskDualBokeh extends AsyncTask<Void, Integer, Void> {

    private static final String TAG = "DOFV_InitAsyncTaskDualBokeh";
    /**
     * Start time of background parsing, which onPostExecute subtracts from the current time to log
     * the total duration; it stays 0 if doInBackground returns at its first disableALL check.
     */
    private long mTime;
    /**
     * Weak so the task does not keep the activity alive; isProcessCancelled clears it on
     * cancellation.
     */
    private WeakReference<SEFViewerActivity> mParentActivity;
    ParsingMeta mParsingMeta = new ParsingMeta();
    ParsingCore mParsingCore = new ParsingCore();

    public InitAsyncTaskDualBokeh(SEFViewerActivity activity) {
        mParentActivity = new WeakReference<>(activity);
    }

    private SEFViewerActivity getActivityReference() {
        return mParentActivity.get();
    }

    @Override
    public Void doInBackground(Void... voids) {
        // If the reference is already cleared, activity is null and the first field access throws
        // NullPointerException, which the catch below turns into a plain null return.
        SEFViewerActivity activity = getActivityReference();
        try {
            if (activity.disableALL) {
                Log.i(TAG, "doInBackground :: mParentActivity.disableALL : " + activity.disableALL);
                return null;
            }
            activity.showProgressIcon(false);
            mTime = System.currentTimeMillis();
            Log.i(TAG, "Initial Parsing Sef " + mTime + " ms");

            // setmParsingMeta reads DualBokehEngine.mSEFdataDual and mDOFEngine, so it runs after
            // initSEF.
            DualBokehEngine.initSEF(activity);
            setmParsingMeta(activity);

            // setmParsingMeta calls invalid_SEF itself when it sets this flag, so here the task
            // only logs and stops.
            if (activity.disableALL) {
                Log.i(TAG, "initSEF :: mParentActivity.disableALL : " + activity.disableALL);
                return null;
            }
            if (isProcessCancelled(activity)) return null;

            DualBokehEngine.preinitOutFocusEngine(activity);
            // A back press stops quietly, without the invalid-file report that the disableALL
            // branch gives.
            if (activity.bakcpressed)
                return null;
            if (activity.disableALL) {
                Log.i(TAG, "preinitOutFocusEngine::invalid_sef_file:" + activity.exitingApp);
                activity.invalid_SEF();
                return null;
            }
            if (isProcessCancelled(activity)) return null;

            DualBokehEngine.initOutFocusEngineDual(activity);
            if (activity.bakcpressed)
                return null;
            if (activity.disableALL) {
                Log.i(TAG, "initOutFocusEngine::invalid_sef_file:" + activity.exitingApp);
                activity.invalid_SEF();
                return null;
            }
            // A null header skips this step; when either the horizontal or the vertical value
            // equals 1000, setLightDirection is called before any preview is rendered.
            FocusShotCoreInfo.Header info = DualBokehEngine.mDOFEngine.core_info;
            if (info != null) {
                int lightDirH = info.n360LightingDirectionH;
                int lightDirV = info.n360LightingDirectionV;
                if (lightDirH == 1000 ||
                        lightDirV == 1000) {
                    Log.i(TAG, "InitAsyncTaskDualBokeh DualBokehEngine.setLightDirection() start");
                    DualBokehEngine.setLightDirection();
                    Log.i(TAG, "InitAsyncTaskDualBokeh DualBokehEngine.setLightDirection() end");
                }
            }
            // For a re-edited file the engine input rotation is read from the main input data,
            // unless the run was cancelled.
            if (activity.hasReEditInfo) {
                if (!isProcessCancelled(activity))
                    DualBokehEngine.mDOFEngine.mFocusShotDOF.dofParam.inputRotation = DataUtils.getDataRotation(DualBokehEngine.mSEFdataDual.mainInput);
            }

            // PE edits and watermarked images get their preview rendered here, off the UI thread,
            // and outputUpdated records that this output now exists.
            if ((activity.isPEeidt || activity.isWaterMark)) {
                if (!isProcessCancelled(activity)) {
                    DualBokehEngine.runDualBokehEngineForPreview(false, false, false, false, activity);
                    activity.outputUpdated = true;
                }
            }
        } catch (NullPointerException e) {
            Log.i(TAG, "Null pointer exception" + e.getMessage());
            return null;
        }
        return null;
    }

    /**
     * True for a collected activity or one flagged isProcessCanceled; in the latter case the
     * reference is cleared, so every later getActivityReference returns null.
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
        final SEFViewerActivity activity = getActivityReference();
        if (isProcessCancelled(activity)) {
            return;
        }
        if (activity == null) {
            return;
        }
        activity.hideProgressIcon();
        activity.checkIfSelectedEffectSupportedByDevice();
        Log.d(TAG, "Final_Parsing_Sef:" + (System.currentTimeMillis() - mTime) + "ms::activity.disableALL:" + activity.disableALL);

        if (activity.disableALL) {
            activity.finish();
            return;
        }

        // The 360 button call is skipped while the app is exiting, but the hint-text timer still
        // starts.
        if (activity.mEffectsControlFragment != null) {
            if (!activity.exitingApp)
                activity.mEffectsControlFragment.hideShow360Button(true);
            activity.mEffectsControlFragment.runTimerForHintText();
        }
    }

    @Override
    public void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    /**
     * Fills the DOF engine from the parsed meta and core blocks, then sets preview size, face
     * data, lighting, effect and initial strengths; a missing meta block or a failed setEffect
     * sets disableALL and reports invalid_SEF.
     */
    public void setmParsingMeta(SEFViewerActivity activity) {
        boolean isMetaDataPresent;
        if (activity.disableALL) {
            Log.d(TAG, "setmParsingMeta : disableALL");
            return;
        }
        int imageWidth = 0, imageHeight = 0;

        // Handle Change image size Case
        if (!activity.hasReEditInfo && (activity.mImageWidth > 0 && activity.mImageHeight > 0)) { // Normal Case
            isMetaDataPresent = mParsingMeta.parsingMeta(DualBokehEngine.mSEFdataDual, DualBokehEngine.mDOFEngine, activity.mImageWidth, activity.mImageHeight);
        } else {
            // for Change image size Case
            Log.d(TAG, "setmParsingMeta Change image size : "
                    + activity.mImageWidth + " x " + activity.mImageHeight
                    + " ::hasReEditInfo: " + activity.hasReEditInfo);
            // Re-edited files, or an activity width or height of zero or less, take their size
            // from the main input instead; for example an activity size of 0 x 0 goes this way.
            int[] whXY = DataUtils.getDimensionsbyTeleData(DualBokehEngine.mSEFdataDual.mainInput);
            imageWidth = whXY[0];
            imageHeight = whXY[1];
            isMetaDataPresent = mParsingMeta.parsingMeta(DualBokehEngine.mSEFdataDual, DualBokehEngine.mDOFEngine, imageWidth, imageHeight);
        }

        // The core block result is only logged; of the two parses, only a missing meta block stops
        // the setup.
        boolean isCoreDataPresent = mParsingCore.parsingCore(DualBokehEngine.mSEFdataDual, DualBokehEngine.mDOFEngine);
        Log.d(TAG, "isCoreDataPresent: " + isCoreDataPresent);

        if (!isMetaDataPresent) {
            activity.disableALL = true;
            Log.e(TAG, "setEffect error::invalid_sef_file:" + activity.exitingApp);
            activity.invalid_SEF();
            return;
        }

        EngineHelper.setPreviewWidthHeight(DualBokehEngine.mDOFEngine);

        // Header minor version 3 or later uses the newer face check; for example ver_minor 2 falls
        // back to checkFace.
        if (DualBokehEngine.mSEFdataDual.mSEFMetaData.mDofHeader1.ver_minor > 2) {
            EngineHelper.checkFace_Sef2_3(DualBokehEngine.mSEFdataDual, DualBokehEngine.mDOFEngine);
        } else {
            EngineHelper.checkFace(DualBokehEngine.mSEFdataDual, DualBokehEngine.mDOFEngine);
        }

        FocusShot.DOFParam param = DualBokehEngine.mDOFEngine.mFocusShotDOF.dofParam;
        if (param.isDebugDevice) {
            param.isLighting = true;
        } else {
            param.isLighting = activity.isLightingSupport;
        }

        // Unlike the meta failure, a setEffect failure does not return, so
        // setInitialStrengthValuesDual still runs.
        if (!EngineHelper.setEffect(DualBokehEngine.mDOFEngine, DualBokehEngine.mSEFdataDual)) {
            activity.disableALL = true;
            Log.e(TAG, "setEffect error::invalid_sef_file:" + activity.exitingApp);
            activity.invalid_SEF();
        }
        activity.setInitialStrengthValuesDual(false);
    }
}
