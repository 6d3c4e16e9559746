/*
 * Builds the sheet's background by drawing the parent layout into a downscaled bitmap and placing
 * it on the background view, where stretching it back gives a blurred look.
 */
package com.widget.lib.sweetsheet.sweetpick;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 背景模糊：把父布局的画面缩小 value * 4 倍再拉伸铺满背景，value 越大越模糊
 */
public class BlurEffect implements Effect {

    private float mValue;

    public BlurEffect(float value) {
        mValue = value;
    }

    @Override
    public float getValue() {
        return mValue;
    }

    @Override
    public void effect(ViewGroup vp, ImageView blackView) {
        // Scale never drops below 1, so value 2 gives scale 8 and a 1080x1920 parent becomes a
        // 135x240 bitmap.
        float scale = Math.max(1, mValue * 4);
        int width = (int) (vp.getWidth() / scale);
        int height = (int) (vp.getHeight() / scale);
        // 父布局还没有大小时没有画面可模糊
        if (width == 0 || height == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(1 / scale, 1 / scale);
        vp.draw(canvas);
        blackView.setImageBitmap(bitmap);
    }
}
