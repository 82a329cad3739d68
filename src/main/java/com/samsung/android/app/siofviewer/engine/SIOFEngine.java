/*
 * Runs a native portrait-effect engine over one photo and its side data (segmentation, depth,
 * matting), then shows the result in a preview bitmap or writes it to files. Callers first fill
 * the shared mFocusShotSIOF parameters with setMetainfo, which also copies the metadata into
 * native memory. They then set the aligned sizes with setHeightWidth12MP and obtain a native
 * buffer handler with initBufferHandler. initEngine decodes the input into native NV21 buffers,
 * allocates the side-data buffers and starts PortraitEngine, plus an optional relighting engine.
 * Each process call pushes the current mode and strength, then runs either a preview pass into the
 * caller's bitmap or a capture pass saved to the temp files. deinitEngine tears everything down
 * and shares a lock with setInputData, so a decode in progress is never left with a freed handler.
 */
package com.samsung.android.app.siofviewer.engine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.Log;

import com.samsung.android.app.dofviewer.engine.DOFEngineUtil;
import com.samsung.android.app.dofviewer.engine.EngineFactory;
import com.samsung.android.app.dofviewer.main.SingleBokehEngine;
import com.samsung.android.app.dofviewer.util.ImageUtil;
import com.samsung.android.app.dofviewer.util.MapBlurValue;
import com.samsung.android.app.livefocusviewercommonlib.interfaces.IConstants;
import com.samsung.android.app.livefocusviewercommonlib.utils.ApplyTransform;
import com.samsung.android.app.livefocusviewercommonlib.utils.CommonUtil;
import com.samsung.android.app.livefocusviewercommonlib.utils.EncodeHDR;
import com.samsung.android.app.livefocusviewercommonlib.utils.Utils;
import com.samsung.android.app.siofviewer.data.DOFSMetaBlock;
import com.samsung.android.app.siofviewer.data.ImageDataS;
import com.samsung.app.focusshot.BufferHandler;
import com.samsung.app.focusshot.FocusShotSIOF;
import com.samsung.app.focusshot.PortraitEngine;
import com.samsung.app.focusshot.portraitlightingeditor.ArcBuffPLighting;
import com.samsung.app.focusshot.portraitlightingeditor.ArcEnginePLighting;
import com.samsung.app.focusshot.portraitlightingeditor.ArcParamFace;
import com.samsung.app.focusshot.portraitlightingeditor.ArcParamFocus;
import com.samsung.app.focusshot.portraitlightingeditor.ArcParamPLighting;
import com.samsung.app.focusshot.portraitlightingeditor.ArcParamPet;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.nio.ByteBuffer;

public class SIOFEngine {
    /**
     * Log tag used by every log call in this class.
     */
    static final String TAG = "DOFV_SIOFEngine";
    /**
     * Bitmap handed to initEngine; previewWidth and previewHeight are read from it, and runPreview
     * draws each preview result back into it.
     */
    private Bitmap processBitmap;
    private String tempFileName;
    public String tempFileNameHidden;
    public String orignialPathFileName;
    public int previewWidth = 0;
    public int previewHeight = 0;

    /**
     * Native handle returned by BufferHandler.InitLib. Every native buffer below is allocated
     * through it, and 0 means no handler, which makes every setter skip its allocation.
     */
    public long bufferHandle = 0;
    /**
     * True only while setInputData is decoding with the handler. During that window deinitEngine
     * defers freeing the handler instead of doing it.
     */
    public boolean isbufferHandle = false;

    /**
     * When true, preview buffers, the preview bitmap and the lighting preview buffers use width32
     * x height32 instead of the input or preview size.
     */
    public boolean isaddPortrait = false;
    public int height12MP = 0;
    public int width12MP = 0;

    /**
     * Input height rounded down to a multiple of 32 by setHeightWidth32. For example, 3000 becomes
     * 2976.
     */
    public int height32 = 0;

    /**
     * Input width rounded down to a multiple of 32. For example, 4000 becomes 3968.
     */
    public int width32 = 0;

    public final static int DEVICE_ORIENTATION_PORTRAIT = 0;
    public final static int DEVICE_ORIENTATION_LANDSCAPE = 270;
    public final static int DEVICE_ORIENTATION_PORTRAIT_REVERSE = 180;
    public final static int DEVICE_ORIENTATION_LANDSCAPE_REVERSE = 90;

    public final static int PORTRAITURE_PROPERTY_PASTEL_HUE = 0;
    public final static int PORTRAITURE_PROPERTY_VINTAGE_VALUE = 1;
    public final static int PORTRAITURE_PROPERTY_MONO_VALUE = 2;
    public final static int PORTRAITURE_PROPERTY_STAGE_LIGHT_SIDE = 3;
    public final static int PORTRAITURE_PROPERTY_STAGE_LIGHT_MONO = 4;
    public final static int PORTRAITURE_PROPERTY_GRADIENT_EFFECT = 5;
    public final static int PORTRAITURE_PROPERTY_COLOR_POP = 6;

    /**
     * The annotation types here have no members and SOURCE retention, so they exist only in source
     * and add no runtime check on the int constants around them.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PortraitureProperty {
    }

    public final static int BOKEH_PROPERTY_MODE = 0;
    public final static int BOKEH_PROPERTY_BLUR_STRENGTH = 1;
    public final static int BOKEH_PROPERTY_BOKEH_SHAPE = 2;
    public final static int BOKEH_PROPERTY_NOISE = 3;
    public final static int BOKEH_PROPERTY_SPIN_LEVEL = 4;
    public final static int BOKEH_PROPERTY_ZOOM_LEVEL = 5;

    @Retention(RetentionPolicy.SOURCE)
    public @interface BokehProperty {
    }

    public final static int CAM_PROPERTY_D_ORIENTATION = 0;
    public final static int CAM_PROPERTY_FLIP = 1;

    @Retention(RetentionPolicy.SOURCE)
    public @interface CamProperty {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface CamOrientation {
    }

    public final static int BOKEH_MODE_DEFAULT = 0;
    public final static int BOKEH_MODE_SPIN = 1;
    public final static int BOKEH_MODE_ZOOM = 2;
    public final static int BOKEH_MODE_SPIN_NATURAL = 3;
    public final static int BOKEH_MODE_ZOOM_NATURAL = 4;

    @Retention(RetentionPolicy.SOURCE)
    public @interface BokehMode {
    }

    public final static int BOKEH_SHAPE_NONE = 0;
    public final static int BOKEH_SHAPE_HEART = 1;
    public final static int BOKEH_SHAPE_STAR = 2;
    public final static int BOKEH_SHAPE_POLYGON = 3;
    public final static int BOKEH_SHAPE_TWINKLE = 4;
    public final static int BOKEH_SHAPE_FLOWER = 5;
    public final static int BOKEH_SHAPE_RABBIT = 6;
    public final static int BOKEH_SHAPE_NOTE = 7;
    public final static int BOKEH_SHAPE_BUTTERFLY = 8;
    public final static int BOKEH_SHAPE_AIRPLANE = 9;
    public final static int BOKEH_SHAPE_SNOW = 10;

    @Retention(RetentionPolicy.SOURCE)
    public @interface BokehSahpe {
    }

    public final static int EFFECT_BOKEH = 0;
    public final static int EFFECT_PASTEL_TONE = 1;
    public final static int EFFECT_VINTAGE_LIGHT = 2;
    public final static int EFFECT_MONO_TONE = 3;
    public final static int EFFECT_STAGE_LIGHT_SIDE = 4;
    public final static int EFFECT_STAGE_LIGHT_MONO = 5;
    public final static int EFFECT_GRADIENT_EFFECT = 6;
    public final static int EFFECT_COLOR_POP = 7;

    @Retention(RetentionPolicy.SOURCE)
    public @interface EffectType {
    }


    /**
     * Handles to native buffers owned by bufferHandle; 0 means not allocated. initEngine requires
     * the input, output, segmentation, metadata and preview NV21 handles to all be non-zero.
     */
    public long inputNV21Buf = 0;
    public long outDataBuf = 0;
    public long segDataBuf = 0;
    public long metaDataBuf = 0;

    public long previewNV21Buf = 0;

    /**
     * Set true only at the end of a fully successful initEngine. process returns early without
     * touching the engine while it is false.
     */
    public boolean engineEnabled = false;
    /**
     * Tracks whether mPLightingEngine.init has run since the last Uninit, so runPreview knows to
     * initialise it lazily.
     */
    public boolean isInitPLightingSIOFEngine = false;

    /**
     * Set when initEngine is asked for lighting. It gates the relighting passes and makes
     * setlightingmode(int) return non-zero codes.
     */
    public boolean lighting = false;

    /**
     * Result of PortraitEngine.InitEngineV2 or InitEngine; false makes initEngine fail.
     */
    private boolean siofvHandle = false;
    /**
     * Set by deinitEngine when the handler is busy in setInputData, so setInputData frees it
     * afterwards. Nothing in this class clears it, so once set every later initEngine call stops
     * right after setInputData and returns 0.
     */
    private boolean disablebufferHandle = false;
    private int Default_Pet_type = 1;

