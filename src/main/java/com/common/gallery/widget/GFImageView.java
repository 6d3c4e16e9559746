/*
 * ImageView subclass with no added behaviour. The three constructors cover creating it in code, as
 * the preview adapter does, and inflating it from layout XML with or without a default style.
 */
package com.common.gallery.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 图库里显示图片的 ImageView，由 ImageLoader 往里加载图片
 */
public class GFImageView extends ImageView {

    public GFImageView(Context context) {
        super(context);
    }

    public GFImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GFImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
