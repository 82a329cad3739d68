/*
 * Base holder for one map buffer and its key. Through setEncoded, the key decides whether getData
 * decodes the bytes with ImgaeUtil.get8bit or returns them raw.
 */
package com.samsung.android.app.siofviewer.data;

public abstract class SEFdata {
    byte[] data;
    boolean isEncoded;
    String keyName;

    public SEFdata(byte[] output, String key) {
        data = output;
        keyName = key;
        // The constructor and setData both re-run setEncoded, so the flag follows the current key.
        setEncoded(key);
    }

    public byte[] getData() {
        if (isEncoded) {
            return ImgaeUtil.get8bit(this.data);
        } else {
            return this.data;
        }
    }

    public String getKeyName() {
        return keyName;
    }

    /**
     * Returns the stored bytes without decoding.
     */
    public byte[] getOriginalData() {
        return data;
    }

    public void setData(byte[] output, String key) {
        data = output;
        keyName = key;
        setEncoded(key);
    }

    public void setEncoded(String key) {
        isEncoded = false;
    }
}
