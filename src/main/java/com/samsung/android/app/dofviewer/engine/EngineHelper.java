/*
 * Static helpers that keep a DOF engine's parameter blocks in step with an image's depth metadata
 * and with user taps. Setup runs through checkFace or checkFace_Sef2_3 for the face flags,
 * setEffect for the effect menu, engine provider and refocus, and setPreviewWidthHeight for the
 * bitmap sizes. All of them write into the shared dofParam, runDOFParam, refocusParam and fgInfo
 * fields of sdkEngine.mFocusShotDOF. For a tap, checkTouch stores the on-screen image frame in
 * refocusParam and filters the point; setPoint then converts the point to image pixels through
 * setTouch, using that stored frame. changeUpdate sets per-feature updated flags, and
 * isOutputUpdate combines them.
 */
package com.samsung.android.app.dofviewer.engine;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.samsung.android.app.dofviewer.data.FocusShotCoreInfo;
import com.samsung.android.app.dofviewer.data.ImageData;
import com.samsung.android.app.dofviewer.util.MapBlurValue;
import com.samsung.android.app.livefocusviewercommonlib.ui.AnimImageView;
import com.samsung.android.app.livefocusviewercommonlib.utils.CommonUtil;
import com.samsung.android.app.livefocusviewercommonlib.utils.DataUtils;
import com.samsung.android.app.siofviewer.data.ImageDataS;
import com.samsung.android.app.siofviewer.engine.SIOFEngine;

import java.util.Arrays;

/**
 * Holds no state of its own; every method is static and works on the engine passed in.
 */
public class EngineHelper {
    private static final String TAG = "DOFV_EngineHelper";

    /**
     * Tolerance for comparing the capture button's float vertical bias in checkTouch; a difference
     * under 1e-7 counts as equal.
     */
    public static final double EPSILON = 0.0000001d;

    /**
     * Recomputes the selected updated flags by comparing values stored in the image metadata with
     * the engine's current settings. Each flag is written only when its check argument is true, so
     * unchecked flags keep their previous values. Returns false and writes nothing when the engine
     * or the metadata block is null, and true otherwise.
     */
    public static boolean changeUpdate(boolean checkArtBokeh, boolean checkEffect, boolean checkBlur,
            ImageData imageData, DOFEngine sdkEngine) {
        if (sdkEngine == null || imageData.mSEFMetaData == null) {
            return false;
        }
        if (checkArtBokeh) {
            // Art bokeh counts as changed whenever the engine's template differs from the one
            // recorded in the header.
            if (imageData.mSEFMetaData.mDofHeader2.mAIBokeh ==
                    sdkEngine.mFocusShotDOF.runDOFParam.ArtBokehTemplate) {
                sdkEngine.mFocusShotDOF.runDOFParam.artbokehUpdated = false;
            } else {

                sdkEngine.mFocusShotDOF.runDOFParam.artbokehUpdated = true;
                Log.i(TAG, "artbokehUpdated");

            }
        }
        if (checkEffect) {
            // The menu position of the current EffectMode is saved as the previous position on
            // every effect check, whether or not the effect changed.
            sdkEngine.mFocusShotDOF.runDOFParam.mPrevSelectedEffectPosition = sdkEngine.mFocusShotDOF.mEffectMenu.getEffectPosition(sdkEngine.mFocusShotDOF.runDOFParam.EffectMode);
            Log.i(TAG, "previous mEffectPosition updated  " +
                    sdkEngine.mFocusShotDOF.runDOFParam.mPrevSelectedEffectPosition);

            // effectUpdated compares effect ids, not positions. It is true when the effect now
            // selected differs from the one the input image was saved with; setEffect makes the
            // two equal at load.
            if (sdkEngine.mFocusShotDOF.runDOFParam.mActualEffectOfInputImage !=
                    sdkEngine.mFocusShotDOF.runDOFParam.mCurrentSelectedEffect) {
                sdkEngine.mFocusShotDOF.runDOFParam.effectUpdated = true;
            } else {
                sdkEngine.mFocusShotDOF.runDOFParam.effectUpdated = false;
            }
        }
        if (checkBlur) {
            // Both blur values are reduced to the same coarse scale before comparing, so two raw
            // levels that land in the same bucket count as unchanged.
            if (MapBlurValue.mapBlurValueFrom100to7(imageData.mSEFMetaData.mDofHeader2.mBlurLevel) == MapBlurValue.mapBlurValueFrom100to7(sdkEngine.mFocusShotDOF.dofParam.si_blurval)) {
                sdkEngine.mFocusShotDOF.runDOFParam.blurUpdated = false;
            } else {
                sdkEngine.mFocusShotDOF.runDOFParam.blurUpdated = true;
            }
            Log.i(TAG, "blurUpdated::" + imageData.mSEFMetaData.mDofHeader2.mBlurLevel + ">" + sdkEngine.mFocusShotDOF.dofParam.si_blurval + "::blurUpdated:" + sdkEngine.mFocusShotDOF.runDOFParam.blurUpdated);
        }
        // The lighting check runs regardless of the check flags, but only for lighting images that
        // carry core data; otherwise lightingUpdated keeps its old value.
        if (sdkEngine.mFocusShotDOF.dofParam.isLighting) {
            if (imageData.mSEFCoreData != null) {
                if (MapBlurValue.mapBlurValueFrom100to7(imageData.mSEFCoreData.mHeader.nReLightLevelIntensity) != MapBlurValue.mapBlurValueFrom100to7(sdkEngine.mFocusShotDOF.runDOFParam.mLightingValue)) {
                    sdkEngine.mFocusShotDOF.runDOFParam.lightingUpdated = true;
                } else {
                    sdkEngine.mFocusShotDOF.runDOFParam.lightingUpdated = false;
                }
                Log.i(TAG, "lightingUpdated::" + imageData.mSEFCoreData.mHeader.nReLightLevelIntensity + ">" + sdkEngine.mFocusShotDOF.runDOFParam.mLightingValue + "::lightingUpdated:" + sdkEngine.mFocusShotDOF.runDOFParam.lightingUpdated);
            }
        }
        return true;
    }

