/*
 * Classifies an ABI string as 64-bit by substring: true only for x86_64 or arm64-v8a, false for
 * anything else; a null argument throws.
 */
package com.netease.lava.webrtc.device;

public abstract class CpuAbiUtils {

    /**
     * @param cpuAbi
     * @return return true when 64bit
     */
    public static boolean is64BitAbi(String cpuAbi) {
        if (cpuAbi.contains("x86_64")) {
            return true;
        } else if (cpuAbi.contains("arm64-v8a")) {
            return true;
        } else if (cpuAbi.contains("armeabi-v7a")) {
            return false;
        } else if (cpuAbi.contains("armeabi")) {
            return false;
        }
        return false;
    }

}
