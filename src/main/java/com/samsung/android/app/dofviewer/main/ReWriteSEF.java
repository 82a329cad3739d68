package com.samsung.android.app.dofviewer.main;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.samsung.android.app.dofviewer.data.ImageData;
import com.samsung.android.app.dofviewer.sef.MakeDualShot2;
import com.samsung.android.app.dofviewer.sef.ReWriteSEFMetaInfoDOFImage;
import com.samsung.android.app.dofviewer.sef.ReWriteSEFReditData;
import com.samsung.android.app.dofviewer.sef.RemoveDualShot3;

import java.io.File;
import java.io.IOException;

/**
 * <code>ReWriteSEF</code> is responsible for applying the changes done in the image.
 * to original file and writes to same file
 */
public class ReWriteSEF {

    /**
     * This method calls the specific methods which deals with the SEF data and edits
     *
     * @param file        Original file
     * @param imageData Image data
     * @param input_image Input image path
     * @return Whether the operation performed successfully
     */
    public boolean reWriteSEF(File file, ImageData imageData, String input_image) throws IOException {
        // update meta info
        boolean written = new ReWriteSEFMetaInfoDOFImage().reWriteSEFMetaInfoDOFImage(file, imageData, DualBokehEngine.mDOFEngine);
        // update core info, where the file has some
        written &= imageData.mSEFCoreData == null || new ReWriteSEFCoreInfoDOFImage().reWriteSEFMetaInfoDOFImage(file, imageData);
        // update re-edit data, where the file has some
        written &= imageData.reEditData == null || new ReWriteSEFReditData().reWriteSEFReEditData(file, imageData);
        // Set by MakeCoverBitmap.isDualShot when the file had DualShot_3. Such files have that
        // entry removed and a DualShot_2 entry written from input_image.
        if (DualBokehEngine.mDOFEngine.mFocusShotDOF.runDOFParam.isDualShot) {
            RemoveDualShot3.removeDualShot3(file);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            options.inJustDecodeBounds = false;

            MakeDualShot2.makeDualShot2(file, input_image, options);
        }
        return written;
    }
}
