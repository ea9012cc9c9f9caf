/*
 * Enumerates the four chatroom connection states, from kicked out to connected, and exposes them
 * through a cached Kotlin EnumEntries list.
 */
package com.netease.yunxin.kit.roomkit.api.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 直播间聊天室连接状态
 */
public enum NEChatroomState {

    /**
     * 断开链接后的被挤下线
     */
    KICK_OUT,

    /**
     * 断开链接，未进入聊天室
     */
    DISCONNECTED,

    /**
     * 链接中
     */
    CONNECTING,

    /**
     * 已经链接进入聊天室
     */
    CONNECTED;

    /**
     * Created once at class load from values(), so its order matches the declaration order above.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
