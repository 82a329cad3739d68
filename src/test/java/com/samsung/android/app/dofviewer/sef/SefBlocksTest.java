/*
 * Checks two rewrites of the keyed data blocks that follow a photo's JPEG bytes. The first removes
 * DualShot_3 and appends a DualShot_2 sub image; the second replaces the stored re-edit data. Each
 * test writes small JPEGs into a temporary folder, attaches blocks with SemExtendedFormat.addData,
 * runs the rewrite, then reads back key names, data types and bytes. Each test also runs the same
 * rewrite on a file that holds no blocks, and expects that file to gain no extended data.
 */
package com.samsung.android.app.dofviewer.sef;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.samsung.android.app.livefocusviewercommonlib.model.ReEditObject;
import com.samsung.android.app.siofviewer.data.ImageDataS;
import com.samsung.android.app.siofviewer.sef.ReWriteSEFReditDataSingle;
import com.samsung.android.media.SemExtendedFormat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The data blocks after a photo's JPEG bytes, as the save path rewrites them. */
@RunWith(RobolectricTestRunner.class)
public class SefBlocksTest {
    /**
     * Each test gets a fresh directory, so both tests can create a file named "plain.jpg" without
     * clashing.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Writes a blank w by h bitmap as a quality-90 JPEG; the width is what later tells the main
     * image from the sub image.
     */
    private File jpeg(String name, int w, int h) throws IOException {
        File f = tmp.newFile(name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    @Test
    public void dualShotSaveSwapsDualShot3ForTheSubImage() throws IOException {
        File photo = jpeg("photo.jpg", 40, 30);
        File plain = jpeg("plain.jpg", 40, 30);
        byte[] plainBytes = Files.readAllBytes(plain.toPath());
        // The blocks go in as 1, 3, Meta_Info. The expected result keeps DualShot_1 before
        // DualShot_Meta_Info and puts DualShot_2 last, so removal must keep the survivors' order
        // and the sub image must be appended.
        SemExtendedFormat.addData(photo, "DualShot_1", new byte[] {1, 2, 3}, 1, 1);
        SemExtendedFormat.addData(photo, "DualShot_3", new byte[] {9}, 1, 1);
        SemExtendedFormat.addData(photo, "DualShot_Meta_Info", new byte[] {4, 5}, 2736, 1);

        // Removal runs before the sub image is added, in the same order the save path uses.
        RemoveDualShot3.removeDualShot3(photo);
        MakeDualShot2.makeDualShot2(photo, jpeg("sub.jpg", 20, 16).getPath(), new BitmapFactory.Options());
        // The file has no extended data, so its bytes must still equal the copy read before any
        // rewrite.
        RemoveDualShot3.removeDualShot3(plain);

        assertArrayEquals(new String[] {"DualShot_1", "DualShot_Meta_Info", "DualShot_2"},
                SemExtendedFormat.getKeyNameArray(photo));
        assertArrayEquals(new int[] {1, 2736, 1}, SemExtendedFormat.getDataTypeArray(photo));
        assertArrayEquals(new byte[] {4, 5}, SemExtendedFormat.getData(photo, "DualShot_Meta_Info"));
        byte[] sub = SemExtendedFormat.getData(photo, "DualShot_2");
        // The 20-pixel sub image is stored as block data, while the file itself still decodes as
        // the 40-pixel photo.
        assertEquals(20, BitmapFactory.decodeByteArray(sub, 0, sub.length).getWidth());
        assertEquals(40, BitmapFactory.decodeFile(photo.getPath()).getWidth());
        assertArrayEquals(plainBytes, Files.readAllBytes(plain.toPath()));
    }

    @Test
    public void reEditDataIsReplacedOnlyWhereTheFileHoldsIt() throws IOException {
        File edited = jpeg("edited.jpg", 8, 8);
        File plain = jpeg("plain.jpg", 8, 8);
        // The stored record carries an originalPath and a toneValue; after the rewrite,
        // originalPath must survive and the "warm" tone must be gone.
        String stored = "{\"originalPath\":\"/x/o.jpg\",\"toneValue\":\"warm\"}";
        SemExtendedFormat.addData(edited, "PhotoEditor_Re_Edit_Data", stored.getBytes(StandardCharsets.UTF_8), 2977, 1);
        SemExtendedFormat.addData(edited, "Original_Path_Hash_Key", new byte[] {7}, 2977, 1);
        ImageDataS image = new ImageDataS();
        image.reEditData = stored.getBytes(StandardCharsets.UTF_8);
        image.mReditObject = new ReEditObject(stored);

        // Both calls are expected to succeed, including the one on a file with no extended data.
        assertTrue(new ReWriteSEFReditDataSingle().reWriteSEFReditDataSingle(edited, image));
        assertTrue(new ReWriteSEFReditDataSingle().reWriteSEFReditDataSingle(plain, image));

        String now = new String(SemExtendedFormat.getData(edited, "PhotoEditor_Re_Edit_Data"), StandardCharsets.UTF_8);
        assertEquals("/x/o.jpg", new ReEditObject(now).originalPath);
        assertFalse(now.contains("warm"));
        // The replaced block keeps its place ahead of Original_Path_Hash_Key instead of being
        // moved to the end.
        assertArrayEquals(new String[] {"PhotoEditor_Re_Edit_Data", "Original_Path_Hash_Key"},
                SemExtendedFormat.getKeyNameArray(edited));
        assertFalse(SemExtendedFormat.isValidFile(plain));
    }
}
