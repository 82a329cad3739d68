/*
 * Drives the viewer's effect controls under Robolectric and reads the results from the bitmap on
 * screen. Each test opens a generated sample photo through open. It then moves the level with a
 * simulated finger drag on the portrait dialer, or taps rows of the effect and shapes lists, and
 * checks texts, visibility, the engine's effect mode or pixel detail. pick and drag each capture
 * the bitmap shown before acting and pass it to nextImage, which steps the looper until a new
 * bitmap appears and settles. open fills the controller, activity and fragment fields that every
 * helper reads, so it must run first; close tears down the activity and the tracker override.
 */
package com.samsung.android.app.dofviewer.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.window.core.Bounds;
import androidx.window.layout.FoldingFeature;
import androidx.window.layout.HardwareFoldingFeature;
import androidx.window.layout.WindowInfoTracker;
import androidx.window.layout.WindowLayoutInfo;

import com.samsung.android.app.dofviewer.R;
import com.samsung.android.app.dofviewer.SampleMaker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.util.List;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Jobs 5, 6 and 16: the strength dialer, the effect and shapes lists, and how their layout follows
 * rotation and fold posture. Native graphics, so that the shown image holds the engine's pixels.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class EffectControlsJobTest {
    /**
     * Stays null when a test fails before open, which is why close checks it.
     */
    private ActivityController<SEFViewerActivity> controller;
    private SEFViewerActivity activity;
    /**
     * Read from the activity only after loading finished, so it refers to the fragment that holds
     * the live views.
     */
    private EffectsControllerFragment controls;

    @After
    public void close() {
        if (controller != null) {
            // Rewinds the lifecycle in the order a real screen leaves: pause, then stop, then
            // destroy.
            controller.pause().stop().destroy();
        }
        // Undoes overrideDecorator from the table-top test, so later tests in the same process get
        // the default posture tracker again.
        WindowInfoTracker.reset();
    }

    @Test
    public void scrollingTheDialerSetsTheLevelTextAndTheBlur() throws Exception {
        open(SampleMaker.dualSrib(File.createTempFile("dual", ".jpg")));
        // One tick up from the sample's stored level shows 6; three ticks down from there shows 3.
        Bitmap six = drag(1);
        assertEquals("6", controls.mBGBlurValueTV.getText().toString());
        Bitmap three = drag(-3);
        assertEquals("3", controls.mBGBlurValueTV.getText().toString());
        // detail falls as blur grows, so the image at level 3 must keep more edge detail than the
        // one at level 6.
        assertTrue("more blur at the higher level", detail(three) > detail(six));
    }

    @Test
    public void pickingAShapeAndThenAnotherEffectChangesTheImage() throws Exception {
        open(SampleMaker.dualArcArtBokeh(File.createTempFile("art", ".jpg")));
        // The shapes list is looked up under the fragment's parent view, not through a fragment
        // field.
        RecyclerView shapes = controls.getParentView().findViewById(R.id.artbokeh_list_recycler_view);
        assertTrue("the art-bokeh photo opens with its shapes list", shapes.isShown());

        // Rows 1 and 2 of the shapes list are tapped on their image view; the two results must
        // differ in pixels.
        Bitmap star = pick(shapes, 1, R.id.artbokeh_effect_iv_port);
        Bitmap hexagon = pick(shapes, 2, R.id.artbokeh_effect_iv_port);
        assertFalse(star.sameAs(hexagon));

        // Row 1 of the main effect list is expected to be effect ID 11, titled Studio, which also
        // hides the shapes list.
        Bitmap studio = pick(controls.mEffectsListRV, 1, R.id.bokeh_effect_button);
        assertFalse(studio.sameAs(hexagon));
        assertFalse(shapes.isShown());
        assertEquals("Studio", controls.mCentreFocusTitleTV.getText().toString());
        assertEquals(11, DualBokehEngine.mDOFEngine.mFocusShotDOF.runDOFParam.EffectMode);
    }

    @Test
    public void rotatingShowsTheLandscapeControlsWithTheSameEffectAndLevel() throws Exception {
        open(SampleMaker.dualArc(File.createTempFile("dual", ".jpg")));
        pick(controls.mEffectsListRV, 1, R.id.bokeh_effect_button);
        drag(1);

        // "+land" adds the landscape qualifier to the current configuration; configurationChange
        // then applies it to the running activity.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        idle(10);

        assertFalse(controls.mDialer.isShown());
        assertTrue(controls.mDialerLand.isShown());
        assertTrue(controls.mEffectsListRVLandscape.isShown());
        assertShown("Studio", controls.mCentreFocusTitleTVLandscape);
        // The level 6 set by drag(1) in portrait must carry over to the landscape label.
        assertShown("6", controls.mBGBlurValueTVLandscape);
        assertEquals(11, DualBokehEngine.mDOFEngine.mFocusShotDOF.runDOFParam.EffectMode);
    }

    @Test
    public void tableTopPostureGivesTheImageTheUpperHalf() throws Exception {
        // Starts with no folding features, so the screen opens unfolded; the test later pushes
        // postures into this flow.
        MutableStateFlow<WindowLayoutInfo> posture = StateFlowKt.MutableStateFlow(new WindowLayoutInfo(List.of()));
        // Every window's layout info now comes from posture, so setValue acts as the device
        // folding.
        WindowInfoTracker.overrideDecorator(tracker -> window -> posture);
        open(SampleMaker.dualArc(File.createTempFile("dual", ".jpg")));
        View screen = activity.getWindow().getDecorView();
        View exitImage = activity.findViewById(R.id.ivPhotoExit);
        // A zero-height horizontal hinge across the middle, e.g. y = 400 on an 800-pixel-high
        // screen.
        Bounds hinge = new Bounds(0, screen.getHeight() / 2, screen.getWidth(), screen.getHeight() / 2);

        // A half-opened horizontal fold is the table-top posture, in which the image and the exit
        // image take only the part above the hinge.
        posture.setValue(new WindowLayoutInfo(List.of(new HardwareFoldingFeature(hinge,
                HardwareFoldingFeature.Type.Companion.getFOLD(), FoldingFeature.State.HALF_OPENED))));
        idle(10);
        assertEquals(screen.getHeight() / 2, activity.mAnimView.getHeight());
        assertEquals(screen.getHeight() / 2, exitImage.getHeight());

        // Going flat must give both views the full height again and show the landscape apply
        // button.
        posture.setValue(new WindowLayoutInfo(List.of(new HardwareFoldingFeature(hinge,
                HardwareFoldingFeature.Type.Companion.getFOLD(), FoldingFeature.State.FLAT))));
        idle(10);
        assertEquals(screen.getHeight(), activity.mAnimView.getHeight());
        assertEquals(screen.getHeight(), exitImage.getHeight());
        assertTrue(controls.mApplyEffectTV_land.isShown());
    }

    private void open(File photo) throws InterruptedException {
        // The null second argument is passed as the other tests pass it; the returned controller
        // drives the lifecycle.
        controller = StartFromGallery.open(photo, null);
        activity = controller.get();
        // Blocks until the first render, so the helpers compare against a loaded image rather than
        // a blank view.
        StartFromGallery.waitUntilLoaded(activity);
        controls = activity.mEffectsControlFragment;
    }

    /** Taps a row's button in a list and returns the image shown once the engine is done. */
    private Bitmap pick(RecyclerView list, int row, int button) throws InterruptedException {
        // Captured before the click so nextImage can tell the engine's new bitmap from the old
        // object.
        Bitmap before = shown();
        // The row must already be laid out; findViewHolderForAdapterPosition returns null for a
        // row without a view holder.
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(button).performClick();
        return nextImage(before);
    }

    /**
     * Drags a finger across the portrait dialer by the given number of ticks (positive: to a higher
     * level), holds it still and lifts it; returns the image shown once it settled.
     */
    private Bitmap drag(int ticks) throws InterruptedException {
        Bitmap before = shown();
        Dialer dialer = controls.mDialer;
        // The pixel distance of one dialer tick, read from the same dimension the dialer is styled
        // with.
        int tick = dialer.getResources().getDimensionPixelSize(R.dimen.portrait_dialer_bokeh_effect_tick_distance);
        // Moving left raises the level, hence the negated sign. The touch slop is added because
        // the first slop pixels only start the drag; e.g. with slop 8 and tick 20, ticks 1 gives
        // dx = -28 and ticks -3 gives dx = +68.
        int dx = -Integer.signum(ticks) * (ViewConfiguration.get(activity).getScaledTouchSlop() + tick * Math.abs(ticks));
        long t = SystemClock.uptimeMillis();
        // The gesture runs along the dialer's vertical middle, starting at its centre.
        float x = dialer.getWidth() / 2f, y = dialer.getHeight() / 2f;
        dialer.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Twenty moves, 20 ms apart: the first ten advance by dx/10 each and the last ten stay at
        // x + dx, so the finger holds still before lifting.
        for (int i = 1; i <= 20; i++) {
            dialer.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x + dx * Math.min(i, 10) / 10f, y, 0));
        }
        // Lifts at the final position 420 ms after the down event, 20 ms after the last move.
        dialer.dispatchTouchEvent(MotionEvent.obtain(t, t + 420, MotionEvent.ACTION_UP, x + dx, y, 0));
        return nextImage(before);
    }

    private Bitmap nextImage(Bitmap before) throws InterruptedException {
        // Compares references, so any newly set bitmap counts as a change; gives up after 400
        // rounds of idle(1), that is 1200 frames.
        for (int i = 0; i < 400 && shown() == before; i++) {
            idle(1);
        }
        // Fails with this message if the engine never delivered a new image within the wait.
        assertNotEquals("the shown image did not change", before, shown());
        Bitmap last;
        // After the first change, keep waiting 60 frames at a time until the bitmap stays the same
        // across a round and the activity reports no action in progress.
        do {
            last = shown();
            idle(20);
        } while (last != shown() || activity.mIsSomeActionInProgress);
        return last;
    }

    /**
     * Runs the main looper and lets the engine threads work, n times 3 frames (the choreographer is
     * paused: a frame runs, and animations move by one frame delay, each time the clock reaches it).
     */
    private static void idle(int n) throws InterruptedException {
        // n rounds run 3n frames; e.g. idle(10) runs 30 frames.
        for (int i = 0; i < 3 * n; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
            // idleFor only advances the simulated clock, so the real sleep gives the engine's
            // background threads wall time to finish.
            Thread.sleep(7);
        }
    }

    private Bitmap shown() {
        // Assumes the first child of mAnimView is an ImageView holding a BitmapDrawable; anything
        // else throws ClassCastException.
        return ((BitmapDrawable) ((ImageView) activity.mAnimView.getChildAt(0)).getDrawable()).getBitmap();
    }

    /** Sum of the green steps between neighbouring pixels: the less blur, the more detail. */
    private static long detail(Bitmap image) {
        int[] px = new int[image.getWidth() * image.getHeight()];
        // Copies all pixels as ARGB ints in row order into px.
        image.getPixels(px, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        long sum = 0;
        // Walks neighbours in row order, so the last pixel of one row is also paired with the
        // first pixel of the next.
        for (int i = 1; i < px.length; i++) {
            // Bits 8 to 15 hold green; e.g. neighbours with green 100 and 130 add 30.
            sum += Math.abs((px[i] >> 8 & 0xff) - (px[i - 1] >> 8 & 0xff));
        }
        return sum;
    }

    private static void assertShown(String text, TextView view) {
        // isShown needs the view and all of its ancestors to be visible and attached, not just the
        // view itself.
        assertTrue(view.isShown());
        assertEquals(text, view.getText().toString());
    }
}
