/*
 * Stand-in for SUM's NativeUniImgpPlugin, the native image-processing library that gives UniImgp
 * its HDR encoder: an image into an HDR JPEG with a gain map (the Ultra HDR layout:
 * the primary JPEG with its ICC profile and an XMP container directory, then the gain-map JPEG
 * with its hdrgm XMP). The gain map is derived from the image: highlights get up to two stops.
 */
package com.samsung.android.sum.core.plugin;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.samsung.android.sum.core.buffer.MediaBuffer;
import com.samsung.android.sum.core.buffer.MutableMediaBuffer;

import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public class NativeUniImgpPlugin {
    private static final byte[] ICC_TAG = "ICC_PROFILE\0".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] XMP_TAG = "http://ns.adobe.com/xap/1.0/\0".getBytes(StandardCharsets.US_ASCII);
    private static final float MAX_BOOST_STOPS = 2f;

    public void encodeHDR(MediaBuffer input, MutableMediaBuffer output) throws IOException {
        Bitmap image = input.getTypedData(Bitmap.class);
        FileDescriptor fd = output.getTypedData(FileDescriptor.class);
        MediaBuffer iccBuffer = input.getMetadata(MediaBuffer.METADATA_ICC);
        ByteBuffer icc = iccBuffer == null ? null : iccBuffer.getTypedData(ByteBuffer.class);

        byte[] gainMap = jpeg(gainMapOf(image));
        gainMap = insertAfterSoi(gainMap, app(0xe1, XMP_TAG, xmp(String.format(Locale.ROOT,
                "hdrgm:Version=\"1.0\" hdrgm:GainMapMin=\"0\" hdrgm:GainMapMax=\"%s\" hdrgm:Gamma=\"1\""
                        + " hdrgm:OffsetSDR=\"0.015625\" hdrgm:OffsetHDR=\"0.015625\" hdrgm:HDRCapacityMin=\"0\""
                        + " hdrgm:HDRCapacityMax=\"%s\" hdrgm:BaseRenditionIsHDR=\"False\"",
                MAX_BOOST_STOPS, MAX_BOOST_STOPS), "")));
        ByteArrayOutputStream segments = new ByteArrayOutputStream();
        segments.write(app(0xe1, XMP_TAG, xmp("hdrgm:Version=\"1.0\"", "<Container:Directory><rdf:Seq>"
                + "<rdf:li rdf:parseType=\"Resource\"><Container:Item Item:Semantic=\"Primary\" Item:Mime=\"image/jpeg\"/></rdf:li>"
                + "<rdf:li rdf:parseType=\"Resource\"><Container:Item Item:Semantic=\"GainMap\" Item:Mime=\"image/jpeg\""
                + " Item:Length=\"" + gainMap.length + "\"/></rdf:li></rdf:Seq></Container:Directory>")));
        if (icc != null) {
            byte[] profile = new byte[icc.remaining()];
            icc.duplicate().get(profile);
            int chunks = Math.max(1, (profile.length + 65518) / 65519);
            for (int i = 0; i < chunks; i++) {
                int from = i * 65519, to = Math.min(profile.length, from + 65519);
                byte[] chunk = new byte[2 + to - from];
                chunk[0] = (byte) (i + 1);
                chunk[1] = (byte) chunks;
                System.arraycopy(profile, from, chunk, 2, to - from);
                segments.write(app(0xe2, ICC_TAG, chunk));
            }
        }
        FileOutputStream out = new FileOutputStream(fd);
        out.write(insertAfterSoi(jpeg(image), segments.toByteArray()));
        out.write(gainMap);
        out.flush();
    }

    /** A quarter-size grey map: log2 of each area's boost over the gain map's range. */
    private static Bitmap gainMapOf(Bitmap image) {
        int w = Math.max(1, image.getWidth() / 4), h = Math.max(1, image.getHeight() / 4);
        int[] map = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = image.getPixel(Math.min(image.getWidth() - 1, x * 4 + 2), Math.min(image.getHeight() - 1, y * 4 + 2));
                float luma = (0.2126f * Color.red(c) + 0.7152f * Color.green(c) + 0.0722f * Color.blue(c)) / 255f;
                float t = Math.max(0f, Math.min(1f, (luma - 0.5f) / 0.5f));
                int v = Math.round(255 * t * t * (3 - 2 * t));
                map[y * w + x] = Color.rgb(v, v, v);
            }
        }
        return Bitmap.createBitmap(map, w, h, Bitmap.Config.ARGB_8888);
    }

    private static String xmp(String attributes, String body) {
        return "<x:xmpmeta xmlns:x=\"adobe:ns:meta/\"><rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\">"
                + "<rdf:Description xmlns:Container=\"http://ns.google.com/photos/1.0/container/\""
                + " xmlns:Item=\"http://ns.google.com/photos/1.0/container/item/\""
                + " xmlns:hdrgm=\"http://ns.adobe.com/hdr-gain-map/1.0/\" " + attributes + ">" + body
                + "</rdf:Description></rdf:RDF></x:xmpmeta>";
    }

    private static byte[] app(int marker, byte[] tag, String payload) {
        return app(marker, tag, payload.getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] app(int marker, byte[] tag, byte[] payload) {
        int length = 2 + tag.length + payload.length;
        ByteBuffer segment = ByteBuffer.allocate(2 + length);
        segment.put((byte) 0xff).put((byte) marker).putShort((short) length).put(tag).put(payload);
        return segment.array();
    }

    private static byte[] insertAfterSoi(byte[] jpeg, byte[] segments) {
        byte[] out = new byte[jpeg.length + segments.length];
        System.arraycopy(jpeg, 0, out, 0, 2);
        System.arraycopy(segments, 0, out, 2, segments.length);
        System.arraycopy(jpeg, 2, out, 2 + segments.length, jpeg.length - 2);
        return out;
    }

    private static byte[] jpeg(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        return out.toByteArray();
    }
}
