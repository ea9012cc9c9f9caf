/*
 * Fingerprints the app's signing certificate as lowercase hex.
 */
package com.netease.urs.unity.core.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.security.MessageDigest;

public class PackageSignature {
    /** MD5 hex of the app's first signing certificate, or "" when there is none. */
    public static String getSignature(Context context) {
        try {
            // Any failure, such as a missing package or digest algorithm, falls through to the
            // catch and gives "".
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) {
                return "";
            }
            byte[] md5 = MessageDigest.getInstance("MD5").digest(info.signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : md5) {
                // %02x on a byte prints its unsigned value, so -1 gives "ff" and 10 gives "0a"; 16
                // digest bytes make 32 characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
