/*
 * Holder for the matting map; its bytes are decoded to 8-bit only when its key equals
 * "SingeShot_DepthMap_8".
 */
package com.samsung.android.app.siofviewer.data;

import java.util.Objects;

public class MattingData extends SEFdata{

    public MattingData(byte[] output, String key) {
        super(output, key);
    }

    @Override
    public void setEncoded(String key) {
        isEncoded = Objects.equals(key, "SingeShot_DepthMap_8");
    }
}
