/*
 * Passes the bytes and name to SEFdata; setEncoded sets isEncoded true only for exactly
 * "SingeShot_DepthMap_9", and false for null or any other name.
 */
package com.samsung.android.app.siofviewer.data;

import java.util.Objects;

public class BodyDepthData extends SEFdata {
    public BodyDepthData(byte[] bArr, String str) {
        super(bArr, str);
    }

    @Override // com.samsung.android.app.siofviewer.data.SEFdata
    public void setEncoded(String str) {
        this.isEncoded = Objects.equals(str, "SingeShot_DepthMap_9");
    }
}
