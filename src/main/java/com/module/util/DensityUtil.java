/*
 * Converts dp to pixels using the display density; the cast truncates, so 3 dp at density 1.5
 * gives 4.
 */
package com.module.util;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * dp / px conversion.
 */
public class DensityUtil {

    public static int dpToPx(Resources res, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, res.getDisplayMetrics());
    }
}
