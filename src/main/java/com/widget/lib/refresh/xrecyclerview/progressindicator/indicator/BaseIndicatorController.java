/*
 * Base for a loading indicator: subclasses draw shapes sized to a target view and build the
 * animators that run it. setTarget must come before getWidth or getHeight, which read the target's
 * current size.
 */
package com.widget.lib.refresh.xrecyclerview.progressindicator.indicator;

import android.animation.Animator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.List;

/**
 * 加载指示器的绘制与动画：子类在目标 View 的大小内画图形，并给目标 View 建动画
 */
public abstract class BaseIndicatorController {

    private View mTarget;

    public void setTarget(View target) {
        this.mTarget = target;
    }

    public View getTarget() {
        return mTarget;
    }

    public int getWidth() {
        return mTarget.getWidth();
    }

    public int getHeight() {
        return mTarget.getHeight();
    }

    public abstract void draw(Canvas canvas, Paint paint);

    public abstract List<Animator> createAnimation();
}
