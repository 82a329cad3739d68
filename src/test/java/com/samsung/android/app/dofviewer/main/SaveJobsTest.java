/*
 * Covers the viewer's save paths: apply over the photo, save a copy, leave with or without saving,
 * and removing a watermark when applying. Each test opens a sample with openAndRaiseLevel, which
 * drags the dialer two ticks up and waits until the new level shows, so there is always an unsaved
 * change. After the action, the result is read back from the files. It is checked through the
 * stored strength or level in the meta and core blocks, through decoded pixels compared with
 * ImageIO, or through byte-for-byte equality when nothing may be written. assertLeaves, waitWhile
 * and idle step the paused main looper frame by frame and give background threads real time to
 * run. The controller field holds the last opened activity, and close destroys it.
 */
package com.samsung.android.app.dofviewer.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentCallbacks2;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.TextView;

import com.samsung.android.app.dofviewer.R;
import com.samsung.android.app.dofviewer.SampleMaker;
import com.samsung.android.app.dofviewer.data.ImageData;
import com.samsung.android.app.dofviewer.sef.ParsingSEF;
import com.samsung.android.app.livefocusviewercommonlib.interfaces.IConstants;
import com.samsung.android.app.livefocusviewercommonlib.utils.Utils;
import com.samsung.android.app.siofviewer.data.DOFSMetaBlock;
import com.samsung.android.media.SemExtendedFormat;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/** Jobs 9 to 12: save over the photo, save a copy, leave with changes, delete the watermark. */
@RunWith(RobolectricTestRunner.class)
public class SaveJobsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private ActivityController<SEFViewerActivity> controller;

    @After
    public void close() {
        // Only destroy is called, because the back test has already paused and stopped its first
        // activity and reopened a second one.
        controller.destroy();
    }

    @Test
    public void applySavesTheNewLevelIntoThePhoto() throws Exception {
        File photo = SampleMaker.single(tmp.newFile("single.jpg"));
        byte[] before = Files.readAllBytes(photo.toPath());
        SEFViewerActivity a = openAndRaiseLevel(photo, null);

        // performClick runs the landscape apply listener whether or not that button is visible.
        a.mEffectsControlFragment.mApplyEffectTV_land.performClick();

        assertLeaves(a);
        // The strength stored in the file must equal the strength that the level on screen maps
        // to.
        assertEquals(shownStrength(a), strength(photo));
        // The file's decoded pixels must change, so a new rendering was written and not just the
        // metadata.
        assertPixelsDiffer(before, Files.readAllBytes(photo.toPath()));
    }

    @Test
    public void applyOnADualPhotoRewritesItsMetaAndCoreLevel() throws Exception {
        File photo = SampleMaker.dualSrib(tmp.newFile("dual.jpg"));
        byte[] before = Files.readAllBytes(photo.toPath());
        SEFViewerActivity a = openAndRaiseLevel(photo, null);

        a.mEffectsControlFragment.mApplyEffectTV_land.performClick();

        assertLeaves(a);
        ImageData saved = new ImageData();
        // The test takes a return value of 1 as a successful parse of the rewritten file into
        // saved.
        assertEquals(1, new ParsingSEF().parsingSEF(photo, saved));
        // The meta block holds the new blur strength, the core block the DOF range of the new level
        // (the sample's blur version takes the first table); the effect stays.
        assertEquals(shownStrength(a), saved.mSEFMetaData.mDofHeader2.mBlurLevel);
        int level = Integer.parseInt(a.mEffectsControlFragment.mBGBlurValueTV.getText().toString());
        assertEquals(IConstants.DOF_v0[level], saved.mSEFCoreData.mHeader.nSetDofRange);
        // The effect is kept in bits 16 to 23 of mEffect; e.g. 0x000B0000 yields 11.
        assertEquals(SampleMaker.EFFECT, saved.mSEFMetaData.mDofHeader2.mEffect >> 16 & 0xff);
        assertPixelsDiffer(before, Files.readAllBytes(photo.toPath()));
    }

    @Test
    public void applyAfterThePhotoWentAwayLeavesWithoutACrash() throws Exception {
        File photo = SampleMaker.single(tmp.newFile("single.jpg"));
        SEFViewerActivity a = openAndRaiseLevel(photo, null);
        // An array so the lambda can record a crash from any thread.
        Throwable[] crash = {null};
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Collects exceptions that escape threads without their own handler; the finally block
        // puts the previous handler back.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        try {
            // The photo disappears after loading, so the save has no file to write over.
            assertTrue(photo.delete());
            a.mEffectsControlFragment.mApplyEffectTV_land.performClick();
            assertLeaves(a);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertNull(crash[0]);
    }

    @Test
    public void applyWithTooLittleFreeStorageSaysSoAndKeepsThePhoto() throws Exception {
        File photo = SampleMaker.single(tmp.newFile("single.jpg"));
        // A megabyte of data the viewer does not read: saving it needs about 2 MiB.
        SemExtendedFormat.addData(photo, "Unread_Info", new byte[1 << 20], 9999, 1);
        byte[] before = Files.readAllBytes(photo.toPath());
        SEFViewerActivity a = openAndRaiseLevel(photo, null);
        // External storage now reports 256 available blocks out of 1024, less than this photo's
        // save needs.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1024, 256, 256);

        a.mEffectsControlFragment.mApplyEffectTV_land.performClick();
        // Gives the save check 500 simulated ms of frames to post its toast.
        idle(500);

        assertEquals(a.getString(R.string.not_enough_storage), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // Byte-for-byte equality shows the photo was not written at all.
        assertArrayEquals(before, Files.readAllBytes(photo.toPath()));
    }

    @Test
    public void saveAsCopyWritesANewFileAndKeepsTheOriginal() throws Exception {
        File photo = SampleMaker.plain(tmp.newFile("plain.jpg"));
        byte[] before = Files.readAllBytes(photo.toPath());
        // The plain sample is opened with 1 as the second argument of StartFromGallery.open, where
        // the other tests pass null.
        SEFViewerActivity a = openAndRaiseLevel(photo, 1);

        View more = a.findViewById(R.id.more_button_land);
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        idle(100);
        // The more button opens a popup window whose content is a ListView of menu entries.
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(a.getString(R.string.save_as_copy), menu.getAdapter().getItem(0).toString());
        // Clicks entry 0 without an item view, as the adapter position alone drives the choice.
        menu.performItemClick(null, 0, 0);

        assertLeaves(a);
        // The copy is expected next to the photo, named with _portrait after the base name.
        File copy = new File(tmp.getRoot(), "plain_portrait.jpg");
        assertTrue(copy.exists());
        // The copy holds the rendered portrait and the portrait marker block.
        assertTrue(SemExtendedFormat.hasData(copy, 3105));
        assertPixelsDiffer(before, Files.readAllBytes(copy.toPath()));
        // The original file must stay byte-identical.
        assertArrayEquals(before, Files.readAllBytes(photo.toPath()));
    }

    @Test
    public void backWithChangesAsksAndDiscardOrCancelLeaveThePhotoAsItWas() throws Exception {
        File photo = SampleMaker.single(tmp.newFile("single.jpg"));
        byte[] before = Files.readAllBytes(photo.toPath());
        SEFViewerActivity a = openAndRaiseLevel(photo, null);

        // Both halves of the key press are sent, since back is handled as a full down and up.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(100);
        // The dialog is fetched from the app's Utils helper rather than from the shadow dialog
        // list.
        AlertDialog dialog = Utils.getDialog();
        assertEquals(a.getString(R.string.Apply_check), ((TextView) dialog.findViewById(android.R.id.message)).getText());
        assertEquals(a.getString(R.string.save), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        assertEquals(a.getString(R.string.Discard), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
        assertEquals(a.getString(R.string.Cancel), dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText());
        // The negative button is Discard, which must leave without writing the photo.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertLeaves(a);
        assertArrayEquals(before, Files.readAllBytes(photo.toPath()));
        // The system may trim the memory of the closing screen after it released its engines.
        controller.pause().stop();
        a.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_BACKGROUND);

        // The first activity is destroyed here because the controller field is replaced by the
        // second open.
        controller.destroy();
        a = openAndRaiseLevel(photo, null);
        // Cancel in the landscape controls must also leave without writing.
        a.mEffectsControlFragment.mCancelEffectTV_land.performClick();
        assertLeaves(a);
        assertArrayEquals(before, Files.readAllBytes(photo.toPath()));
    }

    @Test
    public void applyOnAWatermarkedPhotoAsksThenDeletesTheWatermarkAndSaves() throws Exception {
        File photo = SampleMaker.single(tmp.newFile("single.jpg"));
        // The watermark block is added with type 3201, the type that the hasData checks below look
        // for.
        SemExtendedFormat.addData(photo, "Watermark_Info", new byte[] {1, 2, 3, 4}, 3201, 1);
        SEFViewerActivity a = openAndRaiseLevel(photo, null);

        a.mEffectsControlFragment.mApplyEffectTV_land.performClick();
        idle(100);
        AlertDialog dialog = Utils.getDialog();
        assertEquals(a.getString(R.string.delete_watermark), ((TextView) dialog.findViewById(android.R.id.message)).getText());
        // The block is still in the file while the dialog waits for an answer.
        assertTrue(SemExtendedFormat.hasData(photo, 3201));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertLeaves(a);
        // After confirming, the watermark block is gone and the new strength is saved.
        assertFalse(SemExtendedFormat.hasData(photo, 3201));
        assertEquals(shownStrength(a), strength(photo));
    }

    /**
     * Opens the photo as the gallery does and drags the strength dialer two ticks up with a finger
     * (a key press would take the window out of touch mode and focus the effect list).
     */
    private SEFViewerActivity openAndRaiseLevel(File photo, Integer portrait) throws Exception {
        controller = StartFromGallery.open(photo, portrait);
        SEFViewerActivity a = controller.get();
        StartFromGallery.waitUntilLoaded(a);
        // Waits for start-up work to end, because the dialer drag should meet an idle viewer.
        waitWhile(() -> a.mIsSomeActionInProgress);
        Dialer dialer = a.mEffectsControlFragment.mDialer;
        // A negative dx raises the level: two ticks plus the touch slop that the drag first uses
        // up, the same gesture as EffectControlsJobTest's drag(2).
        int dx = -(ViewConfiguration.get(a).getScaledTouchSlop()
                + 2 * a.getResources().getDimensionPixelSize(R.dimen.portrait_dialer_bokeh_effect_tick_distance));
        long t = SystemClock.uptimeMillis();
        float x = dialer.getWidth() / 2f, y = dialer.getHeight() / 2f;
        dialer.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves reach the end point and ten more hold there, 20 ms apart, before the lift at
        // 420 ms.
        for (int i = 1; i <= 20; i++) {
            dialer.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x + dx * Math.min(i, 10) / 10f, y, 0));
        }
        dialer.dispatchTouchEvent(MotionEvent.obtain(t, t + 420, MotionEvent.ACTION_UP, x + dx, y, 0));
        // 500 simulated ms of frames let the dialer settle on its level.
        idle(500);
        // As a user waits for the image to show the new level.
        waitWhile(() -> a.mIsSomeActionInProgress);
        StartFromGallery.waitUntilLoaded(a);
        // The raised level must map to a strength other than the sample's stored BLUR, or the save
        // tests would compare equal values.
        assertNotEquals(SampleMaker.BLUR, shownStrength(a));
        return a;
    }

    /** The strength (0..100) of the level the screen shows. */
    private static int shownStrength(SEFViewerActivity a) {
        int level = Integer.parseInt(a.mEffectsControlFragment.mBGBlurValueTV.getText().toString());
        // Uses the same UtilsHelper mapping that the tests expect the save path to store.
        return new UtilsHelper().mapBlurValueFrom7to100(level);
    }

    /** The effect strength stored in the photo's single-shot meta block. */
    private static int strength(File photo) throws Exception {
        DOFSMetaBlock meta = new DOFSMetaBlock(SemExtendedFormat.getData(photo, "SingleShot_Meta_Info"), false);
        // The save must keep the effect type; only the strength may change.
        assertEquals(SampleMaker.EFFECT, meta.mHeader.mEffectType);
        return meta.mHeader.mEffectStrength;
    }

    private static void assertPixelsDiffer(byte[] before, byte[] after) throws Exception {
        // The JPEG bytes are decoded with desktop ImageIO, independent of the Android graphics
        // shadows.
        BufferedImage a = ImageIO.read(new ByteArrayInputStream(before)), b = ImageIO.read(new ByteArrayInputStream(after));
        // Only the widths are compared; a height mismatch shows up as unequal pixel arrays.
        assertEquals(a.getWidth(), b.getWidth());
        // Fails when every ARGB pixel is identical.
        assertFalse(Arrays.equals(a.getRGB(0, 0, a.getWidth(), a.getHeight(), null, 0, a.getWidth()),
                b.getRGB(0, 0, b.getWidth(), b.getHeight(), null, 0, b.getWidth())));
    }

    /** Runs the looper until the activity finishes, as it does after a save or a discard. */
    private static void assertLeaves(SEFViewerActivity a) throws InterruptedException {
        // waitWhile gives up after 30 s without failing, so the assertion that follows reports the
        // timeout.
        waitWhile(() -> !a.isFinishing());
        assertTrue(a.isFinishing());
    }

    private static void waitWhile(BooleanSupplier busy) throws InterruptedException {
        // The deadline uses the wall clock because idle only advances simulated time.
        for (long end = System.currentTimeMillis() + 30_000; busy.getAsBoolean() && System.currentTimeMillis() < end; ) {
            idle(50);
            // The real sleep lets background save threads make progress between rounds.
            Thread.sleep(10);
        }
    }

    /** Runs the main looper frame by frame (the choreographer is paused: one frame per frame delay). */
    private static void idle(long ms) {
        // Runs ceil(ms / frame delay) frames; e.g. with a 16 ms delay, idle(100) runs 7 frames, at
        // t = 0, 16, ..., 96.
        for (long t = 0; t < ms; t += ShadowChoreographer.getFrameDelay().toMillis()) {
            shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
        }
    }
}
