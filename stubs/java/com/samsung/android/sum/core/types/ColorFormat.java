/*
 * Stand-in for SUM's ColorFormat: the pixel layout of an image buffer.
 */
package com.samsung.android.sum.core.types;

public enum ColorFormat {
    RGBA,
    NV12
}
