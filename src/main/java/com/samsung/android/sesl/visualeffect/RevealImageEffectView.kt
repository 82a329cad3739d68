/*
 * Stacks two images and reveals the main one over the secondary image by drawing the main image
 * through a runtime reveal shader, applied as a RenderEffect on every animation frame.
 * Construction inflates the layout and binds the four child views. startAnimation clears any
 * leftover effect, then picks the circular or rounded-rect path from shape. Each path sets up its
 * shader, brings the main container to the front and runs a 0 to 1 ValueAnimator that scales the
 * shader radius to the larger side of the view. The running animator is stored so cancelAnimation
 * can stop it.
 */
package com.samsung.android.sesl.visualeffect

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.RenderEffect
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.Interpolator
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.RequiresApi
import com.samsung.android.sesl.visualeffect.surfaceeffects.circularreveal.CircularRevealShader
import com.samsung.android.sesl.visualeffect.surfaceeffects.roundedrectreveal.RoundedRectRevealShader
import com.samsung.android.sesl.visualeffect.utils.EffectFrameRateHelper
import kotlin.math.max

class RevealImageEffectView(context : Context, attrs : AttributeSet?) : EffectView(context, attrs) {
    /**
     * The main image of the reveal view
     */
    lateinit var mainImage : ImageView

    /**
     * The container containing the main image of the reveal view
     */
    lateinit var mainImageContainer : FrameLayout

    /**
     * The secondary image underneath the main image needed for the reveal effect
     */
    lateinit var subImage : ImageView

    /**
     * The container containing the secondary image of the reveal view
     */
    lateinit var subImageContainer : FrameLayout

    /**
     * The shape of the reveal animation
     */
    var shape : Shape = Shape.Circular


    /**
     * The interpolator to use for the reveal animation
     */
    var interpolator : Interpolator = PathInterpolator(0.22f, 0.50f, 0.20f, 1.0f)


    /**
     * Null until the first start; each start overwrites it with the new animator.
     */
    private var animation : ValueAnimator? = null

    /**
     * A instance of the circular reveal animation shader
     */
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    private val revealShader = CircularRevealShader()

    /**
     * A instance of the rounded rect reveal animation shader
     */
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    private val revealShaderRoundedRect = RoundedRectRevealShader()

    init {
        // Sets the inherited duration, so every reveal lasts 2000 ms unless a caller changes it.
        duration = DEFAULT_REVEAL_DURATION_MS
        LayoutInflater.from(context).inflate(R.layout.reveal_effect_view, this)
        // Must follow inflation, since it looks up children that the inflate call adds. Using the
        // lateinit fields before this would throw.
        initView()
    }

    /**
     * Available types of the reveal animation
     */
    enum class Shape {
        Circular,
        RoundRect,
    }

    /**
     * Starts the circular reveal animation
     */
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    private fun startCircularAnimation() {

        val shader = revealShader
        // The center is read once at setup, so a resize during the animation does not move it.
        shader.setCenter(width * 0.5f, height * 0.5f)
        shader.setBlur(1.0f)

        mainImageContainer.bringToFront()

        val animator = ValueAnimator.ofFloat(0.0f, 1.0f)
        animator.setDuration(duration)
        animator.interpolator = interpolator

        val listener = ValueAnimator.AnimatorUpdateListener { valueAnimator ->
            val time = valueAnimator.animatedValue as Float

            // The radius grows from 0 to the larger side. For a 1080x1920 view at an animated
            // value of 0.5, the radius is 960.
            revealShader.setRadius(time * max(width, height).toFloat())

            // A new RenderEffect is built on every frame after the uniform changes. "in_src" names
            // the shader uniform that receives the view's own content.
            mainImage.setRenderEffect(
                RenderEffect.createRuntimeShaderEffect(
                    revealShader,
                    "in_src"
                )
            )
        }

        var fps = requestedEffectFrameRate

        // If a frame rate was requested but the view cannot set one directly, the plain listener
        // is wrapped in the helper together with that rate. Otherwise the plain listener runs on
        // every frame.
        if(fps != null && !EffectFrameRateHelper.isViewFrameRateUpdateAvailable()) {
            animator.addUpdateListener(EffectFrameRateHelper.FrameRateAnimatorUpdateListener(fps, listener::onAnimationUpdate))
        }else {
            animator.addUpdateListener(listener)
        }

        animator.start()
        animation = animator
    }

    /**
     * Starts the round rect reveal animation
     */
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    private fun startRoundRectAnimation() {
        val shader = revealShaderRoundedRect
        shader.setCenter(width * 0.5f, height * 0.5f)

        shader.setBlur(1.0f)
        // Passes width over height, for example 1080/1920 = 0.5625. Converting both sides to Float
        // avoids integer division, which would give 0.
        shader.setScreenRadio(width.toFloat()/height.toFloat())

        mainImageContainer.bringToFront()

        val animator = ValueAnimator.ofFloat(0.0f, 1.0f)
        animator.setDuration(duration)
        animator.interpolator = interpolator

        val listener = ValueAnimator.AnimatorUpdateListener { valueAnimator ->
            val time = valueAnimator.animatedValue as Float

            revealShaderRoundedRect.setRadius(time * max(width, height).toFloat())
            // The corner radius grows with the animation up to 35% of the larger side. With a
            // larger side of 1920 at time 1, it reaches 672.
            revealShaderRoundedRect.setCornerRadius(max(width, height) * 0.35f * time)

            mainImage.setRenderEffect(
                RenderEffect.createRuntimeShaderEffect(
                    revealShaderRoundedRect,
                    "in_src"
                )
            )
        }

        var fps = requestedEffectFrameRate

        if(fps != null && !EffectFrameRateHelper.isViewFrameRateUpdateAvailable()) {
            animator.addUpdateListener(EffectFrameRateHelper.FrameRateAnimatorUpdateListener(fps, listener::onAnimationUpdate))
        }else {
            animator.addUpdateListener(listener)
        }

        animator.start()
        animation = animator
    }

    /**
     * @see EffectView.cancelAnimation
     */
    override fun cancelAnimation(){
        // Stops this view's animator before the base class runs its own cancel handling.
        animation?.cancel()
        super.cancelAnimation()
    }

    /**
     * Initializes the view elements of this view
     */
    override fun initView() {
        mainImageContainer = findViewById(R.id.main_image_view_container)
        mainImage = findViewById(R.id.main_image_view)

        subImageContainer = findViewById(R.id.sub_image_view_container)
        subImage = findViewById(R.id.sub_image_view)
    }

    @RequiresApi(Build.VERSION_CODES.S)
    override fun reset() {
        // Needs API S because setRenderEffect is only available from Android 12.
        mainImageContainer.bringToFront()
        mainImage.setRenderEffect(null)
    }

    /**
     * @see EffectView.startAnimation
     */
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    override fun startAnimation() {
        super.startAnimation()
        // Runs before the shape branch, so an effect left from a previous run is cleared before
        // the new animator starts.
        reset()
        when(shape) {
            Shape.Circular -> startCircularAnimation()
            Shape.RoundRect -> startRoundRectAnimation()
        }
    }

    companion object {

        /**
         * Given in milliseconds, the unit ValueAnimator.setDuration expects.
         */
        const val DEFAULT_REVEAL_DURATION_MS = 2000L
    }
}
