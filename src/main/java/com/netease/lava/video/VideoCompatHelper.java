/*
 * Picks a capture frame rate for a resolution from a config string of comma-separated KEY=value
 * pairs, such as "720P=25,480P=30". The pixel count selects the smallest tier (LOWEST, LOW, 480P,
 * 720P, 1080P) whose limit it does not exceed. The method returns -1 when config is null, when the
 * resolution is above 1080P, or when that tier has no value.
 */
package com.netease.lava.video;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class VideoCompatHelper {

    private static final String KEY_1080P = "1080P";
    private static final String KEY_720P = "720P";
    private static final String KEY_480P = "480P";
    private static final String KEY_LOW = "LOW";
    private static final String KEY_LOWEST = "LOWEST";

    private static final int QUALITY_1080P_PIXEL = (1920 * 1080);
    private static final long QUALITY_720P_PIXEL = (1280 * 720);
    private static final long QUALITY_480P_PIXEL = (640 * 480);
    private static final long QUALITY_LOW_PIXEL = (320 * 240);
    private static final long QUALITY_LOWEST_PIXEL = (160 * 120);


    /**
     * Example: 960x540 is 518,400 pixels, which is above the 480P limit of 307,200 and within the
     * 720P limit of 921,600, so with the config above the result is 25. Limits are inclusive, so
     * 640x480 maps to 480P.
     */
    public static int findBestFpsForCapturer(String config, int width, int height) {
        int result = -1;
        if (config != null) {
            Map<String, String> map = parseString(config);
            long pixel = width * height;
            String frameKey;
            if (pixel <= QUALITY_LOWEST_PIXEL) {
                frameKey = KEY_LOWEST;
            } else if (pixel <= QUALITY_LOW_PIXEL) {
                frameKey = KEY_LOW;
            } else if (pixel <= QUALITY_480P_PIXEL) {
                frameKey = KEY_480P;
            } else if (pixel <= QUALITY_720P_PIXEL) {
                frameKey = KEY_720P;
            } else if (pixel <= QUALITY_1080P_PIXEL) {
                frameKey = KEY_1080P;
            } else {
                return result;
            }
            // no fps configured for this resolution
            if (map == null || map.get(frameKey) == null) {
                return result;
            }
            // A value that is not an integer throws NumberFormatException to the caller.
            result = Integer.parseInt(map.get(frameKey));
        }
        return result;
    }

    /**
     * Returns null for empty input. Entries that do not split into exactly two parts on "=" are
     * skipped, and keys are not trimmed. For a duplicate key, the last one wins.
     */
    private static Map<String, String> parseString(String para) {
        Map<String, String> resultMap = new HashMap<>();
        if (TextUtils.isEmpty(para)) {
            return null;
        }
        String[] table = para.split(",");
        for (String i : table) {
            if (TextUtils.isEmpty(i)) {
                continue;
            }
            String[] entry = i.split("=");
            if (entry.length == 2) {
                resultMap.put(entry[0], entry[1]);
            }
        }
        return resultMap;
    }
}
