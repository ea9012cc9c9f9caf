/*
 * Carries the parameters for accepting a signalling invitation: channel, inviter and request ids
 * fixed at construction, plus a mutable offline flag and server extension. isValid checks the
 * channel id, the inviter id, the inviter against the own account and the request id, in that
 * order. It logs a warning for the first failure and stops there. The nested builder wraps a
 * single instance and writes each option straight into it.
 */
package com.netease.nimlib.sdk.v2.avsignalling.params;

import android.text.TextUtils;

import com.netease.nimlib.LoginAccount;
import com.netease.nimlib.log.c.b.SdkLog;

import java.util.Objects;

public class V2NIMSignallingAcceptInviteParams {

    private static final String TAG = "V2NIMSignallingAcceptInviteParams";

    /**
     * 邀请者ID
     */
    private final String inviterAccountId;

    /**
     * 频道ID
     */
    private final String channelId;

    /**
     * 请求ID
     */
    private final String requestId;

    /**
     * 是否启用离线（默认为true）
     */
    private boolean offlineEnabled = true;

    /**
     * 服务端扩展
     */
    private String serverExtension;

    /**
     * Only reachable inside the class. An object made this way has a null channelId, so it fails
     * the first isValid check.
     */
    private V2NIMSignallingAcceptInviteParams() {
        this(null, null, null);
    }

    /**
     * 检查“接受邀请”参数是否有效
     *
     * @return boolean true 有效/false无效
     */
    public boolean isValid() {
        // TextUtils.isEmpty treats both null and an empty string as missing.
        if (TextUtils.isEmpty(channelId)) {
            SdkLog.warn(TAG, "channelId is invalid");
            return false;
        }

        if (TextUtils.isEmpty(inviterAccountId)) {
            SdkLog.warn(TAG, "inviterAccountId is invalid");
            return false;
        }

        // Objects.equals accepts null on either side. An inviter id equal to the own account is rejected.
        if (Objects.equals(inviterAccountId, LoginAccount.get())) {
            SdkLog.warn(TAG, "inviterAccountId can not be self account");
            return false;
        }

        // Checked last, so when both the channel and request ids are empty only the channel
        // warning is logged.
        if (TextUtils.isEmpty(requestId)) {
            SdkLog.warn(TAG, "requestId is invalid");
            return false;
        }

        // Example: channel "c1", inviter "u2" and request "r1", with a login account other than
        // "u2", pass all four checks.
        return true;
    }

    public V2NIMSignallingAcceptInviteParams(String channelId, String inviterAccountId, String requestId) {
        this.channelId = channelId;
        this.inviterAccountId = inviterAccountId;
        this.requestId = requestId;
    }

    /**
     * 频道id
     *
     * @return 频道id
     */
    public String getChannelId() {
        return channelId;
    }

    /**
     * 邀请者账号id
     *
     * @return 邀请者账号id
     */
    public String getInviterAccountId() {
        return inviterAccountId;
    }

    /**
     * 请求id
     *
     * @return 请求id
     */
    public String getRequestId() {
        return requestId;
    }

    /**
     * 第三方服务端自定义数据
     *
     * @return 第三方服务端自定义数据
     */
    public String getServerExtension() {
        return serverExtension;
    }

    /**
     * 是否启用离线（默认为true）
     *
     * @return true:启用，false: 不启用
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
        private final V2NIMSignallingAcceptInviteParams mParams;

        /**
         * Only the three ids are required up front, and the accountId argument becomes the inviter
         * id.
         */
        public Builder(String channelId, String accountId, String requestId) {
            this.mParams = new V2NIMSignallingAcceptInviteParams(channelId, accountId, requestId);
        }

        public Builder offlineEnabled(boolean offlineEnabled) {
            this.mParams.setOfflineEnabled(offlineEnabled);
            return this;
        }

        /**
         * 服务端扩展字段
         *
         * @param serverExtension 服务端扩展字段
         * @return builder
         */
        public Builder serverExtension(String serverExtension) {
            this.mParams.setServerExtension(serverExtension);
            return this;
        }

        /**
         * Returns the same instance on each call, so options set through the builder afterwards
         * also change params already returned. No validation runs here; callers use isValid.
         */
        public V2NIMSignallingAcceptInviteParams build() {
            return mParams;
        }
    }
}
