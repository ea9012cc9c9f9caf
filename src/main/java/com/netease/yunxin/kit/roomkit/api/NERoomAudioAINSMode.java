/*
 * Lists the three AI noise suppression levels, from off to enhanced, and also exposes them as a
 * Kotlin EnumEntries list.
 */
package com.netease.yunxin.kit.roomkit.api;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 音频智能降噪模式。
 */
public enum NERoomAudioAINSMode {
  /**
   * 关闭AI降噪
   */
  OFF,
  /**
   * AI降噪模式，抵消一定程度持续噪声，包括空调风声，手机电流声，电扇声等
   */
  NORMAL,
  /**
   * 高强度降噪模式， 能更大程度的消除周围环境中的背景噪音, 且针对瞬态噪声，如餐厅碗碟声，撕纸声，敲击声等有较明显的抑制衰减
   */
  ENHANCED;

  /**
   * Built once from values() when the enum class loads, so getEntries returns the same object each
   * time, in declaration order.
   */
  private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

  public static EnumEntries getEntries() {
    return $ENTRIES;
  }
}
