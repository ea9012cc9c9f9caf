/*
 * Wraps android.util.Log with a fixed tag per instance and one priority threshold that setLogLevel
 * shares across every instance. Each level method goes through splittingPrint. It drops messages
 * below the threshold and cuts longer ones into 4000-character pieces labelled [i/n].
 */
package com.netease.marvel.util;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class Logger {

    private static final int MAX_LOG_LINE_LENGTH = 4000;

    private final String tag;

    // 日志打印级别，默认打印INFO及以上级别的日志
    private volatile static int sLogLevel = Log.INFO;

    public Logger(String tag) {
        if (tag == null) {
            throw new NullPointerException("tag is null");
        }

        this.tag = tag;
    }

    /**
     * 获取Throwable的调用栈信息
     *
     * @param throwable Throwable
     * @return 调用栈
     */
    public static String getStackTraceString(Throwable throwable) {
        if (throwable == null) {
            return "";
        }

        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        throwable.printStackTrace(printWriter);
        printWriter.flush();

        return stringWriter.toString();
    }

    private void print(int level, String log) {
        Log.println(level, this.tag, log);
    }

    private void splittingPrint(int level, String log) {
        // The threshold check runs before the null check, so a null message is rejected only at a
        // level that would print.
        if (level < sLogLevel) {
            return;
        }

        if (log == null) {
            throw new NullPointerException("log is null");
        }

        int totalLen = log.length();
        if (totalLen <= MAX_LOG_LINE_LENGTH) {
            print(level, log);               // 长度小于阀值，直接打印
        } else {                                // 长度超过阀值，拆分打印
            // Ceiling division: 9000 chars give (9000 + 3999) / 4000 = 3 pieces of 4000, 4000 and
            // 1000, tagged [1/3] to [3/3]. The prefix is added on top of the 4000.
            int shouldLoop = (totalLen + MAX_LOG_LINE_LENGTH - 1) / MAX_LOG_LINE_LENGTH;
            int start = 0;
            int count = 1;

            while (totalLen > 0) {
                int partialLen = Math.min(totalLen, MAX_LOG_LINE_LENGTH);

                String partialLog = "[" + count + "/" + shouldLoop + "] " + log.substring(start, start + partialLen);
                print(level, partialLog);

                count++;
                totalLen -= partialLen;
                start += partialLen;
            }
        }
    }

    public void d(String log) {
        splittingPrint(Log.DEBUG, log);
    }

    public void e(String log) {
        splittingPrint(Log.ERROR, log);
    }

    public void i(String log) {
        splittingPrint(Log.INFO, log);
    }

    public void v(String log) {
        splittingPrint(Log.VERBOSE, log);
    }

    public void w(String log) {
        splittingPrint(Log.WARN, log);
    }

    public void e(String log, Throwable throwable) {
        // A null throwable adds only the newline.
        splittingPrint(Log.ERROR, log + "\n" + getStackTraceString(throwable));
    }

    public static void setLogLevel(int level) {
        sLogLevel = level;
    }
}
