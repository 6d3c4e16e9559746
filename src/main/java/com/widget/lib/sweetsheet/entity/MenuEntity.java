/*
 * Holds one sheet menu row: an icon by resource id or drawable, a title and a code.
 */
package com.widget.lib.sweetsheet.entity;

import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;

public class MenuEntity {
    @DrawableRes
    public int iconId;
    public CharSequence title;
    public CharSequence code;
    public Drawable icon;
}
