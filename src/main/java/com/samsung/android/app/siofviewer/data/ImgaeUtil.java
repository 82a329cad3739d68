/*
 * Turns an encoded image into a raw 8-bit buffer with one byte per pixel; SEFdata.getData calls it
 * for maps whose key marks them as encoded.
 */
package com.samsung.android.app.siofviewer.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

public class ImgaeUtil {

    static final String TAG = "DOFV_S_ImgaeUtil";

    /**
     * The input comes back unchanged when it is null or BitmapFactory cannot decode it, so callers
     * may receive the encoded bytes.
     */
    public static byte[] get8bit(byte[] getEncoded){
        long startTime = System.currentTimeMillis();
        Bitmap bmp = null;
        try {
            bmp = BitmapFactory.decodeByteArray(getEncoded, 0, getEncoded.length);
        } catch (NullPointerException exception){
            Log.e("DOFV_S_ImgaeUtil", "get8bit error ");
            return getEncoded;
        }
        if (bmp == null) {
            Log.e("DOFV_S_ImgaeUtil", "get8bit error ");
            return getEncoded;
        }
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        byte[] output = new byte[width*height];
        int[] pixels = new int[width*height];
        bmp.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int grayData = pixels[y * width + x] ;
                // Keeps the lowest byte of each ARGB pixel, which is the blue channel: 0xFF102030
                // gives 0x30. A 4x3 image yields 12 bytes in row-major order.
                output[y*width+x] = (byte) (grayData&0xff);
            }
        }
        Log.i("DOFV_S_ImgaeUtil", "get Encoded data " + width + "x" +height+ " time:" + (System.currentTimeMillis() - startTime) +"ms:");
        return output;
    }
}
