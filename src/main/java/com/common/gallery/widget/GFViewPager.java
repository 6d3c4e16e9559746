/*
 * ViewPager subclass that adds no behaviour; its two constructors allow creation in code and
 * inflation from layout XML.
 */
package com.common.gallery.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 图片预览用的 ViewPager
 */
public class GFViewPager extends ViewPager {

    public GFViewPager(Context context) {
        super(context);
    }

    public GFViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
