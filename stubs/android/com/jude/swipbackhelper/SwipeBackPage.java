/*
 * Stand-in for com.jude.swipbackhelper.SwipeBackPage of the SwipeBackHelper library (not served):
 * the swipe-back state of one activity. After onPostCreate the activity's content sits in a layout
 * that, while enabled, follows a drag from the left edge and finishes the activity when the drag
 * passes a third of the width.
 */
package com.jude.swipbackhelper;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SwipeBackPage {

    private final Activity mActivity;
    private boolean mEnable = true;
    private SwipeLayout mLayout;

    SwipeBackPage(Activity activity) {
        mActivity = activity;
    }

    public SwipeBackPage setSwipeBackEnable(boolean enable) {
        mEnable = enable;
        return this;
    }

    Activity getActivity() {
        return mActivity;
    }

    /**
     * Moves the content views into the swipe layout, once.
     */
    void onPostCreate() {
        if (mLayout != null) {
            return;
        }
        ViewGroup content = (ViewGroup) mActivity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        mLayout = new SwipeLayout(mActivity);
        while (content.getChildCount() > 0) {
            View child = content.getChildAt(0);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            content.removeViewAt(0);
            mLayout.addView(child, lp);
        }
        content.addView(mLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private class SwipeLayout extends FrameLayout {

        private final int mEdge;
        private final int mTouchSlop;
        private float mDownX, mDownY;
        private boolean mFromEdge;
        private boolean mDragging;

        SwipeLayout(Context context) {
            super(context);
            mEdge = (int) (20 * context.getResources().getDisplayMetrics().density);
            mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (!mEnable) {
                return false;
            }
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = ev.getX();
                    mDownY = ev.getY();
                    mFromEdge = mDownX <= mEdge;
                    mDragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = ev.getX() - mDownX;
                    if (mFromEdge && dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY)) {
                        mDragging = true;
                    }
                    break;
                default:
                    break;
            }
            return mDragging;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            if (!mEnable || !mDragging) {
                return super.onTouchEvent(ev);
            }
            float dx = Math.max(0, ev.getX() - mDownX);
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    moveContent(dx);
                    return true;
                case MotionEvent.ACTION_UP:
                    mDragging = false;
                    if (dx > getWidth() / 3f) {
                        moveContent(getWidth());
                        mActivity.finish();
                    } else {
                        moveContent(0);
                    }
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    mDragging = false;
                    moveContent(0);
                    return true;
                default:
                    return true;
            }
        }

        private void moveContent(float x) {
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setTranslationX(x);
            }
        }
    }
}
