/*
 * Three priority levels for reported events; getValue maps them to the integers 0 (LOW), 1
 * (NORMAL) and 2 (HIGH), rising with priority.
 */
package com.netease.yunxin.kit.xkitbase.report;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum EventPriority {
  LOW(0),
  NORMAL(1),
  HIGH(2);

  private static final EnumEntries<EventPriority> $ENTRIES = EnumEntriesKt.enumEntries(values());

  private final int value;

  EventPriority(int value) {
    this.value = value;
  }

  public static EnumEntries<EventPriority> getEntries() {
    return $ENTRIES;
  }

  public final int getValue() {
    return this.value;
  }
}
