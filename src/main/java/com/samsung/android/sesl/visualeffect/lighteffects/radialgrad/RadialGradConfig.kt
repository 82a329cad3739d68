/*
 * Describes a radial-gradient light effect: a background color, an optional map bitmap and buffer
 * size, blur and dither settings, and a list of light spots. A spot can carry a wiggle config that
 * turns its initial and current position, scale and color into animators. One ValueAnimator moves
 * position and scale from their current values toward a random target near the initial values. Its
 * update callbacks are throttled per channel to the configured fps, and an optional second
 * animator built through AnimatableAttribute handles color. Listeners reach build as a
 * string-keyed map, which buildListener makes from typed callbacks.
 */
package com.samsung.android.sesl.visualeffect.lighteffects.radialgrad

import android.animation.Animator
import android.animation.Keyframe
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PointF
import android.util.Size
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import androidx.annotation.ColorInt
import androidx.annotation.RequiresApi
import com.samsung.android.sesl.visualeffect.lighteffects.common.config.AnimatableAttribute
import com.samsung.android.sesl.visualeffect.lighteffects.common.config.BaseVibeEffectConfig
import kotlin.random.Random

/**
 * Holds the effect-wide settings. spotConfigs is a mutable ArrayList, so a data-class copy()
 * shares the same list instance with the original.
 */
