/*
 * Stand-in for the native side of com.samsung.app.focusshot.BufferHandler (the device's
 * secbufferhandler library): handles to native buffers shared with the engine stand-ins, JPEG and
 * NV21 decoding, writing buffers into bitmaps and JPEG files, a skin smoothing for the beauty
 * preview, and face landmarks for the face rectangles the caller knows.
 */
package com.samsung.app.nativestandin;

import android.graphics.Bitmap;

import com.samsung.app.focusshot.BufferHandler;
import com.samsung.app.nativestandin.NativeBuffers.Buf;
import com.samsung.app.nativestandin.NativeBuffers.Img;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileOutputStream;
import java.io.IOException;

@Implements(BufferHandler.class)
public class ShadowBufferHandler {
    private static final int LANDMARKS = 197;

    @Implementation
    protected static long InitLib() {
        return NativeBuffers.newHandle();
    }

    @Implementation
    protected static long AllocateBuffer(long engine, byte[] bytes) {
        return bytes == null ? 0 : NativeBuffers.put(engine, bytes.clone(), 0, 0, NativeBuffers.UNKNOWN);
    }

    @Implementation
    protected static long DecodeJpegBufferToNV21(long engine, byte[] jpeg, int width, int height) {
        Img img = NativeBuffers.decodeJpeg(jpeg);
        if (img == null) {
            return 0;
        }
        if (width > 0 && height > 0) {
            img = NativeBuffers.scale(img, width, height);
        }
        return NativeBuffers.put(engine, NativeBuffers.fromArgb(img.px, img.w, img.h, NativeBuffers.NV21),
                img.w, img.h, NativeBuffers.NV21);
    }

    @Implementation
    protected static void ConvertNV21AndWriteToBitmap(long engine, long handle, int width, int height, Bitmap bitmap) {
        NativeBuffers.toBitmap(NativeBuffers.read(handle, width, height, NativeBuffers.NV21), bitmap);
    }

    @Implementation
    protected static void ConvertNV21AndWriteToHalfBitmap(long engine, long handle, int width, int height,
                                                          Bitmap bitmap) {
        Img img = NativeBuffers.read(handle, width, height, NativeBuffers.NV21);
        NativeBuffers.toBitmap(img == null ? null : NativeBuffers.half(img), bitmap);
    }

    @Implementation
    protected static void WriteToBitmap(long engine, long handle, int width, int height, Bitmap bitmap) {
        NativeBuffers.toBitmap(NativeBuffers.read(handle, width, height, NativeBuffers.ARGB), bitmap);
    }

    @Implementation
    protected static void GetBufferAsByteArray(long engine, long handle, byte[] out, int length) {
        Buf b = NativeBuffers.get(handle);
        if (b != null && out != null) {
            System.arraycopy(b.data, 0, out, 0, Math.max(0, Math.min(length, Math.min(out.length, b.data.length))));
        }
    }

    @Implementation
    protected static void GetBufferAsIntArray(long engine, long handle, int[] out, int width, int height) {
        GetARGBBufAsIntArray(engine, handle, out, width, height);
    }

    @Implementation
    protected static void GetARGBBufAsIntArray(long engine, long handle, int[] out, int width, int height) {
        Img img = NativeBuffers.read(handle, width, height, NativeBuffers.ARGB);
        if (img != null && out != null) {
            System.arraycopy(img.px, 0, out, 0, Math.min(out.length, img.px.length));
        }
    }

