/*
 * Static helpers that read device and app facts from the given Context; several return "" or -1
 * instead of throwing when a value is missing. Network state is read only when
 * ACCESS_NETWORK_STATE is granted, and getUniqueId is the only method that writes, to the
 * "urs_device" preferences.
 */
package com.netease.urs.unity.core.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;
import java.util.UUID;

/**
 * Device facts the SDK sends with its requests. What needs a permission the app lacks is "".
 */
public class DeviceInfo {
    public static boolean hasPermission(Context context, String permission) {
        // A null context counts as not granted.
        return context != null && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        // Stops at the first missing permission; an empty list gives true.
        for (String p : permissions) {
            if (!hasPermission(context, p)) {
                return false;
            }
        }
        return true;
    }

    /** A random id made once per installation. */
    public static synchronized String getUniqueId(Context context) {
        // synchronized so two threads asking first in this process cannot each make a different
        // id; the id is 32 hex characters, a UUID without its four hyphens, and clearing app data
        // makes a new one.
        SharedPreferences prefs = context.getSharedPreferences("urs_device", Context.MODE_PRIVATE);
        String id = prefs.getString("unique_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            // apply writes in the background, but later reads in this process already see the
            // value.
            prefs.edit().putString("unique_id", id).apply();
        }
        return id;
    }

    public static String getResolution(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Width comes first in the current orientation, e.g. "1080*2340", so rotating the screen
        // swaps the numbers.
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    public static String getImei(Context context) {
        return "";
    }

    public static String getCarrier(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // No telephony service or no operator name gives "".
        return tm == null || tm.getNetworkOperatorName() == null ? "" : tm.getNetworkOperatorName();
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static boolean isEmulator() {
        return Build.FINGERPRINT.startsWith("generic")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK");
    }

    private static NetworkInfo activeNetwork(Context context) {
        // Without the permission this returns null instead of letting getActiveNetworkInfo throw a
        // SecurityException.
        if (!hasPermission(context, android.Manifest.permission.ACCESS_NETWORK_STATE)) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static String getNetwork(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Locale.ROOT keeps the lowercasing the same on every device; under a Turkish locale
        // "WIFI" would get a dotless i. Example: "WIFI" gives "wifi", and no network gives "".
        return info == null ? "" : info.getTypeName().toLowerCase(Locale.ROOT);
    }

    public static int getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        // -1 means no permission or no active network; otherwise the value is one of
        // ConnectivityManager's TYPE_ constants.
        return info == null ? -1 : info.getType();
    }

    /** Without the permission to ask, the network is taken to be there. */
    public static boolean isNetworkAvailable(Context context) {
        // Checked here because activeNetwork returns null both without the permission and without
        // a network, and only the second case should give false.
        if (!hasPermission(context, android.Manifest.permission.ACCESS_NETWORK_STATE)) {
            return true;
        }
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static String getAppVersion(Context context) {
        try {
            // A null versionName and any lookup failure both give "".
            String v = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return v == null ? "" : v;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getUserIp(Context context) {
        try {
            // Returns the first non-loopback IPv4 address in interface order; the context is not
            // used, and any error, such as a null interface list, gives "".
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress a : Collections.list(ni.getInetAddresses())) {
                    if (!a.isLoopbackAddress() && a instanceof Inet4Address) {
                        return a.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
        }
        return "";
    }

    public static String getMac(Context context) {
        return "";
    }

    public static String getMacAddress(Context context) {
        return getMac(context);
    }

    public static String getIsFlag() {
        return isEmulator() ? "1" : "0";
    }

    public static String getAid(Context context) {
        return getAndroidId(context);
    }
}
