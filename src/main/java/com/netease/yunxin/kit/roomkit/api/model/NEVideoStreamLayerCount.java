/*
 * Names the video stream layer count as ONE, TWO or THREE, and also offers these constants as an
 * EnumEntries list.
 */
package com.netease.yunxin.kit.roomkit.api.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 视频流层数。
 */
public enum NEVideoStreamLayerCount {
  //1层。
  ONE,
  //2层。
  TWO,
  //3层。
  THREE;

  /**
   * Built once from values(), in ONE, TWO, THREE order.
   */
  private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

  public static EnumEntries getEntries() {
    return $ENTRIES;
  }
}
