/*
 * Gathers device facts for crash reports: a root check with emulator detection, MD5 hex digests,
 * and formatted battery, RAM and external storage readings. The ram, disk and battery methods
 * return "--" when a reading is unavailable and a percentage string otherwise; ram and disk also
 * append the total size with a unit from getSizeWithUnit. Total RAM comes from the MemTotal line
 * of /proc/meminfo through parseFile and is cached in a static field. Available RAM, storage and
 * battery level are read fresh on every call.
 */
package com.netease.yunxin.lite.util.catcher.extra;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.regex.Pattern;

public class BaseUtil {

    /**
     * Lowercase hex digits, indexed by a 4-bit value.
     */
    private static final char[] M_HEX_CODES = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    /**
     * Right-shift amounts for the nibbles of a long; toHex reads only the last two entries, 4 and
     * 0, to split one byte into its high and low nibble.
     */
    private static final int[] M_SHIFTS = {60, 56, 52, 48, 44, 40, 36, 32, 28, 24, 20, 16, 12, 8, 4, 0};

    /**
     * Cached total RAM in bytes, where -1 means not yet read. An unreadable or missing meminfo
     * stores 0, which stays cached. An unknown unit stores -1, so the next call reads the file
     * again.
     */
    private static long sTotalMemory = -1L;

    /**
     * Null is ignored, and an IOException is only printed, never rethrown.
     */
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The Superuser.apk check also applies on emulators, and any one of the three checks that hits
     * returns true at once.
     */
    public static boolean isRooted() {
        // Build tags and the su binary are only trusted on a real device
        boolean isEmulator = runningOnEmulator();
        String tags = Build.TAGS;
        if (!isEmulator && tags != null && tags.contains("test-keys")) {
            return true;
        }

        if (new File("/system/app/Superuser.apk").exists()) {
            return true;
        }

        if (!isEmulator && new File("/system/xbin/su").exists()) {
            return true;
        }

        return false;
    }

    /**
     * Returns 32 lowercase hex chars of the MD5 of the UTF-8 bytes, or null when the input is
     * null, blank after trimming, or hashing throws. The untrimmed string is hashed, so
     * surrounding spaces change the digest.
     */
    public static String md5(String s) {
        if (s != null && s.trim().length() >= 1) {
            try {
                // Create MD5 Hash
                MessageDigest digest = MessageDigest.getInstance("MD5");
                digest.update(s.getBytes("UTF-8"));
                byte[] messageDigest = digest.digest();
                return toHex(messageDigest);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Treats the device as an emulator if, lowercased, the model contains "sdk", the manufacturer
     * contains "unknown" or the device name contains "generic". Checking stops at the first hit,
     * and empty values are skipped.
     */
    private static boolean runningOnEmulator() {
        boolean result = false;

        String phoneModel = Build.MODEL;
        if (!TextUtils.isEmpty(phoneModel)) {
            phoneModel = phoneModel.toLowerCase();
            if (phoneModel.contains("sdk")) {
                result = true;
            }
        }

        if (result) {
            return true;
        }

        String manufacturer = Build.MANUFACTURER;
        if (!TextUtils.isEmpty(manufacturer)) {
            manufacturer = manufacturer.toLowerCase();
            if (manufacturer.contains("unknown")) {
                result = true;
            }
        }

        if (result) {
            return true;
        }

        String device = Build.DEVICE;
        if (!TextUtils.isEmpty(device)) {
            device = device.toLowerCase();
            if (device.contains("generic")) {
                result = true;
            }
        }

        return result;
    }

    /**
     * Emits two hex chars per byte, high nibble first.
     */
    private static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();

        for (byte aByte : bytes) {
            long value = aByte;

            for (int i = 0; i < 2; i++) {
                // The byte is sign-extended into value, but masking with 15 keeps a single nibble.
                // So -1 (0xff) gives (-1>>4)&15 = 15 and (-1>>0)&15 = 15, and "ff" is written.
                builder.append(M_HEX_CODES[(int) ((value >> M_SHIFTS[i + 14]) & 15)]);
            }
        }

        return builder.toString();
    }


    /**
     * Available system memory in bytes from ActivityManager, or -1 when the service is absent.
     */
    private static long getAvailMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return -1L;
        }
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return mi.availMem;
    }

