/*
 * Static logging front end. Every public d/i/w/e/v/test method, with or without a module name or
 * Api suffix, hands its text to output. output fills in a missing tag from the caller's file name,
 * trims long tags on old Android, and cuts the text into pieces at each newline and at 4000
 * characters. Each piece goes to a level helper, which drops it when the stored level is higher
 * than its own and otherwise passes it to the current LogImpl. Until init or initWithImpl runs,
 * getImpl falls back to DefaultEmptyImpl, which writes to logcat. The module name, the level and
 * the implementation are shared static state.
 */
package com.netease.yunxin.kit.alog;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import java.io.File;

public final class ALog {
  private static final String INIT_TAG = "INIT_ALOG";
  private static final String FATAL_TAG = "FATAL_ALOG";
  private static final int MAX_TAG_LENGTH = 23; // Android 6.0（API 23）及以下版本，Tag 最大只能23位
  /**
   * A line longer than this is cut into consecutive pieces; for example, 9000 characters become
   * 4000, 4000 and 1000.
   */
  private static final int MAX_LOG_LENGTH = 4000; // 单行日志最大长度
  /**
   * Shared fallback that getImpl returns whenever impl is null, so entries logged before any init
   * still reach logcat.
   */
  private static final LogImpl DEFAULT_EMPTY_IMPL = new DefaultEmptyImpl();
  /** 普通日志 */
  public static final int LOG_TYPE_NORMAL = 0;
  /** API 调用日志 */
  public static final int LOG_TYPE_API = 1;
  /** 输出等级，输出日志内容大于等于该日志等级时才输出。默认lvl_all */
  public static final int LEVEL_ALL = 0;

  /**
   * Has the same value as LEVEL_ALL, so choosing verbose lets every level through.
   */
  public static final int LEVEL_VERBOSE = LEVEL_ALL;
  public static final int LEVEL_DEBUG = 1;
  public static final int LEVEL_INFO = 2;
  public static final int LEVEL_WARNING = 3;
  public static final int LEVEL_ERROR = 4;
  /**
   * LEVEL_NONE (6) silences verbose through error, but HELPER_TEST still passes at this level
   * because it drops entries only when the level exceeds 6.
   */
  public static final int LEVEL_NONE = 6;
  /**
   * Log implementation.
   */
  private static LogImpl impl;
  /**
   * Module name used by the overloads that take no moduleName; it stays empty until logFirst
   * adopts a BasicInfo name.
   */
  private static String moduleName = "";
  /**
   * Minimum level that each helper checks in Java before calling the implementation; it is set
   * only by initWithImpl, and the default 0 lets everything through.
   */
  private static int currentLogLevel = 0;
  /**
   * Each helper's first parameter receives the tag and its last receives the text piece, because
   * output calls helper.output(tag, type, moduleName, pid, part); that order is passed on to
   * LogImpl unchanged. For example, with level LEVEL_INFO (2), this verbose helper (0) returns
   * early.
   */
  private static final LogHelper HELPER_V =
      new LogHelper() {
        @Override
        public void output(String content, int type, String moduleName, int tid, String tag) {
          if (currentLogLevel > attr_level_verbose) {
            return;
          }
          getImpl().verbose(content, type, moduleName, tid, tag);
        }
      };

  private static final LogHelper HELPER_D =
      new LogHelper() {
        @Override
        public void output(String content, int type, String moduleName, int tid, String tag) {
          if (currentLogLevel > attr_level_debug) {
            return;
          }
          getImpl().debug(content, type, moduleName, tid, tag);
        }
      };

  private static final LogHelper HELPER_I =
      new LogHelper() {
        @Override
        public void output(String content, int type, String moduleName, int tid, String tag) {
          if (currentLogLevel > attr_level_info) {
            return;
          }
          getImpl().info(content, type, moduleName, tid, tag);
        }
      };
  private static final LogHelper HELPER_W =
      new LogHelper() {
        @Override
        public void output(String content, int type, String moduleName, int tid, String tag) {
          if (currentLogLevel > attr_level_warning) {
            return;
          }
          getImpl().warn(content, type, moduleName, tid, tag);
        }
      };
  private static final LogHelper HELPER_E =
      new LogHelper() {
        @Override
        public void output(String content, int type, String moduleName, int tid, String tag) {
          if (currentLogLevel > attr_level_error) {
            return;
          }
          getImpl().error(content, type, moduleName, tid, tag);
        }
      };
  private static final LogHelper HELPER_TEST =
      new LogHelper() {
        @Override
        public void output(String content, int type, String moduleName, int tid, String tag) {
          if (currentLogLevel > attr_level_none) {
            return;
          }
          getImpl().test(content, type, moduleName, tid, tag);
        }
      };

