/*
 * Throttles ValueAnimator update callbacks to a requested frame rate, and reports whether the
 * device supports dynamic frame rate. The companion reads a floating-feature string once and
 * caches the result. On its first update, the listener registers state callbacks on that animator
 * so start, end and repeat always forward. Later ticks reach the wrapped lambda only once enough
 * time has passed since the last forwarded one.
 */
package com.samsung.android.sesl.visualeffect.utils

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.SystemClock
import android.util.Log
import androidx.annotation.FloatRange
import com.samsung.android.feature.SemFloatingFeature
import java.lang.ref.WeakReference

class EffectFrameRateHelper {
    companion object {
        const val TAG: String = "EffectFrameRateHelper"

        /**
         * Null means the feature has not been read yet; after the first read, later calls return
         * the cached value.
         */
        private var sHasDynamicFrameRate: Boolean? = null
        fun isViewFrameRateUpdateAvailable(): Boolean {
            if (sHasDynamicFrameRate != null) return sHasDynamicFrameRate as Boolean

            // True only when the string equals "4"; a null or any other value gives false.
            sHasDynamicFrameRate = "4" == SemFloatingFeature.getInstance()
                .getString("SEC_FLOATING_FEATURE_LCD_CONFIG_HFR_MODE")

            Log.i(TAG, "hasDynamicFrameRate : $sHasDynamicFrameRate")
            return sHasDynamicFrameRate as Boolean
        }
    }

    open class FrameRateAnimatorUpdateListener constructor(
        requestedFrameRate: Float = 60.0f,
        private val updateListener: (ValueAnimator) -> Unit
    ) : ValueAnimator.AnimatorUpdateListener {

        @field:FloatRange(from = 1.0, to = 120.0)
        var requestedFrameRate: Float = requestedFrameRate
            set(value) {
                field = value
                // Float division, then truncation: 60 fps gives 1000/60 = 16.67, stored as 16 ms;
                // 120 fps gives 8 ms.
                durationMsByFps = (1000L / value).toLong()
            }

        private var durationMsByFps: Long = (1000L / requestedFrameRate).toLong()
        /**
         * Null until the first update, which records the base time.
         */
        private var lastUpdateTime: Long? = null
        private var refAnimator = WeakReference<ValueAnimator>(null)

        private fun addAnimationStateChangeListener(animator: ValueAnimator) {
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    update(animator, true)
                }

                override fun onAnimationEnd(animation: Animator) {
                    update(animator, true)
                }

                // Nothing is forwarded here, but the end callback that follows a cancel still
                // forces an update.
                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                    update(animator, true)
                }
            })
        }

        fun update(animator: ValueAnimator, forceUpdate: Boolean = false) {
            if (lastUpdateTime == null) {
                lastUpdateTime = SystemClock.elapsedRealtime()
            }

            lastUpdateTime?.let {
                val currentFrameTime = SystemClock.elapsedRealtime()
                // At 60 fps, ticks at 0, 10 and 17 ms forward only at 17 ms (17 ≥ 16), which then
                // becomes the new base.
                if (forceUpdate || currentFrameTime - it >= durationMsByFps) {
                    updateListener(animator)
                    lastUpdateTime = currentFrameTime
                }
            }
        }

        override fun onAnimationUpdate(animation: ValueAnimator) {
            // State callbacks are registered once, for the animator held in the reference. A
            // second animator using this listener while the first is still reachable gets no state
            // callbacks.
            if (refAnimator.get() == null) {
                refAnimator = WeakReference(animation)
                addAnimationStateChangeListener(animation)
            }
            update(animation)
        }
    }
}
