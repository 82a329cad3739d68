/*
 * Copies EXIF attributes from one image file into another, finding every tag by reflection over
 * the public TAG_ constants of ExifInterface rather than from a fixed list. copyEXIFHidden copies
 * each non-null attribute as it is. reWriteEXIF also forces a given orientation and fills empty
 * date tags from a timestamp. Both write the target file in place with saveAttributes and then log
 * six tags, source first and target second. I/O failures are printed and swallowed, so callers get
 * no signal.
 */
package com.samsung.android.app.livefocusviewercommonlib.sef;

import android.media.ExifInterface;
import android.util.Log;

import androidx.annotation.Nullable;

import com.samsung.android.app.livefocusviewercommonlib.utils.DataUtils;
import com.samsung.android.app.livefocusviewercommonlib.utils.Utils;

import java.io.IOException;
import java.lang.reflect.Field;

public class ReWriteEXIF {

    static final String TAG = "DOFV_ReWriteEXIF";

    /**
     * Returns the tag name stored in a public field whose name starts with TAG_, or null for any
     * other field. Reading with a null receiver works only for static fields; an instance field, a
     * null value or a non-String value ends in the catch or the null check and yields null, so the
     * caller skips it.
     */
    @Nullable
    private String getKey(Field field) {
        String name = field.getName();
        if (!name.startsWith("TAG_")) {
            return null;
        }

        try {
            Object value = field.get(null);
            if (value == null) {
                return null;
            }

            return (String)value;

        } catch (Exception e) {
            return null;
        }
    }

    private void logExifAttribute(ExifInterface exifInterface, ExifInterface copyExifInterface, String logLabel1, String logLabel2, String logLabel3, String logLabel4, String logLabel5, String logLabel6) {
        Log.i(TAG, logLabel1 + exifInterface.getAttribute(ExifInterface.TAG_ORIENTATION) + " " + copyExifInterface.getAttribute(ExifInterface.TAG_ORIENTATION));

        Log.i(TAG, logLabel2 + exifInterface.getAttribute(ExifInterface.TAG_DATETIME) + " " + copyExifInterface.getAttribute(ExifInterface.TAG_DATETIME));

        Log.i(TAG, logLabel3 + exifInterface.getAttribute(ExifInterface.TAG_IMAGE_LENGTH) + " " + copyExifInterface.getAttribute(ExifInterface.TAG_IMAGE_LENGTH));

        Log.i(TAG, logLabel4 + exifInterface.getAttribute(ExifInterface.TAG_IMAGE_WIDTH) + " " + copyExifInterface.getAttribute(ExifInterface.TAG_IMAGE_WIDTH));

        Log.i(TAG, logLabel5 + exifInterface.getAttribute(ExifInterface.TAG_MODEL) + " " + copyExifInterface.getAttribute(ExifInterface.TAG_MODEL));

        Log.i(TAG, logLabel6 + exifInterface.getAttribute(ExifInterface.TAG_SOFTWARE) + " " + copyExifInterface.getAttribute(ExifInterface.TAG_SOFTWARE));
    }

    /**
     * Source attributes that are null are skipped, so tags present only in the target keep their
     * old values.
     */
    public void copyEXIFHidden(String filename, String copyFilename) {
        Utils.printDebugLog(TAG, "reWriteEXIF() filename:" + filename);

        try {
            ExifInterface copyExifInterface = new ExifInterface(copyFilename);
            ExifInterface exifInterface = new ExifInterface(filename);

            Field[] fields = ExifInterface.class.getFields();
            for (Field f : fields) {
                String key = getKey(f);
                if (key != null) {
                    String value = copyExifInterface.getAttribute(key);

                    if (value != null) {
                        exifInterface.setAttribute(key, value);
                    }
                }
            }

            exifInterface.saveAttributes();

            logExifAttribute(copyExifInterface, exifInterface, "Hidden Exif::ORIENTATION:", "Hidden Exif::DATETIME:", "Hidden Exif::IMAGE_LENGTH:", "Hidden Exif::IMAGE_WIDTH:", "Hidden Exif::MODEL:", "Hidden Exif::SOFTWARE:");

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void reWriteEXIF(String filename, String copyFilename, int orientation, long orgDateTaken) {
        Utils.printDebugLog(TAG, "reWriteEXIF() filename:" + filename);

        try {
            // The date is formatted once, before any file is opened, so all three date tags
            // receive the same string.
            String dateTime = DataUtils.getTimestampToDate(orgDateTaken);
            ExifInterface copyExifInterface = new ExifInterface(copyFilename);
            ExifInterface exifInterface = new ExifInterface(filename);

            // Orientation is set before the loop, and the loop skips that tag, so the source's
            // orientation can never overwrite the value passed in.
            exifInterface.setAttribute(ExifInterface.TAG_ORIENTATION, orientation + "");

            Field[] fields = ExifInterface.class.getFields();
            for (Field f : fields) {
                String key = getKey(f);
                if (key != null
                        && !key.equals(ExifInterface.TAG_ORIENTATION)) {
                    String value = copyExifInterface.getAttribute(key);

                    // Each of the three date tags that is missing in the source or equals "0" gets
                    // the formatted orgDateTaken instead; any other missing tag is left untouched
                    // in the target.
                    if ((key.equals(ExifInterface.TAG_DATETIME)
                            || key.equals(ExifInterface.TAG_DATETIME_DIGITIZED)
                            || key.equals(ExifInterface.TAG_DATETIME_ORIGINAL))
                            && (value == null
                            || value.equals("0"))) {
                        Log.i(TAG, "Exif:" + key + " " + value);
                        exifInterface.setAttribute(key, dateTime);
                    } else if (value != null) {
                        exifInterface.setAttribute(key, value);
                    }

                }
            }
            exifInterface.saveAttributes();

            logExifAttribute(copyExifInterface, exifInterface, "Exif::ORIENTATION:", "Exif::DATETIME:", "Exif::IMAGE_LENGTH:", "Exif::IMAGE_WIDTH:", "Exif::MODEL:", "Exif::SOFTWARE:");

        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