    /**
     * Mask handed to the lighting engine as its depth-map buffer. It is the segmentation buffer or
     * a plane extracted from it, and setMattingData overrides it when matting data is present.
     */
    private long maskDataBuf = 0;
    private long swDepthDataBuf = 0;
    private long hwDepthDataBuf = 0;
    private long mattingDataBuf = 0;
    private long bodyDepthDataBuf = 0;
    private long finalDepthDataBuf = 0;
    /**
     * Native copy of the preview bitmap's raw ARGB pixels, wrapped by mPLightingBuff_PrevBmp for
     * the capture relighting init.
     */
    private long prevBuf = 0;

    //mode
    private int mode = 0;
    /**
     * process sets mode from si_ProcessMode, sets property to the same value and sets value from
     * si_ProcessStrength. The relighting checks compare mode against the set 6, 11, 20, 22, 23.
     */
    private int property = 0;
    private int value = 0;

    private int shape = 0;
    private int art_templateNum = 0;

    /**
     * Shared parameter holder. dofParam carries image sizes, rectangles, file paths and color
     * space; runDOFParam carries per-run mode, strength and preview flag. Almost every method
     * reads or writes it.
     */
    public FocusShotSIOF mFocusShotSIOF = new FocusShotSIOF();
    //PL
    public ArcParamPLighting mPLightRunParam;
    public ArcParamFace mPLightingFaceParam;
    public ArcParamFace mPLightingFaceParam_preview;
    public ArcParamPet mPLightingPetParam;
    public ArcParamPet mPLightingPetParam_preview;
    public ArcParamFocus mPLightingFocusParam;

    /**
     * Lighting engine buffer descriptors. Each wraps a native handle and its size, and the native
     * memory is not copied. initializeLightingEngine fills them and the relight passes repoint
     * nativeBuff.
     */
    ArcBuffPLighting mPLightingBuff;
    ArcBuffPLighting mPLightingBuff_Prev;
    ArcBuffPLighting mPLightingBuff_PrevBmp;
    ArcBuffPLighting mPLightingOutputBuff;
    ArcBuffPLighting mPLightingOutputBuff_Prev;
    ArcBuffPLighting mPLightingDepthmap;

    public ArcEnginePLighting mPLightingEngine;

    /**
     * mTime measures a whole initEngine or process call; mTimeP measures each step, reset after
     * every timed log.
     */
    private long mTime;
    private long mTimeP;

    /**
     * Maps mode 11 to 0 and passes every other mode through unchanged. For example, 11 gives 0 and
     * 3 gives 3. processDefaultMode uses the result both as the PortraitEngine mode and as the
     * property index.
     */
    public int setSRIBmode(int si_ProcessMode) {
        if (si_ProcessMode == 11)
            return 0;
        return si_ProcessMode;
    }

    public SIOFEngine() {

    }

    /**
     * Returns the lighting-engine mode code for a processing mode, or 0 when lighting is off or
     * the mode is outside the mapped set. The mapping is 11 to 48, 20 to 50, 6 to 53, 22 to 55 and
     * 23 to 54. For example, mode 7 returns 0. The relight passes only run for these five modes,
     * so they always get a non-zero code.
     */
    public int setlightingmode(int ldn_mode) {
        int PL_mode = 0;
        Log.d(TAG, "setlightingmode : " + ldn_mode);
        if (lighting) {
            if (ldn_mode == 11) {
                PL_mode = 48;
            }
            else if( ldn_mode == 20){
                PL_mode = 50;
            }
            else if (ldn_mode == 6) {
                PL_mode = 53;
            }
            else if( ldn_mode == 22){
                PL_mode = 55;
            }
            else if( ldn_mode == 23){
                PL_mode = 54;
            }
        }

        Log.d(TAG, "PL_mode : " + PL_mode);
        return PL_mode;
    }

    /**
     * Prepares the run parameters before each RelightingProcess. It refreshes the focus point,
     * then picks the light direction from relightVersion. It needs mPLightRunParam, so
     * initializeLightingEngine must have run.
     */
    private void setlightingmode() {

        Log.i(TAG, "setlightingmode" + setlightingmode(mode));
        PLightingSetFocusParam();

        // Version 2 uses direction 6. If either stored angle equals 1000, the automatic light
        // direction is used; otherwise both stored angles are applied.
        if (mFocusShotSIOF.dofParam.relightVersion == 2) {
            mPLightRunParam.i32LightDirection = 6;
            if (mFocusShotSIOF.dofParam.lightDirectionH != 1000 && mFocusShotSIOF.dofParam.lightDirectionV != 1000) {
                mPLightRunParam.bAutoLight = false;
                mPLightRunParam.i32LightDirectionH = mFocusShotSIOF.dofParam.lightDirectionH;
                mPLightRunParam.i32LightDirectionV = mFocusShotSIOF.dofParam.lightDirectionV;
            } else {
                mPLightRunParam.bAutoLight = true;
            }
        } else {
            mPLightRunParam.i32LightDirection = 5;
        }
    }

    /**
     * Synchronized with the locked sections of setInputData. That keeps the isbufferHandle check
     * and the Deinit from interleaving with a decode that is still using the handler. The method
     * always returns true.
     */
    public synchronized boolean deinitEngine() {
        Log.v(TAG, "deinitEngine():isbufferHandle:" + isbufferHandle + ":bufferHandle::" + bufferHandle +
                "::engineEnabled:" + engineEnabled);
        // A decode is using the handler, so only a request is recorded; setInputData frees the
        // handler once it finishes.
        if (isbufferHandle) {
            disablebufferHandle = true;
        } else {
            // bufferHandle is zeroed right after Deinit, so a second deinitEngine call skips it
            // instead of freeing the same handle again.
            if (bufferHandle != 0) {
                Log.i(TAG, "deinit BufferHandler " + bufferHandle);
                BufferHandler.Deinit(bufferHandle);
                bufferHandle = 0;
            }
        }

        // PortraitEngine teardown runs on its own thread, so this method returns without waiting
        // for it to finish.
        Thread thread = new Thread() {
            public void run() {
                Log.i(TAG, "PortraitEngine::DeinitEngine");
                PortraitEngine.DeinitEngine();
            }

        };
        thread.start();

        uninitPLightingEngine_SIOF();

        engineEnabled = false;
        Utils.printDebugLog(TAG, "deinitEngine():END:");
        return true;
    }


    /**
     * Copies the first 256 ints into bytes, keeping only the low 8 bits of each; for example, 300
     * becomes 44. src must hold at least 256 entries, or indexing throws.
     */
    private byte[] int2byte(final int[] src) {
        byte[] ret = new byte[256];
        for (int ii = 0; ii < 256; ii++) {
            ret[ii] = (byte) src[ii];
        }
        return ret;
    }

    /**
     * Returns 1 when a non-zero handle is held, 0 otherwise. If the native library can't be
     * linked, the error is swallowed and bufferHandle keeps its earlier value, so the result then
     * reflects that value.
     */
    public int initBufferHandler() {
        Log.i(TAG, "BufferHandler.init " + bufferHandle);
        try {
            bufferHandle = BufferHandler.InitLib();
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }

        if (bufferHandle == 0) {
            Log.i(TAG, "bufferHandle error");
            return 0;
        }

        return 1;
    }

