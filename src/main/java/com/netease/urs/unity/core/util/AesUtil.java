/*
 * Builds a new Cipher on each call and takes the key as the UTF-8 bytes of the given text, which
 * must come to 16, 24 or 32 bytes. encrypt and decrypt undo each other for the same key;
 * encryptBytes also needs an iv text of 16 UTF-8 bytes and returns raw cipher bytes.
 */
package com.netease.urs.unity.core.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES helpers: ECB with a text key (Base64 text out), and CBC with key and iv (bytes out).
 */
public class AesUtil {
    public static String encrypt(String text, String key) {
        // Any failure, including a null argument or a key of the wrong length, comes out as
        // IllegalStateException. Example: a 5-byte text pads to one 16-byte block, which is 24
        // Base64 characters; a 16-byte text gains a full padding block, making 32 bytes and 44
        // characters.
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64.encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String decrypt(String text, String key) {
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            // Base64.DEFAULT also accepts input with line breaks; any failure is rethrown as
            // IllegalStateException, as in encrypt.
            return new String(c.doFinal(Base64.decode(text, Base64.DEFAULT)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static byte[] encryptBytes(String text, String key, String iv) throws NoSuchPaddingException,
            NoSuchAlgorithmException, InvalidAlgorithmParameterException, InvalidKeyException,
            BadPaddingException, IllegalBlockSizeException {
        // Unlike the other two methods, this one lets the checked crypto exceptions through
        // unchanged.
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return c.doFinal(text.getBytes(StandardCharsets.UTF_8));
    }
}
