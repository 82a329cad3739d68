package com.samsung.app.glassseg;

/**
 * A native buffer of i32Buffersize bytes that GlassSegEngine.getGlassMaskBuffer fills with the
 * mask.
 */
public final class ArcGlassMaskBuffer {
    public int i32Buffersize;
    public long nativeBuff;
}
