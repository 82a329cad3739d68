/*
 * Stand-in for the native side of the refocus engine family in com.samsung.app.focusshot
 * (AserEngine to PaletteEngine, the device's dualcam refocus libraries loaded by EngineFactory
 * and ArcEngineFactory). This class does the work; each nested class is the shadow of one engine
 * class and hands its native methods to it. Init keeps the image, depth map and settings; Process
 * renders the effect for the focus point and level into a new output buffer (same format as the
 * input, at the requested output size) and sets the output descriptor; Release frees them.
 */
package com.samsung.app.nativestandin;

import com.samsung.app.focusshot.ArcBuff;
import com.samsung.app.focusshot.ArcParam;
import com.samsung.app.focusshot.AserEngine;
import com.samsung.app.focusshot.BeyondEngine;
import com.samsung.app.focusshot.CanvasEngine;
import com.samsung.app.focusshot.CommonEngine;
import com.samsung.app.focusshot.Davinci26Engine;
import com.samsung.app.focusshot.DiamondEngine;
import com.samsung.app.focusshot.EurekaEngine;
import com.samsung.app.focusshot.EurekaS22LSIEngine;
import com.samsung.app.focusshot.EurekaS24LSIEngine;
import com.samsung.app.focusshot.FrontBeyondEngine;
import com.samsung.app.focusshot.HubbleEngine;
import com.samsung.app.focusshot.PaletteEngine;
import com.samsung.app.focusshot.WtBeyondEngine;
import com.samsung.app.nativestandin.NativeBuffers.Img;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

public class ShadowArcEngines {
    private static final int OK = 0;
    private static final int ERR_NOT_INIT = 1;
    private static final int ERR_INVALID_PARAM = 2;

    private long handle;
    /** Bokeh type chosen before Init (1: big circles). */
    private int initType;
    private int bokehType;
    private int bokehMode;
    private int intensity = -1;
    private int artDegree;
    private int spotThres = 2, spotLevel = 40;
    private int dofRange;
    private int noiseMode = 1;
    private float noise;
    private final ArcBuff main = new ArcBuff(), depth = new ArcBuff(), artMask = new ArcBuff(), glass = new ArcBuff();

    private static void copy(ArcBuff from, ArcBuff to) {
        to.format = from == null ? 0 : from.format;
        to.width = from == null ? 0 : from.width;
        to.height = from == null ? 0 : from.height;
        to.nativeBuff = from == null ? 0 : from.nativeBuff;
        to.nativeBuffSize = from == null ? 0 : from.nativeBuffSize;
    }

    int live(long h) {
        return h != 0 && h == handle ? OK : ERR_NOT_INIT;
    }

    int initType(int type, int direction) {
        initType = type;
        return OK;
    }

    long init(ArcBuff image, ArcBuff depthMap, ArcBuff extra) {
        if (image == null || depthMap == null || NativeBuffers.get(image.nativeBuff) == null
                || NativeBuffers.get(depthMap.nativeBuff) == null) {
            return 0;
        }
        copy(image, main);
        copy(depthMap, depth);
        copy(null, artMask);
        copy(null, glass);
        bokehType = initType;
        bokehMode = 0;
        intensity = -1;
        handle = NativeBuffers.newHandle();
        return handle;
    }

    int release(long h) {
        if (live(h) != OK) {
            return ERR_NOT_INIT;
        }
        NativeBuffers.releaseOwner(handle);
        handle = 0;
        return OK;
    }

    int bokehMode(long h, int mode) {
        if (live(h) != OK) {
            return ERR_NOT_INIT;
        }
        bokehMode = mode;
        return OK;
    }

    int intensity(long h, int value) {
        if (live(h) != OK) {
            return ERR_NOT_INIT;
        }
        intensity = value;
        return OK;
    }

    int artDegree(long h, int degree) {
        if (live(h) != OK) {
            return ERR_NOT_INIT;
        }
        artDegree = degree;
        return OK;
    }

    int artMask(long h, ArcBuff mask) {
        if (live(h) != OK) {
            return ERR_NOT_INIT;
        }
        copy(mask, artMask);
        return OK;
    }

