/*
 * Maps a numeric project ID to the native image engines it can use and to a set of per-ID feature
 * predicates. The create methods load shared libraries through loadLibrary and loadEngine, and
 * return null when a load fails or the ID is not eligible. createEngine stores whether the built
 * engine reports a common refocus path in the static useCommonRefocus. While that flag is set,
 * isAserEngine, isDiamondEngine and isEurekaEngine answer false, so the checks built on them can
 * change after that call. Project names come from two parallel arrays matched by index.
 */
package com.samsung.android.app.dofviewer.engine;

import android.util.Log;

import androidx.annotation.Nullable;

import com.samsung.android.app.dofviewer.engine.arcEngineFactory.ArcEngineFactory;
import com.samsung.android.app.livefocusviewercommonlib.utils.DataUtils;
import com.samsung.android.app.livefocusviewercommonlib.utils.DebugUtils;
import com.samsung.app.focusshot.ArcEngine;
import com.samsung.app.focusshot.portraitlightingeditor.ArcEnginePLighting;
import com.samsung.app.focusshot.portraitlightingeditor.EnginePLighting;
import com.samsung.app.focusshot.portraitlightingeditor.EnginePLighting360;
import com.samsung.app.focusshot.portraitlightingeditor.EnginePLighting360Lite;
import com.samsung.app.focusshot.portraitlightingeditor.EnginePLightingMid;
import com.samsung.app.glassseg.GlassSegEngine;

public class EngineFactory
{
    static final String TAG = "DOFV_EngineFactory";
    public static final String PROJECT_NAME_GREAT = "GREAT";
    public static final String PROJECT_NAME_JACKPOT = "JACKPOT";
    public static final String PROJECT_NAME_STAR = "Old STAR";
    public static final String PROJECT_NAME_J7 = "J7DUO (J6PRIME)";
    public static final String PROJECT_NAME_J8 = "J8_2018 (A6PLUS)";
    public static final String PROJECT_NAME_ASTAR = "ASTAR";
    public static final String PROJECT_NAME_CROWN = "CROWN";
    public static final String PROJECT_NAME_BEYOND = "BEYOND (WINNER)";
    public static final String PROJECT_NAME_A7 = "A7_2018 (A9_2018)";
    public static final String PROJECT_NAME_Aserise = "Aserise";
    public static final String PROJECT_NAME_M30 = "M30";
    public static final String PROJECT_NAME_BEYOND_FRONT = "BEYOND FRONT (WINNER FRONT)";
    public static final String PROJECT_NAME_STARP = "STAR (After P)";
    public static final String PROJECT_NAME_A90 = "A90 (R1 use Aseries)";
    public static final String PROJECT_NAME_A40S = "A40s (use Aseries)";
    public static final String PROJECT_NAME_A60 = "A60 (use Aseries + M40)";
    public static final String PROJECT_NAME_A70 = "A70 (use Aseries)";
    public static final String PROJECT_NAME_BEYOND_WT = "BEYOND_WT";
    public static final String PROJECT_NAME_DAVINCI = "DAVINCI";
    public static final String PROJECT_NAME_R3 = "R3 (Davinci)";
    public static final String PROJECT_NAME_R5 = "R5 (Davinci)";
    public static final String PROJECT_NAME_HUBBLE = "Hubble";
    public static final String PROJECT_NAME_CANVAS = "Canvas";
    public static final String PROJECT_NAME_PALETTE = "Palette";
    public static final String PROJECT_NAME_PALETTE_P3 = "Palette_P3";
    public static final String PROJECT_NAME_F62 = "F62";
    public static final String PROJECT_NAME_DUAL_AI_MASS = "Dual+AI_Mass";
    public static final String PROJECT_NAME_RAINBOW = "Rainbow(R,G)";
    public static final String PROJECT_NAME_RAINBOW_B = "Rainbow(B)";
    public static final String PROJECT_NAME_B4 = "B4 (Flip)";
    public static final String PROJECT_NAME_Q4 = "Q4 (Fold)";
    public static final String PROJECT_NAME_DM1_2 = "DM1_2";
    public static final String PROJECT_NAME_DM3 = "DM3";
    public static final String PROJECT_NAME_E1_E2 = "E1_E2";
    public static final String PROJECT_NAME_E3 = "E3";
    public static final String PROJECT_NAME_B6 = "B6";
    public static final String PROJECT_NAME_Q6 = "Q6";

