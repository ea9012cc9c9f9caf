/*
 * Sorts the device into low, medium or high using the cached ABI, total RAM and maximum CPU
 * frequency from AndroidDeviceInfo. It returns unknown when a lookup reports -1 or null. Medium
 * needs over 2 GiB, a 64-bit ABI, API above 23 and at least 1500000 kHz. High also needs at least
 * 7 GiB and over 2500000 kHz.
 */
package com.netease.lava.webrtc.device;

import android.os.Build;

public class HardwareLevel {

    public static final int LEVEL_UNKNOWN = -1;
    public static final int LEVEL_LOW = 1;
    public static final int LEVEL_MEDIUM = 2;
    public static final int LEVEL_HIGH = 3;

    /**
     * @return one of the LEVEL_* constants
     */
    public static int level() {
        String cpuAbi = AndroidDeviceInfo.getCPUABI();
        // Passing null selects the /proc/meminfo path if memory is not cached yet.
        long memory = AndroidDeviceInfo.getTotalMemory(null);
        long freq = AndroidDeviceInfo.getCPUMaxFreqKHz();

        if (cpuAbi == null || memory == -1 || freq == -1) return LEVEL_UNKNOWN;

        if ((memory > 2L * 1024L * 1024L * 1024L) && CpuAbiUtils.is64BitAbi(cpuAbi) && Build.VERSION.SDK_INT > 23
                && freq >= 1500000) {
            if (CpuAbiUtils.is64BitAbi(cpuAbi) && memory >= 7L * 1024L * 1024L * 1024L && freq > 2500000) {
                return LEVEL_HIGH;
            }

            //medium
            return LEVEL_MEDIUM;
        }
        //low
        return LEVEL_LOW;
    }
}
