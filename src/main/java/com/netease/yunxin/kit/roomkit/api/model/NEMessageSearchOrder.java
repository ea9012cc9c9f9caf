/*
 * Direction for searching history messages: forward or backward.
 */
package com.netease.yunxin.kit.roomkit.api.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 查询历史消息时的顺序类型
 *
 */
public enum NEMessageSearchOrder {
    /** 向前搜索 */
    FORWARD,
    /** 向后搜索 */
    BACKWARD;

    /**
     * Holds the constants in declaration order, FORWARD then BACKWARD.
     */
    private static final EnumEntries<NEMessageSearchOrder> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<NEMessageSearchOrder> getEntries() {
        return $ENTRIES;
    }
}
