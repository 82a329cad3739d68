/*
 * Builds a small dual-bokeh file by hand: a four-byte JPEG plus main, meta, core and depth blocks
 * added through SemExtendedFormat. It then checks that ParsingSEF fills ImageData with the values
 * placed in those blocks. Next it patches the effect and relight values in the parsed data and
 * writes the meta and core blocks back. A second parse shows the new values alongside unchanged
 * neighbours.
 */
package com.samsung.android.app.dofviewer.sef;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.samsung.android.app.dofviewer.data.FocusShotMetaInfo;
import com.samsung.android.app.dofviewer.data.ImageData;
import com.samsung.android.media.SemExtendedFormat;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A dual-bokeh photo written here opens into the meta, core and depth values it holds. */
@RunWith(RobolectricTestRunner.class)
public class ParsingSEFTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Absolute puts leave the buffer's position alone and unwritten bytes stay zero, so array()
     * returns the whole block with every gap zeroed.
     */
    private static ByteBuffer le(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }

    /** A 2.0 meta block: provider 1, depth 4x3, focus (120, 80), blur 5, effect 101/3/4/0. */
    private static byte[] meta() {
        ByteBuffer m = le(1168);
        m.putInt(0, 2).putInt(4, 0);
        m.putInt(8, 5).put(16, "depth".getBytes(StandardCharsets.US_ASCII));
        m.putInt(556, 4).putInt(564, 3);
        m.putInt(572, 1).putInt(612, 1);
        m.putInt(632, 120).putInt(636, 80).putFloat(640, 0.5f).putInt(644, 5);
        m.putInt(668, 1).putInt(672, -500).putInt(676, -400).putInt(680, 300).putInt(684, 200);
        m.putInt(1044, 640).putInt(1048, 480);
        // Read as bytes from the top, 0x65030400 is 101, 3, 4, 0, the effect listed in the comment
        // above.
        m.putInt(1060, 0x65030400);
        // 88 sits 28 bytes past the 11 at 1080. It is read back as mBlurLevelTable[7], which fits
        // seven 4-byte entries after one at 1080.
        m.putInt(1068, 3).putInt(1080, 11).putInt(1108, 88);
        return m.array();
    }

    /** A 344-byte core block: DOF range 2, relight 60, 360 light H/V 30/-20, solution 3. */
    private static byte[] core() {
        ByteBuffer c = le(344);
        c.putShort(0, (short) 1).putShort(2, (short) 4);
        c.putInt(104, 2).putInt(220, 60).putInt(296, 30).putInt(300, -20).putInt(340, 3);
        return c.array();
    }

    private static ImageData open(File file) throws Exception {
        ImageData data = new ImageData();
        // Every parse must return 1; any other result fails before a field is compared.
        assertEquals(1, new ParsingSEF().parsingSEF(file, data));
        return data;
    }

    @Test
    public void opensDualBokehBlocksAndReadsBackPatchedEffect() throws Exception {
        File file = tmp.newFile("dual.jpg");
        // FF D8 and FF D9 are the JPEG start and end markers. The same bytes also go in as
        // DualShot_1, so mainInput matches either source.
        byte[] jpeg = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9};
        byte[] depth = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12};
        Files.write(file.toPath(), jpeg);
        SemExtendedFormat.addData(file, "DualShot_1", jpeg, 2720, 1);
        SemExtendedFormat.addData(file, "DualShot_Meta_Info", meta(), 2736, 1);
        SemExtendedFormat.addData(file, "DualShot_Core_Info", core(), 2740, 1);
        SemExtendedFormat.addData(file, "DualShot_DepthMap_1", depth, 2737, 1);

        ImageData data = open(file);
        assertArrayEquals(jpeg, data.mainInput);
        assertArrayEquals(depth, data.depthData1);
        FocusShotMetaInfo.SecondHeader h = data.mSEFMetaData.mDofHeader2;
        assertEquals(2, data.mSEFMetaData.mDofHeader1.ver_major);
        assertEquals("depth", h.mMapName[0]);
        assertEquals(4, h.mDepthMapWidth[0]);
        assertEquals(3, h.mDepthMapHeight[0]);
        assertEquals(1, h.mDepthSolutionProvider);
        assertArrayEquals(new int[]{120, 80}, h.mFGPosition);
        assertEquals(0.5f, h.mFocusRange, 0f);
        assertEquals(5, h.mBlurLevel);
        // Only the first four face values are compared, because copyOf trims the row to the four
        // written at 672 through 684.
        assertArrayEquals(new int[]{-500, -400, 300, 200}, Arrays.copyOf(h.mFaceInfo[0], 4));
        assertEquals(640, h.mInputMainWidth);
        assertEquals(0x65030400, h.mEffect);
        assertEquals(88, h.mBlurLevelTable[7]);
        assertEquals(344, data.mSEFCoreData.mHeader.CoreInfoSize);
        assertEquals(2, data.mSEFCoreData.mHeader.nSetDofRange);
        assertEquals(60, data.mSEFCoreData.mHeader.nReLightLevelIntensity);
        assertEquals(-20, data.mSEFCoreData.mHeader.n360LightingDirectionV);
        assertEquals(3, data.mSEFCoreData.mHeader.nGetSolution);

        // The write step of ReWriteSEFMetaInfoDOFImage / ReWriteSEFCoreInfoDOFImage, which wait
        // for DOFEngine and DualBokehEngine to join the build: effect 6 at level 7, relight 40.
        data.mSEFMetaData.updateEffectmode(0x65060700);
        data.mSEFCoreData.updateReLightLevelIntensity(40);
        SemExtendedFormat.addData(file, "DualShot_Meta_Info", data.mSEFMetaData.getMetaInfo(), 2736, 1);
        SemExtendedFormat.addData(file, "DualShot_Core_Info", data.mSEFCoreData.getCoreInfo(), 2740, 1);

        ImageData reread = open(file);
        assertEquals(0x65060700, reread.mSEFMetaData.mDofHeader2.mEffect);
        // Blur level 5 and horizontal direction 30 survive the rewrite, so updating the effect and
        // relight did not reset those neighbouring fields.
        assertEquals(5, reread.mSEFMetaData.mDofHeader2.mBlurLevel);
        assertEquals(40, reread.mSEFCoreData.mHeader.nReLightLevelIntensity);
        assertEquals(30, reread.mSEFCoreData.mHeader.n360LightingDirectionH);
    }
}
