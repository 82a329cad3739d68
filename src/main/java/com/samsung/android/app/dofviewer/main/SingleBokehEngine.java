/*
 * Drives the single-image bokeh engine for an SEFViewerActivity, keeping the engine and the parsed
 * image in static fields. Parsing fills mSEFdataSingle and copies header values (effect, bokeh
 * shape, strength, relight level, face counts) into the SIOFEngine parameters, and engine
 * initialization then allocates the preview output bitmap. After initialization sets
 * isSingleBokehInitialized, a preview run renders into mPreviewResOutBmp, builds a rotated or
 * transformed copy and posts a message to the activity handler. A save run renders to temporary
 * files, rewrites SEF metadata, re-edit data and EXIF, and writes the final file in place or as a
 * copy. Calls go createSiofEngine, initSEFParsingSingle, initOutFocusEngineSingle, then preview or
 * save, because each later step dereferences the static engine and data that earlier steps set.
 */
package com.samsung.android.app.dofviewer.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.samsung.android.app.dofviewer.util.MakeResultFile;
import com.samsung.android.app.dofviewer.util.MediaScanRefresh;
import com.samsung.android.app.livefocusviewercommonlib.interfaces.IConstants;
import com.samsung.android.app.livefocusviewercommonlib.sef.ReWriteEXIF;
import com.samsung.android.app.livefocusviewercommonlib.utils.ApplyTransform;
import com.samsung.android.app.livefocusviewercommonlib.utils.C2paUtils;
import com.samsung.android.app.livefocusviewercommonlib.utils.DataUtils;
import com.samsung.android.app.livefocusviewercommonlib.utils.FileNameBuilder;
import com.samsung.android.app.siofviewer.data.ImageDataS;
import com.samsung.android.app.siofviewer.engine.PortraitManager;
import com.samsung.android.app.siofviewer.engine.SIOFEngine;
import com.samsung.android.app.siofviewer.sef.HiddenFolder;
import com.samsung.android.app.siofviewer.sef.ParsingSEF;
import com.samsung.android.app.siofviewer.sef.ReWriteSEFMetaInfo;
import com.samsung.android.app.siofviewer.sef.ReWriteSEFReditDataSingle;
import com.samsung.android.app.siofviewer.util.SetInitialStrengthValues;
import com.samsung.android.media.SemExtendedFormat;
import com.samsung.app.focusshot.portraitlightingeditor.ArcLightDirection;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Every member is static, so all callers share one engine and one parsed image, and a new parse
 * replaces them.
 */
public class SingleBokehEngine {
    /**
     * Created by createSiofEngine; initSEFParsingSingle passes it to the parser and reads its
     * parameters, so it must exist before parsing.
     */
    public static SIOFEngine mSIOFEngine;
    /**
     * Parsed data for the current file, set at the start of initSEFParsingSingle and read by every
     * later step, including the save path.
     */
    public static ImageDataS mSEFdataSingle;
    /**
     * Set only after initOutFocusEngineSingle finishes with an enabled engine; preview and save
     * runs return early while it is false, and nothing in this class sets it back to false.
     */
    public static boolean isSingleBokehInitialized = false;
    private static final String TAG = "DOFV_SingleBokehEngine";


    /**
     * Replaces any previous engine with an empty one that initSEFParsingSingle then fills.
     */
    public static void createSiofEngine() {
        mSIOFEngine = new SIOFEngine();
    }

