/*
 * Adds one int, cid, to a plain TextView through a getter and setter; it starts at 0 and the view
 * itself never reads it.
 */
package com.quaberio.chargepoint.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class IDTextView extends TextView{
    private int cid;

    public IDTextView(Context context) {
        super(context);
    }

    public IDTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IDTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }
}
