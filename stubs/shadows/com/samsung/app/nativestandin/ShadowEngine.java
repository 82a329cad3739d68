/*
 * Stand-in for the native side of com.samsung.app.focusshot.Engine (the device's
 * srib_depthoutfocusgallery library, the dual-camera refocus of depth providers 1 and 2): Init
 * keeps the decoded image, both depth maps and the sizes; Process renders the effect of the run
 * parameters (blur growing with the level and with the depth distance from the focus point) into
 * the preview bitmap, or on save into a JPEG at the run parameters' file path.
 */
package com.samsung.app.nativestandin;

import android.graphics.Bitmap;

import com.samsung.app.focusshot.Engine;
import com.samsung.app.focusshot.FocusShot;
import com.samsung.app.nativestandin.NativeBuffers.Img;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

@Implements(Engine.class)
public class ShadowEngine {
    private static final class Session {
        Img image;
        byte[] depth;
        int depthW, depthH, outW, outH;
    }

    private static final Map<Long, Session> SESSIONS = new HashMap<>();

    /** Sizes come height first: output height and width, then depth map height and width. */
    @Implementation
    protected static long Init(byte[] image, byte[] depth1, byte[] depth2, int outHeight, int outWidth,
                               int depthHeight, int depthWidth, FocusShot.RunDOFParam param) {
        Img img = NativeBuffers.decodeJpeg(image);
        if (img == null || depth1 == null || depthWidth <= 0 || depthHeight <= 0
                || depth1.length < depthWidth * depthHeight) {
            return 0;
        }
        Session s = new Session();
        s.image = img;
        s.depthW = depthWidth;
        s.depthH = depthHeight;
        s.outW = outWidth > 0 ? outWidth : img.w;
        s.outH = outHeight > 0 ? outHeight : img.h;
        // The two maps are two estimates of one depth; where both are there they are averaged.
        s.depth = new byte[depthWidth * depthHeight];
        for (int i = 0; i < s.depth.length; i++) {
            int d = depth1[i] & 0xff;
            s.depth[i] = (byte) (depth2 != null && depth2.length >= s.depth.length ? (d + (depth2[i] & 0xff)) / 2 : d);
        }
        long handle = NativeBuffers.newHandle();
        synchronized (SESSIONS) {
            SESSIONS.put(handle, s);
        }
        return handle;
    }

    @Implementation
    protected static int Process(long handle, Bitmap bitmap, byte[] outDepth, FocusShot.RunDOFParam param) {
        Session s;
        synchronized (SESSIONS) {
            s = SESSIONS.get(handle);
        }
        if (s == null || param == null) {
            return -1;
        }
        boolean preview = param.is_Preview == 1;
        if (preview && bitmap == null) {
            return -1;
        }
        int w = preview ? bitmap.getWidth() : s.outW, h = preview ? bitmap.getHeight() : s.outH;
        Img img = NativeBuffers.scale(s.image, w, h);
        int fx = 0, fy = 0, level = 0;
        if (param.sFGInfo != null) {
            fx = param.sFGInfo.si_x * w / s.image.w;
            fy = param.sFGInfo.si_y * h / s.image.h;
        }
        if (param.sDOFParam != null) {
            level = param.sDOFParam.si_blurval;
        }
        Bokeh.Look look = Bokeh.forEffect(param.EffectMode, level, fx, fy);
        look.shapeId = param.ArtBokehTemplate;
        int[] depth = NativeBuffers.sampleMap(s.depth, s.depthW, s.depthH, w, h);
        float range = param.sFGInfo != null ? param.sFGInfo.si_focusrange : 0;
        float[] amt = Bokeh.amountFromDepth(depth, w, h, Math.min(w - 1, Math.max(0, fx)),
                Math.min(h - 1, Math.max(0, fy)), 4 + Math.round(Math.abs(range)));
        Img out = new Img(Bokeh.render(img.px, w, h, amt, look), w, h);
        if (outDepth != null && s.image.w >= 4 && s.image.h >= 4
                && outDepth.length >= (s.image.w / 4) * (s.image.h / 4)) {
            int[] small = NativeBuffers.sampleMap(s.depth, s.depthW, s.depthH, s.image.w / 4, s.image.h / 4);
            for (int i = 0; i < small.length; i++) {
                outDepth[i] = (byte) small[i];
            }
        }
        if (preview) {
            NativeBuffers.toBitmap(out, bitmap);
            return 0;
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        NativeBuffers.toBitmap(out, result);
        try (FileOutputStream fos = new FileOutputStream(param.filePath)) {
            result.compress(Bitmap.CompressFormat.JPEG, 95, fos);
        } catch (IOException | NullPointerException e) {
            return -1;
        } finally {
            result.recycle();
        }
        return 0;
    }

    @Implementation
    protected static int FocusShotDeInit(long handle) {
        synchronized (SESSIONS) {
            return SESSIONS.remove(handle) != null ? 0 : -1;
        }
    }
}
