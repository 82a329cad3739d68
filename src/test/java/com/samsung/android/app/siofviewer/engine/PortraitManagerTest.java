/*
 * Runs PortraitManager on a synthetic JPEG showing a warm block on a cool background, then checks
 * the meta block, segmentation and software depth it produces. The calls go init with the path,
 * set, run (expected to return 0), then getMetaBuffer, parsed into a DOFSMetaBlock on an
 * ImageDataS. That meta block is in place before setSegBuffer and setDepthBufferSW fill the same
 * ImageDataS, and release comes last. The meta block's segmentation width and height size the
 * pixel checks.
 */
package com.samsung.android.app.siofviewer.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.samsung.android.app.siofviewer.data.DOFSMetaBlock;
import com.samsung.android.app.siofviewer.data.ImageDataS;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A portrait made from a plain photo: the segmentation tells the subject from the background. */
@RunWith(RobolectricTestRunner.class)
public class PortraitManagerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void plainPhotoGetsSegmentationAndMeta() throws Exception {
        // A warm subject in the middle of a cool, even background.
        Bitmap photo = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 320; x++) {
                // Subject pixels span x 101 to 219 and y 51 to 239, a block that reaches the
                // bottom edge.
                boolean subject = Math.abs(x - 160) < 60 && y > 50;
                photo.setPixel(x, y, subject ? Color.rgb(210, 150, 120) : Color.rgb(40, 90, 160));
            }
        }
        File file = tmp.newFile("plain.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }

        PortraitManager manager = new PortraitManager();
        manager.initPortraitManager(file.getPath());
        // The 72 passed here is expected back as the header's effect strength.
        manager.setPortraitManager(0, 72);
        assertEquals(0, manager.runPortraitManager());
        ImageDataS data = new ImageDataS();
        data.mSEFMetaData = new DOFSMetaBlock(manager.getMetaBuffer(), false);
        manager.setSegBuffer(data);
        manager.setDepthBufferSW(data);
        manager.releasePortraitManager();

        assertEquals(320, data.mSEFMetaData.newHeader().mImageInputWidth);
        assertEquals(72, data.mSEFMetaData.newHeader().mEffectStrength);
        int w = data.mSEFMetaData.newHeader().mImageSegWidth;
        int h = data.mSEFMetaData.newHeader().mImageSegHeight;
        byte[] seg = data.segData.getData();
        // The segmentation holds one byte per pixel at the segmentation size.
        assertEquals(w * h, seg.length);
        // For a 320 by 240 map, this samples (160, 180), inside the subject, and (32, 30), in the
        // background.
        assertEquals(255, seg[(h * 3 / 4) * w + w / 2] & 0xff);
        assertEquals(0, seg[(h / 8) * w + w / 10] & 0xff);
        byte[] depth = data.swDepthData.getData();
        // Depth at the subject sample must exceed depth at the background sample.
        assertTrue((depth[(h * 3 / 4) * w + w / 2] & 0xff) > (depth[(h / 8) * w + w / 10] & 0xff));
    }
}
