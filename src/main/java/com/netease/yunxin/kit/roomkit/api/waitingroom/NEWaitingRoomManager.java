/*
 * A waiting-room manager's identity; name and avatar have setters, while uuid and role are
 * read-only.
 */
package com.netease.yunxin.kit.roomkit.api.waitingroom;

public interface NEWaitingRoomManager {
    void setName(String name);

    void setAvatar(String avatar);

    String getUuid();

    String getName();

    String getAvatar();

    String getRole();
}
