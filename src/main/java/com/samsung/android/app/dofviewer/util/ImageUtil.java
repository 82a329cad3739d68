/*
 * Builds an alpha mask bitmap for images that are not JPEG. extractAlphaDetails classifies the
 * file path with getImageMimeType and, unless the result is jpeg, draws the result bitmap's alpha
 * channel into a new ARGB_8888 bitmap held in the static alphaBitmap. That bitmap uses the color
 * space from the SingleBokehEngine's DOF parameters. getImageMimeType also writes its answer into
 * the static mimeType, so both fields reflect the most recent call and are shared across the
 * process.
 */
package com.samsung.android.app.dofviewer.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.samsung.android.app.dofviewer.main.SingleBokehEngine;

public class ImageUtil {
    private static final String TAG = "DOFV_Utils for image";

    /**
     * Keeps its previous value whenever extractAlphaDetails returns early, so a JPEG or null input
     * does not clear an older mask.
     */
    public static Bitmap alphaBitmap;
    public static String mimeType;

    public static final String JPEG = "jpeg";
    public static final String PNG = "png";

    static {
        mimeType = JPEG;
    }


    public static void extractAlphaDetails(String filePath, Bitmap resultBitmap) {
        if (filePath == null || resultBitmap == null) {
            Log.d(TAG, "Filepath: " + filePath + " bitmap: " + resultBitmap +" return");
            return;
        }
        // The comparison ignores case. image/jpeg from MimeTypeMap yields jpeg and returns here,
        // and so does a path with no known type that ends in neither .png nor .jpg.
        if (getImageMimeType(filePath).equalsIgnoreCase(JPEG)) {
            return;
        }
        // SingleBokehEngine.mSIOFEngine and its FocusShot parameters must already be set up, since
        // the color space is read from them.
        alphaBitmap = Bitmap.createBitmap(resultBitmap.getWidth(), resultBitmap.getHeight(), Bitmap.Config.ARGB_8888, true,SingleBokehEngine.mSIOFEngine.mFocusShotSIOF.dofParam.colorSpace);
        alphaBitmap.setHasAlpha(true);
        Canvas canvas  = new Canvas(alphaBitmap);
        Paint paint = new Paint();
        // Drawing the alpha-only bitmap from extractAlpha paints the Paint's color, black by
        // default, through that alpha, scaled to the whole mask.
        canvas.drawBitmap(resultBitmap.extractAlpha(),null,new Rect(0,0, alphaBitmap.getWidth(), alphaBitmap.getHeight()), paint);
        canvas.save();
        canvas.restore();
    }


    private static String getImageMimeType(String filePath) {
        mimeType = JPEG;
        String extension = MimeTypeMap.getFileExtensionFromUrl(filePath);
        String mime = extension != null ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) : null;
        if (mime != null) {
            Log.d(TAG, " mime type MimeTypeMap is not null so fetch from MimeTypeMap");
            // The subtype after the last slash becomes the answer, so image/png gives png; a type
            // with no slash falls back to jpeg.
            String[] mimeArray = mime.split("/");
            if(mimeArray.length > 1) {
                mimeType = mimeArray[mimeArray.length-1];
            } else  {
                mimeType = JPEG;
            }
        } else {
            // Only exact lowercase .png and .jpg endings are recognised here; any other path keeps
            // the jpeg default set at the top.
            if (filePath.endsWith(".png")) {
                Log.d(TAG, " mime type MimeTypeMap is  null so fetch from filepath name");
                Log.d(TAG, " mime type is png");
                mimeType = PNG;
                return PNG;
            } else if (filePath.endsWith(".jpg")) {
                Log.d(TAG, " mime type MimeTypeMap is  null so fetch from filepath name");
                Log.d(TAG, " mime type is jpg");
                mimeType = JPEG;
                return JPEG;
            }
        }
        Log.i(TAG, "Image is : getImageMimeType " + mimeType);
        return mimeType;
    }



}