    /**
     * IDs are not contiguous and not ordered by age. STARP is 115 while every other ID is below
     * 60, so setColorSpot_Check excludes it by name.
     */
    public static final int PROJECT_ID_GREAT = 3;
    public static final int PROJECT_ID_JACKPOT = 4;
    public static final int PROJECT_ID_STAR = 5;
    public static final int PROJECT_ID_J7 = 6;
    public static final int PROJECT_ID_J8 = 7;
    public static final int PROJECT_ID_ASTAR = 8;
    public static final int PROJECT_ID_CROWN = 9;
    public static final int PROJECT_ID_BEYOND = 11;
    public static final int PROJECT_ID_A7 = 12;
    public static final int PROJECT_ID_Aserise = 13;
    public static final int PROJECT_ID_M30 = 14;
    public static final int PROJECT_ID_BEYOND_FRONT = 15;
    public static final int PROJECT_ID_A90 = 20;
    public static final int PROJECT_ID_A40S = 21;
    public static final int PROJECT_ID_A60 = 22;
    public static final int PROJECT_ID_A70 = 23;
    public static final int PROJECT_ID_BEYOND_WT = 24;
    public static final int PROJECT_ID_STARP = 115;
    public static final int PROJECT_ID_DAVINCI = 26;
    public static final int PROJECT_ID_R3 = 28;
    public static final int PROJECT_ID_R5 = 29;
    public static final int PROJECT_ID_HUBBLE = 31;
    public static final int PROJECT_ID_CANVAS = 36;
    public static final int PROJECT_ID_PALETTE = 39;
    public static final int PROJECT_ID_PALETTE_P3 = 40;
    public static final int PROJECT_ID_DUAL_AI_MASS = 41;
    public static final int PROJECT_ID_F62 = 42;
    public static final int PROJECT_ID_RAINBOW = 43;
    public static final int PROJECT_ID_RAINBOW_B = 44;
    public static final int PROJECT_ID_B4 = 46;
    public static final int PROJECT_ID_Q4 = 47;
    public static final int PROJECT_ID_DM1_2 = 48;
    public static final int PROJECT_ID_DM3= 49;
    public static final int PROJECT_ID_E1_E2= 50;
    public static final int PROJECT_ID_E3 = 51;
    public static final int PROJECT_ID_B6 = 52;
    public static final int PROJECT_ID_Q6 = 53;

    public static final int BEAUTY_DUALBLUR = 102;

    /**
     * Refreshed from DebugUtils on each createLightingEngine call and passed to the feature
     * lookups there; it stays false until that call runs.
     */
    public static boolean isDebug;
    /**
     * Parallel to projectNameArray: entry i here is named by entry i there, so a new ID and its
     * name must be inserted at the same index in both arrays. STARP sits fourth, right after STAR,
     * in both.
     */
    private static int[] projectIDArray = {
            PROJECT_ID_GREAT,
            PROJECT_ID_JACKPOT,
            PROJECT_ID_STAR,
            PROJECT_ID_STARP,
            PROJECT_ID_J7,
            PROJECT_ID_J8,
            PROJECT_ID_ASTAR,
            PROJECT_ID_CROWN,
            PROJECT_ID_BEYOND,
            PROJECT_ID_A7,
            PROJECT_ID_Aserise,
            PROJECT_ID_M30,
            PROJECT_ID_BEYOND_FRONT,
            PROJECT_ID_A90,
            PROJECT_ID_A40S,
            PROJECT_ID_A60,
            PROJECT_ID_A70,
            PROJECT_ID_BEYOND_WT,
            PROJECT_ID_DAVINCI,
            PROJECT_ID_R3,
            PROJECT_ID_R5,
            PROJECT_ID_HUBBLE,
            PROJECT_ID_CANVAS,
            PROJECT_ID_PALETTE,
            PROJECT_ID_PALETTE_P3,
            PROJECT_ID_DUAL_AI_MASS,
            PROJECT_ID_F62,
            PROJECT_ID_RAINBOW,
            PROJECT_ID_RAINBOW_B,
            PROJECT_ID_B4,
            PROJECT_ID_Q4,
            PROJECT_ID_DM1_2,
            PROJECT_ID_DM3,
            PROJECT_ID_E1_E2,
            PROJECT_ID_E3,
            PROJECT_ID_B6,
            PROJECT_ID_Q6
    };

