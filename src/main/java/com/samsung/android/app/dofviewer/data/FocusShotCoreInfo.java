/*
 * Reads a fixed-layout byte block into Header fields once, in the constructor, using one
 * sequential little-endian pass whose groups depend on the block length. The copied bytes are kept
 * so they can be patched later. The update methods call writeInt with fixed offsets, and each
 * offset must match where the constructor's read order puts that field. Because they rewrite only
 * the byte array, header() still shows the parsed values while getCoreInfo shows the patched ones.
 */
package com.samsung.android.app.dofviewer.data;

import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Parses a DualShot_Core_Info block. Every value is little-endian at a fixed offset: the version
 * as two shorts, then 4-byte ints and floats, with 8-byte night time stamps. The block's size says
 * how far it goes: 140 bytes hold the fields up to nDeviceSubID, 224 add the lighting fields, 280
 * the night fields, 292 the memory fields, 304 the 360 light, 320 the noise fields and 344 the
 * glasses fields. Fields past the end of the block stay 0, and a block under 140 bytes is not
 * read. The update methods patch the stored bytes in place, so getCoreInfo returns the block
 * with the new values.
 */
public class FocusShotCoreInfo {
    private static final String TAG = "DOFV_FocusShotCoreInfo";
    /**
     * Each offset is where the constructor's read order puts that field, counted from 0. For
     * example, nSetDofRange is the 26th 4-byte value after the 4-byte version, so it sits at 4 +
     * 25 × 4 = 104. nReLightLevelIntensity is the last value of the 224-byte group, at 220.
     * Reordering or resizing any read before one of these fields means moving its constant too.
     */
    private static final int OFFSET_DOF_RANGE = 104;
    private static final int OFFSET_REGION_COLOR_MAX = 156;
    private static final int OFFSET_REGION_COLOR_MIN = 160;
    private static final int OFFSET_RELIGHT_INTENSITY = 220;
    /**
     * Both directions follow n360Lighting at 292. In a block too short to hold offset + 4 bytes,
     * writeInt logs the update and skips it.
     */
    private static final int OFFSET_360_DIRECTION_H = 296;
    private static final int OFFSET_360_DIRECTION_V = 300;

    /**
     * Filled once by the constructor and shared through header(). Fields the block is too short to
     * hold keep their Java default of 0.
     */
    public Header mHeader = new Header();
    /**
     * Private copy of the input. The constructor reads from it, writeInt patches it, and
     * getCoreInfo hands out this same array.
     */
    private final byte[] mCoreInfo;

    public static class Header {
        public int core_ver_major;
        public int core_ver_minor;
        /**
         * Set from the array length rather than read from the block. It is set even when the block
         * is too short to parse.
         */
        public int CoreInfoSize;

        public int zoomRatio;
        public int scene_info;
        public int gain;
        public int drc_gain;
        public int ev;
        public int run_type;

        public long lHDRTime;
        public long lLLSTime;
        public long lSRTime;
        public long lDepthCalcTime;
        public long lLTMTime;
        public long lBlurRenderingTime;
        public long lBeautyTime;
        public long lSceneDetectTime;

        public int nCamera_Type;
        public int nGyro_MotionFlag;

        public float fExpTime;
        public float fDRCGain;
        public int nLuminamceIdx;
        public int nDenoiseIntensity;
        public int nSharpenIntensity;
        public int nRefNum;

        public int nShineThres;
        public int nShineLevel;
        public int nSetBokehType;
        public int nSetDofRange;
        public int nSetColorSpotable;

        public int isHdrReveresed;
        public int isSceneDetected;

        public int ISSRTime;
        public float fLensFocusDistance;
        public float fEv;
        public int nDeviceID;
        public int nDeviceSubID;

        // 224
        public int[] mFGPositionOriginal = new int[2];
        public int nColorSpotvalue;
        public int ltm_camera_type;
        public int nSetRegionColorMax;
        public int nSetRegionColorMin;
        /**
         * The array lengths fix how many ints readInts consumes: mLargestFD and mLargestPET each
         * take 6 × 4 = 24 bytes. Resizing either one shifts every later field and breaks the fixed
         * update offsets.
         */
        public int[] mLargestFD = new int[6];
        public int[] mLargestPET = new int[6];
        public int isRelightingTime;
        public int nReLightLevelBar;
        public int nReLightLevelIntensity;

