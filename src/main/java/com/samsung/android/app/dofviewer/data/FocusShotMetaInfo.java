/*
 * Turns a byte block into FirstHeader and SecondHeader values in one sequential little-endian
 * pass. The constructor reads the version pair, then calls readCommon, and calls readVersion2 only
 * for major version 2; readName and readVersionString consume the text fields along the way. While
 * reading, it records the byte positions of the focus point, blur level, bokeh type and effect, so
 * the update methods can overwrite them in the copied array through writeInt. A position the parse
 * never reached stays -1, and writeInt then skips the write. Updates leave the header objects
 * unchanged, so they keep the parsed values while getMetaInfo returns the patched bytes.
 */
package com.samsung.android.app.dofviewer.data;

import android.util.Log;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Parses a dual-shot meta block (DualShot_Meta_Info, ZoomInOut_Info or Dual_Relighting_Bokeh_Info).
 * Every value is little-endian and read in order: ints and floats are 4 bytes. The first header
 * is ver_major and ver_minor. The second header starts with the fields of every version; a major
 * version of 2 adds the 2.0 fields, and minor versions 1, 2 and 3 each add their own fields after
 * those. Names are 128-byte fields holding as many bytes as their stored length says; library
 * versions are an int length followed by that many bytes. The update methods patch the stored
 * bytes in place, so getMetaInfo returns the block with the new values.
 */
public class FocusShotMetaInfo {
    private static final String TAG = "DOFV_FocusShotMetaInfo";
    /**
     * Every map name and frame name uses a 128-byte field regardless of its stored length.
     */
    private static final int NAME_FIELD_SIZE = 128;
    /**
     * mFaceInfo always has 12 rows of 13 ints. When ver_minor is 2 or less, only the first 6 rows
     * are filled and the rest stay 0.
     */
    private static final int FACE_ROWS = 12;
    private static final int FACE_VALUES = 13;
    /**
     * Pet rows are read only for minor version 3 and later, taking 6 × 5 ints = 120 bytes.
     */
    private static final int PET_ROWS = 6;
    private static final int PET_VALUES = 5;

    /**
     * Stays null when the block is under 8 bytes, so callers of firstHeader must handle null.
     */
    public FirstHeader mDofHeader1 = null;
    /**
     * Always present; its fields keep 0 or null for anything the parse did not reach.
     */
    public SecondHeader mDofHeader2 = new SecondHeader();
    /**
     * Private copy of the input that the readers parse and writeInt patches; getMetaInfo returns
     * this same array.
     */
    private final byte[] mMetaInfo;
    // Where each patchable value starts in mMetaInfo, or -1 when the block does not hold it.
    private int mFGPositionOffset = -1;
    private int mBlurLevelOffset = -1;
    private int mBokehTypeOffset = -1;
    private int mEffectOffset = -1;

    public static class FirstHeader {
        public int ver_major;
        public int ver_minor;
    }

    public static class SecondHeader {
        public String keyNames;
        public String keyTypes;

        /**
         * The stored lengths of the two map names; readName uses them only to trim the 128-byte
         * fields.
         */
        public int len1;
        public int len2;
        public String[] mMapName = new String[2];
        public int mVersion;
        /**
         * Lengths of the two frame names, both read before either name.
         */
        public int[] mInputFileNameSize = new int[2];
        public String[] mInputFrameNameList = new String[2];
        public int[] mDepthBits = new int[2];
        public int[] mDepthMapCompressed = new int[2];
        public int[] mDepthMapWidth = new int[2];
        public int[] mDepthMapHeight = new int[2];
        public int mSupportRefocus;
        public int mSupportZoomInOut;
        public int mSupportBlurStrength;
        public int mDollyZoom;
        public int mOutputWidth;
        public int mOutputHeight;
        public int mDeviceOrientation;
        public int mObjectOrientation;
        public int mImageFlip;
        public int mCameraID;
        public int mDepthSolutionProvider;
        public int mDepthCameraType;
        public int mDepthMinDisparity;
        public int mDepthMaxDisparity;
        public int mDepthCalDisparity;
        public int[] mFGPosition = new int[2];
        public float mFocusRange;
        public int mBlurLevel;
        public int mBokehType;
        public int mHiddenFocusLeft;
        public int mHiddenFocusTop;
        public int mHiddenFocusRight;
        public int mHiddenFocusBottom;
        public int mNumberOfFaces;
        public int[][] mFaceInfo = new int[FACE_ROWS][FACE_VALUES];
        public int mCalSize;
        public float mCalrange;
        public float mCalmaxerr;
        public float mCalavgerr;
        public int mDummyFlag;
        public float mTOFCalrange;
        public float mTOFCalmaxerr;
        public float mTOFCalavgerr;
        public int mTOFDummyFlag;

