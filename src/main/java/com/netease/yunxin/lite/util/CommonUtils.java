/*
 * Static helpers for the Android SDK layer. They derive a short file name from an app key and read
 * the app's label and package name, falling back to fixed strings. They also format an object's
 * identity for logs, check collections and URLs, register receivers on the caller's looper and
 * widen an int to its unsigned value.
 */
package com.netease.yunxin.lite.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Collection;

public class CommonUtils {

    /**
     * Returns null for null or blank keys. Otherwise it returns the first length/5 characters, an
     * underscore and abs(hashCode/3). A 10-character key keeps 2 characters. A key under 5
     * characters keeps none, giving "_" plus the number. Dividing before Math.abs keeps the result
     * in range, because Integer.MIN_VALUE/3 can be negated.
     */
    public static String getAppKeyFileName(String appKey) {
        if (appKey == null || appKey.trim().length() == 0) {
            return null;
        }
        return appKey.substring(0, appKey.length() / 5) + "_" + Math.abs(appKey.hashCode() / 3);
    }

    public static String getAppName(Context context) {
        String appName = null;
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            if (packageInfo != null) {
                // If the label resource cannot be resolved, the exception is caught, appName stays
                // null and the label lookup below runs instead.
                appName = context.getResources().getString(packageInfo.applicationInfo.labelRes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (appName == null) {
            try {
                appName = (String) packageManager.getApplicationLabel(packageManager.getApplicationInfo(context.getPackageName(), 0));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (appName == null) {
            appName = "un_know_app_name";
        }
        return appName;
    }

    public static String getHashCode(Object reference) {
        // Formats as SimpleName#hex, so a hash code of 255 gives "Foo#ff"; a null reference gives
        // the literal "null".
        return reference==null?"null":(reference.getClass().getSimpleName()+"#"+Integer.toHexString(reference.hashCode()));
    }

    public static String getPkgName(Context context) {
        String packageName = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            if (packageInfo != null) {
                packageName = packageInfo.packageName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (packageName == null) {
            packageName = "un_know_package_name";
        }
        return packageName;
    }

    public static boolean isStringListNotEmpty(Collection<String> list){
        return list!=null&&!list.isEmpty();
    }

    /**
     * 检测 URL的合法性
     */
    public static boolean isValidHttpUrl(String url) {
        // Only the prefix is checked: any non-empty string starting with "http" passes, which also
        // covers "https".
        return !TextUtils.isEmpty(url) && (url.startsWith("http") || url.startsWith("https"));
    }

    // Deliver broadcasts on the calling thread's looper when it has one
    public static  Intent safeRegisterReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter){
        Looper myLooper = Looper.myLooper();
        // With a null handler, the framework delivers onReceive on the main thread.
        return context.registerReceiver(receiver,filter,null,myLooper != null ? new Handler(myLooper) : null);
    }

    public static long intToUnsignedLong(int value) {
        // Masking drops the sign extension, so -1 becomes 4294967295.
        return value & 0xFFFFFFFFL;
    }
}
