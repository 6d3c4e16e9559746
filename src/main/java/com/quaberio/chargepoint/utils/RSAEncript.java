/*
 * Encrypts a string with an RSA public key and returns the ciphertext as Base64, either with a key
 * built into the app or with one passed in.
 */
package com.quaberio.chargepoint.utils;

import com.module.util.security.Base64Utils;
import com.module.util.security.RSAUtils;
import com.quaberio.chargepoint.BuildConfig;

/**
 * RSA-encrypts a field and Base64-encodes it, as the server expects.
 */
public class RSAEncript {

    /**
     * 用固定公钥加密
     */
    public static String encriptRSA(String plain) {
        return encriptRSADynamic(plain, BuildConfig.FIXED_PUBLIC_KEY);
    }

    /**
     * 用服务器下发的公钥加密（登录密码）
     */
    public static String encriptRSADynamic(String plain, String publicKey) {
        try {
            // getBytes uses the platform default charset; any failure, including a null plain or a
            // malformed key, is logged and yields null, which callers must check.
            return Base64Utils.encode(RSAUtils.encryptData(plain.getBytes(), RSAUtils.loadPublicKey(publicKey)));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