    /**
     * Read only through getProjectName; a name out of step with projectIDArray gives the wrong
     * label for every ID after it.
     */
    private static String[] projectNameArray = {
        PROJECT_NAME_GREAT,
        PROJECT_NAME_JACKPOT,
        PROJECT_NAME_STAR,
        PROJECT_NAME_STARP,
        PROJECT_NAME_J7,
        PROJECT_NAME_J8,
        PROJECT_NAME_ASTAR,
        PROJECT_NAME_CROWN,
        PROJECT_NAME_BEYOND,
        PROJECT_NAME_A7,
        PROJECT_NAME_Aserise,
        PROJECT_NAME_M30,
        PROJECT_NAME_BEYOND_FRONT,
        PROJECT_NAME_A90,
        PROJECT_NAME_A40S,
        PROJECT_NAME_A60,
        PROJECT_NAME_A70,
        PROJECT_NAME_BEYOND_WT,
        PROJECT_NAME_DAVINCI,
        PROJECT_NAME_R3,
        PROJECT_NAME_R5,
        PROJECT_NAME_HUBBLE,
        PROJECT_NAME_CANVAS,
        PROJECT_NAME_PALETTE,
        PROJECT_NAME_PALETTE_P3,
        PROJECT_NAME_DUAL_AI_MASS,
        PROJECT_NAME_F62,
        PROJECT_NAME_RAINBOW,
        PROJECT_NAME_RAINBOW_B,
        PROJECT_NAME_B4,
        PROJECT_NAME_Q4,
        PROJECT_NAME_DM1_2,
        PROJECT_NAME_DM3,
        PROJECT_NAME_E1_E2,
        PROJECT_NAME_E3,
        PROJECT_NAME_B6,
        PROJECT_NAME_Q6
    };

    /**
     * Static state shared by all callers, written only by createEngine and false until that has
     * run. While true, it turns off the A-series, Diamond and Eureka groupings, and through them
     * setGlassMask_Check, setNoise_ForegroundBlur_Check and setprojectid_Check.
     */
    private static boolean useCommonRefocus = false;

    /**
     * Builds the refocus engine for projectID through ArcEngineFactory and, as a side effect,
     * overwrites useCommonRefocus with that factory's answer, so grouping checks called afterwards
     * reflect this engine.
     */
    @Nullable
    public static ArcEngine createEngine(int projectID) {

        // mpbase is loaded first; if it fails, the method returns null and useCommonRefocus keeps
        // its previous value.
        if(!loadLibrary("mpbase")){
            return null;
        }
        ArcEngineFactory arcEngineFactory = new ArcEngineFactory(projectID);
        arcEngineFactory.createArcEngine();
        // Written on each call that gets past the library load, so the most recent createEngine
        // call decides the groupings for every project ID.
        useCommonRefocus = arcEngineFactory.isUseCommonEngine();
        return arcEngineFactory.getArcEngine();
    }

    /**
     * Returns a plain EnginePLighting for any ID that is_LightingEngine accepts, unknown IDs
     * included, and null for the seven IDs it rejects. It loads no library itself, and
     * createLightingEngine calls it only after the regular lighting libraries have loaded.
     */
    public static ArcEnginePLighting createEnginePLighting(int projectID) {

        if (is_LightingEngine(projectID)) {
            return new EnginePLighting();
        }
        return null;
    }

