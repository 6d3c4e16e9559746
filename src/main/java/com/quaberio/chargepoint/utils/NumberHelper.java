/*
 * Turns a Double into text with a fixed number of decimals, rounded by a chosen BigDecimal
 * rounding mode; each round_* method only picks the mode.
 */
package com.quaberio.chargepoint.utils;

import java.math.BigDecimal;
import java.math.MathContext;
import java.text.DecimalFormat;

public class NumberHelper {

    /**
     * Counts the characters after the point in Double.toString, so 3.14 with divide 2 needs no
     * rounding. For E-notation values such as 1.0E-5, the exponent characters are counted too.
     */
    private static boolean isNeedFormat(Double target, int divide) {
        String tmp = target.toString();
        int index = tmp.indexOf(".");
        return ( tmp.length() - index - 1 ) <= divide;
    }

    public static String format(Double target, int divide, int param) {
        // Builds a pattern with divide zeros after the point, so divide 2 gives 0.00 and always
        // prints two decimals.
        StringBuffer sb = new StringBuffer("0.");
        for (int i = 0; i < divide; i++) sb.append("0");
        DecimalFormat formater = new DecimalFormat(sb.toString());

        // 15 significant digits drop the binary noise first (164 * 0.01 is 1.6400000000000001), so
        // only the true digits are rounded: 1.64 up stays 1.64, 2.675 half-up gives 2.68.
        return isNeedFormat(target, divide) ? formater.format(target) : formater.format(new BigDecimal(target).round(new MathContext(15)).setScale(divide, param).doubleValue());
    }

    /**
     * Example with 1.231 and two decimals: round_up gives 1.24 and round_down gives 1.23. For
     * -1.231, round_ceiling gives -1.23 and round_floor gives -1.24.
     */
    public static String round_up(Double target, int divide) {
        return format(target, divide, BigDecimal.ROUND_UP);
    }

    public static String round_down(Double target, int divide) {
        return format(target, divide, BigDecimal.ROUND_DOWN);
    }

    public static String round_ceiling(Double target, int divide) {
        return format(target, divide, BigDecimal.ROUND_CEILING);
    }

    public static String round_floor(Double target, int divide) {
        return format(target, divide, BigDecimal.ROUND_FLOOR);
    }

    public static String round_half_up(Double target, int divide) {
        return format(target, divide, BigDecimal.ROUND_HALF_UP);
    }

    public static String round_half_down(Double target, int divide) {
        return format(target, divide, BigDecimal.ROUND_HALF_DOWN);
    }

    public static String round_half_even(Double target, int divide) {
        return format(target, divide, BigDecimal.ROUND_HALF_EVEN);
    }

}
