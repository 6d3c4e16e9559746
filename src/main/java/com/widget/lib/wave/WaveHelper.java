/*
 * Animates a WaveView through its property setters. An endless linear animator moves the wave
 * shift, and each setLevel call runs a one-off decelerating animator on the water level. The shift
 * animator and its attach listener are created once, on the first start. The listener cancels the
 * animator while the view is detached and starts it again on reattach.
 */
package com.widget.lib.wave;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

/**
 * 驱动 WaveView：start 让波浪一直横向流动，setLevel 把水位移到新的比例（0~1）
 */
public class WaveHelper {

    private WaveView mWaveView;
    private ValueAnimator mShiftAnimator;
    private boolean mResumeOnAttach;

    public WaveHelper(WaveView waveView) {
        mWaveView = waveView;
    }

    public void start() {
        if (mShiftAnimator == null) {
            // ObjectAnimator finds setWaveShiftRatio by name. Going 0 to 1 in 1000ms moves the
            // wave one view width per second, and since the sine repeats every width, the jump
            // from 1 back to 0 is not visible.
            mShiftAnimator = ObjectAnimator.ofFloat(mWaveView, "waveShiftRatio", 0f, 1f);
            mShiftAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mShiftAnimator.setDuration(1000);
            mShiftAnimator.setInterpolator(new LinearInterpolator());
            mWaveView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (mResumeOnAttach) {
                        mResumeOnAttach = false;
                        mShiftAnimator.start();
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    if (mShiftAnimator.isStarted()) {
                        mResumeOnAttach = true;
                        mShiftAnimator.cancel();
                    }
                }
            });
        }
        mShiftAnimator.start();
    }

    public void setLevel(float level) {
        ObjectAnimator levelAnimator = ObjectAnimator.ofFloat(mWaveView, "waterLevelRatio",
                mWaveView.getWaterLevelRatio(), level);
        levelAnimator.setDuration(800);
        levelAnimator.setInterpolator(new DecelerateInterpolator());
        levelAnimator.start();
    }
}
