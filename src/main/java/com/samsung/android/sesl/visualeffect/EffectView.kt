/*
 * Abstract LinearLayout base for animated effects that ties the view's requested frame rate to its
 * animation state. frameRatePolicy picks a target rate. startAnimation switches the state to
 * RUNNING and applies that rate on API 35 and up. cancelAnimation calls the subclass reset before
 * restoring READY and the initial rate.
 */
package com.samsung.android.sesl.visualeffect

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.util.Log
import android.widget.LinearLayout
import androidx.annotation.CallSuper
import androidx.annotation.FloatRange
import com.samsung.android.sesl.visualeffect.utils.EffectFrameRateHelper

abstract class EffectView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    var duration: Long = 0L

    var frameRatePolicy: FrameRateCategory = FrameRateCategory.NORMAL
        set(value) {
            field = value
            // LOW gives 30 and NORMAL gives 60. HIGH gives null, which makes
            // updateEffectFrameRateByState leave requestedFrameRate alone. The new value is
            // applied only at the next animationState change.
            requestedEffectFrameRate = when (value) {
                FrameRateCategory.LOW -> 30f
                FrameRateCategory.HIGH -> null
                FrameRateCategory.NORMAL -> 60f
            }
        }

    @FloatRange(from = 1.0, to = 120.0)
    internal var requestedEffectFrameRate: Float? = 60f

    var animationState: AnimationState = AnimationState.READY
        private set(value) {
            field = value
            if (Build.VERSION.SDK_INT >= 35) {
                updateEffectFrameRateByState(animationState)
            }
        }

    /**
     * Captured at construction so that READY can restore the view's rate from before any effect
     * ran; below API 35 it is just 60.
     */
    private val initialFrameRate: Float = if (Build.VERSION.SDK_INT >= 35) requestedFrameRate else 60f

    private fun updateEffectFrameRateByState(state: AnimationState) {
        if(requestedEffectFrameRate != null && EffectFrameRateHelper.isViewFrameRateUpdateAvailable() && Build.VERSION.SDK_INT >= 35) {
            requestedFrameRate =
                when(state) {
                    AnimationState.READY -> initialFrameRate
                    AnimationState.RUNNING -> requestedEffectFrameRate!!
                }
        }
    }

    abstract fun initView()
    abstract fun reset()

    @CallSuper
    open fun startAnimation() {
        Log.d(TAG, "startAnimation")
        animationState = AnimationState.RUNNING
    }

    @CallSuper
    open fun cancelAnimation() {
        Log.d(TAG, "cancelAnimation")
        // reset runs before the state returns to READY, so the frame rate drops only after the
        // subclass has cleared its effect.
        reset()
        animationState = AnimationState.READY
    }

    enum class AnimationState{
        READY,
        RUNNING
    }

    enum class FrameRateCategory{
        LOW,
        NORMAL,
        HIGH
    }

    companion object{
        const val TAG = "EffectView"
    }
}
