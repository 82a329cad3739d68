/*
 * Builds a radial-gradient light effect from four coloured spots and animates the spot colours
 * when the preset state changes. build() decodes the light map into a shared companion bitmap the
 * first time it runs, builds the spot list for the current state and keeps the resulting control.
 * startAnimationByState() only works after build(), because it needs that control's render effect.
 * It starts four ARGB animators that run from the colours currently on screen to the target
 * state's colours. The stored state changes only when a transition ends without being cancelled.
 */
package com.samsung.android.sesl.visualeffect.lighteffects.radialgrad

import android.animation.Animator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.PointF
import android.os.Build
import android.util.Size
import android.view.animation.PathInterpolator
import androidx.annotation.RequiresApi
import com.samsung.android.sesl.visualeffect.R

@RequiresApi(Build.VERSION_CODES.TIRAMISU)
class PresetEffectColor(initialState: State = State.Common) {

    /**
     * Each list needs at least four entries, because indices 0 to 3 are read here and in the
     * colour animators.
     */
    enum class State(val colors: List<Int>) {
        Common(listOf(COLOR_BLUE, COLOR_LIGHT_BLUE, COLOR_BLUE, COLOR_GREEN)),
        Input(listOf(COLOR_BLUE, COLOR_LIGHT_BLUE, COLOR_PURPLE, COLOR_GREEN)),
        Processing(listOf(COLOR_BLUE, COLOR_LIGHT_BLUE, COLOR_LIGHT_BLUE, COLOR_YELLOW)),
        Mono(listOf(COLOR_WHITE, COLOR_WHITE, COLOR_WHITE, COLOR_WHITE))
        ;

        /**
         * The list order sets the spot indices, with colours 0, 2, 3 and 1 going to spots 0 to 3,
         * which colorToSpotIdx must mirror. For example, intensity 0.5 gives deltaPosition 0.175
         * and deltaScale 0.25, and intensity 0 stops the motion.
         */
        internal fun buildSpotConfigs(intensity: Float): ArrayList<RadialGradConfig.SpotConfig> {
            // The spots for colours 0 and 3 wiggle, their position and scale ranges weighted by
            // intensity. The other two stay still.
            val wiggleConfig = RadialGradConfig.SpotConfig.WiggleAnimationConfig(
                interval = WGL_INTERVAL, interpolation = cubicBezier, deltaPosition = WGL_POS * intensity,
                deltaScale = WGL_SCALE * intensity
            )

            return arrayListOf(
                RadialGradConfig.SpotConfig(color = colors[0], position = SPOT_POS1, scale = BASE_SCALE_SPOT_1, wiggle = wiggleConfig),
                RadialGradConfig.SpotConfig(color = colors[2], position = SPOT_POS3, scale = BASE_SCALE_2,),
                RadialGradConfig.SpotConfig(color = colors[3], position = SPOT_POS4, scale = BASE_SCALE_1,
                    wiggle = RadialGradConfig.SpotConfig.WiggleAnimationConfig(
                        interval = WGL_INTERVAL, interpolation = cubicBezier, deltaPosition = WGL_POS * intensity,
                        deltaScale = WGL_SCALE * intensity
                    )
                ),
                RadialGradConfig.SpotConfig(color = colors[1], position = SPOT_POS2, scale = BASE_SCALE_1,),
            )
        }
    }

    /**
     * This is the preset that build() uses for the spot layout.
     */
    private var state: State = State.Common
    private var control: RadialGradControl? = null
    /**
     * These are the four animators of the transition in progress; only index 0 carries the
     * completion listener.
     */
    private val colorAnims = ArrayList<ValueAnimator>()
    private var isRunning = false

    init {
        state = initialState
    }

    /**
     * Animator i writes its frame value to spot colorToSpotIdx[i], so from and to are read in
     * colour order. configure is applied before the update listener is added.
     */
    private fun buildColorAnimation(
        from: List<Int>,
        to: List<Int>,
        effect: RadialGradRenderEffect,
        configure : ((ValueAnimator) -> Unit)? = null,
        animListener : Animator.AnimatorListener? = null
    ): List<ValueAnimator> {
        return ArrayList<ValueAnimator>().also {
            for(i in 0 until 4 ) {
                it += ValueAnimator.ofArgb(from[i], to[i]).apply {
                    configure?.invoke(this)
                    addUpdateListener {
                        val spotIdx = colorToSpotIdx[i]!!
                        effect.setSpotColor(spotIdx, animatedValue as Int)
                    }
                }
            }
            // All four animators get the same configuration, so the end of the first one marks the
            // end of the whole transition.
            it[0].addListener(animListener)
        }
    }

    /**
     * Colours come back in colour order, not spot order. The list is empty when there is no
     * control or no render effect.
     */
    private fun getCurrentColors(): ArrayList<Int> {
        return ArrayList<Int>().also {
            for (i in 0 until 4 ) {
                (control?.renderEffect as RadialGradRenderEffect?)
                    ?.getSpotColor(colorToSpotIdx[i]!!)
                    ?.let( it::add )
            }
        }
    }

