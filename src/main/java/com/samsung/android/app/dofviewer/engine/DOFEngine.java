/*
 * Renders a photo with blur driven by a depth map and optional relighting, either as a preview
 * stretched over processBitmap or as a full-size JPEG written to tempFileName. process()
 * dispatches on engineProvider: 1 hands the job to the native Engine through sribHandle, and 2
 * drives two ArcEngine objects (mRefocus at full size, mRefocus_Prev at preview size). For some
 * effect modes, provider 2 also runs an ArcEnginePLighting pass before or after the blur. Each run
 * releases and reinitialises the chosen ArcEngine, then fills ArcParam and ArcParamPLighting from
 * mFocusShotDOF before processing. Images move between stages as native handles held in ArcBuff
 * descriptors, which setPreviewBuff, setDepthmapBuff and the PLighting init methods fill.
 */
package com.samsung.android.app.dofviewer.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

import androidx.annotation.Nullable;

import com.samsung.android.app.dofviewer.R;
import com.samsung.android.app.dofviewer.data.FocusShotCoreInfo;
import com.samsung.android.app.dofviewer.data.FocusShotMetaInfo;
import com.samsung.android.app.dofviewer.util.MapBlurValue;
import com.samsung.android.app.livefocusviewercommonlib.interfaces.IConstants;
import com.samsung.android.app.livefocusviewercommonlib.model.ClipInfo;
import com.samsung.android.app.livefocusviewercommonlib.utils.ApplyTransform;
import com.samsung.android.app.livefocusviewercommonlib.utils.CommonUtil;
import com.samsung.android.app.livefocusviewercommonlib.utils.DataUtils;
import com.samsung.android.app.livefocusviewercommonlib.utils.DebugUtils;
import com.samsung.android.app.livefocusviewercommonlib.utils.EncodeHDR;
import com.samsung.android.app.livefocusviewercommonlib.utils.Utils;
import com.samsung.app.focusshot.ArcBuff;
import com.samsung.app.focusshot.ArcEngine;
import com.samsung.app.focusshot.ArcParam;
import com.samsung.app.focusshot.BufferHandler;
import com.samsung.app.focusshot.Engine;
import com.samsung.app.focusshot.EurekaEngine;
import com.samsung.app.focusshot.EurekaS22LSIEngine;
import com.samsung.app.focusshot.EurekaS24LSIEngine;
import com.samsung.app.focusshot.FocusShot;
import com.samsung.app.focusshot.portraitlightingeditor.ArcBuffPLighting;
import com.samsung.app.focusshot.portraitlightingeditor.ArcEnginePLighting;
import com.samsung.app.focusshot.portraitlightingeditor.ArcParamFace;
import com.samsung.app.focusshot.portraitlightingeditor.ArcParamFocus;
import com.samsung.app.focusshot.portraitlightingeditor.ArcParamPLighting;
import com.samsung.app.focusshot.portraitlightingeditor.ArcParamPet;
import com.samsung.app.glassseg.ArcGlassMaskBuffer;
import com.samsung.app.glassseg.ArcGlassMaskInfo;
import com.samsung.app.glassseg.ArcGlassParam;
import com.samsung.app.glassseg.GlassSegEngine;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * All state is held in instance fields that every call mutates, so one run's settings (PL_mode,
 * run parameters, descriptor handles, init flags) carry into the next run unless a later step
 * overwrites them.
 */
public class DOFEngine extends DOFEngineHelper{

    private static final String TAG = "DOFV_DOFEngine";
    public static final String ASSET_FOLDER_NAME = "art_bokeh/";
    /**
     * Parsed metadata read throughout this class. info_parsed2 gives the image flip, output size,
     * depth-map size and stored focus position. The ver_minor of info_parsed1 picks which face and
     * pet helpers run. core_info gives the lighting direction and the pet check. Most readers
     * assume these are set before use.
     */
    public FocusShotMetaInfo.SecondHeader info_parsed2;
    public FocusShotMetaInfo.FirstHeader info_parsed1;
    public FocusShotCoreInfo.Header core_info;
    /**
     * Shared parameter object. fgInfo's focus point, dofParam's blur value, blur version, colour
     * space and orientation, and runDOFParam's EffectMode and is_Preview flag drive every run.
     */
    public FocusShot mFocusShotDOF;
    /**
     * Preview target. Every preview path draws its finished frame stretched over the whole of this
     * bitmap, and processSRIB hands it to the native Engine, so it must be set before a preview
     * run.
     */
    public Bitmap processBitmap;
    public String orignialPathFileName;
    public String tempFileNameHidden;
    /**
     * Native context for engineProvider 1. It is passed to Engine.Process and released by
     * Engine.FocusShotDeInit.
     */
    public long sribHandle = 0;
    /**
     * BufferHandler context used for every native allocation and conversion. A value of 0 makes
     * getArtMaskBuf return false, and deinitEngine puts it back to 0 after Deinit.
     */
    public long bufferHandle = 0;
    /**
     * Native handles to full-size data. teleNV21Buf is the NV21 input used by the beauty pass and
     * setPLightingBuff, and depthDataBuf backs both depth-map descriptors. A nonzero
     * relightExtraDataBuf makes PLighting setup call PLightingSetMaskEx. artMaskBuf is released
     * here before a new mask is allocated.
     */
    public long teleNV21Buf = 0;
    public long depthDataBuf = 0;
    public long extraDataBuf = 0;
    public long relightExtraDataBuf = 0;
    public long artMaskBuf = 0;
    private String tempFileName;
    public long mTime,mTimeP;
    /**
     * Selects the pipeline in process and deinitEngine: 1 uses the native Engine, and 2 uses the
     * ArcEngine objects. Any other value makes process return 1 and makes deinitEngine only log.
     */
    public int engineProvider = 0;
    /**
     * Passed to EngineFactory checks. These decide whether spot bloom, noise and foreground blur,
     * and the glass mask are applied, and whether the refocus engines are cast to a Eureka engine
     * class for setSpotBokehType.
     */
    public int engineSolution = 0;
    /**
     * Only the value 2 makes setPreviewBuff build the preview from the beauty-processed
     * teleNV21Buf. Any other value decodes the byte array it is given.
     */
    public int beautyApply = 0;
    private static final int BEAUTY_NULL = 0;
    public byte[] outputDepthmap = null;
    private byte[] artmaskdata = null;
    /**
     * inputWidth and inputHeight describe teleNV21Buf and are the numerators of the preview
     * ratios. outputWidth and outputHeight size the save-path output descriptors. When the two
     * pairs differ, processARC_savePLResize reinitialises PLighting at output size.
     */
    public int inputWidth = 0;
    public int inputHeight = 0;
    public int outputWidth = 0;
    public int outputHeight = 0;

    public int retouchLevel = 2;
    public int skinColorLevel = 2;
    public int beautyMode = 0;
    /**
     * objectOrientation goes to the beauty pass, the face and pet helpers and setImageDegree.
     * deviceOrientation is overwritten by setWaterMark with dofParam.image_orientation and also
     * selects the watermark rotation.
     */
    public int objectOrientation = 0;
    public int deviceOrientation = 0;

    /**
     * Full-size to preview scale factors, 1.0 until setPreviewBuff runs. setRunParam_preview
     * divides the full-size focus point by them: an input 4000 wide and a preview 1000 wide give
     * 4.0, so a tap at x 2000 becomes 500.
     */
    private float previewRatioW = 1.0f;
    private float previewRatioH = 1.0f;

    /**
     * Passed with the bokeh type to setInitModes each time an ArcEngine is reinitialised.
     */
    public int cameraMode = 1;
    /**
     * Applied by setInit_Mode_BokehType after every init, independent of the bokehType argument
     * that call receives.
     */
    public int setBokehType = 1;
    public static final int SPOT_BOKEH_TYPE = 1;
    public static final int BIGBOKEH_SHINE_THRES = 3 ;
    public static final int BIGBOKEH_SHINE_LEVEL = 80 ;
    public static final int HIGHLOWKEY_SHINE_THRES = 1;
    public static final int HIGHLOWKEY_SHINE_LEVEL = 1;
    public static final int FRONT_BLUR_MAX = 10;

    public int shineThres = HIGHLOWKEY_SHINE_THRES;
    public int shineLevel = HIGHLOWKEY_SHINE_LEVEL;
    /**
     * The default of -1 marks each of these settings as not chosen. setNoiseAndForgroundBlur acts
     * on a setting only when its value is zero or more.
     */
    public int applyFrontBlur = -1;
    public float addNoise_Intensity = -1;
    public int addNoise_Mode = -1;
    public int addNoise_SetMode = -1;

    public boolean isDOFChange = false;

    public int dofRangeValue = 0;
    public boolean setColorSpotable = false;
    /**
     * When true, reInitPLightimgEngine sizes the PLighting buffers at output size, and
     * setPLightingBuff leaves mPLightingBuff.nativeBuff unchanged, so the blurred frame chosen by
     * processARC_savePLResize survives the reinit. processARC_savePLResize clears it at the start
     * of each save.
     */
    public boolean isPLresize = false;
    /**
     * Makes reInitPLightimgEngine a no-op once PLighting is set up. uninitPLightingEngine_DOFV
     * clears it, which forces the next process call to rebuild the PLighting state.
     */
    public boolean isInitPLighting_DOFEngine = false;
    /**
     * PLighting process result (257). The preview processors answer it by uninitialising, setting
     * useSWFD and reinitialising, and process_preview then runs the effect once more.
     */
    public static final int RELIGHTING_FACE_ERROR = 0x101;
    public int modeEffect = 0;
    /**
     * The value 1 makes the save paths hand the output buffer and tempFileName to
     * DOFEngineUtil.addWaterMark instead of converting it and calling saveBitmap. The value 0
     * makes setWaterMark return after updating deviceOrientation.
     */
    public int modeWaterMark = 0;
    public Bitmap mWaterMark = null;

    /**
     * Last bokeh type each engine was reinitialised with. getBokehType supplies 1 for EffectMode
     * 10 and 0 otherwise, and the high/low-key passes always set 0.
     */
    public  int bokehType_save = 0;
    public int bokehType_preview = 0;

    /**
     * mRefocus works on full-size buffers for saves and for the art-bokeh preview, and
     * mRefocus_Prev works on the preview buffers. The changeBokehType_* methods release and
     * reinitialise them on every run.
     */
    ArcEngine mRefocus;
    ArcEngine mRefocus_Prev;

    /**
     * Art-bokeh rotation from DataUtils.getArtDegree(image_orientation). It is recomputed at the
     * start of each provider-2 process path and applied through setArtBokehDegree in the
     * setRunParam methods.
     */
    private int templateDegree;
    /**
     * Handed to the face helpers. It becomes true after a RELIGHTING_FACE_ERROR and is never reset
     * in this class, so every later PLighting init uses it.
     */
    private boolean useSWFD = false;

    int sceneType = 0;
    /**
     * Run parameters for mRefocus (full-size focus point, blur strength, output size) and for
     * mRefocus_Prev (focus point scaled by the preview ratios). setRunParam_save and
     * setRunParam_preview rebuild them before each process call.
     */
    ArcParam mRunParam = new ArcParam();
    ArcParam mRunParam_Prev = new ArcParam();
    /**
     * One PLighting settings object shared by preview and save. setArcParam and setCommonRunParam
     * fill its strength, colour and curve fields, and the preview processors fill its light
     * direction from core_info.
     */
    public ArcParamPLighting  mPLightRunParam = new ArcParamPLighting();
    public ArcParamFace mPLightingFaceParam = new ArcParamFace();
    public ArcParamPet mPLightingPetParam = new ArcParamPet();
    ArcParamFocus mPLightingFocusParam = new ArcParamFocus();

    public ArcEnginePLighting mPLightingEngine;

    public boolean engineEnabled = false;

    /**
     * These descriptors point at native memory by handle and carry no pixels of their own. The
     * _Prev inputs are filled by setBuffParams, mDepthmapBuff by setDepthmapBuff, and artMask by
     * getArtMaskBuf. The output descriptors are filled by the engines, or by fallbacks that copy
     * an input handle into them.
     */
    ArcBuff artMask = new ArcBuff();
    ArcBuff mDepthmapBuff = new ArcBuff();
    ArcBuff mExtraInfo = new ArcBuff();
    ArcBuff mInputBuff = new ArcBuff();
    ArcBuff mInputBuff_Prev = new ArcBuff();
    /**
     * PLighting mode that setPLmode computes from EffectMode just before each provider-2 run;
     * every PLighting process call reads it.
     */
    private int PL_mode;
    com.samsung.app.glassseg.ArcBuff mInputBuff_Glass = new com.samsung.app.glassseg.ArcBuff();
    ArcBuff mOutBuff = new ArcBuff();
    ArcBuff mOutBuff_Prev = new ArcBuff();

