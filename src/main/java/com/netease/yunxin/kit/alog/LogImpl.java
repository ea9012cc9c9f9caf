/*
 * Base class for the log back ends that ALog calls. Every method has an empty default, so a
 * subclass overrides only what it needs and any other call is silently dropped. The first argument
 * of each level method carries the tag and the last carries the text piece.
 */
package com.netease.yunxin.kit.alog;

public abstract class LogImpl {

  public void debug(String content, int type, String moduleName, int pid,String tag) {}

  public void error(String content, int type, String moduleName, int pid, String tag) {}

  public void flush(boolean isSync) {}

  public void info(String content, int type, String moduleName, int pid, String tag) {}

  public void init(int level, String path, String namePrefix) {}

  public void release() {}

  public void test(String content, int type, String moduleName, int pid,String tag) {}

  public void verbose(String content, int type, String moduleName, int pid, String tag) {}

  public void warn(String content, int type, String moduleName, int pid, String tag) {}
}
