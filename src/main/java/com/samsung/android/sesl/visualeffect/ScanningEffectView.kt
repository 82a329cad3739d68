/*
 * A view that plays a two-second scanning visual: two tinted ripple rings and a sparkle layer grow
 * from startPoint, drawn on two MultiRippleView children inflated from a layout. The constructor
 * inflates the layout, binds each child to its own MultiRippleController and fixes the duration.
 * Both start methods launch three plays sharing one AnimationToken, which collects their configs
 * and animations. Callers may edit colors and sparkle values through the token and push them with
 * updateConfigs until all three plays have reported completion. A single mask path is shared by
 * both children, and starting requires API 33.
 */
package com.samsung.android.sesl.visualeffect

import android.content.Context
import android.graphics.Color
import android.graphics.Path
import android.graphics.PointF
import android.os.Build
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.animation.Interpolator
import android.view.animation.PathInterpolator
import androidx.annotation.RequiresApi
import com.samsung.android.sesl.visualeffect.surfaceeffects.ripple.MultiRippleController
import com.samsung.android.sesl.visualeffect.surfaceeffects.ripple.MultiRippleView
import com.samsung.android.sesl.visualeffect.surfaceeffects.ripple.RippleAnimation
import com.samsung.android.sesl.visualeffect.surfaceeffects.ripple.RippleAnimationConfig
import com.samsung.android.sesl.visualeffect.surfaceeffects.ripple.RippleShader

/**
 * Keeps the public ripple and sparkle settings, which are read only when an animation starts, so
 * changing them affects the next start and not one already running.
 */
