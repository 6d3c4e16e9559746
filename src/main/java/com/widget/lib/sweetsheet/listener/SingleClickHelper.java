/*
 * Throttles clicks: a click counts only if more than 400 ms of elapsed time have passed since the
 * last counted one.
 */
package com.widget.lib.sweetsheet.listener;

import android.os.SystemClock;

/**
 * 防重复点击
 */
public class SingleClickHelper {
    private static long L_CLICK_INTERVAL = 400;//点击时间间隔
    private long preClickTime = 0;//上次点击的时间

    public boolean clickEnable() {
        long currentTime = SystemClock.elapsedRealtime();
        // Example: after a counted click at 1000 ms, a click at 1300 ms is refused and leaves
        // preClickTime at 1000, so a click at 1401 ms passes.
        boolean isValidClick = currentTime - preClickTime > L_CLICK_INTERVAL;
        //更新时间
        if (isValidClick) {
            preClickTime = currentTime;
        }
        return isValidClick;
    }
}
