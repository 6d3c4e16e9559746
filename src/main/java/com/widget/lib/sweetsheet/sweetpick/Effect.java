/*
 * Contract pairing a float value with an action applied to a ViewGroup and an ImageView.
 */
package com.widget.lib.sweetsheet.sweetpick;

import android.view.ViewGroup;
import android.widget.ImageView;

public interface Effect {
    float getValue();
    void effect(ViewGroup vp, ImageView blackView);
}