    /**
     * Sets the face flags for version 2.2 metadata, read as six face rows of thirteen ints, and
     * returns true when the header reports at least one face or pet. imageData may be null, which
     * takes the no-face branch, but when it is present its mSEFMetaData must be non-null.
     */
    public static boolean checkFace(ImageData imageData, DOFEngine sdkEngine) {
        Log.i(TAG, "checkFace sef 2.2");
        if (imageData != null && (imageData.mSEFMetaData.mDofHeader2.mNumberOfFaces > 0
                || imageData.mSEFMetaData.mDofHeader2.mPetNum > 0)) {
            // Copies only the first six rows of mFaceInfo; the header array needs at least six
            // rows of thirteen entries or the copy throws.
            int[][] mFaceInoBuffer = new int[6][13];
            for (int i = 0; i < 6; i++) {
                for (int j = 0; j < 13; j++) {
                    mFaceInoBuffer[i][j] = imageData.mSEFMetaData.mDofHeader2.mFaceInfo[i][j];
                }
            }
            Log.i(TAG, "Face 0 : " + Arrays.toString(mFaceInoBuffer[0]));
            Log.i(TAG, "Face 1 : " + Arrays.toString(mFaceInoBuffer[1]));
            Log.i(TAG, "Face 2 : " + Arrays.toString(mFaceInoBuffer[2]));
            sdkEngine.mFocusShotDOF.dofParam.isFaceImage = true;
            sdkEngine.mFocusShotDOF.dofParam.isBigFace = DataUtils.faceforBigbokeh_2_2(mFaceInoBuffer,
                    sdkEngine.mFocusShotDOF.dofParam.mImageInputWidth,
                    sdkEngine.mFocusShotDOF.dofParam.mImageInputHeight, sdkEngine.mFocusShotDOF.runDOFParam.mEffectNum, 6);
            sdkEngine.mFocusShotDOF.dofParam.isBigCircleImage = ImageCheck.isBigCircleImage_dual_bokeh(sdkEngine.mFocusShotDOF.dofParam.enginesolution);
            // Big bokeh is supported (1) only when the solution gives a big-circle image and a big
            // face was found; every other combination gives 0.
            sdkEngine.mFocusShotDOF.dofParam.mIsBigBokehSupports = ((sdkEngine.mFocusShotDOF.dofParam.isBigCircleImage) ? (sdkEngine.mFocusShotDOF.dofParam.isBigFace == true) : false) ? 1 : 0;
            // isFaceImage was just set to true, so this reduces to the faceforLighting result for
            // the copied rows.
            sdkEngine.mFocusShotDOF.dofParam.isLightingFace = sdkEngine.mFocusShotDOF.dofParam.isFaceImage && DataUtils.faceforLighting(mFaceInoBuffer, sdkEngine.mFocusShotDOF.dofParam.mImageInputWidth, sdkEngine.mFocusShotDOF.dofParam.mImageInputHeight, sdkEngine.mFocusShotDOF.runDOFParam.mEffectNum, 6);
            return true;
        } else {
            // With no faces or pets the lighting check still runs, with a null buffer, so
            // isLightingFace is refreshed rather than kept from earlier; isBigFace and
            // isBigCircleImage are not touched on this path.
            sdkEngine.mFocusShotDOF.dofParam.isLightingFace = DataUtils.faceforLighting(null, sdkEngine.mFocusShotDOF.dofParam.mImageInputWidth, sdkEngine.mFocusShotDOF.dofParam.mImageInputHeight, sdkEngine.mFocusShotDOF.runDOFParam.mEffectNum, 6);
            sdkEngine.mFocusShotDOF.dofParam.isFaceImage = false;
            Log.i(TAG, "mNumberOfFaces 0");
            return false;
        }
    }

