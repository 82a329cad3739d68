/*
 * Prepares face, pet and watermark inputs for the engine from image buffers and metadata headers.
 * Face setup runs setFaceParam or setFaceParam_version2_3. Each one resets the ArcParamFace
 * arrays, turns metadata face boxes into pixel rects and filters them with numberOfVaildhwFD. It
 * then passes the rects to the native BufferHandler.FaceLandmark call and unpacks the flat int and
 * float results into the face object. Pet setup turns metadata boxes into per-pet rect, type and
 * orientation arrays on ArcParamPet, using setPetOrientation. addWaterMark draws a watermark
 * bitmap into a corner of a converted frame and saves it as JPEG; all methods are static and share
 * only the objects passed in.
 */
package com.samsung.android.app.dofviewer.engine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

import com.samsung.android.app.dofviewer.data.FocusShotCoreInfo;
import com.samsung.android.app.dofviewer.data.FocusShotMetaInfo;
import com.samsung.app.focusshot.BufferHandler;
import com.samsung.app.focusshot.portraitlightingeditor.ArcParamFace;
import com.samsung.app.focusshot.portraitlightingeditor.ArcParamPet;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class DOFEngineUtil {
    private static final String TAG = "DOFV_DOFEngineUtil";
    private static final int Default_Pet_type = 1;
    private static final int FaceLandMark_Min_Size = 10;

    /**
     * Returns true only when a watermark bitmap is given and the JPEG is written. A null bitmap
     * returns false and writes nothing, and an IOException is logged and gives false. Both bitmaps
     * use the color space in dofEngine.mFocusShotDOF.dofParam, so that chain must be non-null.
     */
    public static boolean addWaterMark(long nv21, long nv21Length, int width, int height, String waterMarkFilePath, Bitmap bitmap, int orientation, DOFEngine dofEngine) {
        Bitmap nv21Bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888, false, dofEngine.mFocusShotDOF.dofParam.colorSpace);
        Bitmap waterMarkBmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888, false, dofEngine.mFocusShotDOF.dofParam.colorSpace);
        // If the native library isn't linked, the error is printed and nv21Bmp stays as created
        // and unfilled; the watermark is still drawn and saved over it.
        try {
            BufferHandler.ConvertNV21AndWriteToBitmap(nv21, nv21Length, width, height, nv21Bmp);
        } catch (UnsatisfiedLinkError ie) {
            ie.printStackTrace();
        }
        Canvas canvas = new Canvas(waterMarkBmp);
        canvas.drawBitmap(nv21Bmp, 0.0f, 0.0f, null);
        Paint paint = new Paint();
        if (bitmap != null) {
            int watermarkwidth = bitmap.getWidth();
            int watermarkheight = bitmap.getHeight();
            Log.i(TAG, "addWaterMark::Width:" + watermarkwidth + "::Height: " + watermarkheight + "::Orientation:" + orientation);
            // Place the watermark in a corner that depends on the image orientation
            if (orientation == 3) {
                // Each branch keeps a 15-pixel margin from its corner. Orientation 3 gives
                // top-right: for example, width 4000 and watermark width 300 put it at x = 3685, y
                // = 15.
                canvas.drawBitmap(bitmap, (float) ((width - watermarkwidth) - 15), (float) 15, paint);
            } else if (orientation == 6) {
                // Orientation 6 uses the bottom-right corner.
                canvas.drawBitmap(bitmap, (float) ((width - watermarkwidth) - 15), (float) ((height - watermarkheight) - 15), paint);
            } else if (orientation == 8) {
                // Orientation 8 uses the top-left corner.
                canvas.drawBitmap(bitmap, (float) 15, (float) 15, paint);
            } else {
                // Any other orientation value, 0 and 1 included, falls to bottom-left: x = 15, y =
                // height minus watermark height minus 15.
                canvas.drawBitmap(bitmap, (float) 15, (float) ((height - watermarkheight) - 15), paint);
            }
            canvas.save();
            canvas.restore();
            File file = new File(waterMarkFilePath);
            // try-with-resources closes the stream on every path, and opening it creates or
            // truncates the file at waterMarkFilePath before the JPEG is compressed at quality
            // 100.
            try (FileOutputStream out = new FileOutputStream(file)) {
                if (waterMarkBmp != null) {
                    Log.i(TAG, "waterMarkBmp Done!!!");
                    waterMarkBmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
                }
                return true;
            } catch (IOException e) {
                Log.e(TAG, "writeImage : failed to write - " + e.getMessage());
                return false;
            }
        }
        return false;
    }

    /**
     * Logs the first four metadata values of row faceNum_i next to a pixel rect. A
     * NullPointerException from missing face info is printed instead of thrown, so missing
     * metadata does not stop the caller's setup.
     */
    private static void logHwFaceNum(FocusShotMetaInfo.SecondHeader secondHeader, int faceNum_i, int hwLeftSrc, int hwTopSrc, int hwRightSrc, int hwBottomSrc, String s) {
        try {
            Log.i(TAG, s + " ::0:" + secondHeader.mFaceInfo[faceNum_i][0] + " ::1:" + secondHeader.mFaceInfo[faceNum_i][1] + " ::2:" + secondHeader.mFaceInfo[faceNum_i][2] + " ::3:" + secondHeader.mFaceInfo[faceNum_i][3] + " ::left:" + hwLeftSrc + " ::right:" + hwRightSrc + " ::top:" + hwTopSrc + " ::bottom:" + hwBottomSrc);
        } catch (NullPointerException ne) {
            ne.printStackTrace();
        }
    }

    /**
     * Logs at most the first two faces. px and py hold 197 points per face, so index 197 is the
     * first point of the second face, just as index 0 is for the first.
     */
    private static void logI32FacesNum(ArcParamFace arcParamFace) {
        if (arcParamFace.i32FacesNum > 0) {
            Log.i(TAG, "mFaceParam1 ::left:" + arcParamFace.prtFaces_left[0] + " ::right:" + arcParamFace.prtFaces_right[0] + " ::top:" + arcParamFace.prtFaces_top[0] + " ::bottom:" + arcParamFace.prtFaces_bottom[0] + " ::px:" + arcParamFace.px[0] + " ::py:" + arcParamFace.py[0]);
            StringBuilder append = new StringBuilder().append("mFaceParam1 ::i32FaceAngles:").append(arcParamFace.i32FaceAngles[0]).append(" ::fRollAngle:").append(arcParamFace.fRollAngle[0]).append(" ::fYawAngle:").append(arcParamFace.fYawAngle[0]).append(" ::fPitchAngle:");
            Log.i(TAG, append.append(arcParamFace.fPitchAngle[0]).toString());
        }
        if (arcParamFace.i32FacesNum > 1) {
            Log.i(TAG, "mFaceParam2 ::left:" + arcParamFace.prtFaces_left[1] + " ::right:" + arcParamFace.prtFaces_right[1] + " ::top:" + arcParamFace.prtFaces_top[1] + " ::bottom:" + arcParamFace.prtFaces_bottom[1] + " ::px:" + arcParamFace.px[197] + " ::py:" + arcParamFace.py[197]);
            StringBuilder append2 = new StringBuilder().append("mFaceParam2 ::i32FaceAngles:").append(arcParamFace.i32FaceAngles[1]).append(" ::fRollAngle:").append(arcParamFace.fRollAngle[1]).append(" ::fYawAngle:").append(arcParamFace.fYawAngle[1]).append(" ::fPitchAngle:");
            Log.i(TAG, append2.append(arcParamFace.fPitchAngle[1]).toString());
        }
    }

    /**
     * Returns hwFaceNum only when both checks pass, and 0 otherwise; hwFaceNum of 0 also gives 0
     * because neither flag can be set. faceRectSrc holds left, top, right, bottom per face, and
     * mFGPositionOriginal is read as x at [0] and y at [1].
     */
    public static int numberOfVaildhwFD(int hwFaceNum, int[] faceRectSrc, FocusShotCoreInfo.Header coreHeader, FocusShotMetaInfo.SecondHeader metaFileHeader) {
        // A face must contain the original focus position
        int need_hwFD = 0;
        try {
            int[] mFGPositionOriginal = coreHeader.mFGPositionOriginal;
            for (int i = 0; i < hwFaceNum; i++) {
                // Bounds are strict, so a point on an edge does not count. For example, rect
                // 100,200,300,400 contains point (150, 250) but not (100, 250). One matching face
                // is enough to set the flag.
                if (faceRectSrc[(i * 4) + 1] < mFGPositionOriginal[1] && faceRectSrc[(i * 4) + 3] > mFGPositionOriginal[1]
                        && faceRectSrc[i * 4] < mFGPositionOriginal[0] && faceRectSrc[(i * 4) + 2] > mFGPositionOriginal[0]) {
                    need_hwFD = 1;
                }
            }
        } catch (NullPointerException e) {
            // A missing header or short array stops the scan, and the flag stays 0 unless a match
            // was already found. A 0 flag makes the whole result 0.
            Log.d(TAG, "No coredata");
        } catch (ArrayIndexOutOfBoundsException a) {
            Log.d(TAG, "ArrayIndexOutOfBounds");
        }
        // A face must be larger than half of the hidden focus area in one dimension
        int need_Hidden = 0;
        try {
            // The hidden focus edges may come in either order, so Math.abs gives the size either
            // way.
            int mHiddenWidth = Math.abs(metaFileHeader.mHiddenFocusLeft - metaFileHeader.mHiddenFocusRight);
            int mHiddenHeight = Math.abs(metaFileHeader.mHiddenFocusTop - metaFileHeader.mHiddenFocusBottom);
            for (int j = 0; j < hwFaceNum; j++) {
                int facewidth = Math.abs(faceRectSrc[j * 4] - faceRectSrc[(j * 4) + 2]);
                int faceheight = Math.abs(faceRectSrc[(j * 4) + 1] - faceRectSrc[(j * 4) + 3]);
                // A face passes if it is more than half the hidden area's width or height. For
                // example, hidden width 400 passes a face 201 wide (402 > 400) but not one 200
                // wide.
                if (mHiddenWidth < facewidth * 2 || mHiddenHeight < faceheight * 2) {
                    need_Hidden = 1;
                }
            }
        } catch (NullPointerException e2) {
            // As above: without metadata the hidden flag stays 0 unless already set, and then the
            // result is 0.
            Log.d(TAG, "No metaData");
        } catch (ArrayIndexOutOfBoundsException e3) {
            Log.d(TAG, "ArrayIndexOutOfBounds");
        }
        // The focus check is tested first, so when both fail only its message is logged.
        if (need_hwFD == 0) {
            Log.e(TAG, "isValidHWFD : false");
            return 0;
        } else if (need_Hidden == 0) {
            Log.e(TAG, "isVilidHidden : false");
            return 0;
        } else {
            return hwFaceNum;
        }
    }

    /**
     * Returns the face count the native landmark call reports and fills mFaceParam's arrays for
     * those faces. Rows of metaFileHeader.mFaceInfo are read as top, left, width, height, then a
     * score at [4]. With useSWFD set, the native call gets zero hardware faces; otherwise
     * numberOfVaildhwFD passes either all filtered faces or none.
     */
    public static int setFaceParam(ArcParamFace mFaceParam, long inputNV21, int fgWidth, int fgHeight, int fglength, long length, FocusShotMetaInfo.SecondHeader metaFileHeader, FocusShotCoreInfo.Header coreHeader, boolean useSWFD) {
        int smallFaceNum = 0;
        setFaceParams(mFaceParam);
        // Sized for 10 faces: 3990 = 10 * 399 ints and 2000 = 10 * 200 floats, matching the
        // per-face strides used when unpacking.
        int[] data_int = new int[3990];
        float[] data_float = new float[2000];
        int hwMaxFaceNum = 10;
        // At most 10 entries are read. This matches the 10-face capacity of the buffers and fits
        // within the arrays made in setFaceParams.
        if (metaFileHeader.mNumberOfFaces <= 10) {
            hwMaxFaceNum = metaFileHeader.mNumberOfFaces;
        }
        int hwPetNum = 0;
        for (int i = 0; i < hwMaxFaceNum; i++) {
            Log.i(TAG, "setFaceParam face score " + metaFileHeader.mFaceInfo[i][4]);
            // Scores above 100 mark pets
            if (metaFileHeader.mFaceInfo[i][4] > 100) {
                hwPetNum++;
            }
        }
        // Pets are removed first, then small faces. The packing loop below applies the same two
        // tests, so it fills exactly hwFaceNum slots and stays inside the arrays.
        int hwFaceNum = hwMaxFaceNum - hwPetNum;
        for (int i2 = 0; i2 < hwMaxFaceNum; i2++) {
            // Small means under 10 in width [2] or height [3], measured in metadata units, not
            // pixels. Since pets are above 100 and faces below 101, every integer score falls in
            // exactly one group.
            if (metaFileHeader.mFaceInfo[i2][4] < 101 && (metaFileHeader.mFaceInfo[i2][3] < 10 || metaFileHeader.mFaceInfo[i2][2] < 10)) {
                smallFaceNum++;
            }
        }
        hwFaceNum -= smallFaceNum;
        Log.i(TAG, "hwMaxFaceNum:" + hwMaxFaceNum + " ::hwFaceNum:" + hwFaceNum + " ::hwPetNum:" + hwPetNum + " ::smallFace:" + smallFaceNum);
        // When hwFaceNum is 0 these arrays are empty, and numberOfVaildhwFD then returns 0.
        int[] faceRectSrc = new int[(hwFaceNum * 4)];
        int[] hwLeftSrc = new int[hwFaceNum];
        int[] hwTopSrc = new int[hwFaceNum];
        int[] hwRightSrc = new int[hwFaceNum];
        int[] hwBottomSrc = new int[hwFaceNum];
        int j = 0;
        for (int i3 = 0; i3 < hwMaxFaceNum; i3++) {
            if (metaFileHeader.mFaceInfo[i3][4] < 101) {
                if (metaFileHeader.mFaceInfo[i3][3] < 10 || metaFileHeader.mFaceInfo[i3][2] < 10) {
                    Log.i(TAG, "Small Face ::height:" + metaFileHeader.mFaceInfo[i3][3] + " ::width:" + metaFileHeader.mFaceInfo[i3][2]);
                } else {
                    // Map meta coordinates from [-1000, 1000] to image pixels
                    hwTopSrc[j] = ((metaFileHeader.mFaceInfo[i3][0] + 1000) * fgHeight) / 2000;
                    // Worked example: top -500 with fgHeight 3000 gives (500 * 3000) / 2000 = 750.
                    // Left 0 with fgWidth 4000 gives 2000, and width 200 gives right = (1200 *
                    // 4000) / 2000 = 2400. Integer division truncates.
                    hwLeftSrc[j] = ((metaFileHeader.mFaceInfo[i3][1] + 1000) * fgWidth) / 2000;
                    hwRightSrc[j] = ((metaFileHeader.mFaceInfo[i3][1] + metaFileHeader.mFaceInfo[i3][2] + 1000) * fgWidth) / 2000;
                    hwBottomSrc[j] = ((metaFileHeader.mFaceInfo[i3][0] + metaFileHeader.mFaceInfo[i3][3] + 1000) * fgHeight) / 2000;
                    // Each face is stored as left, top, right, bottom, the order numberOfVaildhwFD
                    // reads.
                    faceRectSrc[(j * 4) + 0] = hwLeftSrc[j];
                    faceRectSrc[(j * 4) + 1] = hwTopSrc[j];
                    faceRectSrc[(j * 4) + 2] = hwRightSrc[j];
                    faceRectSrc[(j * 4) + 3] = hwBottomSrc[j];
                    j++;
                }
            }
        }
        int hwFaceNum_input = 0;
        // In this branch hwFaceNum_input stays 0, though faceRectSrc is still passed to the native
        // call.
        if (useSWFD) {
            Log.i(TAG, "useSWFD:0");
        } else {
            hwFaceNum_input = numberOfVaildhwFD(hwFaceNum, faceRectSrc, coreHeader, metaFileHeader);
        }
        if (hwFaceNum_input > 0) {
            logHwFaceNum(metaFileHeader, 0, hwLeftSrc[0], hwTopSrc[0], hwRightSrc[0], hwBottomSrc[0], "mFaceInfo1");
        }
        if (hwFaceNum_input > 1) {
            logHwFaceNum(metaFileHeader, 1, hwLeftSrc[1], hwTopSrc[1], hwRightSrc[1], hwBottomSrc[1], "mFaceInfo2");
        }
        try {
            // If the native library is missing, the error is printed and i32FacesNum keeps
            // whatever value it held, and that value drives the unpacking below.
            mFaceParam.i32FacesNum = BufferHandler.FaceLandmark(length, inputNV21, fgWidth, fgHeight, data_int, data_float, fglength, hwFaceNum_input, faceRectSrc);
        } catch (UnsatisfiedLinkError ie) {
            ie.printStackTrace();
        }
        Log.i(TAG, "mFaceParam.i32FacesNum::" + mFaceParam.i32FacesNum + "SetFaceParam::" + "objectOrientation: " + fglength + " ::data_int: " + data_int.length + "::data_float: " + data_float.length);
        // Each face takes 399 ints in data_int: left, top, right, bottom and angle, then 197 x,y
        // pairs (5 + 394 = 399).
        setFaceParamPrtFaceParams(mFaceParam, 399, data_int);
        // Each face has 200 floats: roll, yaw, pitch and 197 point scores
        for (int i4 = 0; i4 < mFaceParam.i32FacesNum; i4++) {
            int offset = i4 * 200;
            mFaceParam.fRollAngle[i4] = data_float[offset];
            mFaceParam.fYawAngle[i4] = data_float[offset + 1];
            mFaceParam.fPitchAngle[i4] = data_float[offset + 2];
            for (int j2 = 0; j2 < 197; j2++) {
                // Scores are stored 197 per face, so face 1's first score goes to fPointScore[197]
                // from data_float[203].
                mFaceParam.fPointScore[(i4 * 197) + j2] = data_float[(offset + 3) + j2];
            }
        }
        logI32FacesNum(mFaceParam);
        return mFaceParam.i32FacesNum;
    }

    /**
     * Unpacks the native int output into mFaceParam for i32FacesNum faces, using
     * mRealNumberOfFacesMeta as the per-face stride (399 from both callers). For face 1 the points
     * start at data_int[404]: x at 404, 406, and so on, and y at 405, 407, and so on.
     */
    private static void setFaceParamPrtFaceParams(ArcParamFace mFaceParam, int mRealNumberOfFacesMeta, int[] data_int) {
        for (int i32FacesNum_i = 0; i32FacesNum_i < mFaceParam.i32FacesNum; i32FacesNum_i++) {
            mFaceParam.prtFaces_left[i32FacesNum_i] = data_int[i32FacesNum_i * mRealNumberOfFacesMeta];
            mFaceParam.prtFaces_top[i32FacesNum_i] = data_int[(i32FacesNum_i * mRealNumberOfFacesMeta) + 1];
            mFaceParam.prtFaces_right[i32FacesNum_i] = data_int[(i32FacesNum_i * mRealNumberOfFacesMeta) + 2];
            mFaceParam.prtFaces_bottom[i32FacesNum_i] = data_int[(i32FacesNum_i * mRealNumberOfFacesMeta) + 3];
            mFaceParam.i32FaceAngles[i32FacesNum_i] = data_int[(i32FacesNum_i * mRealNumberOfFacesMeta) + 4];
            for (int j = 0; j < 197; j++) {
                mFaceParam.px[(i32FacesNum_i * 197) + j] = data_int[((i32FacesNum_i * mRealNumberOfFacesMeta) + 5) + (j * 2)];
                mFaceParam.py[(i32FacesNum_i * 197) + j] = data_int[((i32FacesNum_i * mRealNumberOfFacesMeta) + 6) + (j * 2)];
            }
        }
    }

    /**
     * Same flow as setFaceParam, but reads up to 12 metadata entries and treats entries whose [4]
     * value is exactly 1 or 2 as pets instead of using a score threshold. Any other value, such as
     * 0 or 150, counts as a face.
     */
    public static int setFaceParam_version2_3(ArcParamFace mFaceParam, long inputNV21, int fgWidth, int fgHeight, int fglength, long length, FocusShotMetaInfo.SecondHeader metaFileHeader, FocusShotCoreInfo.Header coreHeader, boolean useSWFD) {
        int hwMaxFaceNum;
        int smallFaceNum = 0;
        setFaceParams(mFaceParam);
        // Sized for 12 faces: 4788 = 12 * 399 ints and 2400 = 12 * 200 floats.
        int[] data_int = new int[4788];
        float[] data_float = new float[2400];
        int hwMaxFaceNum2 = 12;
        if (metaFileHeader.mNumberOfFaces <= 12) {
            hwMaxFaceNum2 = metaFileHeader.mNumberOfFaces;
        }
        int hwPetNum = 0;
        int i = 0;
        // This loop only counts pets over the capped entries. hwMaxFaceNum ends equal to
        // hwMaxFaceNum2, even when the cap is 0.
        while (true) {
            hwMaxFaceNum = hwMaxFaceNum2;
            if (i >= hwMaxFaceNum) {
                break;
            }
            Log.i(TAG, "setFaceParam face score " + metaFileHeader.mFaceInfo[i][4]);
            // Types 1 and 2 mark pets
            if (metaFileHeader.mFaceInfo[i][4] == 1 || metaFileHeader.mFaceInfo[i][4] == 2) {
                hwPetNum++;
            }
            i++;
            hwMaxFaceNum2 = hwMaxFaceNum;
        }
        int hwFaceNum = hwMaxFaceNum - hwPetNum;
        for (int i2 = 0; i2 < hwMaxFaceNum; i2++) {
            // Uses the same pet test as the packing loop below, so hwFaceNum equals the number of
            // rects that loop packs.
            if (metaFileHeader.mFaceInfo[i2][4] != 1 && metaFileHeader.mFaceInfo[i2][4] != 2 && (metaFileHeader.mFaceInfo[i2][3] < 10 || metaFileHeader.mFaceInfo[i2][2] < 10)) {
                smallFaceNum++;
            }
        }
        hwFaceNum -= smallFaceNum;
        Log.i(TAG, "hwMaxFaceNum:" + hwMaxFaceNum + " ::hwFaceNum:" + hwFaceNum + " ::hwPetNum:" + hwPetNum + " ::smallFace:" + smallFaceNum);
        int[] faceRectSrc = new int[(hwFaceNum * 4)];
        int[] hwLeftSrc = new int[hwFaceNum];
        int[] hwTopSrc = new int[hwFaceNum];
        int[] hwRightSrc = new int[hwFaceNum];
        int[] hwBottomSrc = new int[hwFaceNum];
        int j = 0;
        for (int i3 = 0; i3 < hwMaxFaceNum; i3++) {
            if (metaFileHeader.mFaceInfo[i3][4] != 1 && metaFileHeader.mFaceInfo[i3][4] != 2) {
                if (metaFileHeader.mFaceInfo[i3][3] < 10 || metaFileHeader.mFaceInfo[i3][2] < 10) {
                    Log.i(TAG, "Small Face ::height:" + metaFileHeader.mFaceInfo[i3][3] + " ::width:" + metaFileHeader.mFaceInfo[i3][2]);
                } else {
                    // Map meta coordinates from [-1000, 1000] to image pixels
                    hwTopSrc[j] = ((metaFileHeader.mFaceInfo[i3][0] + 1000) * fgHeight) / 2000;
                    hwLeftSrc[j] = ((metaFileHeader.mFaceInfo[i3][1] + 1000) * fgWidth) / 2000;
                    hwRightSrc[j] = ((metaFileHeader.mFaceInfo[i3][1] + metaFileHeader.mFaceInfo[i3][2] + 1000) * fgWidth) / 2000;
                    hwBottomSrc[j] = ((metaFileHeader.mFaceInfo[i3][0] + metaFileHeader.mFaceInfo[i3][3] + 1000) * fgHeight) / 2000;
                    faceRectSrc[(j * 4) + 0] = hwLeftSrc[j];
                    faceRectSrc[(j * 4) + 1] = hwTopSrc[j];
                    faceRectSrc[(j * 4) + 2] = hwRightSrc[j];
                    faceRectSrc[(j * 4) + 3] = hwBottomSrc[j];
                    j++;
                }
            }
        }
        int hwFaceNum_input = 0;
        if (useSWFD) {
            Log.i(TAG, "useSWFD:0");
        } else {
            // Here hwFaceNum can be up to 12, and faceRectSrc is sized to match it.
            hwFaceNum_input = numberOfVaildhwFD(hwFaceNum, faceRectSrc, coreHeader, metaFileHeader);
        }
        if (hwFaceNum_input > 0) {
            logHwFaceNum(metaFileHeader, 0, hwLeftSrc[0], hwTopSrc[0], hwRightSrc[0], hwBottomSrc[0], "mFaceInfo1");
        }
        if (hwFaceNum_input > 1) {
            logHwFaceNum(metaFileHeader, 1, hwLeftSrc[1], hwTopSrc[1], hwRightSrc[1], hwBottomSrc[1], "mFaceInfo2");
        }
        try {
            mFaceParam.i32FacesNum = BufferHandler.FaceLandmark(length, inputNV21, fgWidth, fgHeight, data_int, data_float, fglength, hwFaceNum_input, faceRectSrc);
        } catch (UnsatisfiedLinkError ie) {
            ie.printStackTrace();
        }
        Log.i(TAG, "mFaceParam.i32FacesNum::" + mFaceParam.i32FacesNum + "SetFaceParam::" + "objectOrientation: " + fglength + " ::data_int: " + data_int.length + "::data_float: " + data_float.length);
        setFaceParamPrtFaceParams(mFaceParam, 399, data_int);
        // Each face has 200 floats: roll, yaw, pitch and 197 point scores
        for (int i4 = 0; i4 < mFaceParam.i32FacesNum; i4++) {
            int offset = i4 * 200;
            mFaceParam.fRollAngle[i4] = data_float[offset];
            mFaceParam.fYawAngle[i4] = data_float[offset + 1];
            mFaceParam.fPitchAngle[i4] = data_float[offset + 2];
            for (int j2 = 0; j2 < 197; j2++) {
                mFaceParam.fPointScore[(i4 * 197) + j2] = data_float[(offset + 3) + j2];
            }
        }
        logI32FacesNum(mFaceParam);
        return mFaceParam.i32FacesNum;
    }

    /**
     * Gives mFaceParam fresh arrays for 12 faces, with 197 points each for px, py and fPointScore
     * (12 * 197 = 2364). This replaces any arrays from a previous call.
     */
    private static void setFaceParams(ArcParamFace mFaceParam) {
        mFaceParam.prtFaces_left = new int[12];
        mFaceParam.prtFaces_top = new int[12];
        mFaceParam.prtFaces_right = new int[12];
        mFaceParam.prtFaces_bottom = new int[12];
        mFaceParam.i32FaceAngles = new int[12];
        mFaceParam.fRollAngle = new float[12];
        mFaceParam.fYawAngle = new float[12];
        mFaceParam.fPitchAngle = new float[12];
        mFaceParam.px = new int[2364];
        mFaceParam.py = new int[2364];
        mFaceParam.fPointScore = new float[2364];
    }

    /**
     * Maps an object orientation to a pet orientation: 0 to 2, 1 to 1, 2 to 3 and 3 to 4. Any
     * other value, including a negative one, gives 2, the same as 0.
     */
    public static int setPetOrientation(int objectOrientation) {
        switch (objectOrientation) {
            case 0:
                return 2;
            case 1:
                return 1;
            case 2:
                return 3;
            case 3:
                return 4;
            default:
                return 2;
        }
    }

    /**
     * Reads up to 6 entries from mFaceInfo, treats those whose [4] value is above 100 as pets, and
     * returns the pet count. Every pet gets type 1 and the orientation from
     * setPetOrientation(fglength).
     */
    public static int setPetParam(ArcParamPet mPetParam, long inputNV21, int fgWidth, int fgHeight, int fglength, long length, FocusShotMetaInfo.SecondHeader metaFileHeader, FocusShotCoreInfo.Header coreHeader) {
        int hwMaxPetNum = 6;
        if (metaFileHeader.mNumberOfFaces <= 6) {
            hwMaxPetNum = metaFileHeader.mNumberOfFaces;
        }
        int hwPetNum = 0;
        for (int i = 0; i < hwMaxPetNum; i++) {
            if (metaFileHeader.mFaceInfo[i][4] < 101) {
                hwPetNum++;
            }
        }
        // The loop counted entries under 101, so subtracting them from the cap leaves the entries
        // above 100. For example, 5 entries with two above 100 give 5 - 3 = 2, exactly the slots
        // the packing loop fills.
        hwPetNum = hwMaxPetNum - hwPetNum;
        int j = 0;
        int[] petRectSrc = new int[(hwPetNum * 4)];
        int top = 0;
        int bottom = 0;
        int left = 0;
        int right = 0;
        int hwDetectedMeta = 0;
        for (int i2 = 0; i2 < hwMaxPetNum; i2++) {
            if (metaFileHeader.mFaceInfo[i2][4] > 100) {
                top = ((metaFileHeader.mFaceInfo[i2][0] + 1000) * fgHeight) / 2000;
                left = ((metaFileHeader.mFaceInfo[i2][1] + 1000) * fgWidth) / 2000;
                right = ((metaFileHeader.mFaceInfo[i2][1] + metaFileHeader.mFaceInfo[i2][2] + 1000) * fgWidth) / 2000;
                bottom = ((metaFileHeader.mFaceInfo[i2][0] + metaFileHeader.mFaceInfo[i2][3] + 1000) * fgHeight) / 2000;
                petRectSrc[(hwDetectedMeta * 4) + 0] = left;
                petRectSrc[(hwDetectedMeta * 4) + 1] = top;
                petRectSrc[(hwDetectedMeta * 4) + 2] = right;
                petRectSrc[(hwDetectedMeta * 4) + 3] = bottom;
                hwDetectedMeta++;
            }
        }
        // left, top, right and bottom hold the last pet packed, or 0 when none was found.
        logHwFaceNum(metaFileHeader, hwPetNum, left, top, right, bottom, "mPetInfo ::0:");
        mPetParam.i32PetNum = hwPetNum;
        int petOrientation = setPetOrientation(fglength);
        Log.i(TAG, "mPetParam.i32PetNum::" + mPetParam.i32PetNum + " SetFaceParam::objectOrientation: " + fglength + " ::petOrientation: " + petOrientation);
        int[] hwPetOrient = new int[hwPetNum];
        int[] hwPetType = new int[hwPetNum];
        int[] hwPetLeft = new int[hwPetNum];
        int[] hwPetTop = new int[hwPetNum];
        int[] hwPetRight = new int[hwPetNum];
        int[] hwPetBottom = new int[hwPetNum];
        // Splits the packed rects into per-side arrays. These replace whatever arrays mPetParam
        // held, so each array's length equals i32PetNum.
        while (j < mPetParam.i32PetNum) {
            hwPetOrient[j] = petOrientation;
            hwPetType[j] = 1;
            hwPetLeft[j] = petRectSrc[j * 4];
            hwPetTop[j] = petRectSrc[(j * 4) + 1];
            hwPetRight[j] = petRectSrc[(j * 4) + 2];
            hwPetBottom[j] = petRectSrc[(j * 4) + 3];
            j++;
        }
        mPetParam.pi32PetOrient = hwPetOrient;
        mPetParam.pi32PetType = hwPetType;
        mPetParam.prtPetrects_left = hwPetLeft;
        mPetParam.prtPetrects_top = hwPetTop;
        mPetParam.prtPetrects_right = hwPetRight;
        mPetParam.prtPetrects_bottom = hwPetBottom;
        return mPetParam.i32PetNum;
    }

    /**
     * Reads pets from mPetInfo, with mPetNum capped at 6. Only entries of type 1 or 2 get a rect,
     * and they are packed in order with their types. Slots left unfilled stay 0 in petRectSrc,
     * and the pet count handed on is the number packed.
     */
    public static int setPetParam_version2_3(ArcParamPet mPetParam, long inputNV21, int fgWidth, int fgHeight, int fglength, long length, FocusShotMetaInfo.SecondHeader metaFileHeader, FocusShotCoreInfo.Header coreHeader) {
        int hwMaxPetNum = 6;
        if (metaFileHeader.mPetNum <= 6) {
            hwMaxPetNum = metaFileHeader.mPetNum;
        }
        // The arrays start at the capped count because any entry might qualify; the real count is
        // known only after the loop.
        int hwPetNum = hwMaxPetNum;
        int[] petRectSrc = new int[(hwPetNum * 4)];
        int[] petTypeSrc = new int[hwPetNum];
        int i = 0;
        int top = 0;
        int bottom = 0;
        int left = 0;
        int right = 0;
        int hwDetectedMeta = 0;
        for (int i2 = 0; i2 < hwMaxPetNum; i2++) {
            if (metaFileHeader.mPetInfo[i2][4] == 1 || metaFileHeader.mPetInfo[i2][4] == 2) {
                top = ((metaFileHeader.mPetInfo[i2][0] + 1000) * fgHeight) / 2000;
                left = ((metaFileHeader.mPetInfo[i2][1] + 1000) * fgWidth) / 2000;
                right = ((metaFileHeader.mPetInfo[i2][1] + metaFileHeader.mPetInfo[i2][2] + 1000) * fgWidth) / 2000;
                bottom = ((metaFileHeader.mPetInfo[i2][0] + metaFileHeader.mPetInfo[i2][3] + 1000) * fgHeight) / 2000;
                petTypeSrc[hwDetectedMeta] = metaFileHeader.mPetInfo[i2][4];
                petRectSrc[(hwDetectedMeta * 4) + 0] = left;
                petRectSrc[(hwDetectedMeta * 4) + 1] = top;
                petRectSrc[(hwDetectedMeta * 4) + 2] = right;
                petRectSrc[(hwDetectedMeta * 4) + 3] = bottom;
                hwDetectedMeta++;
            }
        }
        // This logs before hwPetNum is cut to the packed count, using the last packed rect.
        logHwFaceNum(metaFileHeader, hwPetNum, left, top, right, bottom, "mPetInfo ::0:");
        // For example, mPetNum 3 with types 1, 5 and 2 packs two pets, types 1 then 2, and the
        // unfilled third slot is dropped.
        hwPetNum = hwDetectedMeta;
        mPetParam.i32PetNum = hwPetNum;
        int petOrientation = setPetOrientation(fglength);
        Log.i(TAG, "mPetParam.i32PetNum::" + mPetParam.i32PetNum + " SetFaceParam::objectOrientation: " + fglength + " ::petOrientation: " + petOrientation);
        int[] hwPetOrient = new int[hwPetNum];
        int[] hwPetType = new int[hwPetNum];
        int[] hwPetLeft = new int[hwPetNum];
        int[] hwPetTop = new int[hwPetNum];
        int[] hwPetRight = new int[hwPetNum];
        int[] hwPetBottom = new int[hwPetNum];
        while (i < mPetParam.i32PetNum) {
            hwPetOrient[i] = petOrientation;
            // The type is the one recorded for this pet when its rect was packed.
            hwPetType[i] = petTypeSrc[i];
            hwPetLeft[i] = petRectSrc[i * 4];
            hwPetTop[i] = petRectSrc[(i * 4) + 1];
            hwPetRight[i] = petRectSrc[(i * 4) + 2];
            hwPetBottom[i] = petRectSrc[(i * 4) + 3];
            i++;
        }
        // These assignments replace mPetParam's arrays, so each has exactly i32PetNum entries.
        mPetParam.pi32PetOrient = hwPetOrient;
        mPetParam.pi32PetType = hwPetType;
        mPetParam.prtPetrects_left = hwPetLeft;
        mPetParam.prtPetrects_top = hwPetTop;
        mPetParam.prtPetrects_right = hwPetRight;
        mPetParam.prtPetrects_bottom = hwPetBottom;
        return mPetParam.i32PetNum;
    }
}
