/*
 * Single-method contract that receives a MotionEvent and returns a boolean.
 */
package com.widget.lib.sweetsheet.widget;

import android.view.MotionEvent;

public interface GrowUpParent {
    boolean onParentHandMotionEvent(MotionEvent event);
}
