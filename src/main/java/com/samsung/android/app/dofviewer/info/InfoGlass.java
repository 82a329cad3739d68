/*
 * Renders a debug overlay from a little-endian binary glass blob on top of the decoded main image.
 * infoGlass checks the 12-byte header and walks the records to count those with a full 32-byte
 * header and to find the largest per-record entry count, then passes both to getBitmap. getBitmap
 * walks the same records again and picks one mask entry per record using the static counter. It
 * tints that entry, scales it into the record's rectangle, draws it over the image and transforms
 * the result for the given orientation. The counter advances on each completed render and is reset
 * only while the engine's debug flag is off, so repeated calls cycle through the stored mask
 * entries.
 */
package com.samsung.android.app.dofviewer.info;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

import androidx.annotation.Nullable;

import com.samsung.android.app.dofviewer.data.ImageData;
import com.samsung.android.app.dofviewer.debug.DisplayInfoDialogue;
import com.samsung.android.app.dofviewer.engine.DOFEngine;
import com.samsung.android.app.livefocusviewercommonlib.utils.DataUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class InfoGlass {
    private static final String TAG = "DOFV_InfoGlass";

    /**
     * Frame counter shared by all instances. getBitmap takes it modulo maxMaskNum to choose the
     * mask entry and name the dump file, and uses it to pick the tint divisors; infoGlass zeroes
     * it only while the debug flag is still off.
     */
    static int count;

    /**
     * Decodes four bytes at start as a little-endian float; start + 4 must lie inside bytes or
     * arraycopy throws, which callers ensure with hasBytes over the whole 32-byte record header.
     */
    private float readFloat(byte[] bytes, int start) {
        byte[] temp = new byte[4];
        System.arraycopy(bytes, start, temp, 0, temp.length);
        ByteBuffer bb = ByteBuffer.wrap(temp);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        return bb.getFloat();
    }

    /**
     * Same little-endian four-byte read, returned as a signed int, so a stored count or size can
     * come back negative.
     */
    private int readInt(byte[] bytes, int start) {
        byte[] temp = new byte[4];
        System.arraycopy(bytes, start, temp, 0, temp.length);
        ByteBuffer bb = ByteBuffer.wrap(temp);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        return bb.getInt();
    }

    /**
     * Done in long arithmetic so a large start plus length cannot wrap around the int range and
     * pass; null arrays and negative values fail.
     */
    private static boolean hasBytes(byte[] bytes, long start, long length) {
        return bytes != null && start >= 0 && length >= 0 && start + length <= bytes.length;
    }

    private static void resetCount() {
        count = 0;
    }

    private static void increaseCount() {
        count++;
    }

    @Nullable
    public Bitmap getBitmap(ImageData imgData, DOFEngine dofEngin, int orientation, int glassNum, int maxMaskNum) {
        // Set before any early return, so after the first call infoGlass stops resetting the
        // counter even if nothing was drawn.
        dofEngin.mFocusShotDOF.runDOFParam.isDebugMode = true;

        // Also keeps the modulo operations below from dividing by zero.
        if (maxMaskNum <= 0) {
            return null;
        }

        byte[] imageBuffer = imgData.mainInput;
        Bitmap bm = BitmapFactory.decodeByteArray(imageBuffer, 0, imageBuffer.length);

        // The dump name carries the current frame index, e.g. count 7 with maxMaskNum 3 gives the
        // suffix _Glass_1.
        dofEngin.mFocusShotDOF.runDOFParam.dumpPath = DataUtils.dumpPath(dofEngin.mFocusShotDOF.runDOFParam.filePath, "_Glass_" + (count % maxMaskNum), true);

        Bitmap outBitmap = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(outBitmap);
        canvas.drawBitmap(bm, 0, 0, null);

        // Records start after the 12-byte header; each is an int entry count followed by that many
        // entries of 28 parameter bytes plus width * height mask bytes, and the rectangle and size
        // are read from the first entry.
        int offset = 12;
        for (int glassIdx = 0; glassIdx < glassNum; glassIdx++) {
            if (!hasBytes(imgData.glassData, offset, 32)) {
                break;
            }
            int maskIdx = readInt(imgData.glassData, offset);
            // Only records with more entries than the current frame index are drawn; the others
            // are stepped over by the else branch.
            if ((count % maxMaskNum) < maskIdx) {
                float left = readFloat(imgData.glassData, offset + 4);
                float top = readFloat(imgData.glassData, offset + 8);
                float right = readFloat(imgData.glassData, offset + 12);
                float bottom = readFloat(imgData.glassData, offset + 16);
                Log.i(TAG, "InfoGlass" + " left:" + left + " ::right:" + right + " ::top:" + top + " ::bottom:" + bottom);

                int width = readInt(imgData.glassData, offset + 20);
                int height = readInt(imgData.glassData, offset + 24);
                int pitch = readInt(imgData.glassData, offset + 28);
                // Rejecting a size larger than the whole blob also keeps width * height within int
                // range for masksize; any bad record makes the whole call return null instead of
                // being skipped.
                if (width <= 0 || height <= 0 || (long) width * height > imgData.glassData.length) {
                    return null;
                }
                int masksize = width * height;
                Log.i(TAG, "InfoGlass" + " width:" + width + " ::height:" + height + " ::pitch:" + pitch + " ::masksize:" + masksize);

                // Entry k's mask lies 32 bytes into the record plus k strides of mask and
                // parameter bytes, e.g. offset 12, a 100-byte mask and k 2 give 12 + 32 + 2 * 128
                // = 300.
                long maskStart = offset + 32L + (long) (count % maxMaskNum) * (masksize + 28L);
                if (!hasBytes(imgData.glassData, maskStart, masksize)) {
                    return null;
                }
                byte[] maskBuffer = new byte[masksize];
                System.arraycopy(imgData.glassData, (int) maskStart, maskBuffer, 0, maskBuffer.length);

                int[] result = new int[masksize];
                // m switches between 2 and 1 every three calls and n every six: count 0 gives m 2,
                // n 2; count 3 gives m 1, n 2; count 6 gives m 2, n 1.
                int m = (count / 3 + 1) % 2 + 1;
                int n = (count / 6 + 1) % 2 + 1;
                for (int maskIdx2 = 0; maskIdx2 < masksize; maskIdx2++) {
                    int c = (int) maskBuffer[maskIdx2] & 0xff;
                    // Each mask byte c becomes an ARGB pixel with alpha c*2/3, red c, green c/n
                    // and blue c/m, so zero bytes are fully transparent; c 255 with m and n at 2
                    // gives 170, 255, 127, 127.
                    result[maskIdx2] = (((c) * 2 / 3) << 24) | (c << 16) | ((c / n) << 8) | ((c / m));
                }
                Bitmap localBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                if (localBitmap == null) {
                    return null;
                }
                localBitmap.setPixels(result, 0, width, 0, 0, width, height);

                // The mask is stretched to the rectangle's truncated width and height and drawn at
                // its left/top corner in image pixels.
                int t = (int) (right - left);
                int b = (int) (bottom - top);
                if (t <= 0 || b <= 0) {
                    return null;
                }
                localBitmap = Bitmap.createScaledBitmap(localBitmap, t, b, true);
                canvas.drawBitmap(localBitmap, left, top, new Paint());
                // Next record: 4 count bytes plus maskIdx entries of 28 + masksize bytes; the walk
                // stops if that lands outside the blob.
                long nextOffset = offset + 4L + (masksize + 28L) * maskIdx;
                if (nextOffset < 0 || nextOffset > imgData.glassData.length) {
                    break;
                }
                offset = (int) nextOffset;

            } else {
                // Same stride as the drawing branch, computed in long because these sizes are not
                // validated on this path.
                long skipSize = (long) readInt(imgData.glassData, offset + 20) * readInt(imgData.glassData, offset + 24);
                long nextOffset = offset + 4L + (skipSize + 28L) * maskIdx;
                if (nextOffset < 0 || nextOffset > imgData.glassData.length) {
                    break;
                }
                offset = (int) nextOffset;
            }
        }

        // Reached only when no record caused an early null return, so a failed render does not
        // advance the frame.
        increaseCount();

        return DataUtils.transformBitmap(outBitmap, orientation, outBitmap.getWidth(), outBitmap.getHeight(), false);
    }

    public Bitmap infoGlass(Activity activity, ImageData data, DOFEngine dofEngin, Bitmap baseBitmap, int orientation) {
        // getBitmap turns the flag on, so only the first render after it is cleared starts again
        // from frame 0.
        if (!dofEngin.mFocusShotDOF.runDOFParam.isDebugMode) {
            resetCount();
        }

        // With no glass data the debug info dialogue is shown instead and no bitmap is returned.
        if (data.glassData == null) {
            new DisplayInfoDialogue().displayInfoDialogue(activity, null, null, data, dofEngin, null);
            return null;
        }

        if (!hasBytes(data.glassData, 0, 12)) {
            return null;
        }

        Log.i(TAG, "sefData" + Arrays.toString(data.glassData) + " dofEngin" + dofEngin + " ::glassNum:" + readInt(data.glassData, 4) + " ::maxMaskNum:" + readInt(data.glassData, 8));

        int offset = 0;
        int size = data.glassData.length;

        // Bytes 4-7 are read into version and bytes 8-11 into the record count.
        int version = readInt(data.glassData, 4);
        int glassNum = readInt(data.glassData, 8);

        offset = 12;
        int maxMaskNum = 0;
        int parsedGlassNum = 0;
        // First pass: the largest entry count becomes the frame cycle length, and only records
        // with a full 32-byte header are counted, so getBitmap's loop never runs past them.
        for (int glassIdx = 0; glassIdx < glassNum; glassIdx++) {
            if (!hasBytes(data.glassData, offset, 32)) {
                break;
            }

            int maskIdx = readInt(data.glassData, offset);
            if (maxMaskNum < maskIdx) {
                maxMaskNum = maskIdx;
            }

            int width = readInt(data.glassData, offset + 20);
            int height = readInt(data.glassData, offset + 24);
            int pitch = readInt(data.glassData, offset + 28);
            parsedGlassNum++;
            // This stride uses width * height per mask, matching the rendering walk.
            long nextOffset = offset + 4L + ((long) width * height + 28L) * maskIdx;
            if (nextOffset < 0 || nextOffset > size) {
                break;
            }
            offset = (int) nextOffset;
        }
        glassNum = parsedGlassNum;

        Log.i(TAG, "InfoGlass" + " size:" + size + " ::version:" + version + " ::glassNum:" + glassNum + " ::maxMaskNum:" + maxMaskNum);

        Bitmap debugBitmap = getBitmap(data, dofEngin, orientation, glassNum, maxMaskNum);

        return debugBitmap;
    }
}
