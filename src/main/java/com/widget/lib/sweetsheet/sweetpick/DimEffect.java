/*
 * Dims the sheet's background by giving the background view a translucent black fill. The parent's
 * own pixels are not read.
 */
package com.widget.lib.sweetsheet.sweetpick;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 背景变暗：value 越大越暗，黑色透明度为 value * 8（最大 255），如 18 为 144
 */
public class DimEffect implements Effect {

    private float mValue;

    public DimEffect(float value) {
        mValue = value;
    }

    @Override
    public float getValue() {
        return mValue;
    }

    @Override
    public void effect(ViewGroup vp, ImageView blackView) {
        // min caps alpha, so any value above 31.875 stays fully opaque.
        int alpha = (int) Math.min(255, mValue * 8);
        blackView.setBackgroundColor(Color.argb(alpha, 0, 0, 0));
    }
}