    /**
     * Same steps as checkFace for version 2.3 metadata, which carries twelve face rows;
     * faceforLighting gets a count of 12 while faceforBigbokeh_2_3 still gets 6.
     */
    public static boolean checkFace_Sef2_3(ImageData imageData, DOFEngine sdkEngine) {
        Log.i(TAG, "checkFace sef 2.3");

        if (imageData != null && (imageData.mSEFMetaData.mDofHeader2.mNumberOfFaces > 0
                || imageData.mSEFMetaData.mDofHeader2.mPetNum > 0)) {
            // Needs mFaceInfo to have at least twelve rows of thirteen entries.
            int[][] mFaceInoBuffer = new int[12][13];
            for (int i = 0; i < 12; i++) {
                for (int j = 0; j < 13; j++) {
                    mFaceInoBuffer[i][j] = imageData.mSEFMetaData.mDofHeader2.mFaceInfo[i][j];
                }
            }
            Log.i(TAG, "Face 0 : " + Arrays.toString(mFaceInoBuffer[0]));
            Log.i(TAG, "Face 1 : " + Arrays.toString(mFaceInoBuffer[1]));
            Log.i(TAG, "Face 2 : " + Arrays.toString(mFaceInoBuffer[2]));
            sdkEngine.mFocusShotDOF.dofParam.isFaceImage = true;
            sdkEngine.mFocusShotDOF.dofParam.isBigFace = DataUtils.faceforBigbokeh_2_3(mFaceInoBuffer,
                    sdkEngine.mFocusShotDOF.dofParam.mImageInputWidth,
                    sdkEngine.mFocusShotDOF.dofParam.mImageInputHeight, sdkEngine.mFocusShotDOF.runDOFParam.mEffectNum, 6);
            sdkEngine.mFocusShotDOF.dofParam.isBigCircleImage = ImageCheck.isBigCircleImage_dual_bokeh(sdkEngine.mFocusShotDOF.dofParam.enginesolution);
            sdkEngine.mFocusShotDOF.dofParam.mIsBigBokehSupports = ((sdkEngine.mFocusShotDOF.dofParam.isBigCircleImage) ? (sdkEngine.mFocusShotDOF.dofParam.isBigFace == true) : false) ? 1 : 0;
            sdkEngine.mFocusShotDOF.dofParam.isLightingFace = sdkEngine.mFocusShotDOF.dofParam.isFaceImage && DataUtils.faceforLighting(mFaceInoBuffer, sdkEngine.mFocusShotDOF.dofParam.mImageInputWidth, sdkEngine.mFocusShotDOF.dofParam.mImageInputHeight, sdkEngine.mFocusShotDOF.runDOFParam.mEffectNum, 12);
            return true;
        } else {
            sdkEngine.mFocusShotDOF.dofParam.isLightingFace = DataUtils.faceforLighting(null, sdkEngine.mFocusShotDOF.dofParam.mImageInputWidth, sdkEngine.mFocusShotDOF.dofParam.mImageInputHeight, sdkEngine.mFocusShotDOF.runDOFParam.mEffectNum, 12);
            sdkEngine.mFocusShotDOF.dofParam.isFaceImage = false;
            Log.i(TAG, "mNumberOfFaces 0");
            return false;
        }
    }


    /**
     * Returns true whenever element 4 of mLargestPET is non-zero, whether or not element 4 of
     * mLargestFD is also set; the two branches differ only in their log line. A null header or a
     * zero entry returns false.
     */
    public static boolean checkPET(FocusShotCoreInfo.Header mHeader) {
        if (mHeader == null) {
            return false;
        }
        if (mHeader.mLargestPET[4] != 0) {
            if (mHeader.mLargestFD[4] == 0) {
                Log.i(TAG, "checkFace::OnlyPET:" + mHeader.mLargestFD[4] + "&" + mHeader.mLargestPET[4]);
                return true;
            }
            Log.i(TAG, "checkFace::WithPET:" + mHeader.mLargestFD[4] + "&" + mHeader.mLargestPET[4]);
            return true;
        }
        return false;
    }

