/*
 * Converts lengths and weights between metric and imperial units with fixed factors, and splits
 * heights into whole feet and inches and back.
 */
package com.module.util;

public class UnitTranslateUtil {
    public static float cmToInch(float cm){
        return cm/2.54f;
    }

    public static float inchToCm(float inch){
        return 2.54f*inch;
    }

    public static  float inchToFoot(float inch){
        return inch/12.0f;
    }

    public static float footToInch(float foot){
        return foot*12f;
    }

    public static float kgToLbs(float kg){
        // Uses 2.2065 pounds per kilogram, so kgToLbs(10) gives 22.065 and lbsToKg divides by the
        // same factor.
        return 2.2065f*kg;
    }

    public static float lbsToKg(float lbs){
        return lbs/2.2065f;
    }

    public static int[] metricToBritishForHeight(int cm){
        int[] british = new int[2];
        float inch = cm/2.54f;
        british[0] = Math.round(inch)/12; //foot part of height
        // Rounding happens before the split, e.g. 182 cm -> 71.65 in -> 72 in -> {6, 0}.
        british[1] = Math.round(inch)%12; //inch part of height
        return british;
    }

    public static int britishToMetricForHeight(int foot, int inch){
        int totalInch = foot*12 +inch;
        // Rounds to the nearest centimetre, e.g. 6 ft 0 in is 72 in, 182.88 cm, giving 183.
        return (int) Math.round(totalInch*2.54);
    }
}
