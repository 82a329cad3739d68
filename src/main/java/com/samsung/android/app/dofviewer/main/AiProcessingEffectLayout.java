/*
 * Shows a processing light effect over this layout, using the overlay configuration. The effect is
 * created on the first playEffect call and reused afterwards, and stopEffect does nothing until
 * then.
 */
package com.samsung.android.app.dofviewer.main;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.samsung.android.sesl.visualeffect.lighteffects.processinglight.ProcessingLightConfig;
import com.samsung.android.sesl.visualeffect.lighteffects.processinglight.ProcessingLightEffect;

public class AiProcessingEffectLayout extends RelativeLayout {

    private ProcessingLightEffect mEffect;

    public AiProcessingEffectLayout(Context context) {
        super(context);
    }

    public AiProcessingEffectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AiProcessingEffectLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AiProcessingEffectLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Creates the effect at most once, with this layout as the view it draws on.
     */
    private void initEffect() {
        if (mEffect == null) {
            mEffect = new ProcessingLightEffect(getContext(), this, ProcessingLightConfig.Companion.getVI_CONFIG_OVERLAY());
        }
    }

    public void playEffect() {
        if (mEffect == null) {
            initEffect();
        }

        if (mEffect != null) {
            mEffect.start();
        }
    }

    /**
     * Before any playEffect call there is no effect to stop, so this returns without doing
     * anything.
     */
    public void stopEffect() {
        if (mEffect != null) {
            mEffect.stop();
        }
    }
}
