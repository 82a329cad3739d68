/*
 * Stand-in for the native side of the portrait lighting engines in
 * com.samsung.app.focusshot.portraitlightingeditor (EnginePLighting, -360, -360Lite, -Mid: the
 * device's dualcam portraitlighting libraries). This class does the work; each nested class is the
 * shadow of one engine class and hands its native methods to it. Init keeps the image and the
 * depth or subject mask and sets the engine handle on the Java object, as the native Init does;
 * Process and RelightingProcess light the subject by the strength and give the background the
 * mode's look (studio, colour pop, backdrop, high-key, low-key) into a new output buffer.
 */
package com.samsung.app.nativestandin;

import com.samsung.app.focusshot.portraitlightingeditor.ArcBuffPLighting;
import com.samsung.app.focusshot.portraitlightingeditor.ArcEnginePLighting;
import com.samsung.app.focusshot.portraitlightingeditor.ArcLightDirection;
import com.samsung.app.focusshot.portraitlightingeditor.ArcParamFace;
import com.samsung.app.focusshot.portraitlightingeditor.ArcParamFocus;
import com.samsung.app.focusshot.portraitlightingeditor.ArcParamPLighting;
import com.samsung.app.focusshot.portraitlightingeditor.ArcParamPet;
import com.samsung.app.focusshot.portraitlightingeditor.EnginePLighting;
import com.samsung.app.focusshot.portraitlightingeditor.EnginePLighting360;
import com.samsung.app.focusshot.portraitlightingeditor.EnginePLighting360Lite;
import com.samsung.app.focusshot.portraitlightingeditor.EnginePLightingMid;
import com.samsung.app.nativestandin.NativeBuffers.Img;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

public class ShadowLightingEngines {
    private static final int OK = 0;
    private static final int ERR_NOT_INIT = 1;
    private static final int ERR_INVALID_PARAM = 2;

    @RealObject
    private ArcEnginePLighting real;
    private long handle;
    private final ArcBuffPLighting image = new ArcBuffPLighting(), mask = new ArcBuffPLighting();
    private int focusX, focusY;
    private boolean focusSet;
    private int colorMax = -1, colorMin = -1;

    private static void copy(ArcBuffPLighting from, ArcBuffPLighting to) {
        to.format = from == null ? 0 : from.format;
        to.width = from == null ? 0 : from.width;
        to.height = from == null ? 0 : from.height;
        to.nativeBuff = from == null ? 0 : from.nativeBuff;
        to.nativeBuffSize = from == null ? 0 : from.nativeBuffSize;
    }

    int live(long h) {
        return h != 0 && h == handle ? OK : ERR_NOT_INIT;
    }

    int init(ArcBuffPLighting img, ArcBuffPLighting map) {
        if (img == null || NativeBuffers.get(img.nativeBuff) == null) {
            return ERR_INVALID_PARAM;
        }
        copy(img, image);
        copy(map, mask);
        focusSet = false;
        colorMax = colorMin = -1;
        handle = NativeBuffers.newHandle();
        ReflectionHelpers.setField(real, "mNativeEngine", handle);
        return OK;
    }

    int uninit(long h) {
        if (live(h) != OK) {
            return ERR_NOT_INIT;
        }
        NativeBuffers.releaseOwner(handle);
        handle = 0;
        return OK;
    }

    int focus(long h, ArcParamFocus f) {
        if (live(h) != OK) {
            return ERR_NOT_INIT;
        }
        // A focus outside the image (no subject rectangle) leaves the mask alone to find the subject.
        focusSet = f != null && f.focusParam_x >= 0 && f.focusParam_y >= 0;
        if (focusSet) {
            focusX = f.focusParam_x;
            focusY = f.focusParam_y;
        }
        return OK;
    }

    int regionColor(long h, int max, int min) {
        if (live(h) != OK) {
            return ERR_NOT_INIT;
        }
        colorMax = max;
        colorMin = min;
        return OK;
    }

    /** The out-of-focus amount of an image w x h: mask distance from the focus, else the mask itself. */
    private float[] amount(ArcBuffPLighting map, int w, int h) {
        ArcBuffPLighting m = map != null && NativeBuffers.get(map.nativeBuff) != null ? map : mask;
        int[] grey = NativeBuffers.readMap(m.nativeBuff, m.width, m.height, w, h, w, h);
        if (grey == null) {
            return null;
        }
        if (!focusSet) {
            return Bokeh.amountFromMask(grey);
        }
        int fx = image.width > 0 ? focusX * w / image.width : focusX;
        int fy = image.height > 0 ? focusY * h / image.height : focusY;
        return Bokeh.amountFromDepth(grey, w, h, Math.min(w - 1, Math.max(0, fx)),
                Math.min(h - 1, Math.max(0, fy)), 4);
    }