    /**
     * Decides whether a tap at screen coordinates may refocus the image. It first works out where
     * the mWidth by mHeight image sits inside the image view and stores that frame in
     * refocusParam. It then rejects the tap if it falls outside layout_media's visible rectangle
     * or outside the frame, if it comes too soon after the previous event, or if it lands in the
     * band below the permissible bottom edge.
     */
    public static boolean checkTouch(int touchx, int touchy, View layout_media, View sepiaBorderLayout, int mWidth, int mHeight, DOFEngine sdkEngine, View captureButton, View DOF_Items, AnimImageView imageview, Context context, TextView Save) {
        RectF rect = new RectF(0.0f, 0.0f, (float) mWidth, (float) mHeight);
        RectF dstRect = new RectF(0.0f, 0.0f, (float) imageview.getWidth(), (float) imageview.getHeight());

        Matrix matrix = new Matrix();
        // CENTER scales by the smaller of the two ratios and centres the result. Example: a
        // 4000x3000 image in a 1080x2000 view scales by 0.27 to 1080x810, so the mapped rect is
        // left 0, top 595, right 1080, bottom 1405.
        matrix.setRectToRect(rect, dstRect, Matrix.ScaleToFit.CENTER);

        matrix.mapRect(rect);

        // The frame is stored before any of the rejections below, so refocusParam is updated even
        // for taps that return false; setPoint later reads these values.
        sdkEngine.mFocusShotDOF.refocusParam.top = (int) rect.top;
        sdkEngine.mFocusShotDOF.refocusParam.bottom = (int) rect.bottom;
        sdkEngine.mFocusShotDOF.refocusParam.left = (int) rect.left;
        sdkEngine.mFocusShotDOF.refocusParam.right = (int) rect.right;
        sdkEngine.mFocusShotDOF.refocusParam.frameHeight = sdkEngine.mFocusShotDOF.refocusParam.bottom - sdkEngine.mFocusShotDOF.refocusParam.top;
        sdkEngine.mFocusShotDOF.refocusParam.frameWidth = sdkEngine.mFocusShotDOF.refocusParam.right - sdkEngine.mFocusShotDOF.refocusParam.left;
        // fullWidth is the sum of right and left, not a width. For a horizontally centred frame it
        // equals the view width, which is 0 + 1080 in the example.
        sdkEngine.mFocusShotDOF.refocusParam.fullWidth = sdkEngine.mFocusShotDOF.refocusParam.right + sdkEngine.mFocusShotDOF.refocusParam.left;

        Rect insets = new Rect();
        // Fills insets with the media layout's visible area in screen coordinates.
        layout_media.getGlobalVisibleRect(insets);

        if (!insets.contains(touchx, touchy)) {
            Log.i(TAG, "Out of getGlobalVisibleRect");
            return false;
        } else if ((touchy - sdkEngine.mFocusShotDOF.refocusParam.top > insets.top - sdkEngine.mFocusShotDOF.refocusParam.top)
                && (touchx - sdkEngine.mFocusShotDOF.refocusParam.left > insets.left - sdkEngine.mFocusShotDOF.refocusParam.left)
                && (touchx - sdkEngine.mFocusShotDOF.refocusParam.left < sdkEngine.mFocusShotDOF.refocusParam.right - insets.right)) {
            Log.i(TAG, "Out of getGlobalVisibleRect");
            return false;
        } else if ((touchy - sdkEngine.mFocusShotDOF.refocusParam.top > sdkEngine.mFocusShotDOF.refocusParam.frameHeight)
                || (touchy - sdkEngine.mFocusShotDOF.refocusParam.top < 0)) {
            // Reached when the tap lies above or below the stored frame; its offset from the frame
            // top must be within 0..frameHeight inclusive.
            Log.i(TAG, "Out of frameHeight");
            return false;
        } else if ((touchx - sdkEngine.mFocusShotDOF.refocusParam.left > sdkEngine.mFocusShotDOF.refocusParam.frameWidth)
                || (touchx - sdkEngine.mFocusShotDOF.refocusParam.left < 0)) {
            // The same test horizontally: the offset from the frame's left edge must lie within
            // 0..frameWidth.
            Log.i(TAG, "Out of frameWidth");
            return false;
        } else if (CommonUtil.isUserEventTooSoonAfterPrev()) {
            // Taps arriving too soon after the previous user event are dropped here, after the
            // geometric checks have passed.
            Log.i(TAG, "isUserEventTooSoonAfterPrev");
            return false;
        } else {
            // The permissible rectangle is the stored frame clipped by the surrounding controls;
            // which controls bound it depends on the layout design and the orientation.
            if (DataUtils.shouldHaveQ2Design(context)) {
                // In this design every side is clipped only by layout_media's bounds.
                sdkEngine.mFocusShotDOF.dofParam.permissibleTop = Math.max(sdkEngine.mFocusShotDOF.refocusParam.top, layout_media.getTop());
                sdkEngine.mFocusShotDOF.dofParam.permissibleBottom = Math.min(sdkEngine.mFocusShotDOF.refocusParam.bottom, layout_media.getBottom());
                sdkEngine.mFocusShotDOF.dofParam.permissibleLeft = Math.max(sdkEngine.mFocusShotDOF.refocusParam.left, layout_media.getLeft());
                sdkEngine.mFocusShotDOF.dofParam.permissibleRight = Math.min(sdkEngine.mFocusShotDOF.refocusParam.right, layout_media.getRight());
            } else {
                if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    try {
                        // In portrait, a capture button vertical bias of 0.55 (within EPSILON)
                        // bounds the top by the image view's top; any other bias bounds it by the
                        // button's bottom.
                        if (Math.abs(((ConstraintLayout.LayoutParams) captureButton.getLayoutParams()).verticalBias - 0.55f) < EPSILON) {
                            sdkEngine.mFocusShotDOF.dofParam.permissibleTop = Math.max(sdkEngine.mFocusShotDOF.refocusParam.top, imageview.getTop());
                        } else {
                            sdkEngine.mFocusShotDOF.dofParam.permissibleTop = Math.max(sdkEngine.mFocusShotDOF.refocusParam.top, captureButton.getBottom());

                        }

                    } catch (Exception e) {
                        // Any failure reading the bias falls back to the button's bottom,
                        // including the ClassCastException thrown when the layout params are not
                        // ConstraintLayout params.
                        sdkEngine.mFocusShotDOF.dofParam.permissibleTop = Math.max(sdkEngine.mFocusShotDOF.refocusParam.top, captureButton.getBottom());
                    }
                    // Effect images bound the bottom by the sepia border layout; all others use
                    // the image view itself.
                    if (sdkEngine.mFocusShotDOF.dofParam.isEffectImage) {
                        sdkEngine.mFocusShotDOF.dofParam.permissibleBottom = Math.min(sdkEngine.mFocusShotDOF.refocusParam.bottom, sepiaBorderLayout.getBottom());

                    } else {
                        sdkEngine.mFocusShotDOF.dofParam.permissibleBottom = Math.min(sdkEngine.mFocusShotDOF.refocusParam.bottom, imageview.getBottom());

                    }

                    sdkEngine.mFocusShotDOF.dofParam.permissibleLeft = Math.max(sdkEngine.mFocusShotDOF.refocusParam.left, layout_media.getLeft());
                    sdkEngine.mFocusShotDOF.dofParam.permissibleRight = Math.min(sdkEngine.mFocusShotDOF.refocusParam.right, layout_media.getRight());
                } else {
                    // In landscape the left edge is pushed past DOF_Items' right edge, the right
                    // edge stops at the Save view's left edge, and the top sits below the capture
                    // button.
                    sdkEngine.mFocusShotDOF.dofParam.permissibleTop = Math.max(sdkEngine.mFocusShotDOF.refocusParam.top, captureButton.getBottom());
                    sdkEngine.mFocusShotDOF.dofParam.permissibleBottom = Math.min(sdkEngine.mFocusShotDOF.refocusParam.bottom, layout_media.getBottom());
                    sdkEngine.mFocusShotDOF.dofParam.permissibleLeft = Math.max(sdkEngine.mFocusShotDOF.refocusParam.left, DOF_Items.getRight());
                    sdkEngine.mFocusShotDOF.dofParam.permissibleRight = Math.min(sdkEngine.mFocusShotDOF.refocusParam.right, Save.getLeft());
                }
            }
            Log.i(TAG, "permissibleTop: " + sdkEngine.mFocusShotDOF.dofParam.permissibleTop
                    + "permissibleBottom: " + sdkEngine.mFocusShotDOF.dofParam.permissibleBottom
                    + "permissibleLeft: " + sdkEngine.mFocusShotDOF.dofParam.permissibleLeft
                    + "permissibleRight: " + sdkEngine.mFocusShotDOF.dofParam.permissibleRight);
            // Only taps inside the horizontal band and below permissibleBottom are rejected;
            // permissibleTop is computed and stored but not tested here. Example: with permissible
            // left 0, right 1080 and bottom 1300, a tap at (540, 1350) returns false, while one at
            // (540, 1000) returns true.
            if ((touchx > sdkEngine.mFocusShotDOF.dofParam.permissibleLeft)
                    && (touchx < sdkEngine.mFocusShotDOF.dofParam.permissibleRight)
                    && (touchy > sdkEngine.mFocusShotDOF.dofParam.permissibleBottom)) {
                Log.i(TAG, "touchX > permissibleLeft && touchX < permissibleRight && touchY > permissibleBottom");
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Returns true when any of the five updated flags is set, and false for a null engine.
     * focusUpdated is not written by any method in this class; changeUpdate sets the other four.
     */
    public static boolean isOutputUpdate(DOFEngine sdkEngine) {
        boolean outputUpdate = false;
        if (sdkEngine == null) {
            return false;
        }

        if (sdkEngine.mFocusShotDOF.runDOFParam.blurUpdated ||
                sdkEngine.mFocusShotDOF.runDOFParam.focusUpdated ||
                sdkEngine.mFocusShotDOF.runDOFParam.lightingUpdated ||
                sdkEngine.mFocusShotDOF.runDOFParam.artbokehUpdated ||
                sdkEngine.mFocusShotDOF.runDOFParam.effectUpdated) {
            outputUpdate = true;
        }
        return outputUpdate;
    }

    /**
     * Configures the effect menu and engine options for a loaded image. The steps run in order,
     * and an early false return leaves the fields already written in place. It reads isBigFace and
     * isLightingFace, so the checkFace methods should run first for the menu choice to reflect the
     * faces found.
     */
    public static boolean setEffect(DOFEngine sdkEngine, ImageData imageData) {
        if (imageData != null && imageData.mSEFMetaData != null) {
            // Both image-kind flags are derived from the engine solution before the menu is
            // chosen, because selectMenu_7_1 takes them as input.
            sdkEngine.mFocusShotDOF.dofParam.isEffectImage = ImageCheck.isEffectImage_dualbokeh(sdkEngine.mFocusShotDOF.dofParam.enginesolution);
            sdkEngine.mFocusShotDOF.dofParam.isBigCircleImage = ImageCheck.isBigCircleImage_dual_bokeh(sdkEngine.mFocusShotDOF.dofParam.enginesolution);
            sdkEngine.mFocusShotDOF.runDOFParam.effectmenu = DataUtils.selectMenu_7_1(sdkEngine.mFocusShotDOF.dofParam.isEffectImage, sdkEngine.mFocusShotDOF.dofParam.isBigCircleImage, sdkEngine.mFocusShotDOF.dofParam.isArtBokeh, sdkEngine.mFocusShotDOF.dofParam.isBigFace, sdkEngine.mFocusShotDOF.dofParam.isLighting, sdkEngine.mFocusShotDOF.dofParam.isLightingFace, sdkEngine.mFocusShotDOF.dofParam.isDebugDevice, sdkEngine.mFocusShotDOF.runDOFParam.EffectMode);
            // A menu id of -1 means no menu fits this image, and setup stops.
            if (sdkEngine.mFocusShotDOF.runDOFParam.effectmenu == -1) {
                return false;
            }
            ///Sets up the effect menu for the selected menu type.
            sdkEngine.mFocusShotDOF.effectMenu(sdkEngine.mFocusShotDOF.runDOFParam.effectmenu);
            // Stores where effect 7 sits in the chosen menu; further down, EffectMode is set to 7
            // for older art-bokeh images.
            sdkEngine.mFocusShotDOF.runDOFParam.ArtBokeh_index = sdkEngine.mFocusShotDOF.mEffectMenu.getEffectPosition(7);
            ///Gives current effect position using the current effect in  menu.
            sdkEngine.mFocusShotDOF.dofParam.mOriginalEffectPosition = sdkEngine.mFocusShotDOF.mEffectMenu.getEffectPosition(sdkEngine.mFocusShotDOF.runDOFParam.EffectMode);
            // An EffectMode missing from the menu fails setup, except on debug devices, which
            // continue with position -1.
            if (sdkEngine.mFocusShotDOF.dofParam.mOriginalEffectPosition == -1 && !sdkEngine.mFocusShotDOF.dofParam.isDebugDevice) {
                return false;
            }
            sdkEngine.mFocusShotDOF.runDOFParam.mPrevSelectedEffectPosition = sdkEngine.mFocusShotDOF.dofParam.mOriginalEffectPosition;
            Log.i(TAG, "effectmenu:" + sdkEngine.mFocusShotDOF.runDOFParam.effectmenu + "::ArtBokeh_index:" + sdkEngine.mFocusShotDOF.runDOFParam.ArtBokeh_index + "::mOriginalEffectPosition:" + sdkEngine.mFocusShotDOF.dofParam.mOriginalEffectPosition);
            // The selected effect and the image's original effect start out equal, so changeUpdate
            // reports effectUpdated as false until another effect is picked. Both are captured
            // before EffectMode may be replaced by 7 below.
            sdkEngine.mFocusShotDOF.runDOFParam.mCurrentSelectedEffect = sdkEngine.mFocusShotDOF.runDOFParam.mActualEffectOfInputImage = sdkEngine.mFocusShotDOF.runDOFParam.EffectMode;

            sdkEngine.mFocusShotDOF.runDOFParam.mOriginalArtBokehSubEffect = imageData.mSEFMetaData.mDofHeader2.mBokehType;

            // Menu id 0 marks images without effect support; any other id enables effects and
            // selects the other screen id.
            if (sdkEngine.mFocusShotDOF.runDOFParam.effectmenu != 0) {
                sdkEngine.mFocusShotDOF.runDOFParam.mIsInpuImageSupportsForEffects = true;
                sdkEngine.mFocusShotDOF.runDOFParam.SCREEN_ID = "363";
            } else {
                sdkEngine.mFocusShotDOF.runDOFParam.mIsInpuImageSupportsForEffects = false;
                sdkEngine.mFocusShotDOF.runDOFParam.SCREEN_ID = "316";
            }
            // Art-bokeh images with a positive template and a header major version below 2 are
            // switched to effect 7.
            if (sdkEngine.mFocusShotDOF.dofParam.isArtBokeh && (sdkEngine.mFocusShotDOF.runDOFParam.ArtBokehTemplate > 0) && (imageData.mSEFMetaData.mDofHeader1.ver_major < 2)) {
                Log.d(TAG, "ArtBokeh Image!!!");
                sdkEngine.mFocusShotDOF.runDOFParam.EffectMode = 7;
            }
            // Maps the header's depth provider to the engine provider: 1 and 2 give 1, and 3 gives
            // 2. Any other value sets 0 and fails setup.
            switch (imageData.mSEFMetaData.mDofHeader2.mDepthSolutionProvider) {
                case 1:
                case 2:
                    sdkEngine.mFocusShotDOF.dofParam.engineProvider = 1;
                    break;
                case 3:
                    sdkEngine.mFocusShotDOF.dofParam.engineProvider = 2;
                    break;
                default:
                    sdkEngine.mFocusShotDOF.dofParam.engineProvider = 0;
                    Log.e(TAG, "engineProvider error!!!");
                    return false;
            }

            // Refocus is disabled when the header marks it unsupported, then re-enabled wherever
            // DataUtils.isRefocusDevice returns true, so such devices always allow refocus.
            if (imageData.mSEFMetaData.mDofHeader2.mSupportRefocus == 0) {
                sdkEngine.mFocusShotDOF.dofParam.disableRefocus = true;
            } else {
                sdkEngine.mFocusShotDOF.dofParam.disableRefocus = false;
            }

            if (sdkEngine.mFocusShotDOF.dofParam.disableRefocus && DataUtils.isRefocusDevice(sdkEngine.mFocusShotDOF.dofParam.isDebugDevice)) {
                sdkEngine.mFocusShotDOF.dofParam.disableRefocus = false;
            }
            Log.i(TAG, "disableRefocus:" + sdkEngine.mFocusShotDOF.dofParam.disableRefocus);
            // This is the last step, so isLighting360 is set only when every earlier step
            // succeeded.
            sdkEngine.mFocusShotDOF.dofParam.isLighting360 = DataUtils.featureCheck_dualbokeh("LIGHT360", sdkEngine.mFocusShotDOF.dofParam.isDebugDevice);
            return true;
        }
        return false;
    }

    /**
     * Chooses and builds the effect menu for the SIOF engine, reading only the debug flag from the
     * DOF engine; imageData is not used. When mPortrait is 1 or 2 the menu is fixed at 0 without
     * calling selectMenu_7_1. Otherwise the menu is selected with the effect, big-circle and
     * big-face flags set and art bokeh off, and a result of -1 fails. Returns true when the
     * current effect exists in the menu, or on a debug device.
     */
    public static boolean setEffect_SIOF(SIOFEngine sdkEngineSIMAGE, DOFEngine sdkEngine, ImageDataS imageData) {
        if ((sdkEngineSIMAGE.mFocusShotSIOF.dofParam.mPortrait == 1)
                || (sdkEngineSIMAGE.mFocusShotSIOF.dofParam.mPortrait == 2)) {
            sdkEngineSIMAGE.mFocusShotSIOF.runDOFParam.effectmenu = 0;
            Log.i(TAG, "setEffect_SIOF ::on demand: " + sdkEngineSIMAGE.mFocusShotSIOF.runDOFParam.effectmenu);
        } else {
            sdkEngineSIMAGE.mFocusShotSIOF.runDOFParam.effectmenu = DataUtils.selectMenu_7_1(true, true, false, true, sdkEngineSIMAGE.mFocusShotSIOF.dofParam.isLightingSupports, sdkEngineSIMAGE.mFocusShotSIOF.dofParam.isLightingFace, sdkEngine.mFocusShotDOF.dofParam.isDebugDevice, sdkEngineSIMAGE.mFocusShotSIOF.runDOFParam.currentSelectedEffect);
            if (sdkEngineSIMAGE.mFocusShotSIOF.runDOFParam.effectmenu == -1) {
                return false;
            }
        }
        sdkEngineSIMAGE.mFocusShotSIOF.effectMenu(sdkEngineSIMAGE.mFocusShotSIOF.runDOFParam.effectmenu);
        ///Gives current effect position using the current effect in  menu.
        sdkEngineSIMAGE.mFocusShotSIOF.runDOFParam.currentSelectedEffectIndex = sdkEngineSIMAGE.mFocusShotSIOF.mEffectMenu.getEffectPosition(sdkEngineSIMAGE.mFocusShotSIOF.runDOFParam.currentSelectedEffect);
        return sdkEngineSIMAGE.mFocusShotSIOF.runDOFParam.currentSelectedEffectIndex != -1 || sdkEngine.mFocusShotDOF.dofParam.isDebugDevice;
    }

    /**
     * Converts a screen tap into image coordinates and prepares a preview run. It relies on the
     * frame checkTouch stored in refocusParam, so checkTouch must run first for the same layout.
     * Example: with frame left 0, frameWidth 1080 and image width 4000, a tap at x 540 gives 540 /
     * 1080 * 4000 = 2000.
     */
    public static void setPoint(int touchx, int touchy, DOFEngine sdkEngine, Context context, int mWidth, int mHeight) {
        Log.i(TAG, "sFGInfo.si_x:" + sdkEngine.mFocusShotDOF.fgInfo.si_x + "::sFGInfo.si_y:" + sdkEngine.mFocusShotDOF.fgInfo.si_y);
        // The cast makes the division floating point, so sub-pixel fractions survive until
        // setTouch truncates them.
        float x = (float) (touchx - sdkEngine.mFocusShotDOF.refocusParam.left) / sdkEngine.mFocusShotDOF.refocusParam.frameWidth * mWidth;
        float y = (float) (touchy - sdkEngine.mFocusShotDOF.refocusParam.top) / sdkEngine.mFocusShotDOF.refocusParam.frameHeight * mHeight;
        Log.i(TAG, "touchx: " + touchx + " & " + sdkEngine.mFocusShotDOF.refocusParam.left + " & " + sdkEngine.mFocusShotDOF.refocusParam.frameWidth + " & " + mWidth);
        Log.i(TAG, "touchy: " + touchy + " & " + sdkEngine.mFocusShotDOF.refocusParam.top + " & " + sdkEngine.mFocusShotDOF.refocusParam.frameHeight + " & " + mHeight);
        setTouch(x, y, sdkEngine);
        // Marks the next run as a preview in process mode 1, with the effect taken from the
        // currently selected menu position.
        sdkEngine.mFocusShotDOF.runDOFParam.si_ProcessMode = 1;
        sdkEngine.mFocusShotDOF.runDOFParam.is_Preview = 1;
        sdkEngine.mFocusShotDOF.runDOFParam.EffectMode = sdkEngine.mFocusShotDOF.mEffectMenu.getEffect(sdkEngine.mFocusShotDOF.runDOFParam.mCurrentSelectedEffectPosition);
        Log.i(TAG, "setPoint ::EffectMode:" + sdkEngine.mFocusShotDOF.runDOFParam.EffectMode + " ::EffecPosition:" + sdkEngine.mFocusShotDOF.runDOFParam.mCurrentSelectedEffectPosition);
        // The image orientation is copied from the image rotation each time a point is set.
        sdkEngine.mFocusShotDOF.dofParam.image_orientation = sdkEngine.mFocusShotDOF.dofParam.mImageRotation;
        // Art-bokeh images load the template bitmap only when effect 7 is active; any other effect
        // loads with template 0.
        if (sdkEngine.mFocusShotDOF.dofParam.isArtBokeh) {
            if (sdkEngine.mFocusShotDOF.runDOFParam.EffectMode == 7) {
                sdkEngine.getBitmap(context, sdkEngine.mFocusShotDOF.runDOFParam.ArtBokehTemplate);
            } else {
                sdkEngine.getBitmap(context, 0);
            }
        }
    }

    /**
     * Picks the preview bitmap size: the axis with the larger screen-to-image ratio takes the full
     * screen size, and the other axis follows the image's aspect ratio. It then derives the
     * processing size. Example: a 1080x2220 screen with a 4000x3000 input gives ratios 0.27 and
     * 0.74, so the height is 2220 and the width is 4000 * 2220 / 3000 = 2960.
     */
    public static void setPreviewWidthHeight(DOFEngine sdkEngine) {
        float input_aspect = (float) sdkEngine.mFocusShotDOF.dofParam.SCREEN_WIDTH / sdkEngine.mFocusShotDOF.dofParam.mImageInputWidth;
        float display_aspect = (float) sdkEngine.mFocusShotDOF.dofParam.SCREEN_HEIGHT / sdkEngine.mFocusShotDOF.dofParam.mImageInputHeight;
        if (input_aspect < display_aspect) {
            sdkEngine.mFocusShotDOF.dofParam.mPreviewBitmapHeight = sdkEngine.mFocusShotDOF.dofParam.SCREEN_HEIGHT;

            // Integer arithmetic; when the scaled width is within 3 pixels of the screen width,
            // the screen width is used instead, absorbing rounding differences.
            if ((Math.abs(sdkEngine.mFocusShotDOF.dofParam.SCREEN_WIDTH - (sdkEngine.mFocusShotDOF.dofParam.mImageInputWidth * sdkEngine.mFocusShotDOF.dofParam.SCREEN_HEIGHT / sdkEngine.mFocusShotDOF.dofParam.mImageInputHeight))) > 3) {
                sdkEngine.mFocusShotDOF.dofParam.mPreviewBitmapWidth = sdkEngine.mFocusShotDOF.dofParam.mImageInputWidth * sdkEngine.mFocusShotDOF.dofParam.SCREEN_HEIGHT / sdkEngine.mFocusShotDOF.dofParam.mImageInputHeight;
            } else {
                sdkEngine.mFocusShotDOF.dofParam.mPreviewBitmapWidth = sdkEngine.mFocusShotDOF.dofParam.SCREEN_WIDTH;
            }
        } else {
            sdkEngine.mFocusShotDOF.dofParam.mPreviewBitmapWidth = sdkEngine.mFocusShotDOF.dofParam.SCREEN_WIDTH;
            if ((Math.abs(sdkEngine.mFocusShotDOF.dofParam.SCREEN_HEIGHT - (sdkEngine.mFocusShotDOF.dofParam.mImageInputHeight * sdkEngine.mFocusShotDOF.dofParam.SCREEN_WIDTH / sdkEngine.mFocusShotDOF.dofParam.mImageInputWidth))) > 3) {
                sdkEngine.mFocusShotDOF.dofParam.mPreviewBitmapHeight = sdkEngine.mFocusShotDOF.dofParam.mImageInputHeight * sdkEngine.mFocusShotDOF.dofParam.SCREEN_WIDTH / sdkEngine.mFocusShotDOF.dofParam.mImageInputWidth;
            } else {
                sdkEngine.mFocusShotDOF.dofParam.mPreviewBitmapHeight = sdkEngine.mFocusShotDOF.dofParam.SCREEN_HEIGHT;
            }
        }
        Log.i(TAG, "mPreviewBitmapWidth:" + sdkEngine.mFocusShotDOF.dofParam.mPreviewBitmapWidth + "::mPreviewBitmapHeight:" + sdkEngine.mFocusShotDOF.dofParam.mPreviewBitmapHeight + "::ratioWidth:" + input_aspect + ":" + display_aspect);
        // Previews above two million pixels are cut to two thirds per side, each rounded down. In
        // the example, 2960x2220 is 6,571,200 pixels and becomes 1973x1480.
        if (sdkEngine.mFocusShotDOF.dofParam.mPreviewBitmapWidth * sdkEngine.mFocusShotDOF.dofParam.mPreviewBitmapHeight > 2000000) {
            sdkEngine.mFocusShotDOF.dofParam.mPreviewBitmapWidth = sdkEngine.mFocusShotDOF.dofParam.mPreviewBitmapWidth * 2 / 3;
            sdkEngine.mFocusShotDOF.dofParam.mPreviewBitmapHeight = sdkEngine.mFocusShotDOF.dofParam.mPreviewBitmapHeight * 2 / 3;
            Log.i(TAG, "resizePreview::mPreviewBitmapWidth:" + sdkEngine.mFocusShotDOF.dofParam.mPreviewBitmapWidth + "::mPreviewBitmapHeight:" + sdkEngine.mFocusShotDOF.dofParam.mPreviewBitmapHeight);
        }
        // The process size starts out equal to the preview size and changes only for engine
        // provider 1.
        sdkEngine.mFocusShotDOF.dofParam.mProcessBitmapWidth = sdkEngine.mFocusShotDOF.dofParam.mPreviewBitmapWidth;
        sdkEngine.mFocusShotDOF.dofParam.mProcessBitmapHeight = sdkEngine.mFocusShotDOF.dofParam.mPreviewBitmapHeight;
        if (sdkEngine.mFocusShotDOF.dofParam.engineProvider == 1) {
            // Scale the process size to a height of 1080, keeping the aspect ratio and an even width
            sdkEngine.mFocusShotDOF.dofParam.mProcessBitmapHeight = 1080;
            sdkEngine.mFocusShotDOF.dofParam.mProcessBitmapWidth = sdkEngine.mFocusShotDOF.dofParam.mProcessBitmapWidth * 1080 / sdkEngine.mFocusShotDOF.dofParam.mPreviewBitmapHeight;
            // Continuing the example, 1973 * 1080 / 1480 = 1439 after integer division; that is
            // odd, so it becomes 1440.
            if((sdkEngine.mFocusShotDOF.dofParam.mProcessBitmapWidth & 1) != 0){
                sdkEngine.mFocusShotDOF.dofParam.mProcessBitmapWidth += 1;
            }
            Log.i(TAG, "Partner preview " + sdkEngine.mFocusShotDOF.dofParam.mProcessBitmapWidth + " " + sdkEngine.mFocusShotDOF.dofParam.mProcessBitmapHeight);
        }
    }

    /**
     * Rotates a point in displayed-image coordinates into the stored image's coordinates in
     * fgInfo, based on mImageRotation. Values other than 6, 8 and 3 are treated as no rotation,
     * and coordinates are truncated to int. Example: rotation 6 with mImageInputHeight 3000 maps
     * (100, 200) to (200, 2900).
     */
    public static void setTouch(float x, float y, DOFEngine sdkEngine) {
        if (sdkEngine.mFocusShotDOF.dofParam.mImageRotation == 6) { //90
            sdkEngine.mFocusShotDOF.fgInfo.si_x = (int) y;
            sdkEngine.mFocusShotDOF.fgInfo.si_y = sdkEngine.mFocusShotDOF.dofParam.mImageInputHeight - (int) x;

        } else if (sdkEngine.mFocusShotDOF.dofParam.mImageRotation == 8) { //270
            // Rotation 8 swaps the axes the other way: (100, 200) with an input width of 4000
            // becomes (3800, 100).
            sdkEngine.mFocusShotDOF.fgInfo.si_x = sdkEngine.mFocusShotDOF.dofParam.mImageInputWidth - (int) y;
            sdkEngine.mFocusShotDOF.fgInfo.si_y = (int) x;

        } else if (sdkEngine.mFocusShotDOF.dofParam.mImageRotation == 3) { //180
            sdkEngine.mFocusShotDOF.fgInfo.si_x = sdkEngine.mFocusShotDOF.dofParam.mImageInputWidth - (int) x;
            sdkEngine.mFocusShotDOF.fgInfo.si_y = sdkEngine.mFocusShotDOF.dofParam.mImageInputHeight - (int) y;

        } else { //0
            sdkEngine.mFocusShotDOF.fgInfo.si_x = (int) x;
            sdkEngine.mFocusShotDOF.fgInfo.si_y = (int) y;
        }
        Log.i(TAG, "sFGInfo.si_x: " + sdkEngine.mFocusShotDOF.fgInfo.si_x);
        Log.i(TAG, "sFGInfo.si_y: " + sdkEngine.mFocusShotDOF.fgInfo.si_y);
    }
}
