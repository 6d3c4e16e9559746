/*
 * Stand-in for com.jude.swipbackhelper.SwipeBackPage of the SwipeBackHelper library (not served):
 * the swipe-back page of one activity, keeping its enabled flag.
 */
package com.jude.swipbackhelper;

import android.app.Activity;

public class SwipeBackPage {

    private final Activity mActivity;
    private boolean mEnable = true;

    SwipeBackPage(Activity activity) {
        mActivity = activity;
    }

    Activity getActivity() {
        return mActivity;
    }

    public SwipeBackPage setSwipeBackEnable(boolean enable) {
        mEnable = enable;
        return this;
    }
}
