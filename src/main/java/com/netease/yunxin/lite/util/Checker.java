/*
 * Throws NullPointerException with the given message for a null argument; otherwise returns the
 * argument unchanged, so the check can be used inline.
 */
package com.netease.yunxin.lite.util;

/** Argument checks. */
public class Checker {
    public static <T> T checkNotNull(T reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }
}
