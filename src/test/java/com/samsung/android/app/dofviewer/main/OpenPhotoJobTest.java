/*
 * Opens each kind of sample bokeh photo and checks that the rendered bitmap looks like the stored
 * sharp input in the face region but clearly differs on the wall. It also checks that the level
 * label equals SampleMaker.LEVEL and which engine objects the shared DOF engine set up.
 * openAndCheck does the opening and the pixel checks, and leaves the activity in the viewer field
 * so close can destroy it. shown and diff are package-visible because RefocusJobTest reuses them
 * for the reverse check.
 */
package com.samsung.android.app.dofviewer.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.samsung.android.app.dofviewer.SampleMaker;
import com.samsung.android.media.SemExtendedFormat;
import com.samsung.app.focusshot.HubbleEngine;

import java.io.File;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 1-3: opening a dual (SRIB, ARC) or single bokeh photo shows its stored photo, effect and level. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OpenPhotoJobTest {
    /**
     * Each test's sample lives in a fresh folder that JUnit deletes afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private ActivityController<SEFViewerActivity> viewer;

    @After
    public void close() {
        viewer.pause().stop().destroy();
    }

    @Test
    public void dualSribShowsStoredPhotoEffectAndLevel() throws Exception {
        SEFViewerActivity a = openAndCheck(SampleMaker.dualSrib(tmp.newFile("d.jpg")), "DualShot_1");
        assertEquals(1, DualBokehEngine.mDOFEngine.engineProvider); // provider 1: the SRIB engine
        assertEquals("Blur", a.mEffectsControlFragment.mSeekbarTitleTV.getText().toString());
    }

    @Test
    public void dualArcUsesTheSolutionModelsEngine() throws Exception {
        SEFViewerActivity a = openAndCheck(SampleMaker.dualArc(tmp.newFile("a.jpg")), "DualShot_1");
        assertEquals("Blur", a.mEffectsControlFragment.mCentreFocusTitleTV.getText().toString());
        // Solution model 31 (Hubble) picks the Hubble engine; the lighting engine comes with it.
        assertTrue(ReflectionHelpers.getField(DualBokehEngine.mDOFEngine, "mRefocus") instanceof HubbleEngine);
        assertNotNull(DualBokehEngine.mDOFEngine.mPLightingEngine);
    }

    @Test
    public void singleShowsStoredPhotoEffectAndLevel() throws Exception {
        SEFViewerActivity a = openAndCheck(SampleMaker.single(tmp.newFile("s.jpg")), "SingleShot");
        // The single-shot sample must set the activity's single-bokeh flag.
        assertTrue(a.isSingleBokeh);
        assertEquals("Blur", a.mEffectsControlFragment.mCentreFocusTitleTV.getText().toString());
    }

    /**
     * Opens the photo; the shown image keeps the face of the sharp input but not its wall (blurred),
     * and the level shown is the stored one.
     */
    private SEFViewerActivity openAndCheck(File photo, String inputKey) throws Exception {
        viewer = StartFromGallery.open(photo, null);
        SEFViewerActivity a = viewer.get();
        StartFromGallery.waitUntilLoaded(a);
        Bitmap shown = shown(a);
        // The stored sharp input is read back from the photo under inputKey as JPEG bytes.
        byte[] jpeg = SemExtendedFormat.getData(photo, inputKey);
        // The input is scaled to the shown bitmap's size so both can be compared pixel by pixel.
        Bitmap input = Bitmap.createScaledBitmap(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length),
                shown.getWidth(), shown.getHeight(), true);
        // Both rectangles are given in photo pixels; diff scales them to the shown size.
        double face = diff(shown, input, 145, 70, 175, 100), wall = diff(shown, input, 10, 10, 90, 60);
        assertTrue("face " + face, face < 12);
        // The wall must differ by more than twice the face difference plus 8; e.g. with face 3 the
        // wall needs more than 14.
        assertTrue("wall " + wall, wall > 2 * face + 8);
        assertEquals(String.valueOf(SampleMaker.LEVEL), a.mEffectsControlFragment.mBGBlurValueTV.getText().toString());
        return a;
    }

    static Bitmap shown(SEFViewerActivity a) {
        return ((BitmapDrawable) ((ImageView) a.mAnimView.getChildAt(0)).getDrawable()).getBitmap();
    }

    /** Mean difference per channel of two same-size bitmaps over a rect given in photo pixels. */
    static double diff(Bitmap x, Bitmap y, int left, int top, int right, int bottom) {
        // Scale from photo to bitmap; e.g. a bitmap twice the photo width maps left 145 to column
        // 290.
        double sx = x.getWidth() / (double) SampleMaker.WIDTH, sy = x.getHeight() / (double) SampleMaker.HEIGHT, sum = 0;
        int n = 0;
        // The start is truncated and the end compared as a double, so a fractional end still
        // includes its partial pixel.
        for (int j = (int) (top * sy); j < bottom * sy; j++) {
            for (int i = (int) (left * sx); i < right * sx; i++, n++) {
                int p = x.getPixel(i, j), q = y.getPixel(i, j);
                // All four 8-bit channels, alpha included, are compared; each contributes a
                // quarter, so sum / n is the mean per channel per pixel.
                for (int s = 0; s < 32; s += 8) {
                    sum += Math.abs((p >> s & 255) - (q >> s & 255)) / 4.0;
                }
            }
        }
        // An empty rectangle leaves sum and n at zero, which gives NaN.
        return sum / n;
    }
}