    /**
     * Offered only to IDs passing setGlassMask_Check, which depends on useCommonRefocus; the
     * engine object is made only if both glass segmentation libraries load, otherwise null.
     */
    public static GlassSegEngine createGlassSegEngine(int projectID) {
        if (EngineFactory.setGlassMask_Check(projectID)) {
            boolean useEngineGlassSeg = loadEngine("arcsoft_single_cam_glasses_seg", "glassseg_jni");
            Log.i(TAG, "GlassSegEngine::" + useEngineGlassSeg);
            if (useEngineGlassSeg) {
                return new GlassSegEngine();
            }
        }
        return null;
    }

    /**
     * Picks one portrait lighting engine by trying library pairs in a fixed order and returns the
     * engine for the pair that loaded, or null when none did. Example: with LIGHT360 off, the
     * regular pair is tried, then the mid pair, then the 360 lite pair; with it on, the 360 pair,
     * then 360 lite.
     */
    public static ArcEnginePLighting createLightingEngine(int projectID) {
        boolean useEnginePLighting = false;
        ArcEnginePLighting arcEnginePLighting = null;

        // Debug status is read fresh here and stored in the shared isDebug field before the
        // feature lookups use it.
        isDebug = new DebugUtils().isDebugDevice();

        // Without LIGHT360 support, try the regular engine and fall back to the mid one
        if (DataUtils.featureCheck_dualbokeh("LIGHT360", isDebug) == false) {
            // useEnginePLighting tracks the library load, not the object. If this pair loads but
            // createEnginePLighting returns null for a rejected ID, the flag is already true, so
            // neither the mid nor the lite pair is tried and the method returns null.
            useEnginePLighting = loadEngine("dualcam_portraitlighting_gallery", "arcsoft_dualcam_portraitlighting_jni");
            if (useEnginePLighting) {
                Log.i(TAG, "useEnginePLighting : " + useEnginePLighting);
                arcEnginePLighting = createEnginePLighting(projectID);
            }

            // The mid pair is tried only when the regular pair did not load.
            if (!useEnginePLighting) {
                useEnginePLighting = loadEngine("dualcam_portraitlighting_gallery_mid", "arcsoft_dualcam_portraitlighting_mid_jni");
                if (useEnginePLighting) {
                    Log.i(TAG, "useEnginePLighting_Mid : " + useEnginePLighting);
                    arcEnginePLighting = new EnginePLightingMid();
                }
            }
        }

        // Reached after the branch above only if the same lookup now answers true; with LIGHT360
        // on, the 360 pair is the first choice.
        if (DataUtils.featureCheck_dualbokeh("LIGHT360", isDebug)) {
            useEnginePLighting = loadEngine("dualcam_portraitlighting_gallery_360", "arcsoft_dualcam_portraitlighting_360_jni");
            if (useEnginePLighting) {
                Log.i(TAG, "useEnginePLighting_360 : " + useEnginePLighting);
                arcEnginePLighting = new EnginePLighting360();
            }
        }

        // Last fallback for both paths; it runs whenever no pair above loaded, for example with
        // LIGHT360 on and the 360 libraries absent.
        if (!useEnginePLighting) {
            useEnginePLighting = loadEngine("dualcam_portraitlighting_gallery_360_lite", "arcsoft_dualcam_portraitlighting_360_lite_jni");
            if (useEnginePLighting) {
                Log.i(TAG, "useEnginePLighting_360 : " + useEnginePLighting);
                arcEnginePLighting = new EnginePLighting360Lite();
            }
        }
        return arcEnginePLighting;
    }

    /**
     * Scans every index up to the shorter array's length without stopping early, so a duplicated
     * ID would resolve to its last name; unknown IDs return "Unused ID". Example: 115 matches
     * index 3 and yields the STARP name.
     */
    public static String getProjectName(int iProjectID) {

        String projectName = "Unused ID";
        // Bounding by the shorter array keeps a length mismatch from throwing
        // ArrayIndexOutOfBoundsException; IDs past that bound are then reported as unused.
        final int length = projectIDArray.length > projectNameArray.length ? projectNameArray.length : projectIDArray.length;
        for (int i = 0; i < length; i++) {
            if (iProjectID == projectIDArray[i]) {
                projectName = projectNameArray[i];
            }
        }
        return projectName;
    }

