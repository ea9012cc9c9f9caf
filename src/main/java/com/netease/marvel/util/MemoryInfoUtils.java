/*
 * Reads /proc/meminfo and fills a MemoryInfo with total and available memory in bytes. Available
 * memory comes from MemAvailable when present, otherwise from MemFree plus Buffers plus Cached. A
 * missing file or MemTotal line leaves both fields at 0.
 */
package com.netease.marvel.util;

import java.io.Serializable;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryInfoUtils {

    private static final Logger logger = new Logger("MemoryInfoUtils");

    public static class MemoryInfo implements Serializable {
        /**
         * In bytes; 0 when unknown.
         */
        public long memoryTotal = 0;
        public long memoryAvailable = 0;
    }

    /**
     * 获取系统内存信息
     */
    public static MemoryInfo getMemoryInfo() {
        MemoryInfo info = new MemoryInfo();
        String fileContent = FileUtils.read("/proc/meminfo");

        try {
            // MULTILINE makes ^ match at the start of each line, so the Cached: pattern cannot
            // match inside SwapCached:.
            Matcher matcher = Pattern.compile("^MemTotal:\\s+([0-9]+) kB",
                    Pattern.MULTILINE).matcher(fileContent);
            if (!matcher.find()) {
                return info;
            }

            // Shifting left by 10 turns kB into bytes: 2048 kB becomes 2,097,152.
            info.memoryTotal = Long.parseLong(Objects.requireNonNull(matcher.group(1))) << 10;

            matcher = Pattern.compile("^MemAvailable:\\s+([0-9]+) kB",
                    Pattern.MULTILINE).matcher(fileContent);

            if (matcher.find()) {
                info.memoryAvailable = Long.parseLong(Objects.requireNonNull(matcher.group(1))) << 10;
            } else {
                Matcher[] matchers = new Matcher[]{

                        Pattern.compile("^MemFree:\\s+([0-9]+) kB",
                                Pattern.MULTILINE).matcher(fileContent),

                        Pattern.compile("^Buffers:\\s+([0-9]+) kB",
                                Pattern.MULTILINE).matcher(fileContent),

                        Pattern.compile("^Cached:\\s+([0-9]+) kB",
                                Pattern.MULTILINE).matcher(fileContent),
                };

                // An absent entry adds nothing, so the sum may cover only some of the three.
                for (Matcher item : matchers) {
                    if (item.find()) {
                        info.memoryAvailable += Long.parseLong(Objects.requireNonNull(item.group(1))) << 10;
                    }
                }
            }
        } catch (Exception e) {
            logger.e("getMemoryInfo, caught exception", e);
        }

        return info;
    }
}
