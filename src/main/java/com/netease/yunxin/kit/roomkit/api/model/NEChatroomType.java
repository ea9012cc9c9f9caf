/*
 * Two chat room kinds, a common room and a waiting room.
 */
package com.netease.yunxin.kit.roomkit.api.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 聊天室类型
 *
 */
public enum NEChatroomType {
    /** 普通聊天室 */
    COMMON,
    /** 等待室 */
    WAITING_ROOM;

    /**
     * Created once at class load; getEntries returns this same list.
     */
    private static final EnumEntries<NEChatroomType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<NEChatroomType> getEntries() {
        return $ENTRIES;
    }
}