    /**
     * Reports the value left by the most recent createEngine call, or false if it has not run.
     */
    public static boolean getUseCommonRefocus(){
        return useCommonRefocus;
    }

    /**
     * Same five IDs as isAsetEnginePLighting, but answers false for all of them once
     * useCommonRefocus is set.
     */
    public static boolean isAserEngine(int projectID) {
        if(useCommonRefocus){
            return false;
        }
        return projectID == PROJECT_ID_Aserise
                || projectID == PROJECT_ID_A90
                || projectID == PROJECT_ID_A40S
                || projectID == PROJECT_ID_A60
                || projectID == PROJECT_ID_A70;
    }

    /**
     * Ignores useCommonRefocus, so it keeps returning true for the five A-series IDs even when
     * isAserEngine does not.
     */
    public static boolean isAsetEnginePLighting(int projectID) {
        switch (projectID) {
            case PROJECT_ID_Aserise:
            case PROJECT_ID_A90:
            case PROJECT_ID_A40S:
            case PROJECT_ID_A60:
            case PROJECT_ID_A70:
                return true;
            default:
                return false;
        }
    }

    /**
     * Matches only the BEYOND ID itself; the front and WT variants have their own predicates.
     */
    public static boolean isBeyondEngine(int projectID) {
        return projectID == PROJECT_ID_BEYOND;
    }

    /**
     * Unlike isBeyondEngine, this groups all three BEYOND variants.
     */
    public static boolean isBeyondEnginePLighting(int projectID) {
        return projectID == PROJECT_ID_BEYOND
                || projectID == PROJECT_ID_BEYOND_FRONT
                || projectID == PROJECT_ID_BEYOND_WT;
    }

    public static boolean isCanvasEngine(int projectID) {
        return projectID == PROJECT_ID_CANVAS
                || projectID == PROJECT_ID_DUAL_AI_MASS;
    }

    /**
     * Covers DAVINCI together with R3, R5 and F62; it does not read useCommonRefocus.
     */
    public static boolean isDavinci26Engine(int projectID) {
        return projectID == PROJECT_ID_DAVINCI
                || projectID == PROJECT_ID_R3
                || projectID == PROJECT_ID_R5
                || projectID == PROJECT_ID_F62;

    }

    /**
     * Eight IDs, PALETTE through DM3. Like the other refocus-family checks, it answers false for
     * all of them while useCommonRefocus is set.
     */
    public static boolean isDiamondEngine(int projectID) {
        if(useCommonRefocus){
            return false;
        }
        switch (projectID) {
            case PROJECT_ID_PALETTE_P3:
            case PROJECT_ID_RAINBOW:
            case PROJECT_ID_RAINBOW_B:
            case PROJECT_ID_PALETTE:
            case PROJECT_ID_B4:
            case PROJECT_ID_Q4:
            case PROJECT_ID_DM1_2:
            case PROJECT_ID_DM3:
                return true;
            default:
                return false;
        }
    }

    /**
     * Returns false for every ID; PALETTE and PALETTE_P3 are matched by isDiamondEngine instead.
     */
    public static boolean isPaletteEngine(int projectID) {
        return false;
    }

    public static boolean isFrontBeyondEngine(int projectID) {
        return projectID == PROJECT_ID_BEYOND_FRONT;
    }

    public static boolean isHubbleEngine(int projectID) {
        return projectID == PROJECT_ID_HUBBLE;

    }

    /**
     * Groups IDs 50 to 53, E1_E2 through Q6, and answers false for all of them while
     * useCommonRefocus is set.
     */
    public static boolean isEurekaEngine(int projectID) {
        if(useCommonRefocus){
            return false;
        }
        switch (projectID) {
            case PROJECT_ID_E1_E2:
            case PROJECT_ID_E3:
            case PROJECT_ID_B6:
            case PROJECT_ID_Q6:
                return true;
            default:
                return false;
        }
    }