    int spot(long h, int thres, int level) {
        if (live(h) != OK) {
            return ERR_NOT_INIT;
        }
        spotThres = thres;
        spotLevel = level;
        return OK;
    }

    int dofRange(long h, boolean on, int range) {
        if (live(h) != OK) {
            return ERR_NOT_INIT;
        }
        dofRange = on ? range : 0;
        return OK;
    }

    int noiseMode(long h, int mode) {
        if (live(h) != OK) {
            return ERR_NOT_INIT;
        }
        noiseMode = mode;
        return OK;
    }

    int noise(long h, float sigma) {
        if (live(h) != OK) {
            return ERR_NOT_INIT;
        }
        noise = sigma;
        return OK;
    }

    int glassMask(long h, ArcBuff mask) {
        if (live(h) != OK) {
            return ERR_NOT_INIT;
        }
        copy(mask, glass);
        return OK;
    }

    int process(long h, ArcParam param, ArcBuff out) {
        if (live(h) != OK) {
            return ERR_NOT_INIT;
        }
        Img src = NativeBuffers.read(main.nativeBuff, main.width, main.height, main.format);
        if (src == null) {
            return ERR_INVALID_PARAM;
        }
        int w = src.w, ht = src.h;
        int[] depthMap = NativeBuffers.readMap(depth.nativeBuff, depth.width, depth.height, w, ht, w, ht);
        if (depthMap == null) {
            return ERR_INVALID_PARAM;
        }
        int fx = Math.min(w - 1, Math.max(0, param.refocus_x)), fy = Math.min(ht - 1, Math.max(0, param.refocus_y));
        float[] amt = Bokeh.amountFromDepth(depthMap, w, ht, fx, fy, 4 + Math.abs(dofRange));
        int[] glassMap = glass.nativeBuff == 0 ? null
                : NativeBuffers.readMap(glass.nativeBuff, glass.width, glass.height, w, ht, w, ht);
        if (glassMap != null) {
            for (int i = 0; i < amt.length; i++) {
                amt[i] *= 1 - glassMap[i] / 255f;
            }
        }
        Bokeh.Look look = new Bokeh.Look();
        look.kind = bokehMode == 1 ? Bokeh.ART : bokehMode == 2 ? Bokeh.SPIN : bokehMode == 4 ? Bokeh.ZOOM
                : bokehType == 1 ? Bokeh.BIG_CIRCLE : Bokeh.BLUR;
        look.level = intensity >= 0 ? intensity : param.blur_strength;
        look.cx = fx;
        look.cy = fy;
        look.spotThres = spotThres;
        look.spotLevel = spotLevel;
        look.shapeTurns = artDegree;
        if (NativeBuffers.get(artMask.nativeBuff) != null && artMask.width > 0 && artMask.height > 0) {
            look.shape = NativeBuffers.get(artMask.nativeBuff).data;
            look.shapeW = artMask.width;
            look.shapeH = artMask.height;
        }
        look.noise = noise;
        look.noiseEverywhere = noiseMode == 0;
        Img result = new Img(Bokeh.render(src.px, w, ht, amt, look), w, ht);
        int ow = param.output_buff_width > 0 ? param.output_buff_width : w;
        int oh = param.output_buff_height > 0 ? param.output_buff_height : ht;
        result = NativeBuffers.scale(result, ow, oh);
        int fmt = NativeBuffers.formatOf(main.nativeBuff, main.format, main.width, main.height)
                == NativeBuffers.ARGB ? NativeBuffers.ARGB : NativeBuffers.NV21;
        byte[] bytes = NativeBuffers.fromArgb(result.px, ow, oh, fmt);
        out.nativeBuff = NativeBuffers.put(handle, bytes, ow, oh, fmt);
        out.format = fmt;
        out.width = ow;
        out.height = oh;
        out.nativeBuffSize = bytes.length;
        return OK;
    }

