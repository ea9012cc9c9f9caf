/*
 * Works out the name of the process the code runs in. It reads the kernel's /proc entry first, and
 * if that read fails it polls ActivityManager for this PID. isMainProcess compares the result with
 * the package name.
 */
package com.netease.yunxin.meeting.util;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.List;

/**
 * Tells which process of the app the code runs in.
 */
public final class ProcessUtils {

    private ProcessUtils() {
    }

    /**
     * /proc/<pid>/cmdline holds the command-line arguments separated by NUL bytes. The loop stops
     * at the first NUL (read returns 0) or at the end of the stream (-1), so only the process name
     * is kept: "com.example.app:push\0" gives "com.example.app:push". ISO-8859-1 maps each byte to
     * one char. Any exception returns null, which triggers the fallback.
     */
    private static String readProcessNameFromCmdline() {
        java.io.BufferedReader cmdlineReader = null;
        try {
            String path = "/proc/" + android.os.Process.myPid() + "/cmdline";
            cmdlineReader = new java.io.BufferedReader(
                    new java.io.InputStreamReader(
                            new java.io.FileInputStream(path), "iso-8859-1"));
            StringBuilder processName = new StringBuilder();

            int c;
            while ((c = cmdlineReader.read()) > 0) {
                processName.append((char) c);
            }

            return processName.toString();
        } catch (Exception e) {
            return null;
        } finally {
            try {
                if (cmdlineReader != null) {
                    cmdlineReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取当前进程名，先读取 /proc 下的 cmdline，失败时通过 ActivityManager 查找
     *
     * @param context 应用上下文
     * @return 当前进程名
     */
    public static String getProcessName(Context context) {
        String processName = readProcessNameFromCmdline();
        // An empty name from an empty file is still returned; only null leads to the
        // ActivityManager lookup.
        if (processName != null) {
            return processName;
        } else {
            return findProcessNameByPid(context);
        }
    }

    private static String findProcessNameByPid(Context context) {
        final ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return null;
        }
        String processName = null;
        // Retries every 100 ms until an entry with this PID has a non-empty name, so it returns
        // null only when the ActivityManager service is missing. An interrupt is printed and the
        // polling goes on.
        while (true) {
            // 遍历匹配PID，匹配成功获取当前进程名
            List<ActivityManager.RunningAppProcessInfo> processInfoList = activityManager.getRunningAppProcesses();
            if (processInfoList != null) {
                for (ActivityManager.RunningAppProcessInfo info : processInfoList) {
                    if (info.pid == android.os.Process.myPid()) {
                        processName = info.processName;
                        break;
                    }
                }
            }
            if (!TextUtils.isEmpty(processName)) {
                break;
            } else {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        return processName;
    }

    /**
     * 判断 进程名 是否是 指定包名 的 主进程
     *
     * @param context 应用上下文
     * @return 如果传入的 处理 是 应用的主进程, 则返回 true,否则返回 false.
     */
    public static boolean isMainProcess(Context context) {
        if (context == null) return false;
        // The main process is named exactly after the package, while secondary processes add a
        // suffix such as ":push". A null name makes equals return false.
        return context.getApplicationContext().getPackageName().equals(getProcessName(context));
    }
}
