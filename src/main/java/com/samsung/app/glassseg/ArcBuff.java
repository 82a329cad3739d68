package com.samsung.app.glassseg;

/**
 * Image descriptor handed to the glass segmentation engine: a native buffer handle with its
 * format (1 for NV21), size in pixels and size in bytes.
 */
public final class ArcBuff {
    public int format;
    public int width;
    public int height;
    public long nativeBuff;
    public int nativeBuffSize;
}
