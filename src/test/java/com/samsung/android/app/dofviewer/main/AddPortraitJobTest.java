package com.samsung.android.app.dofviewer.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.samsung.android.app.dofviewer.SampleMaker;
import com.samsung.app.nativestandin.ShadowPortraitEngine;

import java.io.File;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

/** Job 4: a plain photo opened with the Portrait extra gets a portrait effect; back while it loads cancels. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddPortraitJobTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private ActivityController<SEFViewerActivity> viewer;

    /** Closes the viewer, so that the next test's is not a second instance. */
    @After
    public void close() {
        viewer.pause().stop().destroy();
    }

    @Test
    public void plainPhotoGetsPortraitEffectAfterLoadingAnimation() throws Exception {
        File photo = SampleMaker.plain(tmp.newFile("plain.jpg"));
        SEFViewerActivity activity;
        // The portrait engine stays busy while the user looks at the loading animation.
        synchronized (ShadowPortraitEngine.class) {
            viewer = StartFromGallery.open(photo, 1);
            activity = viewer.get();
            frames(2500);
            assertTrue(activity.isPortrait);
            assertTrue(shown(activity.mChangePortraitImage));
            assertTrue(shown(activity.mChangePortrait));
        }

        StartFromGallery.waitUntilLoaded(activity);
        assertFalse(activity.isFinishing());
        assertFalse(shown(activity.mChangePortraitImage));
        Bitmap image = ((BitmapDrawable) ((ImageView) activity.mAnimView.getChildAt(0)).getDrawable()).getBitmap();
        Bitmap original = BitmapFactory.decodeFile(photo.getPath());
        // The wall behind is blurred, the face (132,57 to 188,113) stays as it was.
        assertTrue(difference(image, original, 0, 0, 320, 40) > 20);
        assertTrue(difference(image, original, 140, 65, 180, 105) < 8);
    }

    @Test
    public void backWhileLoadingCancelsAndLeaves() throws Exception {
        File photo = SampleMaker.plain(tmp.newFile("plain.jpg"));
        SEFViewerActivity activity;
        // The portrait engine stays busy until the user has pressed back.
        synchronized (ShadowPortraitEngine.class) {
            viewer = StartFromGallery.open(photo, 1);
            activity = viewer.get();
            activity.onBackPressed();
            frames(2500);
            assertTrue(shown(activity.mCancelPortrait));
        }
        StartFromGallery.waitUntilLoaded(activity);
        assertTrue(activity.isFinishing());
    }

    /** Runs the main looper frame by frame (the choreographer is paused: one frame per frame delay). */
    private static void frames(long ms) {
        for (long t = 0; t < ms; t += ShadowChoreographer.getFrameDelay().toMillis()) {
            shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
        }
    }

    private static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE && view.getAlpha() == 1;
    }

    /** Mean difference of the colour channels over a rectangle. */
    private static double difference(Bitmap a, Bitmap b, int left, int top, int right, int bottom) {
        long sum = 0;
        for (int y = top; y < bottom; y++) {
            for (int x = left; x < right; x++) {
                int p = a.getPixel(x, y), q = b.getPixel(x, y);
                for (int shift = 0; shift < 24; shift += 8) {
                    sum += Math.abs((p >> shift & 255) - (q >> shift & 255));
                }
            }
        }
        return sum / (3.0 * (right - left) * (bottom - top));
    }
}
