/*
 * Contract for feeding touch events to a detector that reports drag and scale state to an
 * OnGestureListener.
 */
package com.common.gallery.widget.zoonview;

import android.view.MotionEvent;

public interface GestureDetector {

    boolean isScaling();

    boolean isDragging();

    void setOnGestureListener(OnGestureListener listener);

    boolean onTouchEvent(MotionEvent ev);
}
