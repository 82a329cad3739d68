/*
 * Stand-in for the device framework's SemBitmapFactory: decodes through the stock BitmapFactory,
 * which on a device keeps a photo's HDR gain map (API 34 on). The test host's decoder does not, so
 * the gain map of an Ultra HDR JPEG (the JPEG after the primary one, whose length the primary's
 * XMP container directory gives) is decoded here and attached to the bitmap.
 */
package com.samsung.android.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Gainmap;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SemBitmapFactory {
    private static final Pattern GAIN_MAP_ITEM =
            Pattern.compile("Item:Semantic=\"GainMap\"[^>]*?Item:Length=\"(\\d+)\"");

    public static Bitmap decodeFile(String path, BitmapFactory.Options options) {
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap != null && bitmap.getGainmap() == null) {
            Bitmap map = gainMap(path);
            if (map != null) {
                bitmap.setGainmap(new Gainmap(map));
            }
        }
        return bitmap;
    }

    /** The gain-map JPEG after the primary one, decoded; null if the file lists none. */
    private static Bitmap gainMap(String path) {
        byte[] b;
        try {
            b = Files.readAllBytes(Paths.get(path));
        } catch (IOException e) {
            return null;
        }
        // The primary's header segments run up to its start of scan (0xFFDA).
        int i = 2;
        while (i + 4 <= b.length && (b[i] & 0xff) == 0xff && (b[i + 1] & 0xff) != 0xda) {
            i += 2 + ((b[i + 2] & 0xff) << 8 | (b[i + 3] & 0xff));
        }
        Matcher item = GAIN_MAP_ITEM.matcher(new String(b, 0, Math.min(i, b.length), StandardCharsets.ISO_8859_1));
        if (!item.find()) {
            return null;
        }
        int length = Integer.parseInt(item.group(1));
        // In the scan data every 0xFF is followed by 0x00 or a restart marker, so 0xFFD9 ends it.
        while (i + 1 < b.length && !((b[i] & 0xff) == 0xff && (b[i + 1] & 0xff) == 0xd9)) {
            i++;
        }
        int start = i + 2;
        if (start + length > b.length || (b[start] & 0xff) != 0xff || (b[start + 1] & 0xff) != 0xd8) {
            return null;
        }
        return BitmapFactory.decodeByteArray(b, start, length);
    }
}
