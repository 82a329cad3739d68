/*
 * Stand-in for the portrait SDK's native single-camera portrait engine (SinglePortraitWrapper).
 * process() finds the subject of a plain NV21 photo by colour and position: each pixel of a
 * reduced grid is scored by its colour distance from the nearest colour of the picture's top and
 * side borders, weighted towards the centre and smoothed, and Otsu's threshold splits subject
 * from background. From that it makes the maps the callers read (segmentation 1003, depth 1004, matting 1006; 1013, 1014 and
 * 1016 are the same maps encoded as PNG) and, when property 2000 asks for it, the "DOFS" meta
 * block (ver 3.0, little-endian records type/nameLen/name/valueLen/value) describing them. When
 * the output buffer is not the input, the background is written to it blurred by the effect
 * level (property 2500). Returns 0, 2 without an image, or 11 when no subject stands out.
 */
package com.samsung.android.portrait.engine;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class SinglePortraitWrapper {
    private static final int MAP_SIDE = 256;
    private static final int D_INT = 5;

    private final Map<Integer, Integer> properties = new HashMap<>();
    private final Map<Integer, byte[]> maps = new HashMap<>();
    private boolean initialized;
    private ByteBuffer input;
    private ByteBuffer output;
    private int width;
    private int height;
    private int outWidth;
    private int outHeight;
    private byte[] meta = new byte[0];

    public int initialize(int mode, int option) {
        initialized = true;
        properties.clear();
        return 0;
    }

    public int release() {
        initialized = false;
        input = null;
        output = null;
        maps.clear();
        meta = new byte[0];
        return 0;
    }

    public void setImage(ByteBuffer in, int inWidth, int inHeight, int inStride, int inScanline, int inFormat,
                         ByteBuffer out, int outW, int outH, int outStride, int outScanline, int outFormat) {
        input = in;
        width = inWidth;
        height = inHeight;
        output = out;
        outWidth = outW;
        outHeight = outH;
    }

    public void setProperty(int type, int value) {
        properties.put(type, value);
    }

    public int process() {
        if (!initialized || input == null || width <= 0 || height <= 0) {
            return 2;
        }
        byte[] nv21 = new byte[input.capacity()];
        ByteBuffer src = input.duplicate();
        src.rewind();
        src.get(nv21);

        int step = Math.max(1, (Math.max(width, height) + MAP_SIDE - 1) / MAP_SIDE);
        int mw = Math.max(1, width / step);
        int mh = Math.max(1, height / step);
        int[][] yuv = new int[3][mw * mh];
        int chroma = width * height;
        int cw = (width + 1) / 2;
        for (int y = 0; y < mh; y++) {
            for (int x = 0; x < mw; x++) {
                int px = x * step + step / 2, py = y * step + step / 2;
                int i = chroma + (py / 2 * cw + px / 2) * 2;
                yuv[0][y * mw + x] = nv21[py * width + px] & 0xff;
                yuv[1][y * mw + x] = nv21[i + 1] & 0xff;
                yuv[2][y * mw + x] = nv21[i] & 0xff;
            }
        }

        // Background colours: those of a border one eighth of the picture wide at its top and
        // sides (a subject may stand on the bottom edge), as the mean colours of their boxes of 8
        // levels a channel. A pixel's score is its distance from the nearest of them, smoothed
        // over a few pixels so that thin lines of the background do not stand out.
        int bw = Math.max(1, Math.min(mw, mh) / 8);
        Map<Integer, long[]> boxes = new HashMap<>();
        for (int y = 0; y < mh; y++) {
            for (int x = 0; x < mw; x++) {
                if (x < bw || y < bw || x >= mw - bw) {
                    int i = y * mw + x;
                    long[] box = boxes.computeIfAbsent(yuv[0][i] >> 3 << 16 | yuv[1][i] >> 3 << 8 | yuv[2][i] >> 3,
                            k -> new long[4]);
                    for (int c = 0; c < 3; c++) {
                        box[c] += yuv[c][i];
                    }
                    box[3]++;
                }
            }
        }
        byte[] near = new byte[mw * mh];
        for (int y = 0; y < mh; y++) {
            for (int x = 0; x < mw; x++) {
                int i = y * mw + x;
                double d = Double.MAX_VALUE;
                for (long[] box : boxes.values()) {
                    double e = 0;
                    for (int c = 0; c < 3; c++) {
                        double diff = yuv[c][i] - (double) box[c] / box[3];
                        e += c == 0 ? diff * diff : 2 * diff * diff;
                    }
                    d = Math.min(d, e);
                }
                double dx = (x + 0.5) / mw - 0.5, dy = (y + 0.5) / mh - 0.5;
                double weight = Math.max(0, 1 - 2 * (dx * dx + dy * dy));
                near[i] = (byte) Math.min(255, Math.sqrt(d) * weight * 2);
            }
        }
        near = boxBlur(near, mw, mh, 1);
        int[] score = new int[mw * mh];
        int[] histogram = new int[256];
        for (int i = 0; i < score.length; i++) {
            score[i] = near[i] & 0xff;
            histogram[score[i]]++;
        }

        int threshold = Math.max(8, otsu(histogram, mw * mh));
        byte[] seg = new byte[mw * mh];
        int left = mw, top = mh, right = -1, bottom = -1, count = 0;
        for (int y = 0; y < mh; y++) {
            for (int x = 0; x < mw; x++) {
                if (score[y * mw + x] > threshold) {
                    seg[y * mw + x] = (byte) 255;
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                    count++;
                }
            }
        }
        if (count * 200 < mw * mh || count * 50 > mw * mh * 49) {
            return 11;
        }

        byte[] matting = boxBlur(seg, mw, mh, 2);
        byte[] depth = new byte[mw * mh];
        for (int y = 0; y < mh; y++) {
            for (int x = 0; x < mw; x++) {
                int a = matting[y * mw + x] & 0xff;
                // The background comes nearer towards the bottom of the picture, like a floor.
                int background = 32 + 64 * y / mh;
                depth[y * mw + x] = (byte) (background + (255 - background) * a / 255);
            }
        }
        maps.clear();
        maps.put(1003, seg);
        maps.put(1004, depth);
        maps.put(1006, matting);
        maps.put(1013, encode(seg, mw, mh));
        maps.put(1014, encode(depth, mw, mh));
        maps.put(1016, encode(matting, mw, mh));

        meta = new byte[0];
        if (property(2000, 0) != 0) {
            MetaWriter w = new MetaWriter();
            w.putInt("inputWidth", width);
            w.putInt("inputHeight", height);
            w.putInt("outputWidth", width);
            w.putInt("outputHeight", height);
            w.putInt("segWidth", mw);
            w.putInt("segHeight", mh);
            w.putInt("segChannel", 1);
            w.putInt("segBuffSize", mw * mh);
            w.putInt("depthSWWidth", mw);
            w.putInt("depthSWHeight", mh);
            w.putInt("depthSWBuffSize", mw * mh);
            w.putInt("mattingWidth", mw);
            w.putInt("mattingHeight", mh);
            w.putInt("mattingBuffSize", mw * mh);
            w.putInt("deviceOrientation", property(1004, 0));
            w.putInt("objectOrientation", 0);
            w.putInt("flipStatus", 0);
            w.putInt("numFace", 1);
            w.putInt("fRectLeft", left * step);
            w.putInt("fRectTop", top * step);
            w.putInt("fRectRight", Math.min(width, (right + 1) * step));
            w.putInt("fRectBottom", Math.min(height, (bottom + 1) * step));
            w.putInt("effectType", 0);
            w.putInt("effectStrength", property(2500, 0));
            w.putInt("bokehShape", 0);
            meta = w.toByteArray();
        }

        if (output != null && output != input && outWidth == width && outHeight == height) {
            blurBackground(nv21, matting, step, mw, mh);
            ByteBuffer dst = output.duplicate();
            dst.rewind();
            dst.put(nv21, 0, Math.min(nv21.length, dst.remaining()));
        }
        return 0;
    }

    public int getMapBufferSize(int type) {
        byte[] map = maps.get(type);
        return map == null ? 0 : map.length;
    }

    public void getMapImage(int type, ByteBuffer dst) {
        byte[] map = maps.get(type);
        if (map != null) {
            dst.put(map);
            dst.rewind();
        }
    }

    public int getMetaBufferSize(int type) {
        return meta.length;
    }

    public void getMetaData(int type, ByteBuffer dst) {
        dst.put(meta, 0, Math.min(meta.length, dst.remaining()));
        dst.rewind();
    }

    private int property(int type, int fallback) {
        Integer value = properties.get(type);
        return value == null ? fallback : value;
    }

    private static int otsu(int[] histogram, int total) {
        long all = 0;
        for (int i = 0; i < 256; i++) {
            all += (long) i * histogram[i];
        }
        long below = 0;
        int countBelow = 0;
        double best = -1;
        int threshold = 0;
        for (int t = 0; t < 256; t++) {
            countBelow += histogram[t];
            below += (long) t * histogram[t];
            int countAbove = total - countBelow;
            if (countBelow == 0 || countAbove == 0) {
                continue;
            }
            double mean0 = (double) below / countBelow;
            double mean1 = (double) (all - below) / countAbove;
            double between = (double) countBelow * countAbove * (mean0 - mean1) * (mean0 - mean1);
            if (between > best) {
                best = between;
                threshold = t;
            }
        }
        return threshold;
    }

    private static byte[] boxBlur(byte[] map, int w, int h, int radius) {
        byte[] out = new byte[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int s = 0, n = 0;
                for (int yy = Math.max(0, y - radius); yy <= Math.min(h - 1, y + radius); yy++) {
                    for (int xx = Math.max(0, x - radius); xx <= Math.min(w - 1, x + radius); xx++) {
                        s += map[yy * w + xx] & 0xff;
                        n++;
                    }
                }
                out[y * w + x] = (byte) (s / n);
            }
        }
        return out;
    }

    /** Blurs the luma of the background in place, by a radius that grows with the effect level. */
    private void blurBackground(byte[] nv21, byte[] matting, int step, int mw, int mh) {
        int radius = 1 + property(2500, 50) / 10;
        long[] integral = new long[(width + 1) * (height + 1)];
        for (int y = 0; y < height; y++) {
            long row = 0;
            for (int x = 0; x < width; x++) {
                row += nv21[y * width + x] & 0xff;
                integral[(y + 1) * (width + 1) + x + 1] = integral[y * (width + 1) + x + 1] + row;
            }
        }
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int a = matting[Math.min(mh - 1, y / step) * mw + Math.min(mw - 1, x / step)] & 0xff;
                int x0 = Math.max(0, x - radius), x1 = Math.min(width, x + radius + 1);
                int y0 = Math.max(0, y - radius), y1 = Math.min(height, y + radius + 1);
                long s = integral[y1 * (width + 1) + x1] - integral[y0 * (width + 1) + x1]
                        - integral[y1 * (width + 1) + x0] + integral[y0 * (width + 1) + x0];
                int blurred = (int) (s / ((long) (x1 - x0) * (y1 - y0)));
                int sharp = nv21[y * width + x] & 0xff;
                nv21[y * width + x] = (byte) ((sharp * a + blurred * (255 - a)) / 255);
            }
        }
    }

    private static byte[] encode(byte[] map, int w, int h) {
        int[] gray = new int[w * h];
        for (int i = 0; i < gray.length; i++) {
            int v = map[i] & 0xff;
            gray[i] = 0xff000000 | (v << 16) | (v << 8) | v;
        }
        Bitmap bitmap = Bitmap.createBitmap(gray, w, h, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        bitmap.recycle();
        return out.toByteArray();
    }

    /** Writes DOFS records: type, name length, name, value length (u16), value; little-endian. */
    private static final class MetaWriter {
        private final ByteArrayOutputStream records = new ByteArrayOutputStream();
        private int count;

        void putInt(String name, int value) {
            byte[] key = name.getBytes(StandardCharsets.US_ASCII);
            records.write(D_INT);
            records.write(key.length);
            records.write(key, 0, key.length);
            records.write(4);
            records.write(0);
            records.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array(), 0, 4);
            count++;
        }

        byte[] toByteArray() {
            byte[] body = records.toByteArray();
            ByteBuffer block = ByteBuffer.allocate(18 + body.length).order(ByteOrder.LITTLE_ENDIAN);
            block.put("DOFS".getBytes(StandardCharsets.US_ASCII));
            block.putInt(3).putInt(0).putInt(18 + body.length).putShort((short) count);
            block.put(body);
            return block.array();
        }
    }
}