    /**
     * PLighting counterparts of the ArcBuff descriptors. mPLightingBuff and mPLightingOutputBuff
     * are sized by setPLightingBuff, the _Prev input by setBuffParams, and mPLightingDepthmap by
     * setDepthmapBuff.
     */
    ArcBuffPLighting mPLightingDepthmap = new ArcBuffPLighting();
    ArcBuffPLighting mPLightingExtraInfo = new ArcBuffPLighting();
    ArcBuffPLighting mPLightingMaskExtraInfo = new ArcBuffPLighting();
    ArcBuffPLighting mPLightingBuff = new ArcBuffPLighting();
    ArcBuffPLighting mPLightingBuff_Prev = new ArcBuffPLighting();
    ArcBuffPLighting mPLightingOutputBuff = new ArcBuffPLighting();
    ArcBuffPLighting mPLightingOutputBuff_Prev = new ArcBuffPLighting();

    /**
     * Glass segmentation state. initPlighteningEngine passes glassMaskBuffer's handle and size to
     * PLighting through mGlassMaskPL when that size is positive.
     */
    ArcGlassParam mGlassParam = new ArcGlassParam();
    ArcGlassMaskInfo glassMaskInfo = new ArcGlassMaskInfo();
    ArcGlassMaskBuffer glassMaskBuffer = new ArcGlassMaskBuffer();

    GlassSegEngine mGlassSegEngine;
    public ArcBuff mGlassMask = new ArcBuff();
    private ArcBuffPLighting mGlassMaskPL = new ArcBuffPLighting();

