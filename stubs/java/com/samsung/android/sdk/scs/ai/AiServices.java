/*
 * Stand-in for the SCS SDK's AiServices: hands out the C2PA client.
 */
package com.samsung.android.sdk.scs.ai;

import android.content.Context;

import com.samsung.android.sdk.scs.ai.visual.c2pa.C2paClient;

public class AiServices {
    public static C2paClient getC2PAClient(Context context) {
        return new C2paClient(context);
    }
}
