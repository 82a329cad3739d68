/*
 * Stand-in for the portrait SDK's native image handler: writes an NV21 buffer (rows of
 * alignedWidth, chroma after alignedWidth x alignedHeight luma) to a JPEG file, cropped to
 * width x height.
 */
package com.samsung.android.portrait.imagehandler;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

public class ImageHandlerJNI {
    public static void saveNV21ToFile(String path, byte[] nv21, int alignedWidth, int alignedHeight,
                                      int width, int height) {
        if (width <= 0 || height <= 0) {
            return;
        }
        int[] argb = new int[width * height];
        int chroma = alignedWidth * alignedHeight;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int yy = (nv21[y * alignedWidth + x] & 0xff) - 16;
                int i = chroma + (y / 2) * alignedWidth + (x & ~1);
                int v = (nv21[i] & 0xff) - 128;
                int u = (nv21[i + 1] & 0xff) - 128;
                int r = ImageLoader.clamp((298 * yy + 409 * v + 128) >> 8);
                int g = ImageLoader.clamp((298 * yy - 100 * u - 208 * v + 128) >> 8);
                int b = ImageLoader.clamp((298 * yy + 516 * u + 128) >> 8);
                argb[y * width + x] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        bitmap.recycle();
    }
}
