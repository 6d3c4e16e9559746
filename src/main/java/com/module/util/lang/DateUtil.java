/*
 * Formats in the default time zone with a new formatter per call, so no SimpleDateFormat is shared
 * between threads.
 */
package com.module.util.lang;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting.
 */
public class DateUtil {

    /**
     * yyyy-MM-dd
     */
    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }
}
