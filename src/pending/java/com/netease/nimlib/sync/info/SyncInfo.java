/*
 * Holds sync details decoded from a protocol property map. fromPacket always fills state, nickname
 * and avatar from tags 1 to 3, while time, revision and count values come from higher tags.
 */
package com.netease.nimlib.sync.info;

import com.netease.nimlib.push.packet.property.PropertyMap;
import com.netease.nimlib.sync.state.SyncState;

public class SyncInfo {

    private SyncState state;
    private String nickname;
    private String avatar;
    /**
     * Boxed Long values so an absent tag stays null rather than zero.
     */
    private Long createTime;
    private Long updateTime;
    private Long expireTime;
    private Long revision;
    private Long count;

    public SyncState getState() {
        return state;
    }

    public void setExpireTime(Long expireTime) {
        this.expireTime = expireTime;
    }

    // Reads the fields by their numeric tags; the optional ones are only set when present
    public static SyncInfo fromPacket(PropertyMap packet) {
        // A null packet yields null, so callers must check the result.
        if (packet == null) {
            return null;
        }
        SyncInfo syncInfo = new SyncInfo();
        // Tag 1 is read without a has() check and converted through SyncState.fromValue.
        syncInfo.state = SyncState.fromValue(packet.getInteger(1));
        syncInfo.nickname = packet.getString(2);
        syncInfo.avatar = packet.getString(3);

        // For example, a packet carrying tags 1, 2, 3 and 102 leaves every time field null except
        // expireTime.
        if (packet.has(100)) { syncInfo.createTime = packet.getLong(100); }
        if (packet.has(101)) { syncInfo.updateTime = packet.getLong(101); }
        if (packet.has(102)) { syncInfo.expireTime = packet.getLong(102); }
        if (packet.has(103)) { syncInfo.revision = packet.getLong(103); }
        if (packet.has(105)) {
            syncInfo.count = packet.getLong(105);
        }
        return syncInfo;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public Long getExpireTime() {
        return expireTime;
    }
}
