/*
 * Builds an edited bitmap from a source bitmap through a fixed chain of steps. First an initial
 * rotation is chosen from the orientation code or the object orientation. Then comes a perspective
 * warp done by the native Engine, then a flip and a quarter-turn rotation, then a crop by a
 * normalized centre and size with a free rotation. The save path adds a final rotation and a
 * downscale and recycles the bitmaps it replaces. The preview path stops after the crop and does
 * not recycle its input.
 */
package com.samsung.android.app.livefocusviewercommonlib.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.Log;

import androidx.annotation.NonNull;

import com.samsung.android.app.livefocusviewercommonlib.model.ClipInfo;
import com.sec.android.mimage.photoretouching.jni.Engine;

public class ApplyTransform {

    /**
     * These values are the indices that getInitialMatrixRotation switches on; they are not
     * degrees.
     */
    public static final int OBJECT_ORIENTATION_90 = 0;
    public static final int OBJECT_ORIENTATION_0 = 1;
    public static final int OBJECT_ORIENTATION_270 = 2;
    public static final int OBJECT_ORIENTATION_180 = 3;

    /**
     * getMatrixOffsetPerspective and getDistanceFromAngle choose their axis by comparing against
     * VERTICAL and HORIZONTAL.
     */
    public static final int SUB_STATE_ADJUSTMENT_PERSPECTIVE = 0x00020027;
    public static final int SUB_STATE_ADJUSTMENT_PERSPECTIVE_VERTICAL = 0x00020028;
    public static final int SUB_STATE_ADJUSTMENT_PERSPECTIVE_HORIZONTAL = 0x00020029;
    public static final int SUB_STATE_ADJUSTMENT_FLIP_HORIZONTAL = 0x0002002a;
    private static final String TAG = "DOFV_ApplyBlurPreview";

    /**
     * The caller must not use inputBitmap afterwards, because this method recycles it and the
     * intermediate bitmaps made from it.
     */
    public static Bitmap applyTransformForSave(ClipInfo clipInfo,
                                               Bitmap inputBitmap,
                                               int previousTransform, int mInputRotation,
                                               int rotateIndex) {
        Log.i(TAG, "Apply Transform for save  objectOrientation " + previousTransform);
        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setFilterBitmap(true);
        mPaint.setDither(true);
        Matrix matrix = new Matrix();
        matrix.postRotate(getInitialMatrixRotation(previousTransform, mInputRotation));
        Bitmap croppedBitmap = Bitmap.createBitmap(inputBitmap, 0, 0,
                inputBitmap.getWidth(), inputBitmap.getHeight(), matrix, true);
        inputBitmap.recycle();
        inputBitmap = croppedBitmap;

        Log.i(TAG, "Apply Transform for apply perspective start" +
                clipInfo.getHozPerspective() + "  " + clipInfo.getVerPerspective());
        // runPerspective writes its result back into the same bitmap and returns it; it does
        // nothing when both angles are zero.
        croppedBitmap = runPerspective(croppedBitmap, clipInfo.getHozPerspective(),
                clipInfo.getVerPerspective());
        Log.i(TAG, "Apply Transform for apply perspective end: ");

        matrix.reset();
        // The flip is applied before the rotation. The rotation is (4 - rotate) quarter turns
        // about the centre, so rotate 1 gives 270 degrees and rotate 0 gives a full 360-degree
        // turn.
        matrix.postScale((clipInfo.getHFlip() == 1) ? -1 : 1, (clipInfo.getVFlip() == 1) ? -1 : 1);
        matrix.postRotate((4 - clipInfo.getRotate()) * 90, croppedBitmap.getWidth() / 2f,
                croppedBitmap.getHeight() / 2f);
        croppedBitmap = Bitmap.createBitmap(croppedBitmap, 0, 0, croppedBitmap.getWidth(),
                croppedBitmap.getHeight(), matrix, true);
        // inputBitmap still refers to the bitmap from the perspective step, which is released once
        // it has been copied into the flipped, rotated one.
        inputBitmap.recycle();
        inputBitmap = croppedBitmap;

        // The crop runs only when the normalized rectangle differs from the full frame (size 1,
        // centre 0.5) by more than the 0.0001 tolerance.
        if (changedFloatNum(clipInfo.getWidth(), 1f)
                || changedFloatNum(clipInfo.getHeight(), 1f)
                || changedFloatNum(clipInfo.getCenterX(), 0.5f)
                || changedFloatNum(clipInfo.getCenterY(), 0.5f)) {
            Log.i(TAG, "Apply Transform for save crop");
            // The target is the fraction of the current size; for example, width 0.5 of 4000
            // pixels gives 2000 pixels.
            croppedBitmap = Bitmap.createBitmap(Math.round(clipInfo.getWidth()
                            * inputBitmap.getWidth()),
                    Math.round(clipInfo.getHeight() * inputBitmap.getHeight()),
                    Bitmap.Config.ARGB_8888);
            croppedBitmap = getBitmap(clipInfo, inputBitmap, mPaint, matrix, croppedBitmap);
            inputBitmap = croppedBitmap;
        }

        matrix.reset();
        // Rotates by 360 minus the degree that GetDegree gives for rotateIndex, which is the
        // opposite direction to that degree, about the bitmap centre.
        matrix.postRotate(360f - GetDegree.getDegree(rotateIndex),
                croppedBitmap.getWidth() / 2f, croppedBitmap.getHeight() / 2f);
        croppedBitmap = Bitmap.createBitmap(croppedBitmap, 0, 0, croppedBitmap.getWidth(),
                croppedBitmap.getHeight(), matrix, true);
        inputBitmap = croppedBitmap;

        inputBitmap = resizeBitmapByScale(inputBitmap, getResizeMultiple(clipInfo.resize), true);

        return inputBitmap;
    }

