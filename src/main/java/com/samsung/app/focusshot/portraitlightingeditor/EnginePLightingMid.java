/*
 * Binds the ArcEnginePLighting operations to native portrait-lighting code. Every public method
 * except init and setLogLevel guards on the inherited mNativeEngine handle. Each method rejects
 * missing required buffers with 2 and forwards to a matching private native method that takes the
 * handle first. Guarded calls reach native code only while mNativeEngine is non-zero. Once Uninit
 * zeroes the handle, these calls return 1 without touching native code.
 */
package com.samsung.app.focusshot.portraitlightingeditor;

import android.util.Log;

public final class EnginePLightingMid extends ArcEnginePLighting {

    private static final String TAG = "ArcSoft_EnginePLightingMid_PLEditor";

    @Override
    public int init(ArcBuffPLighting inBuffer,ArcBuffPLighting outImgBuffer,ArcBuffPLighting outMaskBuffer,
            ArcBuffPLighting glassMaskBuffer,int mode) {

        Log.d(TAG,"libportraitlighting!!!");
        // Only inBuffer is validated, and a null returns 2 before any native work. The other
        // buffers and mode pass through even when null.
        if (inBuffer == null) {
            return 2;
        }

        // The native Init is not handed a handle, and nothing in this method assigns
        // mNativeEngine. The log records the field's value once Init returns.
        final int ret = Init(inBuffer,outImgBuffer,outMaskBuffer,glassMaskBuffer,mode);

        Log.d(TAG, "mNativeEngine:" + mNativeEngine + " ret:" + ret);

        return ret;
    }

    @Override
    public int process(int width,int height,ArcBuffPLighting backgroundBuffer,ArcBuffPLighting outBuffer,
            ArcParamPLighting paramPLighting,ArcBuffPLighting outMaskBuffer) {

        // Order matters here: an uninitialised engine returns 1 even when outBuffer is null. Only
        // outBuffer is required, and the other arguments are forwarded as given.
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
    private native int Process(long topNativeEngine, int width,int height,ArcBuffPLighting inImage,ArcBuffPLighting outImage,
            ArcParamPLighting paramPLighting,ArcBuffPLighting glassBuffer);

    // Uninit engine
    @Override
    public void Uninit() {

        // A zero handle means nothing is held, so a repeated Uninit returns at once. Zeroing the
        // handle after release stops later guarded calls from passing a released handle to native
        // code.
        if (mNativeEngine == 0L) {
            return;
        }

        UnInit(mNativeEngine);

        mNativeEngine = 0L;
    }

    private native int UnInit(long nativeEngine);

    @Override
    public int RelightingProcess(int width,int height,ArcBuffPLighting srcBuff,ArcBuffPLighting outBuffer,ArcBuffPLighting stImage,ArcParamPLighting relightMode,ArcParamFace detectFace) {

        if (0L == mNativeEngine) {
            return 1;
        }

        // Four inputs must be non-null or the result is 2. detectFace is passed on as given, null
        // included.
        if (outBuffer == null || srcBuff == null || stImage == null || relightMode == null) {
            return 2;
        }

        return RelightingProcess(mNativeEngine, width, height, srcBuff, outBuffer, stImage,relightMode,detectFace);
    }

    private native int RelightingProcess(long nativeEngine,int width,int height,ArcBuffPLighting srcBuff,ArcBuffPLighting outBuffer,ArcBuffPLighting stImage,ArcParamPLighting relightMode,ArcParamFace detectFace);

    @Override
    public int GetRegionColor(ArcParamPLighting params,int pLightingLeft) {
        if (0L == mNativeEngine) {
            return 1;
        }
        return GetRegionColor(mNativeEngine, params, pLightingLeft);
    }

    private native int GetRegionColor(long nativeEngine,ArcParamPLighting params,int pLightingLeft);

    @Override
    public int SetFocusParam(ArcParamFocus arcParamFocus,ArcParamFace arcParamFace,ArcParamPet pet,int nCurPos) {
        if (0L == mNativeEngine) {
            Log.d(TAG, "SetFocusParam mNativeEngine not init !!!");
            return 1;
        }
        return SetFocusParam(mNativeEngine,arcParamFocus,arcParamFace,pet,nCurPos);
    }

    private native int SetFocusParam(long nativeEngine,ArcParamFocus arcParamFocus,ArcParamFace arcParamFace,ArcParamPet pet,int nCurPos);

    @Override
    public int SetMaskBuffer(int maskBuffer) {
        if (0L == mNativeEngine) {
            return 1;
        }

        return SetMaskBuffer(mNativeEngine, maskBuffer);
    }

    private native int SetMaskBuffer(long nativeEngine,int maskBuffer);

    @Override
    public int SetImageDegree(int degree) {
        if (0L == mNativeEngine) {
            Log.d(TAG, "SetImageDegree mNativeEngine not init !!!");
            return 1;
        }

        // Non-zero native results are logged at error level and still returned to the caller
        // unchanged.
        final int res = SetImageDegree(mNativeEngine, degree);
        if (res != 0) {
            Log.e(TAG,"SetImageDegree error!!!");
        }

        return res;
    }

    private native int SetImageDegree(long nativeEngine,int degree);

    @Override
    public int SetRefocus() {
        if (0L == mNativeEngine) {
            Log.d(TAG, "SetRefocus mNativeEngine not init !!!");
            return 1;
        }

        return SetRefocus(mNativeEngine);
    }

    private native int SetRefocus(long nativeEngine);

    @Override
    public int SetRefocusImg() {
        if (0L == mNativeEngine) {
            Log.d(TAG, "SetRefocusImg mNativeEngine not init !!!");
            return 1;
        }

        return SetRefocusImg(mNativeEngine);
    }

    private native int SetRefocusImg(long nativeEngine);

    @Override
    public int SetRegionColor(int i,int j) {
        if (0L == mNativeEngine) {
            return 1;
        }

        return SetRegionColor(mNativeEngine, i, j);
    }

    private native int SetRegionColor(long nativeEngine,int i,int j);

    @Override
    public int SetLandMark(ArcParamFace detctFaceLandMark,int detectFaceLandMarknum) {
        if (0L == mNativeEngine) {
            return 1;
        }

        // The landmark count is forwarded alongside the face object with no range check on the
        // Java side.
        return SetLandMark(mNativeEngine, detctFaceLandMark, detectFaceLandMarknum);
    }

    private native int SetLandMark(long nativeEngine,ArcParamFace detctFaceLandMark,int detectFaceLandMarknum);

    @Override
    public int setLogLevel(int nLevel) {
        // The handle is forwarded without a zero check, then logged together with the native
        // result.
        final int res = setLogLevel(mNativeEngine, nLevel);
        Log.d(TAG, "setLogLevel mNativeEngine:" + mNativeEngine + " res:" + res);
        return res;
    }

    private native int setLogLevel(long nativeEngine,int nLevel);

}
