/*
 * Checks the 360 lighting controls on a patched ARC sample. levelPhotoWith360Lighting rewrites one
 * little-endian int in each of two blocks of the photo. The test then opens the photo, picks
 * effect 11 and opens the strength bar with a tap, and drags the bar's thumb to the top. Finally
 * it drags the ball in the face circle to the right. After each step it waits for the engine and
 * compares engine values and the mean colour change of regions of the shown bitmap. touch
 * dispatches through the activity at window coordinates and keeps the down time of the current
 * gesture in a field, so each gesture must begin with ACTION_DOWN.
 */
package com.samsung.android.app.dofviewer.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.app.dofviewer.R;
import com.samsung.android.app.dofviewer.SampleMaker;
import com.samsung.android.media.SemExtendedFormat;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** Job 8: the lighting strength bar and the face circle that sets the light's direction. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PortraitLightingJobTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private ActivityController<SEFViewerActivity> viewer;
    /**
     * Set by each ACTION_DOWN and reused by the following moves and ups, so they belong to the
     * same gesture.
     */
    private long downTime;

    @After
    public void close() {
        viewer.pause().stop().destroy();
    }

    @Test
    public void strengthBarBrightensSubjectAndCircleTurnsTheLight() throws Exception {
        viewer = StartFromGallery.open(levelPhotoWith360Lighting(), null);
        SEFViewerActivity activity = viewer.get();
        StartFromGallery.waitUntilLoaded(activity);
        pickEffect(activity, 11); // Studio, one of the lighting effects
        // The expandable bar must be on screen once a lighting effect is chosen.
        ExpandableVerticalSeekBar bar = activity.findViewById(R.id.lightning360_seekbar_expand);
        assertTrue(bar.isShown());

        tap(activity, bar); // the round button opens into the strength bar
        // One simulated second lets the bar's opening run to its end before the face circle is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.findViewById(R.id.face_detect).isShown());
        Bitmap before = shown(activity);
        int[] at = center(bar);
        touch(activity, MotionEvent.ACTION_DOWN, at[0], at[1]);
        // One pixel below the bar's top edge, a drag the test expects to set the maximum strength
        // of 100.
        touch(activity, MotionEvent.ACTION_MOVE, at[0], at[1] - bar.getHeight() / 2 + 1);
        touch(activity, MotionEvent.ACTION_UP, at[0], at[1] - bar.getHeight() / 2 + 1);
        // Waits for the engine to re-render with the new strength before the bitmap is read.
        StartFromGallery.waitUntilLoaded(activity);
        assertEquals(100, DualBokehEngine.mDOFEngine.mFocusShotDOF.runDOFParam.mLightingValue);
        Bitmap brighter = shown(activity);
        // The face (132,57 to 188,113 of 320x240) is lit up.
        assertTrue(change(before, brighter, 140, 65, 180, 105) > 5);

        // The ball in the face circle is dragged to the right: the light comes from there.
        at = center(activity.findViewById(R.id.face_detect));
        touch(activity, MotionEvent.ACTION_DOWN, at[0], at[1]);
        touch(activity, MotionEvent.ACTION_MOVE, at[0] + 60, at[1]);
        touch(activity, MotionEvent.ACTION_UP, at[0] + 60, at[1]);
        StartFromGallery.waitUntilLoaded(activity);
        assertTrue(DualBokehEngine.mDOFEngine.core_info.n360LightingDirectionH > 0);
        Bitmap turned = shown(activity);
        // Compares the right half with the left half, both from row 60 down in 320x240 units; the
        // right side must change more.
        assertTrue(change(brighter, turned, 160, 60, 320, 240) > change(brighter, turned, 0, 60, 160, 240));
    }

    /** The ARC sample as a photo held level (object orientation 1, as its EXIF) and taken with 360 lighting. */
    private File levelPhotoWith360Lighting() throws Exception {
        File photo = SampleMaker.dualArc(tmp.newFile("arc.jpg"));
        // Each call overwrites one int at a fixed byte offset of a block and stores the block back
        // under the same key with the given type.
        setInt(photo, "Dual_Relighting_Bokeh_Info", 3024, 600, 1);
        setInt(photo, "DualShot_Core_Info", 2740, 292, 2);
        return photo;
    }

    private static void setInt(File photo, String key, int type, int offset, int value) throws Exception {
        // The block is returned as a byte array and edited in place.
        byte[] block = SemExtendedFormat.getData(photo, key);
        // wrap shares the array, so the absolute putInt writes bytes offset to offset+3 directly
        // into block, least significant byte first; an offset within 4 bytes of the end throws.
        ByteBuffer.wrap(block).order(ByteOrder.LITTLE_ENDIAN).putInt(offset, value);
        // Writes the edited block back under the same key, so later reads see the new value.
        SemExtendedFormat.addData(photo, key, block, type, 1);
    }

    private static void pickEffect(SEFViewerActivity activity, int effect) throws Exception {
        EffectsControllerFragment controls = activity.mEffectsControlFragment;
        int row = 0;
        // Linear search by effect ID; an ID that is not in the list runs past its end and throws
        // from get.
        while (controls.mEffectsListMetaData.get(row).getEffectID() != effect) {
            row++;
        }
        RecyclerView list = controls.mEffectsListRV;
        // Scrolls and idles so the row gets a laid-out view holder; off-screen rows have none to
        // click.
        list.scrollToPosition(row);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.bokeh_effect_button).performClick();
        // The engine renders the new effect before the test reads the bar.
        StartFromGallery.waitUntilLoaded(activity);
    }

    private static Bitmap shown(SEFViewerActivity activity) {
        return ((BitmapDrawable) ((ImageView) activity.mAnimView.getChildAt(0)).getDrawable()).getBitmap();
    }

    private static int[] center(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Window coordinates of the centre, matching what activity.dispatchTouchEvent expects.
        return new int[] {at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2};
    }

    private void tap(SEFViewerActivity activity, View view) {
        int[] at = center(view);
        // A tap is a down and an up at the same point, 20 simulated ms apart.
        touch(activity, MotionEvent.ACTION_DOWN, at[0], at[1]);
        touch(activity, MotionEvent.ACTION_UP, at[0], at[1]);
    }

    private void touch(SEFViewerActivity activity, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = now;
        }
        activity.dispatchTouchEvent(MotionEvent.obtain(downTime, now, action, x, y, 0));
        // Runs 20 ms of main-looper work after each event so the view's handlers react before the
        // next one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Mean brightening (sum of the colour channels) over a rectangle given in 320x240 units. */
    private static double change(Bitmap from, Bitmap to, int left, int top, int right, int bottom) {
        int w = to.getWidth(), h = to.getHeight();
        long sum = 0, n = 0;
        // The rectangle is scaled from 320x240 units with integer division; e.g. a 640-wide bitmap
        // maps left 140 to column 280.
        for (int y = top * h / 240; y < bottom * h / 240; y++) {
            for (int x = left * w / 320; x < right * w / 320; x++, n++) {
                int p = from.getPixel(x, y), q = to.getPixel(x, y);
                // Shifts 0, 8 and 16 are blue, green and red; alpha is skipped. The sum is signed,
                // so darkening gives a negative result.
                for (int shift = 0; shift < 24; shift += 8) {
                    sum += (q >> shift & 255) - (p >> shift & 255);
                }
            }
        }
        // An empty rectangle divides zero by zero and returns NaN.
        return (double) sum / n;
    }
}
