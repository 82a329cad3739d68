/*
 * Wraps Android's CountDownTimer so that the end of the countdown calls a single listener method,
 * while each tick does nothing.
 */
package com.samsung.android.app.dofviewer.util;

import android.os.CountDownTimer;

public class CountDownTimerHelper extends CountDownTimer {
    IOnCountDownFinishListener mListener;
    public CountDownTimerHelper(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public CountDownTimerHelper(long millisInFuture, long countDownInterval, IOnCountDownFinishListener listener) {
        super(millisInFuture, countDownInterval);
        mListener = listener;
    }
    @Override
    public void onTick(long l) {
    }

    @Override
    public void onFinish() {
        // Runs once the full millisInFuture has elapsed; calling cancel() first stops the
        // countdown before this point.
        mListener.onCountDownFinish();
    }

    public interface IOnCountDownFinishListener {
        void onCountDownFinish();
    }
}
