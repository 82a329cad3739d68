/*
 * Static helpers for a depth-of-field photo viewer. They decide which effects and layouts a device
 * supports from build device-name prefixes, the build flavor property and one floating-feature
 * string. They also turn depth, 8-bit and encoded image buffers into oriented Bitmaps, convert
 * storage paths, and read and write media-database rows. Finally they read little-endian fields
 * from byte streams. Shared static state links some calls: getDateTaken fills the date, name and
 * projection fields that saveImageInfo later writes back, and faceforLighting builds the text that
 * getLightingFaceInfo returns.
 */
package com.samsung.android.app.livefocusviewercommonlib.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorSpace;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.SemSystemProperties;
import android.provider.MediaStore;
import android.util.Log;

import com.samsung.android.app.dofviewer.util.ImageUtil;
import com.samsung.android.hardware.display.SemMdnieManager;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class DataUtils {
    public static final String A55_LSI = "a55";
    private static final String ASSET_FOLDER_NAME = "art_bokeh/";
    private static final String A_10 = "a10";
    private static final String A_20 = "a20";
    private static final String BEYOND = "beyond";
    public static final String F707B = "bloom";
    public static final String F711 = "b2";
    public static final String F711D = "SC-54B";
    public static final String F721 = "b4";
    public static final String F731 = "b5";
    public static final String F741B = "b6";
    public static final String F766U = "b7";
    public static final String F916 = "f2";
    public static final String F926 = "q2";
    public static final String F926D = "SC-55B";
    public static final String F936 = "q4";
    public static final String F946 = "q5";
    public static final String F946D = "SC-55D";
    public static final String F956 = "q6";
    public static final String F966 = "q7";
    /**
     * Same value as the literal threshold used in faceforBigbokeh_2_2 and faceforBigbokeh_2_3;
     * here it only appears in the lightingFaceInfo text.
     */
    private static final int FACE_BIG_BOKEH = 210000;
    public static final String GALAXY_S9_JPN = "SCT22";
    public static final String GALAXY_TAB8 = "gts8";
    public static final String GALAXY_TAB8_PLUS = "gts8p";
    public static final String GALAXY_TAB8_ULTRA = "gts8u";
    public static final String GALAXY_TAB_T976B = "gts7xl";
    public static final String GALAXY_TAP = "gt";
    private static final String GTS8U = "gts8u";
    private static final String JACKPOT = "jackpot";
    private static final String M10S = "m10s";
    private static final String PERMISSION_SP = "permission_sp";
    private static final String PermissionShownBefore = "permission_selectivefocus";
    public static final String R11_LSI = "r11s";
    public static final double RELIGHT_MAX_RATIO = 0.08d;
    public static final String S22B_LSI = "b0s";
    public static final String S22G_LSI = "g0s";
    public static final String S22R_LSI = "r0s";
    public static final String S921 = "e1";
    public static final String S921_LSI = "e1s";
    public static final String S926 = "e2";
    public static final String S926_LSI = "e2s";
    public static final String S928 = "e3";
    public static final String S931 = "pa1";
    public static final String S936 = "pa2";
    public static final String S938 = "pa3";
    public static final String SC54C = "SC-54C";
    public static final String SC55B = "SC-55B";
    public static final String SC55C = "SC-55C";
    public static final String SCG04 = "SCG04";
    public static final String SCG05 = "SCG05";
    public static final String SCG11 = "SCG11";
    public static final String SCG12 = "SCG12";
    public static final String SCG16 = "SCG16";
    public static final String SCG17 = "SCG17";
    public static final String SCV44 = "SCV44";
    public static final String SCV47 = "SCV47";
    private static final String TAG = "DOFV_DATAUTILS";
    /**
     * Byte lengths of a 16-bit depth frame, two bytes per sample: 320 × 240 × 2 = 153600 and 640 ×
     * 480 × 2 = 614400. decodeToF picks the frame size from these lengths.
     */
    private static final int TOF_HVGA = 153600;
    private static final int TOF_HVGA_Height = 240;
    private static final int TOF_HVGA_Width = 320;
    private static final int TOF_VGA = 614400;
    private static final int TOF_VGA_Height = 480;
    private static final int TOF_VGA_Width = 640;
    public static final String W2020 = "zodiac";
    public static final String W2021 = "victory";
    public static final String W2022 = "v2";
    public static final String W7023 = "e4";
    public static final String W7024 = "e5";
    public static final String W9023 = "v4";
    public static final String W9024 = "v5q";
    public static final String WINNER = "winner";
    public static final String WINNER_22 = "v2q";
    private static final String WISDOM = "wisdom";
    private static final String XCOVER4 = "xcover4";
    /**
     * The three date fields are reset to -1 and then filled by getDateTaken. saveImageInfo writes
     * them back, so they carry values between those two calls and are shared by every caller.
     */
    private static long date_Added = 0;
    private static long date_Modified = 0;
    private static long date_Taken = 0;
    /**
     * Holds the projection last used by getDateTaken; saveImageInfo reads element 1 from it.
     */
    private static String[] dbProjection = null;
    static String displayName = null;
    /**
     * Text built by faceforLighting and returned by getLightingFaceInfo; set to null when
     * faceforLighting gets null faces.
     */
    private static String lightingFaceInfo = null;
    /**
     * Filled by getDateTaken together with the date fields.
     */
    private static long orientation = 0;
    /**
     * Indexed by artType in getArtBokehFilename, so valid indexes run from 0 to 10.
     */
    private static final String[] ARTs_IDS = {"circle.png", "heart.png", "star.png", "polygon.png", "twinkle.png", "flower.png", "rabbit.png", "note.png", "butterfly.png", "airplane.png", "snow.png"};
    public static final Uri SEC_MEDIA_TABLE = Uri.parse("content://secmedia/media");
    /**
     * Read once at class load; every device-prefix check goes through getDeviceName and so
     * compares against this value.
     */
    private static String DEVICE_NAME = Build.DEVICE;
    private static final String PRODUCT_NAME = Build.PRODUCT;
    /**
     * Build flavor read once at class load; the two big-bokeh model checks match its prefix, and a
     * null value makes both return false.
     */
    private static String sBuildFlavor = SemSystemProperties.get("ro.build.flavor");

    /**
     * Looks up the display service by name and sets its content mode; when the service is
     * unavailable the call does nothing and logs nothing.
     */
    public static void setmDNIeUIMode(Context context, int type) {
        SemMdnieManager mDNIEManager = (SemMdnieManager) context.getSystemService("mDNIe");
        if (mDNIEManager != null) {
            mDNIEManager.setContentMode(type);
            Log.i("DOFV_DATAUTILS", "setmDNIeUIMode : " + type);
        }
    }

    public static boolean isDeviceQ2() {
        return getDeviceName().startsWith("q2");
    }

    public static boolean isFromQOS() {
        return true;
    }

    /**
     * Because isFromQOS returns true, this always returns SEC_MEDIA_TABLE rather than the platform
     * external-images URI.
     */
    public static Uri getMediaUri() {
        return isFromQOS() ? SEC_MEDIA_TABLE : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    }

    public static boolean SupportsForEffects_singlebokeh() {
        // False when any one of the five no-effect checks matches. The checks short-circuit, so
        // only the first matching check writes its log line.
        boolean ret = (isA_Series_NoEffect() || isWisdom() || isTabletFamily() || isXCover4() || isJackpot()) ? false : true;
        Log.i("DOFV_DATAUTILS", "SupportsForEffects_singlebokeh:" + ret);
        return ret;
    }

    /**
     * Returns 1 or -1, never 0. A non-empty feature string decides on its own: for example
     * "EFFECT|PORTRAIT" gives -1 even on a flavor that isBigbokeh_device accepts. Only a missing
     * or empty string falls back to the build-flavor check.
     */
    public static int isSupportBigbokeh_SingleBokeh() {
        int ret = -1;
        String featureEffect = FloatingFeatures.get("SEC_FLOATING_FEATURE_GALLERY_CONFIG_LIVEFOCUS_EFFECT_DUAL_BOKEH");
        if (featureEffect != null) {
            Log.i("DOFV_DATAUTILS", "featureEffect " + featureEffect + " " + featureEffect.isEmpty());
        }
        if (featureEffect != null && !featureEffect.isEmpty()) {
            Log.i("DOFV_DATAUTILS", "featureEffect " + featureEffect);
            if (featureEffect.contains("BIGBOKEH")) {
                ret = 1;
            }
        } else if (isBigbokeh_device()) {
            ret = 1;
        }
        Log.i("DOFV_DATAUTILS", "BIGBOKEH " + ret);
        return ret;
    }

    /**
     * When the feature string is null or non-empty, the result is whether it contains "EFFECT"
     * (null gives false). Only an empty string defers to SupportsForEffects_singlebokeh.
     */
    public static boolean isEffectDevice_SingleBokeh() {
        boolean ret;
        String featureEffect = FloatingFeatures.get("SEC_FLOATING_FEATURE_GALLERY_CONFIG_LIVEFOCUS_EFFECT_DUAL_BOKEH");
        if (featureEffect == null || !featureEffect.isEmpty()) {
            if (featureEffect != null && featureEffect.contains("EFFECT")) {
                ret = true;
            } else {
                ret = false;
            }
        } else {
            ret = SupportsForEffects_singlebokeh();
        }
        Log.i("DOFV_DATAUTILS", "isEffectDevice_SingleBokeh:" + ret + "::featureEffect:" + featureEffect);
        return ret;
    }

    /**
     * A missing or empty feature string enables effects unless the device name marks a no-effect
     * model. The test flag overrides the result only after the real value has been computed and
     * logged.
     */
    public static boolean isEffectDevice_dualbokeh(boolean isTestDevice) {
        boolean ret;
        String featureEffect = FloatingFeatures.get("SEC_FLOATING_FEATURE_GALLERY_CONFIG_LIVEFOCUS_EFFECT_DUAL_BOKEH");
        Log.i("DOFV_DATAUTILS", "featureEffect " + featureEffect);
        if (featureEffect == null || featureEffect.isEmpty()) {
            ret = !isNoEffectModel();
        } else if (featureEffect.contains("EFFECT")) {
            ret = true;
        } else {
            ret = false;
        }
        Log.i("DOFV_DATAUTILS", "Effect Device " + ret);
        if (isTestDevice) {
            Log.i("DOFV_DATAUTILS", "Test Device : Effect true");
            return true;
        }
        return ret;
    }

    /**
     * Shares isLightOrPortrait with isPortraitDevice_dualbokeh and differs only in the keyword
     * searched for in the feature string.
     */
    public static boolean isLightDevice_dualbokeh(boolean isTestDevice) {
        return isLightOrPortrait(isTestDevice, "isLightDevice_dualbokeh:true", "RELIGHT");
    }

    public static boolean isPortraitDevice_dualbokeh(boolean isTestDevice) {
        return isLightOrPortrait(isTestDevice, "isRelightingDevice_dualbokeh:true", "PORTRAIT");
    }

    /**
     * The test flag returns true before the feature string is read. An empty or missing string
     * falls back to isBigBokehModel, and a non-empty one must contain the given keyword. Both the
     * RELIGHT and PORTRAIT callers log the same isRelighting text on these paths.
     */
    private static boolean isLightOrPortrait(boolean isTestDevice, String s, String portrait) {
        if (isTestDevice) {
            Log.i("DOFV_DATAUTILS", s + "::isTestDevice:" + isTestDevice);
            return true;
        }
        String featureEffect = FloatingFeatures.get("SEC_FLOATING_FEATURE_GALLERY_CONFIG_LIVEFOCUS_EFFECT_DUAL_BOKEH");
        if (featureEffect == null || featureEffect.isEmpty()) {
            if (isBigBokehModel()) {
                Log.i("DOFV_DATAUTILS", "isRelightingDevice_dualbokeh:true::featureEffect:" + featureEffect);
                return true;
            }
        } else if (featureEffect.contains(portrait)) {
            Log.i("DOFV_DATAUTILS", "isRelightingDevice_dualbokeh:true::featureEffect:" + featureEffect);
            return true;
        }
        Log.i("DOFV_DATAUTILS", "isRelightingDevice_dualbokeh:false::featureEffect:" + featureEffect);
        return false;
    }

    /**
     * Same three-step order as isLightOrPortrait: test flag, then the feature string, then the
     * build flavor when the string is empty or missing.
     */
    public static boolean isBigBokehDevice_dualbokeh(boolean isTestDevice) {
        boolean ret;
        if (isTestDevice) {
            Log.i("DOFV_DATAUTILS", "isBigBokehDevice_dualbokeh:true::isTestDevice:" + isTestDevice);
            return true;
        }
        String featureEffect = FloatingFeatures.get("SEC_FLOATING_FEATURE_GALLERY_CONFIG_LIVEFOCUS_EFFECT_DUAL_BOKEH");
        if (featureEffect == null || featureEffect.isEmpty()) {
            ret = isBigBokehModel();
        } else {
            ret = featureEffect.contains("BIGBOKEH");
        }
        Log.i("DOFV_DATAUTILS", "isBigBokehDevice_dualbokeh:" + ret + "::featureEffect:" + featureEffect);
        return ret;
    }

    /**
     * Same prefix test as isBigbokeh_device, against the flavor property and not the device name.
     */
    public static boolean isBigBokehModel() {
        if (sBuildFlavor != null && (sBuildFlavor.startsWith(BEYOND) || sBuildFlavor.startsWith(WINNER))) {
            Log.i("DOFV_DATAUTILS", "isBigBokehModel:" + sBuildFlavor + "::Old devive support BigBokeh");
            return true;
        }
        return false;
    }

    public static boolean isBigbokeh_device() {
        if (sBuildFlavor != null && (sBuildFlavor.startsWith(BEYOND) || sBuildFlavor.startsWith(WINNER))) {
            Log.i("DOFV_DATAUTILS", "isBigbokeh_device:" + sBuildFlavor + "::Old devive support BigBokeh");
            return true;
        }
        return false;
    }

    /**
     * Unlike the other device checks, this one guards against a null device name.
     */
    public static boolean isNoEffectModel() {
        if (getDeviceName() != null && (getDeviceName().startsWith(A_10) || getDeviceName().startsWith(A_20))) {
            return true;
        }
        return false;
    }

    public static boolean isWisdom() {
        if (getDeviceName().startsWith(WISDOM)) {
            Log.i("DOFV_DATAUTILS", "WISDOM Series");
            return true;
        }
        return false;
    }

    /**
     * Because the WISDOM prefix is included, every device that isWisdom accepts is also in the
     * tablet family. The short "gt" prefix also matches every name that begins with "gts", such as
     * the GALAXY_TAB8 values.
     */
    public static boolean isTabletFamily() {
        if (getDeviceName().startsWith(WISDOM) || getDeviceName().startsWith(GALAXY_TAP) || getDeviceName().startsWith(GALAXY_S9_JPN)) {
            Log.i("DOFV_DATAUTILS", "Tablet Family");
            return true;
        }
        return false;
    }

    public static boolean isXCover4() {
        if (getDeviceName().startsWith(XCOVER4)) {
            Log.i("DOFV_DATAUTILS", "XCOVER4");
            return true;
        }
        return false;
    }

    public static boolean isJackpot() {
        if (getDeviceName().startsWith(JACKPOT)) {
            Log.i("DOFV_DATAUTILS", "JACKPOT_NoEffect");
            return true;
        }
        return false;
    }

    /**
     * Matches the A_20 and M10S prefixes; A_10 is only checked by isNoEffectModel.
     */
    public static boolean isA_Series_NoEffect() {
        if (!getDeviceName().startsWith(A_20) && !getDeviceName().startsWith(M10S)) {
            return false;
        }
        Log.i("DOFV_DATAUTILS", "A Series_NoEffect");
        return true;
    }

    public static boolean isEureka_LSI() {
        if (!getDeviceName().startsWith(S921_LSI) && !getDeviceName().startsWith(S926_LSI)) {
            return false;
        }
        Log.i("DOFV_DATAUTILS", "Eureka LSI Family");
        return true;
    }

    /**
     * Plain prefix matching means "e1" also matches "e1s" and "e2" matches "e2s", so every device
     * that isEureka_LSI accepts is accepted here too.
     */
    public static boolean isEureka() {
        if (getDeviceName().startsWith(S928) || getDeviceName().startsWith(S921) || getDeviceName().startsWith(S926) || getDeviceName().startsWith(S938) || getDeviceName().startsWith(S936) || getDeviceName().startsWith(S931)) {
            Log.i("DOFV_DATAUTILS", "Eureka Family");
            return true;
        }
        return false;
    }

    public static boolean isGTS8U() {
        return getDeviceName().startsWith(GTS8U);
    }

    public static boolean isS22_LSI() {
        if (!getDeviceName().startsWith(S22R_LSI) && !getDeviceName().startsWith(S22G_LSI) && !getDeviceName().startsWith(S22B_LSI) && !getDeviceName().startsWith(R11_LSI) && !getDeviceName().startsWith(A55_LSI)) {
            return false;
        }
        Log.i("DOFV_DATAUTILS", "Eureka S22 Family");
        return true;
    }

    /**
     * Each constant is matched as a device-name prefix, so any longer name that starts with one of
     * them also counts as part of this family.
     */
    public static boolean isFlipFamily() {
        if (getDeviceName().startsWith(F711) || getDeviceName().startsWith(F721) || getDeviceName().startsWith(F731) || getDeviceName().startsWith(F711D) || getDeviceName().startsWith(SCG04) || getDeviceName().startsWith(SCV47) || getDeviceName().startsWith(SCG12) || getDeviceName().startsWith(SCG17) || getDeviceName().startsWith(SC54C) || getDeviceName().startsWith(W7023) || getDeviceName().startsWith(F707B) || getDeviceName().startsWith(W7024) || getDeviceName().startsWith(F741B) || getDeviceName().startsWith(F766U)) {
            Log.i("DOFV_DATAUTILS", "Flip Family");
            return true;
        }
        return false;
    }

    /**
     * Prefix matching widens some entries: "v2" also covers the "v2q" of WINNER_22, which is not
     * listed on its own.
     */
    public static boolean isFoldFamily() {
        if (getDeviceName().startsWith(F916) || getDeviceName().startsWith(F926) || getDeviceName().startsWith(F936) || getDeviceName().startsWith(F946) || getDeviceName().startsWith(W9023) || getDeviceName().startsWith(WINNER) || getDeviceName().startsWith(F926D) || getDeviceName().startsWith(W2021) || getDeviceName().startsWith(W2020) || getDeviceName().startsWith(SCV44) || getDeviceName().startsWith(SCG05) || getDeviceName().startsWith(SCG11) || getDeviceName().startsWith(SCG16) || getDeviceName().startsWith(SC55B) || getDeviceName().startsWith(SC55C) || getDeviceName().startsWith(W2022) || getDeviceName().startsWith(W9024) || getDeviceName().startsWith(F946D) || getDeviceName().startsWith(F956) || getDeviceName().startsWith(F966)) {
            Log.i("DOFV_DATAUTILS", "Fold Family");
            return true;
        }
        return false;
    }

    public static long get_date_added() {
        return date_Added;
    }

    public static long get_date_modified() {
        return date_Modified;
    }

    /**
     * Picks the largest face among the first faceCount rows by column 2 × column 3, the size in
     * the 2000-wide normalized space. It returns true when that face's width or height is at least
     * 8% of the frame, or when focusedEffect minus 100 is 20, 22 or 23. faces needs at least one
     * row even when faceCount is 0, because index max defaults to 0.
     */
    public static boolean faceforLighting(int[][] faces, int ExportedWidth, int ExportedHeight, int focusedEffect, int faceCount) {
        if (faces == null) {
            lightingFaceInfo = null;
            return false;
        }
        boolean ret = false;
        float pixels = 0.0f;
        int max = 0;
        for (int i = 0; i < faceCount; i++) {
            int area = faces[i][2] * faces[i][3];
            if (pixels < ((float) area)) {
                pixels = area;
                max = i;
            }
            Log.i("DOFV_DATAUTILS", "Face " + i + " " + area + " " + pixels);
        }
        // Scales the normalized area to image pixels. For example, a 200 × 200 face in a 4000 ×
        // 3000 image gives 40000 × 2 × 1.5 = 120000.
        float faceSize = (((float) ExportedHeight) / 2000.0f) * ((((float) ExportedWidth) / 2000.0f) * pixels);
        float wr = ((float) faces[max][2]) / 2000.0f;
        float hr = ((float) faces[max][3]) / 2000.0f;
        // Compares against the same 0.08 as RELIGHT_MAX_RATIO. A face 200 units wide gives 0.1 and
        // returns true; a 150 × 150 face gives 0.075 and returns false.
        if (wr >= 0.08d || hr >= 0.08d) {
            ret = true;
        }
        int w = (int) (wr * 100.0f);
        int h = (int) (hr * 100.0f);
        Log.i("DOFV_DATAUTILS", "FaceRatio:widthRatio:" + w + "% ::heightRatio:" + h + "% ::face:" + ret);
        // The info text is built before the effect-code check, so it is refreshed even when the
        // effect forces a true result.
        lightingFaceInfo = "MaxSixe: " + faceSize + " - FACE_BIG_BOKEH: " + FACE_BIG_BOKEH + "\n";
        lightingFaceInfo += "WidthRatio: " + w + "% - Image: " + ExportedWidth + " Face: " + ((faces[max][2] * ExportedWidth) / 2000) + "\n";
        lightingFaceInfo += "HeightRatio: " + h + "% - Image: " + ExportedHeight + " Face: " + ((faces[max][3] * ExportedHeight) / 2000) + "\n";
        if (focusedEffect - 100 == 22 || focusedEffect - 100 == 23 || focusedEffect - 100 == 20) {
            Log.i("DOFV_DATAUTILS", "Capture Effect is Lighting : " + (focusedEffect - 100));
            return true;
        }
        return ret;
    }

    /**
     * Counts only rows whose column 4 is at most 100 and takes the largest area among them. It
     * returns true when that area, scaled to the image, exceeds 210000, or when focusedEffect is
     * 110. Example: a 300 × 300 face in a 4000 × 3000 image gives 90000 × 2 × 1.5 = 270000, so the
     * result is true.
     */
    public static boolean faceforBigbokeh_2_2(int[][] faces, int ExportedWidth, int ExportedHeight, int focusedEffect, int faceCount) {
        float pixels = 0.0f;
        for (int i = 0; i < faceCount; i++) {
            if (faces[i][4] <= 100) {
                int area = faces[i][2] * faces[i][3];
                if (pixels < ((float) area)) {
                    pixels = area;
                }
                Log.i("DOFV_DATAUTILS", "Face " + i + " " + area + " " + pixels);
            }
        }
        float faceSize = (((float) ExportedHeight) / 2000.0f) * ((((float) ExportedWidth) / 2000.0f) * pixels);
        Log.i("DOFV_DATAUTILS", "Max face size : " + faceSize + " " + ExportedWidth + " " + ExportedHeight);
        boolean ret = faceSize > 210000.0f;
        if (focusedEffect - 100 != 10) {
            return ret;
        }
        Log.i("DOFV_DATAUTILS", "Capture Effect is BigCircle : " + focusedEffect);
        return true;
    }

    /**
     * Same as faceforBigbokeh_2_2, except that only rows whose column 4 equals exactly 100 take
     * part. With no such row, pixels stays 0 and the result is false unless focusedEffect is 110.
     */
    public static boolean faceforBigbokeh_2_3(int[][] faces, int ExportedWidth, int ExportedHeight, int focusedEffect, int faceCount) {
        float pixels = 0.0f;
        for (int i = 0; i < faceCount; i++) {
            if (faces[i][4] == 100) {
                int area = faces[i][2] * faces[i][3];
                if (pixels < ((float) area)) {
                    pixels = area;
                }
                Log.i("DOFV_DATAUTILS", "Face " + i + " " + area + " " + pixels);
            }
        }
        float faceSize = (((float) ExportedHeight) / 2000.0f) * ((((float) ExportedWidth) / 2000.0f) * pixels);
        Log.i("DOFV_DATAUTILS", "Max face size : " + faceSize + " " + ExportedWidth + " " + ExportedHeight);
        boolean ret = faceSize > 210000.0f;
        if (focusedEffect - 100 != 10) {
            return ret;
        }
        Log.i("DOFV_DATAUTILS", "Capture Effect is BigCircle : " + focusedEffect);
        return true;
    }

    /**
     * Rejects when both tv < 20 and tt < 14, or when all of rv < 22, tv < 80 and tt < 60 hold.
     * Examples: (30, 10, 10) fails the first test; (10, 50, 50) fails the second; (30, 50, 50)
     * passes.
     */
    public static boolean checkCalibrationData(int rv, int tv, int tt) {
        if (tv < 20 && tt < 14) {
            return false;
        }
        if (rv < 22 && tv < 80 && tt < 60) {
            return false;
        }
        return true;
    }

    /**
     * Maps EXIF orientation values to matrix steps. The post* calls compose after whatever the
     * matrix already holds, such as the scale from applyScale. Value 1 and any value outside 2 to
     * 8 leave the matrix unchanged.
     */
    public static void applyRotation(int rotation, Matrix matrix) {
        switch (rotation) {
            case 2:
                matrix.postScale(-1.0f, 1.0f);
                return;
            case 3:
                matrix.postRotate(180.0f);
                return;
            case 4:
                matrix.postScale(1.0f, -1.0f);
                return;
            case 5:
                matrix.postScale(1.0f, -1.0f);
                matrix.postRotate(90.0f);
                return;
            case 6:
                matrix.postRotate(90.0f);
                return;
            case 7:
                matrix.postScale(1.0f, -1.0f);
                matrix.postRotate(270.0f);
                return;
            case 8:
                matrix.postRotate(270.0f);
                return;
            default:
                return;
        }
    }

    /**
     * setScale replaces the whole matrix, so this must run before applyRotation, as
     * transformBitmap does, or the rotation would be lost.
     */
    private static void applyScale(Bitmap bitmap, float width, float height, boolean isScale, Matrix matrix) {
        if (isScale) {
            matrix.setScale(width / ((float) bitmap.getWidth()), height / ((float) bitmap.getHeight()));
        }
    }

    /**
     * Returns 1, the EXIF value for no rotation, when the tag is missing or the file cannot be
     * read.
     */
    public static int getImageRotation(String path) {
        try {
            return new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
        } catch (IOException e) {
            e.printStackTrace();
            return 1;
        }
    }

    /**
     * EXIF colour-space value 1 gives sRGB, and any other value gives Display P3. An unreadable
     * file falls back to sRGB.
     */
    public static ColorSpace getColorSpace(String path) {
        int colorSpace;
        try {
            colorSpace = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_COLOR_SPACE, 1);
            Log.i("DOFV_DATAUTILS", "getColorSpace : " + colorSpace);
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("DOFV_DATAUTILS", "getColorSpace : No Exif");
            return ColorSpace.get(ColorSpace.Named.SRGB);
        }
        return ColorSpace.get(colorSpace == 1 ? ColorSpace.Named.SRGB : ColorSpace.Named.DISPLAY_P3);
    }

    /**
     * Used by selectMenu_7_1 to reject types 1, 2 and 6 on devices without effect support.
     */
    private static boolean isGeneralEffectGroup(int effectOutputType) {
        if (effectOutputType == 1 || effectOutputType == 2 || effectOutputType == 6) {
            return true;
        }
        return false;
    }

    /**
     * True for types 3, 4, 5, 11, 20, 22 and 23; selectMenu_7_1 rejects these on devices without
     * portrait support.
     */
    private static boolean isRelightEffectGroup(int effectOutputType) {
        if (effectOutputType == 23 || effectOutputType == 22 || effectOutputType == 5 || effectOutputType == 11) {
            return true;
        }
        if (effectOutputType != 20) {
            switch (effectOutputType) {
                default:
                    return false;
                case 3:
                case 4:
                    return true;
            }
        }
        return true;
    }

    /**
     * The gain is divided by 256 before the thresholds are applied. Effect 1 maps to indexes 0 to
     * 6, with higher gain giving a lower index; effect 0 maps to 7 to 15; any other effect gives
     * -1. Example: gain 2048 gives 8.0, so effect 1 returns 1, and effect 0 returns 8 when snap is
     * 1 and 9 otherwise.
     */
    public static int tripodEVset(int effect, int snap, float gain) {
        float gain_f = gain / 256.0f;
        if (effect == 1) {
            if (((double) gain_f) >= 10.0d) {
                return 0;
            }
            if (((double) gain_f) >= 8.0d) {
                return 1;
            }
            if (((double) gain_f) >= 6.0d) {
                return 2;
            }
            if (((double) gain_f) >= 4.3d) {
                return 3;
            }
            if (((double) gain_f) >= 3.0d) {
                return 4;
            }
            return snap == 1 ? 5 : 6;
        } else if (effect != 0) {
            return -1;
        } else {
            if (((double) gain_f) >= 9.0d) {
                return 7;
            }
            if (((double) gain_f) >= 8.0d) {
                return snap == 1 ? 8 : 9;
            } else if (((double) gain_f) >= 6.0d) {
                return snap == 1 ? 10 : 11;
            } else if (((double) gain_f) >= 4.0d) {
                return snap == 1 ? 12 : 13;
            } else {
                return snap == 1 ? 14 : 15;
            }
        }
    }

    /**
     * Mode 2 passes through, and every other value, including 0 and negatives, becomes 1.
     */
    public static int setCameraMode(int mode) {
        return mode == 2 ? 2 : 1;
    }

    /**
     * The log always records the real feature result; the test flag only replaces what is
     * returned.
     */
    public static boolean featureCheck_dualbokeh(String feature, boolean isTestDevice) {
        boolean ret = false;
        String featureEffect = FloatingFeatures.get("SEC_FLOATING_FEATURE_GALLERY_CONFIG_LIVEFOCUS_EFFECT_DUAL_BOKEH");
        if (featureEffect != null && !featureEffect.isEmpty() && featureEffect.contains(feature)) {
            ret = true;
        }
        Log.i("DOFV_DATAUTILS", "featureCheck_dualbokeh::" + feature + ":" + ret + " ::isTest:" + isTestDevice + " (" + featureEffect + ")");
        return isTestDevice ? true : ret;
    }

    /**
     * Returns -1 when the requested output type belongs to a group the device does not support.
     * Otherwise, with effects supported and the feature checked, relighting on a portrait device
     * gives 6 with a relighting face and 14 without one, and any other case gives 2. No effect
     * support, or an unchecked feature, gives 0. Each device check re-reads the feature string and
     * logs.
     */
    public static int selectMenu_7_1(boolean isFeatureChecked, boolean isChecked_Eff, boolean isChecked_Art, boolean isChecked_BigFace, boolean isChecked_Relightning, boolean isChecked_RelightingFace, boolean isTest, int effectOutputType) {
        Log.d("DOFV_DATAUTILS", "INITIAL EFFECT : " + effectOutputType);
        Log.i("DOFV_DATAUTILS", "selectMenu::Effect:" + isFeatureChecked + " BigCircle:" + isChecked_Eff + " art:" + isChecked_Art + " bigFace:" + isChecked_BigFace + " lighting:" + isChecked_Relightning + " lightingFace:" + isChecked_RelightingFace + " Test:" + isTest);
        int effectMenu = 10;
        // Each rejection is checked before the menu is chosen, so an unsupported type never
        // reaches the menu logic.
        if (effectOutputType == 10 && !isBigBokehDevice_dualbokeh(isTest)) {
            return -1;
        }
        if (isRelightEffectGroup(effectOutputType) && !isPortraitDevice_dualbokeh(isTest)) {
            return -1;
        }
        if (isGeneralEffectGroup(effectOutputType) && !isEffectDevice_dualbokeh(isTest)) {
            return -1;
        }
        if (isEffectDevice_dualbokeh(isTest) && isFeatureChecked) {
            if (isChecked_Relightning && isPortraitDevice_dualbokeh(isTest)) {
                if (isChecked_RelightingFace) {
                    effectMenu = 6;
                } else if (isObjectDetectionEnabled()) {
                    Log.d("DOFV_DATAUTILS", "Object detection true");
                    effectMenu = 14;
                } else {
                    Log.d("DOFV_DATAUTILS", "Object detection false");
                }
            } else {
                effectMenu = 2;
            }
        } else {
            effectMenu = 0;
        }
        Log.i("DOFV_DATAUTILS", "effectmenu:" + effectMenu);
        return effectMenu;
    }

    /**
     * Unlike the other dual-bokeh checks, a missing or empty feature string gives false here, with
     * no fallback to device or flavor names.
     */
    public static boolean isRefocusDevice(boolean isTestDevice) {
        if (isTestDevice) {
            Log.i("DOFV_DATAUTILS", "isRefocusDevice:true::isTestDevice:" + isTestDevice);
            return true;
        }
        String featureEffect = FloatingFeatures.get("SEC_FLOATING_FEATURE_GALLERY_CONFIG_LIVEFOCUS_EFFECT_DUAL_BOKEH");
        if (featureEffect == null) {
            return false;
        }
        if (!featureEffect.isEmpty() && featureEffect.contains("REFOCUS")) {
            Log.i("DOFV_DATAUTILS", "isRefocusDevice:true::featureEffect:" + featureEffect);
            return true;
        }
        Log.i("DOFV_DATAUTILS", "isRefocusDevice:false::featureEffect:" + featureEffect);
        return false;
    }

    /**
     * The result keeps the leading slash, so "/a/b.jpg" gives "/b.jpg". A path without a slash
     * makes substring(-1) throw, and the input is returned; null is also returned unchanged.
     */
    public static String getFileName(String oriPath) {
        try {
            return oriPath.substring(oriPath.lastIndexOf("/"));
        } catch (NullPointerException | StringIndexOutOfBoundsException e) {
            return oriPath;
        }
    }

    /**
     * The result includes the dot, so "x.jpg" gives ".jpg". A name without a dot makes
     * substring(-1) throw, and the result is an empty string.
     */
    public static String getFileExtension(String oriPath) {
        try {
            return oriPath.substring(oriPath.lastIndexOf("."));
        } catch (StringIndexOutOfBoundsException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Decodes bounds only, so no pixel memory is allocated. When decoding fails, BitmapFactory
     * leaves both output sizes at -1.
     */
    public static int[] getDimensions(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int imageWidth = options.outWidth;
        int imageHeight = options.outHeight;
        return new int[]{imageWidth, imageHeight};
    }

    /**
     * Decodes the full image only to read its size, then recycles it. If decoding fails, the
     * caught null accesses leave both values at 0.
     */
    public static int[] getDimensionsbyTeleData(byte[] data) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        int imageWidth = 0;
        int imageHeight = 0;
        try {
            imageWidth = bitmap.getWidth();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        try {
            imageHeight = bitmap.getHeight();
        } catch (NullPointerException e2) {
            e2.printStackTrace();
        }
        Log.i("DOFV_DATAUTILS", "getDimensionsbyTeleData : " + imageWidth + " x " + imageHeight);
        try {
            bitmap.recycle();
        } catch (NullPointerException e3) {
            e3.printStackTrace();
        }
        return new int[]{imageWidth, imageHeight};
    }

    /**
     * Input without the fixed prefix comes back unchanged. For tele input, after the prefix is
     * removed, two tail cuts each drop the last '#', the character before it and the rest:
     * "/p/a.jpg_#x_#y" becomes "/p/a.jpg_#x" and then "/p/a.jpg". Otherwise the result runs from
     * the last "Super" up to the character before the last '#'.
     */
    public static String libPathforSR(String filePath, boolean isTele) {
        if (filePath == null) {
            return filePath;
        }
        if (isTele) {
            if (filePath.startsWith("ArcSoft_DualCam")) {
                filePath = filePath.replaceFirst("ArcSoft_DualCam", "");
                String trimmedPath = filePath.substring(0, filePath.lastIndexOf("#") - 1);
                return trimmedPath.substring(0, trimmedPath.lastIndexOf("#") - 1);
            }
        } else if (filePath.startsWith("ArcSoft_DualCam")) {
            String strippedPath = filePath.replaceFirst("ArcSoft_DualCam", "");
            filePath = strippedPath.substring(strippedPath.lastIndexOf("Super"), strippedPath.lastIndexOf("#") - 1);
        }
        Log.i("DOFV_DATAUTILS", "libPathforSR::newDBPath:" + filePath);
        return filePath;
    }

    /**
     * One tail cut after removing the prefix: "/p/a.jpg_#3" becomes "/p/a.jpg". For the HDR prefix
     * only the part before "HDR" is removed, so the result still begins with "HDR".
     */
    public static String libPath(String filePath) {
        if (filePath == null) {
            return filePath;
        }
        String newPath = filePath;
        if (filePath.startsWith("ArcSoft_DualCam")) {
            String strippedPath = filePath.replaceFirst("ArcSoft_DualCam", "");
            newPath = strippedPath.substring(0, strippedPath.lastIndexOf("#") - 1);
        } else if (filePath.startsWith("ArcSoft_HDR")) {
            String strippedPath = filePath.replaceFirst("ArcSoft_", "");
            newPath = strippedPath.substring(0, strippedPath.lastIndexOf("#") - 1);
        }
        Log.i("DOFV_DATAUTILS", "libPath::newDBPath2:" + newPath + "::filePath:" + filePath);
        return newPath;
    }

    /**
     * Returns the index of the last '#' in the full string, prefix included, or 0 for null or
     * unprefixed input.
     */
    public static int liblength(String filePath) {
        if (filePath == null) {
            return 0;
        }
        if (filePath.startsWith("ArcSoft_DualCam")) {
            return filePath.lastIndexOf("#");
        }
        return 0;
    }

    /**
     * Only a lowercase ".jpg" ending is replaced, and the regex is anchored to the end. Example
     * with ext "_d": "/a/b.jpg" gives "/a/b_d.jpg" with addExt and "/a/b_d" without it; "/a/b.png"
     * gives "/a/b.png_d".
     */
    public static String dumpPath(String oriPath, String ext, boolean addExt) {
        String newPath = null;
        if (oriPath == null) {
            return oriPath;
        }
        if (oriPath.endsWith(".jpg")) {
            if (addExt) {
                newPath = oriPath.replaceFirst("\\.jpg$", ext + ".jpg");
            } else {
                newPath = oriPath.replaceFirst("\\.jpg$", ext);
            }
        } else {
            newPath = oriPath + ext;
        }
        Log.i("DOFV_DATAUTILS", "dumpPath:" + newPath);
        return newPath;
    }

    /**
     * Reads EXIF from an in-memory buffer. A missing tag gives 1, but a read failure gives 0,
     * unlike getImageRotation, which gives 1 in both cases.
     */
    public static int getDataRotation(byte[] data) {
        ByteArrayInputStream inputStream = new ByteArrayInputStream(data);
        try {
            int Orientation = new ExifInterface(inputStream).getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
            Log.i("DOFV_DATAUTILS", "getDataRotation " + Orientation);
            return Orientation;
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Converts EXIF orientation to quarter turns: 1 gives 0, 6 gives 1, 3 gives 2 and 8 gives 3.
     * The mirrored values 2, 4, 5 and 7 and any unknown value fall to the default of 1.
     */
    public static int getArtDegree(int ori) {
        int artSampledDegree;
        switch (ori) {
            case 1:
                artSampledDegree = 0;
                break;
            case 2:
            case 4:
            case 5:
            case 7:
            default:
                artSampledDegree = 1;
                break;
            case 3:
                artSampledDegree = 2;
                break;
            case 6:
                artSampledDegree = 1;
                break;
            case 8:
                artSampledDegree = 3;
                break;
        }
        Log.i("DOFV_DATAUTILS", "ArtDegreen : " + artSampledDegree);
        return artSampledDegree;
    }

    /**
     * artType must lie between 0 and 10; for example, 2 gives "art_bokeh/star.png".
     */
    public static String getArtBokehFilename(int artType) {
        String fileName = ASSET_FOLDER_NAME + ARTs_IDS[artType];
        Log.d("DOFV_DATAUTILS", "fileName : " + fileName);
        return fileName;
    }

    /**
     * A buffer shorter than weight × height is treated as an encoded image, decoded and always
     * scaled. Otherwise the first weight × height bytes become grey pixels and isScale decides the
     * scaling. Zero or negative sizes and null data give null.
     */
    public static Bitmap decode8bit(byte[] dataloader, int rotation, int weight, int height, int produce_weight, int produce_height, boolean isScale) {
        if (dataloader == null || weight < 1 || height < 1) {
            return null;
        }
        Log.i("DOFV_DATAUTILS", "decode8bit:" + weight + "X" + height + "::data.lenght:" + dataloader.length + "::sizeinfo:" + (weight * height));
        if (dataloader.length < weight * height) {
            Bitmap bitmapdata = BitmapFactory.decodeByteArray(dataloader, 0, dataloader.length);
            if (bitmapdata == null) {
                return null;
            }
            return transformBitmap(bitmapdata, rotation, produce_weight, produce_height, true);
        }
        int[] data = new int[(weight * height)];
        for (int i = 0; i < data.length; i++) {
            // Each unsigned byte is copied into R, G and B with full alpha; for example, 128
            // becomes an opaque grey of 128.
            int v = dataloader[i] & 255;
            data[i] = -16777216 | (v << 16) | (v << 8) | v;
        }
        Bitmap bitmap = Bitmap.createBitmap(weight, height, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            return null;
        }
        bitmap.setPixels(data, 0, weight, 0, 0, weight, height);
        Log.i("DOFV_DATAUTILS", "decode8bit done ");
        return transformBitmap(bitmap, rotation, produce_weight, produce_height, isScale);
    }

    /**
     * The sample size comes from the exported size against the thumb sizes. The decoded result is
     * then scaled to exactly minThumbSize wide and maxThumbSize high and oriented, so the sampling
     * only reduces memory use.
     */
    public static Bitmap decodeFile(String path, int rotation, int ExportedWidth, int ExportedHeight, int minThumbSize, int maxThumbSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = calculateInSampleSize(ExportedWidth, ExportedHeight, minThumbSize, maxThumbSize);
        Log.i("DOFV_DATAUTILS", "COVER SAMPLE SIZE " + options.inSampleSize);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        return transformBitmap(bitmap, rotation, minThumbSize, maxThumbSize, true);
    }

    /**
     * Doubles the factor while both halved sides, divided by it, stay above the request. Example:
     * 4000 × 3000 with a request of 500 × 400 gives halves of 2000 × 1500, which reach factors 2
     * and then 4; 2000 / 8 = 250 fails the test, so the result is 4.
     */
    public static int calculateInSampleSize(int width, int height, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while (halfHeight / inSampleSize > reqHeight && halfWidth / inSampleSize > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * minThumbSize and maxThumbSize act as the target width and height. The matrix path runs when
     * the orientation is not 0 or 1 or when noApplyHDR is true; scaling applies only when
     * noApplyHDR is true. A 90- or 270-degree orientation swaps the output sides. Filtering is
     * enabled for the matrix copy.
     */
    public static Bitmap transformBitmap(Bitmap bitmap, int rotation, int minThumbSize, int maxThumbSize, boolean noApplyHDR) {
        if (bitmap == null) {
            return null;
        }
        Log.i("DOFV_DATAUTILS", "transformBitmap start  rotation " + rotation + noApplyHDR);
        if ((rotation != 1 && rotation != 0) || noApplyHDR) {
            Matrix matrix = new Matrix();
            applyScale(bitmap, minThumbSize, maxThumbSize, noApplyHDR, matrix);
            applyRotation(rotation, matrix);
            Log.i("DOFV_DATAUTILS", "transformBitmap ORIENTATION" + bitmap.getWidth() + " " + bitmap.getHeight() + " " + minThumbSize + " " + maxThumbSize);
            Bitmap returnBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            Log.i("DOFV_DATAUTILS", "transformBitmap returnBitmap created");
            return returnBitmap;
        }
        Log.i("DOFV_DATAUTILS", "transformBitmap ORIENTATION_NORMAL");
        return Bitmap.createBitmap(bitmap);
    }

    /**
     * Scales to half size, or divides by the square root of the megapixel count when that
     * truncates above 2, and rounds each side up to an even number before orienting. Example: 4000
     * × 3000 is 12 MP, whose root 3.46 truncates to 3, giving 1333 × 1000 and then 1334 × 1000. A
     * 2000 × 1500 image gives 1000 × 750.
     */
    public static Bitmap transformBitmapForPreview(Bitmap bitmap, int rotation, boolean noApplyHDR) {
        if (bitmap == null) {
            return null;
        }
        Log.i("DOFV_DATAUTILS", "transformBitmap start  rotation " + rotation + noApplyHDR);
        if ((rotation != 1 && rotation != 0) || noApplyHDR) {
            Matrix matrix = new Matrix();
            Log.i("DOFV_DATAUTILS", "transformBitmap ORIENTATION" + bitmap.getWidth() + " " + bitmap.getHeight());
            int targetHeight = bitmap.getHeight() / 2;
            int targetWidth = bitmap.getWidth() / 2;
            // Downscale factor derived from the image size in megapixels
            int targetSizeRatio = (int) Math.sqrt((bitmap.getWidth() * bitmap.getHeight()) / 1.0E6d);
            Log.i("DOFV_DATAUTILS", "transformBitmap preview size ratio " + targetSizeRatio);
            if (targetSizeRatio > 2) {
                targetHeight = bitmap.getHeight() / targetSizeRatio;
                targetWidth = bitmap.getWidth() / targetSizeRatio;
            }
            if ((targetHeight & 1) != 0) {
                targetHeight++;
            }
            if ((targetWidth & 1) != 0) {
                targetWidth++;
            }
            Log.i("DOFV_DATAUTILS", "transformBitmap preview size " + targetWidth + " " + targetHeight);
            matrix.setScale(((float) targetWidth) / ((float) bitmap.getWidth()), ((float) targetHeight) / ((float) bitmap.getHeight()));
            applyRotation(rotation, matrix);
            Bitmap returnBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            Log.i("DOFV_DATAUTILS", "transformBitmap returnBitmap created");
            return returnBitmap;
        }
        Log.i("DOFV_DATAUTILS", "transformBitmap ORIENTATION_NORMAL");
        return Bitmap.createBitmap(bitmap);
    }

    /**
     * Accepts only the pairs (8, 2), (3, 3), (1, 1) and (6, 0); every other combination returns
     * false.
     */
    public static boolean isObjectOrientationMatchExifRotation(int currObjectOrientation, int currExifrotaion) {
        if (currObjectOrientation == 8 && currExifrotaion == 2) {
            return true;
        }
        if (currObjectOrientation == 3 && currExifrotaion == 3) {
            return true;
        }
        if (currObjectOrientation == 1 && currExifrotaion == 1) {
            return true;
        }
        if (currObjectOrientation != 6 || currExifrotaion != 0) {
            return false;
        }
        return true;
    }

    /**
     * Inverse of getMediaDBPath; only a leading "/storage/" is swapped, and null input is not
     * handled here.
     */
    public static String getInternalPath(String filePath) {
        if (filePath.startsWith("/storage/")) {
            filePath = filePath.replaceFirst("/storage/", "/mnt/media_rw/");
            Log.i("DOFV_DATAUTILS", "getInternalPath : storage/ to /mnt/media_rw/");
        }
        return filePath;
    }

    /**
     * Only a leading mount prefix is swapped; null input is caught and returned as null.
     */
    public static String getMediaDBPath(String filePath) {
        try {
            if (filePath.startsWith("/mnt/media_rw/")) {
                String storagePath = filePath.replaceFirst("/mnt/media_rw/", "/storage/");
                Log.i("DOFV_DATAUTILS", "getMediaDBPath : mnt/media_rw/ to storage/");
                return storagePath;
            }
            return filePath;
        } catch (NullPointerException e) {
            Log.e("DOFV_DATAUTILS", "getMediaDBPath NullPointerException");
            return filePath;
        }
    }

    /**
     * Resets the three date fields to -1, then looks up the row whose _data matches the escaped
     * path in the platform images table, not getMediaUri. With no matching row, the fields stay -1
     * and -1 is returned. It must run before saveImageInfo for the same file, because that method
     * writes these fields back.
     */
    public static long getDateTaken(Context mContext, String mFilePath) {
        date_Taken = -1;
        date_Added = -1;
        date_Modified = -1;
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String where = "_data=" + DatabaseUtils.sqlEscapeString(mFilePath);
        String[] strArr = {"_id", "_display_name", "datetaken", "date_added", "date_modified", "orientation"};
        dbProjection = strArr;
        Cursor c = mContext.getContentResolver().query(uri, strArr, where, null, null);
        // Closes a cursor that has no rows before returning, since the close at the end is only
        // reached on success.
        if (c == null || !c.moveToFirst()) {
            if (c != null) {
                c.close();
            }
            return date_Taken;
        }
        Log.i("DOFV_DATAUTILS", "getDateTaken::original id is " + c.getString(c.getColumnIndex("_id")));
        date_Taken = c.getLong(c.getColumnIndex("datetaken"));
        date_Added = c.getLong(c.getColumnIndex("date_added"));
        date_Modified = c.getLong(c.getColumnIndex("date_modified"));
        displayName = c.getString(c.getColumnIndex("_display_name"));
        orientation = c.getLong(c.getColumnIndex("orientation"));
        Log.i("DOFV_DATAUTILS", "getDateTaken::date_Taken:" + date_Taken + " ::date_Added:" + date_Added + " ::data_Modified:" + date_Modified + " ::displayName:" + displayName + " ::orientation:" + orientation);
        c.close();
        return date_Taken;
    }

    /**
     * Queries the getMediaUri table for the "datetime" column. datetime starts as an empty string,
     * so the file's last-modified time is used only when a matching row holds a null value. With
     * no row, or when the query throws IllegalArgumentException, the result is 0.
     */
    public static long getDateTakenFromFilePath(Context mContext, String mFilePath) {
        String datetime = "";
        long timestamp = 0;
        try {
            Cursor c = mContext.getContentResolver().query(getMediaUri(), new String[]{"datetime"}, "_data=? ", new String[]{mFilePath}, null);
            if (c != null) {
                try {
                    if (c.moveToFirst()) {
                        datetime = c.getString(c.getColumnIndex("datetime"));
                        timestamp = c.getLong(c.getColumnIndex("datetime"));
                        // The formatted string is only written to the log; the method returns the
                        // raw column value.
                        getTimestampToDate(timestamp);
                        Log.i("DOFV_DATAUTILS", "getTimestampToDate:" + timestamp);
                    }
                } catch (Throwable th) {
                    try {
                        c.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                    throw th;
                }
            }
            if (c != null) {
                c.close();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return datetime == null ? new File(mFilePath).lastModified() : timestamp;
    }

    /**
     * Values below 9999999999 are treated as seconds and multiplied by 1000; for example, 1500
     * becomes 1500000 ms. The result uses the colon-separated "yyyy:MM:dd HH:mm:ss" pattern in the
     * fixed GMT+9 zone, regardless of the device zone.
     */
    public static String getTimestampToDate(long timestamp) {
        if (timestamp < 9999999999L) {
            timestamp *= 1000;
        }
        Date date = new Date(timestamp);
        DateFormat format = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("GMT+9"));
        String dateString = format.format(date);
        Log.i("DOFV_DATAUTILS", "getTimestampToDate:" + timestamp + " -> " + dateString);
        return dateString;
    }

    /**
     * Writes the values that getDateTaken cached back to the row matched by path, and sets the
     * title, size and JPEG mime type. The display name from getDateTaken replaces the projection
     * entry when one was found. Any exception is logged, and the cursor is closed in finally.
     */
    public static void saveImageInfo(Context mContext, String mFilePath, long date_taken_new, long date_modified_new, String title, long datasize) {
        Cursor c = null;
        try {
            Log.i("DOFV_DATAUTILS", "saveImageInfo ::Taken:" + date_taken_new + " ::Modified:" + date_modified_new + " ::date_Taken:" + date_Taken + " ::date_Added:" + date_Added + " ::date_Modified:" + date_Modified);
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            String where = "_data=" + DatabaseUtils.sqlEscapeString(mFilePath);
            ContentValues values = new ContentValues();
            values.put("title", title);
            values.put("_display_name", dbProjection[1]);
            values.put("datetaken", Long.valueOf(date_Taken));
            values.put("date_added", Long.valueOf(date_Added));
            values.put("date_modified", Long.valueOf(date_Modified));
            values.put("mime_type", "image/jpeg");
            values.put("_data", mFilePath);
            values.put("_size", Long.valueOf(datasize));
            if (displayName != null) {
                values.put("_display_name", displayName);
            }
            Log.i("DOFV_DATAUTILS", "rowsUpdated " + mContext.getContentResolver().update(uri, values, where, null));
            // Re-reads the updated row only to log what the provider stored.
            c = mContext.getContentResolver().query(uri, new String[]{"_id", "datetaken", "date_added", "date_modified", "_data"}, where, null, null);
            if (c != null && c.moveToFirst()) {
                Log.i("DOFV_DATAUTILS", "saveImageInfo::date_Taken:" + c.getString(c.getColumnIndex("datetaken")) + " ::date_Added:" + c.getString(c.getColumnIndex("date_added")) + " ::date_Modified:" + c.getString(c.getColumnIndex("date_modified")) + " ::id:" + c.getString(c.getColumnIndex("_id")));
                c.close();
            }
        } catch (Exception e) {
            Log.e("DOFV_DATAUTILS", "EXCEPTION WHILE SAVING INFO....");
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Deletes an existing file first and then writes the whole array. Null data writes nothing,
     * and an IOException is only logged.
     */
    public static void writeToFile(byte[] data, String filePath) {
        if (data == null) {
            return;
        }
        Log.i("DOFV_DATAUTILS", "writeToFile " + data.length);
        File file = new File(filePath);
        if (file.exists()) {
            Log.i("DOFV_DATAUTILS", "daleteFile " + file.delete());
        }
        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces everything after the last dot with ".png" when ImageUtil.mimeType equals "png" in
     * any case, and with ".jpg" otherwise; "a/b.heic" gives "a/b.jpg". A path without a dot, or
     * null, is returned unchanged.
     */
    public String changeToJpg(String oriPath) {
        try {
            return oriPath.substring(0, oriPath.lastIndexOf(".")) + (ImageUtil.mimeType.equalsIgnoreCase("png") ? ".png" : ".jpg");
        } catch (NullPointerException | StringIndexOutOfBoundsException e) {
            return oriPath;
        }
    }

    /**
     * Only the two known frame lengths are accepted; any other length, or null data, gives null. A
     * first pass finds the depth range and a second pass maps each sample into 0 to 255.
     */
    public static Bitmap decodeToF(byte[] dataloader, int rotation, int minThumbSize, int maxThumbSize) {
        if (dataloader == null) {
            return null;
        }
        int weight = 0;
        int height = 0;
        if (dataloader.length == 153600) {
            weight = 320;
            height = 240;
        } else if (dataloader.length == 614400) {
            weight = 640;
            height = 480;
        }
        Log.i("DOFV_DATAUTILS", "decodeTOF:" + weight + "x" + height + "::data_length:" + dataloader.length);
        if (weight == 0 || height == 0) {
            return null;
        }
        int[] data = new int[(weight * height)];
        int minDepth = 65535;
        int maxDepth = 0;
        // Each depth sample is two bytes, low byte first, using 13 bits
        for (int i = 0; i < data.length; i++) {
            // The mask of 31 keeps five bits of the high byte, so samples range from 0 to 8191.
            int dep = (dataloader[i << 1] & 255) | ((dataloader[(i << 1) + 1] & 31) << 8);
            if (dep > maxDepth) {
                maxDepth = dep;
            }
            if (dep < minDepth) {
                minDepth = dep;
            }
        }
        int rangeDepth = maxDepth - minDepth;
        // A flat frame has a range of 0, which would divide by zero; with a range of 1 every
        // sample maps to 0.
        if (rangeDepth <= 0) {
            rangeDepth = 1;
        }
        // Samples are offset by minDepth and scaled by 255/range. For example, with min 0
        // and max 4000, a sample of 2000 becomes 127. The same grey value fills R, G and B, with
        // alpha fully opaque.
        for (int i2 = 0; i2 < data.length; i2++) {
            int depthValue = ((((dataloader[i2 << 1] & 255) | ((dataloader[(i2 << 1) + 1] & 31) << 8)) - minDepth) * 255) / rangeDepth;
            data[i2] = -16777216 | (depthValue << 16) | (depthValue << 8) | depthValue;
        }
        Bitmap bitmap = Bitmap.createBitmap(weight, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(data, 0, weight, 0, 0, weight, height);
        Log.i("DOFV_DATAUTILS", "decodeTOF_done::ToF:" + minDepth + "~" + maxDepth + "::range:" + rangeDepth);
        // noApplyHDR is false, so only orientation is applied and the frame keeps its decoded
        // size.
        return transformBitmap(bitmap, rotation, weight, height, false);
    }

    /**
     * With saveMapimage set, the markers from makePosition are drawn onto a copy in decoded-pixel
     * coordinates before transformation, so they scale and rotate with the image. Both paths scale
     * to the exported size.
     */
    public static Bitmap decodeData(byte[] dataloader, int rotation, int ExportedWidth, int ExportedHeight, int[] focusPoint, int[] subfocusPoint, int faceNum, int[][] facePoint, int[] hiddenFocusPoint, boolean saveMapimage) {
        if (dataloader == null) {
            return null;
        }
        if (ExportedWidth < 1 || ExportedHeight < 1) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(dataloader, 0, dataloader.length);
        if (bitmap == null) {
            return null;
        }
        if (saveMapimage) {
            Bitmap mapBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(mapBitmap);
            canvas.drawBitmap(bitmap, 0.0f, 0.0f, (Paint) null);
            canvas.drawBitmap(makePosition(bitmap.getWidth(), bitmap.getHeight(), focusPoint, subfocusPoint, faceNum, facePoint, hiddenFocusPoint), 0.0f, 0.0f, (Paint) null);
            return transformBitmap(mapBitmap, rotation, ExportedWidth, ExportedHeight, true);
        }
        return transformBitmap(bitmap, rotation, ExportedWidth, ExportedHeight, true);
    }

    /**
     * Draws markers on a transparent layer. A sub-focus point of (-1, -1) is skipped; the focus
     * point gets a circle of radius 30. Face rows hold top, left, width and height in the -1000 to
     * 1000 space, and column 4 equal to 101 selects the second colour. faceNum must not exceed the
     * row count.
     */
    public static Bitmap makePosition(int width, int height, int[] focusPoint, int[] subfocusPoint, int faceNum, int[][] facePoint, int[] hiddenFocusPoint) {
        Bitmap mapBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Log.i("DOFV_DATAUTILS", "makePosition width:" + width + "::height:" + height + ":::x:" + focusPoint[0] + "::y:" + focusPoint[1]);
        Canvas canvas = new Canvas(mapBitmap);
        Paint paint = new Paint();
        if (subfocusPoint[0] != -1 && subfocusPoint[1] != -1) {
            paint.setColor(-16776961);
            canvas.drawCircle((float) subfocusPoint[0], (float) subfocusPoint[1], 50.0f, paint);
        }
        paint.setColor(-65536);
        canvas.drawCircle((float) focusPoint[0], (float) focusPoint[1], 30.0f, paint);
        paint.setStrokeWidth(10.0f);
        // Face coordinates are normalized to the -1000..1000 range
        for (int i = 0; i < faceNum; i++) {
            if (facePoint[i][4] == 101) {
                paint.setColor(-65281);
            } else {
                paint.setColor(-16711936);
            }
            // Maps normalized coordinates to pixels: a top of -500 in an image 3000 high gives
            // (-500 + 1000) × 3000 / 2000 = 750.
            float top = (((float) facePoint[i][0]) + 1000.0f) * ((float) height) / 2000.0f;
            float left = (((float) facePoint[i][1]) + 1000.0f) * ((float) width) / 2000.0f;
            float right = (((float) (facePoint[i][1] + facePoint[i][2])) + 1000.0f) * ((float) width) / 2000.0f;
            float bottom = (((float) (facePoint[i][0] + facePoint[i][3])) + 1000.0f) * ((float) height) / 2000.0f;
            Log.i("DOFV_DATAUTILS", "HW_FD:: top:" + top + " left:" + left + " right:" + right + " bottom:" + bottom);
            canvas.drawLine((float) ((int) left), (float) ((int) top), (float) ((int) left), (float) ((int) bottom), paint);
            canvas.drawLine((float) ((int) right), (float) ((int) top), (float) ((int) right), (float) ((int) bottom), paint);
            canvas.drawLine((float) ((int) left), (float) ((int) top), (float) ((int) right), (float) ((int) top), paint);
            canvas.drawLine((float) ((int) left), (float) ((int) bottom), (float) ((int) right), (float) ((int) bottom), paint);
        }
        paint.setColor(-16776961);
        paint.setStrokeWidth(8.0f);
        Log.i("DOFV_DATAUTILS", "hiddenFocus " + hiddenFocusPoint[0] + " " + hiddenFocusPoint[1] + " " + hiddenFocusPoint[2] + " " + hiddenFocusPoint[3]);
        // hiddenFocusPoint is read as left, top, right and bottom in pixels, and its four lines
        // outline that rectangle.
        canvas.drawLine((float) hiddenFocusPoint[0], (float) hiddenFocusPoint[1], (float) hiddenFocusPoint[2], (float) hiddenFocusPoint[1], paint);
        canvas.drawLine((float) hiddenFocusPoint[0], (float) hiddenFocusPoint[1], (float) hiddenFocusPoint[0], (float) hiddenFocusPoint[3], paint);
        canvas.drawLine((float) hiddenFocusPoint[2], (float) hiddenFocusPoint[1], (float) hiddenFocusPoint[2], (float) hiddenFocusPoint[3], paint);
        canvas.drawLine((float) hiddenFocusPoint[0], (float) hiddenFocusPoint[3], (float) hiddenFocusPoint[2], (float) hiddenFocusPoint[3], paint);
        return mapBitmap;
    }

    /**
     * Draws both diagonals on a transparent layer, then composites the input and that layer into a
     * new bitmap of the same size; the input is only read.
     */
    public static Bitmap makeX(Bitmap inputBitmap) {
        if (inputBitmap == null) {
            return null;
        }
        Bitmap BAT = Bitmap.createBitmap(inputBitmap.getWidth(), inputBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Log.i("DOFV_DATAUTILS", "makeX width height " + inputBitmap.getWidth() + " " + inputBitmap.getHeight());
        Canvas canvas = new Canvas(BAT);
        Paint p = new Paint();
        p.setColor(-256);
        p.setStrokeWidth(10.0f);
        canvas.drawLine(0.0f, 0.0f, (float) inputBitmap.getWidth(), (float) inputBitmap.getHeight(), p);
        canvas.drawLine((float) inputBitmap.getWidth(), 0.0f, 0.0f, (float) inputBitmap.getHeight(), p);
        Bitmap returnBitmap = Bitmap.createBitmap(inputBitmap.getWidth(), inputBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas tempCanvas = new Canvas(returnBitmap);
        tempCanvas.drawBitmap(inputBitmap, 0.0f, 0.0f, (Paint) null);
        tempCanvas.drawBitmap(BAT, 0.0f, 0.0f, (Paint) null);
        return returnBitmap;
    }

    public static byte readByte(ByteArrayInputStream dataInputstream) {
        // At end of stream, read returns -1, which casts to the same byte as a real 0xFF.
        return (byte) dataInputstream.read();
    }

    /**
     * Little-endian: the bytes 0x34 and 0x12 give 0x1234 = 4660. Missing bytes at end of stream
     * read as 0xFF.
     */
    public static short readShort(ByteArrayInputStream dataInputstream) {
        ByteBuffer buf = ByteBuffer.wrap(new byte[]{(byte) dataInputstream.read(), (byte) dataInputstream.read()});
        buf.order(ByteOrder.LITTLE_ENDIAN);
        return buf.getShort();
    }

    /**
     * Same little-endian assembly as readShort, over four bytes.
     */
    public static int readInt(ByteArrayInputStream dataInputstream) {
        ByteBuffer buf = ByteBuffer.wrap(new byte[]{(byte) dataInputstream.read(), (byte) dataInputstream.read(), (byte) dataInputstream.read(), (byte) dataInputstream.read()});
        buf.order(ByteOrder.LITTLE_ENDIAN);
        return buf.getInt();
    }

    public static long readLong(ByteArrayInputStream dataInputstream) {
        ByteBuffer buf = ByteBuffer.wrap(new byte[]{(byte) dataInputstream.read(), (byte) dataInputstream.read(), (byte) dataInputstream.read(), (byte) dataInputstream.read(), (byte) dataInputstream.read(), (byte) dataInputstream.read(), (byte) dataInputstream.read(), (byte) dataInputstream.read()});
        buf.order(ByteOrder.LITTLE_ENDIAN);
        return buf.getLong();
    }

    /**
     * Four little-endian bytes interpreted as an IEEE 754 float.
     */
    public static float readFloat(ByteArrayInputStream dataInputstream) {
        ByteBuffer buf = ByteBuffer.wrap(new byte[]{(byte) dataInputstream.read(), (byte) dataInputstream.read(), (byte) dataInputstream.read(), (byte) dataInputstream.read()});
        buf.order(ByteOrder.LITTLE_ENDIAN);
        return buf.getFloat();
    }

    /**
     * Consumes a fixed 128-byte field: len bytes are read and 128 - len are skipped, so len 16
     * reads 16 bytes and skips 112. Unread array bytes stay zero and appear as NUL characters in
     * the string.
     */
    public static String readString(ByteArrayInputStream dataInputstream, int len) {
        String str = "";
        byte[] s = new byte[len];
        int count = dataInputstream.read(s, 0, len);
        // The string occupies a fixed 128-byte field; skip the rest of it
        long skipCount = 128 - len;
        long skipped = dataInputstream.skip(skipCount);
        if (count == -1) {
            Log.d("DOFV_DATAUTILS", "readString : End of file reached ");
        }
        if (skipped != skipCount) {
            Log.d("DOFV_DATAUTILS", "readString : Byte count is negative : " + skipped);
        }
        try {
            return new String(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return str;
        }
    }

    /**
     * Advances the stream by len bytes only, for fields without fixed-width padding.
     */
    public static String readStringNoskip(ByteArrayInputStream dataInputstream, int len) {
        String str = "";
        byte[] s = new byte[len];
        if (dataInputstream.read(s, 0, len) == -1) {
            Log.d("DOFV_DATAUTILS", " End of file reached ");
        }
        try {
            return new String(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return str;
        }
    }

    /**
     * The first call stores the flag and returns false, and every later call returns true.
     * Checking the flag also records it, so a call made just for inspection still changes the next
     * result. apply writes asynchronously.
     */
    public static boolean hasPermissionDialogShown(Context mContext) {
        SharedPreferences permission_sp = mContext.getApplicationContext().getSharedPreferences(PERMISSION_SP, 0);
        if (!permission_sp.contains(PermissionShownBefore)) {
            SharedPreferences.Editor permission_spEdit = permission_sp.edit();
            permission_spEdit.putBoolean(PermissionShownBefore, true);
            permission_spEdit.apply();
            return false;
        }
        return true;
    }

    public static boolean shouldRemoveLayout(Context context) {
        if (context == null) {
            return false;
        }
        int type = -1; // stock Android has no display device type (0 and 5 are a fold's screens)
        if (type != 0 && type != 5) {
            return false;
        }
        Log.i("DOFV_DATAUTILS", "fold Family");
        return true;
    }

    public static String getProductName() {
        return PRODUCT_NAME;
    }

    public static String getDeviceName() {
        return DEVICE_NAME;
    }

    public static boolean shouldHaveQ2Design(Context mContext) {
        if (mContext == null) {
            return false;
        }
        // Tablet-family devices return true before the display type is consulted.
        if (isTabletFamily()) {
            Log.i("DOFV_DATAUTILS", "Fold or tablet Family");
            return true;
        }
        int type = -1; // stock Android has no display device type
        if (type == 0) {
            return true;
        }
        return false;
    }

    private static boolean isObjectDetectionEnabled() {
        return true;
    }

    /**
     * Compares the integer feature value, which defaults to 0 when absent, with the threshold
     * 20242; values below it disable the animation.
     */
    public static boolean isAIProcessingAnimationSupported() {
        boolean isSupport = true;
        if (FloatingFeatures.getInt("SEC_FLOATING_FEATURE_COMMON_CONFIG_AI_VERSION", 0) < 20242) {
            isSupport = false;
        }
        Log.d("DOFV_DATAUTILS", "is AI processing supported : " + isSupport);
        return isSupport;
    }

    public static String getFloatingFeatures(String feature) {
        return FloatingFeatures.get(feature);
    }

    /**
     * Instance method over the static text, so every instance sees the value from the latest
     * faceforLighting call; it is null before any call and after a call with null faces.
     */
    public String getLightingFaceInfo() {
        return lightingFaceInfo;
    }
}
