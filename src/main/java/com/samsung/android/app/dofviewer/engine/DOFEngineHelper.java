/*
 * Configures a shared DOFEngine from a portrait photo's parsed metadata, core settings, JPEG and
 * depth data so that its native refocus, glass-segmentation and relighting engines can run. The
 * holder must first receive its engine through createDofEngine. preinitEngine then copies header
 * fields into it, picks an engine provider from the depth solution provider and, for provider 2,
 * opens a native buffer handle and decodes the JPEG to NV21. initEngine comes next: provider 1
 * starts one Engine handle from two depth maps, while provider 2 builds preview and save refocus
 * engines, wraps native buffers in descriptors and runs initArcEngine. The remaining methods drive
 * the relighting engine's orientation, mask, refocus and region colors through the same DOFEngine
 * fields.
 */
package com.samsung.android.app.dofviewer.engine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.util.Log;

import com.samsung.android.app.dofviewer.data.FocusShotCoreInfo;
import com.samsung.android.app.dofviewer.data.FocusShotMetaInfo;
import com.samsung.android.app.dofviewer.data.ImageData;
import com.samsung.android.app.dofviewer.util.ColorTransform;
import com.samsung.android.app.livefocusviewercommonlib.interfaces.IConstants;
import com.samsung.android.app.livefocusviewercommonlib.utils.DataUtils;
import com.samsung.app.focusshot.ArcEngine;
import com.samsung.app.focusshot.BufferHandler;
import com.samsung.app.focusshot.DiamondEngine;
import com.samsung.app.focusshot.Engine;
import com.samsung.app.focusshot.EurekaEngine;
import com.samsung.app.focusshot.EurekaS22LSIEngine;
import com.samsung.app.focusshot.EurekaS24LSIEngine;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public class DOFEngineHelper {
    private static final String TAG = "DOFV_DOFEngineHelper";

    /**
     * Engine state that every method here reads and writes. It stays null until createDofEngine is
     * called, and every other method dereferences it, so that call must come first.
     */
    DOFEngine mDOFEngine = null;

    public void createDofEngine(DOFEngine dofEngine) {
        mDOFEngine = dofEngine;
    }

    /**
     * Copies the core settings header into the engine. A null info is logged and skipped, which
     * leaves the engine's earlier values in place; preinitEngine allows this because it does not
     * null-check coreInfo.
     */
    private void setCoreInfo(FocusShotCoreInfo info) {
        if(info == null) {
            Log.i(TAG, "No Core Info");
            return;
        }

        mDOFEngine.core_info = info.header();

        mDOFEngine.cameraMode = DataUtils.setCameraMode(mDOFEngine.core_info.nCamera_Type);
        mDOFEngine.setBokehType = mDOFEngine.core_info.nSetBokehType;
        mDOFEngine.shineThres = mDOFEngine.core_info.nShineThres;
        // A stored shine level of 0 is raised to 1, so the spot parameters later passed by
        // setSpotBloom never carry a zero level.
        mDOFEngine.shineLevel = mDOFEngine.core_info.nShineLevel == 0 ? 1 : mDOFEngine.core_info.nShineLevel;
        mDOFEngine.dofRangeValue = mDOFEngine.core_info.nSetDofRange;
        // Changing the depth-of-field range is switched on only by a strictly positive range
        // value; 0 or a negative value leaves it off.
        mDOFEngine.isDOFChange  = mDOFEngine.dofRangeValue > 0 ? true : false;
        mDOFEngine.setColorSpotable = mDOFEngine.core_info.nSetColorSpotable == 1 ? true : false;

        mDOFEngine.applyFrontBlur = mDOFEngine.core_info.applyFrontBlur;

        mDOFEngine.addNoise_Intensity = mDOFEngine.core_info.addNoise_Intensity;
        mDOFEngine.addNoise_Mode = mDOFEngine.core_info.addNoise_Mode;
        mDOFEngine.addNoise_SetMode = mDOFEngine.core_info.addNoise_SetMode;

        Log.i(TAG, "cameraMode:"+mDOFEngine.cameraMode+" ::setBokehType:"+mDOFEngine.setBokehType);
        Log.i(TAG, "shineThres:"+mDOFEngine.shineThres+" ::shineLevel:"+mDOFEngine.shineLevel);
        Log.i(TAG, "isDOFChange:"+mDOFEngine.isDOFChange+" ::dofRangeValue:"+mDOFEngine.dofRangeValue);
        Log.i(TAG, "setColorSpotable:"+mDOFEngine.setColorSpotable+" ::applyFrontBlur:"+mDOFEngine.applyFrontBlur);
        Log.i(TAG, "addNoise_Intensity:"+mDOFEngine.addNoise_Intensity
                +" ::addNoise_Mode:"+mDOFEngine.addNoise_Mode
                +" ::addNoise_SetMode:"+mDOFEngine.addNoise_SetMode);
    }

    /**
     * Copies both metadata headers into the engine and derives sizes, beauty settings, effect
     * flags and the solution id from them. info must be non-null, which preinitEngine checks
     * before calling this.
     */
    private void setMetaInfo(FocusShotMetaInfo info) {
        mDOFEngine.info_parsed1 = info.firstHeader();
        mDOFEngine.info_parsed2 = info.secondHeader();

        Log.i(TAG,"info_parsed2.mDepthSolutionProvider:"+mDOFEngine.info_parsed2.mDepthSolutionProvider);
        Log.i(TAG,"info_parsed2.mDepthCameraType:"+mDOFEngine.info_parsed2.mDepthCameraType);

        // The output size is always taken from the second header, whatever the metadata version.
        mDOFEngine.outputWidth = mDOFEngine.info_parsed2.mOutputWidth;
        mDOFEngine.outputHeight = mDOFEngine.info_parsed2.mOutputHeight;


        // Only major version 2 takes this branch. Any other major version goes to the else branch,
        // which picks solution 3 or 4 from the provider and camera type alone and leaves the input
        // size, beauty and effect fields untouched.
        if (mDOFEngine.info_parsed1.ver_major == 2 && mDOFEngine.info_parsed1.ver_minor >= 0) {
            Log.i(TAG, "metadata : " + mDOFEngine.info_parsed1.ver_major + "." + mDOFEngine.info_parsed1.ver_minor);

            mDOFEngine.inputWidth = mDOFEngine.info_parsed2.mInputMainWidth;
            mDOFEngine.inputHeight = mDOFEngine.info_parsed2.mInputMainHeight;

            // From minor version 1 on, a switch-input flag of 1 replaces the main input size with
            // the sub input size. This matches initEngine, which feeds subInput instead of
            // mainInput when the image data is switched.
            if(mDOFEngine.info_parsed1.ver_minor>=1) {
                if(mDOFEngine.info_parsed2.mSwitchInput == 1) {
                    mDOFEngine.inputWidth = mDOFEngine.info_parsed2.mInputSubWidth;
                    mDOFEngine.inputHeight = mDOFEngine.info_parsed2.mInputSubHeight;
                }
            }


            Log.i(TAG, "inputWidth "+mDOFEngine.inputWidth);
            Log.i(TAG, "inputHeight "+mDOFEngine.inputHeight);

            mDOFEngine.beautyApply = mDOFEngine.info_parsed2.mApplyBeautyFace;
            mDOFEngine.retouchLevel = mDOFEngine.info_parsed2.mRetouchLevel;
            mDOFEngine.skinColorLevel = mDOFEngine.info_parsed2.mSkinColorLevel;

            mDOFEngine.objectOrientation = mDOFEngine.info_parsed2.mObjectOrientation;
            mDOFEngine.deviceOrientation = mDOFEngine.info_parsed2.mDeviceOrientation;

            int effect = mDOFEngine.info_parsed2.mEffect;
            // The effect word is split by masking without shifting. For example, 0x00030005 gives
            // modeEffect 0x00030000 and modeWaterMark 5.
            mDOFEngine.modeEffect = (effect & 0x00FF0000);
            mDOFEngine.modeWaterMark = (effect & 0x000000FF);

            mDOFEngine.sceneType = 0;

            // A nonzero solution model wins; otherwise a nonzero depth provider is used. When both
            // are 0, engineSolution keeps whatever value it already had.
            if (mDOFEngine.info_parsed2.mSolutionModel != 0) {
                mDOFEngine.engineSolution = mDOFEngine.info_parsed2.mSolutionModel;
            } else if (mDOFEngine.info_parsed2.mDepthSolutionProvider != 0) {
                mDOFEngine.engineSolution = mDOFEngine.info_parsed2.mDepthSolutionProvider;
            }


            Log.i(TAG, "engineSolution:" + mDOFEngine.engineSolution);
            Log.i(TAG, "iw" + ":" + mDOFEngine.inputWidth);
            Log.i(TAG, "ih" + ":" + mDOFEngine.inputHeight);
            Log.i(TAG, "ApplyBeauty" + ":" + mDOFEngine.beautyApply);
            Log.i(TAG, "BeautyLevel_1" + ":" + mDOFEngine.retouchLevel);
            Log.i(TAG, "BeautyLevel_2" + ":" + mDOFEngine.skinColorLevel);
            Log.i(TAG, "Effect:" + mDOFEngine.modeEffect + "::WaterMark:" + mDOFEngine.modeWaterMark + "::sceneType:" + mDOFEngine.sceneType);
        }else{
            if (mDOFEngine.info_parsed2.mDepthSolutionProvider == 3 && mDOFEngine.info_parsed2.mDepthCameraType == 2) {
                mDOFEngine.engineSolution = 4;
                Log.i(TAG,"metadata : 1.0 & Solution4");
            } else {
                mDOFEngine.engineSolution = 3;
                Log.i(TAG,"metadata : 1.0 & Solution3");
            }
        }

        // The beauty mode is derived from the solution id, so it must run after both branches
        // above have settled engineSolution.
        mDOFEngine.beautyMode = EngineFactory.setBeautyMode(mDOFEngine.engineSolution);

        Log.i(TAG,"beautyMode : "+mDOFEngine.beautyMode);
    }

    /**
     * First stage of setup: it fills the engine from metadata and core info, then picks a provider
     * and, for provider 2, prepares the NV21 input. It returns engineEnabled, or false when info
     * or jpegData is null, when the provider id is unknown, or when the native buffer library
     * gives a 0 handle. coreInfo may be null.
     */
    public boolean preinitEngine(FocusShotMetaInfo info, byte[] jpegData, FocusShotCoreInfo coreInfo) {
        if(info == null || jpegData == null) {
            Log.i(TAG, "info==null || teleData==null");
            return false;
        }

        // Metadata must be applied before the switch below, because the switch reads info_parsed2,
        // which setMetaInfo assigns.
        setMetaInfo(info);
        setCoreInfo(coreInfo);

        // Depth solution providers 1 and 2 both map to engine provider 1, and provider 3 maps to
        // engine provider 2. Any other value aborts with false and leaves engineEnabled unchanged.
        switch(mDOFEngine.info_parsed2.mDepthSolutionProvider) {
            case 1:
            case 2:
                mDOFEngine.engineProvider = 1;
                Log.i(TAG, "engineProvider:"+mDOFEngine.mFocusShotDOF.runDOFParam.sDOFParam.engineProvider+" ::si_focusrange:"+mDOFEngine.mFocusShotDOF.runDOFParam.sFGInfo.si_focusrange);
                break;
            case 3:
                mDOFEngine.engineProvider = 2;
                break;
            default:
                Log.i(TAG, "mDepthSolutionProvider error" + mDOFEngine.info_parsed2.mDepthSolutionProvider);
                return false;
        }

        if(mDOFEngine.engineProvider == 2){
            try {
                // If the native library cannot be linked, the error is only printed and
                // bufferHandle keeps its earlier value. The 0 check below then decides whether
                // setup can go on.
                mDOFEngine.bufferHandle = BufferHandler.InitLib();
            }catch(UnsatisfiedLinkError e){
                e.printStackTrace();
            }

            Log.i(TAG,"BufferHandler.init::"+mDOFEngine.bufferHandle);
            if (mDOFEngine.bufferHandle == 0) {
                Log.i(TAG, "bufferHandle 0");
                mDOFEngine.engineEnabled = false;
                return false;
            }

            // The JPEG is decoded once in Java only to read its color space and, where needed, its
            // size. The engine's color space is replaced only when the decoded bitmap reports one.
            InputStream isBM = new ByteArrayInputStream(jpegData);
            Bitmap bm = BitmapFactory.decodeStream(isBM);
            ColorSpace cs = bm != null ? bm.getColorSpace() : null;
            if(cs!=null){
                mDOFEngine.mFocusShotDOF.dofParam.colorSpace = bm.getColorSpace();
            }
            Log.i(TAG,"preinitEngine colorSpace : "+mDOFEngine.mFocusShotDOF.dofParam.colorSpace);

            // Input size falls back to the decoded bitmap size when the metadata gave a zero width
            // or height, for example under the version-1 branch of setMetaInfo. If decoding
            // failed, the NullPointerException is caught and the size stays zero.
            if(mDOFEngine.inputWidth == 0 || mDOFEngine.inputHeight == 0) {
                try {
                    mDOFEngine.inputWidth = bm.getWidth();
                    mDOFEngine.inputHeight = bm.getHeight();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                Log.i(TAG, "diw & dih: " + mDOFEngine.inputWidth + " " + mDOFEngine.inputHeight);
            }
            if (bm != null) {
                bm.recycle();
            }

            try {
                bm.recycle();
            }catch(NullPointerException e){
                e.printStackTrace();
            }

            try {
                isBM.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                // The native decoder receives the input size chosen above, so the NV21 buffer
                // matches what setSaveBuff later records as width × height × 3 / 2 bytes.
                mDOFEngine.teleNV21Buf = BufferHandler.DecodeJpegBufferToNV21(mDOFEngine.bufferHandle, jpegData, mDOFEngine.inputWidth, mDOFEngine.inputHeight);
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
            }

            // Provider 2 is marked enabled after the decode attempt, even when a link error left
            // teleNV21Buf unassigned.
            mDOFEngine.engineEnabled = true;
        }

        if(mDOFEngine.engineProvider == 1) {
            mDOFEngine.engineEnabled = true;
        }

        return mDOFEngine.engineEnabled;
    }

    /**
     * Lets the caller override the provider chosen in preinitEngine before initEngine runs.
     */
    public void setEngineProvider(int engineProvider) {
        mDOFEngine.engineProvider = engineProvider;
    }

    /**
     * Second stage of setup, called after preinitEngine. It resets engineEnabled to false, then
     * starts the engine for the current provider. For any provider other than 1 or 2 it therefore
     * returns false. For both providers the result is whatever engineEnabled holds at the end.
     */
    public boolean initEngine(ImageData imageData, Bitmap previewBitmap, byte[] outDepth) {
        if (imageData == null) {
            return false;
        }

        //Set Time
        mDOFEngine.mTime = System.currentTimeMillis();
        // Both timers start here. mTime measures the whole initialization, logged at the end of
        // initArcEngine; mTimeP is restarted there before glass segmentation.
        mDOFEngine.mTimeP = System.currentTimeMillis();
        mDOFEngine.engineEnabled = false;

        mDOFEngine.processBitmap = previewBitmap;

        // The main image follows the same switch-input rule that setMetaInfo used to pick the
        // input size.
        byte[] mainData = imageData.isSwitchInput ? imageData.subInput : imageData.mainInput;

        byte[] depthData = imageData.depthData1;
        byte[] depthData2 = imageData.depthData2;
        byte[] teleData = imageData.extraData;
        byte[] relightMaskData = imageData.relightExtraData;

        if(mDOFEngine.engineProvider == 1) {
            // Provider 1 needs both depth maps; a missing one returns false before any native call
            // is made.
            if (depthData == null || depthData2 == null) {
                Log.e(TAG, "depthData1==null || depthData2==null");
                return false;
            }

            mDOFEngine.outputDepthmap = outDepth;

            try {
                // Note the argument order: heights come before widths. Only the first entry of the
                // depth map size arrays is used, for both depth buffers.
                mDOFEngine.sribHandle = Engine.Init(mainData, depthData, depthData2,
                        mDOFEngine.info_parsed2.mOutputHeight, mDOFEngine.info_parsed2.mOutputWidth,
                        mDOFEngine.info_parsed2.mDepthMapHeight[0], mDOFEngine.info_parsed2.mDepthMapWidth[0],
                        mDOFEngine.mFocusShotDOF.runDOFParam);
            }catch(UnsatisfiedLinkError e){
                e.printStackTrace();
            }

            // A link error leaves sribHandle at its earlier value, so this check also catches that
            // case when the handle was still 0.
            if(mDOFEngine.sribHandle == 0){
                Log.e(TAG, "sribHandle == 0");
                return false;
            }

            mDOFEngine.engineEnabled = true;

        }else if(mDOFEngine.engineProvider == 2) {
            // Provider 2 needs a preview and a save refocus engine for the current solution; if
            // either cannot be created, setup stops with engineEnabled still false.
            if(!createRefocusEngines()){
                return false;
            }

            Log.i(TAG, "DecodeJpegBufferToNV21");
            // Builds the buffer descriptors from teleNV21Buf and the input size, so preinitEngine
            // must already have decoded the JPEG for provider 2.
            setSaveBuff();

            mDOFEngine.setPreviewBuff(mainData);

            // Depth data is copied into a native buffer under the same handle before
            // setDepthmapBuff reads depthDataBuf.
            mDOFEngine.depthDataBuf = BufferHandler.AllocateBuffer(mDOFEngine.bufferHandle, depthData);
            Log.i(TAG, "AllocateBuffer depthData::"+mDOFEngine.bufferHandle+":"+mDOFEngine.depthDataBuf);
            mDOFEngine.setDepthmapBuff();

            // teleData is dereferenced for its length just below, so extra data must be present
            // for provider 2.
            mDOFEngine.extraDataBuf = BufferHandler.AllocateBuffer(mDOFEngine.bufferHandle, teleData);
            Log.i(TAG, "AllocateBuffer extraData::"+mDOFEngine.bufferHandle+":"+mDOFEngine.extraDataBuf);
            setExtraInfoBuff(teleData.length);

            // The relighting mask is optional; without it the lighting mask descriptor is left as
            // it was.
            if(relightMaskData!=null){
                mDOFEngine.relightExtraDataBuf = BufferHandler.AllocateBuffer(mDOFEngine.bufferHandle, relightMaskData);
                Log.i(TAG, "AllocateBuffer relightExtraData::"+mDOFEngine.bufferHandle+":"+mDOFEngine.relightExtraDataBuf);
                setRelightMaskExtraBuf(relightMaskData.length);
            }


            // Whatever initArcEngine returns, initEngine returns engineEnabled, which
            // initArcEngine sets true only when it runs to its end.
            if(initArcEngine(imageData)){
                return mDOFEngine.engineEnabled;
            }
        }

        return mDOFEngine.engineEnabled;
    }

    //Create Refocus Engine
    public boolean createRefocusEngines(){
        // Creates the two refocus engines for the current solution. The one in mRefocus_Prev is
        // paired with the preview input buffer in initArcEngine, and mRefocus with the save input.
        // Glass segmentation is optional: a null result is only logged. A lighting engine is
        // required only when the solution is flagged as a lighting solution.
        Log.i(TAG, "mRefocus init Solution : " + mDOFEngine.engineSolution);
        mDOFEngine.mRefocus = EngineFactory.createEngine(mDOFEngine.engineSolution);
        if (mDOFEngine.mRefocus == null) {
            Log.i(TAG, "create mRefocus false : " + mDOFEngine.engineSolution);
            return false;
        }

        // A second, separate instance is made so that preview and save can each hold their own
        // input buffer and settings.
        mDOFEngine.mRefocus_Prev = EngineFactory.createEngine(mDOFEngine.engineSolution);
        if (mDOFEngine.mRefocus_Prev == null) {
            Log.i(TAG, "create mRefocus_Prev false : " + mDOFEngine.engineSolution);
            return false;
        }

        mDOFEngine.mGlassSegEngine = EngineFactory.createGlassSegEngine(mDOFEngine.engineSolution);
        if (mDOFEngine.mGlassSegEngine == null) {
            Log.e(TAG, "create mGlassSegEngine false : " + mDOFEngine.engineSolution);
        }

        mDOFEngine.mPLightingEngine = EngineFactory.createLightingEngine(mDOFEngine.engineSolution);
        if(EngineFactory.is_LightingEngine(mDOFEngine.engineSolution)) {
            if(mDOFEngine.mPLightingEngine == null) {
                Log.i(TAG, "create mPLitingEngine false : " + mDOFEngine.engineSolution);
                return false;
            }
        }

        return true;
    }

    /**
     * Finishes provider-2 setup on the engines built by createRefocusEngines. It sets the initial
     * mode and bokeh type, the spot and project settings, then the optional glass mask and
     * lighting engine. engineEnabled becomes true only if the lighting engine is absent or
     * initializes successfully. The boolean returned is true only when lighting initialization
     * fails.
     */
    public boolean initArcEngine(ImageData imageData){
        Log.i(TAG, "AllocateBuffer artMask");
        mDOFEngine.getArtMaskBuf(null);
        Log.d(TAG, "bufferHandle : " + mDOFEngine.bufferHandle);

        // For big-circle dual-bokeh solutions in effect mode 10, preview and save bokeh are both
        // forced to type 1. That also makes setSpotBloom use its fixed spot parameters.
        if(ImageCheck.isBigCircleImage_dual_bokeh(mDOFEngine.engineSolution)){
            if(mDOFEngine.mFocusShotDOF.runDOFParam.EffectMode == 10) {
                mDOFEngine.bokehType_save = 1;
                mDOFEngine.bokehType_preview = 1;
            }
        }

        //Set Init Mode and BokehType
        mDOFEngine.setInit_Mode_BokehType(mDOFEngine.mRefocus_Prev, mDOFEngine.bokehType_preview, mDOFEngine.mInputBuff_Prev, mDOFEngine.mDepthmapBuff, mDOFEngine.mExtraInfo);
        // Both engines are initialized with the preview bokeh type and share the depth and
        // extra-info descriptors; only the input buffer differs.
        mDOFEngine.setInit_Mode_BokehType(mDOFEngine.mRefocus, mDOFEngine.bokehType_preview, mDOFEngine.mInputBuff, mDOFEngine.mDepthmapBuff, mDOFEngine.mExtraInfo);

        //Refocus Set Color Spot
        if(EngineFactory.setColorSpot_Check(mDOFEngine.engineSolution) || EngineFactory.getUseCommonRefocus()) {
            // Spot and range settings are applied to the preview engine and the save engine alike,
            // so the two outputs match.
            setSpotBloom(mDOFEngine.mRefocus_Prev);
            setSpotBloom(mDOFEngine.mRefocus);
            Log.d(TAG, "setSpotBloom");
        }

        //Set ProjectID
        if(EngineFactory.setprojectid_Check(mDOFEngine.engineSolution)) {
            Log.i(TAG, "Preview SetProjectID : " + mDOFEngine.engineSolution);
            mDOFEngine.mRefocus.setProjectId(mDOFEngine.engineSolution);
            mDOFEngine.mRefocus_Prev.setProjectId(mDOFEngine.engineSolution);
        }

        //Init GlassSeg Engine
        if(mDOFEngine.mGlassSegEngine!=null) {
            if(EngineFactory.setGlassMask_Check(mDOFEngine.engineSolution)){
                mDOFEngine.mTimeP = System.currentTimeMillis();
                Log.i(TAG, "GlassSegEngine Init" + " format:" + mDOFEngine.mInputBuff_Glass.format
                        + " ::width:" + mDOFEngine.mInputBuff_Glass.width
                        + " ::height:" + mDOFEngine.mInputBuff_Glass.height
                        + " ::nativeBuff:" + mDOFEngine.mInputBuff_Glass.nativeBuff);
                // Glass segmentation runs on the same NV21 buffer as the save input, because
                // setSaveBuff points both descriptors at teleNV21Buf.
                mDOFEngine.mGlassSegEngine.init(mDOFEngine.mInputBuff_Glass, 0);

                mDOFEngine.mGlassParam.i32DeviceOrient = mDOFEngine.getGlassOrientation(mDOFEngine.objectOrientation, mDOFEngine.deviceOrientation);
                Log.i(TAG, "GlassSegEngine" + " process" + " ::Orientation:" + mDOFEngine.mGlassParam.i32DeviceOrient);
                mDOFEngine.mGlassSegEngine.process(mDOFEngine.mInputBuff_Glass, mDOFEngine.mGlassParam);

                // The engine first reports the mask size; a native buffer of exactly that size is
                // allocated from a zero-filled array, and the mask is then written into it.
                mDOFEngine.mGlassSegEngine.getGlassMaskBufferSize(mDOFEngine.glassMaskInfo);
                Log.i(TAG, "GlassSegEngine" + " getGlassMaskBufferSize" + " : " + mDOFEngine.glassMaskInfo.i32Buffersize);
                if(mDOFEngine.glassMaskInfo.i32Buffersize > 0){
                    mDOFEngine.glassMaskBuffer.i32Buffersize = mDOFEngine.glassMaskInfo.i32Buffersize;
                    byte[] glassMaskData = new byte[mDOFEngine.glassMaskBuffer.i32Buffersize];
                    mDOFEngine.glassMaskBuffer.nativeBuff = BufferHandler.AllocateBuffer(mDOFEngine.bufferHandle, glassMaskData);
                    int result = mDOFEngine.mGlassSegEngine.getGlassMaskBuffer(mDOFEngine.glassMaskBuffer);
                    Log.i(TAG, "initEngine::getGlassMaskBuffer:"+result+" ::Time:"+(System.currentTimeMillis()-mDOFEngine.mTimeP)+"ms");
                    // On debug devices the native mask is copied back into the Java array and
                    // attached to the image data.
                    if(mDOFEngine.mFocusShotDOF.dofParam.isDebugDevice) {
                        BufferHandler.GetBufferAsByteArray(mDOFEngine.bufferHandle, mDOFEngine.glassMaskBuffer.nativeBuff, glassMaskData, mDOFEngine.glassMaskBuffer.i32Buffersize);
                        imageData.glassData = glassMaskData;
                    }

                    //Set Glass Info
                    mDOFEngine.mGlassMask.format = 0;
                    mDOFEngine.mGlassMask.nativeBuffSize = mDOFEngine.glassMaskBuffer.i32Buffersize;
                    mDOFEngine.mGlassMask.width = 0;
                    mDOFEngine.mGlassMask.height = 0;
                    mDOFEngine.mGlassMask.nativeBuff = mDOFEngine.glassMaskBuffer.nativeBuff;

                    int solutionType = mDOFEngine.engineSolution;
                    if(mDOFEngine.mGlassMask.nativeBuffSize > 0){
                        // The refocus engines are cast according to the solution family and chip
                        // check, and both receive the same mask. Only the save engine's result is
                        // logged. Solutions that are neither Eureka nor Diamond never get the
                        // mask.
                        if(EngineFactory.isEurekaEngine(solutionType)){
                            if(DataUtils.isS22_LSI()){
                                result = ((EurekaS22LSIEngine)mDOFEngine.mRefocus).setGlassMaskInfo(mDOFEngine.mGlassMask);
                                ((EurekaS22LSIEngine)mDOFEngine.mRefocus_Prev).setGlassMaskInfo(mDOFEngine.mGlassMask);
                            }else if(DataUtils.isEureka_LSI()){
                                result = ((EurekaS24LSIEngine)mDOFEngine.mRefocus).setGlassMaskInfo(mDOFEngine.mGlassMask);
                                ((EurekaS24LSIEngine)mDOFEngine.mRefocus_Prev).setGlassMaskInfo(mDOFEngine.mGlassMask);
                            }else{
                                result = ((EurekaEngine)mDOFEngine.mRefocus).setGlassMaskInfo(mDOFEngine.mGlassMask);
                                ((EurekaEngine)mDOFEngine.mRefocus_Prev).setGlassMaskInfo(mDOFEngine.mGlassMask);
                            }
                        }else if(EngineFactory.isDiamondEngine(solutionType)){
                            result = ((DiamondEngine)mDOFEngine.mRefocus).setGlassMaskInfo(mDOFEngine.mGlassMask);
                            ((DiamondEngine)mDOFEngine.mRefocus_Prev).setGlassMaskInfo(mDOFEngine.mGlassMask);
                        }
                        Log.i(TAG, "Refocus::setGlassMaskInfo:" + result + " ::GlassMaskBufferSize:" + mDOFEngine.mGlassMask.nativeBuffSize + " ::Time:" + (System.currentTimeMillis() - mDOFEngine.mTimeP) + "ms");
                    }
                }
            }
        }

        //Init PLighting Engine
        if(mDOFEngine.mPLightingEngine != null){
            // When lighting initialization fails, the method returns here and engineEnabled keeps
            // the false that initEngine set.
            boolean isPLEngine = mDOFEngine.initPlighteningEngine();
            if(!isPLEngine){
                return true;
            }
        }

        mDOFEngine.engineEnabled = true;
        Log.i(TAG, "initEngine::engineEnabled:"+mDOFEngine.engineEnabled+" ::Time:"+(System.currentTimeMillis()-mDOFEngine.mTime)+"ms");
        return false;
    }

    /**
     * Describes the NV21 buffers. An NV21 image takes width × height × 3 / 2 bytes; for example,
     * 4000 × 3000 gives 18,000,000. The glass input shares the save input's native buffer. The
     * output descriptor gets only its format and size here, with no buffer assigned. It always
     * returns true.
     */
    public boolean setSaveBuff(){
        mDOFEngine.mInputBuff.format = 1;
        mDOFEngine.mInputBuff.width = mDOFEngine.inputWidth;
        mDOFEngine.mInputBuff.height = mDOFEngine.inputHeight;
        mDOFEngine.mInputBuff.nativeBuff = mDOFEngine.teleNV21Buf;
        // Multiplication binds tighter than the shift, so this is (w × h × 3) >> 1.
        mDOFEngine.mInputBuff.nativeBuffSize = (mDOFEngine.mInputBuff.width * mDOFEngine.mInputBuff.height * 3 >> 1);

        mDOFEngine.mInputBuff_Glass.format = 1;
        mDOFEngine.mInputBuff_Glass.width = mDOFEngine.inputWidth;
        mDOFEngine.mInputBuff_Glass.height = mDOFEngine.inputHeight;
        mDOFEngine.mInputBuff_Glass.nativeBuff = mDOFEngine.teleNV21Buf;
        mDOFEngine.mInputBuff_Glass.nativeBuffSize = (mDOFEngine.mInputBuff_Glass.width * mDOFEngine.mInputBuff_Glass.height * 3 >> 1);

        mDOFEngine.mOutBuff.format = 1;
        mDOFEngine.mOutBuff.width = mDOFEngine.outputWidth;
        mDOFEngine.mOutBuff.height = mDOFEngine.outputHeight;
        mDOFEngine.mOutBuff.nativeBuffSize = (mDOFEngine.mOutBuff.width * mDOFEngine.mOutBuff.height * 3 >> 1) ;

        return true;
    }

    /**
     * Points the lighting mask descriptor at the relight native buffer. initEngine passes the
     * relight mask's length as the size. It always returns true.
     */
    public boolean setRelightMaskExtraBuf(int teleDataLength){
        mDOFEngine.mPLightingMaskExtraInfo.format = 0;
        mDOFEngine.mPLightingMaskExtraInfo.width = 0;
        mDOFEngine.mPLightingMaskExtraInfo.height = 0;
        mDOFEngine.mPLightingMaskExtraInfo.nativeBuff = mDOFEngine.relightExtraDataBuf;
        mDOFEngine.mPLightingMaskExtraInfo.nativeBuffSize = teleDataLength;

        return true;
    }

    /**
     * The refocus extra-info descriptor and the lighting extra-info descriptor both point at the
     * same native buffer with the same size. It always returns true.
     */
    public boolean setExtraInfoBuff(int teleDataLength){
        mDOFEngine.mExtraInfo.format = 0;
        mDOFEngine.mExtraInfo.width = 0;
        mDOFEngine.mExtraInfo.height = 0;
        mDOFEngine.mExtraInfo.nativeBuff = mDOFEngine.extraDataBuf;
        mDOFEngine.mExtraInfo.nativeBuffSize = teleDataLength;

        mDOFEngine.mPLightingExtraInfo.format = 0;
        mDOFEngine.mPLightingExtraInfo.width = 0;
        mDOFEngine.mPLightingExtraInfo.height = 0;
        mDOFEngine.mPLightingExtraInfo.nativeBuff = mDOFEngine.extraDataBuf;
        mDOFEngine.mPLightingExtraInfo.nativeBuffSize = teleDataLength;

        return true;
    }

    /**
     * Applies spot, depth-of-field range and color-spot settings from the engine fields to one
     * refocus engine. With preview bokeh type 1 the spot values are fixed at 3 and 80; otherwise
     * they come from the core info, with shine level at least 1.
     */
    public boolean setSpotBloom(ArcEngine arcEngine){

        //Set Spot Param
        if(mDOFEngine.bokehType_preview == 1){
            arcEngine.setSpotParam(3, 80);
        }else{
            arcEngine.setSpotParam(mDOFEngine.shineThres, mDOFEngine.shineLevel);
        }

        //Set DOF Range Param
        arcEngine.setDOFRangeParam(mDOFEngine.isDOFChange, mDOFEngine.dofRangeValue);

        //Set ColorSpot able
        arcEngine.setColorSpotable(mDOFEngine.setColorSpotable);

        return true;
    }

    /**
     * Same as setSpotBloom, except that bokeh types other than 1 use fixed spot values of 1 and 1
     * instead of the core-info shine settings.
     */
    public boolean setSpotBloomHighLowKey(ArcEngine arcEngine){

        //Set Spot Param
        if(mDOFEngine.bokehType_preview == 1){
            arcEngine.setSpotParam(3, 80);
        }else{
            arcEngine.setSpotParam(1, 1);
        }

        //Set DOF Range Param
        arcEngine.setDOFRangeParam(mDOFEngine.isDOFChange, mDOFEngine.dofRangeValue);

        //Set ColorSpot able
        arcEngine.setColorSpotable(mDOFEngine.setColorSpotable);

        return true;
    }

    /**
     * Converts an orientation into the lighting engine's degree code and returns the engine's
     * result, or 0 when there is no lighting engine. An object orientation of -1 means that the
     * device orientation is used instead.
     */
    public int setImageDegree(int objectOrientation, int deviceOrientation) {
        int arcOrientation = 0;

        if(mDOFEngine.mPLightingEngine==null){
            return 0;
        }

        if(objectOrientation != -1){
            // Object orientations 0, 1, 2 and 3 map to codes 2, 1, 3 and 4. Any other value sends
            // code 0.
            switch (objectOrientation) {
                case 0:
                    arcOrientation = 2;
                    break;

                case 1:
                    arcOrientation = 1;
                    break;

                case 2:
                    arcOrientation = 3;
                    break;

                case 3:
                    arcOrientation = 4;
                    break;

                default:
                    break;
            }
            Log.i(TAG, "SetImageDeree::ObjectOrientation:"+objectOrientation+"::ARC_DCPL_FOC:"+arcOrientation);

            int result = mDOFEngine.mPLightingEngine.SetImageDegree(arcOrientation);
            return result;
        }else{
            // Device rotations of 90, 180 and 270 map to codes 2, 4 and 3. Anything else,
            // including 0, maps to 1.
            switch(deviceOrientation) {
                case 90:
                    arcOrientation = 2;
                    break;

                case 180:
                    arcOrientation = 4;
                    break;

                case 270:
                    arcOrientation = 3;
                    break;

                default:
                    arcOrientation = 1;
                    break;
            }
            Log.i(TAG, "SetImageDeree::deviceOrientation:"+deviceOrientation+"::imageDegree:"+arcOrientation);

            int result = mDOFEngine.mPLightingEngine.SetImageDegree(arcOrientation);
            return result;
        }
    }

    /**
     * Returns 0 without a call when no lighting engine exists; otherwise it returns the engine's
     * result for mask buffer 0.
     */
    public int PLightingSetMaskBuffer() {
        if(mDOFEngine.mPLightingEngine==null){
            return 0;
        }

        int result = mDOFEngine.mPLightingEngine.SetMaskBuffer(0);
        return result;
    }

    /**
     * Picks a preset color pair by num modulo 28; for example, num 30 uses index 2. When core info
     * exists, the pair is written into both the core info and the run parameters. Without core
     * info, the current run parameters are sent unchanged.
     */
    public int PLightingChangeRegionColor(int num) {
        if(mDOFEngine.mPLightingEngine==null){
            return 0;
        }

        if(mDOFEngine.core_info!=null) {
            int index = num % 28;
            mDOFEngine.mFocusShotDOF.runDOFParam.crRegionColorMax = mDOFEngine.core_info.nSetRegionColorMax = IConstants.regionColorMax[index];
            mDOFEngine.mFocusShotDOF.runDOFParam.crRegionColorMin = mDOFEngine.core_info.nSetRegionColorMin = IConstants.regionColorMin[index];
        }

        Log.i(TAG, "PLighting::ChangeRegionColor"
                + "::num:"+(num%18)
                + "::crRegionColorMax:"+mDOFEngine.mFocusShotDOF.runDOFParam.crRegionColorMax
                + "::crRegionColorMin:"+mDOFEngine.mFocusShotDOF.runDOFParam.crRegionColorMin);

        int result = mDOFEngine.mPLightingEngine.SetRegionColor(mDOFEngine.mFocusShotDOF.runDOFParam.crRegionColorMax, mDOFEngine.mFocusShotDOF.runDOFParam.crRegionColorMin);
        return result;
    }

    /**
     * Code 20 re-sends the current run-parameter colors, 22 sends white for both limits and 23
     * sends black. Any other code, or a missing lighting engine, returns 1 without a call.
     */
    public int SetRegionColor_Mode(int num) { //Set PLighting RegionColor with Color none/all/auto
        if(mDOFEngine.mPLightingEngine == null){
            return 1;
        }

        int result = 1;
        if(num == 20){
            result = mDOFEngine.mPLightingEngine.SetRegionColor(mDOFEngine.mFocusShotDOF.runDOFParam.crRegionColorMax, mDOFEngine.mFocusShotDOF.runDOFParam.crRegionColorMin);
        }else if(num == 22) {
            result = mDOFEngine.mPLightingEngine.SetRegionColor(0xFFFFFF, 0xFFFFFF);
        }else if(num == 23){
            result = mDOFEngine.mPLightingEngine.SetRegionColor(0x0, 0x0);
        }
        return result;
    }

    /**
     * Sends region colors to the lighting engine. Core info values take priority. If either limit
     * is -1, both are derived from the auto color that PLightingGetRegionColor stored in
     * mPLightRunParam, so that call must come first for automatic colors.
     */
    public int PLightingSetRegionColor() {
        if(mDOFEngine.mPLightingEngine==null){
            return 0;
        }

        // Read before the core info is applied; it is used only when a limit is -1.
        int autoColor = mDOFEngine.mPLightRunParam.crRegionColor;

        //Set RegionColor From core info
        if(mDOFEngine.core_info!=null) {
            mDOFEngine.mFocusShotDOF.runDOFParam.crRegionColorMax = mDOFEngine.core_info.nSetRegionColorMax;
            mDOFEngine.mFocusShotDOF.runDOFParam.crRegionColorMin = mDOFEngine.core_info.nSetRegionColorMin;
        }

        //Set crRegionColor From Auto
        if(mDOFEngine.mFocusShotDOF.runDOFParam.crRegionColorMax == -1 || mDOFEngine.mFocusShotDOF.runDOFParam.crRegionColorMin == -1){
            // The transform returns the minimum at index 0 and the maximum at index 1.
            ColorTransform ct = new ColorTransform();
            int[] colors = ct.colorTransform(autoColor);
            mDOFEngine.mFocusShotDOF.runDOFParam.crRegionColorMin = colors[0];
            mDOFEngine.mFocusShotDOF.runDOFParam.crRegionColorMax = colors[1];
        }

        Log.i(TAG, "PLighting::SetRegionColor::crRegionColor:"+autoColor+"::crRegionColorMax:"+mDOFEngine.mFocusShotDOF.runDOFParam.crRegionColorMax+"::crRegionColorMin:"+mDOFEngine.mFocusShotDOF.runDOFParam.crRegionColorMin);

        int result = mDOFEngine.mPLightingEngine.SetRegionColor(mDOFEngine.mFocusShotDOF.runDOFParam.crRegionColorMax, mDOFEngine.mFocusShotDOF.runDOFParam.crRegionColorMin);
        return result;
    }

    /**
     * Returns 0 when there is no lighting engine; otherwise it returns the engine's result for
     * switching to the refocused image.
     */
    public int PLightingSetRefocus() {
        int result = 0;

        if(mDOFEngine.mPLightingEngine==null){
            return result;
        }

        result = mDOFEngine.mPLightingEngine.SetRefocusImg();

        Log.i(TAG, "PLightingSetRefocus::isLighting:" + mDOFEngine.mFocusShotDOF.dofParam.isLighting + "::res:" + result);
        return result;
    }

    /**
     * Asks the lighting engine for its detected region color and stores it in mPLightRunParam,
     * where PLightingSetRegionColor later reads it. When lighting is off, the stored color is
     * reset to 0 and no engine call is made.
     */
    public int PLightingGetRegionColor() {
        if(mDOFEngine.mPLightingEngine==null){
            return 0;
        }

        if(!mDOFEngine.mFocusShotDOF.dofParam.isLighting) {
            Log.i(TAG, "PLightingGetRegionColor::isRelighting:"+mDOFEngine.mFocusShotDOF.dofParam.isLighting);
            mDOFEngine.mPLightRunParam.crRegionColor = 0;
            return 0;
        }

        int result = mDOFEngine.mPLightingEngine.GetRegionColor(mDOFEngine.mPLightRunParam, 4);
        return result;
    }
}
