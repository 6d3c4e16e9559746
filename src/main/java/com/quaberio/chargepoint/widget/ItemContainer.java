/*
 * Measure and layout use the same wrapping rule: a child starts a new row only when the row
 * already holds something and the child plus one spacing would pass the content width. Both passes
 * skip GONE children, so rows computed in onMeasure match positions set in onLayout. Children are
 * top-aligned in each row and their margins are not used.
 */
package com.quaberio.chargepoint.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays out its children (filter / comment chips) left to right, wrapping to a new row when the
 * next one does not fit.
 */
public class ItemContainer extends ViewGroup {

    // gap between chips and between rows, in dp
    private static final int SPACING = 8;

    private int mSpacing;

    public ItemContainer(Context context) {
        this(context, null);
    }

    public ItemContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Converts 8 dp to pixels with rounding: at density 2.0 that is 16.5, truncated to 16; at
        // density 1.5, 12.5 gives 12.
        mSpacing = (int) (SPACING * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With an UNSPECIFIED width there is no limit, so every child goes on one row.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int totalHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // The lineWidth > 0 test keeps a child wider than maxWidth on a row of its own instead
            // of opening empty rows. With maxWidth 300 and spacing 16, widths 120 and 120 fit
            // (256), then 100 would need 372, so it opens a new row and 256 becomes usedWidth.
            if (lineWidth > 0 && lineWidth + mSpacing + childWidth > maxWidth) {
                // next row
                usedWidth = Math.max(usedWidth, lineWidth);
                totalHeight += lineHeight + mSpacing;
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth += (lineWidth > 0 ? mSpacing : 0) + childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
        }
        usedWidth = Math.max(usedWidth, lineWidth);
        totalHeight += lineHeight;

        // resolveSize keeps the content size within an AT_MOST limit and takes the given size
        // under EXACTLY.
        int width = resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // Matches the onMeasure test: left already includes the previous spacing, so left +
            // childWidth > maxRight is the same as lineWidth + spacing + childWidth > content
            // width.
            if (left > getPaddingLeft() && left + childWidth > maxRight) {
                left = getPaddingLeft();
                top += lineHeight + mSpacing;
                lineHeight = 0;
            }
            child.layout(left, top, left + childWidth, top + childHeight);
            left += childWidth + mSpacing;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }
}
