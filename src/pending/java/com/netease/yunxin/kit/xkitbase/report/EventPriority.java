package com.netease.yunxin.kit.xkitbase.report;

import f7.EntryList;
import f7.EntryUtils;

public enum EventPriority {
  LOW(0),
  NORMAL(1),
  HIGH(2);

  private static final EntryList $ENTRIES = EntryUtils.enumEntries(values());

  /**
   * Numeric rank that rises with priority: LOW 0, NORMAL 1, HIGH 2.
   */
  private final int value;

  EventPriority(int value) {
    this.value = value;
  }

  public static EntryList getEntries() {
    return $ENTRIES;
  }

  public final int getValue() {
    return this.value;
  }
}