  /**
   * Thresholds compared by the helpers; their values mirror the public LEVEL_ constants.
   */
  private static final int attr_level_verbose = 0;
  private static final int attr_level_debug = 1;
  private static final int attr_level_info = 2;
  private static final int attr_level_warning = 3;
  private static final int attr_level_error = 4;
  private static final int attr_level_none = 6;

  /**
   * This overload and those below differ only in the helper chosen and in LOG_TYPE_API versus
   * LOG_TYPE_NORMAL; each one passes the calling thread's id from Process.myTid in the pid slot.
   */
  public static void d(String tag, String moduleName, String content) {
    output(HELPER_D, tag, LOG_TYPE_NORMAL, moduleName, Process.myTid(), content);
  }

  public static void dApi(String tag, String moduleName, String content) {
    output(HELPER_D, tag, LOG_TYPE_API, moduleName, Process.myTid(), content);
  }

  public static void e(String tag, String moduleName, String content) {
    output(HELPER_E, tag, LOG_TYPE_NORMAL, moduleName, Process.myTid(), content);
  }

  public static void eApi(String tag, String moduleName, String content) {
    output(HELPER_E, tag, LOG_TYPE_API, moduleName, Process.myTid(), content);
  }

  /**
   * Delegates directly, so before init the call reaches DefaultEmptyImpl, which only reports it.
   */
  public static void flush(boolean isSync) {
    getImpl().flush(isSync);
  }

  /**
   * Index 0 of a fresh stack trace is getTag, 1 is output, 2 is the public log method and 3 is its
   * caller. The tag is therefore the caller's file name up to the first dot; for example,
   * MainActivity.java gives MainActivity. This depth holds only when the public method calls
   * output directly.
   */
  private static String getTag() {
    StackTraceElement[] stackTrace = new Throwable().getStackTrace();
    if (stackTrace.length < 4) {
      return "unknown";
    }
    StackTraceElement caller = stackTrace[3];
    if (caller == null) {
      return "unknown";
    }
    String fileName = caller.getFileName();
    if (fileName == null) {
      return "unknown";
    }
    String[] tmp = fileName.split("\\.");
    if (tmp.length == 0) {
      return "unknown";
    }
    return tmp[0];
  }

  public static void i(String tag, String moduleName, String content) {
    output(HELPER_I, tag, LOG_TYPE_NORMAL, moduleName, Process.myTid(), content);
  }

  public static void iApi(String tag, String moduleName, String content) {
    output(HELPER_I, tag, LOG_TYPE_API, moduleName, Process.myTid(), content);
  }

  /**
   * Uses "Log" as the log file name prefix.
   */
  public static void init(Context context, int level) {
    init(context, level, "Log");
  }

  /**
   * Stores the implementation and the level before calling the implementation's init, so the
   * Java-side filter and the implementation use the same level. A second call replaces the earlier
   * implementation without calling its release.
   */
  public static void initWithImpl(LogImpl implA, int level, String path, String namePrefix) {
    impl = implA;
    currentLogLevel = level;
    getImpl().init(level, path, namePrefix);
  }

  /** 记录模块初始化信息 */
  public static void logFirst(@NonNull BasicInfo basicInfo) {
    if (basicInfo == null) {
      eApi(INIT_TAG, moduleName, "LogFirst_null");
      return;
    }
    // The name is adopted only when syncName is set and no module name is stored yet, so the first
    // such BasicInfo sets it and later ones keep the earlier name.
    if (basicInfo.syncName && TextUtils.isEmpty(moduleName)) {
      moduleName = basicInfo.name;
    }
    i(INIT_TAG, moduleName, basicInfo.formatToJson());
  }

