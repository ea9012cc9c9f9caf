/*
 * Carries the data needed to reject a signalling invitation: the channel, the inviting account and
 * the request ID, all fixed at construction, plus a server extension and an offline flag that can
 * change later. The nested Builder fills one instance through the same setters and hands it back
 * from build. isValid compares the inviter with the current login account, so the same values can
 * pass or fail depending on who is logged in.
 */
package com.netease.nimlib.sdk.v2.avsignalling.params;

import android.text.TextUtils;

import com.netease.nimlib.LoginAccount;
import com.netease.nimlib.log.c.b.SdkLog;

import java.util.Objects;

/**
 * 信令拒绝邀请参数
 *
 */
public class V2NIMSignallingRejectInviteParams {

    private static final String TAG = "V2NIMSignallingRejectInviteParams";

    private final String channelId;
    private final String inviterAccountId;
    private final String requestId;

    /**
     * Produces an instance with all three identifiers null, which isValid fails at the channel ID
     * check.
     */
    private V2NIMSignallingRejectInviteParams() {
        this(null, null, null);
    }

    /**
     * The checks run in a fixed order and stop at the first failure, logging one warning: channel
     * ID, inviter present, inviter not the logged-in account, then request ID. For example, when
     * both the channel ID and the request ID are empty, only the channel warning is logged.
     */
    public boolean isValid() {

        if (TextUtils.isEmpty(channelId)) {
            SdkLog.warn(TAG, "channelId is invalid");
            return false;
        }
        if (TextUtils.isEmpty(inviterAccountId)) {
            SdkLog.warn(TAG, "inviterAccountId is invalid");
            return false;
        }
        // An inviter equal to the own account is rejected even when it is non-empty.
        if (Objects.equals(inviterAccountId, LoginAccount.get())) {
            SdkLog.warn(TAG, "inviterAccountId can not be self account");
            return false;
        }
        if (TextUtils.isEmpty(requestId)) {
            SdkLog.warn(TAG, "requestId is invalid");
            return false;
        }
        return true;

    }

    public V2NIMSignallingRejectInviteParams(String channelId, String inviterAccountId, String requestId) {
        this.channelId = channelId;
        this.inviterAccountId = inviterAccountId;
        this.requestId = requestId;
    }

    /**
     * 频道ID
     */
    public String getChannelId() {
        return channelId;
    }

    /**
     * 邀请者账号
     */
    public String getInviterAccountId() {
        return inviterAccountId;
    }

    /**
     * 请求ID
     */
    public String getRequestId() {
        return requestId;
    }


    /**
     * 服务器扩展字段
     */
    private String serverExtension;

    /**
     * 是否开启离线功能
     */
    private boolean offlineEnabled = true;


    public String getServerExtension() {
        return serverExtension;
    }

    /**
     * Defaults to true unless the setter or the Builder changes it.
     */
    public boolean isOfflineEnabled() {
        return offlineEnabled;
    }

    public void setOfflineEnabled(boolean offlineEnabled) {
        this.offlineEnabled = offlineEnabled;
    }

    public void setServerExtension(String serverExtension) {
        this.serverExtension = serverExtension;
    }


    public static class Builder {
        private final V2NIMSignallingRejectInviteParams params;

        public Builder(String channelId, String inviterAccountId, String requestId) {
            params = new V2NIMSignallingRejectInviteParams(channelId, inviterAccountId, requestId);
        }

        /**
         * 是否开启离线功能
         *
         * @param offlineEnabled 是否开启离线功能
         */
        public Builder offlineEnabled(boolean offlineEnabled) {
            params.setOfflineEnabled(offlineEnabled);
            return this;
        }

        /**
         * 设置服务器扩展字段
         *
         * @param serverExtension 服务器扩展字段
         */
        public Builder serverExtension(String serverExtension) {
            params.setServerExtension(serverExtension);
            return this;
        }

        /**
         * Returns the builder's own instance, not a copy, so later builder calls still affect it.
         */
        public V2NIMSignallingRejectInviteParams build() {
            return params;
        }
    }
}