    /**
     * Parses the activity's SEF file into mSEFdata and copies its header into the engine's run and
     * DOF parameters, returning the parser's code, where 0 means success. A nonzero code disables
     * all activity controls and skips every header copy. When the header metadata is null the
     * method still returns 0 but leaves the effect, strength and lighting settings untouched.
     */
    public static int initSEFParsingSingle(SEFViewerActivity mParentActivity,
                                           ImageDataS mSEFdata) throws IOException {

        // Stored before parsing so the static reference points at the same object the parser
        // fills.
        mSEFdataSingle = mSEFdata;
        int resultCode = 0;
        resultCode = new ParsingSEF().parsingSEF(new PortraitManager(), mParentActivity.mSefFile, mSEFdataSingle, mParentActivity.isPortrait, mParentActivity.mFilePath, mSIOFEngine);
        if (resultCode != 0) {
            mParentActivity.disableALL = true;
            return resultCode;
        }
        // When a hidden original exists, its file rotation is recorded; re-edit preview transforms
        // use it, and so does the save's EXIF rewrite when originalPath is set.
        if (mSEFdataSingle.originalPath != null) {
            mSIOFEngine.mFocusShotSIOF.dofParam.hiddenImageRotation
                    = DataUtils.getImageRotation(mSEFdataSingle.originalPath);
            Log.i(TAG, "hidden image rotation " + mSIOFEngine.mFocusShotSIOF.dofParam.hiddenImageRotation);
        }
        UtilsHelper helper = new UtilsHelper();
        if (mSEFdataSingle.mSEFMetaData != null) {
            // The stored effect becomes both the selected effect and the process mode, so the
            // first preview reproduces the saved effect.
            mParentActivity.mActualEffectOfInputImage = mSEFdataSingle.mSEFMetaData.mHeader.mEffectType;
            mSIOFEngine.mFocusShotSIOF.runDOFParam.currentSelectedEffect = mParentActivity.mActualEffectOfInputImage;
            Log.i(TAG, "currentSelectedEffect:" + mSIOFEngine.mFocusShotSIOF.runDOFParam.currentSelectedEffect);
            mSIOFEngine.mFocusShotSIOF.runDOFParam.si_ProcessMode = mSIOFEngine.mFocusShotSIOF.runDOFParam.currentSelectedEffect;

            Log.i(TAG, "device:" + DataUtils.getDeviceName() + "::product:" + DataUtils.getProductName());

            mParentActivity.mIsInpuImageSupportsForEffects = DataUtils.isEffectDevice_SingleBokeh();
            // Art bokeh support is reset to -1 for every parsed file.
            mSIOFEngine.mFocusShotSIOF.dofParam.isArtBokehSupports = -1;
            mParentActivity.mIsBigBokehSupports = DataUtils.isSupportBigbokeh_SingleBokeh();
            // The saved bokeh shape is kept on the activity and copied into both the selected
            // sub-effect and the template the engine uses.
            mParentActivity.mActualArtBokehSubEffectOfInputImage = mSEFdataSingle.mSEFMetaData.mHeader.mBokehShape;
            mSIOFEngine.mFocusShotSIOF.runDOFParam.currentSelectedArtBokehSubEffect = mParentActivity.mActualArtBokehSubEffectOfInputImage;
            mSIOFEngine.mFocusShotSIOF.runDOFParam.ArtBokehTemplate = mSIOFEngine.mFocusShotSIOF.runDOFParam.currentSelectedArtBokehSubEffect;
            mSIOFEngine.mFocusShotSIOF.runDOFParam.effect_strength = mSEFdataSingle.mSEFMetaData.mHeader.mEffectStrength;

            // Color picker, high key and low key effects saved with no faces get mNumFace forced
            // to 101, which makes the face test for isLightingFace below pass; for example a high
            // key image with 0 faces ends up with isLightingFace equal to the activity's
            // isLightingSupport.
            if (mSEFdataSingle.mSEFMetaData.mHeader.mNumFace == 0) {
                if (mSEFdataSingle.mSEFMetaData.mHeader.mEffectType == helper.getValueOfEffectColorPicker() ||
                        mSEFdataSingle.mSEFMetaData.mHeader.mEffectType == helper.getValueOfEffectHighKey() ||
                        mSEFdataSingle.mSEFMetaData.mHeader.mEffectType == helper.getValueOfEffectLowKey()) {

                    mSEFdataSingle.mSEFMetaData.mHeader.mNumFace = 101;
                    Log.i(TAG, "initSEFParsingSingle ::mEffectType:" + mSEFdataSingle.mSEFMetaData.mHeader.mEffectType +
                            " ::NumFace:" + mSEFdataSingle.mSEFMetaData.mHeader.mNumFace + " ::numPet:" + mSEFdataSingle.mSEFMetaData.mHeader.mNumPet);
                }
            }
            Log.i(TAG, "isLightingSupport:" + mParentActivity.isLightingSupport + "::numFace:" + mSEFdataSingle.mSEFMetaData.mHeader.mNumFace);
            // A debug device turns lighting on unconditionally; otherwise lighting support needs
            // the activity flag, the device check and the LIGHT360 feature, and a lighting face
            // also needs at least one face or pet. This reads DualBokehEngine.mDOFEngine, so that
            // engine must already exist.
            if (DualBokehEngine.mDOFEngine.mFocusShotDOF.dofParam.isDebugDevice) {
                mSIOFEngine.mFocusShotSIOF.dofParam.isLightingSupports = true;
                mSIOFEngine.mFocusShotSIOF.dofParam.isLightingFace = true;
            } else {
                mSIOFEngine.mFocusShotSIOF.dofParam.isLightingSupports = mParentActivity.isLightingSupport &&
                        DataUtils.isLightDevice_dualbokeh(DualBokehEngine.mDOFEngine.mFocusShotDOF.dofParam.isDebugDevice) &&
                        DataUtils.featureCheck_dualbokeh("LIGHT360", DualBokehEngine.mDOFEngine.mFocusShotDOF.dofParam.isDebugDevice);
                mSIOFEngine.mFocusShotSIOF.dofParam.isLightingFace = mParentActivity.isLightingSupport && (mSEFdataSingle.mSEFMetaData.mHeader.mNumFace > 0 ||
                        mSEFdataSingle.mSEFMetaData.mHeader.mNumPet > 0);
            }
            // A nonzero mPortrait overrides both branches above and turns lighting support off.
            if (mSIOFEngine.mFocusShotSIOF.dofParam.mPortrait != 0) {
                mSIOFEngine.mFocusShotSIOF.dofParam.isLightingSupports = false;
            }
            mSIOFEngine.mFocusShotSIOF.runDOFParam.relightLevel = mSEFdataSingle.mSEFMetaData.mHeader.mRelightLevel;
            // isLighting360 is stored on the dual engine's parameters, not on this engine.
            DualBokehEngine.mDOFEngine.mFocusShotDOF.dofParam.isLighting360 = DataUtils.featureCheck_dualbokeh("LIGHT360",
                    DualBokehEngine.mDOFEngine.mFocusShotDOF.dofParam.isDebugDevice);
        }
        return resultCode;
    }

