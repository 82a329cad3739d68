package com.samsung.app.glassseg;

/**
 * JNI wrapper of the glasses segmentation engine. EngineFactory loads its libraries before it
 * creates one. mNativeEngine is 0 before a successful init and after release.
 */
public final class GlassSegEngine {
    public static final int ERR_NOT_INIT = 1;
    public static final int ERR_INVALID_PARAM = 2;

    private long mNativeEngine = 0;

    /**
     * Returns 2 for a null image, -1 when the native side gives no engine, and 0 otherwise.
     */
    public int init(ArcBuff image, int mode) {
        if (image == null) {
            return ERR_INVALID_PARAM;
        }
        mNativeEngine = Init(image, mode);
        return (mNativeEngine == 0) ? -1 : 0;
    }

    public int process(ArcBuff image, ArcGlassParam param) {
        if (mNativeEngine == 0) {
            return ERR_NOT_INIT;
        }
        if (image == null || param == null) {
            return ERR_INVALID_PARAM;
        }
        return Process(mNativeEngine, image, param);
    }

    public int getGlassMaskBufferSize(ArcGlassMaskInfo maskInfo) {
        if (mNativeEngine == 0) {
            return ERR_NOT_INIT;
        }
        if (maskInfo == null) {
            return ERR_INVALID_PARAM;
        }
        return GetGlassMaskBufferSize(mNativeEngine, maskInfo);
    }

    public int getGlassMaskBuffer(ArcGlassMaskBuffer maskBuffer) {
        if (mNativeEngine == 0) {
            return ERR_NOT_INIT;
        }
        if (maskBuffer == null) {
            return ERR_INVALID_PARAM;
        }
        return GetGlassMaskBuffer(mNativeEngine, maskBuffer);
    }

    /**
     * The handle is cleared after Release, so a second call does nothing.
     */
    public void release() {
        if (mNativeEngine == 0) {
            return;
        }
        Release(mNativeEngine);
        mNativeEngine = 0;
    }

    private native long Init(ArcBuff image, int mode);
    private native int Process(long engine, ArcBuff image, ArcGlassParam param);
    private native int GetGlassMaskBufferSize(long engine, ArcGlassMaskInfo maskInfo);
    private native int GetGlassMaskBuffer(long engine, ArcGlassMaskBuffer maskBuffer);
    private native int Release(long engine);
}
