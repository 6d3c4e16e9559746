/*
 * Controls a panel View that shows and hides, with one SlideUp built by its Builder per panel.
 * show and hide set the state, reset any drag offset, switch visibility and notify each Listener
 * in order, first onSlide and then onVisibilityChanged. When gestures are on, an inner touch
 * listener moves the view with the finger and reports the drag as a percent. On release it either
 * calls hide or snaps the view back. The start state is applied inside the constructor, so
 * listeners already get one callback while build() runs.
 */
package com.widget.lib;

import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 从屏幕一边滑出的面板：show/hide 切换 View 的可见性并通知 Listener。
 * onSlide 的 percent：0 为完全显示，100 为完全隐藏。
 * 开启手势时，把面板朝它来的方向（startGravity）拖过三分之一就收起，否则弹回。
 */
public class SlideUp {

    private static final String TAG = "SlideUp";

    private View mSliderView;
    private int mStartGravity;
    private boolean mLoggingEnabled;
    private boolean mGesturesEnabled;
    private State mState;
    /**
     * This is the Builder's own list object, assigned without a copy, holding listeners in the
     * order they were added.
     */
    private List<Listener> mListeners;

    public enum State {
        HIDDEN, SHOWED
    }

    public interface Listener {
        void onSlide(float percent);

        void onVisibilityChanged(int visibility);
    }

    private SlideUp(Builder builder) {
        mSliderView = builder.mSliderView;
        mStartGravity = builder.mStartGravity;
        mLoggingEnabled = builder.mLoggingEnabled;
        mGesturesEnabled = builder.mGesturesEnabled;
        mListeners = builder.mListeners;
        // The touch listener is attached before the start state is applied, so a panel built as
        // SHOWED can be dragged at once.
        if (mGesturesEnabled) {
            mSliderView.setOnTouchListener(new DragListener());
        }
        // Any start state other than SHOWED, including null, goes through hide().
        if (builder.mStartState == State.SHOWED) {
            show();
        } else {
            hide();
        }
    }

    public void show() {
        mState = State.SHOWED;
        // Clears a translation left by an unfinished drag so the panel reappears at its laid-out
        // position.
        mSliderView.setTranslationY(0);
        mSliderView.setVisibility(View.VISIBLE);
        log("show");
        notifySlide(0);
        notifyVisibility(View.VISIBLE);
    }

    public void hide() {
        mState = State.HIDDEN;
        // Resets the drag translation too, so a panel hidden by dragging is back in place for the
        // next show().
        mSliderView.setTranslationY(0);
        mSliderView.setVisibility(View.GONE);
        log("hide");
        notifySlide(100);
        notifyVisibility(View.GONE);
    }

    public boolean isVisible() {
        return mState == State.SHOWED;
    }

    private void notifySlide(float percent) {
        for (Listener listener : mListeners) {
            listener.onSlide(percent);
        }
    }

    private void notifyVisibility(int visibility) {
        for (Listener listener : mListeners) {
            listener.onVisibilityChanged(visibility);
        }
    }

    private void log(String msg) {
        if (mLoggingEnabled) {
            Log.d(TAG, msg);
        }
    }

    /**
     * 面板从上边出来时往上拖收起，从下边出来时往下拖收起
     */
    private class DragListener implements View.OnTouchListener {
        /**
         * Raw screen Y of the last ACTION_DOWN; every later offset in the gesture is measured from
         * it.
         */
        private float mDownY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Uses raw screen coordinates because the view itself moves under the finger, so
            // view-local Y would shift as it moves.
            float dy = event.getRawY() - mDownY;
            // 收起方向的位移（为正才算）
            float offset = mStartGravity == Gravity.TOP ? -dy : dy;
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownY = event.getRawY();
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // Dragging against the hide direction is clamped to 0, so the panel can't be
                    // pulled past its shown position.
                    offset = Math.max(0, offset);
                    v.setTranslationY(mStartGravity == Gravity.TOP ? -offset : offset);
                    if (v.getHeight() > 0) {
                        // With a 300 px tall view and 120 px dragged, this reports 40; the value
                        // is capped at 100 once the drag passes the full height.
                        notifySlide(Math.min(100, offset * 100 / v.getHeight()));
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // The threshold is a third of the height. A 300 px view hides only when
                    // released more than 100 px toward its edge. A negative offset from a reverse
                    // drag is not clamped here, so it always snaps back.
                    if (v.getHeight() > 0 && offset > v.getHeight() / 3f) {
                        hide();
                    } else {
                        v.setTranslationY(0);
                        notifySlide(0);
                    }
                    return true;
            }
            // Other actions, such as extra pointers, are left unhandled.
            return false;
        }
    }

    public static class Builder {
        private View mSliderView;
        /**
         * Any gravity other than Gravity.TOP acts like BOTTOM: the panel hides by dragging down.
         */
        private int mStartGravity = Gravity.BOTTOM;
        private boolean mLoggingEnabled = false;
        private boolean mGesturesEnabled = false;
        private State mStartState = State.HIDDEN;
        private List<Listener> mListeners = new ArrayList<>();

        public Builder(View sliderView) {
            mSliderView = sliderView;
        }

        public Builder withStartGravity(int gravity) {
            mStartGravity = gravity;
            return this;
        }

        public Builder withLoggingEnabled(boolean enabled) {
            mLoggingEnabled = enabled;
            return this;
        }

        public Builder withGesturesEnabled(boolean enabled) {
            mGesturesEnabled = enabled;
            return this;
        }

        public Builder withStartState(State startState) {
            mStartState = startState;
            return this;
        }

        /**
         * Appends rather than replaces, so repeated calls add up, and duplicates are notified
         * twice.
         */
        public Builder withListeners(Listener... listeners) {
            mListeners.addAll(Arrays.asList(listeners));
            return this;
        }

        public SlideUp build() {
            return new SlideUp(this);
        }
    }
}
