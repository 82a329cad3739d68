/*
 * Shared constant table for the viewer library: storage paths, handler message codes, effect and
 * bokeh-shape ids with matching thumbnail resource arrays, per-level tables indexed by seekbar
 * position, face and orientation codes, and region colour bounds. Most fields are compile-time
 * ints. The exceptions are the paths, which are built once when the interface is initialized, and
 * the arrays, whose elements stay writable. Several groups reuse the same numbers, so a value only
 * has meaning inside its own group.
 */
package com.samsung.android.app.livefocusviewercommonlib.interfaces;

import android.os.Environment;

import com.samsung.android.app.dofviewer.R;

/**
 * Every field is implicitly public static final. Implementing classes can therefore use the names
 * unqualified, but final fixes only the array reference, not its contents.
 */
public interface IConstants {
    String ARABIC_LOCALE_STRING = "العربية";

    /**
     * These three paths are concatenated from the external storage root once, at interface
     * initialization, so later changes to that root are not seen here. The gain-map path sits
     * under DCIM rather than at the root.
     */
    String TEMP_FILE_PATH = Environment.getExternalStorageDirectory() + "/ofs_tmp";
    String TEMP_FILE_PATH_HIDDEN = Environment.getExternalStorageDirectory() + "/ofs_tmp_hidden";
    String TEMP_FILE_PATH_GAINMAP = Environment.getExternalStorageDirectory() + "/DCIM/ofs_tmp_gainmmap";

    int DEX_MODE_POPUP = 0;

    int PRIMARY_DISPLAY_FOLD = 0;
    int SECONDARY_DISPLAY_FOLD = 5;

    int APP_IN_POP_UP_VIEW = 1;
    int APP_IN_MULTI_WINDOW_MODE = 2;

    int LIVEFOCUS_LIBRARY_FRONT_CAMERA = 1;
    int LIVEFOCUS_LIBRARY_REAR_WUW_CAMERA = 2;
    int LIVEFOCUS_LIBRARY_REAR_TW_CAMERA = 3;

    int SCREEN_WIDTH_MAX = 1480;
    int SCREEN_HEIGHT = 720;
    int SCREEN_HEIGHT_SRIB = 1080;

    int SCREEN_GAP_MAX = 3;

    /**
     * Both result pairs use 0 for success and 1 for failure, so a caller can test either against
     * zero.
     */
    int SIOF_RESULT_OK = 0;
    int SIOF_RESULT_FAIL = 1;
    int DOF_RESULT_OK = 0;
    int DOF_RESULT_FAIL = 1;

    int MAX_PET_NUM = 6;

    int REQUEST_MANAGE_OVERLAY_PERMISSION = 9999;
    /**
     * This is a String, not an int, so a caller has to parse it before comparing it with a size.
     */
    String MAX_PERMITTED_SIZE = "200";

    /**
     * Shape ids run without gaps from 0 to 22, with the circle at 0.
     */
    int BOKEH_SHAPE_CIRCLE = 0;
    int BOKEH_SHAPE_HEART = 1;
    int BOKEH_SHAPE_STAR = 2;
    int BOKEH_SHAPE_POLYGON = 3;
    int BOKEH_SHAPE_TWINKLE = 4;
    int BOKEH_SHAPE_FLOWER = 5;
    int BOKEH_SHAPE_RABBIT = 6;
    int BOKEH_SHAPE_NOTE = 7;
    int BOKEH_SHAPE_BUTTERFLY = 8;
    int BOKEH_SHAPE_AIRPLANE = 9;
    int BOKEH_SHAPE_SNOWFLAKE = 10;
    int BOKEH_SHAPE_CHARACTER = 11;
    int BOKEH_SHAPE_CLOVER = 12;
    int BOKEH_SHAPE_GLITTER = 13;
    int BOKEH_SHAPE_PUMPKIN = 14;
    int BOKEH_SHAPE_HEPTAGON = 15;
    int BOKEH_SHAPE_HEXAGON = 16;
    int BOKEH_SHAPE_KISS = 17;
    int BOKEH_SHAPE_LIGHTNING = 18;
    int BOKEH_SHAPE_MAPLE = 19;
    int BOKEH_SHAPE_MOON = 20;
    int BOKEH_SHAPE_OCTAGON = 21;
    int BOKEH_SHAPE_PAW = 22;

