/*
 * Drives a light effect drawn on one View, pairing a GuidingLightControl that renders the light
 * with a RadialGradControl that animates its colours. Construction attaches the view, wires the
 * colour control into the light control and leaves both stopped. show() starts them and runs an
 * optional entry animation, hide() runs an exit animation after which the controls stop, and
 * release() tears everything down. Show and hide animators share the showAnimations and
 * hideAnimation slots, and each new show, hide or release cancels whatever is in them. Most
 * setters forward to lightControl.renderEffect and do nothing while it is null.
 */
package com.samsung.android.sesl.visualeffect.lighteffects.guidinglight

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.graphics.PointF
import android.os.Build
import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.RequiresApi
import androidx.core.math.MathUtils
import androidx.dynamicanimation.animation.SpringAnimation
import com.samsung.android.sesl.visualeffect.lighteffects.radialgrad.PresetEffectColor
import com.samsung.android.sesl.visualeffect.lighteffects.radialgrad.RadialGradControl
import com.samsung.android.sesl.visualeffect.utils.DeviceSettingsUtil
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * Both context and view default to null but must be passed, since init throws otherwise; roundRect
 * picks the shape that init and setConfig write into the config object they are given.
 */
@RequiresApi(Build.VERSION_CODES.TIRAMISU)
class GuidingLightEffect(
    private var context: Context? = null,
    private var view: View? = null,
    private val config: GuidingLightConfig = GuidingLightConfig.VI_CONFIG_DEFAULT,
    private val roundRect: Boolean = true
) {
    /**
     * Null until setDefaultTouchInteraction is called; true only while this class has installed
     * its own touch listener, so release and setDefaultTouchInteraction(false) clear only that
     * listener.
     */
    private var useDefaultTouchListener: Boolean? = null
    /**
     * Normalized anchor of the current gesture, where (0,0) is the view's top left and (1,1) its
     * bottom right; ACTION_MOVE springs only once the finger is more than MOVE_THRESHOLD away from
     * it.
     */
    private var lastTouchDownPos = PointF(0.5f, 0.5f)

    /**
     * Slots 0 and 1 hold the chained size phases, and slot 2 holds the luminance fade that SIZE
     * runs alongside them; a slot not reassigned keeps its older animator, and
     * cancelShowHideAnimations still cancels it.
     */
    private val showAnimations = mutableListOf<ValueAnimator?>(null, null, null) // if an animation needs multiple steps
    private var hideAnimation: ValueAnimator? = null
    private var touchAnimation: SpringAnimation? = null

    private var colorConfig: PresetEffectColor
    private var colorControl: RadialGradControl

    private var colorState = PresetEffectColor.State.Common

    private var lightControl: GuidingLightControl

    /**
     * Set by show and cleared by hide; the end of a luminance hide reads it to tell whether show
     * was called again during the fade.
     */
    private var isRunning = false


    init {
        if (view == null) throw IllegalArgumentException("View is null")
        if (context == null) throw IllegalArgumentException("Context is null")

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            view!!.setRequestedFrameRate(-3.0f)
        }
        config.shape = if (roundRect) GuidingLightConfig.Shape.RoundRect else GuidingLightConfig.Shape.Circle
        Log.i(TAG, "initialize version: $VERSION view size:${view!!.width}x${view!!.height} config:$config")

        lightControl = GuidingLightControl(context!!, config)
        lightControl.add(view!!)
        colorConfig = PresetEffectColor(colorState)
        colorControl = colorConfig.build(context!!, config.frameRate)
        lightControl.setColorEffect(colorControl)
        // The effect stays stopped after construction until show() is called.
        stopControls()
    }

    fun setColorState(state: PresetEffectColor.State) {
        colorState = state
        // The field records the last requested state, while colorConfig animates the colours
        // toward it.
        colorConfig.startAnimationByState(state)
    }

    private fun runShowAnimation(showAnimationType: ShowAnimationType, duration: Long?) {
        // Cancelling first keeps a running hide from finishing and stopping the controls under the
        // new animation.
        cancelShowHideAnimations()
        when (showAnimationType) {
            ShowAnimationType.NOW_BAR -> {
                val maxLightRadius = config.lightRadius
                val maxReflRadius = config.reflLightRadius
                // Phase 2 is started from a phase 1 callback that reads showAnimations[1] only
                // when it runs, so assigning slot 1 on the next line, before start(), is enough
                // for the chain to work.
                showAnimations[0] = AnimationFactory.createAnimation(AnimationFactory.Companion.AnimationType.SHOW_SIZE_NOW_BAR_PHASE_1, { updateSizeByAnimation(maxLightRadius, maxReflRadius, it) }, null, { showAnimations[1]?.start() }, { updateSize(maxLightRadius, maxReflRadius) }, duration)
                showAnimations[1] = AnimationFactory.createAnimation(AnimationFactory.Companion.AnimationType.SHOW_SIZE_NOW_BAR_PHASE_2, { updateSizeByAnimation(maxLightRadius, maxReflRadius, it) }, null, null, { updateSize(maxLightRadius, maxReflRadius) })
                showAnimations[0]?.start()
            }

            ShowAnimationType.NOW_BAR_SHORTCUT -> {
                val maxLightRadius = config.lightRadius
                val maxReflRadius = config.reflLightRadius
                showAnimations[0] = AnimationFactory.createAnimation(AnimationFactory.Companion.AnimationType.SHOW_SIZE_NOW_BAR_PHASE_1, { updateSizeByAnimation(maxLightRadius, maxReflRadius, it) }, null, { showAnimations[1]?.start() }, { updateSize(maxLightRadius, maxReflRadius) }, duration)
                // After growing, the light shrinks again with the now bar hide curve; both
                // callbacks stop the controls and put the radii back to the config maximums, so a
                // later show starts at full size.
                showAnimations[1] = AnimationFactory.createAnimation(AnimationFactory.Companion.AnimationType.HIDE_SIZE_NOW_BAR, { updateSizeByAnimation(maxLightRadius, maxReflRadius, it) }, null, {
                    stopControls()
                    updateSize(maxLightRadius, maxReflRadius)
                }, {
                    stopControls()
                    updateSize(maxLightRadius, maxReflRadius)
                })
                showAnimations[0]?.start()
            }

            ShowAnimationType.SIZE -> {
                val maxLightRadius = config.lightRadius
                val maxReflRadius = config.reflLightRadius
                showAnimations[0] = AnimationFactory.createAnimation(AnimationFactory.Companion.AnimationType.SHOW_SIZE_PHASE_1, { updateSizeByAnimation(maxLightRadius, maxReflRadius, it) }, null, { showAnimations[1]?.start() }, { updateSize(maxLightRadius, maxReflRadius) })
                showAnimations[1] = AnimationFactory.createAnimation(AnimationFactory.Companion.AnimationType.SHOW_SIZE_PHASE_2, { updateSizeByAnimation(maxLightRadius, maxReflRadius, it) }, null, null, { updateSize(maxLightRadius, maxReflRadius) })
                showAnimations[0]?.start()

                // The luminance fade runs in parallel with the two size phases rather than after
                // them.
                val maxLuminance = config.globalLuminance
                showAnimations[2] = AnimationFactory.createAnimation(AnimationFactory.Companion.AnimationType.SHOW_LUMINANCE, { lightControl.renderEffect?.setGlobalLuminance((it.animatedValue as Float) * maxLuminance) }, null, null, { lightControl.renderEffect?.setGlobalLuminance(maxLuminance) })
                showAnimations[2]?.start()
            }

            ShowAnimationType.LUMINANCE -> {
                val maxLuminance = config.globalLuminance
                showAnimations[0] = AnimationFactory.createAnimation(AnimationFactory.Companion.AnimationType.SHOW_LUMINANCE, { lightControl.renderEffect?.setGlobalLuminance((it.animatedValue as Float) * maxLuminance) }, null, null, { lightControl.renderEffect?.setGlobalLuminance(maxLuminance) })
                showAnimations[0]?.start()
            }

            ShowAnimationType.LUMINANCE_LONG -> {
                val maxLuminance = config.globalLuminance
                showAnimations[0] = AnimationFactory.createAnimation(AnimationFactory.Companion.AnimationType.SHOW_LUMINANCE_LONG, { lightControl.renderEffect?.setGlobalLuminance((it.animatedValue as Float) * maxLuminance) }, null, null, { lightControl.renderEffect?.setGlobalLuminance(maxLuminance) })
                showAnimations[0]?.start()
            }

            // No animation: the render effect is just updated once with the current parameters.
            ShowAnimationType.NONE -> lightControl.renderEffect?.update(true)
            else -> return
        }
    }

    private fun moveToPosition(from: PointF, to: PointF) {
        touchAnimation?.cancel()
        // the spring value is the progress from "from" to "to" in percent
        touchAnimation = AnimationFactory.createSpringAnimation { _, value, _ ->
            val x = (to.x - from.x) * value / 100.0f + from.x
            // With from.y 0.5, to.y 0.9 and a spring value of 50, y is 0.4 × 50 / 100 + 0.5 = 0.7.
            val y = (to.y - from.y) * value / 100.0f + from.y
            lightControl.renderEffect?.setLightPos(PointF(x, y))
        }
        touchAnimation?.start()
    }

    private fun runHideAnimation(hideAnimationType: HideAnimationType) {
        cancelShowHideAnimations()
        when (hideAnimationType) {
            // The controls keep running during the fade and are only stopped at its end.
            HideAnimationType.LUMINANCE -> hideByLuminance(AnimationFactory.Companion.AnimationType.HIDE_LUMINANCE)
            HideAnimationType.LUMINANCE_LONG -> hideByLuminance(AnimationFactory.Companion.AnimationType.HIDE_LUMINANCE_LONG)
            HideAnimationType.NONE -> stopControls()
            else -> return
        }
    }

    private fun stopControls() {
        lightControl.stop()
        // The colour control is paused rather than destroyed, so show can restart it.
        colorControl.pause(false)
    }

    private fun cancelShowHideAnimations() {
        // touchAnimation is not cancelled here; release cancels it separately.
        showAnimations.filterNotNull().forEach { animation ->
            animation.cancel()
        }
        hideAnimation?.cancel()
    }

    private fun hideByLuminance(animType: AnimationFactory.Companion.AnimationType) {
        val maxLuminance = config.globalLuminance
        // The fade scales config.globalLuminance by the animated value; the callback puts
        // luminance back to its full value so the next show starts bright, and stops the controls
        // only if no show happened meanwhile.
        hideAnimation = AnimationFactory.createAnimation(animType, { lightControl.renderEffect?.setGlobalLuminance((it.animatedValue as Float) * maxLuminance) }, null, {
            lightControl.renderEffect?.setGlobalLuminance(maxLuminance)
            // the effect may have been shown again meanwhile
            if (!isRunning) stopControls()
        })
        hideAnimation?.start()
    }


    // max corner radius will be half of the width or height, whichever is smaller;
    // the given radius is returned while the view has no size yet
    private fun getMaxCornerRadius(radius: Float): Float {
        if (view == null) return 0f
        // A view that has not been laid out yet has width or height 0, so no upper bound can be
        // derived from it.
        if (view!!.width == 0 || view!!.height == 0) return radius
        return (view!!.width / 2.0f).coerceAtMost(view!!.height / 2.0f)
    }

    fun setCornerRadiusPixel(radius: Float) {
        // Example: on a 200×120 view a request of 90 is clamped to 60, half the shorter side, and
        // a request of 1 is raised to 2.
        val correctedRadius = MathUtils.clamp(radius, MIN_CORNER_RADIUS, getMaxCornerRadius(radius))
        Log.i(TAG, "setCornerRadiusPixel: $correctedRadius")
        lightControl.renderEffect?.setViewCornerRadius(correctedRadius)
    }

    fun setCornerRadiusPixel(radius: Float, applyPattern: CornerRadiusSide = CornerRadiusSide.ALL) {
        // The single argument call resolves to the overload above, so the radius is clamped before
        // the direction is set.
        setCornerRadiusPixel(radius)
        when (applyPattern) {
            CornerRadiusSide.TOP -> lightControl.renderEffect?.setRoundRectDirection(GuidingLightConfig.RoundRectDirection.UP.vector)
            CornerRadiusSide.BOTTOM -> lightControl.renderEffect?.setRoundRectDirection(GuidingLightConfig.RoundRectDirection.DOWN.vector)
            CornerRadiusSide.LEFT -> lightControl.renderEffect?.setRoundRectDirection(GuidingLightConfig.RoundRectDirection.LEFT.vector)
            CornerRadiusSide.RIGHT -> lightControl.renderEffect?.setRoundRectDirection(GuidingLightConfig.RoundRectDirection.RIGHT.vector)
            CornerRadiusSide.ALL -> lightControl.renderEffect?.setRoundRectDirection(GuidingLightConfig.RoundRectDirection.ALL.vector)
            else -> return
        }
    }


    fun setInsetPixel(inset: Int) {
        //todo: maybe check inset size?
        lightControl.renderEffect?.setBorderWidth(Point(inset, inset))
    }

    fun setInsetPixel(insetHV: Point) {
        lightControl.renderEffect?.setBorderWidth(insetHV)
    }


    fun show(animationType: ShowAnimationType = ShowAnimationType.NONE) {
        show(animationType, null)
    }

    fun show(animationType: ShowAnimationType = ShowAnimationType.NONE, duration: Long? = null) {
        Log.i(TAG, "Show Guiding Light Effect: $animationType")
        // Earlier show or hide animations are cancelled before the controls start, so their
        // callbacks cannot stop the controls again.
        cancelShowHideAnimations()
        // The light control always starts; the colour animation starts only for Movement.DEFAULT
        // and when the device settings do not block animations.
        lightControl.start()
        if (config.lightMovement == Movement.DEFAULT && !isAnimationOff) colorControl.start()
        runShowAnimation(animationType, duration)
        isRunning = true
    }

    fun hide(animationType: HideAnimationType = HideAnimationType.NONE) {
        Log.i(TAG, "Hide Guiding Light Effect: $animationType")
        // A hide while not running is ignored, so a second hide cannot start another exit
        // animation.
        if (isRunning) {
            runHideAnimation(animationType)
            isRunning = false
        }
    }

    fun release() {
        // Animations and the touch spring are stopped before the controls are destroyed so none of
        // their callbacks reach a destroyed control.
        stopControls()
        cancelShowHideAnimations()
        touchAnimation?.cancel()
        if (useDefaultTouchListener == true) view?.setOnTouchListener(null)
        colorConfig.destroy()
        lightControl.destroy()
        colorControl.destroy()
        // Once these are null, isAnimationOff reads false, getMaxCornerRadius returns 0 and
        // setLightPositionInScreen does nothing.
        context = null
        view = null
    }

    fun setConfig(config: GuidingLightConfig) {
        config.shape = if (roundRect) GuidingLightConfig.Shape.RoundRect else GuidingLightConfig.Shape.Circle
        // Only lightControl gets the new config; the config field used by show, hide and
        // setLightMovement stays as it was.
        lightControl.applyConfig(config)
    }

    fun setGlobalLuminance(luminance: Float) {
        lightControl.renderEffect?.setGlobalLuminance(luminance)
    }

    fun setGlowIntensity(intensity: Float) {
        lightControl.renderEffect?.setGlowIntensity(intensity)
    }

    fun setGlowRadius(radius: Float) {
        lightControl.renderEffect?.setGlowRadius(radius)
    }

    fun setGlowSharpness(sharpness: Float) {
        lightControl.renderEffect?.setGlowSharpness(sharpness)
    }


    fun setLightRadius(radius: Float) {
        lightControl.renderEffect?.setLightRadius(radius)
    }

    fun setRefLightRadius(radius: Float) {
        lightControl.renderEffect?.setReflLightRadius(radius)
    }

    fun setLightIntensity(intensity: Float) {
        lightControl.renderEffect?.setLightIntensity(intensity)
    }

    fun setRefLightIntensity(intensity: Float) {
        lightControl.renderEffect?.setReflLightIntensity(intensity)
    }

    fun setOutlineThickness(thickness: Float) {
        // The thickness is kept between 2 and 80, so 100 becomes 80 and 1 becomes 2.
        lightControl.renderEffect?.setOutlineThickness(MathUtils.clamp(thickness, MIN_OUTER_LINE_THICKNESS, MAX_OUTER_LINE_THICKNESS))
    }

    fun setOuterSaturation(saturation: Float) {
        lightControl.renderEffect?.setOuterSaturation(saturation)
    }

    fun setDitherVariation(variation: Float) {
        lightControl.renderEffect?.setDitherVariation(variation)
    }

    fun setCircleRadius(radius: Float) {
        lightControl.renderEffect?.setCircleRadius(radius)
    }

    fun setStretch(stretch: Float) {
        lightControl.renderEffect?.setStretch(stretch)
    }

    fun setStretchDirLit(stretch: Float) {
        lightControl.renderEffect?.setStretchDirLit(stretch)
    }

    fun setRefLightAlbedo(albedo: Float) {
        lightControl.renderEffect?.setReflAlbedo(albedo)
    }

    fun setSaturation(saturation: Float) {
        lightControl.renderEffect?.setSaturation(saturation)
    }

    fun setLightPositionInView(position: PointF) {
        lightControl.renderEffect?.setLightPos(position)
    }

    private fun screenToViewNormal(view: View, location: PointF): PointF {
        val viewCoordinates = IntArray(2)
        view.getLocationOnScreen(viewCoordinates)
        // Screen offsets are cut to whole pixels before being scaled by the view size; example: a
        // view at (100,200) sized 400×300 maps screen point (300,350) to (200,150) and then to
        // (0.5,0.5); points outside the view give values below 0 or above 1.
        val screenToView = Point((location.x - viewCoordinates[0]).toInt(), (location.y - viewCoordinates[1]).toInt())
        return PointF(screenToView.x.toFloat() / view.width.toFloat(), screenToView.y.toFloat() / view.height.toFloat())
    }

    fun setLightPositionInScreen(position: PointF) = setScreenPosition(position)

    private fun setScreenPosition(position: PointF) {
        if (view != null) {
            val viewPosition = screenToViewNormal(view!!, position)
            setLightPositionInView(viewPosition)
        }
    }

    fun setLightColor(@ColorInt lightColorPixel: Int) {
        lightControl.renderEffect?.setLightColor(lightColorPixel)
    }

    fun setLightColors(lightColorPixels: List<Int>) {
        if (lightColorPixels.isEmpty()) throw IllegalArgumentException("At least one color should be provided")
        if (lightColorPixels.size > 4) throw IllegalArgumentException("Maximum four colors can be provided")
        // Colour i goes to spot slot i, so a list of two colours writes only slots 0 and 1.
        for (i in lightColorPixels.indices) colorControl.renderEffect?.setSpotColor(i, lightColorPixels[i])
    }

    fun setLightMovement(movement: Movement) {
        Log.i(TAG, "setLightMovement: $movement, isRunning: $isRunning")
        config.lightMovement = movement
        // NONE pauses the colour animation at once; DEFAULT restarts it only while shown and when
        // the settings allow animation, otherwise the next show starts it.
        if (config.lightMovement == Movement.NONE) {
            colorControl.pause(false)
        } else if (isRunning && !isAnimationOff) colorControl.start()
    }

    fun setPosition(pos: PointF) {
        lightControl.renderEffect?.setLightPos(pos)
    }

    fun setLightXYFlip(flipXY: Boolean) {
        lightControl.renderEffect?.setTintFlipX(flipXY)
    }

    private fun getDistance(from: PointF, to: PointF): Float {
        // Euclidean distance in normalized view units, as used against MOVE_THRESHOLD.
        return sqrt((to.x - from.x).toDouble().pow(2).toFloat() + (to.y - from.y).toDouble().pow(2).toFloat())
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setDefaultTouchInteraction(value: Boolean) {
        if (value) {
            view?.setOnTouchListener { v, event ->
                var touchPos = PointF((event.x / v.width), (event.y / v.height))
                touchPos = PointF(MathUtils.clamp(touchPos.x, 0.0f, 1.0f), MathUtils.clamp(touchPos.y, 0.0f, 1.0f))
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // A press springs the light from the centre to the finger and makes that
                        // point the new anchor.
                        moveToPosition(CENTER, touchPos)
                        lastTouchDownPos = touchPos
                    }

                    MotionEvent.ACTION_MOVE -> {
                        // Example: from anchor (0.5,0.5) a move to (0.51,0.51) is about 0.014 away
                        // and is ignored, while (0.52,0.52) is about 0.028 away and springs the
                        // light there.
                        if (getDistance(lastTouchDownPos, touchPos) > MOVE_THRESHOLD) {
                            moveToPosition(lastTouchDownPos, touchPos)
                            lastTouchDownPos = touchPos
                        }
                    }

                    MotionEvent.ACTION_UP -> {
                        // On release the light springs from the finger back to the centre.
                        moveToPosition(touchPos, CENTER)
                        lastTouchDownPos = touchPos
                    }

                    MotionEvent.ACTION_CANCEL -> {
                        moveToPosition(lastTouchDownPos, CENTER)
                    }
                }
                // Returning false leaves the event unconsumed, so the view's own onTouchEvent
                // still handles it.
                return@setOnTouchListener false
            }
        } else if (useDefaultTouchListener == true) view?.setOnTouchListener(null)
        // With true, any listener set earlier on the view is replaced; with false, a listener set
        // by someone else is left in place.
        useDefaultTouchListener = value
    }

    private val isAnimationOff: Boolean
        /**
         * Checks if animations are disabled in the device settings.
         * If disabled, shader animation is blocked.
         */
        get() = context?.let { ctx ->
            with(DeviceSettingsUtil.Companion) { ctx.isBlockedByReduceAnimations() || ctx.isBlockedByAnimatorDurationScale() }
        } ?: false

    /**
     * The view is detached from both the light and the colour control; the view field keeps its
     * reference.
     */
    fun remove(view: View) {
        lightControl.remove(view)
        colorControl.remove(view)
    }


    enum class HideAnimationType {
        NONE, LUMINANCE, LUMINANCE_LONG
    }


    enum class CornerRadiusSide { TOP, BOTTOM, LEFT, RIGHT, ALL }


    enum class ShowAnimationType {
        NONE,
        SIZE, // grows in two size phases while fading in by luminance
        LUMINANCE, // show do it fast
        LUMINANCE_LONG, // show do it slow
        NOW_BAR,
        NOW_BAR_SHORTCUT,
    }


    enum class Movement {
        NONE, // color animation is paused
        DEFAULT, // color animation runs while the effect is shown
    }


    private fun updateSize(lightRadius: Float, reflLightRadius: Float) {
        lightControl.renderEffect?.setLightRadius(lightRadius)
        lightControl.renderEffect?.setReflLightRadius(reflLightRadius)
    }

    private fun updateSizeByAnimation(
        maxLightRadius: Float,
        maxReflRadius: Float,
        animation: ValueAnimator
    ) {
        // The animated value scales both maximum radii; for example, a value of 0.5 with a maximum
        // light radius of 120 gives 60.
        updateSize(maxLightRadius * (animation.animatedValue as Float), maxReflRadius * (animation.animatedValue as Float))
    }

    companion object {

        private const val MAX_OUTER_LINE_THICKNESS = 80f
        private const val MIN_OUTER_LINE_THICKNESS = 2.0f
        private const val MIN_CORNER_RADIUS = 2.0f
        private val CENTER = PointF(0.5f, 0.5f)
        /**
         * Measured in normalized view units, where 1 is the full width or height, not in pixels.
         */
        private const val MOVE_THRESHOLD = 0.02
        private const val TAG = "GuidingLightEffect"
        /**
         * Written to the log once, when the effect is created.
         */
        private const val VERSION = "2.0.36"
    }
}
