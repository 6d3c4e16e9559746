/*
 * Shows remaining time as hours, minutes and seconds and drives it with a CountDownTimer that
 * ticks once a second. start replaces any running timer, paints the first value right away and
 * lets onTick repaint. onFinish clears the timer, shows zero and calls the end listener. stop and
 * detaching from the window cancel the timer without calling that listener.
 */
package com.widget.lib.countdown;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * 倒计时显示，格式 HH:MM:SS；start 后每秒刷新一次，到 0 时回调 OnCountdownEndListener
 */
public class CountdownView extends TextView {

    private CountDownTimer mCountDownTimer;
    private OnCountdownEndListener mOnCountdownEndListener;

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Shows 00:00:00 until start is called.
        updateShow(0);
    }

    /**
     * 从 millisecond 毫秒开始倒计时，之前的倒计时会被停掉
     */
    public void start(long millisecond) {
        // Cancels the old timer first, so two timers never update the same text.
        stop();
        // Zero or negative input shows 00:00:00 and never reaches the end listener.
        if (millisecond <= 0) {
            updateShow(0);
            return;
        }
        updateShow(millisecond);
        mCountDownTimer = new CountDownTimer(millisecond, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                updateShow(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // Cleared before the listener runs, so a start() called from onEnd is not undone
                // by a later stop() on a finished timer.
                mCountDownTimer = null;
                updateShow(0);
                if (mOnCountdownEndListener != null) {
                    mOnCountdownEndListener.onEnd(CountdownView.this);
                }
            }
        };
        mCountDownTimer.start();
    }

    public void stop() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    /**
     * 只显示时间不计时，例如 3725000 毫秒显示 01:02:05；不足一秒按一秒显示
     */
    public void updateShow(long ms) {
        // Rounds up to whole seconds: 1500 ms gives 2, 0 gives 0. Hours are not wrapped at 24, so
        // 90000000 ms shows 25:00:00.
        long seconds = (ms + 999) / 1000;
        setText(String.format(Locale.getDefault(), "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60));
    }

    public void setOnCountdownEndListener(OnCountdownEndListener onCountdownEndListener) {
        this.mOnCountdownEndListener = onCountdownEndListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping on detach keeps the timer from updating a view that is no longer on screen.
        stop();
    }

    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }
}
