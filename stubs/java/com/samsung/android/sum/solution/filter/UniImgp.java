/*
 * Stand-in for SUM's UniImgp (the unified image-processing filter). of(option).newOperator()
 * converts between the option's formats; here, as its caller needs, a compressed image from a file
 * descriptor into an RGBA Bitmap, keeping the ICC profile of the JPEG's APP2 segments.
 * ofEncodeHDR() writes an HDR JPEG through the NativeUniImgpPlugin of the global store.
 */
package com.samsung.android.sum.solution.filter;

import android.graphics.BitmapFactory;
import android.util.Log;

import com.samsung.android.sum.core.buffer.MediaBuffer;
import com.samsung.android.sum.core.buffer.MutableMediaBuffer;
import com.samsung.android.sum.core.format.MediaFormat;
import com.samsung.android.sum.core.functional.Operator;
import com.samsung.android.sum.core.plugin.NativeUniImgpPlugin;
import com.samsung.android.sum.core.types.MediaType;

import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UniImgp {
    private static final String TAG = "UniImgp";
    private static final byte[] ICC_TAG = "ICC_PROFILE\0".getBytes(StandardCharsets.US_ASCII);
    private static final Store GLOBAL_STORE = new Store();

    private final Option option;

    private UniImgp(Option option) {
        this.option = option;
    }

    public static class Option {
        MediaFormat inputFormat;
        MediaFormat outputFormat;

        public void setPersistentInputFormat(MediaFormat format) {
            inputFormat = format;
        }

        public void setPersistentOutputFormat(MediaFormat format) {
            outputFormat = format;
        }
    }

    /** The plugins UniImgp's filters are taken from; one of each kind. */
    public static class Store {
        private final List<Object> plugins = new ArrayList<>();

        public synchronized void add(Object plugin) {
            plugins.removeIf(p -> p.getClass() == plugin.getClass());
            plugins.add(plugin);
        }

        synchronized <T> T find(Class<T> type) {
            for (Object p : plugins) {
                if (type.isInstance(p)) {
                    return type.cast(p);
                }
            }
            return null;
        }
    }

    public static UniImgp of(Option option) {
        return new UniImgp(option);
    }

    public static Store getGlobalStore() {
        return GLOBAL_STORE;
    }

    public Operator newOperator() {
        return (input, output) -> {
            if (option.inputFormat == null || option.inputFormat.getMediaType() != MediaType.COMPRESSED_IMAGE
                    || option.outputFormat == null || option.outputFormat.getMediaType() != MediaType.IMAGE) {
                throw new UnsupportedOperationException("UniImgp: no conversion for these formats");
            }
            try {
                decode(input, output);
            } catch (IOException e) {
                Log.e(TAG, "decode failed", e);
            }
        };
    }

    public static Operator ofEncodeHDR() {
        return (input, output) -> {
            NativeUniImgpPlugin plugin = GLOBAL_STORE.find(NativeUniImgpPlugin.class);
            if (plugin == null) {
                Log.e(TAG, "encodeHDR: no NativeUniImgpPlugin in the global store");
                return;
            }
            try {
                plugin.encodeHDR(input, output);
            } catch (IOException e) {
                Log.e(TAG, "encodeHDR failed", e);
            }
        };
    }

    private static void decode(MediaBuffer input, MutableMediaBuffer output) throws IOException {
        FileDescriptor fd = input.getTypedData(FileDescriptor.class);
        byte[] jpeg = readAll(new FileInputStream(fd));
        output.setData(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length));
        byte[] icc = readIcc(jpeg);
        if (icc != null) {
            output.setIccBuffer(ByteBuffer.wrap(icc));
        }
    }


    /** The ICC profile of a JPEG's APP2 segments, joined in their sequence order; null if none. */
    private static byte[] readIcc(byte[] b) {
        byte[][] chunks = null;
        for (int i = 2; i + 4 <= b.length && (b[i] & 0xff) == 0xff; ) {
            int marker = b[i + 1] & 0xff;
            int length = ((b[i + 2] & 0xff) << 8) | (b[i + 3] & 0xff);
            if (marker == 0xda || marker == 0xd9 || i + 2 + length > b.length) {
                break;
            }
            if (marker == 0xe2 && length >= 2 + ICC_TAG.length + 2 && startsWith(b, i + 4, ICC_TAG)) {
                int seq = b[i + 4 + ICC_TAG.length] & 0xff, count = b[i + 5 + ICC_TAG.length] & 0xff;
                if (chunks == null) {
                    chunks = new byte[count][];
                }
                if (seq >= 1 && seq <= chunks.length) {
                    int from = i + 6 + ICC_TAG.length;
                    chunks[seq - 1] = Arrays.copyOfRange(b, from, i + 2 + length);
                }
            }
            i += 2 + length;
        }
        if (chunks == null) {
            return null;
        }
        ByteArrayOutputStream icc = new ByteArrayOutputStream();
        for (byte[] chunk : chunks) {
            if (chunk == null) {
                return null;
            }
            icc.write(chunk, 0, chunk.length);
        }
        return icc.toByteArray();
    }

    private static boolean startsWith(byte[] b, int at, byte[] tag) {
        for (int i = 0; i < tag.length; i++) {
            if (b[at + i] != tag[i]) {
                return false;
            }
        }
        return true;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[65536];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
