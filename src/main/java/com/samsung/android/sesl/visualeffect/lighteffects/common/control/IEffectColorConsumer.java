/*
 * Declares how an effect takes its color input: from a Bitmap, from an IEffectColorProvider, or
 * from a Shader paired with a Size.
 */
package com.samsung.android.sesl.visualeffect.lighteffects.common.control;

import android.graphics.Bitmap;
import android.graphics.Shader;
import android.util.Size;

public interface IEffectColorConsumer {
    void setColorBitmap(Bitmap bitmap);

    void setColorEffect(IEffectColorProvider colorProvider);

    void setColorShader(Shader shader, Size size);
}