    /**
     * Returns 1 on success and 0 on any failure, leaving engineEnabled false on failure.
     * setMetainfo must run first, because setInputData and the buffer sizes read dofParam and the
     * metadata buffer is checked below.
     */
    public int initEngine(ImageDataS mSEFData, Bitmap mBitmap, boolean islighting) {
        if (mSEFData == null) {
            Log.i(TAG, "mSEFdata null");
            return 0;
        }
        mTime = System.currentTimeMillis();
        Log.i(TAG, "initEngine()::islighting:" + islighting);


        // Decoding goes first because it fills inputNV21Buf and previewNV21Buf. A deinitEngine
        // call made during the decode is seen through disablebufferHandle right after.
        if (mSEFData.inputData.getData() != null) {
            setInputData(mSEFData.inputData.getData());
        }
        if (disablebufferHandle)
            return 0;

        // Each setter leaves its handle at 0 when the data is null or its sizes are not positive.
        // Segmentation runs before matting, so matting, when present, replaces the mask.
        setSegData(mSEFData.segData.getData());
        setSWDepthData(mSEFData.swDepthData.getData());
        setHWDepthData(mSEFData.hwDepthData.getData());
        setMattingData(mSEFData.mattingData.getData());
        setBodyDepthData(mSEFData.bodyDepthData.getData());
        setFinalDepthData(mSEFData.finalDepthData.getData());

        processBitmap = mBitmap;
        // A null bitmap throws here and is reported as failure.
        try {
            previewWidth = processBitmap.getWidth();
            previewHeight = processBitmap.getHeight();

        } catch (NullPointerException e) {
            Log.i(TAG, "processBitmap error");
            return 0;
        }

        // Output buffer sized for NV21: width*height luma bytes plus half as many chroma bytes.
        // For example, 4000x3000 gives 18,000,000 bytes. PortraitEngine.RunCapture writes into it.
        if (bufferHandle != 0) {
            try {
                outDataBuf = BufferHandler.AllocateBuffer(bufferHandle,
                        new byte[(mFocusShotSIOF.dofParam.outputWidth * mFocusShotSIOF.dofParam.outputHeight) * 3 / 2]);
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
            }
        }

        // Only these five buffers are required. The depth, matting, body and final-depth handles
        // may stay 0 and are passed on as they are.
        if (segDataBuf == 0 || metaDataBuf == 0 || outDataBuf == 0 || previewNV21Buf == 0 || inputNV21Buf == 0) {

            Log.i(TAG, "input error " + segDataBuf + " " + metaDataBuf + " " + outDataBuf + " " + previewNV21Buf + " " + inputNV21Buf);
            return 0;
        }
        try {
            // The preview NV21 buffer was decoded at width32 x height32 when isaddPortrait is set,
            // so the engine must be told the same size.
            if (isaddPortrait) {
                siofvHandle = PortraitEngine.InitEngineV2(previewNV21Buf, width32, height32, inputNV21Buf, segDataBuf, swDepthDataBuf,
                        mattingDataBuf, bodyDepthDataBuf, finalDepthDataBuf, metaDataBuf, mFocusShotSIOF.dofParam.metaLength);
                Log.i(TAG, "InitEngineV2 : " + siofvHandle);

            } else {
                siofvHandle = PortraitEngine.InitEngineV2(previewNV21Buf, previewWidth, previewHeight, inputNV21Buf, segDataBuf, swDepthDataBuf,
                        mattingDataBuf, bodyDepthDataBuf, finalDepthDataBuf, metaDataBuf, mFocusShotSIOF.dofParam.metaLength);
                Log.i(TAG, "InitEngineV2 : " + siofvHandle);

            }
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "InitEngine_v2 error : Start InitEngine_v1");
            try {
                siofvHandle = PortraitEngine.InitEngine(previewNV21Buf, isaddPortrait ? width32 : previewWidth, isaddPortrait ? height32 : previewHeight, inputNV21Buf, segDataBuf, swDepthDataBuf, mattingDataBuf, metaDataBuf, mFocusShotSIOF.dofParam.metaLength);
                Log.i(TAG, "InitEngine : " + siofvHandle);

            } catch (UnsatisfiedLinkError e1) {
                Log.e(TAG, "InitEngine_v1 error");
                return 0;
            }

        }

        if (!siofvHandle) {
            Log.i(TAG, "siofvHandle:" + siofvHandle);
            return 0;
        }
        if (islighting) {

            lighting = true;
            // Creates lighting engine type 39. It counts as failure only when the factory reports
            // that type as a lighting engine yet returns null.
            mPLightingEngine = EngineFactory.createLightingEngine(39);
            if (EngineFactory.is_LightingEngine(39) && null == mPLightingEngine) {
                Log.i(TAG, "create mPLitingEngine false");
                return 0;
            }
            initializeLightingEngine();
            // The first lighting init uses the preview NV21 buffer with the mask as depth map; a
            // non-zero result fails initEngine. setOtherParams then computes face, pet and focus
            // data for both resolutions.
            final int res = mPLightingEngine.init(mPLightingBuff_Prev, null, mPLightingDepthmap, null, 1);
            Log.d(TAG, "mPLightingEngine::init:res = " + res);
            if (res != 0) {
                Log.e(TAG, "mPLightingEngine.init error!!!");
                return 0;
            }
            isInitPLightingSIOFEngine = true;
            setOtherParams();
        }

