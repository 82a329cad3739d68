/*
 * Stand-in for the native side of com.samsung.app.glassseg.GlassSegEngine (the device's glasses
 * segmentation library): Process marks the thin dark, colourless parts of the image (frames and
 * tinted lenses) in a quarter-size mask, which the mask calls report and copy into a native buffer.
 */
package com.samsung.app.nativestandin;

import com.samsung.app.glassseg.ArcBuff;
import com.samsung.app.glassseg.ArcGlassMaskBuffer;
import com.samsung.app.glassseg.ArcGlassMaskInfo;
import com.samsung.app.glassseg.ArcGlassParam;
import com.samsung.app.glassseg.GlassSegEngine;
import com.samsung.app.nativestandin.NativeBuffers.Img;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GlassSegEngine.class)
public class ShadowGlassSegEngine {
    private long handle;
    private byte[] mask;
    private int maskW, maskH;

    @Implementation
    protected long Init(ArcBuff image, int mode) {
        if (NativeBuffers.get(image.nativeBuff) == null) {
            return 0;
        }
        handle = NativeBuffers.newHandle();
        mask = null;
        return handle;
    }

    @Implementation
    protected int Process(long engine, ArcBuff image, ArcGlassParam param) {
        Img img = engine != handle ? null
                : NativeBuffers.read(image.nativeBuff, image.width, image.height, image.format);
        if (img == null) {
            return 2;
        }
        maskW = Math.max(1, img.w / 4);
        maskH = Math.max(1, img.h / 4);
        int[] grid = new int[maskW * maskH];
        for (int i = 0; i < grid.length; i++) {
            grid[i] = img.px[Math.min(img.h - 1, i / maskW * 4) * img.w + Math.min(img.w - 1, i % maskW * 4)];
        }
        // Frames and tinted lenses: dark, colourless points that are thin, so clearly darker than
        // what lies around them; a dark background is not marked.
        mask = new byte[grid.length];
        for (int y = 0; y < maskH; y++) {
            for (int x = 0; x < maskW; x++) {
                int p = grid[y * maskW + x], l = NativeBuffers.luma(p);
                int r = p >> 16 & 0xff, g = p >> 8 & 0xff, b = p & 0xff;
                if (l >= 60 || Math.max(r, Math.max(g, b)) - Math.min(r, Math.min(g, b)) >= 40) {
                    continue;
                }
                long around = 0, n = 0;
                for (int v = Math.max(0, y - 2); v <= Math.min(maskH - 1, y + 2); v++) {
                    for (int u = Math.max(0, x - 2); u <= Math.min(maskW - 1, x + 2); u++) {
                        around += NativeBuffers.luma(grid[v * maskW + u]);
                        n++;
                    }
                }
                mask[y * maskW + x] = (byte) (around / n > l + 40 ? 255 : 0);
            }
        }
        return 0;
    }

    @Implementation
    protected int GetGlassMaskBufferSize(long engine, ArcGlassMaskInfo info) {
        if (engine != handle || mask == null) {
            return 1;
        }
        info.i32Buffersize = mask.length;
        return 0;
    }

    @Implementation
    protected int GetGlassMaskBuffer(long engine, ArcGlassMaskBuffer buffer) {
        if (engine != handle || mask == null || NativeBuffers.get(buffer.nativeBuff) == null) {
            return 1;
        }
        NativeBuffers.replace(buffer.nativeBuff, mask.clone(), maskW, maskH, NativeBuffers.GREY);
        return 0;
    }

    @Implementation
    protected int Release(long engine) {
        handle = engine == handle ? 0 : handle;
        mask = null;
        return 0;
    }
}
