/*
 * CountDownTimer that forwards each tick and the finish to an optional CountListener. With no
 * listener set, the timer still runs but its callbacks do nothing.
 */
package com.zallerix.freeride.common.utils;

import android.os.CountDownTimer;

/**
 * 倒计时，把 onTick/onFinish 转给监听
 */
public class TimeCount extends CountDownTimer {
    private CountListener countListener;

    public TimeCount(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public void setCountListener(CountListener countListener) {
        this.countListener = countListener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (countListener != null) {
            // The long value is boxed to Long for the listener.
            countListener.onTick(millisUntilFinished);
        }
    }

    @Override
    public void onFinish() {
        if (countListener != null) {
            countListener.onFinish();
        }
    }

    public interface CountListener {
        void onTick(Long millisUntilFinished);

        void onFinish();
    }
}
