/*
 * Stand-in for the image work of the device's bokeh, portrait and lighting engine libraries:
 * a blur that grows with the level and with each pixel's distance from the focus (in depth or in
 * a subject mask), spin and zoom blurs around the focus, big highlight circles, shaped highlights,
 * colour pop, studio, high-key, low-key and backdrop looks, and a relight of the subject.
 */
package com.samsung.app.nativestandin;

import static com.samsung.app.nativestandin.NativeBuffers.luma;
import static com.samsung.app.nativestandin.NativeBuffers.rgb;

public final class Bokeh {
    public static final int BLUR = 0;
    public static final int SPIN = 1;
    public static final int ZOOM = 2;
    public static final int BIG_CIRCLE = 3;
    public static final int ART = 4;
    public static final int COLOR_POP = 5;
    public static final int STUDIO = 6;
    public static final int HIGH_KEY = 7;
    public static final int LOW_KEY = 8;
    public static final int BACKDROP = 9;
    public static final int NONE = -1;

    /** The settings of one render. */
    public static final class Look {
        public int kind = BLUR;
        /** Effect strength, 0 to 100 (more is allowed). */
        public int level;
        /** Focus or effect centre, in pixels of the rendered image. */
        public int cx, cy;
        /** Subject light, 0 to 100, from the direction (degrees) unless autoLight. */
        public int light;
        public int lightH, lightV;
        public boolean autoLight = true;
        /** Highlight shape: a grey mask (value over 127 inside), else a star with shapeId + 4 points. */
        public byte[] shape;
        public int shapeW, shapeH, shapeId, shapeTurns;
        /** Highlight threshold and gain of the big circles. */
        public int spotThres = 2, spotLevel = 40;
        /** Backdrop colours (0xRRGGBB), top and bottom; -1 takes the subject's complement. */
        public int colorTop = -1, colorBottom = -1;
        /** Grain added to the background (or everywhere) with this sigma. */
        public float noise;
        public boolean noiseEverywhere;
        /** The tone looks (colour pop to backdrop) blur the background first. */
        public boolean blurFirst;
    }

    /**
     * The look of one of the app's effect numbers: 0 blur, 1 spin, 2 zoom, 6 colour pop, 7 shapes,
     * 10 big circles, 11 studio, 20 backdrop, 22 high-key, 23 low-key; any other blurs.
     */
    public static Look forEffect(int effect, int level, int cx, int cy) {
        Look look = new Look();
        int[][] kinds = {{1, SPIN}, {2, ZOOM}, {6, COLOR_POP}, {7, ART}, {10, BIG_CIRCLE}, {11, STUDIO},
                {20, BACKDROP}, {22, HIGH_KEY}, {23, LOW_KEY}};
        for (int[] k : kinds) {
            if (k[0] == effect) {
                look.kind = k[1];
            }
        }
        look.level = level;
        look.cx = cx;
        look.cy = cy;
        look.blurFirst = true;
        return look;
    }

    private Bokeh() {
    }

    /**
     * Out-of-focus amount (0 to 1) of each pixel: how far its depth is from the depth around the
     * focus point, beyond tolerance, relative to the depth range of the map.
     */
    public static float[] amountFromDepth(int[] depth, int w, int h, int fx, int fy, int tolerance) {
        int r = Math.max(1, Math.min(w, h) / 100);
        long sum = 0;
        int n = 0;
        for (int y = Math.max(0, fy - r); y <= Math.min(h - 1, fy + r); y++) {
            for (int x = Math.max(0, fx - r); x <= Math.min(w - 1, fx + r); x++) {
                sum += depth[y * w + x];
                n++;
            }
        }
        int focus = n == 0 ? depth[0] : (int) (sum / n);
        int min = 255, max = 0;
        for (int d : depth) {
            min = Math.min(min, d);
            max = Math.max(max, d);
        }
        float span = Math.max(24, (max - min) / 2f);
        float[] amt = new float[w * h];
        for (int i = 0; i < amt.length; i++) {
            amt[i] = Math.max(0, Math.min(1, (Math.abs(depth[i] - focus) - tolerance) / span));
        }
        return amt;
    }

