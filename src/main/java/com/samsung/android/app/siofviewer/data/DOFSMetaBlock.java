/*
 * Parses a little-endian metadata block made of an 18-byte header followed by typed, named key
 * records. The header holds a four-byte signature, major and minor version ints, a total-length
 * int and an unsigned-short record count. The constructor copies the input and checks the header,
 * where mismatches are only logged and a buffer under 18 bytes stops parsing. It then splits the
 * records into MetaKey entries and fills a NewHeader by looking up fixed key names through
 * getIntKey, getFloatKey and getString_UCharKey. Every lookup takes the first record matching both
 * name and type, and returns -1, -1.0 or null when none matches, so records must be parsed before
 * any lookup. writeIntKey patches an int value inside the copied buffer, which getMetaInfo
 * returns.
 */
package com.samsung.android.app.siofviewer.data;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.ArrayList;

public class DOFSMetaBlock {
    private static final String TAG = "DOFV_DOFSMetaBlock";
    /**
     * Major and minor format version read from header offsets 4 and 8; setVerMajorVerMinor copies
     * them into mHeader and logs an error unless they are 3 and 0.
     */
    public int ver_major;
    public int ver_minor;
    /**
     * Records parsed by addDOFSMetaKey in buffer order; every lookup scans this list front to
     * back, so when names repeat, the first record of the matching type wins.
     */
    private ArrayList<MetaKey> mMetaKeys = new ArrayList<>();
    /**
     * Filled by the constructor from the parsed keys; when the buffer is under 18 bytes it stays a
     * fresh NewHeader with no keys applied.
     */
    public NewHeader mHeader = null;
    /**
     * Length of the input array, compared against the total_length field at offset 12.
     */
    public int metaBlockSize = 0;
    /**
     * Private copy of the input; key values are copied out of it during parsing, and writeIntKey
     * later patches int values in place here.
     */
    public byte[] metaBuffer = null;

    /**
     * One parsed record: keyIndexInBuffer is the offset in metaBuffer where the value bytes begin,
     * and keyValue is a separate copy of those keyValueLength bytes, so writeIntKey changes
     * metaBuffer but not keyValue.
     */
    public static class MetaKey {
        int keyIndexInBuffer;
        String keyName;
        int keyNameLength;
        DOFSMetaType keyType;
        byte[] keyValue;
        int keyValueLength;

        public MetaKey(int i) {
            this();
        }

        private MetaKey() {
        }
    }

    /**
     * The record type byte indexes values() directly, so the declaration order is the stored
     * encoding: 5 is D_INT, 9 is D_FLOAT, 10 is D_DOUBLE and 11 is D_BUFFER. Reordering or
     * inserting constants changes how every stored record is read.
     */
    public enum DOFSMetaType {
        D_BOOL,
        D_CHAR,
        D_UCHAR,
        D_SHORT,
        D_USHORT,
        D_INT,
        D_UINT,
        D_LONG,
        D_ULONG,
        D_FLOAT,
        D_DOUBLE,
        D_BUFFER
    }

