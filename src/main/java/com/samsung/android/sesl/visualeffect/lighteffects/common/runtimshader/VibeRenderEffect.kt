/*
 * Declares an interface pairing a RuntimeShader with an optional RenderEffect, which callers
 * attach to views, start, stop and destroy.
 */
package com.samsung.android.sesl.visualeffect.lighteffects.common.runtimshader

import android.graphics.RenderEffect
import android.graphics.RuntimeShader
import android.view.View

interface VibeRenderEffect {
    fun getShader(): RuntimeShader
    /**
     * The return type is nullable, so callers must handle having no RenderEffect.
     */
    fun getRenderEffect(): RenderEffect?

    fun add(view: View, animate: Boolean = true)
    fun remove(view: View)

    fun start()
    fun stop()

    fun getRequestedMaxFrameRate(): Float?

    fun setRequestedMaxFrameRate(fps: Float?)
    fun destroy()
}