    @Implements(AserEngine.class)
    public static class Aser extends ShadowArcEngines {
        @Implementation protected long Init(ArcBuff a, ArcBuff b, ArcBuff c) { return init(a, b, c); }
        @Implementation protected int Process(long h, ArcParam p, ArcBuff o) { return process(h, p, o); }
        @Implementation protected int Release(long h) { return release(h); }
        @Implementation protected int setBokehMode(long h, int v) { return bokehMode(h, v); }
        @Implementation protected int setEffectIntensity(long h, int v) { return intensity(h, v); }
        @Implementation protected int setArtBokehDegree(long h, int v) { return artDegree(h, v); }
        @Implementation protected int setArtBokehMask(long h, ArcBuff m, int v) { return artMask(h, m); }
        @Implementation protected int setProjectId(long h, int v) { return live(h); }
    }

    @Implements(BeyondEngine.class)
    public static class Beyond extends ShadowArcEngines {
        @Implementation protected long Init(ArcBuff a, ArcBuff b, ArcBuff c) { return init(a, b, c); }
        @Implementation protected int Process(long h, ArcParam p, ArcBuff o) { return process(h, p, o); }
        @Implementation protected int Release(long h) { return release(h); }
        @Implementation protected int InitBokehType(int v) { return initType(v, 0); }
        @Implementation protected int setBokehMode(long h, int v) { return bokehMode(h, v); }
        @Implementation protected int setEffectIntensity(long h, int v) { return intensity(h, v); }
        @Implementation protected int setArtBokehDegree(long h, int v) { return artDegree(h, v); }
        @Implementation protected int setArtBokehMask(long h, ArcBuff m, int v) { return artMask(h, m); }
    }

    @Implements(WtBeyondEngine.class)
    public static class WtBeyond extends ShadowArcEngines {
        @Implementation protected long Init(ArcBuff a, ArcBuff b, ArcBuff c) { return init(a, b, c); }
        @Implementation protected int InitBokehType(int v) { return initType(v, 0); }
        @Implementation protected int Release(long h) { return release(h); }
        @Implementation protected int Process(long h, ArcParam p, ArcBuff o) { return process(h, p, o); }
        @Implementation protected int setArtBokehDegree(long h, int v) { return artDegree(h, v); }
        @Implementation protected int setBokehMode(long h, int v) { return bokehMode(h, v); }
        @Implementation protected int setEffectIntensity(long h, int v) { return intensity(h, v); }
        @Implementation protected int setArtBokehMask(long h, ArcBuff m, int v) { return artMask(h, m); }
    }

    @Implements(FrontBeyondEngine.class)
    public static class FrontBeyond extends ShadowArcEngines {
        @Implementation protected long Init(ArcBuff a, ArcBuff b, ArcBuff c) { return init(a, b, c); }
        @Implementation protected int InitBokehType(int v) { return initType(v, 0); }
        @Implementation protected int Release(long h) { return release(h); }
        @Implementation protected int Process(long h, ArcParam p, ArcBuff o) { return process(h, p, o); }
        @Implementation protected int setArtBokehDegree(long h, int v) { return artDegree(h, v); }
        @Implementation protected int setBokehMode(long h, int v) { return bokehMode(h, v); }
        @Implementation protected int setEffectIntensity(long h, int v) { return intensity(h, v); }
        @Implementation protected int setArtBokehMask(long h, ArcBuff m, int v) { return artMask(h, m); }
    }

    @Implements(Davinci26Engine.class)
    public static class Davinci26 extends ShadowArcEngines {
        @Implementation protected long Init(ArcBuff a, ArcBuff b, ArcBuff c) { return init(a, b, c); }
        @Implementation protected int Release(long h) { return release(h); }
        @Implementation protected int Process(long h, ArcParam p, ArcBuff o) { return process(h, p, o); }
        @Implementation protected int setArtBokehDegree(long h, int v) { return artDegree(h, v); }
        @Implementation protected int setArtBokehMask(long h, ArcBuff m, int v) { return artMask(h, m); }
        @Implementation protected int InitBokehType(int v) { return initType(v, 0); }
        @Implementation protected int setEffectIntensity(long h, int v) { return intensity(h, v); }
        @Implementation protected int setBokehMode(long h, int v) { return bokehMode(h, v); }
    }