    /** The average colour of the subject: the auto colour of the backdrop. */
    int regionColor(long h, ArcParamPLighting param) {
        if (live(h) != OK) {
            return ERR_NOT_INIT;
        }
        Img img = NativeBuffers.read(image.nativeBuff, image.width, image.height, image.format);
        float[] amt = img == null ? null : amount(null, img.w, img.h);
        if (amt == null || param == null) {
            return ERR_INVALID_PARAM;
        }
        long r = 0, g = 0, b = 0, n = 1;
        for (int i = 0; i < amt.length; i++) {
            if (amt[i] < 0.5f) {
                r += img.px[i] >> 16 & 0xff;
                g += img.px[i] >> 8 & 0xff;
                b += img.px[i] & 0xff;
                n++;
            }
        }
        param.crRegionColor = (int) (r / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
        return OK;
    }

    /**
     * The direction the subject is lit from: the horizontal and vertical balance of its
     * brightness, in degrees (-90 to 90; positive from the right and from below).
     */
    int lightDirection(long h, ArcLightDirection direction) {
        if (live(h) != OK) {
            return ERR_NOT_INIT;
        }
        Img img = NativeBuffers.read(image.nativeBuff, image.width, image.height, image.format);
        float[] amt = img == null ? null : amount(null, img.w, img.h);
        if (amt == null || direction == null) {
            return ERR_INVALID_PARAM;
        }
        double[] side = new double[4];
        for (int y = 0; y < img.h; y++) {
            for (int x = 0; x < img.w; x++) {
                double l = NativeBuffers.luma(img.px[y * img.w + x]) * (1 - amt[y * img.w + x]);
                side[x * 2 < img.w ? 0 : 1] += l;
                side[y * 2 < img.h ? 2 : 3] += l;
            }
        }
        direction.i32LightDirectionH = (int) Math.round(90 * (side[1] - side[0]) / Math.max(1, side[0] + side[1]));
        direction.i32LightDirectionV = (int) Math.round(90 * (side[3] - side[2]) / Math.max(1, side[2] + side[3]));
        return OK;
    }

    int process(long h, int mode, ArcBuffPLighting src, ArcBuffPLighting dst, ArcParamPLighting param,
                ArcBuffPLighting map) {
        if (live(h) != OK) {
            return ERR_NOT_INIT;
        }
        if (src == null || dst == null || param == null) {
            return ERR_INVALID_PARAM;
        }
        Img img = NativeBuffers.read(src.nativeBuff, src.width, src.height, src.format);
        float[] amt = img == null ? null : amount(map, img.w, img.h);
        if (amt == null) {
            return ERR_INVALID_PARAM;
        }
        Bokeh.Look look = new Bokeh.Look();
        switch (mode) {
            case ArcEnginePLighting.ARC_DCPL_STYLE_RELIGHTING:
                look.kind = Bokeh.STUDIO;
                look.level = param.i32Background;
                break;
            case ArcEnginePLighting.ARC_DCPL_STYLE_COLREL:
            case ArcEnginePLighting.ARC_DCPL_STYLE_MODE_COLORPOP:
                look.kind = Bokeh.COLOR_POP;
                look.level = param.i32ColorpopIntensity;
                break;
            case ArcEnginePLighting.ARC_DCPL_STYLE_COLORPICKER:
                look.kind = Bokeh.BACKDROP;
                look.level = param.i32Background;
                look.colorTop = colorMax;
                look.colorBottom = colorMin;
                break;
            case ArcEnginePLighting.ARC_DCPL_STYLE_MONO_HIGHKEY:
            case ArcEnginePLighting.ARC_DCPL_STYLE_MONO_LOWKEY:
                look.kind = mode == ArcEnginePLighting.ARC_DCPL_STYLE_MONO_HIGHKEY ? Bokeh.HIGH_KEY : Bokeh.LOW_KEY;
                look.level = param.i32Background_mono;
                break;
            default:
                look.kind = Bokeh.NONE;
        }
        look.light = Math.max(0, Math.min(100, param.i32Strength));
        look.autoLight = param.bAutoLight;
        look.lightH = param.i32LightDirectionH;
        look.lightV = param.i32LightDirectionV;
        int[] px = Bokeh.render(img.px, img.w, img.h, amt, look);
        int fmt = NativeBuffers.formatOf(src.nativeBuff, src.format, src.width, src.height)
                == NativeBuffers.ARGB ? NativeBuffers.ARGB : NativeBuffers.NV21;
        byte[] bytes = NativeBuffers.fromArgb(px, img.w, img.h, fmt);
        dst.nativeBuff = NativeBuffers.put(handle, bytes, img.w, img.h, fmt);
        dst.format = fmt;
        dst.width = img.w;
        dst.height = img.h;
        dst.nativeBuffSize = bytes.length;
        return OK;
    }

    @Implements(EnginePLighting.class)
    public static class Lighting extends ShadowLightingEngines {
        @Implementation protected int setLogLevel(long h, int v) { return live(h); }
        @Implementation
        protected int Init(ArcBuffPLighting a, ArcBuffPLighting b, ArcBuffPLighting c, ArcBuffPLighting d,
                           int v) {
            return init(a, c);
        }
        @Implementation protected int SetLandMark(long h, ArcParamFace f, int v) { return live(h); }
        @Implementation
        protected int Process(long h, int mode, int save, ArcBuffPLighting src, ArcBuffPLighting dst,
                              ArcParamPLighting p, ArcBuffPLighting m) {
            return process(h, mode, src, dst, p, null);
        }
        @Implementation
        protected int RelightingProcess(long h, int mode, int save, ArcBuffPLighting src,
                                        ArcBuffPLighting m, ArcBuffPLighting dst, ArcParamPLighting p,
                                        ArcParamFace f) {
            return process(h, mode, src, dst, p, m);
        }
        @Implementation
        protected int GetRegionColor(long h, ArcParamPLighting p, int v) {
            return regionColor(h, p);
        }
        @Implementation
        protected int SetRegionColor(long h, int max, int min) {
            return regionColor(h, max, min);
        }
        @Implementation protected int UnInit(long h) { return uninit(h); }
        @Implementation
        protected int SetFocusParam(long h, ArcParamFocus f, ArcParamFace a, ArcParamPet b, int v) {
            return focus(h, f);
        }
        @Implementation protected int SetMaskBuffer(long h, int v) { return live(h); }
        @Implementation protected int SetRefocusImg(long h) { return live(h); }
        @Implementation protected int SetRefocus(long h) { return live(h); }
        @Implementation protected int SetImageDegree(long h, int v) { return live(h); }
    }

    @Implements(EnginePLighting360.class)
    public static class Lighting360 extends ShadowLightingEngines {
        @Implementation protected int setLogLevel(long h, int v) { return live(h); }
        @Implementation
        protected int Init(ArcBuffPLighting a, ArcBuffPLighting b, ArcBuffPLighting c, ArcBuffPLighting d,
                           int v) {
            return init(a, c);
        }
        @Implementation protected int SetLandMark(long h, ArcParamFace f, int v) { return live(h); }
        @Implementation
        protected int Process(long h, int mode, int save, ArcBuffPLighting src, ArcBuffPLighting dst,
                              ArcParamPLighting p, ArcBuffPLighting m) {
            return process(h, mode, src, dst, p, null);
        }
        @Implementation
        protected int RelightingProcess(long h, int mode, int save, ArcBuffPLighting src,
                                        ArcBuffPLighting m, ArcBuffPLighting dst, ArcParamPLighting p,
                                        ArcParamFace f) {
            return process(h, mode, src, dst, p, m);
        }
        @Implementation
        protected int GetRegionColor(long h, ArcParamPLighting p, int v) {
            return regionColor(h, p);
        }
        @Implementation
        protected int SetRegionColor(long h, int max, int min) {
            return regionColor(h, max, min);
        }
        @Implementation protected int UnInit(long h) { return uninit(h); }
        @Implementation
        protected int SetFocusParam(long h, ArcParamFocus f, ArcParamFace a, ArcParamPet b, int v) {
            return focus(h, f);
        }
        @Implementation protected int SetMaskBuffer(long h, int v) { return live(h); }
        @Implementation protected int SetMaskBufferEX(long h, ArcBuffPLighting m) { return live(h); }
        @Implementation protected int SetRefocusImg(long h) { return live(h); }
        @Implementation protected int SetRefocus(long h) { return live(h); }
        @Implementation protected int SetImageDegree(long h, int v) { return live(h); }
        @Implementation
        protected int GetLightDirection(long h, ArcLightDirection d) {
            return lightDirection(h, d);
        }
        @Implementation protected int SetGlassMaskInfo(long h, ArcBuffPLighting m) { return live(h); }
    }

    @Implements(EnginePLighting360Lite.class)
    public static class Lighting360Lite extends ShadowLightingEngines {
        @Implementation
        protected int Init(ArcBuffPLighting a, ArcBuffPLighting b, ArcBuffPLighting c, ArcBuffPLighting d,
                           int v) {
            return init(a, c);
        }
        @Implementation
        protected int Process(long h, int mode, int save, ArcBuffPLighting src, ArcBuffPLighting dst,
                              ArcParamPLighting p, ArcBuffPLighting m) {
            return process(h, mode, src, dst, p, null);
        }
        @Implementation protected int UnInit(long h) { return uninit(h); }
        @Implementation
        protected int RelightingProcess(long h, int mode, int save, ArcBuffPLighting src,
                                        ArcBuffPLighting m, ArcBuffPLighting dst, ArcParamPLighting p,
                                        ArcParamFace f) {
            return process(h, mode, src, dst, p, m);
        }
        @Implementation
        protected int GetLightDirection(long h, ArcLightDirection d) {
            return lightDirection(h, d);
        }
        @Implementation
        protected int SetFocusParam(long h, ArcParamFocus f, ArcParamFace a, ArcParamPet b, int v) {
            return focus(h, f);
        }
        @Implementation protected int SetMaskBuffer(long h, int v) { return live(h); }
        @Implementation protected int SetGlassMaskInfo(long h, ArcBuffPLighting m) { return live(h); }
        @Implementation
        protected int GetRegionColor(long h, ArcParamPLighting p, int v) {
            return regionColor(h, p);
        }
        @Implementation protected int SetImageDegree(long h, int v) { return live(h); }
        @Implementation protected int SetRefocus(long h) { return live(h); }
        @Implementation protected int SetRefocusImg(long h) { return live(h); }
        @Implementation
        protected int SetRegionColor(long h, int max, int min) {
            return regionColor(h, max, min);
        }
        @Implementation protected int SetLandMark(long h, ArcParamFace f, int v) { return live(h); }
        @Implementation protected int SetMaskBufferEX(long h, ArcBuffPLighting m) { return live(h); }
        @Implementation protected int setLogLevel(long h, int v) { return live(h); }
    }

    @Implements(EnginePLightingMid.class)
    public static class LightingMid extends ShadowLightingEngines {
        @Implementation
        protected int Init(ArcBuffPLighting a, ArcBuffPLighting b, ArcBuffPLighting c, ArcBuffPLighting d,
                           int v) {
            return init(a, c);
        }
        @Implementation
        protected int Process(long h, int mode, int save, ArcBuffPLighting src, ArcBuffPLighting dst,
                              ArcParamPLighting p, ArcBuffPLighting m) {
            return process(h, mode, src, dst, p, null);
        }
        @Implementation protected int UnInit(long h) { return uninit(h); }
        @Implementation
        protected int RelightingProcess(long h, int mode, int save, ArcBuffPLighting src,
                                        ArcBuffPLighting m, ArcBuffPLighting dst, ArcParamPLighting p,
                                        ArcParamFace f) {
            return process(h, mode, src, dst, p, m);
        }
        @Implementation
        protected int GetRegionColor(long h, ArcParamPLighting p, int v) {
            return regionColor(h, p);
        }
        @Implementation
        protected int SetFocusParam(long h, ArcParamFocus f, ArcParamFace a, ArcParamPet b, int v) {
            return focus(h, f);
        }
        @Implementation protected int SetMaskBuffer(long h, int v) { return live(h); }
        @Implementation protected int SetImageDegree(long h, int v) { return live(h); }
        @Implementation protected int SetRefocus(long h) { return live(h); }
        @Implementation protected int SetRefocusImg(long h) { return live(h); }
        @Implementation
        protected int SetRegionColor(long h, int max, int min) {
            return regionColor(h, max, min);
        }
        @Implementation protected int SetLandMark(long h, ArcParamFace f, int v) { return live(h); }
        @Implementation protected int setLogLevel(long h, int v) { return live(h); }
    }
}