    /**
     * Steps 0 to 4 map to 20% through 100% in 20% steps; any other value keeps full size.
     */
    public static float getResizeMultiple(int i) {
        switch (i) {
            case 0:
                return 0.2f;
            case 1:
                return 0.4f;
            case 2:
                return 0.6f;
            case 3:
                return 0.8f;
            case 4:
                return 1f;
        }
        return 1f;
    }

    public static Bitmap applyTransformForPreview(ClipInfo clipInfo,
                                                  Bitmap inputBitmap,
                                                  int previousTransform, boolean flag,
                                                  int mInputRotation,
                                                  int clip_info_rotation) {
        Bitmap croppedBitmap;
        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setFilterBitmap(true);
        mPaint.setDither(true);
        Log.i(TAG, "Apply Transform for preview objectOrientation: " +
                previousTransform + " ::inputRotation: " + mInputRotation + " ::clip_info_rotation: " +
                clipInfo.getRotate());

        Matrix matrix = new Matrix();
        matrix.postRotate(getInitialMatrixRotation(previousTransform, mInputRotation));

        croppedBitmap = Bitmap.createBitmap(inputBitmap, 0, 0, inputBitmap.getWidth(),
                inputBitmap.getHeight(), matrix, true);
        inputBitmap = croppedBitmap;

        Log.i(TAG, "Apply Transform for apply perspective start" +
                clipInfo.getHozPerspective() + "  " + clipInfo.getVerPerspective());
        croppedBitmap = runPerspective(croppedBitmap, clipInfo.getHozPerspective(),
                clipInfo.getVerPerspective());
        Log.i(TAG, "Apply Transform for apply perspective end: ");

        matrix.reset();
        matrix.postScale((clipInfo.getHFlip() == 1) ? -1f : 1f, (clipInfo.getVFlip() == 1) ? -1f : 1f);
        matrix.postRotate((4 - clipInfo.getRotate()) * 90, croppedBitmap.getWidth() / 2f,
                croppedBitmap.getHeight() / 2f);
        croppedBitmap = Bitmap.createBitmap(croppedBitmap, 0, 0, croppedBitmap.getWidth(),
                croppedBitmap.getHeight(), matrix, true);
        inputBitmap = croppedBitmap;

        // Unlike the save path, a flip or any perspective also triggers this redraw. With the full
        // frame (size 1, centre 0.5) it draws into a bitmap of the same size.
        if (changedFloatNum(clipInfo.getWidth(), 1f)
                || changedFloatNum(clipInfo.getHeight(), 1f)
                || changedFloatNum(clipInfo.getCenterX(), 0.5f)
                || changedFloatNum(clipInfo.getCenterY(), 0.5f)
                || clipInfo.getHFlip() != 0
                || clipInfo.getVFlip() != 0
                || changedFloatNum(clipInfo.getHozPerspective(), 0f)
                || changedFloatNum(clipInfo.getVerPerspective(), 0f)) {
            Log.i(TAG, "Apply Transform for preview crop");
            croppedBitmap = Bitmap.createBitmap(Math.round(clipInfo.getWidth() * inputBitmap.getWidth()),
                    Math.round(clipInfo.getHeight() * inputBitmap.getHeight()), Bitmap.Config.ARGB_8888);
            croppedBitmap = getBitmap(clipInfo, inputBitmap, mPaint, matrix, croppedBitmap);
            inputBitmap = croppedBitmap;
        }

        return inputBitmap;
    }

