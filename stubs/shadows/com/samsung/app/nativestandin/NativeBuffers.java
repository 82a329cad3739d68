/*
 * Stand-in for the native memory of the device's image engine libraries (secbufferhandler and the
 * engines that share its buffers): a thread-safe registry of handles to byte buffers, with the
 * pixel conversions (JPEG, NV21, ARGB, grey) those libraries do. Used by the engine shadows here.
 */
package com.samsung.app.nativestandin;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class NativeBuffers {
    public static final int UNKNOWN = 0;
    public static final int NV21 = 1;
    public static final int GREY = 2;
    public static final int ARGB = 3;

    /** One native buffer. w, h and fmt are 0 when the bytes came without a size (AllocateBuffer). */
    public static final class Buf {
        public final byte[] data;
        public final int w, h, fmt;
        final long owner;

        Buf(byte[] data, int w, int h, int fmt, long owner) {
            this.data = data;
            this.w = w;
            this.h = h;
            this.fmt = fmt;
            this.owner = owner;
        }
    }

    /** Pixels in ARGB ints with their size. */
    public static final class Img {
        public final int[] px;
        public final int w, h;

        public Img(int[] px, int w, int h) {
            this.px = px;
            this.w = w;
            this.h = h;
        }
    }

    private static final Map<Long, Buf> BUFS = new HashMap<>();
    private static long next = 0x10000;
    private static int[] argbOrder;

    private NativeBuffers() {
    }

    /** A fresh handle for a library instance or an engine; never 0. */
    public static synchronized long newHandle() {
        return next++;
    }

    public static synchronized long put(long owner, byte[] data, int w, int h, int fmt) {
        long handle = next++;
        BUFS.put(handle, new Buf(data, w, h, fmt, owner));
        return handle;
    }

    /**
     * Writes new bytes under a handle, keeping its owner; a handle already freed is written anew,
     * without an owner.
     */
    public static synchronized void replace(long handle, byte[] data, int w, int h, int fmt) {
        Buf old = BUFS.get(handle);
        BUFS.put(handle, new Buf(data, w, h, fmt, old == null ? 0 : old.owner));
    }

    public static synchronized Buf get(long handle) {
        return BUFS.get(handle);
    }

    public static synchronized void release(long handle) {
        BUFS.remove(handle);
    }

    /** Frees every buffer made for the given library instance or engine. */
    public static synchronized void releaseOwner(long owner) {
        Iterator<Buf> it = BUFS.values().iterator();
        while (it.hasNext()) {
            if (it.next().owner == owner) {
                it.remove();
            }
        }
    }

    public static int nv21Size(int w, int h) {
        return w * h + 2 * ((w + 1) / 2) * ((h + 1) / 2);
    }

    static int bytesFor(int fmt, int w, int h) {
        return fmt == ARGB ? w * h * 4 : fmt == NV21 ? nv21Size(w, h) : w * h;
    }

    /** The caller's format when the bytes are enough for it, else the format their length fits. */
    static int formatOf(int len, int fmt, int w, int h) {
        if ((fmt == NV21 || fmt == GREY || fmt == ARGB) && len >= bytesFor(fmt, w, h)) {
            return fmt;
        }
        return len >= w * h * 4 ? ARGB : len >= nv21Size(w, h) ? NV21 : GREY;
    }

    /**
     * Reads a buffer as pixels: at the size and format it was made with when it has them, else at
     * the caller's size and format. Returns null for an unknown handle or too few bytes.
     */
    public static Img read(long handle, int w, int h, int fmt) {
        Buf b = get(handle);
        if (b == null) {
            return null;
        }
        if (b.w > 0 && b.h > 0) {
            return new Img(toArgb(b.data, b.w, b.h, b.fmt), b.w, b.h);
        }
        if (w <= 0 || h <= 0 || b.data.length < w * h) {
            return null;
        }
        return new Img(toArgb(b.data, w, h, formatOf(b.data.length, fmt, w, h)), w, h);
    }

    /** The format a buffer holds: the one it was made with, else as formatOf gives it. */
    public static int formatOf(long handle, int fmt, int w, int h) {
        Buf b = get(handle);
        if (b == null) {
            return fmt;
        }
        return b.fmt != UNKNOWN ? b.fmt : formatOf(b.data.length, fmt, Math.max(1, w), Math.max(1, h));
    }

    /**
     * A grey map (depth or mask) sampled at w x h. Its own size is the one it was made with, else
     * the given mw x mh when the bytes fit, else the size with the aspect ratio of refW x refH;
     * of several planes the second is the mask. Returns null for an unknown handle.
     */
    public static int[] readMap(long handle, int mw, int mh, int refW, int refH, int w, int h) {
        Buf b = get(handle);
        if (b == null) {
            return null;
        }
        if (b.w > 0 && b.h > 0) {
            if (b.fmt == GREY) {
                return sampleMap(b.data, b.w, b.h, w, h);
            }
            Img img = scale(read(handle, 0, 0, b.fmt), w, h);
            int[] grey = new int[w * h];
            for (int i = 0; i < grey.length; i++) {
                grey[i] = luma(img.px[i]);
            }
            return grey;
        }
        int[] size = mapSize(b.data.length, mw, mh, refW, refH);
        if (size == null) {
            return null;
        }
        byte[] plane = b.data;
        if (size[2] > 1) {
            plane = new byte[size[0] * size[1]];
            System.arraycopy(b.data, plane.length, plane, 0, plane.length);
        }
        return sampleMap(plane, size[0], size[1], w, h);
    }

    public static int[] toArgb(byte[] d, int w, int h, int fmt) {
        int[] px = new int[w * h];
        if (fmt == ARGB) {
            int[] o = argbOrder();
            for (int i = 0; i < px.length; i++) {
                int p = i * 4;
                px[i] = (d[p + o[0]] & 0xff) << 24 | (d[p + o[1]] & 0xff) << 16
                        | (d[p + o[2]] & 0xff) << 8 | (d[p + o[3]] & 0xff);
            }
        } else if (fmt == NV21) {
            int cw = (w + 1) / 2;
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int c = w * h + ((y / 2) * cw + x / 2) * 2;
                    px[y * w + x] = yuv(d[y * w + x] & 0xff, (d[c + 1] & 0xff) - 128, (d[c] & 0xff) - 128);
                }
            }
        } else {
            for (int i = 0; i < px.length; i++) {
                int v = d[i] & 0xff;
                px[i] = 0xff000000 | v << 16 | v << 8 | v;
            }
        }
        return px;
    }

    public static byte[] fromArgb(int[] px, int w, int h, int fmt) {
        if (fmt == ARGB) {
            int[] o = argbOrder();
            byte[] d = new byte[w * h * 4];
            for (int i = 0; i < w * h; i++) {
                int p = i * 4;
                d[p + o[0]] = (byte) (px[i] >>> 24);
                d[p + o[1]] = (byte) (px[i] >> 16);
                d[p + o[2]] = (byte) (px[i] >> 8);
                d[p + o[3]] = (byte) px[i];
            }
            return d;
        }
        if (fmt == GREY) {
            byte[] d = new byte[w * h];
            for (int i = 0; i < d.length; i++) {
                d[i] = (byte) luma(px[i]);
            }
            return d;
        }
        byte[] d = new byte[nv21Size(w, h)];
        int cw = (w + 1) / 2;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                d[y * w + x] = (byte) luma(px[y * w + x]);
            }
        }
        for (int cy = 0; cy < (h + 1) / 2; cy++) {
            for (int cx = 0; cx < cw; cx++) {
                int r = 0, g = 0, b = 0, n = 0;
                for (int y = cy * 2; y < Math.min(h, cy * 2 + 2); y++) {
                    for (int x = cx * 2; x < Math.min(w, cx * 2 + 2); x++) {
                        int p = px[y * w + x];
                        r += p >> 16 & 0xff;
                        g += p >> 8 & 0xff;
                        b += p & 0xff;
                        n++;
                    }
                }
                r /= n;
                g /= n;
                b /= n;
                float lum = 0.299f * r + 0.587f * g + 0.114f * b;
                int c = w * h + (cy * cw + cx) * 2;
                d[c] = (byte) clamp(Math.round((r - lum) * 0.713f + 128));
                d[c + 1] = (byte) clamp(Math.round((b - lum) * 0.564f + 128));
            }
        }
        return d;
    }

    public static int luma(int p) {
        return (299 * (p >> 16 & 0xff) + 587 * (p >> 8 & 0xff) + 114 * (p & 0xff)) / 1000;
    }

    public static int clamp(int v) {
        return v < 0 ? 0 : v > 255 ? 255 : v;
    }

    public static int rgb(int r, int g, int b) {
        return 0xff000000 | clamp(r) << 16 | clamp(g) << 8 | clamp(b);
    }

    private static int yuv(int y, int u, int v) {
        return rgb(Math.round(y + 1.402f * v), Math.round(y - 0.344f * u - 0.714f * v), Math.round(y + 1.772f * u));
    }

    /**
     * Byte positions of A, R, G and B in a 4-byte pixel, as Bitmap.copyPixelsToBuffer lays them
     * out on this host, so that buffers the app fills that way read back as the same colours.
     */
    private static synchronized int[] argbOrder() {
        if (argbOrder == null) {
            Bitmap probe = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            probe.setPixel(0, 0, 0xff102030);
            ByteBuffer bb = ByteBuffer.allocate(4);
            probe.copyPixelsToBuffer(bb);
            byte[] a = bb.array();
            argbOrder = a[0] == (byte) 0xff ? new int[] {0, 1, 2, 3} : a[3] == (byte) 0xff && a[0] == 0x10
                    ? new int[] {3, 0, 1, 2} : new int[] {3, 2, 1, 0};
        }
        return argbOrder;
    }

    /** Nearest-neighbour resize. */
    public static Img scale(Img src, int w, int h) {
        if (src.w == w && src.h == h) {
            return src;
        }
        int[] px = new int[w * h];
        for (int y = 0; y < h; y++) {
            int sy = Math.min(src.h - 1, (int) ((long) y * src.h / h));
            for (int x = 0; x < w; x++) {
                px[y * w + x] = src.px[sy * src.w + Math.min(src.w - 1, (int) ((long) x * src.w / w))];
            }
        }
        return new Img(px, w, h);
    }

    /** Halves both sides, averaging each 2x2 block. */
    public static Img half(Img src) {
        int w = Math.max(1, src.w / 2), h = Math.max(1, src.h / 2);
        int[] px = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int r = 0, g = 0, b = 0;
                for (int k = 0; k < 4; k++) {
                    int p = src.px[Math.min(src.h - 1, y * 2 + k / 2) * src.w + Math.min(src.w - 1, x * 2 + k % 2)];
                    r += p >> 16 & 0xff;
                    g += p >> 8 & 0xff;
                    b += p & 0xff;
                }
                px[y * w + x] = rgb(r / 4, g / 4, b / 4);
            }
        }
        return new Img(px, w, h);
    }

    public static Img decodeJpeg(byte[] jpeg) {
        if (jpeg == null) {
            return null;
        }
        Bitmap bmp = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        if (bmp == null) {
            return null;
        }
        int w = bmp.getWidth(), h = bmp.getHeight();
        int[] px = new int[w * h];
        bmp.getPixels(px, 0, w, 0, 0, w, h);
        bmp.recycle();
        return new Img(px, w, h);
    }

    /** Writes pixels into a bitmap, resized to the bitmap's size. */
    public static void toBitmap(Img img, Bitmap bitmap) {
        if (img == null || bitmap == null || bitmap.isRecycled()) {
            return;
        }
        Img fit = scale(img, bitmap.getWidth(), bitmap.getHeight());
        bitmap.setPixels(fit.px, 0, fit.w, 0, 0, fit.w, fit.h);
    }

    /** A grey map (depth, mask) read at the size of an image of w x h, nearest sample. */
    public static int[] sampleMap(byte[] map, int mw, int mh, int w, int h) {
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            int my = Math.min(mh - 1, (int) ((long) y * mh / h));
            for (int x = 0; x < w; x++) {
                out[y * w + x] = map[my * mw + Math.min(mw - 1, (int) ((long) x * mw / w))] & 0xff;
            }
        }
        return out;
    }

    /**
     * The size of a map of len bytes that covers an image of w x h: the given size when it fits,
     * else the size with the image's aspect ratio (one or more planes). Returns {width, height,
     * planes} or null.
     */
    public static int[] mapSize(int len, int mw, int mh, int w, int h) {
        if (mw > 0 && mh > 0 && len >= mw * mh) {
            return new int[] {mw, mh, len / (mw * mh)};
        }
        for (int planes = 1; planes <= 4 && w > 0 && h > 0; planes++) {
            int n = len / planes;
            int cw = (int) Math.round(Math.sqrt((double) n * w / h));
            for (int tw = Math.max(1, cw - 2); tw <= cw + 2; tw++) {
                if (n % tw == 0 && (long) n / tw * tw * planes == len
                        && Math.abs((double) tw / (n / tw) - (double) w / h) < 0.05 * w / h) {
                    return new int[] {tw, n / tw, planes};
                }
            }
        }
        return null;
    }
}
