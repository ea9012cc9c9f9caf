/*
 * Exposes device, OS, hardware and app details to native code through static methods. The values
 * come from Build fields, AndroidDeviceInfo, codec and emulator helpers, or the context from
 * ContextUtils. Two values are cached in static fields after first use: the device id, which is
 * also stored in shared preferences so it outlives the process, and the OS extra string.
 * Context-based methods rely on ContextUtils.getContext() returning a usable context.
 */
package com.netease.yunxin.lite.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.netease.lava.webrtc.CalledByNative;
import com.netease.lava.webrtc.device.AndroidDeviceInfo;
import com.netease.lava.webrtc.device.HardwareLevel;
import com.netease.yunxin.lite.annotation.Keep;
import com.netease.yunxin.lite.util.emulator.EmulatorCheckUtil;
import com.netease.yunxin.lite.util.emulator.HarmonyUtils;
import com.netease.yunxin.lite.video.VideoHwHelper;

import java.util.UUID;

@Keep
public class SystemInformation {

    /**
     * In-memory copy of the device id, filled on the first getDeviceId call so later calls skip
     * the preference read.
     */
    private static String sDeviceId;
    private static String sOsExtraInfo;

    @CalledByNative
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    @CalledByNative
    public static String getDeviceId() {
        if (StringUtils.isNotEmpty(sDeviceId)) {
            return sDeviceId;
        }
        String id = SharedPreferencesUtil.getInstance()
                .getString(ContextUtils.getContext(), "device_id", "");
        // A missing or empty stored id means first use: a random UUID is generated and saved under
        // device_id, so the same id comes back after process restarts.
        if (StringUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            SharedPreferencesUtil.getInstance()
                    .saveString(ContextUtils.getContext(), "device_id", id);
        }
        sDeviceId = id;
        return id;
    }

    @CalledByNative
    public static String getModel() {
        return Build.MODEL;
    }

    @CalledByNative
    public static long getMemory() {
        return AndroidDeviceInfo.getTotalMemory(ContextUtils.getContext());
    }

    @CalledByNative
    public static String getCpuName() {
        return AndroidDeviceInfo.getDeviceCpuName();
    }

    @CalledByNative
    public static int getNumberOfCPUCores() {
        return AndroidDeviceInfo.getNumberOfCPUCores();
    }

    @CalledByNative
    public static int getCpuFreq() {
        return AndroidDeviceInfo.getCPUMaxFreqKHz();
    }

    @CalledByNative
    public static String getVersion() {
        return Build.VERSION.RELEASE;
    }

    @CalledByNative
    public static int getSDKVersion() {
        return Build.VERSION.SDK_INT;
    }

    @CalledByNative
    public static boolean isSupportH264HWEncode() {
        // Reports support only when the hardware level is above 1 and an H.264 hardware encoder
        // exists; the decode check below uses the same level gate.
        return HardwareLevel.level() > 1 && VideoHwHelper.hasH264HwEncoder();
    }

    @CalledByNative
    public static boolean isSupportH264HWDecode() {
        return HardwareLevel.level() > 1 && VideoHwHelper.hasH264HwDecoder();
    }

    @CalledByNative
    public static boolean isEmulator(int emulatorList) {
        return EmulatorCheckUtil.getSingleInstance()
                .checkIsRunningInEmulator(ContextUtils.getContext(), emulatorList);
    }

    @CalledByNative
    public static String getAppName() {
        PackageManager packageManager = ContextUtils.getContext().getPackageManager();
        String appName = null;
        try {
            // First attempt reads the manifest label through its resource id; any failure, such as
            // a plain-text label with no resource id, is printed and leaves appName null.
            PackageInfo packageInfo = packageManager.getPackageInfo(ContextUtils.getContext().getPackageName(), 0);
            if (packageInfo != null) {
                appName = ContextUtils.getContext().getResources().getString(packageInfo.applicationInfo.labelRes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fallback asks the package manager for the application label directly; its failures are
        // printed too.
        if (appName == null) {
            try {
                String packageName = ContextUtils.getContext().getPackageName();
                ApplicationInfo packageInfo = packageManager.getApplicationInfo(packageName, 0);
                appName = (String) packageManager.getApplicationLabel(packageInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Never returns null; the fixed placeholder is used when both lookups fail.
        return appName == null ? "un_know_app_name" : appName;
    }

    @CalledByNative
    public static String getPackageName() {
        Context context = ContextUtils.getContext();
        return context.getPackageName();
    }

    @CalledByNative
    public static String getAbi() {
        return AndroidDeviceInfo.getCPUABI();
    }

    @CalledByNative
    public static String getBoard() {
        return Build.BOARD;
    }

    @CalledByNative
    public static String getBrand() {
        return Build.BRAND;
    }

    @CalledByNative
    public static String getDevice() {
        return Build.DEVICE;
    }

    @CalledByNative
    public static String getHardware() {
        return Build.HARDWARE;
    }

    @CalledByNative
    public static String getProduct() {
        return Build.PRODUCT;
    }

    @CalledByNative
    public static String getOSExtraInfo() {
        // Built once; on a non-Harmony device the builder stays empty, so the cached value is an
        // empty string, not null, and is not rebuilt.
        if (sOsExtraInfo == null) {
            StringBuilder builder = new StringBuilder();
            boolean isHarmonyOs = HarmonyUtils.isHarmonyOs();
            if (isHarmonyOs) {
                builder.append("is_harmony: ").append(isHarmonyOs)
                        .append(" , version: ").append(HarmonyUtils.getHarmonyVersion())
                        .append(" , display_version: ").append(HarmonyUtils.getHarmonyDisplayVersion());
            }
            sOsExtraInfo = builder.toString();
        }
        return sOsExtraInfo;
    }
}