    @Implements(HubbleEngine.class)
    public static class Hubble extends ShadowArcEngines {
        @Implementation protected long Init(ArcBuff a, ArcBuff b, ArcBuff c) { return init(a, b, c); }
        @Implementation protected int InitModes(int v, int d) { return initType(v, d); }
        @Implementation protected int setBokehType(long h, int v) { return live(h); }
        @Implementation protected int Release(long h) { return release(h); }
        @Implementation protected int Process(long h, ArcParam p, ArcBuff o) { return process(h, p, o); }
        @Implementation protected int setColorSpotable(long h, boolean v) { return live(h); }
        @Implementation protected int setSpotParam(long h, int a, int b) { return spot(h, a, b); }
        @Implementation protected int setDOFRangeParam(long h, boolean on, int v) { return dofRange(h, on, v); }
        @Implementation protected int setArtBokehDegree(long h, int v) { return artDegree(h, v); }
        @Implementation protected int setBokehMode(long h, int v) { return bokehMode(h, v); }
        @Implementation protected int setEffectIntensity(long h, int v) { return intensity(h, v); }
        @Implementation protected int setArtBokehMask(long h, ArcBuff m, int v) { return artMask(h, m); }
        @Implementation protected int setLogLevel(long h, int v) { return live(h); }
    }

    @Implements(CanvasEngine.class)
    public static class Canvas extends ShadowArcEngines {
        @Implementation protected long Init(ArcBuff a, ArcBuff b, ArcBuff c) { return init(a, b, c); }
        @Implementation protected int Process(long h, ArcParam p, ArcBuff o) { return process(h, p, o); }
        @Implementation protected int Release(long h) { return release(h); }
        @Implementation protected int setBokehMode(long h, int v) { return bokehMode(h, v); }
        @Implementation protected int setBokehType(long h, int v) { return live(h); }
        @Implementation protected int InitModes(int v, int d) { return initType(v, d); }
        @Implementation protected int setEffectIntensity(long h, int v) { return intensity(h, v); }
        @Implementation protected int setArtBokehDegree(long h, int v) { return artDegree(h, v); }
        @Implementation protected int setArtBokehMask(long h, ArcBuff m, int v) { return artMask(h, m); }
        @Implementation protected int setColorSpotable(long h, boolean v) { return live(h); }
        @Implementation protected int setDOFRangeParam(long h, boolean on, int v) { return dofRange(h, on, v); }
        @Implementation protected int setSpotParam(long h, int a, int b) { return spot(h, a, b); }
        @Implementation protected int setLogLevel(long h, int v) { return live(h); }
        @Implementation protected int setProjectId(long h, int v) { return live(h); }
    }

    @Implements(DiamondEngine.class)
    public static class Diamond extends ShadowArcEngines {
        @Implementation protected long Init(ArcBuff a, ArcBuff b, ArcBuff c) { return init(a, b, c); }
        @Implementation protected int Release(long h) { return release(h); }
        @Implementation protected int Process(long h, ArcParam p, ArcBuff o) { return process(h, p, o); }
        @Implementation protected int setFocusDepthValue(long h, int v) { return live(h); }
        @Implementation protected int setNoiseParam(long h, float f, int v) { return noise(h, f); }
        @Implementation protected int setColorSpotable(long h, boolean v) { return live(h); }
        @Implementation protected int setBokehType(long h, int v) { return live(h); }
        @Implementation protected int setSpotParam(long h, int a, int b) { return spot(h, a, b); }
        @Implementation protected int setLogLevel(long h, int v) { return live(h); }
        @Implementation protected int setNoiseMode(long h, int v) { return noiseMode(h, v); }
        @Implementation protected int setProjectId(long h, int v) { return live(h); }
        @Implementation protected int setEffectIntensity(long h, int v) { return intensity(h, v); }
        @Implementation protected int setArtBokehDegree(long h, int v) { return artDegree(h, v); }
        @Implementation protected int setArtBokehMask(long h, ArcBuff m, int v) { return artMask(h, m); }
        @Implementation protected int InitBokehType(int v) { return initType(v, 0); }
        @Implementation protected int setBokehMode(long h, int v) { return bokehMode(h, v); }
        @Implementation protected int SetGlassMaskInfo(long h, ArcBuff m) { return glassMask(h, m); }
        @Implementation protected int setDOFRangeParam(long h, boolean on, int v) { return dofRange(h, on, v); }
        @Implementation protected int setForegroundBlur(long h, int v) { return live(h); }
    }