    /**
     * The light map is decoded only when the shared bitmap is null, so later calls and other
     * instances reuse it.
     */
    fun build(appContext: Context, intensity: Float): RadialGradControl {
        if(radialMap == null)
            radialMap = BitmapFactory.decodeResource(appContext.resources, R.drawable.lightmap)

        val config = RadialGradConfig(
            backgroundColor   = Color.parseColor("#4DFFFFFF"),
            radialMap         = radialMap,
            drawingBufferSize = BUFFER_SIZE,
            spotConfigs       = state.buildSpotConfigs(intensity)
        )

        return RadialGradControl(appContext, config).also {
            control = it
            // Any colour animators that already exist are handed to the new control's own animator
            // list.
            it.animators?.addAll(colorAnims)
        }
    }

    /**
     * The bitmap is shared in the companion, so the next build() call decodes it again.
     */
    fun destroy() {
        colorAnims.forEach { it.cancel() }
        colorAnims.clear()
        radialMap?.recycle()
        radialMap = null
    }

    /**
     * This returns false when no transition has been built.
     */
    fun isRunning(): Boolean = colorAnims.let {
        if (it.size > 0) it[0].isRunning else false
    }

    /**
     * Cancelling first triggers onAnimationCancel on the old listener, so an interrupted
     * transition never commits its state. The new transition then starts from whatever colours are
     * showing mid-fade.
     */
    fun startAnimationByState(state: State) {
        val control = control ?: return
        (control.renderEffect as RadialGradRenderEffect?)?.let { _effect ->
            colorAnims.forEach(ValueAnimator::cancel)
            colorAnims.clear()

            getCurrentColors().let { c ->
                var duration = STATE_CHANGE_DURATION
                var interpolator: TimeInterpolator = STATE_CHANGE_INTERPOLATOR

                // The Processing state fades in 800 ms on its own curve, and every other state
                // fades in 1200 ms.
                if(state == State.Processing) {
                    duration = STATE_CHANGE_DURATION_PROCESSING
                    interpolator = STATE_CHANGE_INTERPOLATOR_PROCESSING
                }
                buildColorAnimation( c, state.colors, _effect,
                    configure = {
                        it.duration = duration
                        it.interpolator = interpolator
                    },
                    animListener = object : Animator.AnimatorListener {
                        // This flag is per transition, and it is needed because cancel() calls
                        // onAnimationCancel and then onAnimationEnd.
                        private var isCancelled = false
                        override fun onAnimationStart(animation: Animator) {}
                        override fun onAnimationEnd(animation: Animator)    {
                            if(!isCancelled)
                                // The qualifier is needed because the parameter named state
                                // shadows the field.
                                this@PresetEffectColor.state = state
                        }
                        override fun onAnimationCancel(animation: Animator) { isCancelled = true }
                        override fun onAnimationRepeat(animation: Animator) {}
                    }
                )
            }.let {
                colorAnims.addAll(it)
            }

            // All four animators start together and share a duration, so the spots change colour
            // in step.
            colorAnims.forEach(ValueAnimator::start)
        }
    }

    companion object {
        /**
         * This is the size passed as the drawing buffer size in every config.
         */
        val BUFFER_SIZE = Size(200,200)

        private val COLOR_WHITE = Color.parseColor(       "#FFFFFF")
        private val COLOR_PURPLE = Color.parseColor(      "#8F74FF")
        private val COLOR_BLUE = Color.parseColor(        "#3E85FB")
        private val COLOR_LIGHT_BLUE = Color.parseColor(  "#88E6E3")
        private val COLOR_GREEN = Color.parseColor(       "#BDFAA5")
        private val COLOR_YELLOW = Color.parseColor(      "#FFE653")

        private val BASE_SCALE_1 = 2.25f
        private val BASE_SCALE_SPOT_1 = 2.5f
        private val BASE_SCALE_2 = 0.95f
        private val WGL_INTERVAL = 1100L
        private val WGL_SCALE = 0.5f
        private val WGL_POS = 0.35f

        private val STATE_CHANGE_DURATION = 1200L
        private val STATE_CHANGE_DURATION_PROCESSING = 800L
        /**
         * This is the same curve as cubicBezier, which is used for the wiggle timing.
         */
        private val STATE_CHANGE_INTERPOLATOR = PathInterpolator(0.33f, 0f, 0.67f, 1f)
        private val STATE_CHANGE_INTERPOLATOR_PROCESSING = PathInterpolator(0.22f, 0.25f, 0f, 1f)

        private val SPOT_POS1 = PointF(.22f, .15f)
        private val SPOT_POS2 = PointF(1.20f, .38f)
        private val SPOT_POS3 = PointF(-0.10f, .75f)
        private val SPOT_POS4 = PointF(.72f, 1.32f)

        private val cubicBezier = PathInterpolator(0.33f, 0f, 0.67f, 1f)

        // Color index -> index of the spot in the list built by buildSpotConfigs
        val colorToSpotIdx = mapOf(
            0 to 0,
            1 to 3,
            2 to 1,
            3 to 2
        )

        /**
         * There is one bitmap for the whole class, set by build() and released by destroy().
         */
        internal var radialMap: Bitmap? = null
    }
}