        // 2.0
        public String mLibVersion;
        public String mHDRVersion;
        public String mDepthLibVersion;
        public int mBaseVersion;
        public int mSolutionModel;
        public int mCaptureMode;
        public int mInputMainWidth;
        public int mInputMainHeight;
        public int mInputSubWidth;
        public int mInputSubHeight;
        public int mEffect;
        public float mBokehThreshold;
        public int mBlurLevelVer;
        public int mBlurLevelBar;
        public int mBlurLevelIntensity;
        public int[] mBlurLevelTable = new int[8];
        public int mApplyBeautyFace;
        public int mSkinToneLevel;
        public int mRetouchLevel;
        public int mSkinColorLevel;
        public int mAIBokeh;
        public int mArtBokehParam0;
        public int mArtBokehParam1;
        public int mArtBokehParam2;
        public int mLLSTuneParam0;
        public int mLLSTuneParam1;
        public int mLLSTuneParam2;
        public int mLLSTuneParam3;
        public int mChipsetVendor;
        public int mBackdropType;

        // 2.1
        public int mBrightnessValue;
        public int mSwitchInput;

        // 2.2
        public int mMainISO;
        public int mSubISO;
        public int mLLSApply;

        // 2.3
        public int mPetNum;
        public int[][] mPetInfo = new int[PET_ROWS][PET_VALUES];
    }

    /**
     * The input array is copied, so the update methods never change the caller's array. A block
     * shorter than the first header leaves mDofHeader1 null.
     */
    public FocusShotMetaInfo(byte[] data) {
        mMetaInfo = data.clone();
        // Without 8 bytes there is no version pair. Every offset stays -1, so the update methods
        // only log.
        if (mMetaInfo.length < 8) {
            Log.e(TAG, "Parse error: meta info size " + mMetaInfo.length);
            return;
        }
        ByteBuffer in = ByteBuffer.wrap(mMetaInfo).order(ByteOrder.LITTLE_ENDIAN);
        mDofHeader1 = new FirstHeader();
        mDofHeader1.ver_major = in.getInt();
        mDofHeader1.ver_minor = in.getInt();
        // The readers' get calls throw BufferUnderflowException at the end of the array, and
        // readVersionString can throw NegativeArraySizeException. Catching both lets a truncated
        // block keep everything read before the failure.
        try {
            readCommon(in);
            // Any other major version reads only the common part, leaving the 2.x fields and
            // mEffectOffset unset.
            if (mDofHeader1.ver_major == 2) {
                readVersion2(in);
            }
        } catch (BufferUnderflowException | NegativeArraySizeException e) {
            // The fields read before the end keep their values; the rest stay at their defaults.
            Log.e(TAG, "Parse error: meta info ends at " + in.position() + " of " + mMetaInfo.length);
        }
        // Also runs after a caught parse error, logging whatever mEffect and mBlurLevel were read,
        // or 0.
        Log.i(TAG, "meta " + mDofHeader1.ver_major + "." + mDofHeader1.ver_minor + " size " + mMetaInfo.length
                + " effect " + Integer.toHexString(mDofHeader2.mEffect) + " blur " + mDofHeader2.mBlurLevel);
    }

