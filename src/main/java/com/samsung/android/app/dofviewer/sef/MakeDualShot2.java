/*
 * Re-encodes an image decoded from subPath as JPEG at quality 100 and stores the bytes in the
 * file's extended-format data under the "DualShot_2" key.
 */
package com.samsung.android.app.dofviewer.sef;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.samsung.android.media.SemExtendedFormat;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class MakeDualShot2 {

    public static void makeDualShot2(File file, String subPath, BitmapFactory.Options options) {

        Bitmap subImage = BitmapFactory.decodeFile(subPath, options);
        // A path that fails to decode leaves the file untouched, and a failed write is only
        // printed, so callers get no signal either way.
        if (subImage == null) {
            return;
        }

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        subImage.compress(Bitmap.CompressFormat.JPEG, 100, stream);

        byte[] subData = stream.toByteArray();
        if (subData != null) {
            try {
                SemExtendedFormat.addData(file, "DualShot_2", subData, 1, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