    /**
     * These seven IDs are exactly the set that is_LightingEngine rejects.
     */
    public static boolean isMassEngine(int projectID) {
        return projectID == PROJECT_ID_GREAT
                || projectID == PROJECT_ID_JACKPOT
                || projectID == PROJECT_ID_J7
                || projectID == PROJECT_ID_J8
                || projectID == PROJECT_ID_ASTAR
                || projectID == PROJECT_ID_A7
                || projectID == PROJECT_ID_M30;
    }

    /**
     * Defined by exclusion: every ID outside the isMassEngine set passes, including 0 or any
     * unlisted number. The log line reports the ID, not the answer.
     */
    public static boolean is_LightingEngine(int projectID) {
        boolean useEngine = projectID != PROJECT_ID_GREAT &&
                projectID != PROJECT_ID_JACKPOT &&
                projectID != PROJECT_ID_J7 &&
                projectID != PROJECT_ID_J8 &&
                projectID != PROJECT_ID_ASTAR &&
                projectID != PROJECT_ID_A7 &&
                projectID != PROJECT_ID_M30;
        Log.i(TAG, "use LightingEngine " + projectID);
        return useEngine;
    }

    /**
     * Groups BEYOND_WT with STAR, STARP and CROWN; no useCommonRefocus check.
     */
    public static boolean isWtBeyondEngine(int projectID) {
        return projectID == PROJECT_ID_BEYOND_WT
                || projectID == PROJECT_ID_STAR
                || projectID == PROJECT_ID_STARP
                || projectID == PROJECT_ID_CROWN;
    }

    /**
     * Both libraries must load. The && stops at the first failure, so the JNI library is never
     * attempted if the base one fails, while a base library that did load stays loaded if the JNI
     * one fails.
     */
    public static boolean loadEngine(String libName, String libJniName) {
        Log.i(TAG, "loadEngine::" + libName + " & " + libJniName);
        return (loadLibrary(libName) && loadLibrary(libJniName));
    }

    /**
     * UnsatisfiedLinkError is an Error, not an Exception, so it needs its own catch. In either
     * case the failure is logged and reported as false rather than thrown.
     */
    public static boolean loadLibrary(String libName) {
        try {
            System.loadLibrary(libName);
            Log.i(TAG, "loadLibrary success : " + libName);
            return true;
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            Log.e(TAG, "UnsatisfiedLinkError load failed : " + libName);
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Exception load failed : " + libName);
            return false;
        }
    }

    /**
     * Returns BEAUTY_DUALBLUR (102) for every ID; projectID is not read.
     */
    public static int setBeautyMode(int projectID) {
        return BEAUTY_DUALBLUR;
    }

    /**
     * A range test with one exception. Example: HUBBLE (31) and later IDs such as Q6 (53) pass, R5
     * (29) fails, and STARP (115) is excluded despite its high number.
     */
    public static boolean setColorSpot_Check(int projectID) {
        return projectID >= PROJECT_ID_HUBBLE && projectID != PROJECT_ID_STARP;
    }

    /**
     * True for Eureka or Diamond IDs, so once createEngine has set useCommonRefocus it is false
     * for every ID; createGlassSegEngine relies on this check.
     */
    public static boolean setGlassMask_Check(int projectID) {
        if(isEurekaEngine(projectID)) {
            return true;
        }
        if(isDiamondEngine(projectID)) {
            return true;
        }

        return false;
    }

    /**
     * Mirrors isEurekaEngine, including its dependence on useCommonRefocus.
     */
    public static boolean setNoise_ForegroundBlur_Check(int projectID) {
        return isEurekaEngine(projectID);
    }

    /**
     * True for A-series, Diamond or Eureka IDs; all three checks turn false under
     * useCommonRefocus, so it then answers false for every ID.
     */
    public static boolean setprojectid_Check(int projectID) {
        if (isAserEngine(projectID)) {
            return true;
        }
        if(isDiamondEngine(projectID)) {
            return true;
        }
        if (isEurekaEngine(projectID)) {
            return true;
        }

        return false;
    }
}
