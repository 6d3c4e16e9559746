package com.quaberio.chargepoint.widget.picgrid;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView that takes the full height of its rows, so it shows every picture inside a list or a
 * scrolling page instead of scrolling itself.
 */
public class PicGridView extends GridView {

    public PicGridView(Context context) {
        super(context);
    }

    public PicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PicGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
