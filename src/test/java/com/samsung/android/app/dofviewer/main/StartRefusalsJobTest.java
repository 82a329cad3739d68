/*
 * Runs three ways the viewer refuses to start and checks how each one ends. Without the all-files
 * app op, a dialog sends the user to the access setting. A plain photo opened without the Portrait
 * extra gets a toast and the activity finishes. A second viewer over an already loaded first one
 * is closed with a toast while the first keeps running. Each test destroys its own controllers at
 * the end.
 */
package com.samsung.android.app.dofviewer.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.samsung.android.app.dofviewer.SampleMaker;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 14: no all-files access, a file that is no live-focus photo, a second instance. */
@RunWith(RobolectricTestRunner.class)
public class StartRefusalsJobTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void withoutAllFilesAccessSettingsButtonOpensTheAccessSetting() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir("emulated/0");
        // Never granted: the app op at its default and the permission not given.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_DEFAULT);
        // The intent is built by hand rather than through StartFromGallery.open, because open
        // grants the app op that this test must leave at its default.
        Intent gallery = new Intent("com.samsung.android.app.dofviewer").setClass(app, SEFViewerActivity.class)
                .putExtra("IMAGE_FILE_PATH", SampleMaker.dualSrib(tmp.newFile("a.jpg")).getAbsolutePath());
        // setup() runs create through resume and visible, so the refusal dialog is already showing
        // when it returns.
        ActivityController<SEFViewerActivity> controller = Robolectric.buildActivity(SEFViewerActivity.class, gallery).setup();
        SEFViewerActivity activity = controller.get();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString()
                .startsWith("Live focus needs access to all files."));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs whatever the click posts, so the settings intent is recorded
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, started.getAction());
        // The setting is opened for this package, given as a package: URI.
        assertEquals("package:" + app.getPackageName(), started.getDataString());
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void aPlainPhotoWithoutPortraitIsRefused() throws Exception {
        // A null portrait puts no Portrait extra in the intent, and that is what makes the plain
        // photo refused.
        ActivityController<SEFViewerActivity> controller = StartFromGallery.open(SampleMaker.plain(tmp.newFile("p.jpg")), null);
        StartFromGallery.waitUntilLoaded(controller.get());
        assertEquals("This file can't be edited.", ShadowToast.getTextOfLatestToast());
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void aSecondInstanceIsRefusedAndTheFirstStays() throws Exception {
        File photo = SampleMaker.dualSrib(tmp.newFile("d.jpg"));
        ActivityController<SEFViewerActivity> first = StartFromGallery.open(photo, null);
        StartFromGallery.waitUntilLoaded(first.get());
        ActivityController<SEFViewerActivity> second = StartFromGallery.open(photo, null);
        // Only the looper is idled, not waitUntilLoaded, so the refusal is checked right after the
        // second start.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("This function is being used by another app."));
        assertTrue(second.get().isFinishing());
        assertFalse(first.get().isFinishing());
        // The refused instance is torn down first, then the one that stayed.
        second.pause().stop().destroy();
        first.pause().stop().destroy();
    }
}