  private static void output(
      LogHelper helper, String tag, int type, String moduleName, int pid, String content) {
    if (helper == null) {
      return;
    }
    // A null content is replaced by an error entry under FATAL_TAG; that entry uses the static
    // moduleName rather than the one passed to this call.
    if (content == null) {
      e(FATAL_TAG, "log content is null");
      return;
    }
    if (moduleName == null) {
      moduleName = "";
    }
    // A null or empty tag is derived from the calling file through getTag.
    if (TextUtils.isEmpty(tag)) {
      tag = getTag();
    }
    if (tag.length() > MAX_TAG_LENGTH && Build.VERSION.SDK_INT <= 23) {
      tag = tag.substring(0, MAX_TAG_LENGTH);
    }
    // The outer loop walks the text at each '\n', and the inner loop cuts each line into pieces of
    // at most MAX_LOG_LENGTH. For example, "ab\n\ncd" yields "ab", an empty piece and "cd". A
    // trailing newline adds no empty piece, and empty content outputs nothing.
    int i = 0;
    int length = content.length();
    while (i < length) {
      int newline = content.indexOf('\n', i);
      newline = newline != -1 ? newline : length;
      do {
        int end = Math.min(newline, i + MAX_LOG_LENGTH);
        String part = content.substring(i, end);
        helper.output(tag, type, moduleName, pid, part);
        i = end;
      } while (i < newline);
      // Steps past the newline itself, so a newline never appears inside a piece.
      i++;
    }
  }

  /**
   * Delegates directly; before init the call only reaches DefaultEmptyImpl.
   */
  public static void release() {
    getImpl().release();
  }

  public static void test(String tag, String moduleName, String content) {
    output(HELPER_TEST, tag, LOG_TYPE_NORMAL, moduleName, Process.myTid(), content);
  }

  public static void v(String tag, String moduleName, String content) {
    output(HELPER_V, tag, LOG_TYPE_NORMAL, moduleName, Process.myTid(), content);
  }

  public static void vApi(String tag, String moduleName, String content) {
    output(HELPER_V, tag, LOG_TYPE_API, moduleName, Process.myTid(), content);
  }

  public static void w(String tag, String moduleName, String content) {
    output(HELPER_W, tag, LOG_TYPE_NORMAL, moduleName, Process.myTid(), content);
  }


  public static void wApi(String tag, String moduleName, String content) {
    output(HELPER_W, tag, LOG_TYPE_API, moduleName, Process.myTid(), content);
  }

  public static void d(String tag, String content) {
    output(HELPER_D, tag, LOG_TYPE_NORMAL, moduleName, Process.myTid(), content);
  }


  public static void dApi(String tag, String content) {
    output(HELPER_D, tag, LOG_TYPE_API, moduleName, Process.myTid(), content);
  }

  public static void e(String tag, String content) {
    output(HELPER_E, tag, LOG_TYPE_NORMAL, moduleName, Process.myTid(), content);
  }


  public static void eApi(String tag, String content) {
    output(HELPER_E, tag, LOG_TYPE_API, moduleName, Process.myTid(), content);
  }

  public static void i(String tag, String content) {
    output(HELPER_I, tag, LOG_TYPE_NORMAL, moduleName, Process.myTid(), content);
  }


  public static void iApi(String tag, String content) {
    output(HELPER_I, tag, LOG_TYPE_API, moduleName, Process.myTid(), content);
  }

