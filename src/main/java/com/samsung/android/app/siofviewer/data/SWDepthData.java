/*
 * Holder for the SW depth map; its bytes are decoded to 8-bit only when its key equals
 * "SingeShot_DepthMap_6".
 */
package com.samsung.android.app.siofviewer.data;

import java.util.Objects;

public class SWDepthData extends SEFdata{

    public SWDepthData(byte[] output, String key) {
        super(output, key);
    }

    @Override
    public void setEncoded(String key) {
        isEncoded = Objects.equals(key, "SingeShot_DepthMap_6");
    }
}
