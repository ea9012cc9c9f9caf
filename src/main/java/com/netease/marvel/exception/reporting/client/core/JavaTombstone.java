/*
 * Parses a Java crash text whose trace follows a "java stacktrace:" line and runs to the first
 * blank line. The first line of that block is the exception message and the next line is the top
 * frame.
 */
package com.netease.marvel.exception.reporting.client.core;

import com.netease.marvel.util.Logger;
import com.netease.marvel.util.MD5Utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JavaTombstone extends Tombstone {
    public static final Logger logger = new Logger("JavaTombstone");
    public JavaTombstone(String tombstoneText, ApplicationInfo2 appInfo) {
        super(tombstoneText, appInfo);
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public String getBacktrace() {
        // The captured block starts with the message line, so the message is part of both the
        // backtrace and the identifier.
        String backtraceRegex = "java stacktrace:\n((.+\n)+)\n";
        Matcher m = Pattern.compile(backtraceRegex).matcher(tombstoneText);
        if (m.find()) {
            return m.group(1);
        }
        return "unknown";
    }

    @Override
    public String getTopFrame() {
        // Leading whitespace is dropped: a second line "\tat a.b.C.d(C.java:10)" gives "at
        // a.b.C.d(C.java:10)".
        String topFrameRegex = "java stacktrace:\n.+\n\\s+(.+)\n";
        Matcher m = Pattern.compile(topFrameRegex).matcher(tombstoneText);
        if (m.find()) {
            return m.group(1);
        }
        return "unknown";
    }

    @Override
    public String getExceptionIdentifier() {
        String backtrace = getBacktrace();
        logger.d("getExceptionIdentifier, backtrace: " + backtrace);
        // Text without a stack section hashes "unknown", so all such crashes share one identifier.
        return MD5Utils.md5(getBacktrace());
    }

    @Override
    public String getExceptionMessage() {
        String messageRegex = "java stacktrace:\n(.+)\n";
        Matcher m = Pattern.compile(messageRegex).matcher(tombstoneText);
        if (m.find()) {
            return m.group(1);
        }
        return "unknown";
    }

}