        // 280
        public int nNightFlag;
        public int nNightSelectedSub;
        public long NightMainTimeStamp;
        public long NightsubTimeStamp_1;
        public long NightsubTimeStamp_2;
        public long NightsubTimeStamp_3;
        public int[] mNightSWISPCrop = new int[4];

        // 292
        public int nOverHeatLevel;
        public long lAvailableMemory;
        public long lThreadholdMemory;

        // 304
        public int n360Lighting;
        public int n360LightingDirectionH;
        public int n360LightingDirectionV;

        // 320
        public int applyFrontBlur;
        public float addNoise_Intensity;
        public int addNoise_Mode;
        public int addNoise_SetMode;

        // 344
        public int[] mFGPositionAdjustBefore = new int[2];
        public int nGlassesRet;
        public int nGlassesMajorVersion;
        public int nGlassesTime;
        public int nGetSolution;
    }

    /**
     * The input array is copied, so the update methods never change the caller's array.
     */
    public FocusShotCoreInfo(byte[] data) {
        mCoreInfo = data.clone();
        Header h = mHeader;
        h.CoreInfoSize = mCoreInfo.length;
        // The first group alone ends at byte 140 (4 version bytes plus 34 four-byte values), so a
        // shorter block would underflow the reads. In that case all fields stay 0, but the bytes
        // are still kept for getCoreInfo.
        if (h.CoreInfoSize < 140) {
            Log.e(TAG, "Parse error: core info size " + h.CoreInfoSize);
            return;
        }
        // wrap starts at position 0 and every get advances it, so the fields must be read in
        // exactly their stored order.
        ByteBuffer in = ByteBuffer.wrap(mCoreInfo).order(ByteOrder.LITTLE_ENDIAN);
        // getShort sign-extends, so a stored 0xFFFF reads as -1.
        h.core_ver_major = in.getShort();
        h.core_ver_minor = in.getShort();
        h.zoomRatio = in.getInt();
        h.scene_info = in.getInt();
        h.gain = in.getInt();
        h.drc_gain = in.getInt();
        h.ev = in.getInt();
        h.run_type = in.getInt();
        // These time fields are filled with getInt, so each takes 4 bytes in the block and is
        // sign-extended into the long.
        h.lHDRTime = in.getInt();
        h.lLLSTime = in.getInt();
        h.lSRTime = in.getInt();
        h.lDepthCalcTime = in.getInt();
        h.lLTMTime = in.getInt();
        h.lBlurRenderingTime = in.getInt();
        h.lBeautyTime = in.getInt();
        h.lSceneDetectTime = in.getInt();
        h.nCamera_Type = in.getInt();
        h.nGyro_MotionFlag = in.getInt();
        h.fExpTime = in.getFloat();
        h.fDRCGain = in.getFloat();
        h.nLuminamceIdx = in.getInt();
        h.nDenoiseIntensity = in.getInt();
        h.nSharpenIntensity = in.getInt();
        h.nRefNum = in.getInt();
        h.nShineThres = in.getInt();
        h.nShineLevel = in.getInt();
        h.nSetBokehType = in.getInt();
        h.nSetDofRange = in.getInt();
        h.nSetColorSpotable = in.getInt();
        h.isHdrReveresed = in.getInt();
        h.isSceneDetected = in.getInt();
        h.ISSRTime = in.getInt();
        h.fLensFocusDistance = in.getFloat();
        h.fEv = in.getFloat();
        h.nDeviceID = in.getInt();
        h.nDeviceSubID = in.getInt();
        // Each group is read only when the block reaches that group's end, so the reads never run
        // past the array. For example, a 300-byte block reads through the 292 group and stops,
        // because the 360 group needs 304 bytes.
        if (h.CoreInfoSize >= 224) {
            readInts(in, h.mFGPositionOriginal);
            h.nColorSpotvalue = in.getInt();
            h.ltm_camera_type = in.getInt();
            h.nSetRegionColorMax = in.getInt();
            h.nSetRegionColorMin = in.getInt();
            readInts(in, h.mLargestFD);
            readInts(in, h.mLargestPET);
            h.isRelightingTime = in.getInt();
            h.nReLightLevelBar = in.getInt();
            h.nReLightLevelIntensity = in.getInt();
        }
        if (h.CoreInfoSize >= 280) {
            h.nNightFlag = in.getInt();
            h.nNightSelectedSub = in.getInt();
            // The night time stamps are 8-byte reads, which is why this group spans 56 bytes, from
            // 224 to 280.
            h.NightMainTimeStamp = in.getLong();
            h.NightsubTimeStamp_1 = in.getLong();
            h.NightsubTimeStamp_2 = in.getLong();
            h.NightsubTimeStamp_3 = in.getLong();
            readInts(in, h.mNightSWISPCrop);
        }
        if (h.CoreInfoSize >= 292) {
            h.nOverHeatLevel = in.getInt();
            // The two memory values are also read as 4-byte ints, which gives the 12-byte group
            // from 280 to 292.
            h.lAvailableMemory = in.getInt();
            h.lThreadholdMemory = in.getInt();
        }
        if (h.CoreInfoSize >= 304) {
            h.n360Lighting = in.getInt();
            h.n360LightingDirectionH = in.getInt();
            h.n360LightingDirectionV = in.getInt();
        }
        if (h.CoreInfoSize >= 320) {
            h.applyFrontBlur = in.getInt();
            h.addNoise_Intensity = in.getFloat();
            h.addNoise_Mode = in.getInt();
            h.addNoise_SetMode = in.getInt();
        }
        if (h.CoreInfoSize >= 344) {
            readInts(in, h.mFGPositionAdjustBefore);
            h.nGlassesRet = in.getInt();
            h.nGlassesMajorVersion = in.getInt();
            h.nGlassesTime = in.getInt();
            h.nGetSolution = in.getInt();
        }
        Log.i(TAG, "core " + h.core_ver_major + "." + h.core_ver_minor + " size " + h.CoreInfoSize);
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
     * Writes one little-endian int at a byte offset of the copy. An offset whose 4 bytes would
     * pass the end is logged and skipped; for example, offset 220 in a 140-byte block would need
     * 224 bytes.
     */
    private void writeInt(int offset, int value) {
        if (offset + 4 > mCoreInfo.length) {
            Log.e(TAG, "No place for the value at " + offset + " in " + mCoreInfo.length + " bytes");
            return;
        }
        // wrap with an offset and length sets the position to that offset rather than creating a
        // new origin, so putInt lands on mCoreInfo[offset..offset+3]. For example, 70 is written
        // as the bytes 46 00 00 00.
        ByteBuffer.wrap(mCoreInfo, offset, 4).order(ByteOrder.LITTLE_ENDIAN).putInt(value);
    }

    /**
     * Returns the parsed values. The update methods change only the bytes, so these values do not
     * follow the updates.
     */
    public Header header() {
        return mHeader;
    }

    /**
     * Returns the internal array itself, so update calls made later also change an array already
     * handed out.
     */
    public byte[] getCoreInfo() {
        return mCoreInfo;
    }

    /**
     * Needs a block of at least 108 bytes; any block that parsed has at least 140.
     */
    public void updateDofRange(int dofRange) {
        writeInt(OFFSET_DOF_RANGE, dofRange);
    }

    /**
     * Needs at least 224 bytes, which is also the size at which the constructor reads this field.
     */
    public void updateReLightLevelIntensity(int intensity) {
        writeInt(OFFSET_RELIGHT_INTENSITY, intensity);
    }

    public void update360RelightDirectionH(int direction) {
        writeInt(OFFSET_360_DIRECTION_H, direction);
    }

    public void update360RelightDirectionV(int direction) {
        writeInt(OFFSET_360_DIRECTION_V, direction);
    }

    public void updateRegionColorMax(int color) {
        writeInt(OFFSET_REGION_COLOR_MAX, color);
    }

    public void updateRegionColorMin(int color) {
        writeInt(OFFSET_REGION_COLOR_MIN, color);
    }
}
