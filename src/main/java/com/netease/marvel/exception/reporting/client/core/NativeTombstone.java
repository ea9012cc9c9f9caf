/*
 * Parses a native crash text: the ABI, the signal line, the "backtrace:" block plus any "java
 * stacktrace:" block, and library build ids. Frames and build ids are only recognised under
 * appInfo.nativeLibraryDir, which is inserted into the patterns at call time. The identifier and
 * build-id map therefore depend on the captured app info as well as the text.
 */
package com.netease.marvel.exception.reporting.client.core;

import android.text.TextUtils;

import com.netease.marvel.util.Logger;
import com.netease.marvel.util.MD5Utils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Native异常辅助类
 */
public class NativeTombstone extends Tombstone {

    public static final Logger logger = new Logger("NativeTombstone");

    public NativeTombstone(String tombstoneText, ApplicationInfo2 appInfo) {
        super(tombstoneText, appInfo);
    }

    @Override
    public int getType() {
        return 3;
    }

    /**
     * 获取tombstone的so库abi
     * @return so库abi，例如arm64-v8a
     */
    @Override
    public String getAbi() {
        // Reads the ABI recorded in the text, such as "ABI: 'arm64'", rather than the running
        // device's value used by the base class.
        String abiRegex = "^ABI: '(.*)'";
        Matcher m = Pattern.compile(abiRegex, Pattern.MULTILINE).matcher(tombstoneText);
        if (m.find() && !TextUtils.isEmpty(m.group(1))) {
            return m.group(1);
        }
        return "unknown";
    }

    /**
     * 获取tombstone的栈回溯信息
     * @return 回溯信息
     */
    @Override
    public String getBacktrace() {
        String nativeBacktraceRegex = "backtrace:\n((.+\n)+)\n";
        Matcher m = Pattern.compile(nativeBacktraceRegex).matcher(tombstoneText);
        StringBuilder sb = new StringBuilder();
        if (m.find() && !TextUtils.isEmpty(m.group(1))) {
            sb.append(m.group(1));
        }

        String javaBacktraceRegex = "java stacktrace:\n((.+\n)+)\n";
        Matcher m1 = Pattern.compile(javaBacktraceRegex).matcher(tombstoneText);
        if (m1.find() && !TextUtils.isEmpty(m1.group(1))) {
            sb.append(m1.group(1));
        }
        // Returns an empty string, not "unknown", when neither block is found;
        // getExceptionIdentifier relies on that emptiness test.
        return sb.toString();
    }

    /**
     * 获取tombstone的栈顶信息
     * @return 栈顶信息
     */
    @Override
    public String getTopFrame() {
        // Scans the whole text, not just the backtrace block, and returns the first "#NN pc ..."
        // line with its indent removed.
        String topFrameRegex = "^\\s*(#[0-9]+ pc [0-9a-zA-Z]+ .*)";
        Matcher m = Pattern.compile(topFrameRegex, Pattern.MULTILINE)
                .matcher(tombstoneText);
        if (m.find() && !TextUtils.isEmpty(m.group(1))) {
            return m.group(1);
        }
        return "unknown";
    }

    /**
     * 获取tombstone的栈哈希值，用来唯一性标记这个tombstone
     * @return 哈希值
     */
    @Override
    public String getExceptionIdentifier() {
        String backtrace = getBacktrace();
        if (!TextUtils.isEmpty(backtrace)) {
            logger.i("getExceptionIdentifier, backtrace:" + backtrace);
            // A frame such as "  #00 pc 0001a2b4  <dir>/libfoo.so (f+8)" contributes "0001a2b4
            // libfoo.so "; frames in other directories are ignored.
            String identifierRegex = "^\\s*#[0-9]+\\s+pc\\s+([0-9a-zA-Z]+)\\s+" + appInfo.nativeLibraryDir + "/(.+\\.so).*";
            Matcher m = Pattern.compile(identifierRegex, Pattern.MULTILINE).matcher(backtrace);
            StringBuilder sb = new StringBuilder();
            while (m.find()) {
                sb.append(m.group(1));
                sb.append(' ');
                sb.append(m.group(2));
                sb.append(' ');
            }
            logger.i("getExceptionIdentifier, identifier string:" + sb);
            // Falls back to the full backtrace when no frame lies in the app library directory,
            // and to the whole text when there is no backtrace.
            return sb.length() == 0
                    ? MD5Utils.md5(backtrace) : MD5Utils.md5(sb.toString());
        }
        return MD5Utils.md5(tombstoneText);
    }

    /**
     * 获取tombstone本身的异常信息
     * @return 异常信息
     */
    @Override
    public String getExceptionMessage() {
        // For "signal 6 (SIGABRT), code -6 (SI_TKILL), ..." this gives "SIGABRT(SI_TKILL)"; the
        // code may be negative.
        String messageRegex = "^signal [0-9]+ \\((.+)\\), code -*[0-9]+ \\(([^()]+)\\).*";
        Matcher m = Pattern.compile(messageRegex, Pattern.MULTILINE).matcher(tombstoneText);
        if (m.find()) {
            return m.group(1) + "(" + m.group(2) + ")";
        }
        return "unknown";
    }

    @Override
    public Map<String, String> getLibraryBuildIds() {
        Map<String, String> soList = new HashMap<>();
        // The build id is the run before its first dot, and a line with no dot after it is
        // skipped: "<dir>/libfoo.so (BuildId: 9f3c.1)" maps "libfoo.so" to "9f3c". A name seen
        // twice keeps its last id.
        String soRegex = "^\\s+" + appInfo.nativeLibraryDir + "/(.+) \\(BuildId: ([^.()\\s]+)\\..*\\)";
        Matcher m = Pattern.compile(soRegex, Pattern.MULTILINE).matcher(tombstoneText);
        // entries with an "unknown" build id are skipped
        while (m.find()) {
            if (!"unknown".equals(m.group(2))) {
                soList.put(m.group(1), m.group(2));
            }
        }
        return soList;
    }
}