    /**
     * Runs the native beauty pass on teleNV21Buf, converts that same buffer to a half-size ARGB
     * bitmap and scales it to the preview size. A 4000 x 3000 input gives a 2000 x 1500
     * intermediate, which is scaled to previewWidth x previewHeight and then recycled. A missing
     * native library is only printed, so the result then reflects whatever the buffer or bitmap
     * already held.
     */
    private Bitmap getBeautyEffectBitmap(int previewWidth, int previewHeight){

        Log.i(TAG, "B_Start : retouch"+retouchLevel+" & Color"+skinColorLevel+" & beautyMode"+beautyMode+" & ObjectOri" +objectOrientation+ " & ImageF" +info_parsed2.mImageFlip);
        try {
            BufferHandler.ApplyBeautyEffect(bufferHandle
              , teleNV21Buf
              , inputWidth
              , inputHeight
              , beautyMode
              , retouchLevel
              , skinColorLevel
              , objectOrientation
              , info_parsed2.mImageFlip);
        }catch(UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
        Log.i(TAG, "B_End");

        // Half the input size matches what ConvertNV21AndWriteToHalfBitmap writes. The colour
        // space comes from dofParam, as it does for every bitmap this class creates.
        Bitmap teleBeautyBmp = Bitmap.createBitmap(inputWidth/2
                , inputHeight/2
                , Bitmap.Config.ARGB_8888, false
                , mDOFEngine.mFocusShotDOF.dofParam.colorSpace);
        try {
            BufferHandler.ConvertNV21AndWriteToHalfBitmap(bufferHandle
                    , teleNV21Buf
                    , inputWidth
                    , inputHeight
                    , teleBeautyBmp);
        }catch(UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
        Log.d(TAG,"teleBeautyBmp:"+teleBeautyBmp);

        Bitmap prevBmp = Bitmap.createScaledBitmap(teleBeautyBmp, previewWidth, previewHeight, true);
        Log.d(TAG,"prevBmp:"+prevBmp);

        if (teleBeautyBmp != null) {
            teleBeautyBmp.recycle();
        }

        return prevBmp;
    }

    /**
     * Points runDOFParam's sFGInfo and sDOFParam at the very fgInfo and dofParam objects, so later
     * changes to the focus point or blur settings are seen through runDOFParam without copying.
     * Then this instance is passed to createDofEngine.
     */
    public DOFEngine() {
        mFocusShotDOF = new FocusShot();

        mFocusShotDOF.runDOFParam.sFGInfo = mFocusShotDOF.fgInfo;
        mFocusShotDOF.runDOFParam.sDOFParam = mFocusShotDOF.dofParam;

        createDofEngine(this);
    }

    public boolean isEngineEnabled() {
        return engineEnabled;
    }

    public void setOrignialPathFileName(String orignialPathFileName) {
        this.orignialPathFileName = orignialPathFileName;
    }

    /**
     * Writes teleBmp, after any clip transform from getResultBitmap, to tempFileName as a
     * quality-100 JPEG. If the source file in runDOFParam.filePath has a gain map and the HDR
     * feature is on, that JPEG is then run through EncodeHDR.encodeHDR against the source. Returns
     * true for any non-null bitmap, even when the write failed and was only logged, and false only
     * for null.
     */
    private boolean saveBitmap(Bitmap teleBmp) {
        Canvas canvas = new Canvas(teleBmp);
        Paint paint = new Paint();
        boolean isHDRReady = false;

        if (teleBmp != null) {
            canvas.drawBitmap(teleBmp, null, new Rect(0, 0, teleBmp.getWidth(), teleBmp.getHeight()), paint);

            EncodeHDR EncodeHDR = new EncodeHDR();
            if (EncodeHDR.hasGainMap(mFocusShotDOF.runDOFParam.filePath) && EncodeHDR.isHDRFeature()) {
                isHDRReady = true;
            }

            // getResultBitmap must run before the main write, because it also writes the
            // untransformed image to tempFileNameHidden when clip info exists.
            Bitmap resultBitmap = getResultBitmap(teleBmp, canvas, isHDRReady, EncodeHDR);

            if (isHDRReady) {
                File file = new File(tempFileName);
                Log.i(TAG, "resultBitmap tempFileName : " + tempFileName);
                try (FileOutputStream fos = new FileOutputStream(file)) {
                    if (resultBitmap != null) {
                        Log.i(TAG, "resultBitmap for save Done!!!");
                        resultBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    }
                } catch (IOException e) {
                    Log.e(TAG, "writeImage : failed to write - " + e.getMessage());
                }

                if (resultBitmap != null) {
                    Log.i(TAG, "HDR call EncodeHDR");
                    EncodeHDR.encodeHDR(resultBitmap, new File(mFocusShotDOF.runDOFParam.filePath), tempFileName);
                }
            } else {
                File file = new File(tempFileName);
                Log.i(TAG, "resultBitmap tempFileName : " + tempFileName);
                try (FileOutputStream fos = new FileOutputStream(file)) {
                    if (resultBitmap != null) {
                        Log.i(TAG, "resultBitmap for save Done!!!");
                        resultBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    }
                } catch (IOException e) {
                    Log.e(TAG, "writeImage : failed to write - " + e.getMessage());
                }
            }
            return true;
        }
        return false;
    }

    @Nullable
    private Bitmap getResultBitmap(Bitmap teleBmp, Canvas canvas, boolean isHDRReady, EncodeHDR EncodeHDR) {
        if (mFocusShotDOF.dofParam.mClipInfo != null) {
            if (isHDRReady) {
                File hiddenfile = new File(tempFileNameHidden);
                Log.i(TAG, "resultBitmap tempFileNameHidden : " + tempFileNameHidden);
                try (FileOutputStream fos = new FileOutputStream(hiddenfile)) {
                    if (teleBmp != null) {
                        Log.i(TAG, "resultBitmap for save Done in hiddenfile without transform!!!");
                        teleBmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    }
                } catch (IOException e) {
                    Log.e(TAG, "writeImage : failed to write - " + e.getMessage());
                }

                if (teleBmp != null) {
                    EncodeHDR.encodeHDR(teleBmp, new File(mFocusShotDOF.runDOFParam.filePath), tempFileNameHidden);
                }
            } else {
                File hiddenfile = new File(tempFileNameHidden);
                Log.i(TAG, "resultBitmap tempFileNameHidden : " + tempFileNameHidden);
                try (FileOutputStream fos = new FileOutputStream(hiddenfile)) {
                    if (teleBmp != null) {
                        Log.i(TAG, "resultBitmap for save Done in hiddenfile without transform!!!");
                        teleBmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    }
                } catch (IOException e) {
                    Log.e(TAG, "writeImage : failed to write - " + e.getMessage());
                }
            }
        }

        // The hidden copy is written before this transform, so it keeps the whole untransformed
        // frame while tempFileName gets the transformed one.
        ClipInfo clipInfo = mFocusShotDOF.dofParam.mClipInfo;
        Bitmap resultBitmap = teleBmp;
        if (clipInfo != null && teleBmp != null) {
            resultBitmap = ApplyTransform.applyTransformForSave(clipInfo, teleBmp, info_parsed2.mObjectOrientation, mFocusShotDOF.dofParam.inputRotation, mFocusShotDOF.dofParam.hiddenImageRotation);
        }

        canvas.save();
        canvas.restore();
        return resultBitmap;
    }

    /**
     * Points both preview input descriptors at the same native handle. The size of 4 bytes per
     * pixel matches the ARGB_8888 pixels copied in setPreviewBuff, so 1000 x 750 gives 3,000,000
     * bytes. A handle of 0 from a failed allocation is stored as it is.
     */
    private void setBuffParams(int previewWidth, int previewHeight, long handler){
        mInputBuff_Prev.format = 3;
        mInputBuff_Prev.width = previewWidth;
        mInputBuff_Prev.height = previewHeight;
        mInputBuff_Prev.nativeBuff = handler;
        mInputBuff_Prev.nativeBuffSize = (previewWidth * previewHeight * 4);

        mPLightingBuff_Prev.format = 3;
        mPLightingBuff_Prev.width = previewWidth;
        mPLightingBuff_Prev.height = previewHeight;
        mPLightingBuff_Prev.nativeBuff = handler;
        mPLightingBuff_Prev.nativeBuffSize = (previewWidth * previewHeight * 4);
    }

    /**
     * Builds the preview input. It computes the preview size from the metadata output size and the
     * input size and records the scale ratios. It gets a bitmap from the beauty path or by
     * decoding data, copies its pixels into a native buffer and points the preview descriptors at
     * that buffer. process_preview reads these descriptors and ratios, so this must run first.
     */
    public void setPreviewBuff(byte[] data){
        int previewWidth = CommonUtil.setpreviewSize(info_parsed2.mOutputWidth, inputWidth);
        int previewHeight = CommonUtil.setpreviewSize(info_parsed2.mOutputHeight, inputHeight);

        // Float division keeps fractional ratios: 4032 / 1512 gives 2.667 rather than 2.
        previewRatioW = (float) inputWidth / previewWidth;
        previewRatioH = (float) inputHeight / previewHeight;
        Log.i(TAG , "previewWidth & previewRatioW :: "+previewWidth +" : "+previewRatioW);
        Log.i(TAG , "previewHeight & previewRatioH :: "+previewHeight +" : "+previewRatioH);

        Bitmap prevBmp;

        if(beautyApply == 2) {
            prevBmp = getBeautyEffectBitmap(previewWidth, previewHeight);
        }else {
            // data must be non-null here. A decode failure leaves prevBmp null, which the later
            // steps turn into a zero-length pixel buffer.
            Bitmap processBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            prevBmp = (processBitmap != null) ? Bitmap.createScaledBitmap(processBitmap, previewWidth, previewHeight, true) : null;
            if (processBitmap != null) {
                processBitmap.recycle();
            }
        }

        DebugUtils debugUtils = new DebugUtils();

        // Debug dump of the scaled preview bitmap, written only when DebugUtils reports the dump
        // setting.
        if(debugUtils.deviceCheck("dump")) {
            String path = DataUtils.dumpPath(mFocusShotDOF.runDOFParam.filePath, "_previewBuf", true);
            Log.i(TAG, "dump previewBuf:" + path);
            try (FileOutputStream fos = new FileOutputStream(path)) {
                prevBmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // A null prevBmp yields a byte count of 0 because the NullPointerException is caught, so
        // an empty array reaches AllocateBuffer.
        int byteCount = 0;
        try{
            byteCount = prevBmp.getByteCount();
        } catch (NullPointerException e){
            byteCount = 0;
        }
        Log.d(TAG,"prevBmp:"+byteCount);

        ByteBuffer buffer = ByteBuffer.allocate(byteCount);
        try {
            prevBmp.copyPixelsToBuffer(buffer);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        byte[] array = buffer.array();

        long handler = 0;

        try{
            // The returned handle is the only thing kept from the pixel array. prevBmp is recycled
            // right after, and without the native library the handle stays 0.
            handler = BufferHandler.AllocateBuffer(bufferHandle, array);
        }catch(UnsatisfiedLinkError e) {
            handler = 0;
        }

        try {
            prevBmp.recycle();
        }catch (NullPointerException e){
           e.printStackTrace();
        }

        // Second dump: the full-size NV21 input, written as a JPEG by the native helper.
        if (debugUtils.deviceCheck("dump")) {
            String path = DataUtils.dumpPath(mFocusShotDOF.runDOFParam.filePath, "_NV21Buf", true);
            Log.i(TAG, "dump NV21Buf:" + path);
            try {
                BufferHandler.SaveToTempJpeg(bufferHandle
                        , teleNV21Buf
                        , inputWidth
                        , inputHeight
                        , path);
            }catch(UnsatisfiedLinkError e) {
                e.printStackTrace();
            }

        }
        setBuffParams(previewWidth,previewHeight,handler);
    }

    /**
     * Sends the current focus point from fgInfo, in full-size coordinates, with the face and pet
     * params and sceneType to PLighting. It returns 0 without doing anything when there is no
     * PLighting engine, so that case looks the same as success.
     */
    public int PLightingRefocus(){
        if(mPLightingEngine == null) return 0;

        mPLightingFocusParam.focusParam_x = mFocusShotDOF.fgInfo.si_x;
        mPLightingFocusParam.focusParam_y = mFocusShotDOF.fgInfo.si_y;
        return mPLightingEngine.SetFocusParam(mPLightingFocusParam, mPLightingFaceParam, mPLightingPetParam, sceneType);
    }

    /**
     * Same call as PLightingRefocus, but with the stored focus position from
     * info_parsed2.mFGPosition; initPlighteningEngine uses it. A missing header or array is caught
     * and reported as 1, which stops that init.
     */
    public int PLightingSetFocusParam(){
        if(mPLightingEngine == null) return 0;

        try {
            mPLightingFocusParam.focusParam_x = info_parsed2.mFGPosition[0];
            mPLightingFocusParam.focusParam_y = info_parsed2.mFGPosition[1];
            return mPLightingEngine.SetFocusParam(mPLightingFocusParam, mPLightingFaceParam, mPLightingPetParam, sceneType);
        } catch (NullPointerException e) {
            return 1;
        }
    }

    /**
     * Passes the mask extra-info descriptor to PLighting, and is called only when
     * relightExtraDataBuf is nonzero. Returns 0 when there is no engine and 1 on a
     * NullPointerException.
     */
    public int PLightingSetMaskEx(){
        if(mPLightingEngine == null) return 0;

        try {
            return mPLightingEngine.SetMaskBufferEX(mPLightingMaskExtraInfo);
        } catch (NullPointerException e) {
            return 1;
        }
    }

    /**
     * Builds the art-bokeh mask from a bitmap, turning each pixel's red channel into one byte, so
     * a 142 x 142 bitmap gives 20,164 bytes. The bytes go to a fresh native buffer, and artMask
     * always describes that buffer as 142 x 142 at one byte per pixel, whatever the bitmap size.
     * Returns false for a null bitmap or when bufferHandle is 0.
     */
    public boolean getArtMaskBuf(Bitmap bitmap){
        Log.i(TAG,"getArtMaskBuf::bufferHandle:"+bufferHandle+"::bitmap:"+bitmap);
        if(bitmap != null){
            artmaskdata = new byte[bitmap.getHeight()*bitmap.getWidth()];
            int desPos = 0;
            // The outer loop walks rows and the inner loop columns, so getPixel receives (column,
            // row) and desPos advances in row-major order.
            for (int x = 0; x < bitmap.getHeight(); x++) {
                for (int y = 0; y < bitmap.getWidth(); y++) {
                    artmaskdata[desPos] = (byte) Color.red(bitmap.getPixel(y, x));
                    desPos++;
                }
            }

            if(bufferHandle == 0) {
                return false;
            }

            // Releasing the old buffer first keeps one mask allocation per instance when a new
            // template is loaded.
            if(artMaskBuf != 0){
                try {
                    BufferHandler.ReleaseBuffer(bufferHandle, artMaskBuf);
                }catch(UnsatisfiedLinkError e) {
                    e.printStackTrace();
                }
            }

            try{
                artMaskBuf = BufferHandler.AllocateBuffer(bufferHandle, artmaskdata);
            }catch(UnsatisfiedLinkError e) {
                e.printStackTrace();
            }

            artMask.format = 2;
            artMask.width = 142;
            artMask.height = 142;
            artMask.nativeBuff = artMaskBuf;
            artMask.nativeBuffSize = 142 * 142;
        }else{
            return false;
        }
        return true;
    }

    /**
     * Loads the art-bokeh template for drawBokehIndex from the app assets through
     * DataUtils.getArtBokehFilename and turns it into the native mask. The decoded bitmap is
     * recycled once its mask bytes are built. A null context does nothing, and open or decode
     * errors are logged, leaving the previous mask in place.
     */
    public void getBitmap(Context context, int drawBokehIndex) {
        String assetFileName = DataUtils.getArtBokehFilename(drawBokehIndex);
        if (context != null) {
            try (InputStream assetStream = context.getAssets().open(assetFileName)) {
                Bitmap bitmap = BitmapFactory.decodeStream(assetStream);
                if (bitmap != null) {
                    getArtMaskBuf(bitmap);
                    bitmap.recycle();
                }
            } catch (Exception e) {
                Log.d(TAG, "fileName : Exception " + e.toString());
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps EffectMode to the bokeh type used at engine init: 10 gives 1, and every other mode
     * gives 0.
     */
    public int getBokehType() {
        if(mFocusShotDOF.runDOFParam.EffectMode == 10) {
            return 1;
        }else{
            return 0;
        }
    }

    /**
     * Releases mRefocus_Prev and reinitialises it with the new bokeh type on the preview input,
     * the shared depth map and the extra info. Release comes first because init is called on the
     * same object. Spot bloom is set again only when the engine solution supports colour spot or
     * common refocus is in use.
     */
    public void changeBokehType_preview(int bokehType){
        mRefocus_Prev.release();

        bokehType_preview = bokehType;
        setInit_Mode_BokehType(mRefocus_Prev, bokehType_preview, mInputBuff_Prev, mDepthmapBuff, mExtraInfo);
        if (EngineFactory.setColorSpot_Check(engineSolution) || EngineFactory.getUseCommonRefocus()) setSpotBloom(mRefocus_Prev);
        Log.i(TAG, "Change Bokeh Type " + bokehType_preview);
    }

    /**
     * Same as changeBokehType_preview, but reinitialises on a caller-supplied input, namely the
     * relit preview frame in plightening_previewProcessHighLowKey, and uses the high/low-key spot
     * bloom setter.
     */
    public void changeBokehType_previewHighKeyLowKey(int bokehType
            , ArcBuff BufferInput){
        mRefocus_Prev.release();

        bokehType_preview = bokehType;
        setInit_Mode_BokehType(mRefocus_Prev, bokehType_preview, BufferInput, mDepthmapBuff, mExtraInfo);
        if (EngineFactory.setColorSpot_Check(engineSolution) || EngineFactory.getUseCommonRefocus()) setSpotBloomHighLowKey(mRefocus_Prev);
        Log.i(TAG, "Change Bokeh Type " + bokehType_preview);
    }

    /**
     * Full-size counterpart of changeBokehType_preview that reinitialises mRefocus on mInputBuff.
     * It runs at the start of every provider-2 save and of every art-bokeh preview.
     */
    public void changeBokehType_save(int bokehType){
        Log.i(TAG, " check bokehtype during save "+bokehType_save+" "+bokehType);
        mRefocus.release();
        bokehType_save = bokehType;
        setInit_Mode_BokehType(mRefocus, bokehType_save, mInputBuff, mDepthmapBuff, mExtraInfo);
        if (EngineFactory.setColorSpot_Check(engineSolution) || EngineFactory.getUseCommonRefocus()) setSpotBloom(mRefocus);
        Log.i(TAG, "setBigCircle_save : runBokehType");
    }

    /**
     * Full-size high/low-key variant that reinitialises mRefocus on the relit NV21 frame built in
     * pLightBuff_savetoTempJpeg_HighLowKey.
     */
    public void changeBokehType_saveHighKeyLowKey(int bokehType
    , ArcBuff BufferInput){
        Log.i(TAG, " check bokehtype during save "+bokehType_save+" "+bokehType);
        mRefocus.release();
        bokehType_save = bokehType;
        setInit_Mode_BokehType(mRefocus, bokehType_save, BufferInput, mDepthmapBuff, mExtraInfo);
        if (EngineFactory.setColorSpot_Check(engineSolution) || EngineFactory.getUseCommonRefocus()) setSpotBloomHighLowKey(mRefocus);
        Log.i(TAG, "setBigCircle_save : runBokehType");
    }

    /**
     * Releases native state for the active provider. Provider 1 deinitialises the sribHandle
     * engine and drops outputDepthmap. Provider 2 releases both refocus engines, the BufferHandler
     * context, the glass engine and PLighting, but only when both refocus engines exist.
     * engineEnabled is left as it is, and the method returns false only when it is not set.
     */
    public boolean deinitEngine() {
        Log.i(TAG, "deinitEngine start");
        if(!engineEnabled) {
            return false;
        }

        if(engineProvider == 1) {
            try {
                Engine.FocusShotDeInit(sribHandle);
            } catch(UnsatisfiedLinkError e) {
                e.printStackTrace();
            }
            outputDepthmap = null;
        } else if(engineProvider == 2) {
            if(mRefocus != null && mRefocus_Prev != null){
                mRefocus.release();
                mRefocus_Prev.release();

                if(bufferHandle != 0) {
                    try {
                        BufferHandler.Deinit(bufferHandle);
                    } catch(UnsatisfiedLinkError e) {
                        e.printStackTrace();
                    }
                    bufferHandle = 0;
                }

                if (mGlassSegEngine != null) {
                    mGlassSegEngine.release();
                }

                uninitPLightingEngine_DOFV();
            }
        }
        Log.i(TAG, "deinitEngine end");
        return true;

    }

    /**
     * Entry point for one render. It clears the debug fields in runDOFParam and then dispatches on
     * engineProvider: 1 goes to processSRIB, and 2 goes to process_preview when is_Preview is 1 or
     * to the full-size save sequence otherwise. For provider 2 the save result is only logged. A
     * return of 1 means the engine is disabled, the preview failed or the provider is unknown.
     */
    public int process() {
        mTime = System.currentTimeMillis();
        Log.i(TAG, "TimeCheck DOFEngine Process E " + mFocusShotDOF.runDOFParam.is_Preview);

        mFocusShotDOF.runDOFParam.isDebugMode = false;
        mFocusShotDOF.runDOFParam.dumpPath = null;
        mFocusShotDOF.runDOFParam.input1_X = 0;
        mFocusShotDOF.runDOFParam.input2_X = 0;
        mFocusShotDOF.runDOFParam.debugTOF = 0;

        if(!engineEnabled) {
            return 1;
        }

        if(engineProvider == 1) {
            int processResult = processSRIB();
            Log.e(TAG, "TimeCheck DOFEngine Process X : " + (System.currentTimeMillis() - mTime) + "ms");
            return processResult;
        } else if(engineProvider == 2) {

            if (mFocusShotDOF.runDOFParam.is_Preview == 1) {
                if (process_preview() == 1) {
                    Log.e(TAG, "process_preview() failed ");
                    return 1;
                }
            } else {
                // Save order: reinitialise mRefocus, fill the PLighting params, refresh the
                // PLighting focus, set spot bloom and noise, then build mRunParam.
                // setRunParam_save runs after setArcParam, so its values and setCommonRunParam's
                // replace setArcParam's wherever both set a field.
                templateDegree = DataUtils.getArtDegree(mFocusShotDOF.dofParam.image_orientation);
                changeBokehType_save(getBokehType());
                setArcParam();
                PLightingRefocus();
                setSpotBloom(mRefocus);
                setNoiseAndForgroundBlur(mRefocus);
                setRunParam_save();

                PL_mode = setPLmode(mFocusShotDOF.runDOFParam.EffectMode);
                Log.i(TAG, "engine process save : " + mRunParam.refocus_x + " " + mRunParam.refocus_y + " " + mRunParam.blur_strength);

                // Bokeh mode per effect: 7 gives 1 with the art mask and degree, 1 gives 2, 2
                // gives 4, and every other mode gives 0, including 6, 20, 22 and 23.
                int setEffectMode = mFocusShotDOF.runDOFParam.EffectMode;
                if (setEffectMode == 6 && mPLightingEngine != null) {
                    Log.i(TAG, "BOKEH_MODE_DEFAULT & EFFECT_COLOR_POP");
                    mRefocus.setBokehMode(0);
                    Log.i(TAG, "Address Buff before " + mOutBuff.nativeBuff);
                } else if (setEffectMode == 20) {
                    Log.i(TAG, "EFFECT_COLOR_PICKER");
                    mRefocus.setBokehMode(0);
                } else if (setEffectMode == 22 || setEffectMode == 23) {
                    Log.i(TAG, "EFFECT_HIGH_LOW_KEY: " + mFocusShotDOF.runDOFParam.EffectMode);
                    mRefocus.setBokehMode(0);
                } else if (setEffectMode == 7) {
                    Log.i(TAG, "BOKEH_MODE_ART");
                    mRefocus.setBokehMode(1);
                    mRefocus.setArtBokehMask(artMask,0);
                    mRefocus.setArtBokehDegree(templateDegree);
                } else if (setEffectMode == 1) {
                    Log.i(TAG, "BOKEH_MODE_SPIN");
                    mRefocus.setBokehMode(2);
                } else if (setEffectMode == 2) {
                    Log.i(TAG, "BOKEH_MODE_ZOOM");
                    mRefocus.setBokehMode(4);
                } else {
                    Log.i(TAG, "BOKEH_MODE_DEFAULT");
                    mRefocus.setBokehMode(0);
                }

                // Blur value mapped by blur version and effect mode with kind 1. The same number
                // sets the engine intensity and is passed on as the high/low-key intensity.
                int si_blurval = MapBlurValue.mapBlurVersion(mFocusShotDOF.dofParam.si_blurval, mFocusShotDOF.dofParam.si_blurver, mFocusShotDOF.runDOFParam.EffectMode, 1);
                mRefocus.setEffectIntensity(si_blurval);

                // Without a PLighting engine the mode is forced to 0, so every effect falls back
                // to the plain blur-and-save branch. For example, EffectMode 6 with no engine runs
                // only mRefocus.process and saves its output.
                int processRes = processARC_save(mPLightingEngine == null ? 0 : mFocusShotDOF.runDOFParam.EffectMode,si_blurval);
                Log.i(TAG, "save process end res : " + processRes);
            }

            Log.i(TAG, "TimeCheck DOFEngine Process X Arc ::mTime:"+(System.currentTimeMillis() - mTime)+"ms");
            return 0;
        }

        return 1;
    }

    /**
     * Runs the provider-1 native engine on processBitmap and outputDepthmap with runDOFParam. For
     * a save, filePath is first replaced with tempFileName, so the native call receives the
     * temporary path. A nonzero native result returns 1, while a missing native library is only
     * printed and returns 0.
     */
    public int processSRIB() {
        FocusShot.RunDOFParam runDOFParam = mFocusShotDOF.runDOFParam;
        if (runDOFParam.is_Preview == 1) {
            try {
                int res = Engine.Process(sribHandle, processBitmap, outputDepthmap, runDOFParam);
                if (res != 0) {
                    Log.e(TAG, "Process error:" + res);
                    return 1;
                }
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
            }
        } else {
            runDOFParam.filePath = tempFileName;
            try {
                int res = Engine.Process(sribHandle, processBitmap, outputDepthmap, runDOFParam);
                if (res != 0) {
                    Log.e(TAG, "Process error:" + res);
                    return 1;
                }
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * The art-bokeh preview runs on the full-size engine: mRefocus is reinitialised and run with
     * mRunParam, and processARC_artbokeh halves the result before drawing it. setRunParam_save
     * follows setBokehMode(1) and supplies the art mask and template degree.
     */
    private int process_preview_artBokeh(int intensity){
        Log.i(TAG, "BOKEH_MODE_ART ::EffectMode:" + mFocusShotDOF.runDOFParam.EffectMode);
        templateDegree = DataUtils.getArtDegree(mFocusShotDOF.dofParam.image_orientation);
        changeBokehType_save(getBokehType());

        mRefocus.setBokehMode(1);
        setRunParam_save();
        setSpotBloom(mRefocus);
        setNoiseAndForgroundBlur(mRefocus);
        mRefocus.setEffectIntensity(intensity);
        return processARC_artbokeh();
    }


    /**
     * Sets the bokeh mode and intensity on the preview engine and runs processARC_preview. The
     * effect mode is passed through only when a PLighting engine exists; otherwise 0 selects the
     * plain blur branch.
     */
    private int process_preview_default(String mode_log,int mode,int intensity){
        Log.i(TAG, mode_log+" ::EffectMode:" + mFocusShotDOF.runDOFParam.EffectMode);
        mRefocus_Prev.setBokehMode(mode);
        mRefocus_Prev.setEffectIntensity(intensity);
        return processARC_preview(mPLightingEngine == null ? 0 : mFocusShotDOF.runDOFParam.EffectMode, intensity);
    }

    /**
     * Chooses the bokeh mode and intensity for the preview. Mode 1 uses bokeh mode 2, mode 2 uses
     * 4, mode 7 takes the art path, and all other modes use 0. Intensity is the version-mapped
     * blur value, except for 20 with a PLighting engine, which gets the raw si_blurval. Apart from
     * that case, the engine and no-engine calls differ only in their log label.
     */
    public int process_preview_effectMode(){
        switch (mFocusShotDOF.runDOFParam.EffectMode) {
            case 1: {
                return process_preview_default("BOKEH_MODE_SPIN",2,intensityWithMapBlurVersion(true));

            }
            case 7: {
                return process_preview_artBokeh(intensityWithMapBlurVersion(true));

            }
            case 6: {
                if (mPLightingEngine == null) {
                    return process_preview_default("BOKEH_MODE_DEFAULT",0,intensityWithMapBlurVersion(true));
                }
                return process_preview_default("PLIGHTING_MODE_STUDIO_COLOR_POP",0,intensityWithMapBlurVersion(true));
            }
            case 11: {
                if (mPLightingEngine == null) {
                    return process_preview_default("BOKEH_MODE_DEFAULT",0,intensityWithMapBlurVersion(true));
                }
                return process_preview_default("PLIGHTING_MODE_STUDIO_COLOR_POP",0,intensityWithMapBlurVersion(true));
            }
            case 2: {
                return process_preview_default("BOKEH_MODE_ZOOM",4,intensityWithMapBlurVersion(true));
            }
            case 20: {
                if (mPLightingEngine == null) {
                    return process_preview_default("BOKEH_MODE_DEFAULT",0,intensityWithMapBlurVersion(true));
                }
                return process_preview_default("PLIGHTING_MODE_COLOR_PICKER",0,intensityWithMapBlurVersion(false));
            }
            case 22:
            case 23:
            {
                if (mPLightingEngine == null) {
                    return process_preview_default("BOKEH_MODE_DEFAULT",0,intensityWithMapBlurVersion(true));
                }
                return process_preview_default( "PLIGHTING_MODE_HIGH_LOW_KEY",0,intensityWithMapBlurVersion(true));
            }
            default: {
                return process_preview_default("BOKEH_MODE_DEFAULT",0,intensityWithMapBlurVersion(true));
            }
        }
    }

    /**
     * Returns si_blurval mapped through MapBlurValue.mapBlurVersion with the blur version, effect
     * mode and kind 1 when forBlur is true, and the raw si_blurval otherwise.
     */
    public int intensityWithMapBlurVersion(boolean forBlur){
        return (forBlur) ? MapBlurValue.mapBlurVersion(mFocusShotDOF.dofParam.si_blurval,mFocusShotDOF.dofParam.si_blurver, mFocusShotDOF.runDOFParam.EffectMode, 1)
                : mFocusShotDOF.dofParam.si_blurval;
    }
    /**
     * Preview sequence that mirrors the save one on mRefocus_Prev and mRunParam_Prev. A
     * RELIGHTING_FACE_ERROR result triggers exactly one rerun of the effect, after the PLighting
     * state has been rebuilt with useSWFD on. Any other nonzero result, or a second failure,
     * returns 1.
     */
    public int process_preview() {
        templateDegree = DataUtils.getArtDegree(mFocusShotDOF.dofParam.image_orientation);
        changeBokehType_preview(getBokehType());
        setArcParam();
        PLightingRefocus();
        setSpotBloom(mRefocus_Prev);
        setNoiseAndForgroundBlur(mRefocus_Prev);
        setRunParam_preview();

        PL_mode = setPLmode(mFocusShotDOF.runDOFParam.EffectMode);
        Log.i(TAG, "engine process preview : " + mRunParam_Prev.refocus_x + " " + mRunParam_Prev.refocus_y + " " + mRunParam_Prev.blur_strength);

        mTimeP = System.currentTimeMillis();

        int processRes = process_preview_effectMode();
        if(processRes == RELIGHTING_FACE_ERROR){
            Log.e(TAG,"Reprocess preview processResult : "+processRes);
            processRes = process_preview_effectMode();
        }
        if(processRes != 0) {
            Log.e(TAG, "process Preview fail"+processRes);
            return 1 ;
        }
        Log.i(TAG, "process Preview End ::Time:"+(System.currentTimeMillis() - mTimeP)+"ms");
        return 0;
    }

    /**
     * Maps EffectMode to the PLighting mode. 11 becomes 48, 3 and 5 become 0, and 6 becomes 53
     * when dofParam.isLighting is set or 37 otherwise. 20 becomes 50, 23 becomes 54 and 22 becomes
     * 55, while any other value is returned unchanged, so 7 stays 7.
     */
    public int setPLmode(int EffectMode) {
        Log.i(TAG, "setPLmode : " + EffectMode);

        if(EffectMode == 11)
        {
            EffectMode = 48;
        } else if (EffectMode == 3 || EffectMode == 5)
        {
            EffectMode = 0;
        } else if (EffectMode == 6)
        {
            if(mFocusShotDOF.dofParam.isLighting){
                EffectMode = 53;
            } else{
                EffectMode = 37;
            }
        } else if (EffectMode == 20)
        {
            EffectMode = 50;
        } else if (EffectMode == 23)
        {
            EffectMode = 54;
        } else if (EffectMode == 22)
        {
            EffectMode = 55;
        }

        Log.i(TAG, "PL_mode : " + EffectMode);
        return EffectMode;
    }

    /**
     * Runs mRefocus at full size and, on success, converts its NV21 output to a half-size bitmap
     * stretched over processBitmap. A 4000 x 3000 output gives a 2000 x 1500 bitmap that is then
     * scaled to processBitmap's bounds. On failure processBitmap is left unchanged and the engine
     * result is returned.
     */
    public int processARC_artbokeh(){
        int res = mRefocus.process(mRunParam, mOutBuff);
        if (mOutBuff != null && res == 0) {
            Bitmap prevBmp = Bitmap.createBitmap(mOutBuff.width/2, mOutBuff.height/2, Bitmap.Config.ARGB_8888, false
                    ,mDOFEngine.mFocusShotDOF.dofParam.colorSpace);
            Log.i(TAG, "process done " + res);
            // A missing native library is ignored without a log, and the freshly created bitmap is
            // drawn as it is.
            try {
                BufferHandler.ConvertNV21AndWriteToHalfBitmap(bufferHandle
                        , mOutBuff.nativeBuff
                        , mOutBuff.width
                        , mOutBuff.height
                        , prevBmp);
            } catch (UnsatisfiedLinkError e) {

            }

            Canvas mCanvas = new Canvas(processBitmap);
            try {
                mCanvas.drawBitmap(prevBmp, null, new Rect(0, 0, processBitmap.getWidth(), processBitmap.getHeight()), null);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            if (prevBmp != null) {
                prevBmp.recycle();
            }
        } else {
            Log.e(TAG, "mOutBuff null or res " + res);
        }
        return res;
    }


    /**
     * Renders one preview frame at the preview input size, then stretches it over processBitmap.
     * Modes 6 and 11 blur and then relight the result. Mode 20 relights the input with no blur,
     * while 22 and 23 relight and then blur the relit frame. Any other mode, including 0 when
     * there is no PLighting engine, only blurs, falling back to the input frame on error.
     */
    public int processARC_preview(int mode, int intensity) {
        Bitmap prevBmp = Bitmap.createBitmap(mInputBuff_Prev.width, mInputBuff_Prev.height, Bitmap.Config.ARGB_8888, false
                ,mDOFEngine.mFocusShotDOF.dofParam.colorSpace);
        long ts = System.currentTimeMillis();
        int res = 0;

        if(mode == 6) {
            Log.i(TAG, "EFFECT_COLOR_POP:" + PL_mode);
            res = mRefocus_Prev.process(mRunParam_Prev, mOutBuff_Prev);
            // The PLighting input handle follows the blur result, so a failed blur still produces
            // a relit image of the original frame.
            if (res != 0) {
                Log.e(TAG, "EFFECT_COLOR_POP : Blur error" + res);
                mPLightingBuff_Prev.nativeBuff = mInputBuff_Prev.nativeBuff;
            } else {
                mPLightingBuff_Prev.nativeBuff = mOutBuff_Prev.nativeBuff;
            }
            Log.i(TAG, "refocus process done " + res +"::TimeCheck:"+(System.currentTimeMillis() - ts)+"ms");
            res = plightening_previewProcess(prevBmp);

        } else if (mode == 11) {
            Log.i(TAG, "EFFECT_STUDIO_LIGHT:" + PL_mode);
            res = mRefocus_Prev.process(mRunParam_Prev, mOutBuff_Prev);
            if (res != 0) {
                Log.e(TAG, "EFFECT_STUDIO_LIGHT : Blur error" + res);
                mPLightingBuff_Prev.nativeBuff = mInputBuff_Prev.nativeBuff;
            } else {
                mPLightingBuff_Prev.nativeBuff = mOutBuff_Prev.nativeBuff;
            }
            Log.i(TAG, "refocus process done " + res +"::TimeCheck:"+(System.currentTimeMillis() - ts)+"ms");
            res = plightening_previewProcess(prevBmp);

        } else if(mode == 20) {
            Log.i(TAG, "EFFECT_COLOR_PICKER:" + PL_mode);
            mPLightingBuff_Prev.nativeBuff = mInputBuff_Prev.nativeBuff;
            res = plightening_previewProcess(prevBmp);
        } else if(mode == 22 || mode == 23) {
            Log.i(TAG, "EFFECT_HIGH_LOW_KEY:" + PL_mode);
            mPLightingBuff_Prev.nativeBuff = mInputBuff_Prev.nativeBuff;
            res = plightening_previewProcessHighLowKey(prevBmp, intensity);
        }
        else {
            Log.i(TAG, "No PL Effect:" + PL_mode);
            res = mRefocus_Prev.process(mRunParam_Prev, mOutBuff_Prev);
            Log.i(TAG, "process done " + res +"::TimeCheck:"+(System.currentTimeMillis() - ts)+"ms");

            if (res != 0) {
                Log.e(TAG, "mOutBuff_Prev null or res " + res);
                if (mOutBuff_Prev == null) {
                    Log.e(TAG, "mOutBuff_Prev null");
                    return res;
                }
                mOutBuff_Prev.nativeBuff = mInputBuff_Prev.nativeBuff;
                mOutBuff_Prev.width = mInputBuff_Prev.width;
                mOutBuff_Prev.height = mInputBuff_Prev.height;
            }

            // 65543 is reported as 0 after the fallback above has already put the input frame in
            // mOutBuff_Prev, so the preview shows the unblurred image while the caller sees
            // success.
            if (res == 65543)
                res = 0;
            try {
                // Preview buffers are sized at 4 bytes per pixel and written with WriteToBitmap,
                // whereas the full-size outputs go through ConvertNV21AndWriteToBitmap.
                BufferHandler.WriteToBitmap(bufferHandle
                        , mOutBuff_Prev.nativeBuff
                        , mOutBuff_Prev.width
                        , mOutBuff_Prev.height
                        , prevBmp);
            }catch(UnsatisfiedLinkError e) {
                e.printStackTrace();
            }
        }
        // All mode branches end here, so processBitmap receives a frame even when relighting or
        // blurring failed.
        Canvas mCanvas = new Canvas(processBitmap);
        try {
            mCanvas.drawBitmap(prevBmp, null, new Rect(0, 0, processBitmap.getWidth(), processBitmap.getHeight()), null);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        if (prevBmp != null) {
            prevBmp.recycle();
        }
        return res;
    }

    /**
     * Relights mPLightingBuff_Prev into mPLightingOutputBuff_Prev and writes the result into
     * prevBmp. When core_info exists and n360Lighting is 2, it selects light direction 6 with
     * manual H and V angles, or auto light if either angle is 1000. Any other n360Lighting selects
     * direction 5. Without core_info the previous direction settings stay.
     */
    public int plightening_previewProcess(Bitmap prevBmp){

        int res;
        long ts = System.currentTimeMillis();
        if (core_info != null) {
            if (core_info.n360Lighting == 2) {
                mPLightRunParam.i32LightDirection = 6;
                if(core_info.n360LightingDirectionV != 1000&&core_info.n360LightingDirectionH != 1000) {
                    mPLightRunParam.bAutoLight = false;
                    mPLightRunParam.i32LightDirectionH = core_info.n360LightingDirectionH;
                    mPLightRunParam.i32LightDirectionV = core_info.n360LightingDirectionV;
                }else{
                    mPLightRunParam.bAutoLight = true;
                }
            } else {
                mPLightRunParam.i32LightDirection = 5;
            }
        }

        // This is a no-op once PLighting is initialised; otherwise it sets up buffers, faces, pets
        // and focus before the first process call.
        reInitPLightimgEngine();
        // The second argument is 0 on the preview paths and 1 on the save paths.
        res = mPLightingEngine.process(PL_mode, 0, mPLightingBuff_Prev, mPLightingOutputBuff_Prev, mPLightRunParam,null);

        // On the face error the PLighting state is rebuilt with useSWFD on and the error is
        // returned without writing prevBmp. The blank frame that processARC_preview draws is then
        // replaced when process_preview retries.
        if (res == RELIGHTING_FACE_ERROR) {
            Log.e(TAG, "reInitPLightimgEngine res : " + res );
            uninitPLightingEngine_DOFV();
            useSWFD = true;
            reInitPLightimgEngine();
            return res;
        }
        // On any other failure, the PLighting input (blurred or original) is shown instead of the
        // relit output.
        if (res != 0) {
            Log.e(TAG, "res!=0 mPLightingOutputBuff_Prev== " + mPLightingOutputBuff_Prev + "res"+ res);
            if(mPLightingBuff_Prev != null){
                BufferHandler.WriteToBitmap(bufferHandle
                        , mPLightingBuff_Prev.nativeBuff
                        , mPLightingBuff_Prev.width
                        , mPLightingBuff_Prev.height
                        , prevBmp);
            }
        } else {
            Log.i(TAG, "mPLitingEngine.process done " + res + "::TimeCheck:"+(System.currentTimeMillis() - ts)+"ms");
            try{
            BufferHandler.WriteToBitmap(bufferHandle
                    , mPLightingOutputBuff_Prev.nativeBuff
                    , mPLightingOutputBuff_Prev.width
                    , mPLightingOutputBuff_Prev.height
                    , prevBmp);
            }catch(UnsatisfiedLinkError e) {
                e.printStackTrace();
            }
        }
        return res;
    }

    /**
     * High/low-key preview. It relights the preview input first, then reinitialises mRefocus_Prev
     * on the relit output with bokeh type 0, blurs it at the given intensity and writes the
     * blurred frame into prevBmp. Light-direction and face-error handling match
     * plightening_previewProcess.
     */
    public int plightening_previewProcessHighLowKey(Bitmap prevBmp, int intensity){

        int res;
        long ts = System.currentTimeMillis();
        if (core_info != null) {
            if (core_info.n360Lighting == 2) {
                mPLightRunParam.i32LightDirection = 6;
                if(core_info.n360LightingDirectionV != 1000&&core_info.n360LightingDirectionH != 1000) {
                    mPLightRunParam.bAutoLight = false;
                    mPLightRunParam.i32LightDirectionH = core_info.n360LightingDirectionH;
                    mPLightRunParam.i32LightDirectionV = core_info.n360LightingDirectionV;
                }else{
                    mPLightRunParam.bAutoLight = true;
                }
            } else {
                mPLightRunParam.i32LightDirection = 5;
            }
        }

        reInitPLightimgEngine();
        res = mPLightingEngine.process(PL_mode, 0, mPLightingBuff_Prev, mPLightingOutputBuff_Prev, mPLightRunParam,null);

        if (res == RELIGHTING_FACE_ERROR) {
            Log.e(TAG, "reInitPLightimgEngine res : " + res );
            uninitPLightingEngine_DOFV();
            useSWFD = true;
            reInitPLightimgEngine();
            return res;
        }

        // Wraps the relit output in a new input descriptor sized at 4 bytes per pixel, like the
        // other preview buffers, so 1000 x 750 gives 3,000,000 bytes.
        ArcBuff BufferInput = new ArcBuff();
        BufferInput.format = 3;
        BufferInput.nativeBuff = mPLightingOutputBuff_Prev.nativeBuff;
        BufferInput.height = mPLightingOutputBuff_Prev.height;
        BufferInput.width = mPLightingOutputBuff_Prev.width;
        BufferInput.nativeBuffSize = (BufferInput.height)*(BufferInput.width)*4;
        changeBokehType_previewHighKeyLowKey(0, BufferInput);
        // setArcParam runs again here, and setRunParam_preview then recomputes the shared
        // PLighting values through setCommonRunParam before the blur.
        setArcParam();
        setSpotBloomHighLowKey(mRefocus_Prev);
        setNoiseAndForgroundBlurHighKeyLowKey(mRefocus_Prev);
        setRunParam_preview();
        mRefocus_Prev.setBokehMode(0);
        mRefocus_Prev.setEffectIntensity(intensity);
        res = mRefocus_Prev.process(mRunParam_Prev, mOutBuff_Prev);

        // If the blur fails, the preview shows the original input from mPLightingBuff_Prev, not
        // the relit frame.
        if (res != 0) {
            Log.e(TAG, "res!=0 mPLightingOutputBuff_Prev== " + mPLightingOutputBuff_Prev + "res"+ res);
            if(mPLightingBuff_Prev != null){
                BufferHandler.WriteToBitmap(bufferHandle
                        , mPLightingBuff_Prev.nativeBuff
                        , mPLightingBuff_Prev.width
                        , mPLightingBuff_Prev.height
                        , prevBmp);
            }
        } else {
            Log.i(TAG, "mPLitingEngine.process done " + res + "::TimeCheck:"+(System.currentTimeMillis() - ts)+"ms");
            try{
            BufferHandler.WriteToBitmap(bufferHandle
                    , mOutBuff_Prev.nativeBuff
                    , mOutBuff_Prev.width
                    , mOutBuff_Prev.height
                    , prevBmp);
            }catch(UnsatisfiedLinkError e) {
                e.printStackTrace();
            }
        }
        return res;
    }

    /**
     * Sets up PLighting on demand. Buffers are sized at output size when isPLresize is set and at
     * input size otherwise. It then inits the engine, fills the face and pet params and sets
     * focus, image degree, optional mask extra info and the refocus image. Unlike
     * initPlighteningEngine it ignores result codes and skips the mask-buffer and region-colour
     * steps. A NullPointerException leaves the flag false, so the next call tries again.
     */
    public void reInitPLightimgEngine(){
        Log.i(TAG, "reInitPLightimgEnginere::isInitPLightingEngine: " + isInitPLighting_DOFEngine + " ::useSWFD:" + useSWFD);
        if (isInitPLighting_DOFEngine) {
            return;
        }
        try {
            int width;
            int height;
            if (isPLresize) {
                width = outputWidth;
                height = outputHeight;
            } else {
                width = inputWidth;
                height = inputHeight;
            }
            setPLightingBuff(width, height);
            mPLightingEngine.init(mPLightingBuff, mPLightingBuff_Prev, mPLightingDepthmap, mPLightingExtraInfo,0);
            mPLightingFaceParam.i32FacesNum = 0;

            // A null info_parsed1, or a minor version of 2 or lower, uses the older face and pet
            // helpers.
            if (info_parsed1 != null && info_parsed1.ver_minor > 2) {
                DOFEngineUtil.setFaceParam_version2_3(mPLightingFaceParam
                        , mPLightingBuff.nativeBuff
                        , width
                        , height
                        , objectOrientation
                        , bufferHandle
                        , info_parsed2
                        , core_info
                        , useSWFD);
                DOFEngineUtil.setPetParam_version2_3(mPLightingPetParam
                        , mPLightingBuff.nativeBuff
                        , width
                        , height
                        , objectOrientation
                        , bufferHandle
                        , info_parsed2
                        , core_info);
            } else {
                DOFEngineUtil.setFaceParam(mPLightingFaceParam
                        , mPLightingBuff.nativeBuff
                        , width
                        , height
                        , objectOrientation
                        , bufferHandle
                        , info_parsed2
                        , core_info
                        , useSWFD);
                DOFEngineUtil.setPetParam(mPLightingPetParam
                        , mPLightingBuff.nativeBuff
                        , width
                        , height
                        , objectOrientation
                        , bufferHandle
                        , info_parsed2
                        , core_info);
            }
            // The focus point is the user's current tap from fgInfo.
            PLightingRefocus();
            setImageDegree(objectOrientation, deviceOrientation);
            if (relightExtraDataBuf != 0) {
                PLightingSetMaskEx();
            }
            PLightingSetRefocus();
            isInitPLighting_DOFEngine = true;
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }


    /**
     * Fills the PLighting run fields from si_blurval and from the lighting value mapped with kind
     * 2, sets the region-colour mode for the effect and stores dofRangeValue. In every process
     * path of this class a setRunParam method follows this call, so its blur, vignet and
     * i32Background_mono values are the ones that reach the engine.
     */
    public boolean setArcParam(){
        if(mFocusShotDOF == null)	return false;

        // The chained assignment gives vignet, blur and i32ColorpopIntensity the same raw
        // si_blurval.
        mPLightRunParam.vignet = mPLightRunParam.blur = mPLightRunParam.i32ColorpopIntensity = mFocusShotDOF.dofParam.si_blurval;
        mPLightRunParam.i32Strength = MapBlurValue.mapBlurVersion(mFocusShotDOF.runDOFParam.mLightingValue, mFocusShotDOF.dofParam.si_blurver, mFocusShotDOF.runDOFParam.EffectMode, 2);

        mPLightRunParam.i32Temperature = 0;
        mPLightRunParam.i32Background_Enable = 1;
        mPLightRunParam.i32Background_mono =  mFocusShotDOF.dofParam.si_blurval;
        mPLightRunParam.i32Curve = MapBlurValue.curveLevelHighLow(mPLightRunParam.i32Background_mono);
        mPLightRunParam.pCurveTable = CommonUtil.int2byte(IConstants.HLcurve1);
        Log.i(TAG,"mono::i32Background_mono:"+mPLightRunParam.i32Background_mono);
        Log.i(TAG,"mono::i32Curve:"+mPLightRunParam.i32Curve);

        mPLightRunParam.i32ColorRegion =4;
        mPLightRunParam.i32Background = mPLightRunParam.i32Portrait = mPLightRunParam.i32BackgroundTemperature = mFocusShotDOF.dofParam.si_blurval;
        SetRegionColor_Mode(mFocusShotDOF.runDOFParam.EffectMode);

        // dofRangeValue is computed only here.
        dofRangeValue = MapBlurValue.mapDOFValue(mFocusShotDOF.dofParam.si_blurver, mFocusShotDOF.dofParam.si_blurval);

        Log.i(TAG,"dofRangeValue "+dofRangeValue);

        return true;
    }



    /**
     * Save step that runs after the relight input has been chosen. It produces
     * mPLightingOutputBuff and writes it to tempFileName, through the watermark helper when
     * modeWaterMark is 1 or through an NV21 conversion and saveBitmap otherwise. Returns the
     * PLighting result, or the incoming blur error.
     */
    public int pLightBuff_savetoTempJpeg(int res){
        // A nonzero res means the blur pass failed, so relighting is skipped and the unblurred
        // input is saved. If relighting itself fails, the output falls back to the blurred
        // mOutBuff. The width and height of mPLightingOutputBuff follow the buffer that is
        // saved.
        if(res != 0) {
            mPLightingOutputBuff.nativeBuff = mInputBuff.nativeBuff;
            mPLightingOutputBuff.width = mInputBuff.width;
            mPLightingOutputBuff.height = mInputBuff.height;
        }else{
            mPLightingOutputBuff.width = outputWidth;
            mPLightingOutputBuff.height = outputHeight;
            res = mPLightingEngine.process(PL_mode, 1, mPLightingBuff, mPLightingOutputBuff, mPLightRunParam, null);
            if (res != 0) {
                Log.e(TAG, "mPLightingOutputBuff : " + mPLightingOutputBuff + "or res " + res);
                if(mPLightingOutputBuff != null){ mPLightingOutputBuff.nativeBuff = mOutBuff.nativeBuff; }
            }
        }

        if(mPLightingOutputBuff == null)	return res;

        // The watermark branch hands the native buffer and tempFileName to
        // DOFEngineUtil.addWaterMark and does not call saveBitmap, so no hidden copy or HDR step
        // runs from this method on that branch.
        if(modeWaterMark == 1){
            DOFEngineUtil.addWaterMark(bufferHandle
                    , mPLightingOutputBuff.nativeBuff
                    , mPLightingOutputBuff.width
                    , mPLightingOutputBuff.height
                    , tempFileName
                    , mWaterMark
                    , deviceOrientation
                    , mDOFEngine);
        }else{
            Log.i(TAG,"No WaterMark");
            Bitmap prevBmp = Bitmap.createBitmap(mPLightingOutputBuff.width, mPLightingOutputBuff.height, Bitmap.Config.ARGB_8888, false
                    ,mDOFEngine.mFocusShotDOF.dofParam.colorSpace);
            try {
                BufferHandler.ConvertNV21AndWriteToBitmap(bufferHandle
                        , mPLightingOutputBuff.nativeBuff
                        , mPLightingOutputBuff.width
                        , mPLightingOutputBuff.height
                        , prevBmp);
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
            }
            saveBitmap(prevBmp);
        }
        return res;
    }

    /**
     * High/low-key save. It relights the full-size input first, then reinitialises mRefocus on the
     * relit NV21 frame and blurs it at the given intensity. If relighting fails, mOutBuff's
     * current handle replaces the relit output. If the final blur fails, the relit frame is saved
     * unblurred.
     */
    public int pLightBuff_savetoTempJpeg_HighLowKey(int res, int intensity){

        Log.d(TAG, "pLightBuff_savetoTempJpeg_HighLowKey 1");
        if(res != 0) {
            mPLightingOutputBuff.nativeBuff = mInputBuff.nativeBuff;
        }else{
            res = mPLightingEngine.process(PL_mode, 1, mPLightingBuff, mPLightingOutputBuff, mPLightRunParam, null);
            if (res != 0) {
                Log.e(TAG, "mPLightingOutputBuff : " + mPLightingOutputBuff + "or res " + res);
                if(mPLightingOutputBuff != null){ mPLightingOutputBuff.nativeBuff = mOutBuff.nativeBuff; }
            }
        }

        if(mPLightingOutputBuff == null)	return res;
        Log.d(TAG, "pLightBuff_savetoTempJpeg_HighLowKey 2");

        // Unlike the preview variant, this descriptor is NV21 at 1.5 bytes per pixel, so 4000 x
        // 3000 gives 18,000,000 bytes.
        ArcBuff BufferInput = new ArcBuff();
        BufferInput.format = 1;
        BufferInput.nativeBuff = mPLightingOutputBuff.nativeBuff;
        BufferInput.height = mPLightingOutputBuff.height;
        BufferInput.width = mPLightingOutputBuff.width;
        BufferInput.nativeBuffSize = (BufferInput.width)*(BufferInput.height)*3/2;
        changeBokehType_saveHighKeyLowKey(0, BufferInput);
        Log.d(TAG, "pLightBuff_savetoTempJpeg_HighLowKey 3");

        setArcParam();
        setSpotBloomHighLowKey(mRefocus);
        setNoiseAndForgroundBlurHighKeyLowKey(mRefocus);
        PLightingRefocus();
        setRunParam_save();
        mRefocus.setBokehMode(0);
        mRefocus.setEffectIntensity(intensity);
        res = mRefocus.process(mRunParam, mOutBuff);
        // A failed blur saves the relit frame at its own size.
        if (res != 0) {
            mOutBuff.nativeBuff = mPLightingOutputBuff.nativeBuff;
            mOutBuff.width = mPLightingOutputBuff.width;
            mOutBuff.height = mPLightingOutputBuff.height;
        }
        if(modeWaterMark == 1){
            DOFEngineUtil.addWaterMark(bufferHandle
                    , mOutBuff.nativeBuff
                    , mOutBuff.width
                    , mOutBuff.height
                    , tempFileName
                    , mWaterMark
                    , deviceOrientation
                    , mDOFEngine);
        }else{
            Log.i(TAG,"No WaterMark");
            Bitmap prevBmp = Bitmap.createBitmap(mOutBuff.width, mOutBuff.height, Bitmap.Config.ARGB_8888, false
                    ,mDOFEngine.mFocusShotDOF.dofParam.colorSpace);
            try {
                BufferHandler.ConvertNV21AndWriteToBitmap(bufferHandle
                        , mOutBuff.nativeBuff
                        , mOutBuff.width
                        , mOutBuff.height
                        , prevBmp);
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
            }
            saveBitmap(prevBmp);
        }
        return res;
    }

    /**
     * Blur-then-relight save for effects 6 and 11. After a successful blur, differing input and
     * output sizes force PLighting to reinitialise at output size, since mRunParam asks mRefocus
     * for output dimensions. A failed blur relights the unblurred input instead. The result is
     * saved through pLightBuff_savetoTempJpeg, which receives the blur result.
     */
    public int processARC_savePLResize(){
        int res = 0;
        res = mRefocus.process(mRunParam, mOutBuff);
        isPLresize = false;
        Log.i(TAG,"processARC_savePLResize");
        if(res == 0) {
            if (inputWidth != outputWidth  || inputHeight != outputHeight ) {
                Log.i(TAG,"resize PLighting");
                // Only an already-initialised PLighting engine is torn down. If it was not
                // initialised, isPLresize stays false and reInitPLightimgEngine sizes it at input
                // size.
                if(isInitPLighting_DOFEngine) {
                    uninitPLightingEngine_DOFV();
                    isPLresize = true;
                }
            }
            mPLightingBuff.nativeBuff = mOutBuff.nativeBuff;

        } else {
            Log.e(TAG, "EFFECT_COLOR_POP : Blur error" + res);
            mPLightingBuff.nativeBuff = mInputBuff.nativeBuff;
        }
        Log.i(TAG,"Address PLightBuff "+mPLightingBuff.nativeBuff);
        reInitPLightimgEngine();
        res = pLightBuff_savetoTempJpeg(res);
        return res;
    }

    /**
     * Dispatches the save by mode. 6 and 11 blur and then relight, 20 relights the input without
     * blur, 22 and 23 relight and then blur, and any other mode only blurs; that includes 0 when
     * there is no PLighting engine. The blur-only branch falls back to the input frame when the
     * output handle is 0 or the engine fails, then writes through the watermark helper or
     * saveBitmap.
     */
    public int processARC_save(int mode, int intensity){
        int res = 0;

        if(mode == 6 || mode == 11){
            res = processARC_savePLResize();
        }else if (mode == 20) {
            Log.i(TAG,"Process EFFECT_COLOR_PICKER");
            mPLightingBuff.nativeBuff = mInputBuff.nativeBuff;
            Log.i(TAG, "Address PLightBuff " + mPLightingBuff.nativeBuff);
            reInitPLightimgEngine();
            res = pLightBuff_savetoTempJpeg(res);
        }else if (mode == 22 || mode == 23) {
            Log.i(TAG,"Process EFFECT_HIGH_LOW_KEY: " + mode);
            mPLightingBuff.nativeBuff = mInputBuff.nativeBuff;
            Log.i(TAG,"Address PLightBuff " + mPLightingBuff.nativeBuff);
            reInitPLightimgEngine();
            res = pLightBuff_savetoTempJpeg_HighLowKey(res, intensity);

        }else{
            res = mRefocus.process(mRunParam, mOutBuff);
            if (mOutBuff.nativeBuff == 0 || res != 0) {
                Log.e(TAG, "mOutBuff null or res " + res);

                mOutBuff.nativeBuff = mInputBuff.nativeBuff;
                mOutBuff.width = mInputBuff.width;
                mOutBuff.height = mInputBuff.height;
            }
            // As in the preview, 65543 is reported as 0 after the input-frame fallback has already
            // been applied.
            if (res == 65543) {
                res = 0;
            }
            if(modeWaterMark == 1){
                Log.i(TAG,"Add WaterMark");
                DOFEngineUtil.addWaterMark(bufferHandle
                        , mOutBuff.nativeBuff
                        , mOutBuff.width
                        , mOutBuff.height
                        , tempFileName
                        , mWaterMark
                        , deviceOrientation
                        , mDOFEngine);
            }else{
                Bitmap prevBmp = Bitmap.createBitmap(mOutBuff.width, mOutBuff.height, Bitmap.Config.ARGB_8888, false
                        ,mDOFEngine.mFocusShotDOF.dofParam.colorSpace);
                try {
                    BufferHandler.ConvertNV21AndWriteToBitmap(bufferHandle
                            , mOutBuff.nativeBuff
                            , mOutBuff.width
                            , mOutBuff.height
                            , prevBmp);
                } catch (UnsatisfiedLinkError e) {
                    e.printStackTrace();
                }
                boolean isBmpSaved = saveBitmap(prevBmp);
                if (isBmpSaved == false) {
                    return res;
                }
            }
        }
        return res;
    }

    /**
     * Fills mRunParam_Prev for the preview engine: the full-size focus point divided by the
     * preview ratios and truncated (2001 / 4.0 gives 500), the mapped blur strength, the art mask
     * and the degree. Eureka-family engines also get SPOT_BOKEH_TYPE, cast to the class the
     * DataUtils device checks select. PLighting blur gets the mapped value, vignet keeps the raw
     * one, and setCommonRunParam fills the rest.
     */
    public boolean setRunParam_preview(){
        if(mFocusShotDOF == null)	return false;

        mRunParam_Prev.refocus_x = (int) (mFocusShotDOF.fgInfo.si_x / previewRatioW);
        mRunParam_Prev.refocus_y = (int) (mFocusShotDOF.fgInfo.si_y / previewRatioH);
        mRunParam_Prev.blur_strength = MapBlurValue.mapBlurVersion(mFocusShotDOF.dofParam.si_blurval, mFocusShotDOF.dofParam.si_blurver,mFocusShotDOF.runDOFParam.EffectMode, 1);
        Log.i(TAG,"mRunParam_Prev.blur_strength " + mRunParam_Prev.blur_strength);
        mRefocus_Prev.setArtBokehMask(artMask,0);
        mRefocus_Prev.setArtBokehDegree(templateDegree);

        if (EngineFactory.isEurekaEngine(engineSolution)) {
            if (DataUtils.isEureka_LSI()) {
                ((EurekaS24LSIEngine) mRefocus_Prev).setSpotBokehType(SPOT_BOKEH_TYPE);
            } else if (DataUtils.isS22_LSI()) {
                ((EurekaS22LSIEngine) mRefocus_Prev).setSpotBokehType(SPOT_BOKEH_TYPE);
            } else {
                ((EurekaEngine) mRefocus_Prev).setSpotBokehType(SPOT_BOKEH_TYPE);
            }
        }

        mPLightRunParam.vignet = mPLightRunParam.blur = mFocusShotDOF.dofParam.si_blurval;
        mPLightRunParam.blur = MapBlurValue.mapBlurVersion(mPLightRunParam.vignet, mFocusShotDOF.dofParam.si_blurver, mFocusShotDOF.runDOFParam.EffectMode, 1);

        setCommonRunParam(true);
        return true;
    }

    /**
     * Full-size counterpart of setRunParam_preview. It uses the focus point as it is, the mapped
     * blur strength and the output size for mRefocus. Unlike the preview, PLighting blur keeps the
     * raw si_blurval.
     */
    public boolean setRunParam_save(){

        mRunParam.refocus_x = mFocusShotDOF.fgInfo.si_x;
        mRunParam.refocus_y = mFocusShotDOF.fgInfo.si_y;
        int si_blurval = MapBlurValue.mapBlurVersion(mFocusShotDOF.dofParam.si_blurval, mFocusShotDOF.dofParam.si_blurver, mFocusShotDOF.runDOFParam.EffectMode, 1);
        mRunParam.blur_strength = si_blurval;
        mRunParam.output_buff_width = outputWidth;
        mRunParam.output_buff_height = outputHeight;
        mRefocus.setArtBokehMask(artMask,0);
        mRefocus.setArtBokehDegree(templateDegree);

        if (EngineFactory.isEurekaEngine(engineSolution)) {
            if (DataUtils.isEureka_LSI()) {
                ((EurekaS24LSIEngine) mRefocus).setSpotBokehType(SPOT_BOKEH_TYPE);
            } else if (DataUtils.isS22_LSI()) {
                ((EurekaS22LSIEngine) mRefocus).setSpotBokehType(SPOT_BOKEH_TYPE);
            } else {
                ((EurekaEngine) mRefocus).setSpotBokehType(SPOT_BOKEH_TYPE);
            }
        }

        mPLightRunParam.vignet = mPLightRunParam.blur = mFocusShotDOF.dofParam.si_blurval;

        setCommonRunParam(false);
        return true;
    }

    /**
     * Sets the PLighting fields shared by both paths. Colour-pop intensity and the background,
     * portrait and background-temperature values take the raw si_blurval, while strength is the
     * lighting value mapped with kind 2. The mono blend and curve level come from the high/low-key
     * helpers, and the region-colour mode follows EffectMode.
     */
    public void setCommonRunParam(boolean isPreview){
        mPLightRunParam.i32ColorpopIntensity = mFocusShotDOF.dofParam.si_blurval;
        mPLightRunParam.i32Strength = MapBlurValue.mapBlurVersion(mFocusShotDOF.runDOFParam.mLightingValue, mFocusShotDOF.dofParam.si_blurver, mFocusShotDOF.runDOFParam.EffectMode, 2);
        mPLightRunParam.i32Temperature = 0;
        mPLightRunParam.i32Background_Enable = 1;
        mPLightRunParam.i32Background_mono = MapBlurValue.blending_level_HighLow(mFocusShotDOF.dofParam.si_blurval, mFocusShotDOF.runDOFParam.EffectMode);
        mPLightRunParam.i32Curve = MapBlurValue.curveLevelHighLow(mFocusShotDOF.dofParam.si_blurval);
        mPLightRunParam.pCurveTable = CommonUtil.int2byte(IConstants.HLcurve1);
        mPLightRunParam.i32ColorRegion = 4;
        mPLightRunParam.i32Background = mPLightRunParam.i32Portrait = mPLightRunParam.i32BackgroundTemperature = mFocusShotDOF.dofParam.si_blurval;
        SetRegionColor_Mode(mFocusShotDOF.runDOFParam.EffectMode);
    }

    /**
     * Describes depthDataBuf to both engines using the first depth-map size in info_parsed2, at
     * one byte per pixel, so a 480 x 360 map gives 172,800 bytes. Every changeBokehType_* call
     * passes mDepthmapBuff to init, so this must run before any refocus run.
     */
    public boolean setDepthmapBuff(){
        mDepthmapBuff.format = 2;
        mDepthmapBuff.width = info_parsed2.mDepthMapWidth[0];
        mDepthmapBuff.height = info_parsed2.mDepthMapHeight[0];
        mDepthmapBuff.nativeBuff = depthDataBuf;
        mDepthmapBuff.nativeBuffSize = mDepthmapBuff.width * mDepthmapBuff.height;

        mPLightingDepthmap.format = 2;
        mPLightingDepthmap.width = info_parsed2.mDepthMapWidth[0];
        mPLightingDepthmap.height = info_parsed2.mDepthMapHeight[0];
        mPLightingDepthmap.nativeBuff = depthDataBuf;
        mPLightingDepthmap.nativeBuffSize = mPLightingDepthmap.width * mPLightingDepthmap.height;
        return true;
    }

    public boolean setPLightingBuff(int width,int height){
        mPLightingBuff.format = 1;
        mPLightingBuff.width = width;
        mPLightingBuff.height = height;
        if (!isPLresize) { mPLightingBuff.nativeBuff = teleNV21Buf; }
        // The size follows the given width and height. NV21 takes 1.5 bytes per pixel, for
        // example 4032 x 3024 x 3 / 2 = 18,289,152
        // bytes. The output buffer's nativeBuff is never set here; the engine's process call or
        // the fallbacks in the save methods fill it.
        mPLightingBuff.nativeBuffSize = (width * height * 3) >> 1;

        // The output descriptor is sized from outputWidth and outputHeight, whatever width and
        // height were passed in.
        mPLightingOutputBuff.format = 1;
        mPLightingOutputBuff.width = outputWidth;
        mPLightingOutputBuff.height = outputHeight;
        mPLightingOutputBuff.nativeBuffSize = (outputWidth * outputHeight * 3) >> 1;
        return true;
    }

    /**
     * Maps to a glass orientation code. Any cameraMode other than -1 takes priority: 1 gives 1, 2
     * gives 3, 3 gives 4 and any other value gives 2. For -1 the device angle decides: 180 gives
     * 3, 270 gives 1, 90 gives 4, and anything else, such as 0, gives 2.
     */
    public int getGlassOrientation(int cameraMode, int deviceOrientation) {
        if(cameraMode != -1) {
            if (cameraMode == 1) {
                return 1;
            }
            if (cameraMode == 2) {
                return 3;
            }
            if (cameraMode == 3) {
                return 4;
            }
            return 2;
        }
        if (deviceOrientation == 180) {
            return 3;
        }
        if (deviceOrientation == 270) {
            return 1;
        }
        if (deviceOrientation == 90) {
            return 4;
        }
        return 2;
    }

    /**
     * Destination of every save path's JPEG. The same path goes to the watermark helper and, for
     * provider 1, to the native engine.
     */
    public void setTempFileName(String filePath) {
        tempFileName = filePath;
    }

    /**
     * Receives the untransformed copy that getResultBitmap writes when clip info exists.
     */
    public void setTempFileNameHidden(String filePath) {
        tempFileNameHidden = filePath;
    }

    /**
     * Copies dofParam.image_orientation into deviceOrientation on every call. When modeWaterMark
     * is 1, it picks a watermark drawable by outputHeight (2268, 1440, 2160 or 3024) and rotates
     * it by 180, 270 or 90 degrees for orientation 3, 6 or 8. Any other height keeps the previous
     * mWaterMark, and if that is null nothing further happens.
     */
    public void setWaterMark(Context context){
        deviceOrientation = mFocusShotDOF.dofParam.image_orientation;
        if(modeWaterMark == 0){
            Log.i(TAG,"No WaterMark");
            return;
        }
        if(modeWaterMark == 1){
            Log.i(TAG,"WaterMark Size : "+outputHeight +" ::deviceOrientation:"+deviceOrientation);
            switch(outputHeight) {
                case 2268 :
                    mWaterMark = CommonUtil.getBitmap(context,R.drawable.dualcamera_watermark_1110x285);
                    break;
                case 1440 :
                    mWaterMark = CommonUtil.getBitmap(context,R.drawable.dualcamera_watermark_704x180);
                    break;
                case 2160 :
                    mWaterMark = CommonUtil.getBitmap(context,R.drawable.dualcamera_watermark_1057x271);
                    break;
                case 3024 :
                    mWaterMark = CommonUtil.getBitmap(context,R.drawable.dualcamera_watermark_1480x380);
                    break;
            }

            if(mWaterMark == null)	return;

            switch(deviceOrientation) {
                case 3 :
                    mWaterMark = CommonUtil.rotateBitmap(mWaterMark, 180.0f);
                    break;
                case 6 :
                    mWaterMark = CommonUtil.rotateBitmap(mWaterMark, 270.0f);
                    break;
                case 8 :
                    mWaterMark = CommonUtil.rotateBitmap(mWaterMark, 90.0f);
                    break;
            }
            Log.i(TAG,"WaterMark Rotate : "+deviceOrientation);
        }
    }

    /**
     * Uninitialises PLighting and clears isInitPLighting_DOFEngine, so the next
     * reInitPLightimgEngine call rebuilds it. With no engine, the flag is left as it is.
     */
    public void uninitPLightingEngine_DOFV(){
        Log.i(TAG,"uninitPLightingEngine_DOFV "+isInitPLighting_DOFEngine);
        if(mPLightingEngine != null) {
            mPLightingEngine.Uninit();
            isInitPLighting_DOFEngine = false;
        }else{
            Log.e(TAG,"mPLightingEngine null");
        }
    }

    /**
     * Full PLighting setup at input size, in a fixed order. It uninits, sizes the buffers and
     * inits, then sets face and pet params, the stored focus, the image degree, the mask buffer,
     * optional mask extra info and the refocus image. It then reads and writes the region colour
     * and sets the glass mask. A failing step returns engineEnabled at that point. The init flag
     * is set right after init succeeds, so a later failure still counts as initialised.
     */
    public boolean initPlighteningEngine(){
        uninitPLightingEngine_DOFV();
        Log.i(TAG, "PLightingEngine : setPLightingBuff");
        setPLightingBuff(inputWidth,inputHeight);
        int res = 0;
        Log.i(TAG, "PLightingEngine : init");
        if (mPLightingEngine != null) {
            res = mPLightingEngine.init(mPLightingBuff, mPLightingBuff_Prev, mPLightingDepthmap, mPLightingExtraInfo,0);
        }
        if (res != 0) {
            Log.e(TAG, "PLightingEngine init Error " + res);
            return engineEnabled;
        }
        isInitPLighting_DOFEngine = true;
        mTimeP = System.currentTimeMillis();
        mPLightingFaceParam.i32FacesNum = 0;

        boolean isSupportPLightingEngine_DOFEngine = info_parsed1 != null && info_parsed1.ver_minor > 2;
        if (isSupportPLightingEngine_DOFEngine) {
            DOFEngineUtil.setFaceParam_version2_3(mPLightingFaceParam
                    , mPLightingBuff.nativeBuff
                    , inputWidth
                    , inputHeight
                    , objectOrientation
                    , bufferHandle
                    , info_parsed2
                    , core_info
                    , useSWFD);
            DOFEngineUtil.setPetParam_version2_3(mPLightingPetParam
                    , mPLightingBuff.nativeBuff
                    , inputWidth
                    , inputHeight
                    , objectOrientation
                    , bufferHandle
                    , info_parsed2
                    , core_info);
        } else {
            DOFEngineUtil.setFaceParam(mPLightingFaceParam
                    , mPLightingBuff.nativeBuff
                    , inputWidth
                    , inputHeight
                    , objectOrientation
                    , bufferHandle
                    , info_parsed2
                    , core_info
                    , useSWFD);
            DOFEngineUtil.setPetParam(mPLightingPetParam
                    , mPLightingBuff.nativeBuff
                    , inputWidth
                    , inputHeight
                    , objectOrientation
                    , bufferHandle
                    , info_parsed2
                    , core_info);
        }

        res = PLightingSetFocusParam();
        Log.i(TAG, "PLighting::SetFaceParam&SetFocusParam:" + res+" ::Time:"+(System.currentTimeMillis() - mTimeP)+"ms");
        if (res != 0) {
            return engineEnabled;
        }
        mTimeP = System.currentTimeMillis();
        res = setImageDegree(objectOrientation, deviceOrientation);
        Log.i(TAG, "PLighting::SetImageDeree:" + res+" ::Time:"+(System.currentTimeMillis() - mTimeP)+"ms");
        if (res != 0) {
            return engineEnabled;
        }
        mTimeP = System.currentTimeMillis();
        res = PLightingSetMaskBuffer();
        Log.i(TAG, "PLighting::SetMaskBuffer:" + res+" ::Time:"+(System.currentTimeMillis() - mTimeP)+"ms");
        if (res != 0) {
            return engineEnabled;
        }

        if(relightExtraDataBuf != 0){
            res = PLightingSetMaskEx();
            Log.i(TAG, "PLighting::SetMaskEx:" + res+" ::Time:"+(System.currentTimeMillis() - mTimeP)+"ms");
            if (res != 0) {
                return engineEnabled;
            }
        }

        mTimeP = System.currentTimeMillis();
        res = PLightingSetRefocus();
        Log.i(TAG, "PLighting::SetRefocusImg:" + res+" ::Time:"+(System.currentTimeMillis() - mTimeP)+"ms");
        if (res != 0) {
            return engineEnabled;
        }
        mTimeP = System.currentTimeMillis();
        res = PLightingGetRegionColor();
        Log.i(TAG, "PLighting::GetRegionColor:" + res+" ::Time:"+(System.currentTimeMillis() - mTimeP)+"ms");
        // For pet scenes a failed region-colour read is tolerated: the colour is reset to 0 and
        // setup continues.
        if(EngineHelper.checkPET(core_info)) {
            if (res != 0) {
                mPLightRunParam.crRegionColor = 0;
                res = 0;
            }
        }
        if (res != 0) {
            return engineEnabled;
        }
        mTimeP = System.currentTimeMillis();
        res = PLightingSetRegionColor();
        Log.i(TAG, "PLighting::SetRegionColor:" + res+" ::Time:"+(System.currentTimeMillis() - mTimeP)+"ms");
        if (res != 0) {
            return engineEnabled;
        }

        // The glass mask is passed only when the engine solution allows it and glassMaskBuffer has
        // a positive size. Its result is logged but does not change the return value.
        if (mGlassSegEngine != null && mPLightingEngine != null && EngineFactory.setGlassMask_Check(engineSolution)) {
            mTimeP = System.currentTimeMillis();
            mGlassMaskPL.format = 0;
            mGlassMaskPL.width = 0;
            mGlassMaskPL.height = 0;
            mGlassMaskPL.nativeBuffSize = glassMaskBuffer.i32Buffersize;
            mGlassMaskPL.nativeBuff = glassMaskBuffer.nativeBuff;
            if(mGlassMaskPL.nativeBuffSize > 0) {
                res = mPLightingEngine.setGlassMaskInfo(mGlassMaskPL);
            }
            Log.i(TAG, "PLighting::setGlassMaskInfo:" + res + " ::GlassMaskBufferSize:" + mGlassMaskPL.nativeBuffSize + " ::Time:" + (System.currentTimeMillis() - mTimeP) + "ms");
        }
        return true;
    }

    /**
     * Reinitialises an ArcEngine. It calls setInitModes with the bokeh type and cameraMode, and
     * when that returns 3 a follow-up setInitBokehType result replaces it. It then calls init with
     * the given buffers and setBokehType with the setBokehType field. Returns the last init-mode
     * result, which the callers in this class do not use.
     */
    public int setInit_Mode_BokehType(ArcEngine Engine, int bokehType, ArcBuff mInputBuff, ArcBuff mDepthmapBuff, ArcBuff mExtraInfo){
        int initMode = Engine.setInitModes(bokehType, cameraMode);
        if (initMode == 3) {
            initMode = Engine.setInitBokehType(bokehType);
            Utils.printDebugLog(TAG, "setInitBokehType: " + initMode);
        } else {
            Utils.printDebugLog(TAG, "setInitModes: " + initMode);
        }
        Engine.init(mInputBuff, mDepthmapBuff, mExtraInfo);
        Engine.setBokehType(setBokehType);
        return initMode;
    }

    /**
     * Applies foreground blur and noise for engine solutions that support them, and returns false
     * otherwise. Each Eureka engine class gets foreground blur switched on at level FRONT_BLUR_MAX
     * (10) when applyFrontBlur is zero or more. It gets noise mode 1 when addNoise_SetMode is 1,
     * or mode 0 for other non-negative values. Noise intensity and mode are then set on any engine
     * when both are non-negative.
     */
    public boolean setNoiseAndForgroundBlur(ArcEngine Engine)
    {
        if (EngineFactory.setNoise_ForegroundBlur_Check(engineSolution)) {
            if (Engine instanceof EurekaEngine) {
                Log.i(TAG, "setNoiseAndForgroundBlur ::applyFrontBlur:" + applyFrontBlur + " ::addNoise_SetMode:" + addNoise_SetMode);
                if (applyFrontBlur >= 0) {
                    ((EurekaEngine) Engine).setForegroundBlur(1);
                    ((EurekaEngine) Engine).setForegroundBlurLevel(FRONT_BLUR_MAX);
                }
                if (addNoise_SetMode >= 0) {
                    ((EurekaEngine) Engine).setNoiseMode(addNoise_SetMode == 1 ? 1 : 0);
                }
            } else if(Engine instanceof EurekaS22LSIEngine){
                Log.i(TAG, "setNoiseAndForgroundBlur ::applyFrontBlur:" + applyFrontBlur + " ::addNoise_SetMode:" + addNoise_SetMode);
                if (applyFrontBlur >= 0) {
                    ((EurekaS22LSIEngine) Engine).setForegroundBlur(1);
                    ((EurekaS22LSIEngine) Engine).setForegroundBlurLevel(FRONT_BLUR_MAX);
                }
                if (addNoise_SetMode >= 0) {
                    ((EurekaS22LSIEngine) Engine).setNoiseMode(addNoise_SetMode == 1 ? 1 : 0);
                }
            } else if(Engine instanceof EurekaS24LSIEngine){
                Log.i(TAG, "setNoiseAndForgroundBlur ::applyFrontBlur:" + applyFrontBlur + " ::addNoise_SetMode:" + addNoise_SetMode);
                if (applyFrontBlur >= 0) {
                    ((EurekaS24LSIEngine) Engine).setForegroundBlur(1);
                    ((EurekaS24LSIEngine) Engine).setForegroundBlurLevel(FRONT_BLUR_MAX);
                }
                if (addNoise_SetMode >= 0) {
                    ((EurekaS24LSIEngine) Engine).setNoiseMode(addNoise_SetMode == 1 ? 1 : 0);
                }
            }

            if (addNoise_Intensity >= 0) {
                if (addNoise_Mode >= 0) {
                    Engine.setNoiseParam(addNoise_Intensity, addNoise_Mode);
                }
            }

            return true;
        }
        return false;
    }

    /**
     * Same checks and calls as setNoiseAndForgroundBlur. The high/low-key paths call this one
     * after reinitialising the engine on the relit frame.
     */
    public boolean setNoiseAndForgroundBlurHighKeyLowKey(ArcEngine Engine)
    {
        if (EngineFactory.setNoise_ForegroundBlur_Check(engineSolution)) {
            if (Engine instanceof EurekaEngine) {
                Log.i(TAG, "setNoiseAndForgroundBlur ::applyFrontBlur:" + applyFrontBlur + " ::addNoise_SetMode:" + addNoise_SetMode);
                if (applyFrontBlur >= 0) {
                    ((EurekaEngine) Engine).setForegroundBlur(1);
                    ((EurekaEngine) Engine).setForegroundBlurLevel(FRONT_BLUR_MAX);
                }
                if (addNoise_SetMode >= 0) {
                    ((EurekaEngine) Engine).setNoiseMode(addNoise_SetMode == 1 ? 1 : 0);
                }
            } else if(Engine instanceof EurekaS22LSIEngine){
                Log.i(TAG, "setNoiseAndForgroundBlur ::applyFrontBlur:" + applyFrontBlur + " ::addNoise_SetMode:" + addNoise_SetMode);
                if (applyFrontBlur >= 0) {
                    ((EurekaS22LSIEngine) Engine).setForegroundBlur(1);
                    ((EurekaS22LSIEngine) Engine).setForegroundBlurLevel(FRONT_BLUR_MAX);
                }
                if (addNoise_SetMode >= 0) {
                    ((EurekaS22LSIEngine) Engine).setNoiseMode(addNoise_SetMode == 1 ? 1 : 0);
                }
            } else if(Engine instanceof EurekaS24LSIEngine){
                Log.i(TAG, "setNoiseAndForgroundBlur ::applyFrontBlur:" + applyFrontBlur + " ::addNoise_SetMode:" + addNoise_SetMode);
                if (applyFrontBlur >= 0) {
                    ((EurekaS24LSIEngine) Engine).setForegroundBlur(1);
                    ((EurekaS24LSIEngine) Engine).setForegroundBlurLevel(FRONT_BLUR_MAX);
                }
                if (addNoise_SetMode >= 0) {
                    ((EurekaS24LSIEngine) Engine).setNoiseMode(addNoise_SetMode == 1 ? 1 : 0);
                }
            }

            if (addNoise_Intensity >= 0) {
                if (addNoise_Mode >= 0) {
                    Engine.setNoiseParam(addNoise_Intensity, addNoise_Mode);
                }
            }

            return true;
        }
        return false;
    }
}
