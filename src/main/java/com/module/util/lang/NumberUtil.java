package com.module.util.lang;

import android.annotation.SuppressLint;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class NumberUtil {

    public static Double format(Double number) {
        if(number==null) {
            return null;
        }
        // Rounds to two decimals with the default HALF_EVEN mode, e.g. 1.005 gives 1.0 and 2.345
        // gives 2.34.
        DecimalFormat nf = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
        number = Double.valueOf(nf.format(number));
        return number;
    }

    // 保留指定位数小数，不四舍五入
    @SuppressLint("NewApi")
    public static String getDigits(double finalMoney, int digit){
        // The pattern follows the default locale, whose decimal separator may not be "."; whole
        // results get that locale's separator and "0" appended.
        DecimalFormat formater = new DecimalFormat();
        formater.setMaximumFractionDigits(digit);
        formater.setGroupingSize(0);
        formater.setRoundingMode(RoundingMode.FLOOR);
        char separator = formater.getDecimalFormatSymbols().getDecimalSeparator();
        if (formater.format(finalMoney).indexOf(separator) >= 0) {
            return formater.format(finalMoney);
        } else {
            // Whole results get the separator and "0" appended, e.g. getDigits(5.0, 2) -> "5.0" and
            // getDigits(1.239, 2) -> "1.23".
            return formater.format(finalMoney) + separator + "0";
        }
    }


}
