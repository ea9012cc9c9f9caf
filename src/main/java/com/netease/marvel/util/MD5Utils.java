/*
 * Hashes a UTF-8 string or a byte array with MD5 into 32 lowercase hex digits, logging the error
 * and returning null if the digest fails.
 */
package com.netease.marvel.util;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;

public class MD5Utils {

    private static final Logger logger = new Logger("MD5Utils");

    /**
     * MD5 Hash
     *
     * @param original 原文
     * @return MD5散列
     */
    public static String md5(String original) {
        // Null or empty text throws instead of being hashed.
        if (android.text.TextUtils.isEmpty(original)) {
            throw new IllegalArgumentException("md5, invalid input data:" + original);
        }

        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest(original.getBytes(Charset.forName("UTF-8")));
            // Sign 1 keeps the number positive, and %032x restores the leading zeros that
            // BigInteger drops, so a digest whose first byte is 0x0a prints as 32 digits beginning
            // "0a".
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            logger.e("md5, caught exception", e);
        }

        return null;
    }

    /**
     * 计算原文MD5散列
     *
     * @param original 原文
     * @return MD5散列
     */
    public static String md5(byte[] original) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest(original);
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            logger.e("md5, caught exception", e);
        }

        return null;
    }
}
