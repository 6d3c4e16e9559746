package com.module.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Spinning progress wheel: an arc turning round the centre of the view. The callback is told each
 * time the arc completes a turn.
 */
public class ProgressWheel extends View {

    // degrees per second, arc length in degrees, bar width in dp
    private static final float SPIN_SPEED = 270f;
    private static final float ARC_LENGTH = 100f;
    private static final int BAR_WIDTH = 4;

    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mCircleBounds = new RectF();
    private float mAngle = 0;
    private long mLastTime = 0;
    private ProgressCallback mCallback;

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBarPaint.setStyle(Paint.Style.STROKE);
        mBarPaint.setStrokeCap(Paint.Cap.ROUND);
        mBarPaint.setStrokeWidth(BAR_WIDTH * getResources().getDisplayMetrics().density);
        mBarPaint.setColor(0xff5588ff);
    }

    public void setBarColor(int barColor) {
        mBarPaint.setColor(barColor);
    }

    public void setCallback(ProgressCallback callback) {
        mCallback = callback;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // the largest square that fits, inset by half the stroke
        float half = mBarPaint.getStrokeWidth() / 2;
        float size = Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (w - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (h - getPaddingTop() - getPaddingBottom() - size) / 2;
        mCircleBounds.set(left + half, top + half, left + size - half, top + size - half);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = SystemClock.uptimeMillis();
        if (mLastTime != 0) {
            mAngle += SPIN_SPEED * (now - mLastTime) / 1000f;
            if (mAngle >= 360) {
                mAngle -= 360;
                // spinning has no determinate progress, so -1 is reported
                if (mCallback != null) {
                    mCallback.onProgressUpdate(-1f);
                }
            }
        }
        mLastTime = now;
        canvas.drawArc(mCircleBounds, mAngle - 90, ARC_LENGTH, false, mBarPaint);
        invalidate();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // restart the clock so a hidden period does not count as spinning
        mLastTime = 0;
    }

    public interface ProgressCallback {
        /**
         * @param progress -1 while spinning
         */
        void onProgressUpdate(float progress);
    }
}
