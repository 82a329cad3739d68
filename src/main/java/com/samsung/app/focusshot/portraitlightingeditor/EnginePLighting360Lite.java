/*
 * Wraps a native portrait-lighting engine behind the ArcEnginePLighting interface. Most public
 * methods first check the inherited mNativeEngine handle, then validate any required buffers, and
 * then forward to a private native method that takes the handle as its first argument. init is the
 * entry point that calls native code without a handle. Uninit releases the handle and sets it to
 * zero, so each guarded call after that returns 1. Results are integer codes: 1 means no engine, 2
 * means a required buffer is missing, and any other value is whatever the native call returns.
 */
package com.samsung.app.focusshot.portraitlightingeditor;

import android.util.Log;

public final class EnginePLighting360Lite extends ArcEnginePLighting {

    private static final String TAG = "ArcSoft_EnginePLighting360Lite_PLEditor";

    // init engine
    @Override
    public int init(ArcBuffPLighting inBuffer,ArcBuffPLighting outImgBuffer,ArcBuffPLighting outMaskBuffer,
            ArcBuffPLighting glassMaskBuffer,int mode) {

        Log.d(TAG,"libportraitlighting!!!");
        // Only inBuffer is required here. The other buffers and mode reach the native Init
        // unchecked, so any nulls among them are left to the native side.
        if (inBuffer == null) {
            return 2;
        }

        // Init receives no handle, and this method never writes mNativeEngine itself, so the log
        // below shows whatever value the field holds after the native call returns.
        final int ret = Init(inBuffer,outImgBuffer,outMaskBuffer,glassMaskBuffer,mode);

        Log.d(TAG, "mNativeEngine:" + mNativeEngine + " ret:" + ret);

        return ret;
    }

    // 1.process
    @Override
    public int process(int width,int height,ArcBuffPLighting backgroundBuffer,ArcBuffPLighting outBuffer,
            ArcParamPLighting paramPLighting,ArcBuffPLighting outMaskBuffer) {

        // The handle check runs before the buffer check, so with no engine a null outBuffer still
        // yields 1, not 2. backgroundBuffer, paramPLighting and outMaskBuffer are forwarded even
        // when null.
        if (0L == mNativeEngine) {
            Log.d(TAG, "process mNativeEngine not init !!!");
            return 1;
        }

        if (outBuffer == null) {
            return 2;
        }

        return Process(mNativeEngine, width, height, backgroundBuffer, outBuffer,paramPLighting,outMaskBuffer);
    }

    private native int Init(ArcBuffPLighting inBuffer,ArcBuffPLighting outImgBuffer,ArcBuffPLighting outMaskBuffer,
            ArcBuffPLighting glassMaskBuffer,int mode);
    /**
     * Process names the handle topNativeEngine. The wrapper passes backgroundBuffer in as inImage
     * and outMaskBuffer in as glassBuffer, so argument positions, not names, tie the two together.
     */
    private native int Process(long topNativeEngine, int width,int height,ArcBuffPLighting inImage,ArcBuffPLighting outImage,
            ArcParamPLighting paramPLighting,ArcBuffPLighting glassBuffer);

    // Uninit engine
    @Override
    public void Uninit() {

        // With a zero handle there is nothing to release, so a second Uninit is a no-op. The
        // native UnInit result is not used, and zeroing the handle afterward makes every guarded
        // method return 1.
        if (mNativeEngine == 0L) {
            return;
        }

        UnInit(mNativeEngine);

        mNativeEngine = 0L;
    }

    private native int UnInit(long nativeEngine);

    // 2. relighting process
    @Override
    public int RelightingProcess(int width,int height,ArcBuffPLighting srcBuff,ArcBuffPLighting outBuffer,ArcBuffPLighting stImage,ArcParamPLighting relightMode,ArcParamFace detectFace) {

        if (0L == mNativeEngine) {
            return 1;
        }

        // detectFace is the only object argument not checked here, so it may reach native code as
        // null.
        if (outBuffer == null || srcBuff == null || stImage == null || relightMode == null) {
            return 2;
        }

        return RelightingProcess(mNativeEngine, width, height, srcBuff, outBuffer, stImage,relightMode,detectFace);
    }

    private native int RelightingProcess(long nativeEngine,int width,int height,ArcBuffPLighting srcBuff,ArcBuffPLighting outBuffer,ArcBuffPLighting stImage,ArcParamPLighting relightMode,ArcParamFace detectFace);

    // 3.get relight direction
    @Override
    public int GetLightDirection(ArcLightDirection stCenterInfo) {

        if (0L == mNativeEngine) {
            Log.d(TAG, "GetLightDirection mNativeEngine not init !!!");
            return 1;
        }

        return GetLightDirection(mNativeEngine, stCenterInfo);
    }

    private native int GetLightDirection(long nativeEngine,ArcLightDirection stCenterInfo);

