package com.samsung.app.glassseg;

/**
 * Filled by GlassSegEngine.getGlassMaskBufferSize with the byte size of the mask process made.
 */
public final class ArcGlassMaskInfo {
    public int i32Buffersize;
}
