/*
 * Works out two values once, when the class loads, and then serves them from static getters: the
 * process start time as Unix seconds, and the Application object found through reflection. The
 * build type and version name are read from that same context on each call. The static block sets
 * both final fields, so every getter sees fixed values. If the context lookup fails the field
 * stays null and the build type and version getters answer "unknown"; if the older /proc path
 * fails, the start time is 0.
 */
package com.netease.marvel.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;
import android.system.Os;
import android.system.OsConstants;

import java.util.Objects;

public class ApplicationUtils {

    /**
     * Must stay above the static block, because static initializers run in textual order and
     * logger would still be null when the block logs.
     */
    private static final Logger logger = new Logger("ApplicationUtils");

    private static final long applicationStartTime;
    private static final Context applicationContext;

    static {
        applicationStartTime = calculateApplicationStartTime();
        logger.i("application start time: " + applicationStartTime);

        applicationContext = findApplicationContext();
        logger.i("application context: " + applicationContext);
    }

    private static long calculateApplicationStartTime() {
        long processStartSeconds;

        // Both branches take wall-clock now minus the time elapsed since the process started; for
        // example, now 10,000,000 ms, a boot-relative start of 20,000 ms and a boot-relative now
        // of 50,000 ms give (10,000,000 + 20,000 − 50,000) / 1000 = 9,970 s.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            long processStartRealtimeMs = android.os.Process.getStartElapsedRealtime();
            processStartSeconds = (System.currentTimeMillis() + processStartRealtimeMs - SystemClock.elapsedRealtime()) / 1000;
        } else {
            try {
                long clockTick = Os.sysconf(OsConstants._SC_CLK_TCK);
                String stat = FileUtils.read("/proc/self/stat");
                // 第22个字段为进程启动时间（单位：clock tick）
                long startTime = Long.parseLong(stat.split(" ")[21].trim());
                // Field 22 of /proc/self/stat counts clock ticks since boot, so it is scaled by
                // the ticks-per-second value: 250 ticks at 100 per second is 2,500 ms.
                long processStartRealtimeMs = (startTime * 1000) / clockTick;
                processStartSeconds = (System.currentTimeMillis() + processStartRealtimeMs - SystemClock.elapsedRealtime()) / 1000;
            } catch (Exception e) {
                logger.e("calculateApplicationStartTime, caught exception", e);
                // 0 tells callers the start time is unknown.
                processStartSeconds = 0;
            }
        }

        return processStartSeconds;
    }

    @SuppressLint("PrivateApi")
    private static Context findApplicationContext() {
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            // currentActivityThread is static, so the receiver passed to invoke is ignored; a null
            // thread makes requireNonNull throw into the catch below.
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(activityThreadClass);
            return (Context)Objects.requireNonNull(activityThread).getClass().getMethod("getApplication").invoke(activityThread);
        } catch (Exception e) {
            logger.e("findApplicationContext, caught exception", e);
            return null;
        }
    }

    /**
     * 获取应用的编译类型，debug或release
     *
     * @return debug或release
     */
    public static String getApplicationBuildType() {
        if (applicationContext == null) {
            return "unknown";
        }

        try {
            // Decided only by the debuggable flag in ApplicationInfo.
            return (applicationContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 ? "debug" : "release";
        } catch (Exception e) {
            logger.e("getApplicationBuildType, caught exception", e);
            return "unknown";
        }
    }

    /**
     * 获取应用的版本名
     *
     * @return 版本名或unknown
     */
    public static String getApplicationVersionName() {
        if (applicationContext == null) {
            return "unknown";
        }

        try {
            PackageManager packageManager = applicationContext.getPackageManager();
            String packageName = applicationContext.getPackageName();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS);
            return packageInfo.versionName;
        } catch (Exception e) {
            logger.e("getApplicationVersionName, caught exception", e);
            return "unknown";
        }
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    /**
     * 获取应用的启动时间，以UNIX系统时间戳形式
     *
     * @return 启动时间
     */
    public static long getApplicationStartTimeSeconds() {
        return applicationStartTime;
    }
}