    @Implementation
    protected static void SaveToTempJpeg(long engine, long handle, int width, int height, String path) {
        Img img = NativeBuffers.read(handle, width, height, NativeBuffers.NV21);
        if (img == null || path == null) {
            return;
        }
        Bitmap bmp = Bitmap.createBitmap(img.w, img.h, Bitmap.Config.ARGB_8888);
        NativeBuffers.toBitmap(img, bmp);
        try (FileOutputStream out = new FileOutputStream(path)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        bmp.recycle();
    }

    @Implementation
    protected static void ReleaseBuffer(long engine, long handle) {
        NativeBuffers.release(handle);
    }

    @Implementation
    protected static void Deinit(long engine) {
        NativeBuffers.releaseOwner(engine);
    }

    /**
     * Smooths the image in place (a blur of the retouch level's radius, half blended) and lifts
     * it by the skin colour level.
     */
    @Implementation
    protected static void ApplyBeautyEffect(long engine, long handle, int width, int height, int beautyMode,
                                            int retouchLevel, int skinColorLevel, int orientation, int flip) {
        Img img = NativeBuffers.read(handle, width, height, NativeBuffers.NV21);
        if (img == null) {
            return;
        }
        float[] half = new float[img.px.length];
        java.util.Arrays.fill(half, 0.5f);
        int[] smooth = Bokeh.blur(img.px, img.w, img.h, half, 2f * Math.max(0, retouchLevel));
        int lift = 3 * Math.max(0, skinColorLevel);
        for (int i = 0; i < smooth.length; i++) {
            int p = Bokeh.mix(img.px[i], smooth[i], 0.5f);
            smooth[i] = NativeBuffers.rgb((p >> 16 & 0xff) + lift, (p >> 8 & 0xff) + lift, (p & 0xff) + lift);
        }
        Buf b = NativeBuffers.get(handle);
        int fmt = b.fmt == NativeBuffers.UNKNOWN ? NativeBuffers.NV21 : b.fmt;
        NativeBuffers.replace(handle, NativeBuffers.fromArgb(smooth, img.w, img.h, fmt), img.w, img.h, fmt);
    }

    /**
     * Landmarks for the faceNum rectangles given (left, top, right, bottom each): per face the
     * rectangle, its angle and 197 points on rings inside it, and per face roll, yaw and pitch
     * with one score per point, each score the point's contrast with the face's mean brightness.
     * Returns the number of faces written; with no rectangles no face is found.
     */
    @Implementation
    protected static int FaceLandmark(long engine, long handle, int width, int height, int[] faceData,
                                      float[] faceScore, int orientation, int faceNum, int[] rects) {
        Img img = NativeBuffers.read(handle, width, height, NativeBuffers.NV21);
        if (img == null || rects == null || faceData == null || faceScore == null) {
            return 0;
        }
        int ints = 5 + 2 * LANDMARKS, floats = 3 + LANDMARKS, found = 0;
        for (int f = 0; f < faceNum && f * 4 + 3 < rects.length; f++) {
            if ((found + 1) * ints > faceData.length || (found + 1) * floats > faceScore.length) {
                break;
            }
            int l = Math.max(0, rects[f * 4]), t = Math.max(0, rects[f * 4 + 1]);
            int r = Math.min(img.w - 1, rects[f * 4 + 2]), b = Math.min(img.h - 1, rects[f * 4 + 3]);
            if (r <= l || b <= t) {
                continue;
            }
            long sum = 0;
            for (int y = t; y <= b; y++) {
                for (int x = l; x <= r; x++) {
                    sum += NativeBuffers.luma(img.px[y * img.w + x]);
                }
            }
            int mean = (int) (sum / ((long) (r - l + 1) * (b - t + 1)));
            int o = found * ints, s = found * floats;
            faceData[o] = l;
            faceData[o + 1] = t;
            faceData[o + 2] = r;
            faceData[o + 3] = b;
            faceData[o + 4] = ((orientation % 4) + 4) % 4 * 90;
            faceScore[s] = 0;
            faceScore[s + 1] = 0;
            faceScore[s + 2] = 0;
            for (int k = 0; k < LANDMARKS; k++) {
                double ring = 0.25 + 0.75 * (k % 4) / 3, angle = 2 * Math.PI * k / LANDMARKS * 4;
                int x = (int) Math.round((l + r) / 2.0 + Math.cos(angle) * ring * (r - l) / 2);
                int y = (int) Math.round((t + b) / 2.0 + Math.sin(angle) * ring * (b - t) / 2);
                faceData[o + 5 + 2 * k] = x;
                faceData[o + 6 + 2 * k] = y;
                faceScore[s + 3 + k] = Math.abs(NativeBuffers.luma(img.px[y * img.w + x]) - mean) / 255f;
            }
            found++;
        }
        return found;
    }
}
