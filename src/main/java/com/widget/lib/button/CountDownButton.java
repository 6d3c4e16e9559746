/*
 * Button that disables itself and counts down when started, showing remaining whole seconds on the
 * running colour, then re-enables with the idle colour and a verification-code label. Times and
 * both colours come from the countDownButton XML attributes, defaulting to 60 seconds with
 * 1-second ticks. One CountDownTimer is built per view in init and reused by every startCountDown.
 */
package com.widget.lib.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.widget.lib.R;

/**
 * 倒计时按钮
 */
public class CountDownButton extends AppCompatButton {
    private static final int DEFAULT_COUNT_DOWN_TIME = 60 * 1000;
    private static final int DEFAULT_INTERVAL_TIME = 1 * 1000;
    private Context mContext;
    private int mCountDownTime;
    private int mIntervalTime;
    private int mColorIdel;//空闲时背景颜色
    private int mColorOperation;//运行时背景颜色
    private CountDownTimer mCountDownTimer;

    /**
     * This constructor uses the default times and colours.
     */
    public CountDownButton(Context context) {
        super(context);
        mContext = context;
        init(context, null);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(context, attrs);
    }

    public CountDownButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.countDownButton);
        mCountDownTime = a.getInteger(R.styleable.countDownButton_count_down_time, DEFAULT_COUNT_DOWN_TIME);
        mIntervalTime = a.getInteger(R.styleable.countDownButton_interval_time, DEFAULT_INTERVAL_TIME);
        mColorIdel = a.getColor(R.styleable.countDownButton_color_idle, 0xffff0000);
        mColorOperation = a.getColor(R.styleable.countDownButton_color_operation, 0xffffffff);
        setBackgroundColor(mColorIdel);
        a.recycle();

        // The countdown and interval times are captured here once, at construction.
        mCountDownTimer = new CountDownTimer(mCountDownTime,mIntervalTime) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The running colour is reapplied on every tick; startCountDown itself only
                // disables the button.
                setBackgroundColor(mColorOperation);
                setCountDownTime(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                setViewEnable(true);
            }
        };
    }

    /**
     * 开始计时
     */
    public void startCountDown() {
        setViewEnable(false);
        mCountDownTimer.start();
    }

    /**
     * Cancelling leaves the button disabled on the running colour, since only onFinish calls
     * setViewEnable(true).
     */
    public void cancelCountDown() {
        if (null != mCountDownTimer) {
            mCountDownTimer.cancel();
            // Once cancelled the timer is kept, so calling startCountDown afterwards runs it again.
        }
    }

    private void setViewEnable(boolean isEnable) {
        setEnabled(isEnable);
        // Disabling changes only the enabled state; label and colour are left to the tick
        // callback.
        if (isEnable) {
            setBackgroundColor(mColorIdel);
            setText(mContext.getString(R.string.get_verification_code));
        }
    }

    private void setCountDownTime(long countDownTime) {
        // Integer division drops the remainder, e.g. 59,400 ms left shows "59s".
        setText((countDownTime / 1000) + "s");
    }

}