  /**
   * Uses the ne_log folder under the app's external files dir when external storage is mounted,
   * and otherwise the one under the internal files dir. A null Context is only reported to logcat,
   * which leaves any earlier implementation in place.
   */
  public static void init(Context context, int level, String namePrefix) {
    if (context == null) {
      Log.e("INIT_TAG", moduleName + " execute init failed, context is null.");
      return;
    }
    String path;
    if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
      File externalFilesDir = context.getExternalFilesDir("ne_log");
      // getExternalFilesDir can return null even while storage is mounted, so the code falls back
      // to internal storage.
      if (externalFilesDir == null) {
        Log.e("INIT_TAG", moduleName + " execute init, getExternalFilesDir#ne_log is null.");
        externalFilesDir = new File(context.getFilesDir(), "ne_log");
      }
      path = externalFilesDir.getAbsolutePath();
    } else {
      path = new File(context.getFilesDir(), "ne_log").getAbsolutePath();
    }
    // The path is logged after init, so the entry goes to the newly installed implementation.
    init(level, path, namePrefix);
    i(INIT_TAG, moduleName, "Default log path is " + path);
  }

  public static void v(String tag, String content) {
    output(HELPER_V, tag, LOG_TYPE_NORMAL, moduleName, Process.myTid(), content);
  }

  public static void vApi(String tag, String content) {
    output(HELPER_V, tag, LOG_TYPE_API, moduleName, Process.myTid(), content);
  }

  public static void w(String tag, String content) {
    output(HELPER_W, tag, LOG_TYPE_NORMAL, moduleName, Process.myTid(), content);
  }


  public static void wApi(String tag, String content) {
    output(HELPER_W, tag, LOG_TYPE_API, moduleName, Process.myTid(), content);
  }

  public static void d(String content) {
    output(HELPER_D, null, LOG_TYPE_NORMAL, moduleName, Process.myTid(), content);
  }

  /**
   * A null map is ignored; otherwise the logged text is the map name, a colon and the map's
   * entries, as built by ParameterMap.toValue.
   */
  public static void dApi(String tag, ParameterMap map) {
    if (map == null) {
      return;
    }
    output(HELPER_D, tag, LOG_TYPE_API, moduleName, Process.myTid(), map.toValue());
  }

  public static void e(String content) {
    output(HELPER_E, null, LOG_TYPE_NORMAL, moduleName, Process.myTid(), content);
  }

  public static void eApi(String tag, ParameterMap map) {
    if (map == null) {
      return;
    }
    output(HELPER_E, tag, LOG_TYPE_API, moduleName, Process.myTid(), map.toValue());
  }

  public static void i(String content) {
    output(HELPER_I, null, LOG_TYPE_NORMAL, moduleName, Process.myTid(), content);
  }

  public static void iApi(String tag, ParameterMap map) {
    if (map == null) {
      return;
    }
    output(HELPER_I, tag, LOG_TYPE_API, moduleName, Process.myTid(), map.toValue());
  }

  public static void v(String content) {
    output(HELPER_V, null, LOG_TYPE_NORMAL, moduleName, Process.myTid(), content);
  }

  public static void vApi(String tag, ParameterMap map) {
    if (map == null) {
      return;
    }
    output(HELPER_V, tag, LOG_TYPE_API, moduleName, Process.myTid(), map.toValue());
  }

  public static void w(String content) {
    output(HELPER_W, null, LOG_TYPE_NORMAL, moduleName, Process.myTid(), content);
  }

  public static void wApi(String tag, ParameterMap map) {
    if (map == null) {
      return;
    }
    output(HELPER_W, tag, LOG_TYPE_API, moduleName, Process.myTid(), map.toValue());
  }

  /**
   * Content and stack trace are joined with a newline, so output logs the message and each trace
   * line as separate entries. A null content becomes the text "null" through string concatenation.
   */
  public static void e(String tag, String content, Throwable tr) {
    output(
        HELPER_E,
        tag,
        LOG_TYPE_NORMAL,
        moduleName,
        Process.myTid(),
        content + '\n' + Log.getStackTraceString(tr));
  }

  public static void w(String tag, String content, Throwable tr) {
    output(
        HELPER_W,
        tag,
        LOG_TYPE_NORMAL,
        moduleName,
        Process.myTid(),
        content + '\n' + Log.getStackTraceString(tr));
  }

  /**
   * Installs DefaultALogImpl, whose init loads the native libraries.
   */
  public static void init(int level, String path, String namePrefix) {
    initWithImpl(new DefaultALogImpl(), level, path, namePrefix);
  }

  /**
   * Returns DEFAULT_EMPTY_IMPL while impl is null.
   */
  private static LogImpl getImpl() {
    if (impl == null) {
      return DEFAULT_EMPTY_IMPL;
    }
    return impl;
  }

  /**
   * Receives the tag first and the text piece last, matching the call made in output.
   */
  public interface LogHelper {
    void output(String tag, int type, String moduleName, int pid, String content);
  }
}
