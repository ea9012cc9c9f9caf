/*
 * Read-only view of a waiting room: background image URL, member count and entry setting.
 */
package com.netease.yunxin.kit.roomkit.api.waitingroom;

public interface NEWaitingRoomInfo {
    String getBackgroundImageUrl();

    int getMemberCount();

    boolean isEnabledOnEntry();
}
