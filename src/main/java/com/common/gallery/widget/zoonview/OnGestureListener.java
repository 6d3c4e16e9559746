/*
 * Callbacks for drag deltas, fling start point with velocity, and a scale factor about a focus
 * point.
 */
package com.common.gallery.widget.zoonview;

public interface OnGestureListener {
    public void onDrag(float dx, float dy);

    public void onFling(float startX, float startY, float velocityX, float velocityY);

    public void onScale(float scaleFactor, float focusX, float focusY);
}