        engineEnabled = true;
        Utils.printDebugLog(TAG, "initEngine():engineEnabled:" + engineEnabled +
                " ::Time:" + (System.currentTimeMillis() - mTime) + "ms");
        return 1;
    }

    /**
     * Builds fresh parameter objects and buffer descriptors each time, dropping any earlier ones.
     * The descriptors point at the current native handles, so it must run after setInputData and
     * setSegData have set them.
     */
    public void initializeLightingEngine() {
        mPLightRunParam = new ArcParamPLighting();
        mPLightingFaceParam = new ArcParamFace();
        mPLightingFaceParam_preview = new ArcParamFace();
        mPLightingPetParam = new ArcParamPet();
        mPLightingPetParam_preview = new ArcParamPet();
        mPLightingFocusParam = new ArcParamFocus();

        mPLightingBuff = new ArcBuffPLighting();
        mPLightingBuff_Prev = new ArcBuffPLighting();
        mPLightingBuff_PrevBmp = new ArcBuffPLighting();
        mPLightingOutputBuff = new ArcBuffPLighting();
        mPLightingOutputBuff_Prev = new ArcBuffPLighting();
        mPLightingDepthmap = new ArcBuffPLighting();

        // Full-size input: format 1, sized as NV21 from the output dimensions. For example,
        // 4000x3000 gives 18,000,000 bytes.
        mPLightingBuff.format = 1;
        mPLightingBuff.width = mFocusShotSIOF.dofParam.outputWidth;
        mPLightingBuff.height = mFocusShotSIOF.dofParam.outputHeight;
        mPLightingBuff.nativeBuff = inputNV21Buf;
        mPLightingBuff.nativeBuffSize = ((mPLightingBuff.width * mPLightingBuff.height) * 3 / 2);

        mPLightingBuff_Prev.format = 1;
        mPLightingBuff_Prev.width = isaddPortrait ? width32 : mFocusShotSIOF.dofParam.inputWidth;
        mPLightingBuff_Prev.height = isaddPortrait ? height32 : mFocusShotSIOF.dofParam.inputHeight;
        mPLightingBuff_Prev.nativeBuff = previewNV21Buf;
        mPLightingBuff_Prev.nativeBuffSize = ((mPLightingBuff_Prev.width * mPLightingBuff_Prev.height) * 3 / 2);

        // Format 3 descriptor over the ARGB copy in prevBuf, 4 bytes per pixel. For example,
        // 3968x2976 gives 47,235,072 bytes.
        mPLightingBuff_PrevBmp.format = 3;
        mPLightingBuff_PrevBmp.width = isaddPortrait ? width32 : mFocusShotSIOF.dofParam.inputWidth;
        mPLightingBuff_PrevBmp.height = isaddPortrait ? height32 : mFocusShotSIOF.dofParam.inputHeight;
        mPLightingBuff_PrevBmp.nativeBuff = prevBuf;
        mPLightingBuff_PrevBmp.nativeBuffSize = mPLightingBuff_PrevBmp.width * mPLightingBuff_PrevBmp.height * 4;

        // Mask descriptor, format 2, one byte per pixel. For example, 512x384 gives 196,608 bytes.
        mPLightingDepthmap.format = 2;
        mPLightingDepthmap.width = mFocusShotSIOF.dofParam.maskWidth;
        mPLightingDepthmap.height = mFocusShotSIOF.dofParam.maskHeight;
        mPLightingDepthmap.nativeBuff = maskDataBuf;
        mPLightingDepthmap.nativeBuffSize = (mPLightingDepthmap.width * mPLightingDepthmap.height);

        doPLightingParamInit();
    }

    public boolean isEngineEnabled() {
        return engineEnabled;
    }

    /**
     * Returns 1 without work when the engine is disabled, otherwise 0. The mode is always applied
     * before the preview or capture branch, because both run PortraitEngine with the mode set
     * here.
     */
    public int process() {
        mTime = System.currentTimeMillis();
        mTimeP = System.currentTimeMillis();
        Log.d(TAG, "TimeCheck SIOFEngine Process E ::engineEnabled::" + engineEnabled);
        if (!engineEnabled) {
            return 1;
        }

        mode = mFocusShotSIOF.runDOFParam.si_ProcessMode;
        property = mode;
        value = mFocusShotSIOF.runDOFParam.si_ProcessStrength;
        // Mode 7 takes the art-bokeh path, which uses the template property. Every other mode goes
        // through processDefaultMode.
        if (mode == 7) {
            processEffectArtBokeh();
        } else {
            processDefaultMode();
        }

        // Run parameters are refreshed from runDOFParam each call, before either relight pass
        // reads them.
        if (lighting) {
            setArcParam();
            Log.i(TAG, "setArcParam ::Time:" + (System.currentTimeMillis() - mTimeP) + "ms");
            mTimeP = System.currentTimeMillis();
        }
        if (mFocusShotSIOF.runDOFParam.is_Preview == 1) {
            runPreview();
        } else {
            // capture mode
            Log.i(TAG, "SaveResult ::tempFileName:" + tempFileName);
            // Capture writes the effect result into outDataBuf. reLightingProcess may then point
            // outDataBuf at the relit output, so the bitmap conversion below uses whichever buffer
            // holds the final image.
            try {
                PortraitEngine.RunCapture(outDataBuf);
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
            }
            Log.i(TAG, "RunCapture ::Time:" + (System.currentTimeMillis() - mTimeP) + "ms");
            mTimeP = System.currentTimeMillis();
            reLightingProcess();
            Bitmap resultBitmap = Bitmap.createBitmap(mFocusShotSIOF.dofParam.outputWidth, mFocusShotSIOF.dofParam.outputHeight,
                    Bitmap.Config.ARGB_8888,true,mFocusShotSIOF.dofParam.colorSpace);
            try {
                BufferHandler.ConvertNV21AndWriteToBitmap(bufferHandle, outDataBuf, mFocusShotSIOF.dofParam.outputWidth,
                        mFocusShotSIOF.dofParam.outputHeight, resultBitmap);
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
            }


            Paint mPaint = new Paint();
            Canvas resultCanvas = new Canvas();

            // For PNG input with a stored alpha bitmap, DST_IN keeps the result's colors and
            // multiplies their alpha by the alpha bitmap. Pixels where the alpha bitmap is
            // transparent become transparent.
            if (ImageUtil.mimeType.equalsIgnoreCase("png") && ImageUtil.alphaBitmap != null) {
                Log.i(TAG, "Image is png" + ImageUtil.alphaBitmap);
                resultBitmap.setHasAlpha(true);
                resultCanvas.drawColor(0);
                resultCanvas.setBitmap(resultBitmap);
                mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                resultCanvas.drawBitmap(ImageUtil.alphaBitmap, 0, 0, mPaint);

            } else {
                if (resultBitmap != null) {
                    resultCanvas.drawBitmap(resultBitmap, null, new Rect(0, 0, resultBitmap.getWidth(), resultBitmap.getHeight()), mPaint);
                }
            }


            //JPEG-HDR backup feature.
            boolean isHDR = false;
            // The HDR path is taken only when the original file has a gain map and the HDR feature
            // is on.
            EncodeHDR encodeHDR = new EncodeHDR();
            boolean hasGM = encodeHDR.hasGainMap(mFocusShotSIOF.dofParam.filePath);
            if (hasGM && encodeHDR.isHDRFeature())
                isHDR = true;

            // The hidden copy is written before applyTransformForSave replaces resultBitmap, so it
            // holds the untransformed image; the main file below gets the transformed one.
            saveHiddenFileWithoutTransform(resultBitmap, isHDR, encodeHDR);
            if (mFocusShotSIOF.dofParam.mClipInfo != null && resultBitmap != null) {
                resultBitmap = ApplyTransform.applyTransformForSave(mFocusShotSIOF.dofParam.mClipInfo, resultBitmap,
                        mFocusShotSIOF.dofParam.objectOrientation, mFocusShotSIOF.dofParam.inputRotation,
                        mFocusShotSIOF.dofParam.hiddenImageRotation);
            }
            resultCanvas.save();
            resultCanvas.restore();


            // Both branches write the image at quality 100, as PNG when the mime type is png and
            // JPEG otherwise. The HDR branch then passes the bitmap, the original file and the
            // temp name to encodeHDR.
            if (isHDR) {
                File savefile = new File(tempFileName);
                try (FileOutputStream outStream =
                             new FileOutputStream(savefile)) {
                    if (resultBitmap != null) {
                        Log.i(TAG, "resultBitmap for save Done!!!");
                        if (ImageUtil.mimeType.equalsIgnoreCase("png")) {
                            resultBitmap.setHasAlpha(true);
                        }
                        resultBitmap.compress((ImageUtil.mimeType.equalsIgnoreCase("png")) ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, outStream);

                    }
                } catch (IOException e) {
                    Log.e(TAG, "writeImage : failed to write - " + e.getMessage());
                }

                if (resultBitmap != null) {
                    Log.i(TAG, "HDR call EncodeHDR");
                    encodeHDR.encodeHDR(resultBitmap, new File(mFocusShotSIOF.dofParam.filePath), tempFileName);
                }
            } else {
                File savefile = new File(tempFileName);
                try (FileOutputStream outStream =
                             new FileOutputStream(savefile)) {
                    if (resultBitmap != null) {
                        Log.i(TAG, "resultBitmap for save Done!!!");
                        if (ImageUtil.mimeType.equalsIgnoreCase("png")) {
                            resultBitmap.setHasAlpha(true);
                        }
                        resultBitmap.compress((ImageUtil.mimeType.equalsIgnoreCase("png")) ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, outStream);
                    }
                } catch (IOException e) {
                    Log.e(TAG, "writeImage : failed to write - " + e.getMessage());
                }
            }
        }

        Log.i(TAG, "TimeCheck SIOFEngine Process X ::mTime:" + (System.currentTimeMillis() - mTime) + "ms");
        return 0;
    }

    /**
     * Writes the hidden file only when clip info is present. It always uses JPEG at quality 100
     * whatever the mime type, and the HDR case also calls encodeHDR on the hidden name.
     */
    private void saveHiddenFileWithoutTransform(Bitmap resultBitmap, boolean isHDR, EncodeHDR encodeHDR) {
        if (mFocusShotSIOF.dofParam.mClipInfo == null) {
            // ROI wasn't applied.
        } else if (isHDR) {
            //JPEG
            File savefile = new File(tempFileNameHidden);
            Log.i(TAG, "resultBitmap tempFileNameHidden : " + tempFileNameHidden);

            try (FileOutputStream outStream =
                         new FileOutputStream(savefile)) {
                if (resultBitmap != null) {
                    Log.i(TAG, "resultBitmap for save Done in hiddenfile without transform!!!");
                    resultBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                }
            } catch (IOException e) {
                Log.e(TAG, "writeImage : failed to write - " + e.getMessage());
            }

            if (resultBitmap != null) {
                encodeHDR.encodeHDR(resultBitmap, new File(mFocusShotSIOF.dofParam.filePath), tempFileNameHidden);
            }
        } else {
            File savefile = new File(tempFileNameHidden);
            Log.i(TAG, "resultBitmap tempFileNameHidden : " + tempFileNameHidden);

            try (FileOutputStream outStream =
                         new FileOutputStream(savefile)) {
                if (resultBitmap != null) {
                    Log.i(TAG, "resultBitmap for save Done in hiddenfile without transform!!!");
                    resultBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                }
            } catch (IOException e) {
                Log.e(TAG, "writeImage : failed to write - " + e.getMessage());
            }
        }
    }

    /**
     * Art bokeh: property 8 receives the template number, the engine is set to mode 0 and property
     * 0 receives the strength. The order matches processDefaultMode, so the template is set before
     * the mode.
     */
    public void processEffectArtBokeh() {
        Log.i(TAG, "EFFECT_ART_BOKEH");

        art_templateNum = mFocusShotSIOF.runDOFParam.ArtBokehTemplate;
        Log.i(TAG, "SetProperty (shape & art_templateNum) : " + shape + " art:8 " + art_templateNum);
        try {
            PortraitEngine.SetProperty(8, art_templateNum);
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }

        Log.i(TAG, "SetMode : 0");
        try {
            PortraitEngine.SetMode(0);
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }

        Log.i(TAG, "SetProperty : 0:" + value + " property:" + property);
        try {
            PortraitEngine.SetProperty(0, value);
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }

        mTimeP = System.currentTimeMillis();
    }

    /**
     * Property 8 is reset to 0 first, so a template left from an earlier art-bokeh run does not
     * carry over.
     */
    private void processDefaultMode() {
        Log.i(TAG, "SetProperty (shape & art_templateNum) : 8 0");
        try {
            PortraitEngine.SetProperty(8, 0);
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }

        // The mapped mode serves both as the mode and as the property index. For example, mode 11
        // gives SetMode(0) and SetProperty(0, value), while mode 3 gives SetMode(3) and
        // SetProperty(3, value).
        Log.i(TAG,"SetMode: " + mode + " ::setSRIBmode: " + setSRIBmode(mode));
        try {
            PortraitEngine.SetMode(setSRIBmode(mode));
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }

        Log.i(TAG,"SetProperty: " + setSRIBmode(mode) + " ::value: " + value);
        try {
            PortraitEngine.SetProperty(setSRIBmode(mode), value);
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
        mTimeP = System.currentTimeMillis();
    }

    /**
     * Capture relight, only for lighting modes 6, 11, 20, 22 and 23. The engine is uninitialised
     * and re-initialised on the capture output, so it works at full resolution instead of on the
     * preview buffer it was set up with.
     */
    private void reLightingProcess() {
        if (lighting && (mode == 11 || mode == 20 || mode == 6 || mode == 22
            || mode == 23)) {
            uninitPLightingEngine_SIOF();
            mPLightingBuff.nativeBuff = outDataBuf;

            // Face and pet data were computed at the input size. They are redone at the output
            // size only when the two sizes differ.
            if (mFocusShotSIOF.dofParam.inputWidth != mFocusShotSIOF.dofParam.outputWidth ||
                    mFocusShotSIOF.dofParam.inputHeight != mFocusShotSIOF.dofParam.outputHeight) {
                setFaceParam(mPLightingFaceParam, mPLightingBuff.nativeBuff, mFocusShotSIOF.dofParam.outputWidth,
                        mFocusShotSIOF.dofParam.outputHeight, mFocusShotSIOF.dofParam.objectOrientation);

                setPetParam(mPLightingPetParam,mFocusShotSIOF.dofParam.outputWidth, mFocusShotSIOF.dofParam.outputHeight, mFocusShotSIOF.dofParam.inputWidth,
                        mFocusShotSIOF.dofParam.inputHeight, mFocusShotSIOF.dofParam.objectOrientation);
            }

            // The init result is logged but not checked before the relight call below.
            int res = mPLightingEngine.init(mPLightingBuff, mPLightingBuff_PrevBmp, mPLightingDepthmap, null, 1);
            isInitPLightingSIOFEngine = true;

            Log.d(TAG, "mPLightingEngine.init res = " + res +
                    " ::Time:" + (System.currentTimeMillis() - mTimeP) + "ms");
            mTimeP = System.currentTimeMillis();

            setlightingmode();
            res = mPLightingEngine.RelightingProcess(setlightingmode(mode), 1, mPLightingBuff, mPLightingDepthmap, mPLightingOutputBuff, mPLightRunParam, mPLightingFaceParam);
            Log.i(TAG, "mPLightingEngine.RelightingProcess res = " + res +
                    " ::Time:" + (System.currentTimeMillis() - mTimeP) + "ms");
            // On success the output handle replaces outDataBuf, so the bitmap conversion in
            // process reads the relit image.
            if (res == 0) {
                outDataBuf = mPLightingOutputBuff.nativeBuff;

            }
        }
    }

    /**
     * Unpacks detector output into mFaceParam. Each face takes 399 ints: left, top, right, bottom,
     * angle, then x,y pairs for 197 landmarks. It also takes 200 floats: roll, yaw, pitch, then
     * 197 point scores. For example, face 1 starts at int 399 with its first landmark x at 404 and
     * y at 405, and at float 200 with its first score at 203. i32FacesNum must not exceed the
     * arrays' capacity of 10. The method returns the face count.
     */
    public int calulatefacenum(int ARC_LANDMARKS_AREA_NUM, ArcParamFace mFaceParam, int[] data_int, int i32sizeOfUnitInt, float[] data_float, int i32sizeOfUnitFloat) {
        for (int i = 0; i < mFaceParam.i32FacesNum; i++) {
            mFaceParam.prtFaces_left[i] = data_int[(i32sizeOfUnitInt * i) + 0];
            mFaceParam.prtFaces_top[i] = data_int[(i32sizeOfUnitInt * i) + 1];
            mFaceParam.prtFaces_right[i] = data_int[(i32sizeOfUnitInt * i) + 2];
            mFaceParam.prtFaces_bottom[i] = data_int[(i32sizeOfUnitInt * i) + 3];
            mFaceParam.i32FaceAngles[i] = data_int[(i32sizeOfUnitInt * i) + 4];
            for(int j=0; j < ARC_LANDMARKS_AREA_NUM; j++) {
                mFaceParam.px[i*ARC_LANDMARKS_AREA_NUM+j] = data_int[(i32sizeOfUnitInt * i) + 5 + j*2];
                mFaceParam.py[i*ARC_LANDMARKS_AREA_NUM+j] = data_int[(i32sizeOfUnitInt * i) + 6 + j*2];
            }
        }
        for (int i = 0; i < mFaceParam.i32FacesNum; i++) {
            mFaceParam.fRollAngle[i] = data_float[(i32sizeOfUnitFloat * i) + 0];
            mFaceParam.fYawAngle[i] = data_float[(i32sizeOfUnitFloat * i) + 1];
            mFaceParam.fPitchAngle[i] = data_float[(i32sizeOfUnitFloat * i) + 2];
            for(int j=0; j < ARC_LANDMARKS_AREA_NUM; j++) {
                mFaceParam.fPointScore[i*ARC_LANDMARKS_AREA_NUM+j] = data_float[(i32sizeOfUnitFloat * i) + 3+j];
            }
        }

        return mFaceParam.i32FacesNum;
    }

    /**
     * Resets mFaceParam with room for 10 faces, runs native landmark detection on the given NV21
     * buffer, then unpacks the result. The count starts at 0, so a link error yields no faces
     * rather than stale data.
     */
    public int setFaceParam(ArcParamFace mFaceParam, long nativeBuff, int width, int height, int objectOrientation) {

        int FACE_BUFFER_LENGTH = 10;
        int ARC_LANDMARKS_AREA_NUM = 197;

        mFaceParam.prtFaces_left = new int[FACE_BUFFER_LENGTH];
        mFaceParam.prtFaces_top = new int[FACE_BUFFER_LENGTH];
        mFaceParam.prtFaces_right = new int[FACE_BUFFER_LENGTH];
        mFaceParam.prtFaces_bottom = new int[FACE_BUFFER_LENGTH];
        mFaceParam.i32FaceAngles = new int[FACE_BUFFER_LENGTH];

        mFaceParam.i32FacesNum = 0;

        mFaceParam.fRollAngle = new float[FACE_BUFFER_LENGTH];
        mFaceParam.fYawAngle = new float[FACE_BUFFER_LENGTH];
        mFaceParam.fPitchAngle = new float[FACE_BUFFER_LENGTH];
        mFaceParam.px = new int[FACE_BUFFER_LENGTH * ARC_LANDMARKS_AREA_NUM];
        mFaceParam.py = new int[FACE_BUFFER_LENGTH * ARC_LANDMARKS_AREA_NUM];
        mFaceParam.fPointScore = new float[FACE_BUFFER_LENGTH * ARC_LANDMARKS_AREA_NUM];

        // 5 + 2*197 = 399 ints per face, so data_int holds 10*399 = 3990 entries.
        int i32sizeOfUnitInt = 5 + 2 * ARC_LANDMARKS_AREA_NUM; // 한 face 마다 들어간는 정수 데이터 사이즈 ,,, face rectangle and landmark
        // 3 + 197 = 200 floats per face, so data_float holds 10*200 = 2000 entries.
        int i32sizeOfUnitFloat = 3 + ARC_LANDMARKS_AREA_NUM;    // 한 face 마다 들어가는 실수 데이터 사이즈 ,,, 회전정보 and landmark 정보
        int[] data_int = new int[FACE_BUFFER_LENGTH * i32sizeOfUnitInt];
        float[] data_float = new float[FACE_BUFFER_LENGTH * i32sizeOfUnitFloat];

        Log.i(TAG, "SetFaceParam::objectOrientation: " + objectOrientation + " ::data_int: " + data_int.length + "::data_float: " + data_float.length);

        try {
            mFaceParam.i32FacesNum = BufferHandler.FaceLandmark(bufferHandle, nativeBuff, width, height, data_int, data_float, objectOrientation, 0, null);
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
        Log.i(TAG, "mFaceParam.i32FacesNum::" + mFaceParam.i32FacesNum);

        return calulatefacenum(ARC_LANDMARKS_AREA_NUM, mFaceParam, data_int, i32sizeOfUnitInt, data_float, i32sizeOfUnitFloat);

    }

    /**
     * Builds at most one pet entry from dofParam's rectangle: one entry when rectTop is positive,
     * otherwise zero-length arrays and i32PetNum 0. The rectangle is scaled from input size to the
     * given size, and the pet type is always Default_Pet_type.
     */
    public void setPetParam(ArcParamPet mPetParam, int width, int height, int inputWidth, int inputHeight, int objectOrientation) {
        int pet_num = 0;
        if (mFocusShotSIOF.dofParam.rectTop > 0) {
            pet_num = 1;
        }
        Log.i(TAG, "mPetParam.i32PetNum::" + mPetParam.i32PetNum + "SetFaceParam::objectOrientation: " + objectOrientation
                + " ::top:" + mFocusShotSIOF.dofParam.rectTop + " ::left:" + mFocusShotSIOF.dofParam.rectLeft
                + " ::right:" + mFocusShotSIOF.dofParam.rectRight + " ::bottom:" + mFocusShotSIOF.dofParam.rectBottom);

        mPetParam.i32PetNum = pet_num;
        int[] PetOrientation = new int[pet_num];
        int[] pi32PetType = new int[pet_num];
        int[] prtPetrects_left = new int[pet_num];
        int[] prtPetrects_top = new int[pet_num];
        int[] prtPetrects_right = new int[pet_num];
        int[] prtPetrects_bottom = new int[pet_num];

        // The orientation is converted by DOFEngineUtil.setPetOrientation before use, so the
        // entries do not hold the raw orientation value.
        objectOrientation = DOFEngineUtil.setPetOrientation(objectOrientation);
        for (int i = 0; i < pet_num; i++) {
            PetOrientation[i] = objectOrientation;
            pi32PetType[i] = Default_Pet_type;
            // Scaling example: rectLeft 1000 with width 3968 and inputWidth 4000 gives 1000 *
            // 0.992 = 992, truncated toward zero.
            prtPetrects_left[i] = (int)((mFocusShotSIOF.dofParam.rectLeft  * (float)width / (float)inputWidth));
            prtPetrects_top[i] = (int)((mFocusShotSIOF.dofParam.rectTop  * (float)height / (float)inputHeight));
            prtPetrects_right[i] = (int)((mFocusShotSIOF.dofParam.rectRight  * (float)width / (float)inputWidth));
            prtPetrects_bottom[i] = (int)((mFocusShotSIOF.dofParam.rectBottom  * (float)height / (float)inputHeight));
        }
        mPetParam.pi32PetOrient = PetOrientation;
        mPetParam.pi32PetType = pi32PetType;
        mPetParam.prtPetrects_left = prtPetrects_left;
        mPetParam.prtPetrects_top = prtPetrects_top;
        mPetParam.prtPetrects_right = prtPetrects_right;
        mPetParam.prtPetrects_bottom = prtPetrects_bottom;
    }

    /**
     * ratio is the floor of the square root of the input pixel count divided by 2,000,000. For
     * example, 4000x3000 gives sqrt(6) = 2.44, so 2, and the size is halved to 2000x1500.
     * 8000x6000 gives sqrt(24), so 4, and also gives 2000x1500. The 32-aligned sizes are then
     * computed from the input size, not from these values.
     */
    public void setHeightWidth12MP() {
        // scale factor relative to a 2 MP image
        int ratio = (int) Math.sqrt((mFocusShotSIOF.dofParam.inputHeight * mFocusShotSIOF.dofParam.inputWidth) / 2000000.0);
        Log.d(TAG, "case image more than 12 MP, so reduce the height by ratio setHeightWidth24MP ratio :" + ratio);
        height12MP = mFocusShotSIOF.dofParam.inputHeight / 2;
        width12MP = mFocusShotSIOF.dofParam.inputWidth / 2;
        if (ratio > 2) {
            Log.d(TAG, "case ratio > 2 , so reduce the height by ratio setHeightWidth24MP ratio :" + ratio);
            height12MP = mFocusShotSIOF.dofParam.inputHeight / ratio;
            width12MP = mFocusShotSIOF.dofParam.inputWidth / ratio;
        }
        // keep both dimensions even
        if ((height12MP & 1) != 0) {
            height12MP++;
        }
        if ((width12MP & 1) != 0) {
            width12MP++;
        }
        setHeightWidth32();
    }

    public void setHeightWidth32() {
        // Both round down. For example, 4000 gives 125*32 = 4000 and 4030 gives 3968; 3000 gives
        // 93*32 = 2976.
        width32 = (int) (Math.floor(mFocusShotSIOF.dofParam.inputWidth / 32.0) * 32.0);
        height32 = (int) Math.floor(mFocusShotSIOF.dofParam.inputHeight / 32.0) * 32;
        Log.d(TAG, "convert to multiple of 32 : width12MP :" + width32);
        Log.d(TAG, "convert to multiple of 32 : height12MP :" + height32);
    }

    /**
     * Decodes the input JPEG into native buffers. It makes a preview-size NV21 buffer, an ARGB
     * copy of the preview for the lighting engine, and a full input-size NV21 buffer. The handler
     * must exist and dofParam sizes must already be set. Any failure leaves both NV21 handles at
     * 0, which makes initEngine's buffer check fail.
     */
    public void setInputData(byte[] inputData) {
        if (inputData != null && bufferHandle != 0 && mFocusShotSIOF != null) {
            // While isbufferHandle is true, deinitEngine only requests a teardown instead of
            // freeing the handler. It is set under the lock that deinitEngine holds, so the
            // handler cannot be freed between the check and the set.
            synchronized (this) {
                isbufferHandle = bufferHandle != 0;
            }
            if (isbufferHandle) {
                try {
                    // The preview is scaled to width32 x height32 when isaddPortrait is set,
                    // otherwise to the input size.
                    Bitmap teleBmp = BitmapFactory.decodeByteArray(inputData, 0, inputData.length);

                    Bitmap prevBmp;
                    if (isaddPortrait) {
                        Log.i(TAG, "isaddPortrait :" + width32 + height32);
                        prevBmp = Bitmap.createScaledBitmap(teleBmp, width32, height32, true);

                    } else {
                        prevBmp = Bitmap.createScaledBitmap(teleBmp, mFocusShotSIOF.dofParam.inputWidth, mFocusShotSIOF.dofParam.inputHeight, true);

                    }
                    Log.i(TAG, "teleBmp:" + teleBmp.getWidth()+"x"+ teleBmp.getHeight()
                            + " ::prevBmp:" + prevBmp.getWidth() + "x" + prevBmp.getHeight());
                    // The decoded color space is recorded in dofParam so that the preview and
                    // capture bitmaps are created in it.
                    if(teleBmp.getColorSpace() != null){
                        mFocusShotSIOF.dofParam.colorSpace = teleBmp.getColorSpace();
                    }
                    Log.i(TAG, "setInputData colorSpace : " +SingleBokehEngine.mSIOFEngine.mFocusShotSIOF.dofParam.colorSpace);
                    // The scaled preview is re-encoded as JPEG at quality 100 because the NV21
                    // decoder below takes JPEG bytes.
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    prevBmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    byte[] jpeg_rgbb = out.toByteArray();

                    int size = prevBmp.getByteCount();
                    Log.d(TAG, "prevBmp:" + size);

                    // Copies the preview's raw pixels, getByteCount bytes, into native memory as
                    // prevBuf for the format 3 lighting buffer.
                    ByteBuffer byteBuffer = ByteBuffer.allocate(size);
                    prevBmp.copyPixelsToBuffer(byteBuffer);

                    byte[] ae = byteBuffer.array();
                    prevBuf = BufferHandler.AllocateBuffer(bufferHandle, ae);

                    if (isaddPortrait) {
                        Log.i(TAG, "isaddPortrait :" + width32 + " " + height32);
                        previewNV21Buf = BufferHandler.DecodeJpegBufferToNV21(bufferHandle, jpeg_rgbb, width32, height32);
                    } else {
                        previewNV21Buf = BufferHandler.DecodeJpegBufferToNV21(bufferHandle, jpeg_rgbb, mFocusShotSIOF.dofParam.inputWidth, mFocusShotSIOF.dofParam.inputHeight);
                    }

                    Log.i(TAG, "inputNV21Buf : width and height " + mFocusShotSIOF.dofParam.inputWidth + " " + mFocusShotSIOF.dofParam.inputHeight);

                    // The full input is decoded from the original JPEG bytes at the input size,
                    // not from the scaled preview.
                    inputNV21Buf = BufferHandler.DecodeJpegBufferToNV21(bufferHandle, inputData, mFocusShotSIOF.dofParam.inputWidth, mFocusShotSIOF.dofParam.inputHeight);

                    teleBmp.recycle();
                    prevBmp.recycle();
                } catch (NullPointerException | UnsatisfiedLinkError e) {
                    e.printStackTrace();
                    previewNV21Buf = 0;
                    inputNV21Buf = 0;
                    return;
                }
                isbufferHandle = false;
            }
            // Completes a teardown that deinitEngine requested while decoding was in progress.
            // Zeroed after Deinit so a later deinitEngine never frees the same handle twice.
            synchronized (this) {
                if (bufferHandle != 0 && disablebufferHandle) {
                    Log.i(TAG, "disablebufferHandle");
                    BufferHandler.Deinit(bufferHandle);
                    bufferHandle = 0;
                }
            }
        } else {
            Log.i(TAG, "inputData error : " + bufferHandle);
            previewNV21Buf = 0;
            inputNV21Buf = 0;
        }
    }

    /**
     * Copies segmentation into native memory and sets the mask from it. With one channel the mask
     * is the same buffer; otherwise a segWidth*segHeight plane taken by CommonUtil.parseByte is
     * allocated separately. Mask dimensions follow the segmentation size.
     */
    public void setSegData(byte[] segData) {
        if (segData != null && bufferHandle != 0) {
            try {
                segDataBuf = BufferHandler.AllocateBuffer(bufferHandle, segData);
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
            }
            Log.d(TAG, "setSegData::segChannel:" + mFocusShotSIOF.dofParam.segChannel);
            if (mFocusShotSIOF.dofParam.segChannel == 1) {
                maskDataBuf = segDataBuf;
            } else {
                try {
                    maskDataBuf = BufferHandler.AllocateBuffer(bufferHandle, CommonUtil.parseByte(segData, mFocusShotSIOF.dofParam.segWidth * mFocusShotSIOF.dofParam.segHeight,
                            mFocusShotSIOF.dofParam.segWidth * mFocusShotSIOF.dofParam.segHeight));
                } catch (UnsatisfiedLinkError e) {
                    e.printStackTrace();
                }
            }

            mFocusShotSIOF.dofParam.maskWidth = mFocusShotSIOF.dofParam.segWidth;
            mFocusShotSIOF.dofParam.maskHeight = mFocusShotSIOF.dofParam.segHeight;
        } else {
            Log.i(TAG, "segData error : " + bufferHandle);
            segDataBuf = 0;
        }
    }

    /**
     * The depth, matting, body and final-map setters share one rule: allocate only with a non-null
     * array, a handler and both dimensions positive, otherwise set the handle to 0.
     */
    public void setSWDepthData(byte[] swDepthData) {
        if (swDepthData != null && bufferHandle != 0 && mFocusShotSIOF != null) {
            if (mFocusShotSIOF.dofParam.swDepthHeight > 0 && mFocusShotSIOF.dofParam.swDepthWidth > 0) {
                swDepthDataBuf = BufferHandler.AllocateBuffer(bufferHandle, swDepthData);
            } else {
                Log.e(TAG, "SWDepthData size null");
                swDepthDataBuf = 0;
            }
        } else {
            Log.e(TAG, "SWDepthData error : " + bufferHandle);
            swDepthDataBuf = 0;
        }
    }

    public void setHWDepthData(byte[] hwDepthData) {
        if (hwDepthData != null && bufferHandle != 0 && mFocusShotSIOF != null) {
            if (mFocusShotSIOF.dofParam.hwDepthHeight > 0 && mFocusShotSIOF.dofParam.hwDepthWidth > 0) {
                hwDepthDataBuf = BufferHandler.AllocateBuffer(bufferHandle, hwDepthData);
                Log.i(TAG, "HWDepthData " + hwDepthDataBuf);
            } else {
                Log.e(TAG, "HWDepthData size null");
                hwDepthDataBuf = 0;
            }
        } else {
            Log.e(TAG, "HWDepthData error : " + bufferHandle);
            hwDepthDataBuf = 0;
        }
    }

    /**
     * When matting data is valid it replaces the mask from setSegData, dimensions included.
     * setSegData must therefore run first for matting to take effect.
     */
    public void setMattingData(byte[] mattingData) {
        if (mattingData != null && bufferHandle != 0 && mFocusShotSIOF != null) {
            if (mFocusShotSIOF.dofParam.mattingWidth > 0 && mFocusShotSIOF.dofParam.mattingHeight > 0) {
                mattingDataBuf = BufferHandler.AllocateBuffer(bufferHandle, mattingData);
                maskDataBuf = mattingDataBuf;
                mFocusShotSIOF.dofParam.maskWidth = mFocusShotSIOF.dofParam.mattingWidth;
                mFocusShotSIOF.dofParam.maskHeight = mFocusShotSIOF.dofParam.mattingHeight;
            } else {
                Log.e(TAG, "MattingData size null");
                mattingDataBuf = 0;
            }
        } else {
            Log.e(TAG, "MattingData error : " + bufferHandle);
            mattingDataBuf = 0;
        }
    }

    public void setBodyDepthData(byte[] bodyDepthData) {
        if (bodyDepthData != null && bufferHandle != 0 && mFocusShotSIOF != null) {
            if (mFocusShotSIOF.dofParam.bodyDepthWidth > 0 && mFocusShotSIOF.dofParam.bodyDepthHeight > 0) {
                bodyDepthDataBuf = BufferHandler.AllocateBuffer(bufferHandle, bodyDepthData);
            } else {
                Log.e(TAG, "BodyDepthData size error");
                bodyDepthDataBuf = 0;
            }
        } else {
            Log.e(TAG, "BodyDepthData error : " + bufferHandle);
            bodyDepthDataBuf = 0;
        }
    }

    public void setFinalDepthData(byte[] finalDepthData) {
        if (finalDepthData != null && bufferHandle != 0 && mFocusShotSIOF != null) {
            if (mFocusShotSIOF.dofParam.finalMapWidth > 0 && mFocusShotSIOF.dofParam.finalMapHeight > 0) {
                finalDepthDataBuf = BufferHandler.AllocateBuffer(bufferHandle, finalDepthData);
            } else {
                Log.e(TAG, "FinalDepthData size error");
                finalDepthDataBuf = 0;
            }
        } else {
            Log.e(TAG, "FinalDepthData error : " + bufferHandle);
            finalDepthDataBuf = 0;
        }
    }

    /**
     * Parses the metadata block into mFocusShotSIOF and copies its raw bytes into native memory.
     * It returns 1 only when parsing reports 1, a handler exists and the allocation links;
     * otherwise it returns 0.
     */
    public int setMetainfo(DOFSMetaBlock inputData) {
        SetMetaParam inputMeta = new SetMetaParam();
        switch (inputMeta.setMetaParam(inputData, mFocusShotSIOF)) {
            case 1:
                break;
            default:
                Log.e(TAG, "SetMetaParam error");
                return 0;
        }

        if (bufferHandle != 0) {
            try {
                metaDataBuf = BufferHandler.AllocateBuffer(bufferHandle, inputData.metaBuffer);
            } catch (UnsatisfiedLinkError e) {
                return 0;
            }
            return 1;
        }

        return 0;
    }

    public void setTempFileName(String fileName) {
        tempFileName = fileName;
    }
    public void setOrignialPathFileName(String orignialFileName) {
        orignialPathFileName = orignialFileName;
    }
    public void setTempFileNameHidden(String fileNameHidden) {
        tempFileNameHidden = fileNameHidden;
    }

    /**
     * Fills face, pet, strength and focus data for the lighting engine after its first init. It
     * needs the descriptors from initializeLightingEngine, since it reads their native handles.
     */
    public void setOtherParams() {
        // A non-zero portrait flag replaces objectOrientation with faceRotation. This lasts for
        // every later face, pet and relight call.
        if (mFocusShotSIOF.dofParam.mPortrait != 0) {
            mFocusShotSIOF.dofParam.objectOrientation = mFocusShotSIOF.dofParam.faceRotation;
        }
        if (isaddPortrait) {
            Log.d(TAG, "isaddPortrait :" + width32 + "" + height32);
            // Preview faces are detected on the preview NV21 buffer at the preview size, and
            // full-size faces on inputNV21Buf at the input size, so each relight pass gets faces
            // matching its buffer.
            setFaceParam(mPLightingFaceParam_preview, mPLightingBuff_Prev.nativeBuff, width32, height32, mFocusShotSIOF.dofParam.objectOrientation);

        } else {
            setFaceParam(mPLightingFaceParam_preview, mPLightingBuff_Prev.nativeBuff, mFocusShotSIOF.dofParam.inputWidth,
                    mFocusShotSIOF.dofParam.inputHeight, mFocusShotSIOF.dofParam.objectOrientation);
        }
        setFaceParam(mPLightingFaceParam, mPLightingBuff.nativeBuff, mFocusShotSIOF.dofParam.inputWidth,
                mFocusShotSIOF.dofParam.inputHeight, mFocusShotSIOF.dofParam.objectOrientation);

        mPLightRunParam.i32Strength = MapBlurValue.mapBlurVersion(mFocusShotSIOF.runDOFParam.relightLevel, 1,
                mFocusShotSIOF.runDOFParam.si_ProcessMode, 2);
        mPLightRunParam.i32Temperature = 0;

        // With isaddPortrait, the full-size pet rectangle is scaled to width32 x height32. The
        // preview pet data always keeps the input-size rectangle.
        if (isaddPortrait) {
            Log.v(TAG, "isaddPortrait :" + width32 + "" + height32);
            setPetParam(mPLightingPetParam, width32, height32, mFocusShotSIOF.dofParam.inputWidth,
                    mFocusShotSIOF.dofParam.inputHeight, mFocusShotSIOF.dofParam.objectOrientation);

        } else {
            setPetParam(mPLightingPetParam, mFocusShotSIOF.dofParam.inputWidth,
                    mFocusShotSIOF.dofParam.inputHeight, mFocusShotSIOF.dofParam.inputWidth,
                    mFocusShotSIOF.dofParam.inputHeight, mFocusShotSIOF.dofParam.objectOrientation);
        }
        setPetParam(mPLightingPetParam_preview, mFocusShotSIOF.dofParam.inputWidth,
                mFocusShotSIOF.dofParam.inputHeight, mFocusShotSIOF.dofParam.inputWidth,
                mFocusShotSIOF.dofParam.inputHeight, mFocusShotSIOF.dofParam.objectOrientation);

        PLightingSetFocusParam();
    }

    /**
     * Returns 0 when no lighting engine exists, otherwise the engine's result. The focus point is
     * the midpoint of dofParam's rectangle. Preview passes preview face and pet data; capture
     * passes full-size data.
     */
    public int PLightingSetFocusParam() {
        if (null == mPLightingEngine) {
            return 0;
        }

        int res = 0;
        if (mFocusShotSIOF.runDOFParam.is_Preview == 1) {
            // The midpoint is multiplied and divided by the same width, so it stays the midpoint.
            // For example, left 100 and right 300 give 200.
            mPLightingFocusParam.focusParam_x = (int) (((float) (mFocusShotSIOF.dofParam.rectLeft + mFocusShotSIOF.dofParam.rectRight) / 2.0) * mFocusShotSIOF.dofParam.inputWidth / mFocusShotSIOF.dofParam.inputWidth);
            mPLightingFocusParam.focusParam_y = (int) (((float) (mFocusShotSIOF.dofParam.rectTop + mFocusShotSIOF.dofParam.rectBottom) / 2.0) * mFocusShotSIOF.dofParam.inputHeight / mFocusShotSIOF.dofParam.inputHeight);

            res = mPLightingEngine.SetFocusParam(mPLightingFocusParam, mPLightingFaceParam_preview, mPLightingPetParam_preview, 0);
        } else {
            // Integer midpoint. For example, left 101 and right 300 give 200.
            mPLightingFocusParam.focusParam_x = (mFocusShotSIOF.dofParam.rectLeft +
                    mFocusShotSIOF.dofParam.rectRight) / 2;
            mPLightingFocusParam.focusParam_y = (mFocusShotSIOF.dofParam.rectTop +
                    mFocusShotSIOF.dofParam.rectBottom) / 2;

            res = mPLightingEngine.SetFocusParam(mPLightingFocusParam, mPLightingFaceParam, mPLightingPetParam, 0);
        }
        return res;
    }

    /**
     * Sets neutral defaults: effects at 0, background enabled, color region 1 and the curve table
     * from the first 256 HLcurve1 values. It returns false only when the parameter object does not
     * exist yet.
     */
    public boolean doPLightingParamInit() {
        if (mPLightRunParam == null) {
            return false;
        }
        mPLightRunParam.vignet = 0;
        mPLightRunParam.blur = 0;
        mPLightRunParam.i32LightDirection = 0;
        mPLightRunParam.i32Strength = 0;
        mPLightRunParam.i32Temperature = 0;
        mPLightRunParam.i32Background_Enable = 1;
        mPLightRunParam.i32Background_mono = 0;
        mPLightRunParam.i32Curve = 0;
        mPLightRunParam.pCurveTable = int2byte(IConstants.HLcurve1);
        mPLightRunParam.i32ColorRegion = 1;
        mPLightRunParam.i32Background = 0;
        mPLightRunParam.i32TopFront = 0;
        mPLightRunParam.i32BottomFront = 0;
        mPLightRunParam.i32LeftFront = 0;
        mPLightRunParam.i32RightFront = 0;
        mPLightRunParam.i32TopWidth = 0;
        mPLightRunParam.i32BottomWidth = 0;
        mPLightRunParam.i32LeftWidth = 0;
        mPLightRunParam.i32RightWidth = 0;
        mPLightRunParam.crFrameColor = 0;

        mPLightRunParam.i32Portrait = 0;
        mPLightRunParam.i32BackgroundTemperature = 0;
        mPLightRunParam.i32ColorpopIntensity = 0;
        mPLightRunParam.crRegionColor = 0;
        return true;
    }

    /**
     * Copies this run's levels into the lighting parameters before a relight pass. relightLevel
     * feeds vignette, blur, portrait, background temperature and color-pop intensity.
     * effect_strength drives the background, mono blending and curve, and the color region moves
     * from 1 to 4.
     */
    public boolean setArcParam() {
        mPLightRunParam.vignet = mFocusShotSIOF.runDOFParam.relightLevel;
        mPLightRunParam.blur = mFocusShotSIOF.runDOFParam.relightLevel;
        mPLightRunParam.i32Strength = MapBlurValue.mapBlurVersion(mFocusShotSIOF.runDOFParam.relightLevel, 1,
                mFocusShotSIOF.runDOFParam.si_ProcessMode, 2);
        mPLightRunParam.i32Temperature = 0;
        mPLightRunParam.i32Background_Enable = 1;
        mPLightRunParam.i32Background_mono = MapBlurValue.blending_level_HighLow(mFocusShotSIOF.runDOFParam.effect_strength, mFocusShotSIOF.runDOFParam.si_ProcessMode);
        mPLightRunParam.i32Curve = MapBlurValue.curveLevelHighLow(mFocusShotSIOF.runDOFParam.effect_strength);
        mPLightRunParam.pCurveTable = int2byte(IConstants.HLcurve1);
        mPLightRunParam.i32ColorRegion = 4;
        mPLightRunParam.i32Background = mFocusShotSIOF.runDOFParam.effect_strength;
        mPLightRunParam.i32Portrait = mFocusShotSIOF.runDOFParam.relightLevel;
        mPLightRunParam.i32BackgroundTemperature = mFocusShotSIOF.runDOFParam.relightLevel;
        mPLightRunParam.i32ColorpopIntensity = mFocusShotSIOF.runDOFParam.relightLevel;

        return true;
    }

    /**
     * Preview pass. It re-initialises the lighting engine if a capture or deinit left it
     * uninitialised, runs the effect into previewNV21Buf and optionally relights it. It then
     * converts the NV21 result and draws it scaled into processBitmap, the bitmap the caller
     * passed to initEngine.
     */
    private void runPreview() {
        Log.i(TAG, "RunPreview " + previewNV21Buf);
        if (mPLightingEngine != null) {
            if (!isInitPLightingSIOFEngine) {
                mPLightingEngine.init(mPLightingBuff_Prev, null, mPLightingDepthmap, null, 1);
                isInitPLightingSIOFEngine = true;
            }
        }
        try {

            int result = PortraitEngine.RunPreview(previewNV21Buf);
            Log.i(TAG, "RunPreview:" + result + " :" + previewNV21Buf + " ::Time:" + (System.currentTimeMillis() - mTimeP) + "ms");
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
        mTimeP = System.currentTimeMillis();

        // Relighting may point previewNV21Buf at the lighting engine's output, so the conversion
        // below must come after it.
        setlightRunParams();

        Bitmap previewBmp;
        if (isaddPortrait) {
            previewBmp = Bitmap.createBitmap(width32,
                    height32, Bitmap.Config.ARGB_8888,false, mFocusShotSIOF.dofParam.colorSpace);
        } else {
            previewBmp = Bitmap.createBitmap(previewWidth, previewHeight, Bitmap.Config.ARGB_8888,
                    false, mFocusShotSIOF.dofParam.colorSpace);
        }

        try {
            if (isaddPortrait) {
                BufferHandler.ConvertNV21AndWriteToBitmap(bufferHandle, previewNV21Buf, width32, height32, previewBmp);
            } else {
                BufferHandler.ConvertNV21AndWriteToBitmap(bufferHandle, previewNV21Buf, previewWidth, previewHeight, previewBmp);
            }
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }

        // previewBmp is recycled only when it was drawn; a missing or recycled processBitmap
        // leaves it to normal collection.
        if (processBitmap != null && !processBitmap.isRecycled()) {
            Canvas previewCanvas = new Canvas(processBitmap);
            previewCanvas.drawBitmap(previewBmp, null, new Rect(0, 0, processBitmap.getWidth(), processBitmap.getHeight()), null);
            previewBmp.recycle();
        }
        Log.i(TAG, "EndPreview ::Time:" + (System.currentTimeMillis() - mTimeP) + "ms");
    }

    /**
     * Preview relight, only for lighting modes 6, 11, 20, 22 and 23. On success previewNV21Buf is
     * replaced by the output handle, so later preview runs also read from that handle.
     */
    private void setlightRunParams() {
        if (lighting && (mode == 11 || mode == 20 || mode == 6 || mode == 22
            || mode == 23)) {
            mPLightingBuff_Prev.nativeBuff = previewNV21Buf;
            int res;
            setlightingmode();
            res = mPLightingEngine.RelightingProcess(setlightingmode(mode), 1, mPLightingBuff_Prev, mPLightingDepthmap, mPLightingOutputBuff_Prev, mPLightRunParam, mPLightingFaceParam_preview);
            Log.d(TAG, "mPLightingEngine.RelightingProcess res = " + res +
                    " ::Time:" + (System.currentTimeMillis() - mTimeP) + "ms");
            mTimeP = System.currentTimeMillis();

            if (res == 0) {
                previewNV21Buf = mPLightingOutputBuff_Prev.nativeBuff;
            }
        }
    }


    /**
     * Releases the lighting engine's state and clears the init flag. The engine object is kept, so
     * runPreview or reLightingProcess can initialise it again.
     */
    public void uninitPLightingEngine_SIOF() {
        Log.v(TAG, "uninitPLightingEngine_SIOF " + isInitPLightingSIOFEngine);
        if (mPLightingEngine != null) {
            mPLightingEngine.Uninit();
            isInitPLightingSIOFEngine = false;
        } else {
            Log.e(TAG, "mPLightingEngine null");
        }
    }
}
