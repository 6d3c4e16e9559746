package com.quaberio.chargepoint.widget;

import android.content.Context;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * BottomSheetBehavior that cannot be dragged: the sheet moves only through setState. Declared as
 * layout_behavior on the sheet in widget_balance_pay.
 */
public class UnScrollBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    public UnScrollBottomSheetBehavior() {
        super();
    }

    public UnScrollBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        return false;
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        return false;
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, V child, View directTargetChild, View target, int axes, int type) {
        return false;
    }

    /**
     * The behavior of a sheet that declares this class in its layout params.
     */
    @SuppressWarnings("unchecked")
    public static <V extends View> UnScrollBottomSheetBehavior<V> from(V view) {
        return (UnScrollBottomSheetBehavior<V>) ((CoordinatorLayout.LayoutParams) view.getLayoutParams()).getBehavior();
    }
}
