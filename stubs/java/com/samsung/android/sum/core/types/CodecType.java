/*
 * Stand-in for SUM's CodecType: the codec of a compressed buffer.
 */
package com.samsung.android.sum.core.types;

public enum CodecType {
    JPEG_QURAM
}
