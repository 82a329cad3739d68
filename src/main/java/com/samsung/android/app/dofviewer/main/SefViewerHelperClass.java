/*
 * Builds the bitmap the viewer shows from the activity's processing bitmap, and frees the two
 * preview result bitmaps in cleanResources. prepareOutput scales the source to the engine's
 * preview size, rotates or re-crops it, and stores the result as the activity's display bitmap.
 * Both methods read and replace bitmap fields on the passed activity, recycling the old bitmap
 * before dropping the reference. The activity must therefore not keep other references to those
 * bitmaps across these calls.
 */
package com.samsung.android.app.dofviewer.main;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Log;

import com.samsung.android.app.dofviewer.engine.DOFEngine;
import com.samsung.android.app.livefocusviewercommonlib.model.ClipInfo;
import com.samsung.android.app.livefocusviewercommonlib.utils.ApplyTransform;
import com.samsung.android.app.livefocusviewercommonlib.utils.GetDegree;
import com.samsung.app.focusshot.FocusShot;

public class SefViewerHelperClass {
    private static final String TAG = "DOFV_ApplyBlurPreview";

    public static void cleanResources(SEFViewerActivity mParentActivity) {
        if (mParentActivity.mPreviewResOutBmp != null
                && !mParentActivity.mPreviewResOutBmp.isRecycled()) {
            mParentActivity.mPreviewResOutBmp.recycle();
            mParentActivity.mPreviewResOutBmp = null;
        }
        if (mParentActivity.mPreviewResOutBmpRotated != null
                && !mParentActivity.mPreviewResOutBmpRotated.isRecycled()) {
            mParentActivity.mPreviewResOutBmpRotated.recycle();
            mParentActivity.mPreviewResOutBmpRotated = null;
        }
    }


    public static boolean prepareOutput(ClipInfo clipInfo, DOFEngine engine,SEFViewerActivity mParentActivity) {


        float orientationRotate;

        Log.i(TAG, "prepareOutput:: orientation_rotate:" + engine.mFocusShotDOF.dofParam.mImageRotation);

        // The EXIF-style rotation code is converted to degrees here, but it is used only when the
        // activity has no re-edit info.
        orientationRotate = GetDegree.getDegree(engine.mFocusShotDOF.dofParam.mImageRotation);
        Log.i(TAG, "prepareOutput:: orientation_rotate degree as per exif:" + orientationRotate);

        Matrix mtx;
        FocusShot.DOFParam dofParam = engine.mFocusShotDOF.dofParam;



        // The previous display bitmap is released first, so on any false return below the activity
        // has no usable display bitmap.
        if (mParentActivity.mDisplayBmp != null ) {
            if (mParentActivity.mDisplayBmp.isRecycled() == false ) {
                mParentActivity.mDisplayBmp.recycle();
                mParentActivity.mDisplayBmp = null;
            }
        }


        if (mParentActivity.mProcessBitmap == null) {
            Log.i(TAG, "prepareOutput::mProcessBitmap:null");
            return false;
        }
        else if (mParentActivity.mProcessBitmap != null && mParentActivity.mProcessBitmap.isRecycled()) {
            Log.i(TAG, "prepareOutput::mProcessBitmap:isRecycled");
            return false;
        }

        mtx = new Matrix();


           // The source is scaled with filtering to the preview width and height from the DOF
           // parameters, whatever its aspect ratio.
           mParentActivity.mPreviewBitmap = Bitmap.createScaledBitmap(mParentActivity.mProcessBitmap, dofParam.mPreviewBitmapWidth, dofParam.mPreviewBitmapHeight, true);


        // Four cases pick the geometry. Changed clip info applies the stored crop and rotation
        // directly to the preview and leaves the matrix as identity. Re-edit info with unchanged
        // or missing clip info rotates by the hidden image rotation, and otherwise the EXIF degree
        // is used. If the transform throws a NullPointerException, the plain scaled preview is
        // kept unrotated.
        if (mParentActivity.hasReEditInfo && clipInfo != null && clipInfo.isClipInfoChanged()) {
            try {
                mParentActivity.mPreviewBitmap = ApplyTransform.applyTransformForPreview(clipInfo,
                        mParentActivity.mPreviewBitmap,
                        engine.info_parsed2.mObjectOrientation,
                        false,
                        engine.mFocusShotDOF.dofParam.inputRotation,
                        engine.mFocusShotDOF.dofParam.hiddenImageRotation);
            } catch (NullPointerException nullPointerException) {
                nullPointerException.printStackTrace();
            }
        } else if (mParentActivity.hasReEditInfo && clipInfo != null &&  !clipInfo.isClipInfoChanged()) {

            Log.i(TAG, "mParentActivity.hasReEditInfo && clipInfo!=null && !clipInfo.isClipInfoChanged() ");

            mtx.postRotate(GetDegree.getDegree(engine.mFocusShotDOF.dofParam.hiddenImageRotation));
        } else if(mParentActivity.hasReEditInfo && clipInfo == null) {

            Log.i(TAG, "prepareOutput mParentActivity.hasReEditInfo && clipInfo==null ");

            mtx.postRotate(GetDegree.getDegree(engine.mFocusShotDOF.dofParam.hiddenImageRotation));
        } else {
            mtx.postRotate(orientationRotate);
        }

        if (mParentActivity.mPreviewBitmap != null && !mParentActivity.mPreviewBitmap.isRecycled()) {
           mParentActivity.mDisplayBmp =
                    Bitmap.createBitmap(mParentActivity.mPreviewBitmap, 0, 0,  mParentActivity.mPreviewBitmap.getWidth(),  mParentActivity.mPreviewBitmap.getHeight(), mtx, true);

            // The intermediate preview is recycled once the display bitmap has been made from it,
            // so mPreviewBitmap is null after a true return.
            mParentActivity.mPreviewBitmap.recycle();
            mParentActivity.mPreviewBitmap = null;
            return true;

        } else {

            Log.i(TAG, "prepareOutput::mPreviewBitmap:null");

            return false;
        }

    }
}
