// Stand-in for the native yx_alog library behind ALogInner: a Robolectric shadow that writes each line to <path>/<prefix>.log.
package com.netease.yunxin.kit.alog;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@Implements(value = ALogInner.class, isInAndroidSdk = false)
public class ShadowALogInner {
    private static int level;
    private static Writer writer;

    @Implementation
    protected static synchronized void init(int level, String path, String namePrefix) {
        release();
        ShadowALogInner.level = level;
        File dir = new File(path);
        dir.mkdirs();
        try {
            writer = new FileWriter(new File(dir, namePrefix + ".log"), true);
        } catch (IOException e) {
            throw new IllegalStateException("cannot open log file in " + path, e);
        }
    }

    @Implementation
    protected static synchronized void flush(boolean sync) {
        try {
            if (writer != null) {
                writer.flush();
            }
        } catch (IOException ignored) {
        }
    }

    @Implementation
    protected static void test(String tag, int type, String moduleName, int tid, String text) {
        write(ALog.LEVEL_NONE, "T", tag, type, moduleName, tid, text);
    }

    @Implementation
    protected static void debug(String tag, int type, String moduleName, int tid, String text) {
        write(ALog.LEVEL_DEBUG, "D", tag, type, moduleName, tid, text);
    }

    @Implementation
    protected static void info(String tag, int type, String moduleName, int tid, String text) {
        write(ALog.LEVEL_INFO, "I", tag, type, moduleName, tid, text);
    }

    @Implementation
    protected static void warn(String tag, int type, String moduleName, int tid, String text) {
        write(ALog.LEVEL_WARNING, "W", tag, type, moduleName, tid, text);
    }

    @Implementation
    protected static void verbose(String tag, int type, String moduleName, int tid, String text) {
        write(ALog.LEVEL_VERBOSE, "V", tag, type, moduleName, tid, text);
    }

    @Implementation
    protected static void error(String tag, int type, String moduleName, int tid, String text) {
        write(ALog.LEVEL_ERROR, "E", tag, type, moduleName, tid, text);
    }

    @Resetter
    public static void reset() {
        release();
    }

    @Implementation
    protected static synchronized void release() {
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException ignored) {
            }
            writer = null;
        }
    }

    private static synchronized void write(int lineLevel, String mark, String tag, int type, String moduleName, int tid, String text) {
        if (writer == null || lineLevel < level) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        try {
            writer.write("[" + time + "][" + mark + "][" + tag + "][" + moduleName + "]["
                    + (type == ALog.LOG_TYPE_API ? "API" : "") + "][" + tid + "] " + text + "\n");
            writer.flush();
        } catch (IOException ignored) {
        }
    }
}