class ScanningEffectView(
    context: Context,
    attributeSet: AttributeSet?
) : EffectView(context, attributeSet), MaskingSupportedEffectView {

    companion object {
        const val TAG = "ScanningEffectView"

        // default values for sparkle and ripple
        const val SPARKLE_STRENGTH_DEFAULT = 0.25f
        const val SPARKLE_SIZE_SCALE_DEFAULT = 1.45f
        const val RIPPLE_SIZE_SCALE_DEFAULT = 1.45f
        const val RIPPLE1_ALPHA_DEFAULT = 60
        const val RIPPLE3_ALPHA_DEFAULT = 80

        // default values for effect setting
        val COLOR_SPARKLE = Color.parseColor("#FFFFFF")
        val COLOR_RIPPLE_INNER = Color.parseColor("#2275FF")
        val COLOR_RIPPLE_CENTER = Color.parseColor("#23C492")
        val COLOR_RIPPLE_OUTER = Color.parseColor("#2275FF")

        @RequiresApi(33)
        val SPARKLE_FADE_PARAMS_DEFAULT: RippleShader.FadeParams =
            RippleShader.FadeParams(0.0f, 0.65f, 0.15f, 1.0f)
    }

    private lateinit var sparkleView: MultiRippleView
    private lateinit var sparkleController: MultiRippleController

    private lateinit var multiRippleView: MultiRippleView
    private lateinit var multiRippleController: MultiRippleController

    var startPoint = PointF(0f, 0f)
    var interpolator: Interpolator = PathInterpolator(0.22f, 0.5f, 0f, 1f)
    var sparkleStrength = SPARKLE_STRENGTH_DEFAULT
    var sparkleScale = SPARKLE_SIZE_SCALE_DEFAULT
    var sparkleColor = COLOR_SPARKLE

    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    var sparkleFadeParams = SPARKLE_FADE_PARAMS_DEFAULT
    var rippleInnerColor = COLOR_RIPPLE_INNER
    var rippleCenterColor = COLOR_RIPPLE_CENTER
    var rippleOuterColor = COLOR_RIPPLE_OUTER
    /**
     * In startScanningAnimation index 1 supplies the alpha and scale of the outer ring and index 3
     * those of the center ring.
     */
    var rippleConfigs = arrayListOf(
        RippleConfig(0),
        RippleConfig(RIPPLE1_ALPHA_DEFAULT),
        RippleConfig(0),
        RippleConfig(RIPPLE3_ALPHA_DEFAULT)
    )

    /**
     * The alpha is passed as the ring's alpha argument and the scale as its size-scale argument of
     * RippleAnimationConfig.
     */
    data class RippleConfig(var alpha: Int, var scale: Float = RIPPLE_SIZE_SCALE_DEFAULT)

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.scanning_effect_view, this)

        // Must come after inflate, because findViewById only finds the children that inflate just
        // added; the lateinit fields would throw if touched before this.
        initView()

        // hard-coded 2000ms for the scanning effect.
        duration = 2000
    }

    override fun reset() {
        // do nothing.
    }

    /**
     * The getter reads from sparkleView alone, while the setter writes to both views so the ripple
     * and sparkle layers clip to the same shape.
     */
    override var maskPath: Path?
        get() = sparkleView.getMaskPath()
        set(value) {
            sparkleView.setMaskPath(value)
            multiRippleView.setMaskPath(value)
        }

    override fun initView() {
        multiRippleView = findViewById<MultiRippleView>(R.id.ripple_view)
        multiRippleController = MultiRippleController(multiRippleView)

        sparkleView = findViewById<MultiRippleView>(R.id.sparkle_view)
        sparkleController = MultiRippleController(sparkleView)
    }

    @RequiresApi(33)
    override fun startAnimation() {
        // Runs the base start before the plays; the token returned by startScanningAnimation is
        // dropped here, so use startAnimationTokenized to adjust a running effect.
        super.startAnimation()
        startScanningAnimation()
    }

    @RequiresApi(33)
    fun startAnimationTokenized(): AnimationToken {
        super.startAnimation()
        return startScanningAnimation()
    }

    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    private fun startScanningAnimation(): AnimationToken {

        // The longer side is used, so a 1080 by 2340 view gives 2340, an outer size of about
        // 3342.5 and a center size of about 2719.1, letting the rings cover the whole view.
        val actualWidth = if (width < height) height else width
        val outerRippleSize = actualWidth * 1.4284f
        val centerRippleSize = actualWidth * 1.162f

        // One dp in pixels, for example 3.0 on a density-3 screen; the center ring passes the same
        // value and the sparkle passes 1.2 times it in that position.
        val px = 1.0f * context.resources.displayMetrics.density

        // Configs are added in play order, so the token's rippleConfigs index 0 is the outer ring
        // and index 1 is the center ring.
        val token = AnimationToken()

        // Outer ring: colored with rippleOuterColor and sized outerRippleSize in both dimensions.
        multiRippleController.play(
            RippleAnimation(
                RippleAnimationConfig(
                    requestedEffectFrameRate,
                    duration,
                    startPoint.x,
                    startPoint.y,
                    0f,
                    0f,
                    rippleConfigs[1].scale,
                    outerRippleSize,
                    outerRippleSize,
                    px,
                    rippleOuterColor,
                    Color.parseColor("#FFFFFF"),
                    rippleConfigs[1].alpha,
                    0f,
                    RippleShader.FadeParams(
                        0f, 0.1f, 0.55f, 1.0f
                    ),
                    RippleShader.FadeParams(
                        0f, 0f, 0f, 0.8f,
                    ),
                    RippleShader.FadeParams(
                        0f, 0f, 0f, 0.8f,
                    ),
                    false,
                    false,
                    interpolator
                ).also {
                    token.rippleConfigs.add(it)
                }
            ).also {
                token.rippleAnimations.add(it)
            },
            { token.countExpired() }
        )

        // Center ring: the same timing and fades as the outer ring, but smaller and colored with
        // rippleCenterColor.
        multiRippleController.play(
            RippleAnimation(
                RippleAnimationConfig(
                    requestedEffectFrameRate,
                    duration,
                    startPoint.x,
                    startPoint.y,
                    0f,
                    0f,
                    rippleConfigs[3].scale,
                    centerRippleSize,
                    centerRippleSize,
                    1f * context.resources.displayMetrics.density,
                    rippleCenterColor,
                    Color.parseColor("#FFFFFF"),
                    rippleConfigs[3].alpha,
                    0f,
                    RippleShader.FadeParams(
                        0f, 0.1f, 0.55f, 1.0f
                    ),
                    RippleShader.FadeParams(
                        0f, 0f, 0f, 0.8f,
                    ),
                    RippleShader.FadeParams(
                        0f, 0f, 0f, 0.8f,
                    ),
                    false,
                    false,
                    interpolator
                ).also {
                    token.rippleConfigs.add(it)
                }
            ).also {
                token.rippleAnimations.add(it)
            },
            { token.countExpired() }
        )

        // The sparkle layer uses the center ring's size, alpha 0 and the sparkle strength; only
        // its middle fade slot is set, from sparkleFadeParams.
        sparkleController.play(
            RippleAnimation(
                RippleAnimationConfig(
                    requestedEffectFrameRate,
                    duration,
                    startPoint.x,
                    startPoint.y,
                    0f,
                    0f,
                    sparkleScale,
                    centerRippleSize,
                    centerRippleSize,
                    1.2f * context.resources.displayMetrics.density,
                    Color.parseColor("#FFFFFF"),
                    sparkleColor,
                    0,
                    sparkleStrength,
                    null,
                    sparkleFadeParams,
                    null,
                    false,
                    false,
                    interpolator
                ).also {
                    token.sparkleConfig = it
                }
            ).also {
                token.sparkleAnimation = it
            },
            { token.countExpired() }
        )

        return token
    }

    /**
     * Returned to callers so they can retune a running scan; it is filled by
     * startScanningAnimation before being returned.
     */
    class AnimationToken {

        internal var sparkleAnimation: RippleAnimation? = null
        internal var sparkleConfig: RippleAnimationConfig? = null

        internal var rippleAnimations = arrayListOf<RippleAnimation>()
        internal var rippleConfigs = arrayListOf<RippleAnimationConfig>()

        private var expireCount = 0
        private var onExpiredRunnable : Runnable? = null
        /**
         * Called once per finished play; the runnable runs on every call at or past the threshold,
         * not only the first.
         */
        internal fun countExpired() {
            expireCount++
            if (isExpired) {
                onExpiredRunnable?.run()
            }
        }

        /**
         * Only countExpired checks for the runnable, so one set after expiry is never run.
         */
        fun setOnExpired(runnable: Runnable) {
            onExpiredRunnable = runnable
        }

        /**
         * For a token from startScanningAnimation the threshold is 1 + 2 = 3, one completion per
         * ring plus one for the sparkle.
         */
        val isExpired
            get() = expireCount >= 1 + rippleConfigs.size

        /**
         * These setters write into the config objects shared with the running animations;
         * updateConfigs then asks each animation to apply them.
         */
        var rippleOuterColor : Int
            get() = rippleConfigs[0].color
            set(value) {
                rippleConfigs[0].color = value
            }
        var rippleInnerColor : Int
            get() = rippleConfigs[1].color
            set(value) {
                rippleConfigs[1].color = value
            }
        var rippleCenterColor : Int
            get() = rippleConfigs[1].color
            set(value) {
                rippleConfigs[1].color = value
            }

        /**
         * Both sparkle accessors fall back to 0 and ignore writes while no sparkle config has been
         * stored.
         */
        var sparkleStrength : Float
            get() = sparkleConfig?.sparkleStrength ?: 0f
            set(value){
                sparkleConfig?.sparkleStrength = value
            }
        var sparkleColor : Int
            get() = sparkleConfig?.sparkleColor ?: 0
            set(value) {
                sparkleConfig?.sparkleColor = value
            }

        @RequiresApi(Build.VERSION_CODES.TIRAMISU)
        fun updateConfigs() {
            // After expiry the animations are not touched and only a warning is logged.
            if (!isExpired){
                sparkleAnimation?.updateConfigs()
                for (rippleAnimation in rippleAnimations) {
                    rippleAnimation.updateConfigs()
                }
            }else{
                Log.w(TAG, "updateConfigs called but the token is already expired. ")
            }
        }
    }

}
