/*
 * Maps an EXIF orientation tag to the rotation in degrees and the faceRotation code that the
 * engine's dofParam expects. Each flipped orientation gets the same values as the rotation it
 * pairs with, so mirroring is not carried into dofParam.
 */
package com.samsung.android.app.siofviewer.util;

import android.media.ExifInterface;
import android.util.Log;

import com.samsung.android.app.siofviewer.engine.SIOFEngine;

public class SetImageRotation {
    static final String TAG = "DOFV_S_SetImageRotation";

    /* Set the image rotation degree for the SIOF engine. */
    public static void setImageRotation(int ors, SIOFEngine mSIOFEngine) {
        // A null engine is logged and ignored rather than throwing, so callers may call this
        // before the engine exists.
        if(mSIOFEngine == null) {
            Log.i(TAG,"mSIOFEngine null");
            return;
        }
        switch (ors) {
            case ExifInterface.ORIENTATION_ROTATE_180:
            // FLIP_VERTICAL pairs with 180 degrees, TRANSPOSE with 90 and TRANSVERSE with 270.
            // Their faceRotation codes match the pure rotations.
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                mSIOFEngine.mFocusShotSIOF.dofParam.imageOrientationDegrees = 180;
                mSIOFEngine.mFocusShotSIOF.dofParam.faceRotation = 3;
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
            case ExifInterface.ORIENTATION_TRANSPOSE:
                mSIOFEngine.mFocusShotSIOF.dofParam.imageOrientationDegrees = 90;
                mSIOFEngine.mFocusShotSIOF.dofParam.faceRotation = 0;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
            case ExifInterface.ORIENTATION_TRANSVERSE:
                mSIOFEngine.mFocusShotSIOF.dofParam.imageOrientationDegrees = 270;
                mSIOFEngine.mFocusShotSIOF.dofParam.faceRotation = 2;
                break;
            case ExifInterface.ORIENTATION_NORMAL:
            // NORMAL, FLIP_HORIZONTAL, UNDEFINED and any unknown tag all fall to 0 degrees with
            // faceRotation 1.
            default:
                mSIOFEngine.mFocusShotSIOF.dofParam.imageOrientationDegrees = 0;
                mSIOFEngine.mFocusShotSIOF.dofParam.faceRotation = 1;
                break;
        }
        Log.i(TAG, "initialSetupForImage::ImageOrientationDegrees:"+mSIOFEngine.mFocusShotSIOF.dofParam.imageOrientationDegrees+"::FaceRotation:"+mSIOFEngine.mFocusShotSIOF.dofParam.faceRotation);
    }
}
