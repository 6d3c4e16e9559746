/*
 * Draws a filled water level as two offset sine waves clipped to a circle or the full rectangle,
 * then an optional border. Each setter stores its value and invalidates, so onDraw rebuilds both
 * paths from the current fields on every draw. mWavePaint, mClipPath and mWavePath are reset and
 * reused on each draw.
 */
package com.widget.lib.wave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 水位波浪图：按 mWaterLevelRatio（0~1）画出两层正弦波填充的水位，外形为圆或方形，可加边框。
 * mWaveShiftRatio（0~1）是波浪横向移动的比例，由 WaveHelper 的动画不断改变。
 */
public class WaveView extends View {

    public enum ShapeType {
        CIRCLE, SQUARE
    }

    // 波峰高度占 View 高度的比例
    private static final float AMPLITUDE_RATIO = 0.05f;

    private ShapeType mShapeType = ShapeType.CIRCLE;
    private float mWaterLevelRatio = 0.5f;
    private float mWaveShiftRatio = 0f;
    private int mBehindWaveColor = Color.parseColor("#28FFFFFF");
    private int mFrontWaveColor = Color.parseColor("#3CFFFFFF");

    private Paint mWavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * This is null until setBorder is called, so no border is drawn by default; a width of 0 also
     * turns it off.
     */
    private Paint mBorderPaint;
    private Path mClipPath = new Path();
    private Path mWavePath = new Path();

    public WaveView(Context context) {
        super(context);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setShapeType(ShapeType shapeType) {
        mShapeType = shapeType;
        invalidate();
    }

    public void setBorder(int width, int color) {
        if (mBorderPaint == null) {
            mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mBorderPaint.setStyle(Paint.Style.STROKE);
        }
        mBorderPaint.setStrokeWidth(width);
        mBorderPaint.setColor(color);
        invalidate();
    }

    public void setWaveColor(int behindWaveColor, int frontWaveColor) {
        mBehindWaveColor = behindWaveColor;
        mFrontWaveColor = frontWaveColor;
        invalidate();
    }

    public float getWaterLevelRatio() {
        return mWaterLevelRatio;
    }

    public void setWaterLevelRatio(float waterLevelRatio) {
        mWaterLevelRatio = waterLevelRatio;
        invalidate();
    }

    public void setWaveShiftRatio(float waveShiftRatio) {
        mWaveShiftRatio = waveShiftRatio;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        mClipPath.reset();
        if (mShapeType == ShapeType.CIRCLE) {
            // The circle uses the shorter side, so a non-square view gets a centred circle with
            // empty corners.
            mClipPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        } else {
            mClipPath.addRect(0, 0, w, h, Path.Direction.CW);
        }
        canvas.save();
        canvas.clipPath(mClipPath);
        // 后面一层错开半个波长
        drawWave(canvas, w, h, mWaveShiftRatio + 0.5f, mBehindWaveColor);
        drawWave(canvas, w, h, mWaveShiftRatio, mFrontWaveColor);
        canvas.restore();

        if (mBorderPaint != null && mBorderPaint.getStrokeWidth() > 0) {
            // The border is inset by half the stroke so all of it lies inside the view; a 4px
            // stroke is drawn 2px in from the edge.
            float half = mBorderPaint.getStrokeWidth() / 2f;
            if (mShapeType == ShapeType.CIRCLE) {
                canvas.drawCircle(w / 2f, h / 2f, Math.min(w, h) / 2f - half, mBorderPaint);
            } else {
                canvas.drawRect(half, half, w - half, h - half, mBorderPaint);
            }
        }
    }

    private void drawWave(Canvas canvas, int w, int h, float shift, int color) {
        // level is the wave's centre line in pixels from the top. With h 200 and ratio 0.5 it is
        // 100, and ratio 1 gives 0, which is full. Amplitude 10 makes the surface swing between 90
        // and 110.
        float level = h * (1 - mWaterLevelRatio);
        float amplitude = h * AMPLITUDE_RATIO;
        mWavePath.reset();
        // Starting at the bottom-left and closing at the bottom-right makes the filled shape
        // everything below the wave.
        mWavePath.moveTo(0, h);
        for (int x = 0; x <= w; x += 4) {
            // x/w runs from 0 to 1 across the view, so one sine period spans the width and shift
            // slides it sideways by that fraction.
            double angle = 2 * Math.PI * ((float) x / w + shift);
            mWavePath.lineTo(x, (float) (level + amplitude * Math.sin(angle)));
        }
        // This ends the wave exactly at x = w when the 4px steps skip it, as with w 202, where the
        // loop stops at 200.
        mWavePath.lineTo(w, (float) (level + amplitude * Math.sin(2 * Math.PI * (1 + shift))));
        mWavePath.lineTo(w, h);
        mWavePath.close();
        mWavePaint.setColor(color);
        canvas.drawPath(mWavePath, mWavePaint);
    }
}