    /**
     * Both arguments are unboxed, so a null Float throws NullPointerException.
     */
    public static boolean changedFloatNum(Float a, Float b) {
        return Math.abs(a - b) > 0.0001f;
    }

    @NonNull
    public static Bitmap getBitmap(ClipInfo clipInfo, Bitmap inputBitmap,
                                   Paint mPaint, Matrix matrix, Bitmap croppedBitmap) {
        matrix.postTranslate(clipInfo.getCenterX(), clipInfo.getCenterY());
        float bitmapWidth = clipInfo.getWidth() * inputBitmap.getWidth();
        float bitmapHeight = clipInfo.getHeight() * inputBitmap.getHeight();
        // setTranslate replaces everything the matrix held, including the caller's flip and
        // rotation. The new matrix moves the crop centre to the origin, scales the crop size onto
        // the target, turns by -getRotation degrees and then centres on the target. For a
        // 4000x3000 input with size 0.5 and centre 0.5, the 2000x1500 target shows source x 1000
        // to 3000 and y 750 to 2250.
        matrix.setTranslate(-clipInfo.getCenterX() * inputBitmap.getWidth(),
                -clipInfo.getCenterY() * inputBitmap.getHeight());
        matrix.postScale(croppedBitmap.getWidth() / bitmapWidth, croppedBitmap.getHeight() / bitmapHeight);
        matrix.postRotate(-clipInfo.getRotation());
        matrix.postTranslate(croppedBitmap.getWidth() / 2f, croppedBitmap.getHeight() / 2f);

        Canvas canvas = new Canvas(croppedBitmap);
        canvas.drawBitmap(inputBitmap, matrix, mPaint);
        // The source is recycled here, so callers switch to the returned bitmap.
        inputBitmap.recycle();
        return croppedBitmap;
    }

    private static Bitmap.Config getConfig(Bitmap bitmap) {
        Bitmap.Config config = bitmap.getConfig();
        // Bitmap.getConfig returns null for formats it does not expose, so ARGB_8888 is used in
        // that case.
        if (config == null) {
            config = Bitmap.Config.ARGB_8888;
        }
        return config;
    }

    /**
     * Sizes are floored, so 1001 pixels at 0.2 becomes 200. When the size does not change, the
     * same bitmap is returned and is not recycled, even if recycle is true.
     */
    public static Bitmap resizeBitmapByScale(Bitmap bitmap, float scale, boolean recycle) {
        int width = (int) Math.floor(bitmap.getWidth() * scale);
        int height = (int) Math.floor(bitmap.getHeight() * scale);
        if (width == bitmap.getWidth()
                && height == bitmap.getHeight()) {
            return bitmap;
        }
        Bitmap target = Bitmap.createBitmap(width, height, getConfig(bitmap));
        Canvas canvas = new Canvas(target);
        canvas.scale(scale, scale);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        if (recycle) {
            bitmap.recycle();
        }
        return target;
    }

