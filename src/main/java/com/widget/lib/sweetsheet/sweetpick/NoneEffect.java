/*
 * No-op Effect: getValue reports 0 and effect leaves both the ViewGroup and ImageView untouched.
 */
package com.widget.lib.sweetsheet.sweetpick;

import android.view.ViewGroup;
import android.widget.ImageView;

public class NoneEffect implements Effect {
    @Override
    public float getValue() {
        return 0;
    }

    @Override
    public void effect(ViewGroup vp, ImageView blackView) {

    }
}
