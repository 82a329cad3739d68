/*
 * Stand-in for the native side of com.samsung.app.focusshot.PortraitEngine (the device's
 * single-camera portrait library): Init keeps the preview image, the input buffer and the best
 * subject map given (matting, segmentation, final, body or software depth); SetMode and
 * SetProperty choose the effect and its strength; RunPreview and RunCapture render it, the
 * subject kept sharp, into the given buffer at the preview or the output size.
 */
package com.samsung.app.nativestandin;

import com.samsung.app.focusshot.PortraitEngine;
import com.samsung.app.nativestandin.NativeBuffers.Buf;
import com.samsung.app.nativestandin.NativeBuffers.Img;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(PortraitEngine.class)
public class ShadowPortraitEngine {
    private static final int ART_TEMPLATE = 8;

    private static Img preview;
    private static long input;
    private static long mask;
    private static int mode;
    private static final int[] PROPERTIES = new int[32];

    @Implementation
    protected static boolean InitEngine(long previewBuf, int previewWidth, int previewHeight, long inputBuf,
                                        long segBuf, long swDepthBuf, long mattingBuf, long metaBuf, int metaLength) {
        return InitEngineV2(previewBuf, previewWidth, previewHeight, inputBuf, segBuf, swDepthBuf, mattingBuf, 0, 0,
                metaBuf, metaLength);
    }

    @Implementation
    protected static synchronized boolean InitEngineV2(long previewBuf, int previewWidth, int previewHeight,
                                                       long inputBuf, long segBuf, long swDepthBuf, long mattingBuf,
                                                       long bodyDepthBuf, long finalDepthBuf, long metaBuf,
                                                       int metaLength) {
        Img img = NativeBuffers.read(previewBuf, previewWidth, previewHeight, NativeBuffers.NV21);
        if (img == null || NativeBuffers.get(inputBuf) == null) {
            return false;
        }
        preview = img;
        input = inputBuf;
        mask = 0;
        for (long m : new long[] {mattingBuf, segBuf, finalDepthBuf, bodyDepthBuf, swDepthBuf}) {
            if (mask == 0 && NativeBuffers.get(m) != null) {
                mask = m;
            }
        }
        return mask != 0;
    }

    @Implementation
    protected static synchronized int SetMode(int effect) {
        mode = effect;
        return 0;
    }

    @Implementation
    protected static synchronized int SetProperty(int property, int value) {
        if (property < 0 || property >= PROPERTIES.length) {
            return -1;
        }
        PROPERTIES[property] = value;
        return 0;
    }

    @Implementation
    protected static synchronized int RunPreview(long previewBuf) {
        if (preview == null) {
            return -1;
        }
        write(previewBuf, render(preview), preview.w, preview.h);
        return 0;
    }

    @Implementation
    protected static synchronized int RunCapture(long outBuf) {
        Img in = preview == null ? null : NativeBuffers.read(input, preview.w, preview.h, NativeBuffers.NV21);
        Buf out = NativeBuffers.get(outBuf);
        if (in == null || out == null) {
            return -1;
        }
        // The output buffer was made without a size: it is the input's aspect at its byte count.
        int[] size = out.w > 0 ? new int[] {out.w, out.h}
                : NativeBuffers.mapSize(out.data.length * 2 / 3, 0, 0, in.w, in.h);
        if (size == null) {
            size = new int[] {in.w, in.h};
        }
        write(outBuf, render(in), size[0], size[1]);
        return 0;
    }

    @Implementation
    protected static synchronized int DeinitEngine() {
        preview = null;
        input = mask = 0;
        return 0;
    }

    @Resetter
    public static void reset() {
        DeinitEngine();
    }

    private static Img render(Img img) {
        // The map has the input's aspect; the preview may be cut to a multiple of 32 pixels.
        Buf in = NativeBuffers.get(input);
        int[] subject = in != null && in.w > 0 ? NativeBuffers.readMap(mask, 0, 0, in.w, in.h, img.w, img.h)
                : NativeBuffers.readMap(mask, 0, 0, img.w, img.h, img.w, img.h);
        float[] amt = subject == null ? new float[img.px.length] : Bokeh.amountFromMask(subject);
        int level = mode >= 0 && mode < PROPERTIES.length ? PROPERTIES[mode] : 0;
        Bokeh.Look look = Bokeh.forEffect(mode, level, img.w / 2, img.h / 2);
        if (mode == 0 && PROPERTIES[ART_TEMPLATE] > 0) {
            look.kind = Bokeh.ART;
            look.shapeId = PROPERTIES[ART_TEMPLATE];
        }
        return new Img(Bokeh.render(img.px, img.w, img.h, amt, look), img.w, img.h);
    }

    private static void write(long handle, Img img, int w, int h) {
        Img fit = NativeBuffers.scale(img, w, h);
        byte[] nv21 = NativeBuffers.fromArgb(fit.px, w, h, NativeBuffers.NV21);
        NativeBuffers.replace(handle, nv21, w, h, NativeBuffers.NV21);
    }
}
