/*
 * Compares the device's SDK_INT with fixed Android API levels; each check is true on that level
 * and on every later one.
 */
package com.netease.yunxin.lite.util;

import android.os.Build;

/** Platform version checks. */
public class Compatibility {
    public static boolean runningOnJellyBeanMR2OrHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    public static boolean runningOnLollipopOrHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
