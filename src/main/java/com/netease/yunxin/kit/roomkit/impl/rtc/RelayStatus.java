/*
 * Package-private enum for a relay's lifecycle, with transitional STARTING and STOPPING values
 * that sit between the stable STARTED and STOPPED states.
 */
package com.netease.yunxin.kit.roomkit.impl.rtc;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

enum RelayStatus {
  // 转发（Relay）状态
  STARTING, // 正在开始
  STARTED, // 已开始
  STOPPING, // 正在停止
  STOPPED; // 已停止

  private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

  public static EnumEntries getEntries() {
    return $ENTRIES;
  }
}
