/*
 * Turns a Base64 X.509 public key into a PublicKey and encrypts bytes with it in a single doFinal
 * call.
 */
package com.module.util.security;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA public-key encryption (PKCS#1 v1.5 padding, spelled out: plain "RSA" means NoPadding on Android).
 */
public class RSAUtils {
    private static final String RSA = "RSA";
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /**
     * 从Base64编码的X.509公钥字符串加载公钥
     */
    public static PublicKey loadPublicKey(String publicKeyStr) throws NoSuchAlgorithmException, InvalidKeySpecException {
        byte[] buffer = Base64Utils.decode(publicKeyStr);
        // The decoded bytes must be a DER SubjectPublicKeyInfo; anything else makes generatePublic
        // throw InvalidKeySpecException.
        return KeyFactory.getInstance(RSA).generatePublic(new X509EncodedKeySpec(buffer));
    }

    /**
     * 用公钥加密，失败时返回null
     */
    public static byte[] encryptData(byte[] data, PublicKey publicKey) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // Only one block is encrypted: PKCS#1 v1.5 allows the key size in bytes minus 11, so a
            // 2048-bit key takes at most 245 bytes and longer input fails.
            return cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
