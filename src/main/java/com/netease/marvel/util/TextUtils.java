/*
 * Returns a string unchanged, or an empty string in place of null.
 */
package com.netease.marvel.util;

public class TextUtils {

    public static String emptyIfNull(String source) {
        if (source == null) {
            return "";
        } else {
            return source;
        }
    }

}
