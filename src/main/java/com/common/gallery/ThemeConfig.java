/*
 * Fixed pair of title bar background and text colours, read by the picker when it styles its title
 * bar. The constructor is private, so instances come only from the preset.
 */
package com.common.gallery;

import android.graphics.Color;

import java.io.Serializable;

/**
 * 图片选择界面的配色：标题栏背景色和文字色
 */
public class ThemeConfig implements Serializable {

    /**
     * The only preset: a dark title bar with white text.
     */
    public static ThemeConfig DARK = new ThemeConfig(Color.rgb(0x21, 0x21, 0x21), Color.WHITE);

    private int titleBarBgColor;
    private int titleBarTextColor;

    private ThemeConfig(int titleBarBgColor, int titleBarTextColor) {
        this.titleBarBgColor = titleBarBgColor;
        this.titleBarTextColor = titleBarTextColor;
    }

    public int getTitleBarBgColor() {
        return titleBarBgColor;
    }

    public int getTitleBarTextColor() {
        return titleBarTextColor;
    }
}