    /**
     * Sets up buffers and metadata, allocates the preview bitmap and starts the engine; these
     * steps report success as 1, unlike parsing and process, which use 0. On any failure the
     * method shows the invalid-image toast, disables all controls and clears engineloading. On
     * success it clears engineloading and sets isSingleBokehInitialized.
     */
    public static void initOutFocusEngineSingle(SEFViewerActivity mParentActivity) {
        int resultCode = 1;
        // Without a created engine no toast is shown; the controls are only disabled.
        if (mSIOFEngine == null) {
            mParentActivity.disableALL = true;
            return;
        }
        resultCode = mSIOFEngine.initBufferHandler();
        // setMetainfo runs only when buffer setup succeeded, so the code of the first failing step
        // reaches the check below.
        if (resultCode == 1) {
            resultCode = mSIOFEngine.setMetainfo(mSEFdataSingle.mSEFMetaData);
        }
        if (resultCode != 1) {
            Log.d(TAG, "initOutFocusEngineSingle::initEngine_error:invalid_SEF"
                    + mSIOFEngine.isEngineEnabled());
            mParentActivity.makeInvalidImageToast();
            mParentActivity.disableALL = true;
            mParentActivity.engineloading = false;
            return;
        }
        // doneLevel starts out equal to the stored strength.
        mSIOFEngine.mFocusShotSIOF.runDOFParam.doneLevel = mSIOFEngine.mFocusShotSIOF.runDOFParam.effect_strength;

        // Clip info is passed only for re-edited files; otherwise any clip info left from an
        // earlier file is cleared from the shared engine.
        if (mParentActivity != null && mParentActivity.hasReEditInfo && mParentActivity.mClipInfo != null) {
            mSIOFEngine.mFocusShotSIOF.dofParam.mClipInfo = mParentActivity.mClipInfo;
        } else {
            mSIOFEngine.mFocusShotSIOF.dofParam.mClipInfo = null;
        }
        if (mParentActivity != null) {
            mParentActivity.engineloading = true;
        }
        // Portrait images above 12,000,000 pixels get a preview bitmap at the engine's 12MP size,
        // and the rest match the input size. For example 4000 x 3000 is exactly 12,000,000 and
        // keeps full size, while 4032 x 3024 (12,192,768) switches to the 12MP size.
        if (mParentActivity != null && mParentActivity.isPortrait) {
            Log.i(TAG, "initOutFocusEngineSingle " + "isPortrait");
            int mInputWidth = mSIOFEngine.mFocusShotSIOF.dofParam.inputWidth;
            int mInputHeight = mSIOFEngine.mFocusShotSIOF.dofParam.inputHeight;
            Log.i(TAG, "inputWidth : " + mInputWidth + ":: " + " inputHeight: " + mInputHeight);
            mSIOFEngine.isaddPortrait = true;
            if (mInputWidth * mInputHeight > 12000000) {
                mSIOFEngine.setHeightWidth12MP();
                mParentActivity.mPreviewResOutBmp
                        = Bitmap.createBitmap(mSIOFEngine.width12MP, mSIOFEngine.height12MP,
                        Bitmap.Config.ARGB_8888, false, mSIOFEngine.mFocusShotSIOF.dofParam.colorSpace);
            } else {
                mSIOFEngine.setHeightWidth32();
                mParentActivity.mPreviewResOutBmp
                        = Bitmap.createBitmap(mSIOFEngine.mFocusShotSIOF.dofParam.inputWidth,
                        mSIOFEngine.mFocusShotSIOF.dofParam.inputHeight, Bitmap.Config.ARGB_8888,
                        false, mSIOFEngine.mFocusShotSIOF.dofParam.colorSpace);
            }
        } else {
            // Non-portrait images always render at full input size in the color space stored in
            // the parameters.
            if (mParentActivity != null) {
                mParentActivity.mPreviewResOutBmp
                        = Bitmap.createBitmap(mSIOFEngine.mFocusShotSIOF.dofParam.inputWidth,
                        mSIOFEngine.mFocusShotSIOF.dofParam.inputHeight,
                        Bitmap.Config.ARGB_8888, false, mSIOFEngine.mFocusShotSIOF.dofParam.colorSpace);
            }
        }
        if (resultCode == 1 && mParentActivity != null) {
            // initEngine receives mPreviewResOutBmp, so the bitmap must be allocated first; the
            // lighting support computed during parsing is passed along with it.
            resultCode = mSIOFEngine.initEngine(mSEFdataSingle, mParentActivity.mPreviewResOutBmp, mSIOFEngine.mFocusShotSIOF.dofParam.isLightingSupports);
        }

        Log.i(TAG, "initOutFocusEngine()::mSIOFEngine.isEngineEnabled():" + mSIOFEngine.isEngineEnabled() +
                " ::doneLevel:" + mSIOFEngine.mFocusShotSIOF.runDOFParam.doneLevel);
        // A canceled process returns here and leaves engineloading true, as set above, and
        // isSingleBokehInitialized unchanged.
        if (mParentActivity != null && mParentActivity.isProcessCanceled) {
            return;
        }
        // Failure covers both a non-success code and an engine that reports itself disabled after
        // initEngine.
        if (resultCode != 1 || (!mSIOFEngine.isEngineEnabled() && mParentActivity != null)) {
            Log.d(TAG, "initOutFocusEngineSingle::initEngine_error:invalid_SEF"
                    + mSIOFEngine.isEngineEnabled());
            mParentActivity.makeInvalidImageToast();
            mParentActivity.disableALL = true;
            mParentActivity.engineloading = false;
        } else {
            if (mParentActivity != null) {
                mParentActivity.engineloading = false;
            }
            isSingleBokehInitialized = true;
        }
    }

