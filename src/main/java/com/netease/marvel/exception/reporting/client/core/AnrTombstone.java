/*
 * Reads an ANR trace text held by the base class. The main thread's block serves as the backtrace:
 * the line containing "tid=1 " and the lines after it, up to the first blank line. The top frame
 * and identifier are taken from that block's "at " lines. Thread name and message are fixed, and
 * the process name and id come from a "pid: N >>> name <<<" header line. Each getter re-runs its
 * regex on the text, and "unknown" or 0 is returned when nothing matches.
 */
package com.netease.marvel.exception.reporting.client.core;

import android.text.TextUtils;

import com.netease.marvel.util.Logger;
import com.netease.marvel.util.MD5Utils;

import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnrTombstone extends Tombstone {

    public static final Logger logger = new Logger("AnrTombstone");

    public AnrTombstone(String tombstoneText, ApplicationInfo2 appInfo) {
        super(tombstoneText, appInfo);
    }

    @Override
    public int getType() {
        // 4 is the code TombstoneTypeNames maps to "ANR".
        return 4;
    }

    @Override
    public String getThreadName() {
        return "main";
    }

    @Override
    public String getExceptionMessage() {
        return "ANR";
    }

    @Override
    public String getBacktrace() {
        // Returns the whole match, so the "tid=1" header line and the trailing blank line are part
        // of the result.
        String backtraceRegex = ".+tid=1 .+\n((.+\n)+)\n";
        Matcher m = Pattern.compile(backtraceRegex).matcher(tombstoneText);
        if (m.find() && !TextUtils.isEmpty(m.group(0))) {
            return m.group(0);
        }
        return "unknown";
    }

    @Override
    public String getTopFrame() {
        String topFrameRegex = "^\\s*(at .+)\n";
        Matcher m = Pattern.compile(topFrameRegex, Pattern.MULTILINE)
                .matcher(getBacktrace());
        if (m.find() && !TextUtils.isEmpty(m.group(1))) {
            return m.group(1);
        }
        return "unknown";
    }

    @Override
    public String getExceptionIdentifier() {
        String backtrace = getBacktrace();
        if (backtrace.isEmpty() || "unknown".equals(backtrace)) {
            return "unknown";
        }
        String identifierRegex = "^\\s*at .+\n";
        Matcher m = Pattern.compile(identifierRegex, Pattern.MULTILINE)
                .matcher(backtrace);
        StringBuilder sb = new StringBuilder();
        // Only frame lines count, each kept with its leading whitespace and newline; other lines
        // in the block are dropped, so they don't change the hash.
        while (m.find() && !TextUtils.isEmpty(m.group(0))) {
            sb.append(m.group(0));
        }
        logger.i("getExceptionIdentifier, identifier string:" + sb);
        return MD5Utils.md5(sb.toString());
    }

    @Override
    public String getProcessName() {
        // For "pid: 1234  >>> demo.app <<<" this returns "demo.app".
        String processNameRegex = "^pid: [0-9]+\\s+>>> (.+) <<<\n";
        Matcher m = Pattern.compile(processNameRegex, Pattern.MULTILINE)
                .matcher(tombstoneText);
        if (m.find() && !TextUtils.isEmpty(m.group(1))) {
            return m.group(1);
        }
        return "unknown";
    }

    @Override
    public long getThreadId() {
        // The number after "pid:" is returned, 1234 in the example above; a value too long for a
        // long fails parsing and yields 0.
        String processNameRegex = "^pid: ([0-9]+)\\s+>>> (.+) <<<\n";
        Matcher m = Pattern.compile(processNameRegex, Pattern.MULTILINE)
                .matcher(tombstoneText);
        if (m.find() && !TextUtils.isEmpty(m.group(1))) {
            try {
                return Long.parseLong(Objects.requireNonNull(m.group(1)));
            } catch (Exception e) {
                logger.e("getThreadId, exception:", e);
                return 0;
            }
        }
        return 0;
    }
}
