/*
 * Shows a processing state by fading in a Lottie view and repeatedly spawning ripple sparkles at
 * random points of a child ripple view. startAnimation runs the base start, then launches a
 * main-thread coroutine that plays a new RippleAnimation through the MultiRippleController every
 * sparkleInterval and fades the sparkle view in. cancelAnimation stops that coroutine and fades
 * both children to zero over 100 ms, while reset hides them at once. Sparkle settings are read
 * each time a sparkle is built, so changes affect only later sparkles.
 */
package com.samsung.android.sesl.visualeffect

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Path
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator
import android.view.animation.PathInterpolator
import androidx.annotation.RequiresApi
import com.airbnb.lottie.LottieAnimationView
import com.samsung.android.sesl.visualeffect.surfaceeffects.ripple.MultiRippleController
import com.samsung.android.sesl.visualeffect.surfaceeffects.ripple.MultiRippleView
import com.samsung.android.sesl.visualeffect.surfaceeffects.ripple.RippleAnimation
import com.samsung.android.sesl.visualeffect.surfaceeffects.ripple.RippleAnimationConfig
import com.samsung.android.sesl.visualeffect.surfaceeffects.ripple.RippleShader
import com.samsung.android.sesl.visualeffect.utils.DisplayUtils
import java.util.Random
import java.util.function.Consumer
import kotlin.math.hypot
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Represents a View that can apply various effects for
 * changing view to auto-processing state.
 */

