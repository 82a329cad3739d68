package com.samsung.app.glassseg;

/**
 * Input of GlassSegEngine.process: the device orientation code (1 to 4).
 */
public final class ArcGlassParam {
    public int i32DeviceOrient;
}
