/*
 * Describes an object whose float progress follows the time elapsed since a stored start stamp.
 * DefaultImpls holds static helpers that take the object and drive its getter and setters;
 * initProgressByTime must run before updateProgressByTime, or the start stamp is whatever
 * getStartProgress already returns.
 */
package com.samsung.android.sesl.visualeffect.lighteffects.common.runtimshader;

import android.os.SystemClock;

public interface IProgressive {
    long getStartProgress();

    void initProgressByTime();

    void setProgress(float progress);

    void setStartProgress(long startProgress);

    void updateProgressByTime();

    public static final class DefaultImpls {
        /**
         * Stamps elapsedRealtime, which counts milliseconds since boot including sleep, so
         * progress doesn't jump when the wall clock is changed.
         */
        public static void initProgressByTime(IProgressive progressive) {
            progressive.setStartProgress(SystemClock.elapsedRealtime());
        }

        /**
         * Example: with a start of 10000 and a current time of 12500, the 2500 ms difference times
         * 0.001 gives a progress of 2.5.
         */
        public static void updateProgressByTime(IProgressive progressive) {
            // Progress is the time since the start, in seconds.
            progressive.setProgress((SystemClock.elapsedRealtime() - progressive.getStartProgress()) * 0.001f);
        }
    }
}
