package com.netease.yunxin.kit.alog;

/**
 * JNI bindings of the yx_alog library; until DefaultALogImpl.init loads it, calls throw
 * UnsatisfiedLinkError. Callers pass the tag first, the module name as content and the message
 * text last.
 */
public final class ALogInner {

  /**
   * 初始化日志。
   *
   * @param level 输出等级，输出日志内容大于等于该日志等级时才输出。默认lvl_all
   * @param path 日志保存输出路径
   * @param namePrefix 日志名称前缀
   */
  static native void init(int level, String path, String namePrefix);

  static native void flush(boolean sync);

  static native void test(String tag, int type, String content, int pid, String text);

  /**
   * @param tag 输出时日志代表的tag
   */
  static native void debug(String tag, int type, String content, int pid, String title);

  /**
   * @param tag 输出时日志代表的tag
   */
  static native void info(String tag, int type, String content, int pid, String title);

  /**
   * @param tag 输出时日志代表的tag
   */
  static native void warn(String tag, int type, String content, int pid, String title);

  /**
   * @param tag 输出时日志代表的tag
   */
  static native void verbose(String tag, int type, String content, int pid, String title);

  /**
   * @param tag 输出时日志代表的tag
   */
  static native void error(String tag, int type, String content, int pid, String title);

  static native void release();
}