    /**
     * Renders a preview with is_Preview set to 1, builds the rotated bitmap the activity shows and
     * refreshes the light direction. It then posts either the back-pressed or the output-updated
     * message to the activity handler. It does nothing while the app is exiting or a save is
     * running, and it hides the progress icon when the engine is not initialized.
     */
    public static void runSingleBokehEngineForPreview(SEFViewerActivity mParentActivity) {
        Log.i(TAG, "runPortraitEngineForPreview() -> exitingApp:" + mParentActivity.exitingApp
                + "::isSingleBokehInitialized::" + isSingleBokehInitialized
                + "::mIsSaveProcessInProgress::" + mParentActivity.mIsSaveProcessInProgress);
        if (mParentActivity.exitingApp || mParentActivity.mIsSaveProcessInProgress) {
            Log.i(TAG, "exitingApp error " + mParentActivity.exitingApp);
            return;
        }
        if (!isSingleBokehInitialized) {
            Log.i(TAG, "isSingleBokehInitialized error " + isSingleBokehInitialized);
            mParentActivity.showProgressIcon(false);
            return;
        }
        int resultCode = 0;
        UtilsHelper helper = new UtilsHelper();
        // For portrait images, a pending back press is signalled before processing as well as
        // after it.
        if (mParentActivity.isPortrait && mParentActivity.mBackPressedInProgress) {
            mParentActivity.mHandler.sendEmptyMessage(helper.msgBackPressed());
        }
        mParentActivity.mIsSomeActionInProgress = true;
        mSIOFEngine.mFocusShotSIOF.runDOFParam.is_Preview = 1;
        // process returns 0 on success; on failure the busy flag and progress icon are cleared,
        // and only a pending back press is forwarded.
        resultCode = mSIOFEngine.process();

        Log.i(TAG, "runPortraitEngineForPreview() -> inside thread::rc::" + resultCode);
        if (resultCode != 0) {
            Log.d(TAG, "runSingleBokehEngineForPreview::process_error");
            mParentActivity.mIsSomeActionInProgress = false;
            mParentActivity.hideProgressIcon();
            if (mParentActivity.mBackPressedInProgress) {
                mParentActivity.mHandler.sendEmptyMessage(helper.msgBackPressed());
            }
            return;
        }
        // doneLevel now tracks the strength just rendered.
        mSIOFEngine.mFocusShotSIOF.runDOFParam.doneLevel = mSIOFEngine.mFocusShotSIOF.runDOFParam.effect_strength;
        // A re-edited file with changed clip info gets the full clip transform using object
        // orientation, input rotation and hidden-image rotation. A re-edited file with unchanged
        // or no clip info is only rotated by the hidden-image rotation. Any other file is rotated
        // by the activity's imageRotation.
        if (mParentActivity.hasReEditInfo && mParentActivity.mClipInfo != null && mParentActivity.mClipInfo.isClipInfoChanged()) {
            mParentActivity.mPreviewResOutBmpRotated = ApplyTransform.applyTransformForPreview(mParentActivity.mClipInfo,
                    mParentActivity.mPreviewResOutBmp, mSIOFEngine.mFocusShotSIOF.dofParam.objectOrientation, true,
                    mSIOFEngine.mFocusShotSIOF.dofParam.inputRotation, mSIOFEngine.mFocusShotSIOF.dofParam.hiddenImageRotation);
        } else if (mParentActivity.hasReEditInfo && mParentActivity.mClipInfo != null && !mParentActivity.mClipInfo.isClipInfoChanged()) {
            mParentActivity.mPreviewResOutBmpRotated = DataUtils.transformBitmapForPreview(mParentActivity.mPreviewResOutBmp,
                    mSIOFEngine.mFocusShotSIOF.dofParam.hiddenImageRotation, false);
        } else if (mParentActivity.hasReEditInfo && mParentActivity.mClipInfo == null) {
            mParentActivity.mPreviewResOutBmpRotated = DataUtils.transformBitmapForPreview(mParentActivity.mPreviewResOutBmp,
                    mSIOFEngine.mFocusShotSIOF.dofParam.hiddenImageRotation, false);
        } else {
            mParentActivity.mPreviewResOutBmpRotated = DataUtils.transformBitmapForPreview(mParentActivity.mPreviewResOutBmp,
                    mParentActivity.imageRotation, false);
        }

        mParentActivity.mIsSomeActionInProgress = false;
        // Runs after rendering so that light directions still set to 1000 are replaced by the ones
        // the lighting engine reports.
        setLightDirection();
        if (mParentActivity.mBackPressedInProgress) {
            mParentActivity.mHandler.sendEmptyMessage(helper.msgBackPressed());
        } else {
            mParentActivity.mHandler.sendEmptyMessage(helper.msgOutputUpdated());
        }
    }

