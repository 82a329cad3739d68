/*
 * Adds a re-edit block for the photo editor to an SRIB sample and opens it. The viewer must first
 * show a dialog with the expected message and Apply and Cancel buttons, and must not load a
 * display bitmap. Clicking Apply must close the dialog, load and render the photo, set both
 * re-edit flags, keep the activity open and show the stored level. The test destroys its
 * controller itself at the end rather than in an @After method.
 */
package com.samsung.android.app.dofviewer.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import com.samsung.android.app.dofviewer.SampleMaker;
import com.samsung.android.media.SemExtendedFormat;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Job 13: a photo with photo-editor re-edit data asks first; Apply (onPEeditButtonClicked) loads it. */
@RunWith(RobolectricTestRunner.class)
public class ReEditDialogJobTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void applyInTheReEditDialogLoadsThePhoto() throws Exception {
        File photo = SampleMaker.dualSrib(tmp.newFile("edited.jpg"));
        // A JSON payload whose originalPath is the photo itself, with isNotReEdit false.
        String reEdit = "{\"originalPath\":\"" + photo.getAbsolutePath() + "\",\"isNotReEdit\":false}";
        // Added before opening so the viewer finds the block when it first reads the photo.
        SemExtendedFormat.addData(photo, "PhotoEditor_Re_Edit_Data", reEdit.getBytes(StandardCharsets.UTF_8), 2977, 1);

        ActivityController<SEFViewerActivity> controller = StartFromGallery.open(photo, null);
        SEFViewerActivity activity = controller.get();
        // Runs the posted start-up work only; waitUntilLoaded is not called here because loading
        // waits for the user's choice.
        shadowOf(Looper.getMainLooper()).idle();
        // The most recently shown dialog, which must be the re-edit prompt.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Edits made in the photo editor will be removed.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("Apply", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("Cancel", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // No display bitmap may exist while the dialog is still waiting.
        assertNull("nothing loads before the user chooses", activity.mDisplayBmp);

        // Choosing Apply is what starts the load that the following wait covers.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartFromGallery.waitUntilLoaded(activity);
        assertFalse(dialog.isShowing());
        assertTrue(activity.isPEeidt && activity.hasReEditInfo);
        assertFalse(activity.isFinishing());
        assertNotNull("the engine drew the photo", activity.mDisplayBmp);
        assertEquals(String.valueOf(SampleMaker.LEVEL), activity.mEffectsControlFragment.mBGBlurValueTV.getText().toString());
        controller.pause().stop().destroy();
    }
}
