/*
 * Wraps Android's Base64 with NO_WRAP in both directions; decode throws IllegalArgumentException
 * on malformed input.
 */
package com.module.util.security;

import android.util.Base64;

/**
 * Base64 without line breaks.
 */
public class Base64Utils {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String str) {
        return Base64.decode(str, Base64.NO_WRAP);
    }
}
