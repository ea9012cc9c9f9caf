/*
 * A waiting-room member; uuid is read-only, while name, avatar, int status and join time can be
 * set and read back.
 */
package com.netease.yunxin.kit.roomkit.api.waitingroom;

public interface NEWaitingRoomMember {
    void setName(String name);

    void setAvatar(String avatar);

    void setStatus(int status);

    void setJoinTime(long joinTime);

    String getUuid();

    String getName();

    String getAvatar();

    int getStatus();

    long getJoinTime();
}