    /**
     * Returns {total, available} bytes of the primary external storage, each computed as block
     * size times a block count; both stay 0 when storage is not mounted.
     */
    @SuppressLint("NewApi")
    private static long[] getSdCardMemory() {
        long[] sdCardInfo = new long[2];
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(sdcardDir.getPath());
            long bSize; long bCount; long availBlocks;
            bSize = sf.getBlockSizeLong();
            bCount = sf.getBlockCountLong();
            availBlocks = sf.getAvailableBlocksLong();
            sdCardInfo[0] = bSize * bCount;
            sdCardInfo[1] = bSize * availBlocks;
        }
        return sdCardInfo;
    }

    /**
     * Parses the number before the unit and scales it, so "3809124 KB" with "KB" and 1024 gives
     * 3809124 * 1024. split treats pUnit as a regex, and a non-numeric prefix throws
     * NumberFormatException.
     */
    private static long getSize(String pString, String pUnit, int pMultiplier) {
        return Long.parseLong(pString.split(pUnit)[0].trim()) * pMultiplier;
    }

    /**
     * Picks the largest of GB, MB or KB that the value reaches, with anything below 1 MB shown in
     * KB, and prints two decimals; 3 * 2^30 bytes gives "3.00 GB".
     */
    private static String getSizeWithUnit(long value) {
        String result;
        if (value >= (1L << 30)) {
            float f = value / (1L << 30);
            result = String.format(Locale.US, "%.02f GB", f);
        } else if (value >= (1L << 20)) {
            float f = value / (1L << 20);
            result = String.format(Locale.US, "%.02f MB", f);
        } else {
            float f = value / (1L << 10);
            result = String.format(Locale.US, "%.02f KB", f);
        }
        return result;
    }

    /**
     * Synchronized so that concurrent callers share one read of the file and one cached value.
     */
    private static synchronized long getTotalMemory() {
        if (sTotalMemory != -1L) {
            return sTotalMemory;
        }

        long result = 0;
        try {
            File file = new File("/proc/meminfo");
            String totalMem = parseFile(file, "MemTotal");

            if (!TextUtils.isEmpty(totalMem)) {
                // meminfo reports a value like "3809124 kB", and uppercasing lets the "KB" suffix
                // match.
                totalMem = totalMem.toUpperCase(Locale.US);
                if (totalMem.endsWith("KB")) {
                    result = getSize(totalMem, "KB", 1024);
                } else if (totalMem.endsWith("MB")) {
                    result = getSize(totalMem, "MB", 1024 * 1024);
                } else if (totalMem.endsWith("GB")) {
                    result = getSize(totalMem, "GB", 1024 * 1024 * 1024);
                } else {
                    // -1 is also the not-yet-read marker, so a value with an unknown unit is
                    // parsed again on the next call.
                    result = -1L;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        sTotalMemory = result;
        return result;
    }

    /**
     * Returns the available share of RAM plus the total. For example, 2 GiB free of 4 GiB gives
     * 2147483648*100/4294967296 = 50, printed as "50.0% [4.00 GB]". Returns "--" when total memory
     * is 0 or unknown.
     */
    public static String ram(Context context) {
        long totalMemory = getTotalMemory();
        long availMemory = getAvailMemory(context);
        if (totalMemory <= 0) {
            return "--";
        }
        float totalRatio = availMemory * 100 / totalMemory;
        return String.format(Locale.US, "%.01f%% [%s]", totalRatio, getSizeWithUnit(totalMemory));
    }

    /**
     * Returns the text after the first colon of the first line whose key equals pSearchKey
     * exactly, with whitespace around the colon dropped. Returns null if the file is missing, no
     * line matches or reading fails, and the reader is closed in every case.
     */
    private static String parseFile(File file, String pSearchKey) {
        BufferedReader in = null;
        String result = null;

        try {
            if (!file.exists()) {
                return null;
            }

            in = new BufferedReader(new FileReader(file), 1024);
            String line;

            while ((line = in.readLine()) != null) {
                // The limit of 2 keeps values that contain colons whole; a line without a colon
                // yields one token and is skipped.
                Pattern pattern = Pattern.compile("\\s*:\\s*");
                String[] tokens = pattern.split(line, 2);
                if (tokens != null && tokens.length > 1) {
                    if (tokens[0].equals(pSearchKey)) {
                        result = tokens[1];
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close(in);
        }
        return result;
    }

    /**
     * Registering a null receiver returns the last sticky ACTION_BATTERY_CHANGED intent without
     * listening further. Level 45 on scale 100 gives "45%", and a missing intent or scale gives
     * "--".
     */
    public static String battery(Context context) {
        Intent batteryIntent = registerReceiver(context, null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (batteryIntent != null) {
            int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

            if (scale != -1) {
                int value = level * 100 / scale;
                return String.format(Locale.US, "%d%%", value);
            }
        }
        return "--";
    }

    /**
     * Formats available external storage as a percentage of the total, plus the total size, as ram
     * does; returns "--" when storage is unmounted or reports zero size.
     */
    public static String disk() {
        long[] sdCardMemory = getSdCardMemory();
        long sdCardTotal = sdCardMemory[0];
        long sdCardAvail = sdCardMemory[1];
        if (sdCardTotal <= 0) {
            return "--";
        }
        float total = sdCardAvail * 100 / sdCardTotal;
        return String.format(Locale.US, "%.01f%% [%s]", total, getSizeWithUnit(sdCardTotal));
    }

    /**
     * Passes a Handler on the calling thread's looper when that thread has one; with a null
     * handler, broadcasts for a non-null receiver run on the main thread.
     */
    public static Intent registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        Looper looper = Looper.myLooper();
        return context.registerReceiver(receiver, filter, null, looper != null ? new Handler(looper) : null);
    }
}
