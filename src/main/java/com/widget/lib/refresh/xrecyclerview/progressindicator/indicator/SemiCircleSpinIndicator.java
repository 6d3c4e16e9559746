/*
 * Draws an open arc inside the indicator's bounds and spins the target view without end, so the
 * arc turns as a loading spinner.
 */
package com.widget.lib.refresh.xrecyclerview.progressindicator.indicator;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class SemiCircleSpinIndicator extends BaseIndicatorController {

    @Override
    public void draw(Canvas canvas, Paint paint) {
        RectF rectF = new RectF(0,0,getWidth(), getHeight());
        // Canvas angles run clockwise from the right, so starting at -60 and sweeping 120 covers
        // 60 degrees above to 60 degrees below the right side; useCenter false draws only the
        // curve, not a wedge.
        canvas.drawArc(rectF, -60, 120, false, paint);
    }

    @Override
    public List<Animator> createAnimation() {
        List<Animator> animators = new ArrayList<>();
        // One full turn takes 600 ms, and repeat count -1 (ValueAnimator.INFINITE) keeps it going
        // until cancelled; it is already started when returned.
        ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(getTarget(), "rotation" , 0f, 180f, 360f);
        rotationAnim.setDuration(600);
        rotationAnim.setRepeatCount(- 1);
        rotationAnim.start();
        animators.add(rotationAnim);
        return animators;
    }
}