    /** Out-of-focus amount from a subject mask: the strongest mask value is the sharp subject. */
    public static float[] amountFromMask(int[] mask) {
        int max = 1;
        for (int m : mask) {
            max = Math.max(max, m);
        }
        float[] amt = new float[mask.length];
        for (int i = 0; i < amt.length; i++) {
            amt[i] = 1f - (float) mask[i] / max;
        }
        return amt;
    }

    /** The largest blur radius a level gives on an image of w x h. */
    static float radius(int level, int w, int h) {
        return Math.max(0, level) / 100f * Math.max(2, Math.min(w, h) / 12f);
    }

    public static int[] render(int[] src, int w, int h, float[] amt, Look look) {
        float lv = Math.min(1.2f, Math.abs(look.level) / 100f);
        float radius = radius(Math.abs(look.level), w, h);
        int[] out;
        switch (look.kind) {
            case SPIN:
            case ZOOM:
                out = sweep(src, w, h, amt, look.kind == SPIN, lv, look.cx, look.cy);
                break;
            case BLUR:
            case BIG_CIRCLE:
            case ART:
                out = blur(src, w, h, amt, radius);
                if (look.kind == BIG_CIRCLE) {
                    bloom(out, src, w, h, amt, radius, look);
                } else if (look.kind == ART) {
                    stamp(out, w, h, amt, radius, look);
                }
                break;
            case NONE:
                out = src.clone();
                break;
            default:
                out = tone(look.blurFirst ? blur(src, w, h, amt, radius) : src, w, h, amt, look, lv);
        }
        if (look.light > 0) {
            relight(out, w, h, amt, look);
        }
        if (look.noise > 0) {
            for (int i = 0; i < out.length; i++) {
                float a = look.noiseEverywhere ? 1 : amt[i];
                if (a > 0) {
                    int g = Math.round((((i * 1103515245 + 12345) >>> 16 & 0xff) / 127.5f - 1) * look.noise * 4 * a);
                    int p = out[i];
                    out[i] = rgb((p >> 16 & 0xff) + g, (p >> 8 & 0xff) + g, (p & 0xff) + g);
                }
            }
        }
        return out;
    }

