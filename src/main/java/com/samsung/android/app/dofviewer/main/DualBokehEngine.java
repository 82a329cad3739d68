/*
 * Coordinates a depth-of-field engine for one viewer activity through static state. initSEF parses
 * the activity's SEF file into a new ImageData. preinitOutFocusEngine and initOutFocusEngineDual
 * feed that data and new buffers to the DOFEngine, and doInitialAIF then marks the engine ready.
 * Preview and save runs render through the same engine and report back to the activity. The
 * activity, image data, engine and ready flag are static fields shared by every method and
 * replaced by each call. createDofEngine must run before the other calls because they dereference
 * mDOFEngine without a null check, and initSEF must run before any method that reads mSEFdataDual.
 */
package com.samsung.android.app.dofviewer.main;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.samsung.android.app.dofviewer.data.ImageData;
import com.samsung.android.app.dofviewer.debug.SetDebugDevice;
import com.samsung.android.app.dofviewer.engine.DOFEngine;
import com.samsung.android.app.dofviewer.engine.EngineHelper;
import com.samsung.android.app.dofviewer.sef.ParsingSEF;
import com.samsung.android.app.dofviewer.util.MakeResultFile;
import com.samsung.android.app.dofviewer.util.MediaScanRefresh;
import com.samsung.android.app.livefocusviewercommonlib.interfaces.IConstants;
import com.samsung.android.app.livefocusviewercommonlib.sef.ReWriteEXIF;
import com.samsung.android.app.livefocusviewercommonlib.utils.DataUtils;
import com.samsung.android.app.siofviewer.sef.HiddenFolder;
import com.samsung.android.media.SemExtendedFormat;
import com.samsung.app.focusshot.portraitlightingeditor.ArcLightDirection;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class DualBokehEngine {

    private static final String TAG = "DOFV_DualBokehEngine";
    /**
     * Each public entry point overwrites this with its non-null activity argument, so the
     * callbacks and helpers always act on the most recent caller.
     */
    public static SEFViewerActivity mParentActivity;
    /**
     * Stays null until initSEF allocates it, and the later steps dereference it without checking.
     */
    public static ImageData mSEFdataDual = null;
    public static SetDebugDevice mSetDebugDevice = new SetDebugDevice();
    /**
     * Only doInitialAIF sets this to true, and nothing here sets it back to false. Preview and
     * save both return early while it is false.
     */
    public static boolean isDualBokehInitialized = false;
    /**
     * A successful save that overwrites the file can deinitialise this engine and set it to null,
     * so it must be recreated before further use.
     */
    public static DOFEngine mDOFEngine;

    /**
     * Drops the static reference so the class no longer holds on to the activity.
     */
    public static void clearActivityInstance(){
        mParentActivity = null;
    }

    /**
     * Replaces any existing engine without deinitialising it.
     */
    public static void createDofEngine() {
        mDOFEngine = new DOFEngine();
    }

    /**
     * Runs last in the setup sequence and is the only place that sets isDualBokehInitialized.
     */
    public static void doInitialAIF(SEFViewerActivity parentActivity) {
        if (parentActivity == null) {
            return;
        }
        mParentActivity = parentActivity;
        // If the app is already closing, every feature is disabled and the ready flag stays false.
        if (mParentActivity.exitingApp) {
            Log.d(TAG,"doInitialAIF error "+ mParentActivity.exitingApp);
            mParentActivity.disableALL = true;
            return;
        }
        // Parsed data without metadata is treated as an invalid file, and the activity is told so.
        if(mSEFdataDual.mSEFMetaData == null){
            parentActivity.disableALL = true;
            Log.d(TAG,"doInitialAIF::MetaData=null:invalid_sef_file:" + mParentActivity.exitingApp);
            mParentActivity.invalid_SEF();
            return;
        }
        // Starts the render orientation from the image's stored rotation; preview runs copy it
        // again before each render.
        mDOFEngine.mFocusShotDOF.dofParam.image_orientation = mDOFEngine.mFocusShotDOF.dofParam.mImageRotation;
        mDOFEngine.mFocusShotDOF.runDOFParam.filePath = parentActivity.mFilePath;
        isDualBokehInitialized = true;
    }

    /**
     * Allocates the output bitmap and depth buffer, then initialises the engine with them and
     * finally calls doInitialAIF. engineloading is true for the whole call and is cleared on every
     * exit path that gets past the null check.
     */
    public static void initOutFocusEngineDual(SEFViewerActivity parentActivity) {
        if (parentActivity == null) {
            return;
        }
        mParentActivity = parentActivity;
        Log.i(TAG, "INITIALIZING FOCUS SHOT ENGINE");
        long standartMTime = System.currentTimeMillis();
        SEFViewerActivity activity = mParentActivity;
        activity.engineloading = true;

        activity.mProcessBitmap = Bitmap.createBitmap(mDOFEngine.mFocusShotDOF.dofParam.mProcessBitmapWidth,
                mDOFEngine.mFocusShotDOF.dofParam.mProcessBitmapHeight, Bitmap.Config.ARGB_8888, false, mDOFEngine.mFocusShotDOF.dofParam.colorSpace);
        // Java evaluates this left to right as ((width / 4) * height) / 4. For 4000 x 3000 that is
        // 1000 * 3000 / 4 = 750,000 bytes. For a height of 3001 it is 750,250 bytes rather than
        // 1000 * 750.
        activity.depthInfo = new byte[activity.mImageWidth / 4 * activity.mImageHeight / 4];

        // With no cache directory, libraryPath keeps whatever value it already had.
        if(activity.getCacheDir() != null){
            mDOFEngine.mFocusShotDOF.runDOFParam.libraryPath = mParentActivity.getCacheDir().getAbsolutePath();
        }
        Log.i(TAG, "libraryPath:" + mDOFEngine.mFocusShotDOF.runDOFParam.libraryPath);

        boolean ret = mDOFEngine.initEngine(mSEFdataDual,activity.mProcessBitmap,
                activity.depthInfo);
        // On failure the depth buffer is released and features are disabled. The AIF step is
        // skipped, so the ready flag stays false.
        if (ret == false) {
            Log.e(TAG, "dofengine failed to init : " + ret);
            activity.depthInfo = null;
            activity.disableALL = true;
            activity.engineloading = false;
            return;
        }
        long currentMTime = System.currentTimeMillis();
        Log.i(TAG, "initOutFocusEngine Final Parsing Sef " + (currentMTime - standartMTime) + " ms");

        // A NullPointerException raised during doInitialAIF disables all features and clears the
        // loading flag instead of reaching the caller.
        try {
            if (! mParentActivity.disableALL) {
                currentMTime = System.currentTimeMillis();
                doInitialAIF(mParentActivity);
                // The two time variables swap roles here, so this difference measures only
                // doInitialAIF.
                standartMTime= System.currentTimeMillis();
                Log.i(TAG, "doInitialAIFFinal Parsing Sef " + (standartMTime - currentMTime) + " ms");
            }
            activity.engineloading = false;
        } catch (NullPointerException ne) {
            Log.e(TAG, "Null pointer exception", ne);
            activity.disableALL = true;
            activity.engineloading = false;
        }
    }

    /**
     * Each call discards the previous ImageData and parses the SEF file into a fresh one.
     */
    public static void initSEF(SEFViewerActivity parentActivity) {
        if (parentActivity == null) {
            return;
        }
        mParentActivity = parentActivity;
        mSEFdataDual = new ImageData();
        int ret=0;
        Log.i(TAG, "INITIALIZING SEF..");
        long standartMTime = System.currentTimeMillis();
        /*--------------------------- Code for reading SEF  -------------------------------*/
        ParsingSEF parsingSEF = new ParsingSEF();
        // A return value of 0 means the parse failed, which disables features and marks the file
        // invalid.
        ret = parsingSEF.parsingSEF(mParentActivity.mSefFile, mSEFdataDual);
        /* When the PE edited and then Dual SEF file */
        if(mSEFdataDual.originalPath != null ) {
            mDOFEngine.mFocusShotDOF.dofParam.hiddenImageRotation = DataUtils.getImageRotation(mSEFdataDual.originalPath);
            Log.i(TAG, "hidden image rotation " + mDOFEngine.mFocusShotDOF.dofParam.hiddenImageRotation);
        }
        if (ret == 0) {
            mParentActivity.disableALL = true;
            mParentActivity.invalid_SEF();
            Log.d(TAG,"initSEF :: parsingSEF error ");
            return;
        }

        long currentMTime = System.currentTimeMillis();
        Log.i(TAG, "initSEF Time :: " +  (currentMTime - standartMTime));
    }

    /**
     * Hides the progress icon if an activity is present and clears all five update flags, so none
     * stays set after a failed save.
     */
    private static void onProcessError() {
        Log.e(TAG, "Process error");
        if (mParentActivity != null )
            mParentActivity.hideProgressIcon();
        mDOFEngine.mFocusShotDOF.runDOFParam.blurUpdated = false;
        mDOFEngine.mFocusShotDOF.runDOFParam.focusUpdated = false;
        mDOFEngine.mFocusShotDOF.runDOFParam.artbokehUpdated = false;
        mDOFEngine.mFocusShotDOF.runDOFParam.effectUpdated = false;
        mDOFEngine.mFocusShotDOF.runDOFParam.lightingUpdated = false;
    }

    /**
     * Runs after a successful final render. It rewrites the temp file's EXIF, and for re-edited
     * images with an original path it also builds the hidden result and refreshes the hash key
     * with the original file's new size. Finally it copies the SEF data onto the temp output and
     * creates the result file.
     */
    private static void onProcessSuccess(String newFileName, long date_taken, String tempFilePath, String tempFilePathHidden, File out, File hiddenFile) throws IOException {
        if (mParentActivity == null) {
            Log.d(TAG, "Activity null - return from onProcessSuccess");
            return;
        }

        ReWriteEXIF reWriteEXIF = new ReWriteEXIF();
        int hiddenRotation = 0;
        // The hidden image's rotation applies only when an original path exists; otherwise the
        // main image rotation is used.
        if(mSEFdataDual.originalPath != null) {
            hiddenRotation = mDOFEngine.mFocusShotDOF.dofParam.hiddenImageRotation;
        } else {
            hiddenRotation = mDOFEngine.mFocusShotDOF.dofParam.mImageRotation;
        }
        reWriteEXIF.reWriteEXIF(tempFilePath, mDOFEngine.mFocusShotDOF.runDOFParam.filePath, hiddenRotation, date_taken);

        // Without a new name the save overwrites the current file, and only in that case is the
        // progress icon hidden here.
        if(newFileName == null) {
            mParentActivity.hideProgressIcon();
        }

        if (mParentActivity.hasReEditInfo) {
            if(mSEFdataDual.originalPath != null) {
                reWriteEXIF.copyEXIFHidden(tempFilePathHidden, mSEFdataDual.originalPath);
                // The copy's return code is logged and passed on to makeResultFile for the hidden
                // result.
                int ret = SemExtendedFormat.copyAllData(mParentActivity.mSefFile, hiddenFile);
                Log.i(TAG, "runDualBokehEngineForSaveAction() hidden sef returnCode:" + ret);
                MakeResultFile fileResult = new MakeResultFile();
                // Removes the re-edit data and the hash key entry from the hidden copy.
                SemExtendedFormat.deleteData(hiddenFile, "PhotoEditor_Re_Edit_Data");
                SemExtendedFormat.deleteData(hiddenFile, "Original_Path_Hash_Key");
                // When both entries are present, each value is copied under a new name (DualShot_5
                // to DualShot_1, DualShot_Meta_Info to ZoomInOut_Info) and the old entry is
                // deleted. Exceptions are printed and the save carries on.
                if (SemExtendedFormat.hasData(hiddenFile, 2736) && SemExtendedFormat.hasData(hiddenFile, "DualShot_5")) {
                    Log.d("DOFV_DualBokehEngine","DualShot image PEedited");
                    try {
                        SemExtendedFormat.addData(hiddenFile, "DualShot_1", SemExtendedFormat.getData(hiddenFile, "DualShot_5"), 1, 1);
                        SemExtendedFormat.addData(hiddenFile, "ZoomInOut_Info", SemExtendedFormat.getData(hiddenFile, "DualShot_Meta_Info"), 2752, 1);
                        SemExtendedFormat.deleteData(hiddenFile,"DualShot_5");
                        SemExtendedFormat.deleteData(hiddenFile,"DualShot_Meta_Info");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                fileResult.makeResultFile(ret, mDOFEngine.orignialPathFileName, tempFilePathHidden, date_taken, mParentActivity);
                // The original file's size is read after its result file is made, and is combined
                // with the UTF-8 decoded hash key.
                long fileSize = new File(mSEFdataDual.originalPath).length();
                String hashKey = new String(mSEFdataDual.originalPathHashKey, StandardCharsets.UTF_8);
                String hashKeyfileSizeUpdate = HiddenFolder.updateHashKeyFileSize(hashKey, fileSize);
                Log.i(TAG, "onProcessSuccess hashKey: " + hashKey + " update :" + hashKeyfileSizeUpdate);
                // The main SEF's hash key entry is rewritten only if it already exists and the
                // update produced a value.
                if (SemExtendedFormat.hasData(mParentActivity.mSefFile, "Original_Path_Hash_Key") && hashKeyfileSizeUpdate != null) {
                    SemExtendedFormat.addData(mParentActivity.mSefFile, "Original_Path_Hash_Key", hashKeyfileSizeUpdate.getBytes(StandardCharsets.UTF_8), 2977, 1);
                }
                HiddenFolder.updateFileSizeNondestructiveTable(mParentActivity.getApplicationContext(), hashKey, hashKeyfileSizeUpdate, fileSize);
            }
        }

        // Copies the SEF data from the source file onto the temp output; the return code goes to
        // makeResultFile.
        int ret = SemExtendedFormat.copyAllData(mParentActivity.mSefFile, out);

        Log.i(TAG, "runDualBokehEngineForSaveAction() returnCode:" + ret);
        MakeResultFile fileResult = new MakeResultFile();

        // A new name is resolved inside mInternalPath; otherwise mInternalPath itself is the
        // result target.
        if(newFileName != null){
            String resultFileName = DataUtils.dumpPath(mParentActivity.mInternalPath, newFileName, true);
            fileResult.makeResultFile(ret, resultFileName, tempFilePath, date_taken, mParentActivity);
        }else{
            fileResult.makeResultFile(ret, mParentActivity.mInternalPath, tempFilePath, date_taken, mParentActivity);
        }
    }

    /**
     * Chooses the clip info and the input image, then pre-initialises the engine with the SEF
     * metadata and core data.
     */
    public static void preinitOutFocusEngine(SEFViewerActivity parentActivity) {
        if (parentActivity == null) {
            return;
        }
        mParentActivity = parentActivity;
        /*For Recheck Clipped Image */
        if (mParentActivity.hasReEditInfo && mParentActivity.mClipInfo != null) {
            mDOFEngine.mFocusShotDOF.dofParam.mClipInfo = mParentActivity.mClipInfo;
            Log.d(TAG,"clipinfo:" + mParentActivity.mClipInfo.toString());
        } else {
            mDOFEngine.mFocusShotDOF.dofParam.mClipInfo = null;
        }

        boolean ret = false;
        Log.i(TAG, "PRE_INITIALIZING FOCUS SHOT ENGINE");
        long standardTime = System.currentTimeMillis();
        // isSwitchInput selects the sub input image instead of the main one.
        if(mSEFdataDual.isSwitchInput){
            ret = mDOFEngine.preinitEngine(mSEFdataDual.mSEFMetaData,mSEFdataDual.subInput,mSEFdataDual.mSEFCoreData);
        }else{
            ret = mDOFEngine.preinitEngine(mSEFdataDual.mSEFMetaData,mSEFdataDual.mainInput,mSEFdataDual.mSEFCoreData);
        }
        Log.d(TAG,"preinitOutFocusEngine:"+ret +"::isSwitchInput:" + mSEFdataDual.isSwitchInput);

        // Failing pre-initialisation finishes the activity instead of only disabling features.
        if (ret == false) {
            parentActivity.depthInfo = null;
            parentActivity.disableALL = true;
            parentActivity.finishActivity();
            return;
        }
        long currentTime = System.currentTimeMillis();
        Log.i(TAG, "preinitOutFocusEngine Final Parsing Sef " + (currentTime - standardTime) + " ms");
    }

    /**
     * Renders one preview update unless another action is running, the app is exiting, a save is
     * in progress, the engine is not ready, or the requested value equals the last rendered one.
     * On success it applies the change, prepares the output, notifies the handler and records the
     * rendered values.
     */
    public static void runDualBokehEngineForPreview(boolean artBokehChanged, boolean effectChanged,
                                                    boolean blurChanged, boolean LightingChanged,
                                                    SEFViewerActivity parentActivity) {
        if (parentActivity == null) {
            return;
        }
        mParentActivity = parentActivity;
        // Guard against re-entry: a preview request that arrives while another action is running
        // is dropped, not queued.
        if (mParentActivity.mIsSomeActionInProgress) {
            Log.i(TAG, "runDualBokehEngineForPreview::mIsSomeActionInProgress");
            return;
        }
        Log.d(TAG,"runDualBokehEngineForPreview() -> exitingApp:" + mParentActivity.exitingApp + "::isDualBokehInitialized::" + isDualBokehInitialized + "::mIsSaveProcessInProgress::" + mParentActivity.mIsSaveProcessInProgress);
        if (mParentActivity.exitingApp || mParentActivity.mIsSaveProcessInProgress || !isDualBokehInitialized) {
            Log.d(TAG,"exitingApp error "+ mParentActivity.exitingApp);
            return;
        }
        int ret = 0;

        // Skips the render when the blur level equals the last rendered level. For example, with
        // si_blurval 5 and doneLevel 5 the method returns at once.
        if (blurChanged ) {
            if (mDOFEngine.mFocusShotDOF.dofParam.si_blurval == mDOFEngine.mFocusShotDOF.runDOFParam.doneLevel){
                Log.d(TAG,"Same doneLevel:" + mDOFEngine.mFocusShotDOF.runDOFParam.doneLevel +":"+ mDOFEngine.mFocusShotDOF.dofParam.si_blurval);
                return;
            }
        }
        if (artBokehChanged) {
            // Same skip for the art bokeh template, compared with the last rendered template.
            if(mDOFEngine.mFocusShotDOF.runDOFParam.ArtBokehTemplate == mDOFEngine.mFocusShotDOF.runDOFParam.doneArt) {
                Log.d(TAG,"Same ArtBokeh:" + mDOFEngine.mFocusShotDOF.runDOFParam.doneArt +":"+ mDOFEngine.mFocusShotDOF.runDOFParam.ArtBokehTemplate);
                return;
            }
        }

        /* Skip processing when the same effect is selected again */
        if (effectChanged){
            // Reselecting the current effect only applies the debug device settings and then
            // returns without rendering.
            if(mDOFEngine.mFocusShotDOF.runDOFParam.mPrevSelectedEffectPosition == mDOFEngine.mFocusShotDOF.runDOFParam.mCurrentSelectedEffectPosition){
                Log.d(TAG,"Same Effect Position "+ mDOFEngine.mFocusShotDOF.runDOFParam.mPrevSelectedEffectPosition+ " " + mDOFEngine.mFocusShotDOF.runDOFParam.mCurrentSelectedEffectPosition);
                mSetDebugDevice.setDebugDevice(mParentActivity,mDOFEngine);
                return;
            }
        }

        mParentActivity.mIsSomeActionInProgress = true;
        // A value of 1 marks a preview render; the save path sets it to 0 before the final render.
        mDOFEngine.mFocusShotDOF.runDOFParam.is_Preview = 1;
        SetUpdate.setUpdate(artBokehChanged, effectChanged, blurChanged, mParentActivity.mContext);
        mDOFEngine.mFocusShotDOF.dofParam.image_orientation = mDOFEngine.mFocusShotDOF.dofParam.mImageRotation;
        Log.d(TAG,"ArtBokehT "+mDOFEngine.mFocusShotDOF.runDOFParam.ArtBokehTemplate);
        ret = mDOFEngine.process();
        UtilsHelper utilsHelper = new UtilsHelper();

        // A pending back press takes priority: the back-press message is sent and the output is
        // not updated, even if processing succeeded.
        if(mParentActivity.mBackPressedInProgress){
            mParentActivity.mHandler.sendEmptyMessage(utilsHelper.msgBackPressed());
        }else if (ret == 0) {
                EngineHelper.changeUpdate(artBokehChanged, effectChanged, blurChanged, mSEFdataDual, mDOFEngine);
                SefViewerHelperClass.prepareOutput(mSEFdataDual.mClipInfo, mDOFEngine, mParentActivity);
                mParentActivity.mHandler.sendEmptyMessage(utilsHelper.msgOutputUpdated());
                // The rendered values are recorded only on success, so a failed render with the
                // same value is tried again next time.
                mDOFEngine.mFocusShotDOF.runDOFParam.doneArt = mDOFEngine.mFocusShotDOF.runDOFParam.ArtBokehTemplate;
                mDOFEngine.mFocusShotDOF.runDOFParam.doneLevel = mDOFEngine.mFocusShotDOF.dofParam.si_blurval;
                // Replaces any 1000 in the stored light direction with the value read back from
                // the lighting engine.
                setLightDirection();
        }
        mParentActivity.mIsSomeActionInProgress = false;
    }

    /**
     * Writes the edits into the SEF file and renders the final image into temp files. It then
     * builds the result files, refreshes the media scan and, when overwriting, returns RESULT_OK
     * and shares to the gallery.
     */
    public static void runDualBokehEngineForSaveAction(String newFileName, SEFViewerActivity parentActivity) throws IOException {
        if (parentActivity == null) {
            return;
        }
        mParentActivity = parentActivity;
        long mTime = System.currentTimeMillis();
        Log.d(TAG,"runDualBokehEngineForSaveAction() isDualBokehInitialized:" + isDualBokehInitialized +":exitingApp::"+mParentActivity.exitingApp);
        // Bailing out also clears mIsSaveProcessInProgress, which would otherwise keep blocking
        // previews.
        if (mParentActivity.exitingApp || !isDualBokehInitialized) {
            mParentActivity.mIsSaveProcessInProgress = false;
            return;
        }
        mParentActivity.mIsSomeActionInProgress = true;

        long date_taken = DataUtils.getDateTaken(mParentActivity, mParentActivity.mFilePath);
        long date_added = -1;
        // A missing or non-positive capture date falls back to the date added.
        if (date_taken < 1) {
            date_added = DataUtils.get_date_added();
            date_taken = date_added;
            Log.i(TAG,"dateTaken -> date_Added : "+ date_taken);
        }

        String tempFilePath = IConstants.TEMP_FILE_PATH;
        String tempFilePathHidden = IConstants.TEMP_FILE_PATH_HIDDEN;
        File out = new File(tempFilePath);
        File hiddenFile = new File(tempFilePathHidden);

        /*Save sef in buffer*/
        ReWriteSEF reWriteSEF = new ReWriteSEF();
        // If writing the edits fails, an IOException is thrown before any rendering starts.
        if (!reWriteSEF.reWriteSEF(mParentActivity.mSefFile, mSEFdataDual, mParentActivity.mInternalPath)) {
            throw new IOException("The edits could not be written to " + mParentActivity.mSefFile);
        }

		// Remains -1 when there is no engine, in which case neither the success path nor the error
		// path runs.
		int ret = -1;

		if (mDOFEngine != null) {
            // A value of 0 marks the final render. The temp paths, original path and watermark are
            // set before process reads them.
            mDOFEngine.mFocusShotDOF.runDOFParam.is_Preview = 0;
            mDOFEngine.setTempFileName(tempFilePath);
            mDOFEngine.setTempFileNameHidden(tempFilePathHidden);
            mDOFEngine.setOrignialPathFileName(mSEFdataDual.originalPath);
            mDOFEngine.setWaterMark(mParentActivity);
            ret = mDOFEngine.process();
            if (ret == 0) {
                onProcessSuccess(newFileName, date_taken, tempFilePath, tempFilePathHidden, out, hiddenFile);
            } else {
                onProcessError();
            }
            // Only when overwriting the file, the output-updated state is recorded and the engine
            // is deinitialised. After a successful deinit the field is null, so later calls need
            // createDofEngine.
            if (mDOFEngine.isEngineEnabled() == true) {
                if (newFileName == null) {
                    mParentActivity.outputUpdated = EngineHelper.isOutputUpdate(mDOFEngine);
                    boolean ret_engineDeInit = mDOFEngine.deinitEngine();
                    if (ret_engineDeInit == true) {
                        mDOFEngine = null;
                    }
                }
            }
        }

        // The media scan targets the current file unless a new name resolves to a new path inside
        // mInternalPath.
        String newFilePath = mParentActivity.mFilePath;

        if(newFileName != null) {
            newFilePath = DataUtils.dumpPath(mParentActivity.mInternalPath, newFileName, true);
        }

        MediaScanRefresh.mediaScanRefresh(newFilePath, mParentActivity);

        long currentTime = System.currentTimeMillis();
        Log.i(TAG, "runDualBokehEngineForSaveAction() setResult RESULT_OK ::mTime:" + (currentTime - mTime) + "ms");
        mParentActivity.mIsSomeActionInProgress = false;

        // Only an overwrite sets RESULT_OK and shares the file. The share is posted to the main
        // looper, so it runs on the main thread.
        if (newFileName == null) {
            mParentActivity.setResult(Activity.RESULT_OK);
            final String finalNewFilePath = newFilePath;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    mParentActivity.shareToGallery(mParentActivity.getIntent(), finalNewFilePath, mParentActivity);
                }
            });
        }
    }

    /**
     * When either stored light-direction component equals 1000, both components are replaced with
     * the direction read from the lighting engine. Nothing happens if that engine or core_info is
     * null.
     */
    public static void setLightDirection() {
        if(mDOFEngine.mPLightingEngine != null) {
            if(mDOFEngine.core_info != null) {
                if(mDOFEngine.core_info.n360LightingDirectionH == 1000 ||
                        mDOFEngine.core_info.n360LightingDirectionV == 1000) {
                    ArcLightDirection arcLightDirection = new ArcLightDirection();
                    int ret = mDOFEngine.mPLightingEngine.GetLightDirection(arcLightDirection);
                    Log.d(TAG,"GetLightDirection: if 1000 , 1000 doPLightingRelightingProcess:"+ret+" ::i32LightDirectionV="+arcLightDirection.i32LightDirectionV+" ::i32LightDirectionH="+arcLightDirection.i32LightDirectionH);
                    mDOFEngine.core_info.n360LightingDirectionH = arcLightDirection.i32LightDirectionH;
                    mDOFEngine.core_info.n360LightingDirectionV = arcLightDirection.i32LightDirectionV;
                }
            }
        }
    }

}