    int ENGINE_NULL = 0;
    int ENGINE_SRIB = 1;
    int ENGINE_ARC = 2;

    int STRENGTH_BAR = 1;
    int RELIGHT_BAR = 2;

    /**
     * Message codes overlap here. MSG_SHOW_PROGRESS and MSG_ADJUST_BLUR are both 1, so one Handler
     * switch cannot tell them apart, and SS_MODE_TOUCH_POS_CHANGE is also 1.
     */
    int MSG_OUTPUT_UPDATED = 0;
    int MSG_SHOW_PROGRESS = 1;
    int MSG_HIDE_PROGRESS = 2;
    int MSG_SHOW_OUTPUT = 3;
    int MSG_SHOW_COVER = 5;
    int MSG_ADJUST_BLUR = 1;
    int MSG_ADJUST_RELIGHT = 4;
    int MSG_SET_INITIAL_VALUES = 7;
    int MSG_BACKPRESSED = 8;
    int SS_MODE_TOUCH_POS_CHANGE = 1;
    int SS_MODE_BLUR_LEVEL_CHANGE = 2;

    /**
     * Effect ids are not unique. EFFECT_BLUR, EFFECT_MENU_1 and EFFECT_BOKEH_LENS are all 0;
     * EFFECT_MENU_4_UI_7_1 and EFFECT_BOKEH_ZOOM are both 2; EFFECT_BIG_BOKEH and
     * EFFECT_MENU_5_LIGHT_UI_7_1 are both 10. A comparison against one name also matches the
     * others.
     */
    int EFFECT_BLUR = 0;
    int EFFECT_MENU_1 = 0;
    int EFFECT_BOKEH_SPIN = 1;
    int EFFECT_BIG_BOKEH = 10;
    int EFFECT_MENU_4_UI_7_1 = 2;
    int EFFECT_ART_BOKEH = 7;
    int EFFECT_VINTAGE_LIGHT = 3;
    int EFFECT_STAGE_LIGHT = 4;
    int EFFECT_MONO_TONE = 5;
    int EFFECT_COLOR_POP_RELIGHT = 6;
    int EFFECT_STUDIO_LIGHT = 11;
    int EFFECT_BOKEH_ZOOM = 2;
    int EFFECT_BOKEH_LENS = 0;
    int EFFECT_COLOR_PICKER = 20;
    int EFFECT_HIGH_KEY = 22;
    int EFFECT_LOW_KEY = 23;

    int EFFECT_MENU_7_UI_7_1 = 14;
    int EFFECT_MENU_5_LIGHT_UI_7_1 = 10;
    int EFFECT_MENU_8_UI_7_1 = 6;

    /**
     * EFFECT_COLOR_POP shares 6 with EFFECT_COLOR_POP_RELIGHT and EFFECT_MENU_8_UI_7_1, and
     * SELECTED_EFFECT_IS_ARTBOKEH equals EFFECT_ART_BOKEH (7).
     */
    int EFFECT_COLOR_POP = 6;
    int SELECTED_EFFECT_IS_ARTBOKEH = 7;

    /**
     * ARTBOKEH_DEFAULT is 0, the same value as BOKEH_SHAPE_CIRCLE.
     */
    int ARTBOKEH_DEFAULT = 0;
    int PROPERTY_BOKEH_LEVEL = 0;
    int PROPERTY_BOKEH_SHAPE = 8;

    int MY_PERMISSIONS_REQUEST = 11;


