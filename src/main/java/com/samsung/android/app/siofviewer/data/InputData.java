/*
 * Holder for the main input image bytes; it keeps the base rule, so the data is never decoded.
 */
package com.samsung.android.app.siofviewer.data;

public class InputData extends SEFdata{
    public InputData(byte[] output, String key) {
        super(output, key);
    }
}
