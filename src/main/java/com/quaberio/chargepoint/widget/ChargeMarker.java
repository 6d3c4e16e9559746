/*
 * Draws a small count badge over the image, after the ImageView has drawn in onDraw. Paints and dp
 * sizes are set up once in initView. setMessageNumber and setIsHideMessageMark store their value
 * and invalidate, so the next onDraw shows the change. Counts 1 to 99 are drawn as digits and
 * larger ones as 99+, while zero, negative counts or the hide flag draw nothing.
 */
package com.quaberio.chargepoint.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.module.util.DensityUtil;

/**
 * 消息标签类
 */
public class ChargeMarker extends ImageView {
    /**
     * Kept so initView can reach resources; each constructor sets it before calling initView.
     */
    private Context mContext;
    private Paint mCirclePanit;
    private Paint mCircleOverPanit;
    private Paint mTextPanit;

    private int mTextSize;

    /** 消息数字 */
    private int mMessageNumber;
    private float mMarkRadius;
    private float mMarkOverRadius;
    private int mPaddingPx;
    private boolean mIsHideMessageMark = false;

    public ChargeMarker(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public ChargeMarker(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public ChargeMarker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }


    private void initView() {
        mCirclePanit = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePanit.setColor(Color.WHITE);
        mCircleOverPanit = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCircleOverPanit.setColor(Color.parseColor("#30BAB5"));
        mTextPanit = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPanit.setColor(Color.parseColor("#30BAB5"));
        mTextPanit.setTextAlign(Paint.Align.CENTER);

        // DensityUtil.dpToPx converts dp to pixels. At a density of 2 the outer radius is 16 px,
        // the inner one 14 px, and the text size and padding 16 px each.
        mPaddingPx = DensityUtil.dpToPx(mContext.getResources(), 8);
        mMarkRadius = DensityUtil.dpToPx(mContext.getResources(), 7);
        mMarkOverRadius = DensityUtil.dpToPx(mContext.getResources(), 8);
        mTextSize = DensityUtil.dpToPx(mContext.getResources(), 8);

        mTextPanit.setTextSize(mTextSize);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mIsHideMessageMark) {
            if (mMessageNumber > 0 && mMessageNumber < 100) {
                // The teal circle and the white one share one centre, because the width minus
                // mMarkRadius minus their difference equals the width minus mMarkOverRadius. This
                // leaves a teal ring as wide as that difference. At density 2 the centre lies 16
                // px from the right edge and 32 px from the bottom.
                canvas.drawCircle(getMeasuredWidth() - (mMarkOverRadius), getMeasuredHeight() - mPaddingPx * 2,
                    mMarkOverRadius, mCircleOverPanit);
                canvas.drawCircle(getMeasuredWidth() - mMarkRadius - (mMarkOverRadius - mMarkRadius),
                    getMeasuredHeight() - mPaddingPx * 2, mMarkRadius, mCirclePanit);
                // Text is centred on the circles' x. Its baseline sits mTextSize / 1.7 plus one
                // padding above the bottom edge, about 9.4 + 16 = 25.4 px at density 2, so a
                // little below the circle centre.
                canvas.drawText(mMessageNumber+"",
                    getMeasuredWidth() - mMarkRadius - (mMarkOverRadius - mMarkRadius),
                    getMeasuredHeight() - (mTextSize / 1.7f) - mPaddingPx, mTextPanit);
            } else if (mMessageNumber > 99) {
                canvas.drawCircle(getMeasuredWidth() - (mMarkOverRadius), getMeasuredHeight() - mPaddingPx * 2,
                    mMarkOverRadius, mCircleOverPanit);
                canvas.drawCircle(getMeasuredWidth() - (mMarkRadius) - (mMarkOverRadius - mMarkRadius),
                    getMeasuredHeight() - mPaddingPx * 2, mMarkRadius, mCirclePanit);
                canvas.drawText("99+",
                    getMeasuredWidth() - (mMarkRadius) - (mMarkOverRadius - mMarkRadius),
                    getMeasuredHeight() - (mTextSize / 1.7f) - mPaddingPx, mTextPanit);
            }
        }
    }

    public void setMessageNumber(int messageNumber) {
        mMessageNumber = messageNumber;
        invalidate();
    }

    public void setIsHideMessageMark(boolean isHideMessageMark) {
        mIsHideMessageMark = isHideMessageMark;
        invalidate();
    }

}