    /**
     * Renders the full result to temporary files, rewrites SEF metadata, re-edit data and EXIF,
     * then writes the final image either to the internal path or to a uniquely named copy, and
     * posts a gallery share to the main thread. When the app is exiting or the engine is not
     * initialized, it only clears mIsSaveProcessInProgress and returns.
     */
    public static void runSingleBokehEngineForSaveAction(SEFViewerActivity mParentActivity, boolean isSaveAsCopy) throws IOException {
        long runPortraitEngineTime = System.currentTimeMillis();
        Log.i(TAG, "runPortraitEngineForSaveAction() isSaveAsCopy: " + isSaveAsCopy);

        if (mParentActivity.exitingApp || !isSingleBokehInitialized) {
            Log.e(TAG, "error exitingApp: " + mParentActivity.exitingApp
                    + " ::isSingleBokehInitialized:" + isSingleBokehInitialized);
            mParentActivity.mIsSaveProcessInProgress = false;
            return;
        }
        // Setting exitingApp here makes runSingleBokehEngineForPreview and any second save return
        // at once for the rest of this save.
        mParentActivity.exitingApp = true;
        // A taken date below 1 falls back to the date derived from the file path; the chosen value
        // goes into the new EXIF and the result file.
        long date_taken = DataUtils.getDateTaken(mParentActivity, mParentActivity.mFilePath);
        Log.i(TAG, "dateTaken media path: " + DataUtils.getTimestampToDate(date_taken));
        if (date_taken < 1) {
            date_taken = DataUtils.getDateTakenFromFilePath(mParentActivity, mParentActivity.mFilePath);
            Log.i(TAG, "dateTaken -> date_Added : " + date_taken);
            Log.i(TAG, "dateTaken sec media path: " + DataUtils.getTimestampToDate(date_taken));
        }
        String finalFilePath = "";
        int returnCode = 0;
        String tempfilePath = IConstants.TEMP_FILE_PATH;
        File tempFile = new File(tempfilePath);
        String hiddentempFilePath = IConstants.TEMP_FILE_PATH_HIDDEN;
        File hiddentempFile = new File(hiddentempFilePath);
        mParentActivity.mIsSomeActionInProgress = true;
        // The temporary, original and hidden paths are set before process runs with is_Preview 0
        // for the save.
        mSIOFEngine.mFocusShotSIOF.runDOFParam.is_Preview = 0;
        mSIOFEngine.setTempFileName(tempfilePath);
        mSIOFEngine.setOrignialPathFileName(mSEFdataSingle.originalPath);
        mSIOFEngine.setTempFileNameHidden(hiddentempFilePath);

        int rc = mSIOFEngine.process();
        // On a processing error the activity is finished without setting a result.
        if (rc != 0) {
            Log.e(TAG, "process error : " + rc);
            mParentActivity.finishActivity();
            return;
        }

        // SEF metadata is rewritten only for SEF inputs, while the re-edit data is rewritten on
        // every save.
        if (mSIOFEngine.mFocusShotSIOF.dofParam.isSEF) {
            ReWriteSEFMetaInfo rew = new ReWriteSEFMetaInfo();
            rew.reWriteSEFMetaInfo(mParentActivity.mSefFile, mSEFdataSingle, mSIOFEngine, mParentActivity.mContext, isSaveAsCopy);
        }
        ReWriteSEFReditDataSingle sefReEdit = new ReWriteSEFReditDataSingle();
        sefReEdit.reWriteSEFReditDataSingle(mParentActivity.mSefFile, mSEFdataSingle);

        ReWriteEXIF rewex = new ReWriteEXIF();
        // EXIF rotation comes from the hidden original's rotation when an original path exists,
        // and otherwise from the image rotation.
        int imageRotation = mSIOFEngine.mFocusShotSIOF.dofParam.imageRotation;
        if (null != mSEFdataSingle.originalPath) {
            imageRotation = mSIOFEngine.mFocusShotSIOF.dofParam.hiddenImageRotation;
        }
        rewex.reWriteEXIF(tempfilePath, mSIOFEngine.mFocusShotSIOF.dofParam.filePath, imageRotation, date_taken);

        // The hidden copy and its size table are updated only when the file has both clip info and
        // a hidden original.
        if (mSIOFEngine.mFocusShotSIOF.dofParam.mClipInfo != null && null != mSEFdataSingle.originalPath) {
           updateFileSizeNondestructiveTable(mParentActivity, date_taken, hiddentempFilePath, hiddentempFile, rewex);
        }
        mParentActivity.mIsSomeActionInProgress = false;
        mParentActivity.hideProgressIcon();
        // For SEF inputs, all SEF data is copied into the temporary file and copyAllData's code is
        // passed on; non-SEF inputs pass 1.
        if (mSIOFEngine.mFocusShotSIOF.dofParam.isSEF) {
            returnCode = SemExtendedFormat.copyAllData(mParentActivity.mSefFile, tempFile);
        } else {
            returnCode = 1;
        }
        Log.i(TAG, "runPortraitEngineForSaveAction() returnCode:" + returnCode
                + " ::mPortrait:" + mSIOFEngine.mFocusShotSIOF.dofParam.mPortrait);
        // A copy gets a unique name and returns its path in the result intent. An in-place save
        // writes to the internal path, triggers a media scan and sets RESULT_OK without data. Both
        // branches copy the C2PA manifest list onto the final file.
        if (isSaveAsCopy) {
            finalFilePath = saveAsCopy(mParentActivity, date_taken, tempfilePath, returnCode);
            C2paUtils.copyC2paManifestList(finalFilePath, mParentActivity);
        } else {
            finalFilePath = MakeResultFile.makeResultFile(returnCode, mParentActivity.mInternalPath,
                    tempfilePath, date_taken, mParentActivity);
            C2paUtils.copyC2paManifestList(finalFilePath, mParentActivity);
            MediaScanRefresh.mediaScanRefresh(finalFilePath, mParentActivity.mContext);
            mParentActivity.setResult(Activity.RESULT_OK);
        }

        // The engine is released once the final file is written; the gallery share runs later on
        // the main thread.
        mSIOFEngine.deinitEngine();
        Log.i(TAG, "runPortraitEngineForSaveAction() setResult RESULT_OK: " + finalFilePath +
                (System.currentTimeMillis() - runPortraitEngineTime) + "ms");
        // Copied into a local variable because finalFilePath is reassigned and so cannot be
        // captured by the anonymous Runnable.
        String finalNewFilePath = finalFilePath;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mParentActivity.shareToGallery(mParentActivity.getIntent(), finalNewFilePath, mParentActivity);
            }
        });
    }

    /**
     * Builds a unique portrait file name from the internal path and writes the result there. It
     * then passes the path through changeToJpg, scans it into the media store and sets RESULT_OK
     * with the path as a Uri extra. The returned path is this changed one, which the caller uses
     * for the C2PA copy and the share.
     */
    private static String saveAsCopy(SEFViewerActivity mParentActivity, long date_taken,
                                     String tempfilePath, int returnCode) {
        String newFileName = MakeResultFile.getTargetPortraitFilename(mParentActivity.mInternalPath);
        FileNameBuilder fn = new FileNameBuilder(newFileName);
        String finalFilePath = fn.buildUnique();
        Log.i(TAG, "runPortraitEngineForSaveAction() is saveascopy " + finalFilePath);
        MakeResultFile.makeResultFileForSaveAsCopy(returnCode, finalFilePath, tempfilePath, date_taken, mParentActivity);
        DataUtils DU = new DataUtils();
        finalFilePath = DU.changeToJpg(finalFilePath);
        MediaScanRefresh.mediaScanRefresh(finalFilePath, mParentActivity.mContext);
        Intent returnIntent = new Intent();
        returnIntent.putExtra("RESULT_FILE_PATH", Uri.parse(finalFilePath));
        mParentActivity.setResult(Activity.RESULT_OK, returnIntent);
        return finalFilePath;
    }

    /**
     * Computes the starting blur strength from the actual effect and stores it as
     * si_ProcessStrength. It then sends that strength as arg1 and the relight level as arg2 to the
     * activity handler. When no metadata was parsed, it returns without sending a message.
     */
    public static void setInitialStrengthValuesSingle(SEFViewerActivity mParentActivity) {
        Log.i(TAG, "setInitialStrengthValues() -> mSEFMetaData:" + mSEFdataSingle.mSEFMetaData
                + "::effect_strength::" + mSIOFEngine.mFocusShotSIOF.runDOFParam.effect_strength);
        if (mSEFdataSingle.mSEFMetaData == null) {
            return;
        }
        mParentActivity.mActualBlurValueOfInputImage = SetInitialStrengthValues.setInitialStrengthValues(mParentActivity.mActualEffectOfInputImage, mSIOFEngine, mSEFdataSingle);
        mSIOFEngine.mFocusShotSIOF.runDOFParam.si_ProcessStrength = mParentActivity.mActualBlurValueOfInputImage;
        Message msg = new Message();
        msg.arg1 = mParentActivity.mActualBlurValueOfInputImage;
        msg.arg2 = mSIOFEngine.mFocusShotSIOF.runDOFParam.relightLevel;
        msg.what = new UtilsHelper().msgSetInitialValues();
        mParentActivity.mHandler.sendMessage(msg);
    }

    /**
     * When a lighting engine exists and either stored direction equals 1000, both directions are
     * replaced by the ones the lighting engine reports; otherwise the stored values are kept.
     * GetLightDirection's return code is only logged.
     */
    public static void setLightDirection() {
        if (mSIOFEngine.mPLightingEngine != null && (mSIOFEngine.mFocusShotSIOF.dofParam.lightDirectionH == 1000 || mSIOFEngine.mFocusShotSIOF.dofParam.lightDirectionV == 1000)) {
            ArcLightDirection lightdir = new ArcLightDirection();
            int ret = mSIOFEngine.mPLightingEngine.GetLightDirection(lightdir);
            Log.i(TAG, "GetLightDirection: if 1000 , 1000 doPLightingRelightingProcess" + ret + " ::i32LightDirectionV="
                    + lightdir.i32LightDirectionV + " ::i32LightDirectionH=" + lightdir.i32LightDirectionH);
            mSIOFEngine.mFocusShotSIOF.dofParam.lightDirectionH = lightdir.i32LightDirectionH;
            mSIOFEngine.mFocusShotSIOF.dofParam.lightDirectionV = lightdir.i32LightDirectionV;
        }
    }

    /**
     * Copies EXIF from the original into the hidden temp file, copies SEF data in, and removes the
     * re-edit data and hash key entries. The result is written to the engine's original path. The
     * hash key is then rebuilt with the new file size, written back into the SEF file if it
     * already holds one, and recorded in the nondestructive table with both the old and the new
     * key.
     */
    private static void updateFileSizeNondestructiveTable(SEFViewerActivity mParentActivity, long date_taken, String hiddentempFilePath, File hiddentempFile, ReWriteEXIF rewex) throws IOException {
        rewex.copyEXIFHidden(hiddentempFilePath, mSEFdataSingle.originalPath);
        int hidden_returnCode = SemExtendedFormat.copyAllData(mParentActivity.mSefFile, hiddentempFile);
        Log.i(TAG, "runDualBokehEngineForSaveAction() hidden sef returnCode:" + hidden_returnCode);

        SemExtendedFormat.deleteData(hiddentempFile, "PhotoEditor_Re_Edit_Data");
        SemExtendedFormat.deleteData(hiddentempFile, "Original_Path_Hash_Key");

        MakeResultFile.makeResultFile(hidden_returnCode, mSIOFEngine.orignialPathFileName, hiddentempFilePath, date_taken, mParentActivity);
        // The size is read after makeResultFile has written this same path, so the rebuilt hash
        // key reflects the freshly written original.
        long originalFileSize = new File(mSEFdataSingle.originalPath).length();
        String hashKeyTemp = new String(mSEFdataSingle.originalPathHashKey, StandardCharsets.UTF_8);
        String newHashKeyTemp = HiddenFolder.updateHashKeyFileSize(hashKeyTemp, originalFileSize);
        Log.i(TAG, "updateFileSizeNondestructiveTable hashKey: " + hashKeyTemp + " update :" + newHashKeyTemp);

        // The key is replaced only when the SEF file already carries one and the update produced a
        // value; the table update below runs either way.
        if (SemExtendedFormat.hasData(mParentActivity.mSefFile, "Original_Path_Hash_Key") && newHashKeyTemp != null) {
            SemExtendedFormat.addData(mParentActivity.mSefFile, "Original_Path_Hash_Key", newHashKeyTemp.getBytes(StandardCharsets.UTF_8),
                    2977, 1);
        }
        HiddenFolder.updateFileSizeNondestructiveTable(mParentActivity.getApplicationContext(), hashKeyTemp, newHashKeyTemp, originalFileSize);
    }

}
