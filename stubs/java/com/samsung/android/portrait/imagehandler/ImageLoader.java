/*
 * Stand-in for the portrait SDK's ImageLoader: decodes an image file into an NV21 buffer (the
 * engine's input format 2) and reports its size. Returns null when the file can't be decoded or
 * has more pixels than the engine takes; the size is then still reported.
 */
package com.samsung.android.portrait.imagehandler;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ImageLoader {
    public static final int PORTRAIT_SUPPORT_MAX_PIXELS = 50000000;

    private int width;
    private int height;

    public ByteBuffer loadImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        width = Math.max(options.outWidth, 0);
        height = Math.max(options.outHeight, 0);
        if (width == 0 || height == 0 || (long) width * height > PORTRAIT_SUPPORT_MAX_PIXELS) {
            return null;
        }
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int[] argb = new int[width * height];
        bitmap.getPixels(argb, 0, width, 0, 0, width, height);
        bitmap.recycle();
        ByteBuffer nv21 = ByteBuffer.allocateDirect(nv21Size(width, height)).order(ByteOrder.nativeOrder());
        int cw = (width + 1) / 2;
        int ch = (height + 1) / 2;
        byte[] vu = new byte[cw * ch * 2];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int c = argb[y * width + x];
                int r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
                nv21.put((byte) clamp((66 * r + 129 * g + 25 * b + 128 >> 8) + 16));
                if ((x & 1) == 0 && (y & 1) == 0) {
                    int i = (y / 2 * cw + x / 2) * 2;
                    vu[i] = (byte) clamp((112 * r - 94 * g - 18 * b + 128 >> 8) + 128);
                    vu[i + 1] = (byte) clamp((-38 * r - 74 * g + 112 * b + 128 >> 8) + 128);
                }
            }
        }
        nv21.put(vu);
        nv21.rewind();
        return nv21;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    static int nv21Size(int width, int height) {
        return width * height + (width + 1) / 2 * ((height + 1) / 2) * 2;
    }

    static int clamp(int v) {
        return v < 0 ? 0 : Math.min(v, 255);
    }
}
