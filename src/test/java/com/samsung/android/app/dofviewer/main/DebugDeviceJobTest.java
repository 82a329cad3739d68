package com.samsung.android.app.dofviewer.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.samsung.android.app.dofviewer.R;
import com.samsung.android.app.dofviewer.SampleMaker;
import com.samsung.android.media.SemExtendedFormat;

import java.io.File;
import java.nio.file.Files;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 15: on a debug device (the marker file the app checks at start) the debug views show, the
 * meta-info dialog shows the photo's header and its Save dumps that header next to the photo.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugDeviceJobTest {
    private static final File MARKER = new File("/sdcard/DCIM/1000/1000.debug");

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void metaInfoDialogShowsAndDumpsThePhotosHeader() throws Exception {
        File photo = SampleMaker.dualSrib(tmp.newFile("debug.jpg"));
        File top = MARKER;
        while (!top.getParentFile().exists()) {
            top = top.getParentFile();
        }
        Assume.assumeTrue("needs a writable " + MARKER, MARKER.getParentFile().mkdirs() || MARKER.getParentFile().isDirectory());
        Assume.assumeTrue("marker already there", MARKER.createNewFile());
        ActivityController<SEFViewerActivity> controller;
        try {
            controller = StartFromGallery.open(photo, null);
        } finally {
            // The app reads the marker at start; other runs on this machine must not see it.
            for (File f = MARKER; !f.equals(top.getParentFile()); f = f.getParentFile()) {
                f.delete();
            }
        }
        SEFViewerActivity activity = controller.get();
        StartFromGallery.waitUntilLoaded(activity);
        assertEquals(View.GONE, activity.findViewById(R.id.apply_tv_land).getVisibility());

        activity.findViewById(R.id.meta_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String info = ((TextView) dialog.findViewById(R.id.info_string)).getText().toString();
        assertTrue(info, info.startsWith(" # Meta Info # ver 2.2") && info.contains("OutputWidth : 320\n")
                && info.contains("FGPosition[0] : 160, FGPosition[1] : 85\n") && info.contains("BlurLevel : 70"));

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog's first layout holds the queue (a sync barrier) until a frame runs, and with
        // the start's paused choreographer frames run only as the clock advances.
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
        assertArrayEquals(SemExtendedFormat.getData(photo, "DualShot_Meta_Info"),
                Files.readAllBytes(new File(tmp.getRoot(), "debug_meta").toPath()));
        controller.pause().stop().destroy();
    }
}