    private void readCommon(ByteBuffer in) {
        SecondHeader h = mDofHeader2;
        h.len1 = in.getInt();
        h.len2 = in.getInt();
        // Both name fields are consumed in full whatever len1 and len2 say, so they always span
        // bytes 16 to 272 and the common part keeps fixed offsets.
        h.mMapName[0] = readName(in, h.len1);
        h.mMapName[1] = readName(in, h.len2);
        h.mVersion = in.getInt();
        for (int i = 0; i < 2; i++) {
            h.mInputFileNameSize[i] = in.getInt();
        }
        for (int i = 0; i < 2; i++) {
            h.mInputFrameNameList[i] = readName(in, h.mInputFileNameSize[i]);
        }
        readInts(in, h.mDepthBits);
        readInts(in, h.mDepthMapCompressed);
        readInts(in, h.mDepthMapWidth);
        readInts(in, h.mDepthMapHeight);
        h.mSupportRefocus = in.getInt();
        h.mSupportZoomInOut = in.getInt();
        h.mSupportBlurStrength = in.getInt();
        h.mDollyZoom = in.getInt();
        h.mOutputWidth = in.getInt();
        h.mOutputHeight = in.getInt();
        h.mDeviceOrientation = in.getInt();
        h.mObjectOrientation = in.getInt();
        h.mImageFlip = in.getInt();
        h.mCameraID = in.getInt();
        h.mDepthSolutionProvider = in.getInt();
        h.mDepthCameraType = in.getInt();
        h.mDepthMinDisparity = in.getInt();
        h.mDepthMaxDisparity = in.getInt();
        h.mDepthCalDisparity = in.getInt();
        // Each position is taken just before its read so an update writes back where the value
        // came from. Because every name field is a full 128 bytes, these positions are fixed: 8 +
        // 8 + 256 + 4 + 8 + 256 + 32 + 60 = 632 for the focus point. The blur level follows the
        // 4-byte focus range at 644, and the bokeh type is at 648.
        mFGPositionOffset = in.position();
        readInts(in, h.mFGPosition);
        h.mFocusRange = in.getFloat();
        mBlurLevelOffset = in.position();
        h.mBlurLevel = in.getInt();
        mBokehTypeOffset = in.position();
        h.mBokehType = in.getInt();
        h.mHiddenFocusLeft = in.getInt();
        h.mHiddenFocusTop = in.getInt();
        h.mHiddenFocusRight = in.getInt();
        h.mHiddenFocusBottom = in.getInt();
        h.mNumberOfFaces = in.getInt();
        // Version 2.3 stores 12 face rows, older versions 6.
        int faceRows = mDofHeader1.ver_minor > 2 ? FACE_ROWS : 6;
        for (int i = 0; i < faceRows; i++) {
            readInts(in, h.mFaceInfo[i]);
        }
        // With 6 face rows the faces run from 672 to 984, and these nine calibration values end
        // the common part at 1020.
        h.mCalSize = in.getInt();
        h.mCalrange = in.getFloat();
        h.mCalmaxerr = in.getFloat();
        h.mCalavgerr = in.getFloat();
        h.mDummyFlag = in.getInt();
        h.mTOFCalrange = in.getFloat();
        h.mTOFCalmaxerr = in.getFloat();
        h.mTOFCalavgerr = in.getFloat();
        h.mTOFDummyFlag = in.getInt();
    }

    private void readVersion2(ByteBuffer in) {
        SecondHeader h = mDofHeader2;
        // Each version string is an int length followed by that many bytes, so everything after
        // them moves with their lengths.
        h.mLibVersion = readVersionString(in);
        h.mHDRVersion = readVersionString(in);
        h.mDepthLibVersion = readVersionString(in);
        h.mBaseVersion = in.getInt();
        h.mSolutionModel = in.getInt();
        h.mCaptureMode = in.getInt();
        h.mInputMainWidth = in.getInt();
        h.mInputMainHeight = in.getInt();
        h.mInputSubWidth = in.getInt();
        h.mInputSubHeight = in.getInt();
        // For a 2.x block with 6 face rows and three empty version strings, this position is 1020
        // + 3 × 4 + 7 × 4 = 1060.
        mEffectOffset = in.position();
        h.mEffect = in.getInt();
        h.mBokehThreshold = in.getFloat();
        h.mBlurLevelVer = in.getInt();
        h.mBlurLevelBar = in.getInt();
        h.mBlurLevelIntensity = in.getInt();
        readInts(in, h.mBlurLevelTable);
        h.mApplyBeautyFace = in.getInt();
        h.mSkinToneLevel = in.getInt();
        h.mRetouchLevel = in.getInt();
        h.mSkinColorLevel = in.getInt();
        h.mAIBokeh = in.getInt();
        h.mArtBokehParam0 = in.getInt();
        h.mArtBokehParam1 = in.getInt();
        h.mArtBokehParam2 = in.getInt();
        h.mLLSTuneParam0 = in.getInt();
        h.mLLSTuneParam1 = in.getInt();
        h.mLLSTuneParam2 = in.getInt();
        h.mLLSTuneParam3 = in.getInt();
        h.mChipsetVendor = in.getInt();
        h.mBackdropType = in.getInt();
        // The minor-version gates are cumulative. A 2.3 block reads all three groups, 2 + 3 + 1 +
        // 30 ints after mBackdropType, while a 2.0 block stops at mBackdropType.
        if (mDofHeader1.ver_minor >= 1) {
            h.mBrightnessValue = in.getInt();
            h.mSwitchInput = in.getInt();
        }
        if (mDofHeader1.ver_minor >= 2) {
            h.mMainISO = in.getInt();
            h.mSubISO = in.getInt();
            h.mLLSApply = in.getInt();
        }
        if (mDofHeader1.ver_minor >= 3) {
            h.mPetNum = in.getInt();
            for (int i = 0; i < PET_ROWS; i++) {
                readInts(in, h.mPetInfo[i]);
            }
        }
    }

