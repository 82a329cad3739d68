/*
 * Maps integer effect ids to Lottie raw animation resources. The table is filled once when the
 * class loads, and getLottieResourceId falls back to the blur animation for any id it doesn't
 * hold.
 */
package com.samsung.android.app.dofviewer.main;

import androidx.annotation.RawRes;
import androidx.annotation.VisibleForTesting;

import com.samsung.android.app.dofviewer.R;

import java.util.HashMap;

public class BokehUtil {
    private static final HashMap<Integer, Integer> mLottieResourceMap;

    static {
        mLottieResourceMap = new HashMap<>();
        initializeMaps();
    }

    private BokehUtil() {
    }

    /**
     * Running this again only puts the same ten entries back, so calling it repeatedly does no
     * harm.
     */
    @VisibleForTesting
    public static void initializeMaps() {
        initializeLottieResourceMap();
    }

    @RawRes
    public static Integer getLottieResourceId(int id) {
        // An id missing from the map, such as 5, returns the blur animation, which is also what id
        // 0 maps to.
        return mLottieResourceMap.getOrDefault(id, R.raw.lottie_ico_portrait_blur);
    }

    private static void initializeLottieResourceMap() {
        mLottieResourceMap.put(10, R.raw.lottie_ico_portrait_video_big_circle);
        mLottieResourceMap.put(6, R.raw.lottie_ico_portrait_colorpoint);
        mLottieResourceMap.put(20, R.raw.lottie_ico_portrait_backdrop);
        mLottieResourceMap.put(7, R.raw.lottie_ico_portrait_artist);
        mLottieResourceMap.put(22, R.raw.lottie_ico_portrait_highkey);
        mLottieResourceMap.put(0, R.raw.lottie_ico_portrait_blur);
        mLottieResourceMap.put(23, R.raw.lottie_ico_portrait_lowkey);
        mLottieResourceMap.put(11, R.raw.lottie_ico_portrait_studio);
        mLottieResourceMap.put(1, R.raw.lottie_ico_portrait_spin);
        mLottieResourceMap.put(2, R.raw.lottie_ico_portrait_zoom);
    }
}
