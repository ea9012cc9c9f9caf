/*
 * Room connection events, Disconnect or Reconnect.
 */
package com.netease.yunxin.kit.roomkit.api.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/** 房间连接类型 */
public enum NERoomConnectType {
    /** 房间断开 */
    Disconnect,
    /** 房间重连 */
    Reconnect;

    /**
     * Built once from values(), keeping declaration order.
     */
    private static final EnumEntries<NERoomConnectType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<NERoomConnectType> getEntries() {
        return $ENTRIES;
    }
}