    @Implements(CommonEngine.class)
    public static class Common extends ShadowArcEngines {
        @Implementation protected long Init(ArcBuff a, ArcBuff b, ArcBuff c) { return init(a, b, c); }
        @Implementation protected int Process(long h, ArcParam p, ArcBuff o) { return process(h, p, o); }
        @Implementation protected int Release(long h) { return release(h); }
        @Implementation protected int setBokehMode(long h, int v) { return bokehMode(h, v); }
        @Implementation protected int setEffectIntensity(long h, int v) { return intensity(h, v); }
        @Implementation protected int setArtBokehDegree(long h, int v) { return artDegree(h, v); }
        @Implementation protected int setArtBokehMask(long h, ArcBuff m, int v) { return artMask(h, m); }
    }

    @Implements(EurekaEngine.class)
    public static class Eureka extends ShadowArcEngines {
        @Implementation protected long Init(ArcBuff a, ArcBuff b, ArcBuff c) { return init(a, b, c); }
        @Implementation protected int Release(long h) { return release(h); }
        @Implementation protected int Process(long h, ArcParam p, ArcBuff o) { return process(h, p, o); }
        @Implementation protected int setFocusDepthValue(long h, int v) { return live(h); }
        @Implementation protected int setNoiseParam(long h, float f, int v) { return noise(h, f); }
        @Implementation protected int setColorSpotable(long h, boolean v) { return live(h); }
        @Implementation protected int setBokehType(long h, int v) { return live(h); }
        @Implementation protected int setSpotParam(long h, int a, int b) { return spot(h, a, b); }
        @Implementation protected int setLogLevel(long h, int v) { return live(h); }
        @Implementation protected int setNoiseMode(long h, int v) { return noiseMode(h, v); }
        @Implementation protected int setForegroundBlur(long h, int v) { return live(h); }
        @Implementation protected int setForegroundBlurLevel(long h, int v) { return live(h); }
        @Implementation protected int setProjectId(long h, int v) { return live(h); }
        @Implementation protected int setSpotBokehType(long h, int v) { return live(h); }
        @Implementation protected int setEffectIntensity(long h, int v) { return intensity(h, v); }
        @Implementation protected int setArtBokehDegree(long h, int v) { return artDegree(h, v); }
        @Implementation protected int setArtBokehMask(long h, ArcBuff m, int v) { return artMask(h, m); }
        @Implementation protected int InitBokehType(int v) { return initType(v, 0); }
        @Implementation protected int setBokehMode(long h, int v) { return bokehMode(h, v); }
        @Implementation protected int SetGlassMaskInfo(long h, ArcBuff m) { return glassMask(h, m); }
        @Implementation protected int setDOFRangeParam(long h, boolean on, int v) { return dofRange(h, on, v); }
    }

    @Implements(EurekaS22LSIEngine.class)
    public static class EurekaS22LSI extends ShadowArcEngines {
        @Implementation protected long Init(ArcBuff a, ArcBuff b, ArcBuff c) { return init(a, b, c); }
        @Implementation protected int Release(long h) { return release(h); }
        @Implementation protected int Process(long h, ArcParam p, ArcBuff o) { return process(h, p, o); }
        @Implementation protected int setFocusDepthValue(long h, int v) { return live(h); }
        @Implementation protected int setNoiseParam(long h, float f, int v) { return noise(h, f); }
        @Implementation protected int setColorSpotable(long h, boolean v) { return live(h); }
        @Implementation protected int setBokehType(long h, int v) { return live(h); }
        @Implementation protected int setSpotParam(long h, int a, int b) { return spot(h, a, b); }
        @Implementation protected int setLogLevel(long h, int v) { return live(h); }
        @Implementation protected int setNoiseMode(long h, int v) { return noiseMode(h, v); }
        @Implementation protected int setForegroundBlur(long h, int v) { return live(h); }
        @Implementation protected int setForegroundBlurLevel(long h, int v) { return live(h); }
        @Implementation protected int setProjectId(long h, int v) { return live(h); }
        @Implementation protected int setSpotBokehType(long h, int v) { return live(h); }
        @Implementation protected int setEffectIntensity(long h, int v) { return intensity(h, v); }
        @Implementation protected int setArtBokehDegree(long h, int v) { return artDegree(h, v); }
        @Implementation protected int setArtBokehMask(long h, ArcBuff m, int v) { return artMask(h, m); }
        @Implementation protected int InitBokehType(int v) { return initType(v, 0); }
        @Implementation protected int setBokehMode(long h, int v) { return bokehMode(h, v); }
        @Implementation protected int SetGlassMaskInfo(long h, ArcBuff m) { return glassMask(h, m); }
        @Implementation protected int setDOFRangeParam(long h, boolean on, int v) { return dofRange(h, on, v); }
    }