    /**
     * This list has ten ids, and each of the four thumbnail arrays below also has ten entries, so
     * one position can index all of them. Reordering or resizing one means doing the same to the
     * rest.
     */
    int[] effectIDs_All = {EFFECT_BLUR,EFFECT_BIG_BOKEH,EFFECT_ART_BOKEH, EFFECT_BOKEH_SPIN, EFFECT_BOKEH_ZOOM, EFFECT_COLOR_POP_RELIGHT, EFFECT_STUDIO_LIGHT, EFFECT_COLOR_PICKER, EFFECT_HIGH_KEY,EFFECT_LOW_KEY};
    /**
     * Holds the ten consecutive shapes from HEART (1) to SNOWFLAKE (10). CIRCLE and the shapes
     * above 10 are left out, and artbokeEffectImages matches it position for position in length.
     */
    int[] artbokeEffectIDS = {
            BOKEH_SHAPE_HEART,
            BOKEH_SHAPE_STAR,
            BOKEH_SHAPE_POLYGON,
            BOKEH_SHAPE_TWINKLE,
            BOKEH_SHAPE_FLOWER,
            BOKEH_SHAPE_RABBIT,
            BOKEH_SHAPE_NOTE,
            BOKEH_SHAPE_BUTTERFLY,
            BOKEH_SHAPE_AIRPLANE,
            BOKEH_SHAPE_SNOWFLAKE
    };

    int[] artbokeEffectImages = {
            R.drawable.gallery_artbokeh_thumbnail_heart,
            R.drawable.gallery_artbokeh_thumbnail_star,
            R.drawable.gallery_artbokeh_thumbnail_heptagon,
            R.drawable.gallery_artbokeh_thumbnail_twinkle,
            R.drawable.gallery_artbokeh_thumbnail_flower,
            R.drawable.gallery_artbokeh_thumbnail_rabbit,
            R.drawable.gallery_artbokeh_thumbnail_note,
            R.drawable.gallery_artbokeh_thumbnail_butterfly,
            R.drawable.gallery_artbokeh_thumbnail_airplane,
            R.drawable.gallery_artbokeh_thumbnail_snow
    };
    int[] effectImages = {
            R.drawable.ic_thumbnail_blur,
            R.drawable.ic_thumbnail_bigcircle,
            R.drawable.ic_thumbnail_artistic,
            R.drawable.ic_thumbnail_spin,
            R.drawable.ic_thumbnail_zoom,
            R.drawable.ic_thumbnail_colorpoint_relighting,
            R.drawable.ic_thumbnail_studio,
            R.drawable.ic_thumbnail_backdrop,
            R.drawable.ic_thumbnail_highkey,
            R.drawable.ic_thumbnail_lowkey
    };

    /**
     * Matches effectImages entry for entry.
     */
    int[] lightingImages = {
            R.drawable.ic_thumbnail_blur,
            R.drawable.ic_thumbnail_bigcircle,
            R.drawable.ic_thumbnail_artistic,
            R.drawable.ic_thumbnail_spin,
            R.drawable.ic_thumbnail_zoom,
            R.drawable.ic_thumbnail_colorpoint_relighting,
            R.drawable.ic_thumbnail_studio,
            R.drawable.ic_thumbnail_backdrop,
            R.drawable.ic_thumbnail_highkey,
            R.drawable.ic_thumbnail_lowkey
    };


    int[] selectedEffectImages = {
            R.drawable.ic_thumbnail_blur_selected,
            R.drawable.ic_thumbnail_bigcircle_selected,
            R.drawable.ic_thumbnail_artistic_selected,
            R.drawable.ic_thumbnail_spin_selected,
            R.drawable.ic_thumbnail_zoom_selected,
            R.drawable.ic_thumbnail_colorpoint_video_selected,
            R.drawable.ic_thumbnail_studio_selected,
            R.drawable.ic_thumbnail_backdrop_selected,
            R.drawable.ic_thumbnail_highkey_selected,
            R.drawable.ic_thumbnail_lowkey_selected
    };

    /**
     * Differs from selectedEffectImages only at position 5, where it uses the relighting thumbnail
     * rather than the video one.
     */
    int[] selectedLightingImages = {
            R.drawable.ic_thumbnail_blur_selected,
            R.drawable.ic_thumbnail_bigcircle_selected,
            R.drawable.ic_thumbnail_artistic_selected,
            R.drawable.ic_thumbnail_spin_selected,
            R.drawable.ic_thumbnail_zoom_selected,
            R.drawable.ic_thumbnail_colorpoint_relighting_selected,
            R.drawable.ic_thumbnail_studio_selected,
            R.drawable.ic_thumbnail_backdrop_selected,
            R.drawable.ic_thumbnail_highkey_selected,
            R.drawable.ic_thumbnail_lowkey_selected
    };

