/*
 * Drives the dual and single bokeh engines on generated sample photos. The effect is measured as
 * "detail", the mean horizontal green step, inside two rectangles: the face and the wall. Each
 * test opens a photo through StartFromGallery and waits for loading. It then changes parameters on
 * the static DualBokehEngine.mDOFEngine, reruns a preview or a save, and compares detail before
 * and after. open closes any earlier viewer first, so one test can open several photos in turn.
 */
package com.samsung.android.app.dofviewer.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.samsung.android.app.dofviewer.SampleMaker;
import com.samsung.android.app.dofviewer.engine.EngineHelper;
import com.samsung.android.media.SemExtendedFormat;
import com.samsung.app.focusshot.FocusShot;

import java.io.File;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The engines as the viewer drives them on the sample photos: the person's face is near and in
 * focus, the brick wall behind (upper left) is far.
 */
@RunWith(RobolectricTestRunner.class)
public class BokehEnginesTest {
    /**
     * Both rectangles are left, top, right, bottom in the 320x240 photo's coordinates, the order
     * detail reads them in.
     */
    private static final int[] FACE = SampleMaker.FACE, WALL = {8, 8, 96, 120};

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private ActivityController<SEFViewerActivity> controller;

    /** A save hands its result to the gallery on the main thread: that runs before the close. */
    @After
    public void close() throws InterruptedException {
        if (controller != null) {
            StartFromGallery.waitUntilLoaded(controller.get());
            controller.pause().stop().destroy();
            controller = null;
        }
    }

    /**
     * close does nothing when no viewer is open, so the first call is harmless.
     */
    private SEFViewerActivity open(File photo) throws InterruptedException {
        close();
        controller = StartFromGallery.open(photo, null);
        StartFromGallery.waitUntilLoaded(controller.get());
        return controller.get();
    }

    /** Mean horizontal green step in a rectangle of the 320x240 photo, scaled to the bitmap: its detail. */
    private static double detail(Bitmap b, int[] r) {
        // Integer scaling to the bitmap's size. For example, WALL's right edge 96 on a 640-wide
        // bitmap becomes 96*640/320 = 192.
        int x0 = r[0] * b.getWidth() / SampleMaker.WIDTH, x1 = r[2] * b.getWidth() / SampleMaker.WIDTH;
        int y0 = r[1] * b.getHeight() / SampleMaker.HEIGHT, y1 = r[3] * b.getHeight() / SampleMaker.HEIGHT;
        long sum = 0;
        for (int y = y0; y < y1; y++) {
            // Starting at x0+1 compares each pixel with its left neighbour; green is bits 8 to 15
            // of the ARGB int.
            for (int x = x0 + 1; x < x1; x++) {
                sum += Math.abs((b.getPixel(x, y) >> 8 & 0xff) - (b.getPixel(x - 1, y) >> 8 & 0xff));
            }
        }
        // Divides by the number of compared pairs: rows times (width minus one).
        return (double) sum / ((y1 - y0) * (x1 - x0 - 1));
    }

    /**
     * Decodes one named JPEG block stored in the file, used as the unprocessed reference for a
     * saved result.
     */
    private static Bitmap block(File file, String key) throws Exception {
        byte[] jpeg = SemExtendedFormat.getData(file, key);
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
    }

    @Test
    public void levelBlursTheBackgroundMoreAndATouchMovesTheSharpArea() throws Exception {
        File file = SampleMaker.dualSrib(tmp.newFile("dual.jpg"));
        SEFViewerActivity activity = open(file);
        // The same bitmap object is measured after every run, so these checks depend on the
        // preview drawing into mProcessBitmap.
        Bitmap shown = activity.mProcessBitmap;
        FocusShot shot = DualBokehEngine.mDOFEngine.mFocusShotDOF;

        // The level is written straight into the engine's parameters before each preview: first a
        // low value, then a high one.
        shot.dofParam.si_blurval = 14;
        DualBokehEngine.runDualBokehEngineForPreview(false, false, true, false, activity);
        double wallLow = detail(shown, WALL), faceLow = detail(shown, FACE);
        shot.dofParam.si_blurval = 100;
        DualBokehEngine.runDualBokehEngineForPreview(false, false, true, false, activity);
        double wallHigh = detail(shown, WALL), faceHigh = detail(shown, FACE);
        // Raising the level must at least halve the wall's detail, keep the face's detail within
        // 0.5, and leave the face more than five times as detailed as the wall.
        assertTrue(wallHigh < wallLow * 0.5);
        assertEquals(faceLow, faceHigh, 0.5);
        assertTrue(faceHigh > wallHigh * 5);

        // A touch at (48,60), inside WALL, moves the sharp area there: wall detail must rise more
        // than threefold, and face detail must fall below 0.6 of its value.
        EngineHelper.setTouch(48, 60, DualBokehEngine.mDOFEngine);
        DualBokehEngine.runDualBokehEngineForPreview(false, false, false, false, activity);
        assertTrue(detail(shown, WALL) > wallHigh * 3);
        assertTrue(detail(shown, FACE) < faceHigh * 0.6);
    }

    @Test
    public void eachModeSavesItsEffectIntoThePhoto() throws Exception {
        // Dual, SRIB path, at the highest level.
        File srib = SampleMaker.dualSrib(tmp.newFile("srib.jpg"));
        SEFViewerActivity activity = open(srib);
        DualBokehEngine.mDOFEngine.mFocusShotDOF.dofParam.si_blurval = 100;
        DualBokehEngine.runDualBokehEngineForSaveAction(null, activity);
        // The save writes into the photo, yet the DualShot_1 block read afterwards still serves as
        // the unprocessed input.
        Bitmap input = block(srib, "DualShot_1"), saved = BitmapFactory.decodeFile(srib.getPath());
        assertTrue(detail(saved, WALL) < detail(input, WALL) * 0.3);
        assertTrue(detail(saved, FACE) > detail(input, FACE) * 0.6);

        // Dual with lighting, ARC path, high-key chosen from the effect list: a white background.
        File arc = SampleMaker.dualArc(tmp.newFile("arc.jpg"));
        activity = open(arc);
        FocusShot shot = DualBokehEngine.mDOFEngine.mFocusShotDOF;
        // The effect is chosen by the list position that ID 22 maps to; the preview run that
        // follows applies it before the save.
        shot.runDOFParam.mCurrentSelectedEffectPosition = shot.mEffectMenu.getEffectPosition(22);
        DualBokehEngine.runDualBokehEngineForPreview(false, true, false, false, activity);
        DualBokehEngine.runDualBokehEngineForSaveAction(null, activity);
        saved = BitmapFactory.decodeFile(arc.getPath());
        int wall = saved.getPixel(40, 40);
        // White means both the blue and red channels exceed 200 at (40,40), with almost no detail
        // across the wall.
        assertTrue((wall & 0xff) > 200 && (wall >> 16 & 0xff) > 200 && detail(saved, WALL) < 1);
        assertTrue(detail(saved, FACE) > detail(block(arc, "DualShot_1"), FACE) * 0.6);

        // Single bokeh, portrait engine: the person stays sharp, the wall blurs.
        File single = SampleMaker.single(tmp.newFile("single.jpg"));
        activity = open(single);
        SingleBokehEngine.runSingleBokehEngineForSaveAction(activity, false);
        input = block(single, "SingleShot");
        saved = BitmapFactory.decodeFile(single.getPath());
        assertTrue(detail(saved, WALL) < detail(input, WALL) * 0.6);
        assertTrue(detail(saved, FACE) > detail(input, FACE) * 0.6);
    }
}