    /**
     * Copies the input, checks the header, parses all records, then resolves the header fields by
     * key name; showLog only controls the per-record logging in addDOFSMetaKey.
     */
    public DOFSMetaBlock(byte[] bArr, boolean showLog) {
        this.metaBlockSize = bArr.length;
        this.metaBuffer = new byte[this.metaBlockSize];
        this.mHeader = new NewHeader();
        System.arraycopy(bArr, 0, this.metaBuffer, 0, this.metaBlockSize);
        byte[] bArr2 = this.metaBuffer;
        // 18 is the fixed header size: 4 signature bytes, three 4-byte ints at offsets 4, 8 and
        // 12, and a 2-byte record count at 16. A shorter buffer leaves mMetaKeys empty and mHeader
        // unfilled.
        if (bArr2.length < 18) {
            Log.e(TAG, "Parse error: buffer block size is too small");
            return;
        }
        // Expected signature: "DOFS"
        if (bArr2[0] != 68 || bArr2[1] != 79 || bArr2[2] != 70 || bArr2[3] != 83) {
            // A bad signature is only logged; parsing goes on and reads whatever follows as the
            // version, length and records.
            Log.e(TAG, "Parse error: signature not exists");
        }
        setVerMajorVerMinor();
        // Offset 12 holds the length the block declares; a mismatch is logged, but the real array
        // length still bounds all parsing.
        int readBufferAsInt = readBufferAsInt(this.metaBuffer, 12);
        if (readBufferAsInt != this.metaBlockSize) {
            StringBuilder sb = new StringBuilder("Parse error: total_length different from real buffer size ");
            sb.append(readBufferAsInt);
            sb.append("/");
            sb.append(this.metaBlockSize);
            Log.e(TAG, sb.toString());
        }
        // Records must be parsed before any get*Key call, since every lookup only searches
        // mMetaKeys.
        addDOFSMetaKey(showLog);
        setNewHeaderAttribute();
        // setNewHeaderAttribute stores -1 when numFace is absent, not an int record, or
        // unreadable; that case is turned into a count of one face.
        if (this.mHeader.mNumFace == -1) {
            this.mHeader.mNumFace = 1;
            StringBuilder sb = new StringBuilder();
            sb.append("NoKey::numFace : ");
            sb.append(this.mHeader.mNumFace);
            Log.d(TAG, sb.toString());
        }
        this.mHeader.mEffectType = getIntKey("effectType");
        StringBuilder sb2 = new StringBuilder();
        sb2.append("effectType : ");
        sb2.append(this.mHeader.mEffectType);
        Log.d(TAG, sb2.toString());
        // Read through getIntKeyEffect, which returns -1 both when the key is missing and when its
        // value is too short to hold an int.
        this.mHeader.mEffectStrength = getIntKeyEffect("effectStrength");
        StringBuilder sb3 = new StringBuilder();
        sb3.append("effectStrength : ");
        sb3.append(this.mHeader.mEffectStrength);
        Log.d(TAG, sb3.toString());
        // The seven per-effect strengths are read only when no single effectStrength was found;
        // otherwise these fields are not assigned here. For example, a block with effectStrength
        // 40 skips all of them.
        if (this.mHeader.mEffectStrength == -1) {
            this.mHeader.mBlurStrength = getIntKey("blurStrength");
            StringBuilder sb4 = new StringBuilder();
            sb4.append("blurStrength : ");
            sb4.append(this.mHeader.mBlurStrength);
            Log.d(TAG, sb4.toString());
            this.mHeader.mSpinStrength = getIntKey("spinStrength");
            StringBuilder sb5 = new StringBuilder();
            sb5.append("spinStrength : ");
            sb5.append(this.mHeader.mSpinStrength);
            Log.d(TAG, sb5.toString());
            this.mHeader.mZoomStrength = getIntKey("zoomStrength");
            StringBuilder sb6 = new StringBuilder();
            sb6.append("zoomStrength : ");
            sb6.append(this.mHeader.mZoomStrength);
            Log.d(TAG, sb6.toString());
            this.mHeader.mColorpopStrength = getIntKey("colorpopStrength");
            StringBuilder sb7 = new StringBuilder();
            sb7.append("colorpopStrength : ");
            sb7.append(this.mHeader.mColorpopStrength);
            Log.d(TAG, sb7.toString());
            this.mHeader.mMonoStrength = getIntKey("monoStrength");
            StringBuilder sb8 = new StringBuilder();
            sb8.append("monoStrength : ");
            sb8.append(this.mHeader.mMonoStrength);
            Log.d(TAG, sb8.toString());
            this.mHeader.mSidelightStrength = getIntKey("sidelightStrength");
            StringBuilder sb9 = new StringBuilder();
            sb9.append("sidelightStrength : ");
            sb9.append(this.mHeader.mSidelightStrength);
            Log.d(TAG, sb9.toString());
            this.mHeader.mVintageStrength = getIntKey("vintageStrength");
            StringBuilder sb10 = new StringBuilder();
            sb10.append("vintageStrength : ");
            sb10.append(this.mHeader.mVintageStrength);
            Log.d(TAG, sb10.toString());
        }
        // The remaining keys are read whatever the effectStrength result, each giving -1 when
        // absent.
        this.mHeader.mIsArtBokehAvailable = getIntKey("isArtBokeh");
        StringBuilder sb11 = new StringBuilder();
        sb11.append("isArtBokeh : ");
        sb11.append(this.mHeader.mIsArtBokehAvailable);
        Log.d(TAG, sb11.toString());
        this.mHeader.mBokehShape = getIntKey("bokehShape");
        StringBuilder sb12 = new StringBuilder();
        sb12.append("bokehShape : ");
        sb12.append(this.mHeader.mBokehShape);
        Log.d(TAG, sb12.toString());
        this.mHeader.mPerfMode = getIntKey("perfMode");
        StringBuilder sb13 = new StringBuilder();
        sb13.append("perfMode : ");
        sb13.append(this.mHeader.mPerfMode);
        Log.d(TAG, sb13.toString());
        // Float lookup: gives -1.0 when realEV is absent or not stored as a D_FLOAT record.
        this.mHeader.mRealEV = getFloatKey("realEV");
        StringBuilder sb14 = new StringBuilder();
        sb14.append("realEV : ");
        sb14.append(this.mHeader.mRealEV);
        Log.d(TAG, sb14.toString());
        this.mHeader.mNumPet = getIntKey("numPet");
        StringBuilder sb15 = new StringBuilder();
        sb15.append("numPet : ");
        sb15.append(this.mHeader.mNumPet);
        Log.d(TAG, sb15.toString());
        // Rectangle edges are plain int keys; a missing edge reads as -1, which cannot be told
        // apart from a stored value of -1.
        this.mHeader.fRectLeft = getIntKey("fRectLeft");
        StringBuilder sb16 = new StringBuilder();
        sb16.append("fRectLeft : ");
        sb16.append(this.mHeader.fRectLeft);
        Log.d(TAG, sb16.toString());
        this.mHeader.fRectTop = getIntKey("fRectTop");
        StringBuilder sb17 = new StringBuilder();
        sb17.append("fRectTop : ");
        sb17.append(this.mHeader.fRectTop);
        Log.d(TAG, sb17.toString());
        this.mHeader.fRectRight = getIntKey("fRectRight");
        StringBuilder sb18 = new StringBuilder();
        sb18.append("fRectRight : ");
        sb18.append(this.mHeader.fRectRight);
        Log.d(TAG, sb18.toString());
        this.mHeader.fRectBottom = getIntKey("fRectBottom");
        StringBuilder sb19 = new StringBuilder();
        sb19.append("fRectBottom : ");
        sb19.append(this.mHeader.fRectBottom);
        Log.d(TAG, sb19.toString());
    }