    @Implements(EurekaS24LSIEngine.class)
    public static class EurekaS24LSI extends ShadowArcEngines {
        @Implementation protected long Init(ArcBuff a, ArcBuff b, ArcBuff c) { return init(a, b, c); }
        @Implementation protected int Release(long h) { return release(h); }
        @Implementation protected int Process(long h, ArcParam p, ArcBuff o) { return process(h, p, o); }
        @Implementation protected int setBokehType(long h, int v) { return live(h); }
        @Implementation protected int setSpotParam(long h, int a, int b) { return spot(h, a, b); }
        @Implementation protected int setLogLevel(long h, int v) { return live(h); }
        @Implementation protected int setNoiseMode(long h, int v) { return noiseMode(h, v); }
        @Implementation protected int setForegroundBlur(long h, int v) { return live(h); }
        @Implementation protected int setForegroundBlurLevel(long h, int v) { return live(h); }
        @Implementation protected int setSpotBokehType(long h, int v) { return live(h); }
        @Implementation protected int InitBokehType(int v) { return initType(v, 0); }
        @Implementation protected int setProjectId(long h, int v) { return live(h); }
        @Implementation protected int setBokehMode(long h, int v) { return bokehMode(h, v); }
        @Implementation protected int setFocusDepthValue(long h, int v) { return live(h); }
        @Implementation protected int setDOFRangeParam(long h, boolean on, int v) { return dofRange(h, on, v); }
        @Implementation protected int setEffectIntensity(long h, int v) { return intensity(h, v); }
        @Implementation protected int setArtBokehDegree(long h, int v) { return artDegree(h, v); }
        @Implementation protected int setArtBokehMask(long h, ArcBuff m, int v) { return artMask(h, m); }
        @Implementation protected int setNoiseParam(long h, float f, int v) { return noise(h, f); }
        @Implementation protected int setColorSpotable(long h, boolean v) { return live(h); }
        @Implementation protected int SetGlassMaskInfo(long h, ArcBuff m) { return glassMask(h, m); }
    }

    @Implements(PaletteEngine.class)
    public static class Palette extends ShadowArcEngines {
        @Implementation protected long Init(ArcBuff a, ArcBuff b, ArcBuff c) { return init(a, b, c); }
        @Implementation protected int InitModes(int v, int d) { return initType(v, d); }
        @Implementation protected int setBokehType(long h, int v) { return live(h); }
        @Implementation protected int Release(long h) { return release(h); }
        @Implementation protected int Process(long h, ArcParam p, ArcBuff o) { return process(h, p, o); }
        @Implementation protected int setColorSpotable(long h, boolean v) { return live(h); }
        @Implementation protected int setSpotParam(long h, int a, int b) { return spot(h, a, b); }
        @Implementation protected int setDOFRangeParam(long h, boolean on, int v) { return dofRange(h, on, v); }
        @Implementation protected int setArtBokehDegree(long h, int v) { return artDegree(h, v); }
        @Implementation protected int setBokehMode(long h, int v) { return bokehMode(h, v); }
        @Implementation protected int setEffectIntensity(long h, int v) { return intensity(h, v); }
        @Implementation protected int setArtBokehMask(long h, ArcBuff m, int v) { return artMask(h, m); }
        @Implementation protected int setFocusDepthValue(long h, int v) { return live(h); }
        @Implementation protected int setProjectId(long h, int v) { return live(h); }
        @Implementation protected int setLogLevel(long h, int v) { return live(h); }
    }
}