    /**
     * Copies the pixels into arrays, builds the corners of the source rectangle (top-left,
     * top-right, bottom-right, bottom-left), and moves them first for the vertical angle and then
     * for the horizontal angle. setPolyToPoly maps the moved quad back onto the rectangle, and its
     * nine values go to Engine.runPerspective. The output is written back with setPixels, which
     * requires a mutable bitmap.
     */
    public static Bitmap runPerspective(Bitmap ori_bitmap, float hoz, float ver) {
        if (hoz != 0f || ver != 0f) {
            int ori_width = ori_bitmap.getWidth();
            int ori_height = ori_bitmap.getHeight();

            int[] pixels = new int[ori_width * ori_height];
            ori_bitmap.getPixels(pixels, 0, ori_width, 0, 0, ori_width, ori_height);
            int[] outPixels = new int[ori_width * ori_height];

            Matrix taperMatrix = null;
            float[] src;
            float[] dst_vertical;
            float[] dst_horizontal;
            taperMatrix = new Matrix();
            src = new float[8];
            src[0] = 0;
            src[1] = 0;
            src[2] = ori_width;
            src[3] = 0;
            src[4] = ori_width;
            src[5] = ori_height;
            src[6] = 0;
            src[7] = ori_height;
            float[] m = new float[9];
            if (ver == 0f) {
                dst_vertical = src.clone();
            } else {
                dst_vertical = getMatrixOffsetPerspective(SUB_STATE_ADJUSTMENT_PERSPECTIVE_VERTICAL,
                        getDistanceFromAngle(SUB_STATE_ADJUSTMENT_PERSPECTIVE_VERTICAL,
                                ver, ori_width, ori_height), src);
            }
            if (hoz == 0f) {
                dst_horizontal = dst_vertical.clone();
            } else {
                dst_horizontal = getMatrixOffsetPerspective(SUB_STATE_ADJUSTMENT_PERSPECTIVE_HORIZONTAL,
                        getDistanceFromAngle(SUB_STATE_ADJUSTMENT_PERSPECTIVE_HORIZONTAL,
                                hoz, ori_width, ori_height), dst_vertical);
            }
            taperMatrix.setPolyToPoly(dst_horizontal, 0, src, 0, 4);
            taperMatrix.getValues(m);
            Engine.runPerspective(pixels, outPixels, ori_width, ori_height, m);
            ori_bitmap.setPixels(outPixels, 0, ori_width, 0, 0, ori_width, ori_height);
        }
        return ori_bitmap;
    }

    public static float[] getMatrixOffsetPerspective(int subState, int delta, float[] src) {
        float[] result = new float[8];
        float topdelta = 0F;
        float bottomdelta = 0F;
        // A negative delta moves the top edge (vertical) or the right edge (horizontal) outward; a
        // positive delta moves the bottom or left edge. For a width of 1000, a delta of -50 puts
        // the top corners at x = -50 and x = 1050.
        if (delta < 0) {
            topdelta = -delta;
        } else {
            bottomdelta = delta;
        }

        if (subState == SUB_STATE_ADJUSTMENT_PERSPECTIVE_VERTICAL) {
            result[0] = src[0] - topdelta;
            result[2] = src[2] + topdelta;
            result[4] = src[4] + bottomdelta;
            result[6] = src[6] - bottomdelta;
            result[1] = src[1];
            result[3] = src[3];
            result[5] = src[5];
            result[7] = src[7];
        } else {
            result[1] = src[1] - bottomdelta;
            result[3] = src[3] - topdelta;
            result[5] = src[5] + topdelta;
            result[7] = src[7] + bottomdelta;
            result[0] = src[0];
            result[2] = src[2];
            result[4] = src[4];
            result[6] = src[6];
        }
        return result;
    }

    public static int getDistanceFromAngle(int subState, float angle, int ori_width, int ori_height) {
        double result = 0;
        if (subState == SUB_STATE_ADJUSTMENT_PERSPECTIVE_VERTICAL) {
            // The distance is half the dimension times the tangent of the angle in degrees,
            // truncated toward zero. For a height of 3000 and 10 degrees, 1500 × 0.1763 gives 264.
            // Any other subState gives 0.
            result = (double) ori_height / 2 * Math.tan((Math.PI * angle / 180));
        } else if (subState == SUB_STATE_ADJUSTMENT_PERSPECTIVE_HORIZONTAL) {
            result = (double) ori_width / 2 * Math.tan((Math.PI * angle / 180));
        }
        return (int) result;
    }

    public static int getInitialMatrixRotation(int inputTransformation, int mInputRotation) {
        int mRotation = 0;
        if (mInputRotation == 6) {
            //rotate 90
            mRotation = 90;
        } else if (mInputRotation == 8) {
            //rotate 270
            mRotation = 270;
        } else if (mInputRotation == 3) {
            //rotate 180
            mRotation = 180;
        } else if (mInputRotation == 0) {
            // The object orientation is consulted only when the orientation code is 0; an unlisted
            // code or index leaves the rotation at 0.
            switch (inputTransformation) {
                case OBJECT_ORIENTATION_90:
                    mRotation = 90;
                    break;
                case OBJECT_ORIENTATION_0:
                    break;
                case OBJECT_ORIENTATION_270:
                    mRotation = 270;
                    break;
                case OBJECT_ORIENTATION_180:
                    mRotation = 180;
                    break;
            }
        }
        return mRotation;
    }

}
