/*
 * Sends each entry to the native methods of ALogInner and writes it to logcat instead when a
 * native call throws, for example because the library was not loaded. The first argument carries
 * the tag and the last carries the text piece, as passed by ALog's helpers, so the fallback logs
 * the piece under that tag. Failures of init, flush and release are only reported to logcat.
 */
package com.netease.yunxin.kit.alog;

import android.util.Log;

class DefaultALogImpl extends LogImpl {

  @Override
  public void debug(String content, int type, String moduleName, int pid, String tag) {
    try {
      ALogInner.debug(content, type, moduleName, pid, tag);
    } catch (Throwable e) {
      Log.d(content, tag);
    }
  }

  @Override
  public void error(String content, int type, String moduleName, int pid, String tag) {
    try {
      ALogInner.error(content, type, moduleName, pid, tag);
    } catch (Throwable e) {
      Log.e(content, tag);
    }
  }

  @Override
  public void flush(boolean isSync) {
    try {
      ALogInner.flush(isSync);
    } catch (Throwable e) {
      Log.e("ALogInner", "flush," + e);
    }
  }

  @Override
  public void info(String content, int type, String moduleName, int pid, String tag) {
    try {
      ALogInner.info(content, type, moduleName, pid, tag);
    } catch (Throwable e) {
      Log.i(content, tag);
    }
  }

  @Override
  public void init(int level, String path, String namePrefix) {
    // c++_shared is loaded before yx_alog. If either load or the native init throws, the error is
    // logged and later native calls fall into each method's catch.
    try {
      System.loadLibrary("c++_shared");
      System.loadLibrary("yx_alog");
      ALogInner.init(level, path, namePrefix);
    } catch (Throwable e) {
      Log.e("ALogInner", "init alog inner error, " + e);
    }
  }

  @Override
  public void release() {
    try {
      ALogInner.release();
    } catch (Throwable e) {
      Log.e("ALogInner", "release," + e);
    }
  }

  @Override
  public void test(String content, int type, String moduleName, int pid, String tag) {
    try {
      ALogInner.test(content, type, moduleName, pid, tag);
    } catch (Throwable e) {
      Log.i(content, tag);
    }
  }

  @Override
  public void verbose(String content, int type, String moduleName, int pid, String tag) {
    try {
      ALogInner.verbose(content, type, moduleName, pid, tag);
    } catch (Throwable e) {
      Log.v(content, tag);
    }
  }

  @Override
  public void warn(String content, int type, String moduleName, int pid, String tag) {
    try {
      ALogInner.warn(content, type, moduleName, pid, tag);
    } catch (Throwable e) {
      Log.w(content, tag);
    }
  }
}