    /** Box blur whose radius at each pixel is its amount times the given radius. */
    static int[] blur(int[] src, int w, int h, float[] amt, float radius) {
        int sw = w + 1;
        int[][] sat = new int[3][sw * (h + 1)];
        for (int y = 0; y < h; y++) {
            int[] row = new int[3];
            for (int x = 0; x < w; x++) {
                int p = src[y * w + x];
                for (int c = 0; c < 3; c++) {
                    row[c] += p >> (16 - 8 * c) & 0xff;
                    sat[c][(y + 1) * sw + x + 1] = sat[c][y * sw + x + 1] + row[c];
                }
            }
        }
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = y * w + x;
                int r = Math.round(amt[i] * radius);
                if (r == 0) {
                    out[i] = src[i];
                    continue;
                }
                int x0 = Math.max(0, x - r), x1 = Math.min(w, x + r + 1);
                int y0 = Math.max(0, y - r), y1 = Math.min(h, y + r + 1);
                int n = (x1 - x0) * (y1 - y0);
                int[] v = new int[3];
                for (int c = 0; c < 3; c++) {
                    int[] s = sat[c];
                    v[c] = (s[y1 * sw + x1] - s[y0 * sw + x1] - s[y1 * sw + x0] + s[y0 * sw + x0]) / n;
                }
                out[i] = rgb(v[0], v[1], v[2]);
            }
        }
        return out;
    }

    /** Spin (around the centre) or zoom (towards it) blur, longer where the amount is larger. */
    static int[] sweep(int[] src, int w, int h, float[] amt, boolean spin, float lv, int cx, int cy) {
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = y * w + x;
                float a = amt[i] * lv;
                if (a <= 0) {
                    out[i] = src[i];
                    continue;
                }
                int r = 0, g = 0, b = 0;
                for (int k = -4; k <= 4; k++) {
                    float dx = x - cx, dy = y - cy, sx, sy;
                    if (spin) {
                        double t = 0.3 * a * k / 4;
                        sx = cx + (float) (dx * Math.cos(t) - dy * Math.sin(t));
                        sy = cy + (float) (dx * Math.sin(t) + dy * Math.cos(t));
                    } else {
                        float s = 1 - 0.15f * a * (k + 4) / 8;
                        sx = cx + dx * s;
                        sy = cy + dy * s;
                    }
                    int px = Math.min(w - 1, Math.max(0, Math.round(sx)));
                    int py = Math.min(h - 1, Math.max(0, Math.round(sy)));
                    int p = src[py * w + px];
                    r += p >> 16 & 0xff;
                    g += p >> 8 & 0xff;
                    b += p & 0xff;
                }
                out[i] = rgb(r / 9, g / 9, b / 9);
            }
        }
        return out;
    }

    /** Big circles: the highlights of the background spread wide and added on top. */
    static void bloom(int[] out, int[] src, int w, int h, float[] amt, float radius, Look look) {
        long sum = 0;
        for (int p : src) {
            sum += luma(p);
        }
        int thr = (int) (sum / src.length) + 8 * look.spotThres;
        int[] hi = new int[src.length];
        float[] all = new float[src.length];
        for (int i = 0; i < src.length; i++) {
            int over = Math.max(0, luma(src[i]) - thr);
            hi[i] = rgb(over, over, over);
            all[i] = 1;
        }
        int[] spread = blur(hi, w, h, all, radius * 1.5f + 1);
        float gain = 2f * (1 + look.spotLevel / 100f);
        for (int i = 0; i < out.length; i++) {
            int add = Math.round((spread[i] & 0xff) * gain * amt[i]);
            int p = out[i];
            out[i] = rgb((p >> 16 & 0xff) + add, (p >> 8 & 0xff) + add, (p & 0xff) + add);
        }
    }

    /** Shaped highlights: the brighter background points of a grid drawn as the shape. */
    static void stamp(int[] out, int w, int h, float[] amt, float radius, Look look) {
        int rad = Math.max(2, Math.round(radius));
        int step = Math.max(3, rad * 3 / 2);
        boolean[] inside = new boolean[(2 * rad + 1) * (2 * rad + 1)];
        for (int dy = -rad; dy <= rad; dy++) {
            for (int dx = -rad; dx <= rad; dx++) {
                inside[(dy + rad) * (2 * rad + 1) + dx + rad] = inShape(look, dx / (float) rad, dy / (float) rad);
            }
        }
        long sum = 0;
        for (int p : out) {
            sum += luma(p);
        }
        int mean = (int) (sum / out.length);
        int[] base = out.clone();
        for (int gy = step / 2; gy < h; gy += step) {
            for (int gx = step / 2; gx < w; gx += step) {
                int c = base[gy * w + gx];
                float a = amt[gy * w + gx];
                if (a < 0.5f || luma(c) + 24 < mean) {
                    continue;
                }
                int lit = rgb((c >> 16 & 0xff) + 70, (c >> 8 & 0xff) + 70, (c & 0xff) + 70);
                for (int dy = -rad; dy <= rad; dy++) {
                    for (int dx = -rad; dx <= rad; dx++) {
                        int x = gx + dx, y = gy + dy;
                        if (x >= 0 && y >= 0 && x < w && y < h && inside[(dy + rad) * (2 * rad + 1) + dx + rad]) {
                            out[y * w + x] = mix(out[y * w + x], lit, 0.55f * a * amt[y * w + x]);
                        }
                    }
                }
            }
        }
    }

    static boolean inShape(Look look, float u, float v) {
        for (int t = 0; t < (look.shapeTurns & 3); t++) {
            float k = u;
            u = -v;
            v = k;
        }
        if (look.shape != null && look.shapeW > 0 && look.shapeH > 0
                && look.shape.length >= look.shapeW * look.shapeH) {
            int x = Math.min(look.shapeW - 1, (int) ((u + 1) / 2 * look.shapeW));
            int y = Math.min(look.shapeH - 1, (int) ((v + 1) / 2 * look.shapeH));
            return (look.shape[y * look.shapeW + x] & 0xff) > 127;
        }
        double rho = Math.hypot(u, v), theta = Math.atan2(v, u);
        return rho <= 0.6 + 0.4 * Math.cos((Math.abs(look.shapeId) % 6 + 4) * theta);
    }

    /** Colour pop, studio, high-key, low-key and backdrop: the background takes the look. */
    static int[] tone(int[] src, int w, int h, float[] amt, Look look, float lv) {
        int top = look.colorTop, bottom = look.colorBottom;
        if (top < 0 || bottom < 0) {
            long r = 0, g = 0, b = 0, n = 1;
            for (int i = 0; i < src.length; i++) {
                if (amt[i] < 0.5f) {
                    r += src[i] >> 16 & 0xff;
                    g += src[i] >> 8 & 0xff;
                    b += src[i] & 0xff;
                    n++;
                }
            }
            int subject = rgb((int) (r / n), (int) (g / n), (int) (b / n));
            top = bottom = 0xffffff & ~subject;
        }
        int[] out = new int[src.length];
        for (int y = 0; y < h; y++) {
            int backdrop = mix(0xff000000 | top, 0xff000000 | bottom, h > 1 ? y / (h - 1f) : 0);
            for (int x = 0; x < w; x++) {
                int i = y * w + x;
                int p = src[i], l = luma(p), grey = rgb(l, l, l);
                float a = amt[i];
                switch (look.kind) {
                    case COLOR_POP:
                        out[i] = mix(p, grey, a * Math.min(1, 0.4f + 0.6f * lv));
                        break;
                    case STUDIO:
                        out[i] = mix(p, 0xff000000, a * (0.25f + 0.5f * Math.min(1, lv)));
                        break;
                    case HIGH_KEY:
                        int hi = l * 11 / 10 + 15;
                        out[i] = mix(rgb(hi, hi, hi), 0xffffffff, a * (0.5f + 0.5f * Math.min(1, lv)));
                        break;
                    case LOW_KEY:
                        int lo = l * 21 / 20;
                        out[i] = mix(rgb(lo, lo, lo), 0xff000000, a * (0.5f + 0.5f * Math.min(1, lv)));
                        break;
                    default:
                        out[i] = mix(p, backdrop, a * (0.6f + 0.4f * Math.min(1, lv)));
                }
            }
        }
        return out;
    }

    /**
     * Brightens the subject (low amount) by the light strength, more on the side the light comes
     * from: right for a positive lightH, below for a positive lightV (0, 0 lights it from the front).
     */
    static void relight(int[] px, int w, int h, float[] amt, Look look) {
        double sh = Math.sin(Math.toRadians(look.lightH)), sv = Math.sin(Math.toRadians(look.lightV));
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = y * w + x;
                double side = look.autoLight ? 1
                        : 1 + 0.8 * (((double) x / w - 0.5) * sh + ((double) y / h - 0.5) * sv);
                double gain = 1 + look.light / 100.0 * 0.6 * (1 - amt[i]) * Math.max(0.4, side);
                int p = px[i];
                px[i] = rgb((int) ((p >> 16 & 0xff) * gain + 0.5), (int) ((p >> 8 & 0xff) * gain + 0.5),
                        (int) ((p & 0xff) * gain + 0.5));
            }
        }
    }

    static int mix(int p, int q, float t) {
        t = Math.max(0, Math.min(1, t));
        return rgb(Math.round((p >> 16 & 0xff) * (1 - t) + (q >> 16 & 0xff) * t),
                Math.round((p >> 8 & 0xff) * (1 - t) + (q >> 8 & 0xff) * t),
                Math.round((p & 0xff) * (1 - t) + (q & 0xff) * t));
    }
}