    /**
     * Every level table from here down to DOF_v1 has eight entries, so a seekbar level from 0 to 7
     * indexes any of them. For example, level 3 gives BLUR_LEVEL_COMMON[3] = 42.
     */
    int[] SEEKBAR_LEVEL = {0, 1, 2, 3, 4, 5, 6, 7};
    int[] BLUR_LEVEL_COMMON = {0, 14, 28, 42, 56, 70, 85, 100};

    //blur level high/low
    int[] BLUR_LEVEL_v1 = {0, 28, 42, 56, 70, 85, 100,110};
    int[] BLUR_LEVEL_v2 = {0, 14, 28, 42, 56, 70, 95,120};
    /**
     * Holds eight zeros until some code writes into it.
     */
    int[] BLUR_LEVEL_v3 = new int[8];

    //blending level high/low
    int[] BLENDING_LEVEL_HIGH = {0, 15, 29, 43, 57, 72, 86, 100};
    /**
     * This is the element-wise negation of BLENDING_LEVEL_HIGH; for example, index 2 is 29 there
     * and -29 here.
     */
    int[] BLENDING_LEVEL_LOW  = {0, -15, -29, -43, -57, -72, -86, -100};

    int[] CURVE_LEVEL_HIGHLOW = {0, 15, 30, 45, 60, 70, 80, 90};

    //relight level(studio)
    int[] RELIGHT_LEVEL_STUDIO = {20, 29, 39, 48, 57, 71, 86, 100};

    //DOF v0
    int[] DOF_v0 = {0, 0, 0, 0, 0, 0, 50, 100};

    //DOF v1
    int[] DOF_v1 = {0, 0, 0, 0, 0, 0, 60, 70};

    int[] HLcurve1 = {		0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 40,
            41, 42, 43, 44, 45, 46, 47, 48, 49, 50, 51, 53, 55, 57, 59, 62, 64, 66, 68, 70, 72, 74, 76, 78, 80, 82, 84, 86, 88, 90, 92, 94, 96, 97, 99, 101, 103, 105,
            107, 109, 110, 112, 114, 116, 118, 119, 121, 123, 125, 126, 128, 130, 131, 133, 135, 136, 138, 140, 141, 143, 144, 146, 147, 149, 151, 152, 154, 155, 157, 158, 160, 161,
            163, 164, 165, 167, 168, 170, 171, 172, 174, 175, 176, 178, 179, 180, 182, 183, 184, 185, 187, 188, 189, 190, 192, 193, 194, 195, 196, 197, 199, 200, 201, 202,
            203, 204, 205, 206, 207, 208, 209, 210, 211, 212, 213, 214, 215, 216, 217, 218, 219, 220, 221, 221, 222, 223, 224, 225, 226, 226, 227, 228, 229, 230,
            230, 231, 232, 232, 233, 234, 235, 235, 236, 236, 237, 238, 238, 239, 240, 240, 241, 241, 242, 242, 243, 243, 244, 244, 245, 245, 246, 246, 247, 247,
            247, 248, 248, 249, 249, 249, 250, 250, 250, 250, 251, 251, 251, 252, 252, 252, 252, 252, 253, 253, 253, 253, 253, 253, 254, 254, 254, 254, 254, 254, 254,
            254, 254, 254, 254, 254, 254, 254, 254, 254, 254, 254, 254, 254, 254, 254, 254, 255, 255, 255, 255};

    int SUPPORTS_BIGBOKEH_VALUE = 1;
    int SUPPORTS_ARTBOKEH_VALUE = 1;
    /**
     * Unlike the two support flags above, which are 1, this one is -1.
     */
    int SUPPORTS_OLD_STRENGTH_VALUE = -1;

    int SOLUTION_NULL = 0;
    int SOLUTION_GREAT = 3;
    int SOLUTION_JACKPOT = 4;

