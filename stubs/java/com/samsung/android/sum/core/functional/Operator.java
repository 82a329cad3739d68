/*
 * Stand-in for SUM's Operator: one processing step from an input buffer into an output buffer.
 */
package com.samsung.android.sum.core.functional;

import com.samsung.android.sum.core.buffer.MediaBuffer;
import com.samsung.android.sum.core.buffer.MutableMediaBuffer;

public interface Operator {
    void run(MediaBuffer input, MutableMediaBuffer output);
}
