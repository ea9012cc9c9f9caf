/*
 * Produces an RSA signature over a SHA-1 digest of UTF-8 text, with the key given as
 * Base64-encoded PKCS#8 bytes and the signature returned as one-line Base64.
 */
package com.netease.urs.unity.oauth.alipay;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class SignUtils {
    /** SHA1withRSA signature (Base64) of the text with a Base64 PKCS#8 key; null when it can't sign. */
    public static String sign(String content, String privateKey) {
        try {
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(
                    new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT)));
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initSign(key);
            signature.update(content.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure, such as bad Base64, a malformed key or a missing algorithm, gives null
            // instead of an exception, so callers must check for it.
            return null;
        }
    }
}
