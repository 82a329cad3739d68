/*
 * Re-encodes a processed bitmap as a JPEG through the HDR encoder, carrying over the ICC profile
 * of the original photo. It also answers two HDR questions: whether a file holds a gain map, and
 * whether the device reports photo-HDR support. encodeHDR first runs one UniImgp operator on the
 * original file only to read its ICC buffer. It then groups the captured bitmap with that profile
 * and runs the HDR encoder into the output file's descriptor. hasGainMap and isHDRFeature do not
 * depend on encodeHDR or on each other.
 */
package com.samsung.android.app.livefocusviewercommonlib.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.samsung.android.media.SemBitmapFactory;
import com.samsung.android.sum.core.buffer.MediaBuffer;
import com.samsung.android.sum.core.buffer.MutableMediaBuffer;
import com.samsung.android.sum.core.format.MediaFormat;
import com.samsung.android.sum.core.format.MutableMediaFormat;
import com.samsung.android.sum.core.functional.Operator;
import com.samsung.android.sum.core.plugin.NativeUniImgpPlugin;
import com.samsung.android.sum.core.types.CodecType;
import com.samsung.android.sum.core.types.ColorFormat;
import com.samsung.android.sum.core.types.MediaType;
import com.samsung.android.sum.solution.filter.UniImgp;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public class EncodeHDR {

    static final String TAG = "DOFV_EncodeHDR";

    /**
     * Decodes origImage only to take its ICC profile, then encodes captured with that profile as a
     * JPEG at outImagePath. I/O errors on origImage are only printed; an I/O error on
     * outImagePath returns -1, otherwise the result is 0.
     */
    public int encodeHDR(Bitmap captured, File origImage, String outImagePath) {

        Log.i(TAG, "encodeHDR Start");
        // The option fixes the operator's input as a compressed image and its output as RGBA,
        // which matches the two buffers passed to run below.
        UniImgp.Option option = new UniImgp.Option();
        option.setPersistentInputFormat(MediaFormat.mutableOf(MediaType.COMPRESSED_IMAGE));
        option.setPersistentOutputFormat(MediaFormat.mutableImageOf(
                ColorFormat.RGBA));

        Operator operator = UniImgp.of(option).newOperator();

        MediaBuffer iccBuffer = null;
        MutableMediaBuffer buffer = null;
        // fis is declared outside the try so that finally can close it even when getFD or run
        // throws.
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(origImage);
            FileDescriptor fd = fis.getFD();
            MediaBuffer orgBufferRef = MediaBuffer.of(MediaFormat.compressedImageOf(), fd);
            MutableMediaBuffer uniImgpOut = MediaBuffer.mutableImageOf(ColorFormat.RGBA);
            // buffer is kept outside the try so the ICC profile can still be read after the stream
            // is closed. It stays null if the file cannot be opened, and the output is then
            // written without profile metadata.
            buffer = uniImgpOut;
            // it runs uniimgp engine.
            operator.run(orgBufferRef, uniImgpOut);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }

        if (buffer != null) {
            iccBuffer = buffer.getIccBuffer();
        }

        ByteBuffer iccData = null;
        if (iccBuffer != null) {
            iccData = iccBuffer.getTypedData(ByteBuffer.class);
        }

        // The native plugin is added to the global store before the encode step, and this happens
        // again on every call.
        UniImgp.getGlobalStore().add(new NativeUniImgpPlugin());

        ArrayList<MediaBuffer> metaList = new ArrayList<>();
        if (iccData != null) {
            // Wraps the profile bytes as a metadata buffer. With no profile the list stays empty
            // and the image is grouped on its own.
            MediaBuffer profileBuffer = MediaBuffer.metadataBufferOf(2, iccData);
            metaList.add(profileBuffer);
        }
        MediaBuffer inputBuffer = MediaBuffer.groupOf(MediaType.IMAGE, captured, metaList);

        Log.i(TAG, "encodeHDR outImagePath for gainmap: " + outImagePath);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(outImagePath);
            FileDescriptor fd = fos.getFD();
            Log.i(TAG, "encodeHDR FileDescriptor");
            MutableMediaFormat jpegFmt =
                    MediaFormat.mutableCompressedImageOf(ColorFormat.NV12);
            // The output is a JPEG-coded compressed image in NV12 layout, written straight into
            // the output file through its descriptor.
            jpegFmt.setCodecType(CodecType.JPEG_QURAM);
            MediaBuffer jpegBufRef =
                    MediaBuffer.of(jpegFmt, fd);
            MutableMediaBuffer mutableJpegBufRef = MediaBuffer.mutableOf(jpegBufRef);

            //it runs uniimgp engine to encode the HDR jpeg image.
            UniImgp.ofEncodeHDR().run(inputBuffer, mutableJpegBufRef);
        } catch (IOException e) {
            e.printStackTrace();
            // Only an I/O error on the output file fails the call; the earlier errors on origImage
            // do not.
            return -1;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        Log.i(TAG, "encodeHDR End");
        return 0;
    }

    /**
     * Decodes the whole file and reports whether the resulting bitmap carries a gain map. A
     * missing or undecodable file also gives false, the same answer as an image with no gain map.
     */
    public boolean hasGainMap(String path) {
        BitmapFactory.Options op = new BitmapFactory.Options();
        // The stock decoder keeps the gain map without being asked.
        Bitmap hdrPhoto = SemBitmapFactory.decodeFile(path, op);
        if (hdrPhoto == null) {
            Log.e(TAG, "HDR Decoding is failed at getGainMap()");
            return false;
        }

        if (hdrPhoto.getGainmap() == null) {
            Log.i(TAG, "HDR The image does not contains photoHDR gain-map.");
            return false;
        } else {
            Log.i(TAG, "HDR The image contains photoHDR gain-map.");
            return true;
        }
    }

    /**
     * Returns true only when the value for the photo-HDR key contains TRUE; a null value counts as
     * false. The key is the same string as FloatingFeatures.FEATURE_HDR but is written out here.
     */
    public boolean isHDRFeature() {
        String hdrFeature = DataUtils.getFloatingFeatures("SEC_FLOATING_FEATURE_MMFW_SUPPORT_PHOTOHDR");
        if (hdrFeature != null && hdrFeature.contains("TRUE")) {
            Log.i(TAG, "HDR FEATURE TRUE");
            return true;
        }
        Log.i(TAG, "HDR FEATURE FALSE");
        return false;
    }

}