class ProcessingEffectView(context: Context, attrs: AttributeSet) :
    EffectView(context, attrs), MaskingSupportedEffectView {
    /**
     * These three are assigned in initView, which the init block calls after inflation, so any use
     * before that throws.
     */
    private lateinit var sparkleView: MultiRippleView
    private lateinit var sparkleController: MultiRippleController
    lateinit var processingLottieView: LottieAnimationView

    /**
     * Only one spawning job is kept: each start cancels the previous one before storing the new
     * one.
     */
    private var sparkleAnimationCoroutine: Job? = null

    /**
     * Controls the color of sparkle animation color
     */
    var sparkleColor: Int = Color.parseColor("#FF0000")

    /**
     * Controls the interval between sparkle animations
     */
    var sparkleInterval: Long = SPARKLE_DEFAULT_INTERVAL
        set(value) {
            if (value <= SPARKLE_INTERVAL_MINIMUM) {
                Log.e("EffectView", "interval is too low. minimum supported interval is 100")
            }
            // Values below the minimum are clamped, so 50 becomes 100 while 470 is kept.
            field = if (value < SPARKLE_INTERVAL_MINIMUM) SPARKLE_INTERVAL_MINIMUM else value
        }

    /**
     * Controls the distortion of sparkle animation
     */
    var sparkleStrength: Float = SPARKLE_DEFAULT_STRENGTH

    /**
     * Controls the size of the each sparkle animation. default is 1.0f
     */
    var sparkleSizeScale: Float = SPARKLE_DEFAULT_SCALE

    /**
     * Controls the duration of single sparkle animation
     */
    var sparkleDuration: Long = SPARKLE_DEFAULT_DURATION

    /**
     * Controls the fade animation of each sparkle
     */
    @RequiresApi(33)
    var sparkleFadeParams = RippleShader.FadeParams(0f, 0.5f, 0.15f)

    /**
     * Collects the listener that will be called when individual sparkle animation is spawned or die.
     */
    var onSparkleCountUpdatedListener: Consumer<Int>? = null
        set(value) {
            // Forwards straight to the sparkle view, so it works only after initView has run.
            sparkleView.setAnimationCountChangeListener(value)
            field = value
        }

    init {
        // The layout must be inflated first, because initView looks up its child views by id.
        LayoutInflater.from(context).inflate(R.layout.processing_effect_view, this)
        initView()
    }

    @RequiresApi(33)
    private fun createSparkleAnimation(): RippleAnimation {
        val centerX: Float
        val centerY: Float
        val effectViewWidth = sparkleView.width
        val effectViewHeight = sparkleView.height
        // nextInt needs a positive bound, so a view that is not yet laid out puts the sparkle at
        // the origin instead.
        if(effectViewWidth > 0 && effectViewHeight > 0) {
            centerX = Random().nextInt(effectViewWidth).toFloat()
            centerY = Random().nextInt(effectViewHeight).toFloat()
        } else {
            Log.w("EffectView", "wrong sparkle view size is detected. (w=${effectViewWidth}, h=${effectViewHeight})")
            centerX = 0f
            centerY = 0f
        }
        // Picks a random whole pixel count between 250dp and 500dp. For example, 600 px gives a
        // diagonal of about 848.5 px, used below for both size arguments.
        val distMax = (DisplayUtils.dpToPx(context, 250f)..DisplayUtils.dpToPx(context, 500f)).random().toDouble()
        // Diagonal of a square whose side is the random distance
        val maxSize = hypot(distMax, distMax).toFloat()
        // Each of the two nextInt(400) - 200f arguments is a fresh random value from -200 to 199,
        // and each sparkle gets a new PathInterpolator.
        return RippleAnimation(
            RippleAnimationConfig(
                requestedEffectFrameRate,
                sparkleDuration,
                centerX,
                centerY,
                Random().nextInt(400) - 200f,
                Random().nextInt(400) - 200f,
                sparkleSizeScale,
                maxSize,
                maxSize,
                context.resources.displayMetrics.density * 1.3f,
                0,
                sparkleColor,
                0,
                sparkleStrength,
                null,
                sparkleFadeParams,
                null,
                false,
                false,
                PathInterpolator(0.22f, 0.5f, 0.2f, 1f),
                true
            )
        )
    }

    @RequiresApi(33)
    private fun startSparkleAnimation() {
        sparkleAnimationCoroutine?.cancel()
        // Runs on the main dispatcher, so play and the view reads in createSparkleAnimation happen
        // on the UI thread.
        sparkleAnimationCoroutine = CoroutineScope(Dispatchers.Main).launch {
            // With a positive duration, a fixed count is spawned. For example, 3000 / 470 gives 6.
            // Any duration shorter than one interval still gives 1.
            if(duration > 0) {
                val repeat = (duration / sparkleInterval).toInt().run {
                    if (this < 1) {
                        1
                    } else {
                        this
                    }
                }
                for(i in 0 until repeat) {
                    sparkleController.play(createSparkleAnimation())
                    delay(sparkleInterval)
                }
            } else {
                // Without a positive duration, sparkles spawn until the job is cancelled.
                while (true) {
                    sparkleController.play(createSparkleAnimation())
                    delay(sparkleInterval)
                }

            }

        }
        // Runs at once, without waiting for the coroutine, so the first sparkle appears while the
        // view fades in.
        ObjectAnimator.ofFloat(sparkleView, "alpha", 1.0f).apply {
            this.duration = 100
            interpolator = LinearInterpolator()
            start()
        }
    }

    override fun cancelAnimation() {
        // Only an active job needs cancelling. A finished or absent job is left alone.
        if (sparkleAnimationCoroutine?.isActive == true){
            sparkleAnimationCoroutine?.cancel()
        }
        ObjectAnimator.ofFloat(processingLottieView, "alpha", 0.0f).apply {
            duration = 100
            interpolator = LinearInterpolator()
            start()
        }
        ObjectAnimator.ofFloat(sparkleView, "alpha", 0.0f).apply {
            duration = 100
            interpolator = LinearInterpolator()
            start()
        }
        // The base cancel runs after both fades have started.
        super.cancelAnimation()
    }

    override fun getMaskPath(): Path? {
        return sparkleView.getMaskPath()
    }

    override fun initView() {
        this.sparkleView = findViewById(R.id.sparkle_view)
        this.sparkleController = MultiRippleController(sparkleView)
        this.processingLottieView = findViewById(R.id.lottie_view)
    }

    override fun reset() {
        // Sets alpha instantly without animating and does not stop a running sparkle job.
        sparkleView.alpha = 0f
        processingLottieView.alpha = 0f

    }

    override fun setMaskPath(path: Path?) {
        this.sparkleView.setMaskPath(path)
    }

    @RequiresApi(33)
    override fun startAnimation() {
        // The base start runs before sparkles begin spawning.
        super.startAnimation()
        startSparkleAnimation()
        ObjectAnimator.ofFloat(processingLottieView, "alpha", 1.0f).apply {
            duration = 100
            interpolator = LinearInterpolator()
            start()
        }
    }

    companion object {
        const val SPARKLE_DEFAULT_SCALE = 1.0f
        const val SPARKLE_DEFAULT_STRENGTH = 0.45f
        /**
         * Interval values are milliseconds, since they are passed to delay.
         */
        const val SPARKLE_DEFAULT_INTERVAL = 470L
        const val SPARKLE_DEFAULT_DURATION = 3100L
        const val SPARKLE_INTERVAL_MINIMUM = 100L
    }
}
