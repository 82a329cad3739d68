/*
 * Checks what happens around saving a portrait. An analytics event is logged. The C2PA store gains
 * an active manifest that lists the camera's manifest as an ingredient. An HDR input keeps its
 * gain map. A glow view is drawn while the portrait is being made and is gone once loading ends.
 * Each test opens the viewer through StartFromGallery and keeps the controller in viewer, which
 * close tears down.
 */
package com.samsung.android.app.dofviewer.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.samsung.android.app.dofviewer.R;
import com.samsung.android.app.dofviewer.SampleMaker;
import com.samsung.android.app.livefocusviewercommonlib.utils.EncodeHDR;
import com.samsung.android.media.SemExtendedFormat;
import com.samsung.app.nativestandin.ShadowPortraitEngine;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/** Job 17: analytics, the C2PA manifest and HDR on a portrait's save, the AI glow while it is made. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SideJobsOfOpenSaveTest {
    /**
     * The HDR test sets this system property to TRUE before opening the viewer, and close clears
     * it so it cannot carry into later tests in the same JVM.
     */
    private static final String HDR = "SEC_FLOATING_FEATURE_MMFW_SUPPORT_PHOTOHDR";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Each test sets this through StartFromGallery.open, directly or through save. close
     * dereferences it, so a test that never opens the viewer fails there.
     */
    private ActivityController<SEFViewerActivity> viewer;

    @After
    public void close() {
        System.clearProperty(HDR);
        viewer.pause().stop().destroy();
    }

    @Test
    public void portraitSaveIsReportedAndCarriesTheC2paManifest() throws Exception {
        File photo = SampleMaker.plain(tmp.newFile("plain.jpg"));
        String camera = "{\"active_manifest\":\"urn:uuid:camera\",\"manifests\":{\"urn:uuid:camera\":"
                + "{\"claim_generator\":\"Camera\",\"title\":\"plain.jpg\",\"ingredients\":[]}}}";
        // The camera's manifest is put into the file's C2PA_Manifest block before opening, so the
        // save has an existing store to build on.
        SemExtendedFormat.addData(photo, "C2PA_Manifest", camera.getBytes(StandardCharsets.UTF_8), 3300, 1);
        save(photo);

        // The event is looked for in the captured log under the SamsungAnalytics tag, and any one
        // entry holding both fragments passes.
        assertTrue(ShadowLog.getLogsForTag("SamsungAnalytics").stream().anyMatch(
                log -> log.msg.contains("tid=YOUR-TRACKING-ID") && log.msg.contains("en=4064, pn=316, t=ev")));
        // The active manifest cannot be the camera's own, because the camera's ingredients list is
        // empty and getJSONObject(0) would throw on it. It must be a manifest whose first
        // ingredient points back at urn:uuid:camera.
        JSONObject store = new JSONObject(new String(SemExtendedFormat.getData(photo, "C2PA_Manifest"), StandardCharsets.UTF_8));
        JSONObject active = store.getJSONObject("manifests").getJSONObject(store.getString("active_manifest"));
        assertEquals("plain.jpg", active.getString("title"));
        assertEquals("urn:uuid:camera", active.getJSONArray("ingredients").getJSONObject(0).getString("active_manifest"));
    }

    @Test
    public void withTheHdrFeatureTheSaveKeepsAGainMap() throws Exception {
        System.setProperty(HDR, "TRUE");
        File plain = SampleMaker.plain(tmp.newFile("plain.jpg"));
        File photo = tmp.newFile("hdr.jpg");
        // Turns the plain sample into hdr.jpg with a gain map; this is the input whose gain map
        // the save has to keep.
        new EncodeHDR().encodeHDR(BitmapFactory.decodeFile(plain.getPath()), plain, photo.getPath());
        save(photo);

        assertTrue(SemExtendedFormat.hasData(photo, "Portrait_Effect_Info"));
        assertTrue(new EncodeHDR().hasGainMap(photo.getPath()));
    }

    @Test
    public void aiGlowShowsWhileThePortraitIsMade() throws Exception {
        File photo = SampleMaker.plain(tmp.newFile("plain.jpg"));
        SEFViewerActivity activity;
        View glow;
        // The portrait engine stays busy while the user looks at the screen.
        synchronized (ShadowPortraitEngine.class) {
            viewer = StartFromGallery.open(photo, 1);
            activity = viewer.get();
            // One second of main-looper clock lets the glow draw while the portrait is still
            // unmade.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            glow = activity.findViewById(R.id.effect_view);
            assertTrue(Color.alpha(corner(glow)) > 0);
        }
        // Outside the synchronized block the portrait can finish, and once loading is quiet the
        // glow's corner is fully transparent.
        StartFromGallery.waitUntilLoaded(activity);
        assertEquals(0, Color.alpha(corner(glow)));
    }

    /** Opens the photo with the Portrait extra, lets the portrait be made and presses Save. */
    private SEFViewerActivity save(File photo) throws Exception {
        viewer = StartFromGallery.open(photo, 1);
        SEFViewerActivity activity = viewer.get();
        StartFromGallery.waitUntilLoaded(activity);
        // apply_tv_land is pressed as the Save button, and the second wait covers the save's
        // background work.
        activity.findViewById(R.id.apply_tv_land).performClick();
        StartFromGallery.waitUntilLoaded(activity);
        return activity;
    }

    /** The top-left pixel of what the view draws. */
    private static int corner(View view) {
        // createBitmap throws for a zero width or height, so the view must already be laid out
        // when this runs.
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        return drawn.getPixel(0, 0);
    }
}
