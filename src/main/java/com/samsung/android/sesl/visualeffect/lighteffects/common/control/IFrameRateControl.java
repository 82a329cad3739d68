/*
 * Declares a single setter through which callers pass a frame rate as a float.
 */
package com.samsung.android.sesl.visualeffect.lighteffects.common.control;

public interface IFrameRateControl {
    void setFrameRate(float frameRate);
}
