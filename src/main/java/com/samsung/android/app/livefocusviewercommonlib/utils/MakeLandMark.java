/*
 * Renders a debug image of face-detection results over a decoded JPEG and returns it rotated and
 * scaled to the requested output size.
 */
package com.samsung.android.app.livefocusviewercommonlib.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;

import com.samsung.app.focusshot.portraitlightingeditor.ArcParamFace;

public class MakeLandMark {

    private final static String TAG = "DOFV_MakeLandMark";

    /**
     * Returns null when jpeg is null, either output side is below 1, arcParamFace is null, or the
     * JPEG fails to decode.
     */
    public Bitmap makeLandMark( byte [] jpeg, int degree, int outWidth, int outHeight , ArcParamFace arcParamFace   ) {
        if (jpeg == null || outWidth < 1 || outHeight < 1 || arcParamFace == null) {
            return null;
        }
        int faceNo = arcParamFace.i32FacesNum;
        Bitmap orgBitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        if (orgBitmap == null) {
            return null;
        }
        Bitmap mutableBitmap;
        Log.i(TAG, "makeLandMark width:"+ orgBitmap.getWidth() + "::height:" + orgBitmap.getHeight()+"::Face:"+faceNo);
        // Copies the decoded image into a new ARGB_8888 bitmap so it can be drawn on.
        mutableBitmap = Bitmap.createBitmap(orgBitmap.getWidth(),
                orgBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mutableBitmap);
        canvas.drawBitmap(orgBitmap, 0, 0, null);

        // The landmarks and boxes go on a separate transparent layer of the same size, which is
        // drawn over the copy afterwards.
        Bitmap landmarkBitmap = Bitmap.createBitmap(orgBitmap.getWidth(),
                orgBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas landmarkcanvas = new Canvas(landmarkBitmap);
        Paint paint = new Paint();

        // 197 landmark points per face
        for (int i = 0; i < faceNo; i++) {
            // Points are stored face after face in flat arrays. For example, point 5 of face 1 is
            // at index 1*197+5 = 202. Each point is drawn as a red circle of radius 10.
            for (int j = 0; j < 197; j++) {
                paint.setColor(Color.RED);
                try {
                    // A NullPointerException is caught per point, so a null coordinate array only
                    // logs and the loop goes on.
                    landmarkcanvas.drawCircle(arcParamFace.px[(i*197)+j],
                            arcParamFace.py[(i*197)+j], 10, paint);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }
        paint.setColor(Color.GREEN);
        paint.setStrokeWidth(10);
        float top = 0;
        float left = 0;
        float right = 0;
        float bottom = 0;
        for (int i = 0; i < faceNo; i++) {
            top = arcParamFace.prtFaces_top[i];
            left = arcParamFace.prtFaces_left[i];
            right = arcParamFace.prtFaces_right[i];
            bottom = arcParamFace.prtFaces_bottom[i];

            landmarkcanvas.drawLine((int)left,(int)top, (int)left, (int)bottom,paint);
            landmarkcanvas.drawLine((int)right,(int)top, (int)right, (int)bottom,paint);
            landmarkcanvas.drawLine((int)left,(int)top, (int)right, (int)top,paint);
            landmarkcanvas.drawLine((int)left,(int)bottom, (int)right, (int)bottom,paint);

        }
        // Logs only the box of the last face, since top, left, right and bottom are overwritten on
        // each pass.
        if (faceNo > 0) {
            Log.i(TAG, "SW_FD:: top:" + top + " left:" + left + " right:" +
                    right + " bottom:" + bottom);
        }
        canvas.drawBitmap(landmarkBitmap, 0, 0, null);

        // Rotation by degree and resizing to outWidth by outHeight happen only after all drawing,
        // so the marks are drawn in the unrotated pixel coordinates of the source image.
        return DataUtils.transformBitmap(mutableBitmap, degree, outWidth,outHeight, true);
    }
}
