package com.samsung.app.focusshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.samsung.app.focusshot.portraitlightingeditor.ArcBuffPLighting;
import com.samsung.app.focusshot.portraitlightingeditor.ArcParamFocus;
import com.samsung.app.focusshot.portraitlightingeditor.ArcParamPLighting;
import com.samsung.app.focusshot.portraitlightingeditor.EnginePLighting360;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashSet;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The engines through their JNI wrappers: the photo's left half is near, its right half far.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineWrappersTest {
    private static final int W = 96, H = 64;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final long lib = BufferHandler.InitLib();

    private static byte[] photo() {
        int[] px = new int[W * H];
        for (int i = 0; i < px.length; i++) {
            int v = (int) (128 + 100 * Math.sin(i % W * 0.8) * Math.cos(i / W * 0.5));
            px[i] = 0xff000000 | v << 16 | (255 - v) << 8 | (i % W * 2);
        }
        Bitmap bmp = Bitmap.createBitmap(px, W, H, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    private static byte[] depth() {
        byte[] d = new byte[24 * 16];
        for (int i = 0; i < d.length; i++) {
            d[i] = (byte) (i % 24 < 12 ? 200 : 40);
        }
        return d;
    }

    private int[] pixels(long handle, int w, int h) {
        Bitmap bmp = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        BufferHandler.ConvertNV21AndWriteToBitmap(lib, handle, w, h, bmp);
        int[] px = new int[W * H];
        bmp.getPixels(px, 0, W, 0, 0, W, H);
        return px;
    }

    /** Mean horizontal green step over the columns [x0, x1): the detail left in that area. */
    private static double detail(int[] px, int x0, int x1) {
        long sum = 0;
        for (int y = 0; y < H; y++) {
            for (int x = x0 + 1; x < x1; x++) {
                sum += Math.abs((px[y * W + x] >> 8 & 0xff) - (px[y * W + x - 1] >> 8 & 0xff));
            }
        }
        return (double) sum / (H * (x1 - x0 - 1));
    }

    /** The refocus engine's output for a focus point, level and bokeh mode (10: big circles). */
    private int[] refocus(int focusX, int level, int mode) {
        ArcEngine engine = new DiamondEngine();
        engine.setInitBokehType(mode == 10 ? 1 : 0);
        ArcBuff image = new ArcBuff(), depth = new ArcBuff(), extra = new ArcBuff(), out = new ArcBuff();
        image.format = 1;
        image.nativeBuff = BufferHandler.DecodeJpegBufferToNV21(lib, photo(), W, H);
        depth.format = 2;
        depth.width = 24;
        depth.height = 16;
        depth.nativeBuff = BufferHandler.AllocateBuffer(lib, depth());
        assertEquals(0, engine.init(image, depth, extra));
        engine.setBokehMode(mode == 10 ? 0 : mode);
        engine.setEffectIntensity(level);
        ArcParam param = new ArcParam();
        param.refocus_x = focusX;
        param.refocus_y = H / 2;
        assertEquals(0, engine.process(param, out));
        return pixels(out.nativeBuff, out.width, out.height);
    }

    @Test
    public void higherLevelBlursTheBackgroundMoreAndFocusFollowsTheTouch() {
        int[] input = pixels(BufferHandler.DecodeJpegBufferToNV21(lib, photo(), W, H), W, H);
        int[] low = refocus(20, 30, 0), high = refocus(20, 90, 0), farFocus = refocus(80, 90, 0);
        assertEquals(detail(input, 0, 40), detail(high, 0, 40), 1.0);
        assertTrue(detail(high, 56, W) < detail(low, 56, W));
        assertTrue(detail(low, 56, W) < detail(input, 56, W) - 5);
        assertTrue(detail(farFocus, 0, 40) < detail(input, 0, 40) - 5);
        assertEquals(detail(input, 56, W), detail(farFocus, 56, W), 1.0);

        FocusShot shot = new FocusShot();
        shot.runDOFParam.sFGInfo = shot.fgInfo;
        shot.runDOFParam.sDOFParam = shot.dofParam;
        shot.runDOFParam.is_Preview = 1;
        shot.fgInfo.si_x = 80;
        shot.fgInfo.si_y = H / 2;
        shot.dofParam.si_blurval = 70;
        long srib = Engine.Init(photo(), depth(), depth(), H, W, 16, 24, shot.runDOFParam);
        Bitmap preview = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        assertEquals(0, Engine.Process(srib, preview, null, shot.runDOFParam));
        int[] px = new int[W * H], decoded = new int[W * H];
        preview.getPixels(px, 0, W, 0, 0, W, H);
        BitmapFactory.decodeByteArray(photo(), 0, photo().length).getPixels(decoded, 0, W, 0, 0, W, H);
        assertTrue(detail(px, 0, 40) < detail(decoded, 0, 40) - 5);
        assertEquals(detail(decoded, 56, W), detail(px, 56, W), 0.1);
    }

    @Test
    public void everyEffectLooksDifferentAndLightBrightensTheSubject() {
        Set<String> looks = new HashSet<>();
        looks.add(java.util.Arrays.toString(pixels(BufferHandler.DecodeJpegBufferToNV21(lib, photo(), W, H), W, H)));
        for (int mode : new int[] {0, 1, 2, 4, 10}) {
            looks.add(java.util.Arrays.toString(refocus(20, 80, mode)));
        }
        EnginePLighting360 lighting = new EnginePLighting360();
        ArcBuffPLighting image = new ArcBuffPLighting(), depth = new ArcBuffPLighting();
        image.format = 1;
        image.width = W;
        image.height = H;
        image.nativeBuff = BufferHandler.DecodeJpegBufferToNV21(lib, photo(), W, H);
        depth.format = 2;
        depth.width = 24;
        depth.height = 16;
        depth.nativeBuff = BufferHandler.AllocateBuffer(lib, depth());
        assertEquals(0, lighting.init(image, null, depth, null, 0));
        ArcParamFocus focus = new ArcParamFocus();
        focus.focusParam_x = 20;
        focus.focusParam_y = H / 2;
        lighting.SetFocusParam(focus, null, null, 0);
        double[] subject = new double[2];
        for (int style : new int[] {48, 53, 50, 55, 54}) {
            for (int strength = 0; strength < 2; strength++) {
                ArcParamPLighting param = new ArcParamPLighting();
                param.i32Background = param.i32ColorpopIntensity = param.i32Background_mono = 70;
                param.i32Strength = strength * 100;
                ArcBuffPLighting out = new ArcBuffPLighting();
                assertEquals(0, lighting.process(style, 1, image, out, param, null));
                int[] px = pixels(out.nativeBuff, out.width, out.height);
                looks.add(java.util.Arrays.toString(px));
                for (int i = 0; i < px.length; i++) {
                    subject[strength] += i % W < 40 ? (px[i] >> 8 & 0xff) : 0;
                }
            }
            assertTrue(subject[1] > subject[0] * 1.1);
        }
        assertEquals(1 + 5 + 10, looks.size());
    }

    @Test
    public void singleBokehCaptureAndSaveWriteChangedPixels() throws Exception {
        long input = BufferHandler.DecodeJpegBufferToNV21(lib, photo(), W, H);
        long preview = BufferHandler.DecodeJpegBufferToNV21(lib, photo(), W, H);
        long mask = BufferHandler.AllocateBuffer(lib, depth());
        assertTrue(PortraitEngine.InitEngineV2(preview, W, H, input, mask, 0, 0, 0, 0, mask, 0));
        PortraitEngine.SetMode(0);
        PortraitEngine.SetProperty(0, 80);
        long out = BufferHandler.AllocateBuffer(lib, new byte[W * H * 3 / 2]);
        assertEquals(0, PortraitEngine.RunCapture(out));
        File file = tmp.newFile("single.jpg");
        BufferHandler.SaveToTempJpeg(lib, out, W, H, file.getPath());
        int[] saved = new int[W * H];
        BitmapFactory.decodeFile(file.getPath()).getPixels(saved, 0, W, 0, 0, W, H);
        int[] before = pixels(input, W, H);
        assertEquals(detail(before, 0, 40), detail(saved, 0, 40), 3.0);
        assertTrue(detail(saved, 56, W) < detail(before, 56, W) - 5);
        PortraitEngine.DeinitEngine();
        BufferHandler.Deinit(lib);
    }
}
