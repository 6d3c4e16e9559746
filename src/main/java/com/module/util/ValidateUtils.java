/*
 * Tests whole strings against regular expressions; a null argument gives false, and the digit
 * check rejects the empty string.
 */
package com.module.util;

import java.util.regex.Pattern;

/**
 * Form checks.
 */
public class ValidateUtils {

    /**
     * 手机号：1开头、第二位为3-9的11位数字
     */
    public static boolean Mobile(String str) {
        return str != null && Pattern.matches("^1[3-9]\\d{9}$", str);
    }

    /**
     * 纯数字
     */
    public static boolean Number(String str) {
        return str != null && Pattern.matches("^[0-9]+$", str);
    }
}