    int MAX_FACE_NUM = 6;
    /**
     * The two stored-face limits are 6 and 12, and the smaller one equals MAX_FACE_NUM.
     */
    int MAX_STORED_FACE_MINOR_VER_2 = 6;
    int MAX_STORED_FACE_MINOR_VER_3 = 12;

    int FACE_INFO_SIZE = 6;

    /**
     * The pet face and body scores (1, 2) are in a separate range from the 100/101/140 scores, so
     * the two sets cannot be compared as one scale.
     */
    int SCORE_HUMAN = 100;
    int SCORE_PET = 101;
    int SCORE_PET_FACE = 1;
    int SCORE_PET_BODY = 2;
    int SCORE_EXTRAINFO = 140;


    int ARC_DCR_WT_MODE = 1;
    int ARC_DCR_UW_MODE = 2;
    int ARC_FL_MAX_FACE_NUM = 10;
    int ARC_FL_FACIAL_POINTS_NUM_MAX = 197;

    /**
     * These codes do not follow angle order (0°→1, 90°→0, 180°→3, 270°→2), and ARC_DCPL_FOC below
     * uses different ones. For example, 90° is 0 here but 2 there, so converting between them
     * needs an explicit mapping.
     */
    int OBJECT_ORIENTATION_0 = 1;
    int OBJECT_ORIENTATION_90 = 0;
    int OBJECT_ORIENTATION_180 = 3;
    int OBJECT_ORIENTATION_270 = 2;

    int ARC_DCPL_FOC_0 = 1;
    int ARC_DCPL_FOC_90 = 2;
    int ARC_DCPL_FOC_180 = 4;
    int ARC_DCPL_FOC_270 = 3;

    //value for core
    int CORE_MEMORY = 286 + 6;
    /**
     * Each of these is an offset from CORE_MEMORY (292): NIGHT 280, RELIGHT 224, 360LIGHT 304,
     * ADDNOISE 320, GLASSES 344. Changing CORE_MEMORY shifts all five.
     */
    int CORE_NIGHT = CORE_MEMORY - 12;
    int CORE_RELIGHT = CORE_MEMORY - 68;
    int CORE_360LIGHT = CORE_MEMORY + 12;
    int CORE_ADDNOISE = CORE_MEMORY + 28;
    int CORE_GLASSES = CORE_MEMORY + 52;


    /**
     * The bounds cover the full 24-bit RGB range, from 0x000000 to 0xFFFFFF, with no alpha byte.
     */
    int crRegionColorMax_High = 0xFFFFFF;
    int crRegionColorMax_Low = 0x00;
    int crRegionColorMin_High = 0xFFFFFF;
    int crRegionColorMin_Low = 0x0;

    /**
     * The max and min lists have 28 colours each and pair by index. At index 0 the max is 0xF69EA1
     * and the min is 0xB65459, and at index 23 the two are equal (0x4098BB).
     */
    int[] regionColorMax = {0xF69EA1, 0xB7A28E, 0xF3D27E, 0xAAB595, 0x397D5F, 0x59969B, 0x0B749C, 0x2A5276, 0xA59BD3, 0xFFB3B5, 0xE4DDCA, 0xF5E2BE, 0xBCC5A2, 0xC1E6B2, 0x69B9A8, 0x2D6B8F, 0x47677C, 0xB8C0DC, 0xF7C281, 0xFFBE40, 0xFFCECE, 0x8843AD, 0x953766, 0x4098BB, 0x7093DC, 0x7ECBE9, 0xE2D8A1, 0xEDB6D9};
    int[] regionColorMin = {0xB65459, 0x8D796C, 0xE1B64D, 0x677550, 0x01493E, 0x336C72, 0x094F79, 0x13283B, 0x5F54A4, 0xDC9D9F, 0xCCC2AF, 0xDECBA8, 0x86A475, 0xA6C79E, 0x579B8C, 0x355E76, 0x415C6E, 0x909ED1, 0xD89F59, 0xDF9320, 0xCF9494, 0x582B70, 0x6B1A43, 0x4098BB, 0x47639E, 0x6396B1, 0xB7AC6E, 0xCF85B4};
}
