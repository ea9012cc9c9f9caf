/*
 * Mutable signalling settings: offline push and unread counting flags plus an optional own uid.
 * The no-argument constructor turns both flags on and leaves selfUid null. The three-argument
 * constructor takes a primitive long that is boxed into the Long field, so that path never leaves
 * it null.
 */
package com.netease.nimlib.sdk.v2.avsignalling.config;

public class V2NIMSignallingConfig {

    /**
     * 离线推送，默认开启
     */
    private boolean offlineEnabled;

    /**
     * 未读计数，默认开启
     */
    private boolean unreadEnabled;

    /**
     * 自己的uid
     */
    private Long selfUid;

    public V2NIMSignallingConfig() {
        this.offlineEnabled = true;
        this.unreadEnabled = true;
    }

    @Override
    public String toString() {
        return "V2NIMSignallingConfig{" +
                "offlineEnabled=" + offlineEnabled +
                ", unreadEnabled=" + unreadEnabled +
                ", selfUid=" + selfUid +
                '}';
    }

    /**
     * 构造信令配置
     *
     * @param offlineEnabled 离线推送
     * @param unreadEnabled  未读计数
     * @param selfUid        自己的uid
     */
    public V2NIMSignallingConfig(boolean offlineEnabled, boolean unreadEnabled, long selfUid) {
        this.offlineEnabled = offlineEnabled;
        this.unreadEnabled = unreadEnabled;
        this.selfUid = selfUid;
    }

    /**
     * Returns null when no uid was set, so callers that unbox it must check first.
     */
    public Long getSelfUid() {
        return selfUid;
    }

    public boolean isOfflineEnabled() {
        return offlineEnabled;
    }

    public boolean isUnreadEnabled() {
        return unreadEnabled;
    }

    public void setOfflineEnabled(boolean offlineEnabled) {
        this.offlineEnabled = offlineEnabled;
    }

    /**
     * Accepts null, which restores the unset state the no-argument constructor starts with.
     */
    public void setSelfUid(Long selfUid) {
        this.selfUid = selfUid;
    }

    public void setUnreadEnabled(boolean unreadEnabled) {
        this.unreadEnabled = unreadEnabled;
    }
}