    // 4.Face infos param
    @Override
    public int SetFocusParam(ArcParamFocus arcParamFocus,ArcParamFace arcParamFace,ArcParamPet pet,int nCurPos) {
        if (0L == mNativeEngine) {
            Log.d(TAG, "SetFocusParam mNativeEngine not init !!!");
            return 1;
        }
        return SetFocusParam(mNativeEngine,arcParamFocus,arcParamFace,pet,nCurPos);
    }

    private native int SetFocusParam(long nativeEngine,ArcParamFocus arcParamFocus,ArcParamFace arcParamFace,ArcParamPet pet,int nCurPos);

    // 5.set mask buffer
    @Override
    public int SetMaskBuffer(int maskBuffer) {
        if (0L == mNativeEngine) {
            return 1;
        }

        return SetMaskBuffer(mNativeEngine, maskBuffer);
    }

    private native int SetMaskBuffer(long nativeEngine,int maskBuffer);

    // 6.set the glass image mask buffer
    @Override
    public int setGlassMaskInfo(ArcBuffPLighting bBuffer) {
        // There is no handle check here. The current mNativeEngine value, zero included, goes
        // straight to native code, and the handle and result are logged for tracing.
        final int res = SetGlassMaskInfo(mNativeEngine,bBuffer);
        Log.d(TAG, "SetGlassMaskInfo mNativeEngine:" + mNativeEngine + " res:" + res);
        return res;
    }

    private native int SetGlassMaskInfo(long nativeEngine,ArcBuffPLighting bBuffer);

    // 7.get region color
    @Override
    public int GetRegionColor(ArcParamPLighting params,int pLightingLeft) {
        if (0L == mNativeEngine) {
            return 1;
        }
        return GetRegionColor(mNativeEngine, params, pLightingLeft);
    }

    private native int GetRegionColor(long nativeEngine,ArcParamPLighting params,int pLightingLeft);

    // 8.set image degree
    @Override
    public int SetImageDegree(int degree) {
        if (0L == mNativeEngine) {
            Log.d(TAG, "SetImageDegree mNativeEngine not init !!!");
            return 1;
        }

        // A non-zero native result is logged as an error but returned unchanged, so callers still
        // see the native code.
        final int res = SetImageDegree(mNativeEngine, degree);
        if (res != 0) {
            Log.e(TAG,"SetImageDegree error!!!");
        }

        return res;
    }

    private native int SetImageDegree(long nativeEngine,int degree);

    // 9.set refocus
    @Override
    public int SetRefocus() {
        if (0L == mNativeEngine) {
            Log.d(TAG, "SetRefocus mNativeEngine not init !!!");
            return 1;
        }

        return SetRefocus(mNativeEngine);
    }

    private native int SetRefocus(long nativeEngine);

    // 10.set refocus image
    @Override
    public int SetRefocusImg() {
        if (0L == mNativeEngine) {
            Log.d(TAG, "SetRefocusImg mNativeEngine not init !!!");
            return 1;
        }

        return SetRefocusImg(mNativeEngine);
    }

    private native int SetRefocusImg(long nativeEngine);

    // 11.set region color
    @Override
    public int SetRegionColor(int i,int j) {
        if (0L == mNativeEngine) {
            return 1;
        }

        return SetRegionColor(mNativeEngine, i, j);
    }

    private native int SetRegionColor(long nativeEngine,int i,int j);

    // 12.add landmark info
    @Override
    public int SetLandMark(ArcParamFace detctFaceLandMark,int detectFaceLandMarknum) {
        if (0L == mNativeEngine) {
            return 1;
        }

        return SetLandMark(mNativeEngine, detctFaceLandMark, detectFaceLandMarknum);
    }

    private native int SetLandMark(long nativeEngine,ArcParamFace detctFaceLandMark,int detectFaceLandMarknum);

    // 13.set mask buffer
    @Override
    public int SetMaskBufferEX(ArcBuffPLighting outmaskbuffer) {
        // SetMaskBuffer forwards a plain int, but this variant passes an ArcBuffPLighting object,
        // and that object is not null-checked.
        if (0L == mNativeEngine) {
            return 1;
        }

        return SetMaskBufferEX(mNativeEngine, outmaskbuffer);
    }

    private native int SetMaskBufferEX(long nativeEngine,ArcBuffPLighting outmaskbuffer);

    // 14.set log level
    @Override
    public int setLogLevel(int nLevel) {
        // As in setGlassMaskInfo, the handle is passed without a zero check and then logged with
        // the native result.
        final int res = setLogLevel(mNativeEngine, nLevel);
        Log.d(TAG, "setLogLevel mNativeEngine:" + mNativeEngine + " res:" + res);
        return res;
    }

    private native int setLogLevel(long nativeEngine,int nLevel);

}