@RequiresApi(33)
internal data class RadialGradConfig(
    @ColorInt val backgroundColor: Int = Color.WHITE,
    val radialMap: Bitmap? = null,
    val drawingBufferSize: Size? = null,
    val blurRadius: Int = 0,
    val ditherVariation: Float = 0.07f,
    val spotConfigs: ArrayList<SpotConfig> = ArrayList()
) : BaseVibeEffectConfig() {

    /**
     * One light spot with its color, position and scale. position is a mutable PointF, so copies
     * of this data class share it.
     */
    data class SpotConfig(
        val enabled: Boolean = true,
        @ColorInt val color: Int,
        val position: PointF,
        val scale: Float,
        val wiggle: WiggleAnimationConfig? = null
    ) {
        /**
         * interval is used as the duration in milliseconds of both the transform and the color
         * animator. deltaPosition and deltaScale are half-widths of the random offset range, and a
         * null delta leaves that channel out. fps caps how often the update listeners are invoked.
         */
        data class WiggleAnimationConfig(
            val interval: Long,
            val interpolation: Interpolator = LinearInterpolator(),
            val deltaPosition: Float? = null,
            val deltaScale: Float? = null,
            val changeColor: Int? = null,
            val fps: Float = 60f,
        ) {
            companion object {
                /**
                 * The x and y keys name the holders inside the ValueAnimator, while the public
                 * keys below index the listener map passed to build.
                 */
                private val KEY_POSITION_X: String = "x"
                private val KEY_POSITION_Y: String = "y"
                val KEY_POSITION: String = "position"
                val KEY_SCALE: String = "scale"
                val KEY_COLORINT: String = "color"
            }

            /**
             * Wraps the typed callbacks in a map through buildListener and then delegates to the
             * map-based overload.
             */
            internal fun build(
                initialPosition: PointF,
                initialScale: Float,
                initialColor: Int,
                currentPosition: PointF,
                currentScale: Float,
                currentColor: Int,
                positionListener: (PointF) -> Unit,
                scaleListener: (Float) -> Unit,
                colorListener: ((Int) -> Unit)?,
                onTransformAnimationFinish: (ValueAnimator) -> Unit
            ): List<ValueAnimator> {
                val onUpdateListener = buildListener(positionListener, scaleListener, colorListener)
                return build(
                    initialPosition,
                    initialScale,
                    initialColor,
                    currentPosition,
                    currentScale,
                    currentColor,
                    onUpdateListener,
                    onTransformAnimationFinish
                )
            }

            /**
             * Returns the transform animator first, followed by the color animator when one was
             * built. Neither animator is started here.
             */
            internal fun build(
                initialPosition: PointF,
                initialScale: Float,
                initialColor: Int,
                currentPosition: PointF,
                currentScale: Float,
                currentColor: Int,
                onUpdateListeners: HashMap<String, ((Any) -> Unit)>,
                onAnimationFinish: (ValueAnimator) -> Unit
            ): List<ValueAnimator> {

                // Each animation starts from the current value and aims at initial +
                // random(-range, range). For example, with initial x 0.5, range 0.1 and a random
                // value of 0.4, the target is 0.54, so the spot always stays within range of its
                // initial position.
                val xAnimator = deltaPosition?.let { range ->
                    makeKeyframe(
                        KEY_POSITION_X,
                        currentPosition.x,
                        initialPosition.x + (getRandf() * range)
                    )
                }
                val yAnimator = deltaPosition?.let { range ->
                    makeKeyframe(
                        KEY_POSITION_Y,
                        currentPosition.y,
                        initialPosition.y + (getRandf() * range)
                    )
                }
                // Scale follows the same rule as position: it runs from currentScale to
                // initialScale plus a random offset within deltaScale.
                val scaleAnimator = deltaScale?.let { range ->
                    makeKeyframe(
                        KEY_SCALE,
                        currentScale,
                        initialScale + (getRandf() * range)
                    )
                }
                // A delta left at null builds no holder, so only the built ones are passed on.
                val animator =
                    ValueAnimator.ofPropertyValuesHolder(*listOfNotNull(xAnimator, yAnimator, scaleAnimator).toTypedArray())
                        .also { xFormAnim ->

                            xFormAnim.repeatCount = 0
                            xFormAnim.repeatMode = ValueAnimator.RESTART
                            xFormAnim.interpolator = interpolation
                            xFormAnim.duration = interval

                            // Converts the fps into nanoseconds between invocations, so 60 fps
                            // gives 16,666,666 ns. An fps of 0 divides to Infinity, which toInt
                            // clamps to Int.MAX_VALUE, about 2.1 s.
                            val frameInterval = (1_000_000_000 / fps).toInt()
                            // Slot 0 throttles position and slot 1 throttles scale. Seeding both
                            // one interval in the past lets the first update through at once.
                            val lastTime = Array(2) {
                                System.nanoTime() - frameInterval
                            }
                            xFormAnim.addUpdateListener {
                                // Without deltaPosition the x and y holders do not exist, so
                                // getAnimatedValue would return null and the Float cast would
                                // throw. This check skips that case.
                                if (deltaPosition != null) {
                                    invokeBasedFps(lastTime, 0, frameInterval) {
                                        onUpdateListeners[KEY_POSITION]?.let { listener ->
                                            val tx = xFormAnim.getAnimatedValue(KEY_POSITION_X) as Float
                                            val ty = xFormAnim.getAnimatedValue(KEY_POSITION_Y) as Float
                                            listener.invoke(PointF(tx, ty))
                                        }
                                    }
                                }
                                // The same guard applies to scale, whose holder exists only when
                                // deltaScale is set.
                                if (deltaScale != null) {
                                    invokeBasedFps(lastTime, 1, frameInterval) {
                                        onUpdateListeners[KEY_SCALE]?.let { listener ->
                                            val scale = xFormAnim.getAnimatedValue(KEY_SCALE) as Float
                                            listener.invoke(scale)
                                        }
                                    }
                                }
                            }

                            // Android calls onAnimationEnd after onAnimationCancel as well, so the
                            // flag keeps a cancelled run from reporting a finish. The flag is
                            // never reset, so a restart after a cancel will not report a finish
                            // either.
                            xFormAnim.addListener(object : Animator.AnimatorListener {
                                private var cancelled = false

                                override fun onAnimationStart(p0: Animator) {}
                                override fun onAnimationCancel(p0: Animator) {
                                    cancelled = true
                                }

                                override fun onAnimationEnd(p0: Animator) {
                                    if (!cancelled) onAnimationFinish(p0 as ValueAnimator)
                                }

                                override fun onAnimationRepeat(p0: Animator) {}
                            })
                        }
                // A color animator is built only when changeColor is set and the map holds a color
                // listener. It runs from initialColor, not currentColor, over the same interval
                // and interpolator.
                val colorAnimator = if (changeColor != null) {
                    if (onUpdateListeners[KEY_COLORINT] == null) {
                        null
                    } else {
                        AnimatableAttribute(
                            interval,
                            0,
                            Color.valueOf(initialColor),
                            Color.valueOf(changeColor),
                            interpolation,
                            2,
                            -1,
                            ColorSupplier = { _, interpolatedProgress, currentColorValue ->
                                onUpdateListeners[KEY_COLORINT]?.invoke(currentColorValue.toArgb())
                            }
                        ).build(null)
                    }
                } else null
                val animators = arrayListOf(animator)
                if (colorAnimator != null) {
                    animators.add(colorAnimator)
                }
                return animators
            }

            /**
             * Runs block only if at least frameInterval ns have passed since that slot last ran,
             * then stores the current time. For example, at 60 fps an update 10 ms after the last
             * run is dropped, and one at 17 ms runs.
             */
            private fun invokeBasedFps(
                times: Array<Long>,
                timeIndex: Int,
                frameInterval: Int,
                block: Runnable
            ) {
                val current = System.nanoTime()
                if (current - times[timeIndex] >= frameInterval) {
                    block.run()
                    times[timeIndex] = current
                }
            }

            /**
             * Maps nextFloat's [0, 1) onto [-1, 1), so offsets can go either way around the
             * initial value.
             */
            private fun getRandf() = ((Random.nextFloat() - .5f) * 2f)

            /**
             * Two keyframes at fractions 0 and 1 make the holder go straight from currentValue to
             * targetValue. Easing comes from the animator's interpolator.
             */
            private fun makeKeyframe(
                propertyName: String,
                currentValue: Float,
                targetValue: Float,
                startFraction: Float = 0f,
                targetFraction: Float = 1f
            ): PropertyValuesHolder {
                return PropertyValuesHolder.ofKeyframe(
                    propertyName,
                    Keyframe.ofFloat(startFraction, currentValue),
                    Keyframe.ofFloat(targetFraction, targetValue),
                )
            }


            /**
             * Each entry casts the Any value back to the type its callback expects. The color key
             * is added only when colorListener is non-null, and build checks for that key to
             * decide whether to make a color animator.
             */
            internal fun buildListener(
                positionListener: (PointF) -> Unit,
                scaleListener: (Float) -> Unit,
                colorListener: ((Int) -> Unit)?
            ): HashMap<String, ((Any) -> Unit)> {
                val map = HashMap<String, (Any) -> Unit>()
                map[KEY_POSITION] = { positionListener(it as PointF) }
                map[KEY_SCALE] = { scaleListener(it as Float) }
                colorListener?.let { listener -> map[KEY_COLORINT] = { listener(it as Int) } }
                return map
            }
        }
    }
}
