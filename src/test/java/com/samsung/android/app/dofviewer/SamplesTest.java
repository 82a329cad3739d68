/*
 * Checks that the photos under samples/ parse through the viewer's own readers into values that
 * agree with the images and maps stored beside them. The dual samples go through ParsingSEF into
 * an ImageData, and dual cross-checks the parsed second header against the decoded main JPEG's
 * bounds and the depth arrays. The single sample's meta block is fed to SetMetaParam, which fills
 * a FocusShotSIOF's parameters; these are compared with the stored image and map blocks. The plain
 * sample must carry no extended-format blocks and upright EXIF tags. Files are read relative to
 * the working directory.
 */
package com.samsung.android.app.dofviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import com.samsung.android.app.dofviewer.data.FocusShotMetaInfo;
import com.samsung.android.app.dofviewer.data.ImageData;
import com.samsung.android.app.dofviewer.sef.ParsingSEF;
import com.samsung.android.app.siofviewer.data.DOFSMetaBlock;
import com.samsung.android.app.siofviewer.data.NewHeader;
import com.samsung.android.app.siofviewer.engine.SetMetaParam;
import com.samsung.android.media.SemExtendedFormat;
import com.samsung.app.focusshot.FocusShotSIOF;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The photos in samples/ hold what each mode's opening path reads, as the viewer parses them. */
@RunWith(RobolectricTestRunner.class)
public class SamplesTest {

    /**
     * Only the JPEG header is read: with inJustDecodeBounds the decode allocates no pixels and
     * just fills outWidth and outHeight, returned as {width, height}.
     */
    private static int[] size(byte[] jpeg) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, o);
        return new int[] {o.outWidth, o.outHeight};
    }

    /**
     * Opens one dual sample and checks its header against its own blocks. modeType is what hasData
     * must find in the file, and provider is the expected depth solution provider. The header is
     * returned, though the callers here ignore it.
     */
    private static FocusShotMetaInfo.SecondHeader dual(String name, int modeType, int provider) throws Exception {
        File file = new File("samples", name);
        assertTrue(SemExtendedFormat.hasData(file, modeType));
        ImageData data = new ImageData();
        // parsingSEF reports success with 1 and fills data's header, main input and depth arrays.
        assertEquals(1, new ParsingSEF().parsingSEF(file, data));
        FocusShotMetaInfo.SecondHeader h = data.mSEFMetaData.mDofHeader2;
        assertEquals(provider, h.mDepthSolutionProvider);
        assertEquals(0x64000500, h.mEffect); // effect number 100, mode 0 (blur), level 5
        assertEquals(70, h.mBlurLevel);
        assertEquals(50, data.mSEFCoreData.mHeader.nReLightLevelIntensity);
        int[] wh = size(data.mainInput);
        assertEquals(h.mInputMainWidth, wh[0]);
        assertEquals(h.mInputMainHeight, wh[1]);
        // The first depth map holds one byte per cell of its width × height grid.
        assertEquals(h.mDepthMapWidth[0] * h.mDepthMapHeight[0], data.depthData1.length);
        // The focus point (in the image) lies on the near subject: nearer than the map's corner.
        int focus = (h.mFGPosition[1] * h.mDepthMapHeight[0] / wh[1]) * h.mDepthMapWidth[0]
                + h.mFGPosition[0] * h.mDepthMapWidth[0] / wh[0];
        // Above, the focus point is scaled from image pixels to map cells, row first, then column.
        // For instance, a 320x240 image with a 160x120 map puts position (160,85) at row
        // 85*120/240 = 42 and column 160*160/320 = 80, so index 42*160+80 = 6800. Bytes are masked
        // with 255 because Java bytes are signed.
        assertTrue((data.depthData1[focus] & 255) > (data.depthData1[0] & 255) + 100);
        // With provider 3 an extra block and a solution model are checked; with any other provider
        // a second depth map the size of the first is checked.
        if (provider == 3) {
            assertNotNull(data.extraData);
            assertEquals(SampleMaker.ARC_MODEL, h.mSolutionModel);
        } else {
            assertEquals(data.depthData1.length, data.depthData2.length);
        }
        return h;
    }

    @Test
    public void dualSamplesOpenOnTheirEnginePathWithTheStoredEffectLevelAndDepth() throws Exception {
        dual("dual_srib.jpg", 2736, 1);
        dual("dual_arc.jpg", 3024, 3);
    }

    @Test
    public void singleSampleGivesTheEngineSizesMatchingItsInputAndMaps() throws Exception {
        File file = new File("samples", "single.jpg");
        assertTrue(SemExtendedFormat.hasData(file, 2880));
        DOFSMetaBlock meta = new DOFSMetaBlock(SemExtendedFormat.getData(file, "SingleShot_Meta_Info"), false);
        FocusShotSIOF engine = new FocusShotSIOF();
        // setMetaParam reports success with 1 and leaves its results in engine.dofParam.
        assertEquals(1, new SetMetaParam().setMetaParam(meta, engine));
        FocusShotSIOF.DOFParam p = engine.dofParam;
        int[] wh = size(SemExtendedFormat.getData(file, "SingleShot"));
        assertEquals(p.inputWidth, wh[0]);
        assertEquals(p.inputHeight, wh[1]);
        // Each map block is one byte per cell: the first pairs with the segmentation size, the
        // second with the swDepth size.
        assertEquals(p.segWidth * p.segHeight, SemExtendedFormat.getData(file, "SingeShot_DepthMap_1").length);
        assertEquals(p.swDepthWidth * p.swDepthHeight, SemExtendedFormat.getData(file, "SingeShot_DepthMap_2").length);
        NewHeader h = meta.newHeader();
        assertEquals(0, h.mEffectType);
        assertEquals(70, h.mEffectStrength);
        assertEquals(1, h.mNumFace);
    }

    @Test
    public void plainSampleIsAnUprightJpegWithoutBlocks() throws Exception {
        File file = new File("samples", "plain.jpg");
        // isValidFile is false when the file holds no extended-format data.
        assertFalse(SemExtendedFormat.isValidFile(file));
        assertEquals(320, BitmapFactory.decodeFile(file.getPath()).getWidth());
        ExifInterface exif = new ExifInterface(file.getPath());
        // In EXIF, orientation 1 is the normal, upright orientation and colour space 1 is sRGB.
        assertEquals(1, exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0));
        assertEquals(1, exif.getAttributeInt(ExifInterface.TAG_COLOR_SPACE, 0));
    }
}
