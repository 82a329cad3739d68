/*
 * Checks that a C2PA manifest store read from an opened photo is written onto a saved copy under a
 * new active manifest. The test attaches a one-manifest store to one JPEG as its "C2PA_Manifest"
 * block. It then calls getC2paManifestList on that file and copyC2paManifestList on a second JPEG.
 * The read comes first because the copy call is given only the saved file's path. The written
 * store must name the brand as claim generator, list the camera manifest as an ingredient and keep
 * that manifest.
 */
package com.samsung.android.app.livefocusviewercommonlib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.robolectric.RuntimeEnvironment;

import com.samsung.android.media.SemExtendedFormat;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A saved copy carries the opened photo's C2PA manifest store, with a new active manifest on top. */
@RunWith(RobolectricTestRunner.class)
public class C2paUtilsTest {
    /**
     * A system property of this name overrides the device setting of the same key, so a test can
     * choose the brand expected as the new manifest's claim_generator.
     */
    private static final String BRAND = "SEC_FLOATING_FEATURE_SETTINGS_CONFIG_BRAND_NAME";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Clearing the property after each test keeps one test's brand from reaching later tests in
     * the same JVM.
     */
    @After
    public void clearBrand() {
        System.clearProperty(BRAND);
    }

    /**
     * Fills a 32 by 24 bitmap with a single colour and writes it as a JPEG; the opened and saved
     * photos get different colours so their pixels differ.
     */
    private File photo(String name, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = tmp.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    @Test
    public void saveCarriesManifestWithOpenedOneAsIngredient() throws Exception {
        System.setProperty(BRAND, "Galaxy Test");
        Context context = RuntimeEnvironment.getApplication();
        File opened = photo("opened.jpg", Color.BLUE);
        String store = "{\"active_manifest\":\"urn:uuid:camera\",\"manifests\":{\"urn:uuid:camera\":"
                + "{\"claim_generator\":\"Camera\",\"title\":\"opened.jpg\",\"ingredients\":[]}}}";
        SemExtendedFormat.addData(opened, "C2PA_Manifest", store.getBytes(StandardCharsets.UTF_8), 3300, 1);
        File saved = photo("saved.jpg", Color.RED);

        // Both calls together must finish in under 4000 ms, which shows neither had to wait out a
        // timeout.
        long start = System.currentTimeMillis();
        C2paUtils.getC2paManifestList(opened.getPath(), context);
        C2paUtils.copyC2paManifestList(saved.getPath(), context);
        assertTrue("both calls are answered before their timeouts", System.currentTimeMillis() - start < 4000);

        JSONObject written = new JSONObject(new String(SemExtendedFormat.getData(saved, "C2PA_Manifest"), StandardCharsets.UTF_8));
        JSONObject manifests = written.getJSONObject("manifests");
        // The manifest named by active_manifest is looked up. Its ingredient must point back to
        // the camera manifest's id, which means a new manifest was placed on top.
        JSONObject active = manifests.getJSONObject(written.getString("active_manifest"));
        assertEquals("Galaxy Test", active.getString("claim_generator"));
        assertEquals("urn:uuid:camera", active.getJSONArray("ingredients").getJSONObject(0).getString("active_manifest"));
        assertTrue(manifests.has("urn:uuid:camera"));
    }
}
