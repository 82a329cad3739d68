/*
 * Opens an SRIB sample and taps the wall at photo pixel (60, 40), after mapping that point through
 * the image view's centred fit. It waits until a new bitmap replaces the first one, then checks
 * that the engine's focus point lies within one pixel of the tap. The sharp input must now match
 * the wall better than the face, which is the reverse of the check in OpenPhotoJobTest, whose
 * shown and diff helpers it reuses.
 */
package com.samsung.android.app.dofviewer.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.samsung.android.app.dofviewer.SampleMaker;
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
import org.robolectric.annotation.GraphicsMode;

/** Job 7: a tap on the wall of a dual bokeh photo moves the focus there; the wall turns sharp, the face blurs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RefocusJobTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private ActivityController<SEFViewerActivity> viewer;

    @Test
    public void tapOnTheWallFocusesTheWall() throws Exception {
        File photo = SampleMaker.dualSrib(tmp.newFile("d.jpg"));
        viewer = StartFromGallery.open(photo, null);
        SEFViewerActivity a = viewer.get();
        StartFromGallery.waitUntilLoaded(a);
        Bitmap before = OpenPhotoJobTest.shown(a);

        // The photo is fitted into the image view, centred: tap its wall at photo pixel (60, 40).
        View image = a.mAnimView.getChildAt(0);
        // The fit scale is the smaller of the two axis ratios, so the whole photo fits inside the
        // view.
        float scale = Math.min(image.getWidth() / (float) SampleMaker.WIDTH, image.getHeight() / (float) SampleMaker.HEIGHT);
        // The centring margin is added to the scaled point; e.g. a 320x240 photo in a 640x600 view
        // gives scale 2, x = 0 + 120 = 120 and y = 60 + 80 = 140.
        float x = (image.getWidth() - SampleMaker.WIDTH * scale) / 2 + 60 * scale;
        float y = (image.getHeight() - SampleMaker.HEIGHT * scale) / 2 + 40 * scale;
        long t = SystemClock.uptimeMillis();
        // The events go to the image view itself, in its own coordinates.
        image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 80 ms after the down event at the same point, so it forms a short tap
        // rather than a drag.
        image.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, x, y, 0));
        // Compares references; each round waits for a full load and the loop stops at the first
        // new bitmap, or after 20 rounds.
        for (int i = 0; i < 20 && OpenPhotoJobTest.shown(a) == before; i++) {
            StartFromGallery.waitUntilLoaded(a);
        }

        FocusShot.FGInfo focus = DualBokehEngine.mDOFEngine.mFocusShotDOF.fgInfo;
        // The focus coordinates are in photo pixels; the third argument allows one pixel of
        // rounding.
        assertEquals(60, focus.si_x, 1);
        assertEquals(40, focus.si_y, 1);
        Bitmap shown = OpenPhotoJobTest.shown(a);
        // Must be a different bitmap object, not the one shown before the tap.
        assertNotSame(before, shown);
        byte[] jpeg = SemExtendedFormat.getData(photo, "DualShot_1");
        Bitmap input = Bitmap.createScaledBitmap(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length),
                shown.getWidth(), shown.getHeight(), true);
        double face = OpenPhotoJobTest.diff(shown, input, 145, 70, 175, 100);
        double wall = OpenPhotoJobTest.diff(shown, input, 10, 10, 90, 60);
        // The face must now differ by more than twice the wall difference plus 8.
        assertTrue("wall " + wall + " face " + face, face > 2 * wall + 8);
    }

    @After
    public void close() {
        viewer.pause().stop().destroy();
    }
}
