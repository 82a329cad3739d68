/*
 * Plain field holder for the parsed metadata header, grouped into numbered blocks. The blocks hold
 * version and capture flags, input and output sizes, and the width, height and buffer size of each
 * map, followed by effect, relight and face or pet rectangle settings and key name strings. The
 * debug views read the map sizes from it to turn raw buffers into bitmaps.
 */
package com.samsung.android.app.siofviewer.data;

public class NewHeader {
    /* 0. ID Block */
    public int mVer_major;
    public int mVer_minor;
    public int mFlipStatus;
    public int mPerfMode;
    public float mRealEV;
    public int mLensFacing;

    /* 1. Input Data Block */
    public int mImageInputWidth;
    public int mImageInputHeight;
    public int mImageOutputWidth;
    public int mImageOutputHeight;

    /* 2. SegMap Block */
    public int mImageSegWidth;
    public int mImageSegHeight;
    public int mImageSegChannel;
    public int mSegBufferSize;

    /* 3. Depth SW Block */
    public int mDepthSWWidth;
    public int mDepthSWHeight;
    public int mDepthSWBufferSize;

    /* 4. Depth HW Block */
    public int mDepthHWWidth;
    public int mDepthHWHeight;

    /* 5. Matting Block */
    public int mMattingWidth;
    public int mMattingHeight;
    public int mMattingBufferSize;

    /* 6. Body Depth Block */
    public int mBodyDepthWidth;
    public int mBodyDepthHeight;
    public int mBodyDeptBufferSize;

    /* 7. Final Map Block */
    public int mFinalMapWidth;
    public int mFinalMapHeight;
    public int mFinalMapResizeRatio; // The ratio which FINAL_MAP should multiply to the image width or height
    public int mFinalMapBufferSize;

    /* 8. Metadata Block */
    public int mObjectOrientation;
    public int mDeviceOrientation;
    /**
     * The face count is 1 until the parser sets it.
     */
    public int mNumFace = 1;

    public int mEffectType;
    public int mEffectStrength;
    /**
     * Each effect strength stays at 70 unless the header assigns it.
     */
    public int mBlurStrength = 70;
    public int mSpinStrength = 70;
    public int mZoomStrength = 70;
    public int mColorpopStrength = 70;
    public int mMonoStrength = 70;
    public int mSidelightStrength = 70;
    public int mVintageStrength = 70;
    public int mBgdColorLevel;
    public int mBokehShape;
    public int mBeautyColorLevel;
    public int mBeautyRetouchLevel;
    /**
     * The pet count and the rectangle edges start at -1, not 0, so a value that was never assigned
     * differs from any zero the parser stores.
     */
    public int mNumPet = -1;
    public int fRectLeft = -1;
    public int fRectTop = -1;
    public int fRectRight = -1;
    public int fRectBottom = -1;
    public int Version_SecPortrait;
    public int Version_HumanAware;
    public int Version_CNNInterface;
    public int mRelightVersion;
    public int mRelightLevel;
    public int mRelightDirectionH;
    public int mRelightDirectionV;
    public int mIsArtBokehAvailable;

    /**
     * Key names and key types are kept as strings, followed by the item names of the seg, depth,
     * matting and body depth entries.
     */
    public String keyNames;
    public String keyTypes;
/* item_name */
    public String segName;
    public String depName;
    public String mattName;
    public String bodydepthName;
}
