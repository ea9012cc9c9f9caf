package com.netease.yunxin.kit.roomkit.impl.rtc;

import f7.EntryList;
import f7.EntryUtils;

/**
 * STARTING and STOPPING are the transitional states between the settled STARTED and STOPPED.
 */
enum RelayStatus {
  // 转发（Relay）状态
  STARTING, // 正在开始
  STARTED, // 已开始
  STOPPING, // 正在停止
  STOPPED; // 已停止

  private static final EntryList $ENTRIES = EntryUtils.enumEntries(values());

  public static EntryList getEntries() {
    return $ENTRIES;
  }
}
