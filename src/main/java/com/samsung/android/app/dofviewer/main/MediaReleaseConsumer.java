/*
 * Packs many single-argument actions into one Consumer whose selector, fixed at construction,
 * picks the action for the argument. The actions are listener callbacks, running a Runnable,
 * cancelling animators, view effect helpers, preparing or releasing media filters and buffers, and
 * handing response holders to service proxy helpers. Only the selector is stored, so one instance
 * can be applied to any number of arguments. Each branch casts the argument itself, so a type that
 * does not match the selector throws ClassCastException only when accept() runs.
 */
package com.samsung.android.app.dofviewer.main;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;

import com.samsung.android.sesl.visualeffect.lighteffects.common.runtimshader.VibeRenderEffectBase;
import com.samsung.android.sum.core.buffer.MediaBuffer;
import com.samsung.android.sum.core.filter.MediaFilter;
import com.samsung.android.sum.core.message.ResponseHolder;
import com.samsung.android.sum.core.service.LocalServiceProxy;
import com.samsung.android.sum.core.service.RemoteServiceProxy;

import java.util.function.Consumer;

public final class MediaReleaseConsumer implements Consumer {
    // Selects which action accept() performs.
    public final int selector;

    public MediaReleaseConsumer(int selector) {
        this.selector = selector;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.selector) {
            case 0:
                ((DialerScrollListener) obj).onScrollTickReached();
                return;
            // Selectors 1 and 7 scroll backward and selectors 3 and 6 scroll forward, so each
            // direction has two selector values.
            case 1:
                ((SeekBarAccessibilityDelegate.AccessibilityScrollActionListener) obj).onScrollBackward();
                return;
            case 2:
                ((Runnable) obj).run();
                return;
            case 3:
                ((SeekBarAccessibilityDelegate.AccessibilityScrollActionListener) obj).onScrollForward();
                return;
            // Selectors 4 and 5 both cancel the ValueAnimator.
            case 4:
                ((ValueAnimator) obj).cancel();
                return;
            case 5:
                ((ValueAnimator) obj).cancel();
                return;
            case 6:
                ((SeekBarAccessibilityDelegate.AccessibilityScrollActionListener) obj).onScrollForward();
                return;
            case 7:
                ((SeekBarAccessibilityDelegate.AccessibilityScrollActionListener) obj).onScrollBackward();
                return;
            case 8:
                ViewHelperEffectFragment.setInfiniteReverseRepeat((Animator) obj);
                return;
            // Selectors 9 and 10 pass a View to two different VibeRenderEffectBase helpers.
            case 9:
                VibeRenderEffectBase.b((View) obj);
                return;
            case 10:
                VibeRenderEffectBase.c((View) obj);
                return;
            // Selector 12 prepares a MediaFilter, selectors 11 and 13 release one, and selectors
            // 14 through 22 each release a MediaBuffer.
            case 11:
                ((MediaFilter) obj).release();
                return;
            case 12:
                ((MediaFilter) obj).prepare();
                return;
            case 13:
                ((MediaFilter) obj).release();
                return;
            case 14:
                ((MediaBuffer) obj).release();
                return;
            case 15:
                ((MediaBuffer) obj).release();
                return;
            case 16:
                ((MediaBuffer) obj).release();
                return;
            case 17:
                ((MediaBuffer) obj).release();
                return;
            case 18:
                ((MediaBuffer) obj).release();
                return;
            case 19:
                ((MediaBuffer) obj).release();
                return;
            case 20:
                ((MediaBuffer) obj).release();
                return;
            case 21:
                ((MediaBuffer) obj).release();
                return;
            case 22:
                ((MediaBuffer) obj).release();
                return;
            // Selector 23 uses the local proxy, while 24, 25 and every other value, negatives
            // included, go to RemoteServiceProxy.f.
            case 23:
                LocalServiceProxy.d((ResponseHolder) obj);
                return;
            case 24:
                RemoteServiceProxy.f((ResponseHolder) obj);
                return;
            case 25:
                RemoteServiceProxy.f((ResponseHolder) obj);
                return;
            default:
                RemoteServiceProxy.f((ResponseHolder) obj);
                return;
        }
    }
}
