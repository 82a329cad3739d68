/*
 * Checks how DOFSMetaBlock reads blocks built by the block helper. Header fields are filled from
 * named integer records. writeIntKey patches a value so that a re-parse of getMetaInfo sees it. A
 * record cut off inside its name is skipped while earlier records still count. A missing
 * effectStrength reads as -1 while blurStrength is still read.
 */
package com.samsung.android.app.siofviewer.data;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The DOFS meta block a single-bokeh photo carries: its records, its header fields, and patching. */
@RunWith(RobolectricTestRunner.class)
public class DOFSMetaBlockTest {

    /**
     * Record values and the header's integers are written little-endian.
     */
    private static byte[] le(int v) {
        return ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(v).array();
    }

    /** A version 3.0 block with the given D_INT records. */
    static byte[] block(Object... nameValue) {
        ByteArrayOutputStream records = new ByteArrayOutputStream();
        // The arguments alternate a name and an Integer, and the record count written is half
        // their number. Each record is the type byte, name length, name, the bytes 4 and 0, then
        // the value; "effectStrength" with 70 takes 1+1+14+2+4 = 22 bytes.
        for (int i = 0; i < nameValue.length; i += 2) {
            byte[] name = ((String) nameValue[i]).getBytes(StandardCharsets.US_ASCII);
            records.write(DOFSMetaBlock.DOFSMetaType.D_INT.ordinal());
            records.write(name.length);
            records.write(name, 0, name.length);
            records.write(4);
            records.write(0);
            records.writeBytes(le((Integer) nameValue[i + 1]));
        }
        // The 18 header bytes are "DOFS", version 3, an int 0, the block's total size and the
        // record count. Two records of 18 and 22 bytes give a total of 58.
        ByteBuffer b = ByteBuffer.allocate(18 + records.size()).order(ByteOrder.LITTLE_ENDIAN);
        b.put("DOFS".getBytes(StandardCharsets.US_ASCII)).putInt(3).putInt(0).putInt(b.capacity())
                .putShort((short) (nameValue.length / 2)).put(records.toByteArray());
        return b.array();
    }

    @Test
    public void readsHeaderAndPatchesIntKeyInPlace() {
        DOFSMetaBlock meta = new DOFSMetaBlock(block("effectType", 4, "effectStrength", 70), false);
        assertEquals(3, meta.newHeader().mVer_major);
        assertEquals(4, meta.newHeader().mEffectType);
        assertEquals(70, meta.newHeader().mEffectStrength);
        // No face record is written, yet the header reports one face.
        assertEquals(1, meta.newHeader().mNumFace);

        meta.writeIntKey("effectStrength", 30);
        // Re-parsing the patched bytes shows the change is in the buffer itself, and that the
        // neighbouring record is left intact.
        DOFSMetaBlock reread = new DOFSMetaBlock(meta.getMetaInfo(), false);
        assertEquals(30, reread.newHeader().mEffectStrength);
        assertEquals(4, reread.newHeader().mEffectType);
    }

    @Test
    public void aRecordCutOffInItsNameIsSkippedAndTheOthersStillRead() {
        // The first record takes bytes 18..35; the cut leaves the second one's 14-byte name 2 bytes.
        byte[] cut = Arrays.copyOf(block("effectType", 4, "effectStrength", 70), 40);
        DOFSMetaBlock meta = new DOFSMetaBlock(cut, false);
        assertEquals(4, meta.newHeader().mEffectType);
        // The value that could not be read reports -1.
        assertEquals(-1, meta.newHeader().mEffectStrength);
    }

    @Test
    public void absentStrengthFallsBackToPerEffectStrengths() {
        // Only blurStrength is given, so effectStrength reads -1 and the per-effect strength still
        // comes through.
        DOFSMetaBlock meta = new DOFSMetaBlock(block("effectType", 1, "blurStrength", 55), false);
        assertEquals(-1, meta.newHeader().mEffectStrength);
        assertEquals(55, meta.newHeader().mBlurStrength);
    }
}
