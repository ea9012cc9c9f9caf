/*
 * Logcat-only LogImpl that ALog uses while no implementation is installed: level methods write to
 * android.util.Log, and init, flush and release only report that they were called, at error level.
 */
package com.netease.yunxin.kit.alog;

import android.util.Log;

class DefaultEmptyImpl extends LogImpl {

  @Override
  public void debug(String conetent, int type, String moduleName, int pid, String tag) {
    // The first argument is the tag passed by ALog's helpers, and the message becomes moduleName,
    // a colon and the piece; String.valueOf turns a null tag into the text "null".
    Log.d(String.valueOf(conetent), moduleName + ":" + tag);
  }

  @Override
  public void error(String conetent, int type, String moduleName, int pid, String tag) {
    Log.e(String.valueOf(conetent), moduleName + ":" + tag);
  }

  @Override
  public void flush(boolean isSync) {
    Log.e(DefaultEmptyImpl.class.getSimpleName(), "flush with " + DefaultEmptyImpl.class.getSimpleName() + ", isSync is " + isSync);
  }

  @Override
  public void info(String conetent, int type, String moduleName, int pid, String tag) {
    Log.i(String.valueOf(conetent), moduleName + ":" + tag);
  }

  /**
   * Nothing is written to the given path; the call is only reported.
   */
  @Override
  public void init(int level, String path, String namePrefix) {
    Log.e(DefaultEmptyImpl.class.getSimpleName(), "init with " + DefaultEmptyImpl.class.getSimpleName() + ", path is " + path + ", level is " + level + ", namePrefix is " + namePrefix);
  }

  @Override
  public void release() {
    Log.e(DefaultEmptyImpl.class.getSimpleName(), "release with " + DefaultEmptyImpl.class.getSimpleName());
  }

  @Override
  public void test(String conetent, int type, String moduleName, int pid, String tag) {
    Log.i(String.valueOf(conetent), moduleName + ":" + tag);
  }

  @Override
  public void verbose(String conetent, int type, String moduleName, int pid, String tag) {
    Log.v(String.valueOf(conetent), moduleName + ":" + tag);
  }

  @Override
  public void warn(String conetent, int type, String moduleName, int pid, String tag) {
    Log.w(String.valueOf(conetent), moduleName + ":" + tag);
  }
}
