/*
 * Adds one point for each of four Build property checks (fingerprint, model, hardware, product)
 * and compares the sum with a threshold. The threshold is 3 by default and can be changed through
 * setThreshold on the shared instance.
 */
package com.netease.yunxin.lite.util.emulator;

import android.os.Build;

/** Scores how emulator-like the device looks; a score at or above the threshold counts as an emulator. */
public class EmulatorCheckUtil {
    private static volatile EmulatorCheckUtil instance;
    private volatile int threshold = 3;

    public static EmulatorCheckUtil getSingleInstance() {
        if (instance == null) {
            synchronized (EmulatorCheckUtil.class) {
                if (instance == null) {
                    instance = new EmulatorCheckUtil();
                }
            }
        }
        return instance;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public boolean isEmulator() {
        int score = 0;
        // String.valueOf turns a null Build field into the text "null", so the startsWith and
        // contains checks cannot throw.
        String fingerprint = String.valueOf(Build.FINGERPRINT);
        String model = String.valueOf(Build.MODEL);
        if (fingerprint.startsWith("generic") || fingerprint.contains("emulator")) {
            score++;
        }
        if (model.contains("Emulator") || model.contains("Android SDK built for")) {
            score++;
        }
        if (String.valueOf(Build.HARDWARE).contains("goldfish") || String.valueOf(Build.HARDWARE).contains("ranchu")) {
            score++;
        }
        if (String.valueOf(Build.PRODUCT).contains("sdk")) {
            score++;
        }
        // For example, an image that matches the fingerprint, hardware and product checks scores 3
        // and counts as an emulator by default; since the score tops out at 4, a threshold of 5 or
        // more never matches.
        return score >= threshold;
    }
}
