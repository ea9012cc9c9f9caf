/*
 * Holds int constants that choose who leaves a room: ALL is 0 and ONLY_SELF is 1.
 */
package com.netease.yunxin.kit.roomkit.api.model;

/**
 * 离开房间选项类型
 */
public final class NELeaveRoomType {
    public static final int ALL = 0;
    public static final int ONLY_SELF = 1;
    public static final NELeaveRoomType INSTANCE = new NELeaveRoomType();

    private NELeaveRoomType() {
    }
}