    // Each key record: type (1 byte), name length (1 byte), name, value length (ushort), value.
    private void addDOFSMetaKey(boolean showLog) {
        // Offset 16 holds the record count as an unsigned short, so 0 to 65535 records; a count of
        // 0 leaves mMetaKeys empty.
        int readBufferAsUShort = readBufferAsUShort(this.metaBuffer, 16);
        // i is the running read offset; records begin right after the 18-byte header and lie back
        // to back.
        int i = 18;
        for (int i2 = 0; i2 < readBufferAsUShort; i2++) {
            try {
                MetaKey metaKey = new MetaKey();
                // The type byte is signed, so a value below 0 or above 11 throws
                // ArrayIndexOutOfBoundsException. So does a value length that runs past the buffer
                // in arraycopy; a name that runs past it throws StringIndexOutOfBoundsException.
                // Each is caught below and that record is not added.
                metaKey.keyType = DOFSMetaType.values()[this.metaBuffer[i]];
                // Masked to 0-255 so that name lengths above 127 are still read as positive.
                metaKey.keyNameLength = this.metaBuffer[i + 1] & 255;
                metaKey.keyName = new String(this.metaBuffer, i + 2, metaKey.keyNameLength, Charset.forName("US-ASCII"));
                // Worked example: a record at 18 with name length 7 moves i to 27. The value
                // length is read from bytes 27 and 28, and the value starts at 29; with length 4,
                // the next record starts at 33.
                i = i + 2 + metaKey.keyNameLength;
                metaKey.keyValueLength = readBufferAsUShort(this.metaBuffer, i);
                // Kept so that writeIntKey can later patch this value directly in metaBuffer.
                metaKey.keyIndexInBuffer = i + 2;
                metaKey.keyValue = new byte[metaKey.keyValueLength];
                System.arraycopy(this.metaBuffer, metaKey.keyIndexInBuffer, metaKey.keyValue, 0, metaKey.keyValueLength);
                i = metaKey.keyIndexInBuffer + metaKey.keyValueLength;
                if (showLog) {
                    Log.d(TAG, "keyname:" + metaKey.keyName + " ::keyType:" + metaKey.keyType);
                }
                this.mMetaKeys.add(metaKey);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same search as getIntKey, but an exception while scanning also sets mHeader.mEffectStrength
     * to -1. One such exception is a matching D_INT record whose value is shorter than 4 bytes.
     */
    private int getIntKeyEffect(String str) {
        int i = 0;
        while (true) {
            try {
                if (i < this.mMetaKeys.size()) {
                    MetaKey metaKey = this.mMetaKeys.get(i);
                    if (metaKey.keyName.equals(str) && metaKey.keyType == DOFSMetaType.D_INT) {
                        return readBufferAsInt(metaKey.keyValue, 0);
                    }
                    i++;
                } else {
                    break;
                }
            } catch (Exception e) {
                this.mHeader.mEffectStrength = -1;
                StringBuilder sb = new StringBuilder();
                sb.append("effectStrength : ");
                sb.append(this.mHeader.mEffectStrength);
                Log.d(TAG, sb.toString());
                e.printStackTrace();
                break;
            }
        }
        // Reached both when no record matches and after a caught exception, so callers see -1 in
        // either case.
        Log.i(TAG, "Key does not exists : " + str);
        return -1;
    }

    /**
     * Copies i2 bytes from offset i and decodes them as UTF-8; every Java platform must support
     * UTF-8, so the empty-string return only satisfies the checked exception.
     */
    private String readBufferAsByte(byte[] bArr, int i, int i2) {
        byte[] bArr2 = new byte[i2];
        System.arraycopy(bArr, i, bArr2, 0, i2);
        try {
            return new String(bArr2, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Reads 8 bytes at offset i as a little-endian IEEE 754 double; arraycopy throws if fewer than
     * 8 bytes remain from i.
     */
    private double readBufferAsDouble(byte[] bArr, int i) {
        byte[] bArr2 = new byte[8];
        System.arraycopy(bArr, i, bArr2, 0, 8);
        ByteBuffer wrap = ByteBuffer.wrap(bArr2);
        wrap.order(ByteOrder.LITTLE_ENDIAN);
        return wrap.getDouble();
    }

    /**
     * Reads 4 bytes at offset i as a little-endian signed int: bytes 03 00 00 00 give 3, and FF FF
     * FF FF give -1. It throws IndexOutOfBoundsException if fewer than 4 bytes remain from i.
     */
    private int readBufferAsInt(byte[] bArr, int i) {
        byte[] bArr2 = new byte[4];
        System.arraycopy(bArr, i, bArr2, 0, 4);
        ByteBuffer wrap = ByteBuffer.wrap(bArr2);
        wrap.order(ByteOrder.LITTLE_ENDIAN);
        return wrap.getInt();
    }

    /**
     * Reads 2 bytes at offset i and throws if fewer than 2 remain.
     */
    private int readBufferAsUShort(byte[] bArr, int i) {
        byte[] bArr2 = new byte[2];
        System.arraycopy(bArr, i, bArr2, 0, 2);
        ByteBuffer.wrap(bArr2).order(ByteOrder.LITTLE_ENDIAN);
        // Combines the two bytes little-endian by hand and masks each to 0-255, so the result is
        // unsigned: bytes 34 12 give 0x1234, which is 4660, and FF FF gives 65535.
        return ((bArr2[1] & 255) << 8) | (bArr2[0] & 255);
    }

    /**
     * Copies the named keys into mHeader one by one; int fields get -1 and string fields get null
     * when a key is absent or stored with another type. Several key names differ from the field
     * they fill; for example, "bodydepName" fills bodydepthName and "bodydepthSWWidth" fills
     * mBodyDepthWidth.
     */
    private void setNewHeaderAttribute() {
        this.mHeader.Version_SecPortrait = getIntKey("Version_SecPortrait");
        this.mHeader.Version_CNNInterface = getIntKey("Version_CNNInterface");
        this.mHeader.Version_HumanAware = getIntKey("Version_HumanAware");
        // The name strings accept D_UCHAR or D_BUFFER records and decode the whole value as UTF-8.
        this.mHeader.segName = getString_UCharKey("segName");
        this.mHeader.depName = getString_UCharKey("depName");
        Log.d(TAG, "Version_SecPortrait : " + this.mHeader.Version_SecPortrait + "\nVersion_CNNInterface : " + this.mHeader.Version_CNNInterface + "\nVersion_HumanAware : " + this.mHeader.Version_HumanAware + "\nDOFV_DOFSMetaBlocksegName : " + this.mHeader.segName + "\nDOFV_DOFSMetaBlockdepName : " + this.mHeader.depName);
        this.mHeader.mattName = getString_UCharKey("mattName");
        this.mHeader.bodydepthName = getString_UCharKey("bodydepName");
        this.mHeader.mImageInputWidth = getIntKey("inputWidth");
        StringBuilder sb = new StringBuilder();
        sb.append("mattName : ");
        sb.append(this.mHeader.mattName);
        sb.append("\nDOFV_DOFSMetaBlockbodydepName : ");
        sb.append(this.mHeader.bodydepthName);
        sb.append("\nDOFV_DOFSMetaBlockinputWidth : ");
        sb.append(this.mHeader.mImageInputWidth);
        Log.d(TAG, sb.toString());
        this.mHeader.mImageInputHeight = getIntKey("inputHeight");
        this.mHeader.mImageOutputWidth = getIntKey("outputWidth");
        this.mHeader.mImageOutputHeight = getIntKey("outputHeight");
        StringBuilder sb2 = new StringBuilder();
        sb2.append("inputHeight : ");
        sb2.append(this.mHeader.mImageInputHeight);
        sb2.append("\nDOFV_DOFSMetaBlockoutputWidth : ");
        sb2.append(this.mHeader.mImageOutputWidth);
        sb2.append("\nDOFV_DOFSMetaBlockoutputHeight : ");
        sb2.append(this.mHeader.mImageOutputHeight);
        Log.d(TAG, sb2.toString());
        this.mHeader.mImageSegWidth = getIntKey("segWidth");
        this.mHeader.mImageSegHeight = getIntKey("segHeight");
        this.mHeader.mSegBufferSize = getIntKey("segBuffSize");
        StringBuilder sb3 = new StringBuilder();
        sb3.append("segWidth : ");
        sb3.append(this.mHeader.mImageSegWidth);
        sb3.append("\nDOFV_DOFSMetaBlocksegHeight : ");
        sb3.append(this.mHeader.mImageSegHeight);
        sb3.append("\nDOFV_DOFSMetaBlocksegBuffSize : ");
        sb3.append(this.mHeader.mSegBufferSize);
        Log.d(TAG, sb3.toString());
        this.mHeader.mImageSegChannel = getIntKey("segChannel");
        StringBuilder sb4 = new StringBuilder();
        sb4.append("segChannel : ");
        sb4.append(this.mHeader.mImageSegChannel);
        Log.d(TAG, sb4.toString());
        this.mHeader.mDepthSWWidth = getIntKey("depthSWWidth");
        StringBuilder sb5 = new StringBuilder();
        sb5.append("depthSWWidth : ");
        sb5.append(this.mHeader.mDepthSWWidth);
        Log.d(TAG, sb5.toString());
        this.mHeader.mDepthSWHeight = getIntKey("depthSWHeight");
        StringBuilder sb6 = new StringBuilder();
        sb6.append("depthSWHeight : ");
        sb6.append(this.mHeader.mDepthSWHeight);
        Log.d(TAG, sb6.toString());
        this.mHeader.mDepthSWBufferSize = getIntKey("depthSWBuffSize");
        StringBuilder sb7 = new StringBuilder();
        sb7.append("depthSWBuffSize : ");
        sb7.append(this.mHeader.mDepthSWBufferSize);
        Log.d(TAG, sb7.toString());
        this.mHeader.mDepthHWWidth = getIntKey("depthHWWidth");
        StringBuilder sb8 = new StringBuilder();
        sb8.append("depthHWWidth : ");
        sb8.append(this.mHeader.mDepthHWWidth);
        Log.d(TAG, sb8.toString());
        this.mHeader.mDepthHWHeight = getIntKey("depthHWHeight");
        StringBuilder sb9 = new StringBuilder();
        sb9.append("depthHWHeight : ");
        sb9.append(this.mHeader.mDepthHWHeight);
        Log.d(TAG, sb9.toString());
        this.mHeader.mMattingWidth = getIntKey("mattingWidth");
        StringBuilder sb10 = new StringBuilder();
        sb10.append("mattingWidth : ");
        sb10.append(this.mHeader.mMattingWidth);
        Log.d(TAG, sb10.toString());
        this.mHeader.mMattingHeight = getIntKey("mattingHeight");
        StringBuilder sb11 = new StringBuilder();
        sb11.append("mattingHeight : ");
        sb11.append(this.mHeader.mMattingHeight);
        Log.d(TAG, sb11.toString());
        this.mHeader.mMattingBufferSize = getIntKey("mattingBuffSize");
        StringBuilder sb12 = new StringBuilder();
        sb12.append("mattingBuffSize : ");
        sb12.append(this.mHeader.mMattingBufferSize);
        Log.d(TAG, sb12.toString());
        this.mHeader.mBodyDepthWidth = getIntKey("bodydepthSWWidth");
        StringBuilder sb13 = new StringBuilder();
        sb13.append("bodyDepthWidth : ");
        sb13.append(this.mHeader.mBodyDepthWidth);
        Log.d(TAG, sb13.toString());
        this.mHeader.mBodyDepthHeight = getIntKey("bodydepthSWHeight");
        StringBuilder sb14 = new StringBuilder();
        sb14.append("bodyDepthHeight : ");
        sb14.append(this.mHeader.mBodyDepthHeight);
        Log.d(TAG, sb14.toString());
        this.mHeader.mBodyDeptBufferSize = getIntKey("bodydepthSWBuffSize");
        StringBuilder sb15 = new StringBuilder();
        sb15.append("bodydepthSWBuffSize : ");
        sb15.append(this.mHeader.mBodyDeptBufferSize);
        Log.d(TAG, sb15.toString());
        this.mHeader.mFinalMapWidth = getIntKey("finalMapWidth");
        StringBuilder sb16 = new StringBuilder();
        sb16.append("finalMapWidth : ");
        sb16.append(this.mHeader.mFinalMapWidth);
        Log.d(TAG, sb16.toString());
        this.mHeader.mFinalMapHeight = getIntKey("finalMapHeight");
        StringBuilder sb17 = new StringBuilder();
        sb17.append("finalMapHeight : ");
        sb17.append(this.mHeader.mFinalMapHeight);
        Log.d(TAG, sb17.toString());
        this.mHeader.mFinalMapResizeRatio = getIntKey("finalMapResizeRatio");
        StringBuilder sb18 = new StringBuilder();
        sb18.append("finalMapResizeRatio : ");
        sb18.append(this.mHeader.mFinalMapResizeRatio);
        Log.d(TAG, sb18.toString());
        this.mHeader.mFinalMapBufferSize = getIntKey("finalMapBuffSize");
        StringBuilder sb19 = new StringBuilder();
        sb19.append("finalMapBuffSize : ");
        sb19.append(this.mHeader.mFinalMapBufferSize);
        Log.d(TAG, sb19.toString());
        this.mHeader.mFlipStatus = getIntKey("flipStatus");
        StringBuilder sb20 = new StringBuilder();
        sb20.append("flipStatus : ");
        sb20.append(this.mHeader.mFlipStatus);
        Log.d(TAG, sb20.toString());
        this.mHeader.mLensFacing = getIntKey("lensFacing");
        StringBuilder sb21 = new StringBuilder();
        sb21.append("lensFacing : ");
        sb21.append(this.mHeader.mLensFacing);
        Log.d(TAG, sb21.toString());
        this.mHeader.mDeviceOrientation = getIntKey("deviceOrientation");
        StringBuilder sb22 = new StringBuilder();
        sb22.append("deviceOrientation : ");
        sb22.append(this.mHeader.mDeviceOrientation);
        Log.d(TAG, sb22.toString());
        this.mHeader.mObjectOrientation = getIntKey("objectOrientation");
        StringBuilder sb23 = new StringBuilder();
        sb23.append("objectOrientation : ");
        sb23.append(this.mHeader.mObjectOrientation);
        Log.d(TAG, sb23.toString());
        this.mHeader.mBeautyRetouchLevel = getIntKey("beautyRetouchLevel");
        this.mHeader.mBeautyColorLevel = getIntKey("beautyColorLevel");
        StringBuilder sb24 = new StringBuilder();
        sb24.append("beautyRetouchLevel : ");
        sb24.append(this.mHeader.mBeautyRetouchLevel);
        sb24.append("\nDOFV_DOFSMetaBlockbeautyColorLevel : ");
        sb24.append(this.mHeader.mBeautyColorLevel);
        Log.d(TAG, sb24.toString());
        this.mHeader.mRelightLevel = getIntKey("relightLevel");
        this.mHeader.mRelightVersion = getIntKey("relightVersion");
        StringBuilder sb25 = new StringBuilder();
        sb25.append("relightLevel : ");
        sb25.append(this.mHeader.mRelightLevel);
        sb25.append("\nDOFV_DOFSMetaBlockrelightVersion : ");
        sb25.append(this.mHeader.mRelightVersion);
        Log.d(TAG, sb25.toString());
        this.mHeader.mRelightDirectionH = getIntKey("relightDirectionH");
        this.mHeader.mRelightDirectionV = getIntKey("relightDirectionV");
        StringBuilder sb26 = new StringBuilder();
        sb26.append("relightDirectionH : ");
        sb26.append(this.mHeader.mRelightDirectionH);
        sb26.append("\nDOFV_DOFSMetaBlockrelightDirectionV : ");
        sb26.append(this.mHeader.mRelightDirectionV);
        Log.d(TAG, sb26.toString());
        this.mHeader.mBgdColorLevel = getIntKey("bgdColorLevel");
        StringBuilder sb27 = new StringBuilder();
        sb27.append("bgdColorLevel : ");
        sb27.append(this.mHeader.mBgdColorLevel);
        Log.d(TAG, sb27.toString());
        // Read last here; the constructor replaces a -1 result with 1 after this method returns.
        this.mHeader.mNumFace = getIntKey("numFace");
        StringBuilder sb28 = new StringBuilder();
        sb28.append("numFace : ");
        sb28.append(this.mHeader.mNumFace);
        Log.d(TAG, sb28.toString());
    }

    private void setVerMajorVerMinor() {
        this.ver_major = readBufferAsInt(this.metaBuffer, 4);
        this.ver_minor = readBufferAsInt(this.metaBuffer, 8);
        // Only version 3.0 passes without a log; any other version is logged, and parsing
        // continues with the same layout.
        if (this.ver_major != 3 || this.ver_minor != 0) {
            Log.e(TAG, "Parse error: Unsupported meta version " + this.ver_major + "." + this.ver_minor);
        }
        this.mHeader.mVer_major = this.ver_major;
        this.mHeader.mVer_minor = this.ver_minor;
    }

    /**
     * Returns the record's own keyValue array rather than a copy, so a caller writing into it
     * changes what later lookups of this key return. Returns null, with an error log, when no
     * D_BUFFER record has that name.
     */
    public byte[] getBufferKey(String str) {
        for (int i = 0; i < this.mMetaKeys.size(); i++) {
            MetaKey metaKey = this.mMetaKeys.get(i);
            if (metaKey.keyName.equals(str) && metaKey.keyType == DOFSMetaType.D_BUFFER) {
                return metaKey.keyValue;
            }
        }
        Log.e(TAG, "getBufferKey::Key does not exists : " + str);
        return null;
    }

    /**
     * Returns the first matching D_DOUBLE value, or -1.0 when none matches or its value is shorter
     * than 8 bytes. The catch sits outside the loop, so one failing match ends the whole search.
     */
    public double getDoubleKey(String str) {
        int i = 0;
        try {
            while (i < this.mMetaKeys.size()) {
                MetaKey metaKey = this.mMetaKeys.get(i);
                if (metaKey.keyName.equals(str) && metaKey.keyType == DOFSMetaType.D_DOUBLE) {
                    return readBufferAsDouble(metaKey.keyValue, 0);
                }
                i++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e(TAG, "getDoubleKey::Key does not exists : " + str);
        return -1.0d;
    }

    /**
     * Float counterpart: needs a D_FLOAT record with at least 4 value bytes, and returns -1.0f
     * otherwise.
     */
    public float getFloatKey(String str) {
        int i = 0;
        try {
            while (i < this.mMetaKeys.size()) {
                MetaKey metaKey = this.mMetaKeys.get(i);
                if (metaKey.keyName.equals(str) && metaKey.keyType == DOFSMetaType.D_FLOAT) {
                    return readBufferAsFloat(metaKey.keyValue, 0);
                }
                i++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i(TAG, "Key does not exists : " + str);
        return -1.0f;
    }

    /**
     * Returns the first record whose name matches and whose type is D_INT; a name stored under
     * another type counts as absent. Any exception ends the search and yields -1, the same value
     * as a missing key or a stored -1.
     */
    public int getIntKey(String str) {
        int i = 0;
        try {
            while (i < this.mMetaKeys.size()) {
                MetaKey metaKey = this.mMetaKeys.get(i);
                if (metaKey.keyName.equals(str) && metaKey.keyType == DOFSMetaType.D_INT) {
                    return readBufferAsInt(metaKey.keyValue, 0);
                }
                i++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i(TAG, "Key does not exists : " + str);
        return -1;
    }

    /**
     * Returns the internal buffer itself, including any changes made by writeIntKey.
     */
    public byte[] getMetaInfo() {
        return this.metaBuffer;
    }

    /**
     * Accepts D_UCHAR as well as D_BUFFER records and decodes the full keyValueLength bytes as
     * UTF-8; returns null, with an error log, when no such record exists.
     */
    public String getString_UCharKey(String str) {
        int i = 0;
        try {
            while (i < this.mMetaKeys.size()) {
                MetaKey metaKey = this.mMetaKeys.get(i);
                if (!metaKey.keyName.equals(str) || (metaKey.keyType != DOFSMetaType.D_UCHAR && metaKey.keyType != DOFSMetaType.D_BUFFER)) {
                    i++;
                } else {
                    return readBufferAsByte(metaKey.keyValue, 0, metaKey.keyValueLength);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e(TAG, "getString_UCharKey::Key does not exists : " + str);
        return null;
    }

    /**
     * Returns the header object filled in by the constructor, not a copy.
     */
    public NewHeader newHeader() {
        return this.mHeader;
    }

    /**
     * Reads 4 bytes at offset i as a little-endian IEEE 754 float; unlike the other readers, this
     * one is public.
     */
    public float readBufferAsFloat(byte[] bArr, int i) {
        byte[] bArr2 = new byte[4];
        System.arraycopy(bArr, i, bArr2, 0, 4);
        ByteBuffer wrap = ByteBuffer.wrap(bArr2);
        wrap.order(ByteOrder.LITTLE_ENDIAN);
        return wrap.getFloat();
    }

    /**
     * Overwrites the 4 value bytes of the first D_INT record named str directly in metaBuffer,
     * little-endian; for example, 300 is written as 2C 01 00 00. The record's keyValue copy and
     * mHeader are not updated, so getIntKey still returns the old value.
     */
    public void writeIntKey(String str, int i) {
        for (int i2 = 0; i2 < this.mMetaKeys.size(); i2++) {
            MetaKey metaKey = this.mMetaKeys.get(i2);
            if (metaKey.keyName.equals(str) && metaKey.keyType == DOFSMetaType.D_INT) {
                Log.i(TAG, "WriteIntKey::keyname:" + str + "::value:" + i);
                ByteBuffer allocate = ByteBuffer.allocate(4);
                allocate.order(ByteOrder.LITTLE_ENDIAN);
                allocate.putInt(i);
                System.arraycopy(allocate.array(), 0, this.metaBuffer, metaKey.keyIndexInBuffer, 4);
                return;
            }
        }
        // An unknown name, or a name stored with another type, only logs an error and writes
        // nothing.
        Log.e(TAG, "writeIntKey::Key does not exists:" + str);
    }
}
