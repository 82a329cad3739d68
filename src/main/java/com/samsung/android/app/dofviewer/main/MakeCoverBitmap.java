package com.samsung.android.app.dofviewer.main;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import androidx.annotation.NonNull;

import com.samsung.android.app.dofviewer.data.ImageData;
import com.samsung.android.app.dofviewer.engine.DOFEngine;
import com.samsung.android.app.dofviewer.util.ImageUtil;
import com.samsung.android.app.livefocusviewercommonlib.utils.DataUtils;
import com.samsung.android.app.siofviewer.engine.SIOFEngine;
import com.samsung.android.media.SemExtendedFormat;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * <code>MakeCoverBitmap</code> Bitmap creator class for Viewer screen
 */
public class MakeCoverBitmap {
    private static final String TAG = "DOFV_" + MakeCoverBitmap.class.getSimpleName();
    /**
     * Set as a side effect of makeCoverBitmap. They hold the last size passed to the transform.
     */
    int mCoverBitmapWidth;
    int mCoverBitmapHeight;

    /**
     * This method Configures {@link android.graphics.BitmapFactory.Options} to Bitmap creation
     *
     * @return {@link android.graphics.BitmapFactory.Options} configured {@link android.graphics.BitmapFactory.Options}
     */
    @NonNull
    public BitmapFactory.Options getOptions() {
        // Full decode into 32-bit ARGB. With inJustDecodeBounds false, pixels are returned and not
        // only the size.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inJustDecodeBounds = false;
        return options;
    }

    /**
     * This method Check if the image is dual shot or not
     *
     * @param imgFile Image file
     * @param imageData Image Data object
     * @param focusShotDOFEngine DOF Engine object
     * @return boolean value true to indicate image contains dual shot data, otherwise false.
     */
    public boolean isDualShot(File imgFile, ImageData imageData, DOFEngine focusShotDOFEngine) {
        // On success, the DualShot_3 bytes go into imageData.subInput and the engine is flagged as
        // dual shot; ReWriteSEF later replaces that entry. Any read failure counts as not dual
        // shot.
        long initial_time = System.currentTimeMillis();
        try {
            // Files without ZoomInOut_Info are never treated as dual shot, even if they hold
            // DualShot_3.
            if (!SemExtendedFormat.hasData(imgFile, "ZoomInOut_Info")) {
                return false;
            }
            int dataCount = SemExtendedFormat.getDataCount(imgFile);
            String[] keyNames = SemExtendedFormat.getKeyNameArray(imgFile);
            // Fewer than four SEF entries is treated as an invalid file.
            if (keyNames == null || dataCount < 4) {
                Log.i(TAG, "getKeyNameArray::invalid_sef_file:");
                return false;
            }

            Log.i(TAG, "SEF KEY : " + Arrays.toString(keyNames));
            for (int i = 0; i < dataCount; i++) {
                byte[] obj = SemExtendedFormat.getData(imgFile, keyNames[i]);
                switch (keyNames[i]) {
                    case "DualShot_3":
                        imageData.subInput = obj;
                        focusShotDOFEngine.mFocusShotDOF.runDOFParam.isDualShot = true;
                        Log.i(TAG, "isDualShot " + (System.currentTimeMillis() - initial_time) + " ms");
                        return true;
                    default:
                        break;
                }
            }
        } catch (IOException | NullPointerException e) {
            e.printStackTrace();
            return false;
        }

        Log.i(TAG, "isDualShot " + (System.currentTimeMillis() - initial_time) + " ms");
        return false;
    }

    /**
     * This method creates image bitmap of the images with the mentioned parameters
     *
     * @param input_path Image path for the image data needs to process
     * @param displayWidth Display device width
     * @param displayHeight Display device height
     * @param offset Padding
     * @param rotation Angle
     * @param imgFile Image file
     * @param imageData Image data object
     * @param focusShotDOFEngine DOF Engine object instance
     * @param focusShotSIOFEngine SIOF Engine object instance
     * @param isCC Whether it needs alpha
     * @return new {@link Bitmap} object
     */
    public Bitmap makeCoverBitmap(String input_path, int displayWidth, int displayHeight, int offset, int rotation, File imgFile, ImageData imageData, DOFEngine focusShotDOFEngine, SIOFEngine focusShotSIOFEngine, boolean isCC) {
        Log.d(TAG, "makeCoverBitmap start");
        Bitmap bitmap = null;
        // A dual-shot file shows its embedded DualShot_3 image instead of the main image at
        // input_path.
        if (isDualShot(imgFile, imageData, focusShotDOFEngine)) {
            bitmap = BitmapFactory.decodeByteArray(imageData.subInput, 0, imageData.subInput.length);
        } else {
            try (InputStream is = new FileInputStream(input_path)) {
                bitmap = BitmapFactory.decodeStream(is);
                if (bitmap.getColorSpace() != null) {
                    // Both engines take the decoded colour space. When it is null, they keep their
                    // previous one.
                    focusShotDOFEngine.mFocusShotDOF.dofParam.colorSpace = focusShotSIOFEngine.mFocusShotSIOF.dofParam.colorSpace = bitmap.getColorSpace();
                }
                Log.i(TAG, "makeCoverBitmap colorSpace : " + DualBokehEngine.mDOFEngine.mFocusShotDOF.dofParam.colorSpace);
            } catch (NullPointerException | IOException e) {
                e.printStackTrace();
                // A missing or undecodable file gives a null result instead of an exception.
                bitmap = null;
            }
        }
        Log.d(TAG, "makeCoverBitmap before resize");
        if (bitmap != null) {
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            if (isCC) {
                ImageUtil.extractAlphaDetails(input_path, bitmap);
            }

            // Megapixel-based reduction. 4000x3000 gives sqrt(12), truncated to 3, so the cover is
            // 1333x1000. 2000x1500 gives 1, so it is simply halved to 1000x750.
            int ratio = (int) Math.sqrt(bitmapWidth * bitmapHeight / 1E06);
            mCoverBitmapHeight = bitmapHeight / 2;
            mCoverBitmapWidth = bitmapWidth / 2;
            if (ratio > 2) {
                Log.i(TAG, "case ratio > 2 , so reduce the height by ratio");
                mCoverBitmapHeight = bitmapHeight / ratio;
                mCoverBitmapWidth = bitmapWidth / ratio;
            }
            Log.i(TAG, "mCoverBitmapHeight:" + mCoverBitmapHeight + " ::mCoverBitmapWidth:" + mCoverBitmapWidth + " ::ratio:" + ratio);
            // If the cover's aspect ratio is within offset pixels of the display's, the display
            // size is used. For example, a 540x1170 cover on a 1080x2340 display gives
            // 1170*1080/2340 = 540, a difference of 0.
            if (Math.abs((int) (mCoverBitmapHeight * displayWidth / displayHeight) - mCoverBitmapWidth) < offset) {
                Log.i(TAG, "case < gap");
                mCoverBitmapHeight = displayHeight;
                mCoverBitmapWidth = displayWidth;
            }

            Log.d(TAG, "makeCoverBitmap end");
            return DataUtils.transformBitmap(bitmap, rotation, mCoverBitmapWidth, mCoverBitmapHeight, true);
        }
        return null;
    }
}