    /**
     * Fills the whole array from the current position, consuming 4 bytes per element.
     */
    private static void readInts(ByteBuffer in, int[] values) {
        for (int i = 0; i < values.length; i++) {
            values[i] = in.getInt();
        }
    }

    /**
     * A name takes a 128-byte field whatever its length; a length outside 0..128 reads as 0.
     */
    private static String readName(ByteBuffer in, int length) {
        // The full field is always consumed, so the next value starts 128 bytes later; bytes past
        // the stored length are ignored. For example, a stored length of 5 over the bytes of
        // "depth" followed by zeros yields "depth".
        byte[] field = new byte[NAME_FIELD_SIZE];
        in.get(field);
        return new String(field, 0, length < 0 || length > NAME_FIELD_SIZE ? 0 : length, StandardCharsets.UTF_8);
    }

    private static String readVersionString(ByteBuffer in) {
        int length = in.getInt();
        // Checking the length against the bytes left turns an oversized length into the caught
        // underflow before any array is allocated. A negative length passes this check and fails
        // at new byte[length] instead, which the constructor also catches. A length of 0 yields an
        // empty string.
        if (length > in.remaining()) {
            throw new BufferUnderflowException();
        }
        byte[] value = new byte[length];
        in.get(value);
        return new String(value, StandardCharsets.UTF_8);
    }

    private void writeInt(int offset, int value) {
        // Rejects -1, the marker for a value the parse never reached. The end check catches a
        // position recorded just before a read that then ran out of bytes.
        if (offset < 0 || offset + 4 > mMetaInfo.length) {
            Log.e(TAG, "No place for the value at " + offset);
            return;
        }
        ByteBuffer.wrap(mMetaInfo, offset, 4).order(ByteOrder.LITTLE_ENDIAN).putInt(value);
    }

    public FirstHeader firstHeader() {
        return mDofHeader1;
    }

    public SecondHeader secondHeader() {
        return mDofHeader2;
    }

    /**
     * Returns the internal array itself, so update calls made later also change an array already
     * handed out.
     */
    public byte[] getMetaInfo() {
        return mMetaInfo;
    }

    /**
     * position needs at least two elements, and the second value goes 4 bytes after the first.
     * When the offset is -1, the ternary passes -1 again instead of 3, which would otherwise land
     * on bytes 3 to 6 of the version pair.
     */
    public void updateTouchPos(int[] position) {
        writeInt(mFGPositionOffset, position[0]);
        writeInt(mFGPositionOffset < 0 ? -1 : mFGPositionOffset + 4, position[1]);
    }

    /**
     * Writes at 644 in any block the parse got that far into; mDofHeader2.mBlurLevel keeps the
     * parsed value.
     */
    public void updateBlurLevel(int blurLevel) {
        writeInt(mBlurLevelOffset, blurLevel);
    }

    public void updateBokehType(int bokehType) {
        writeInt(mBokehTypeOffset, bokehType);
    }

    /**
     * Only a major-version-2 block that reached mEffect has an effect offset; for any other block
     * this only logs.
     */
    public void updateEffectmode(int effect) {
        writeInt(mEffectOffset, effect);
    }
}
