/*
 * Carries the parameters for cancelling a signalling invitation. The channel, invitee and request
 * ids are fixed at construction; the object also holds a mutable offline flag that defaults to
 * true, an optional push config and a server extension. isValid checks the channel id, the invitee
 * id, the invitee against the login account and the request id, in that order, and returns false
 * with a logged warning at the first failure. The nested builder wraps one instance and sets each
 * option on it directly.
 */
package com.netease.nimlib.sdk.v2.avsignalling.params;

import android.text.TextUtils;

import com.netease.nimlib.LoginAccount;
import com.netease.nimlib.log.c.b.SdkLog;
import com.netease.nimlib.sdk.v2.avsignalling.config.V2NIMSignallingPushConfig;

import java.util.Objects;

public class V2NIMSignallingCancelInviteParams {

    private static final String TAG = "V2NIMSignallingCancelInviteParams";

    /**
     * 被邀请者用户id
     */
    private final String inviteeAccountId;

    /**
     * 频道ID
     */
    private final String channelId;

    /**
     * 请求序号
     */
    private final String requestId;

    /**
     * 是否启用离线（默认为true）
     */
    private boolean offlineEnabled = true;

    /**
     * 信令Push配置
     */
    private V2NIMSignallingPushConfig pushConfig;

    /**
     * 服务端扩展
     */
    private String serverExtension;

    /**
     * Only callable inside the class. Its null channel id fails the first isValid check.
     */
    private V2NIMSignallingCancelInviteParams() {
        this(null, null, null);
    }

    /**
     * 检查“取消邀请”参数是否有效
     *
     * @return boolean true 有效/false无效
     */
    public boolean isValid() {
        if (TextUtils.isEmpty(channelId)) {
            SdkLog.warn(TAG, "channelId is invalid");
            return false;
        }

        // After this check the invitee is non-null and non-empty, so the following equals test
        // matches only when the login account is that same id.
        if (TextUtils.isEmpty(inviteeAccountId)) {
            SdkLog.warn(TAG, "inviterAccountId is invalid");
            return false;
        }

        // Objects.equals accepts null on either side. An invitee id equal to the own account is rejected.
        if (Objects.equals(inviteeAccountId, LoginAccount.get())) {
            SdkLog.warn(TAG, "inviterAccountId can not be self account");
            return false;
        }

        // Checked last, so a params object with every id empty logs only the channel warning.
        if (TextUtils.isEmpty(requestId)) {
            SdkLog.warn(TAG, "requestId is invalid");
            return false;
        }

        // The push config, offline flag and server extension are not validated, so null or default
        // values pass.
        return true;
    }

    public V2NIMSignallingCancelInviteParams(String channelId, String inviteeAccountId, String requestId) {
        this.channelId = channelId;
        this.inviteeAccountId = inviteeAccountId;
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
     * 被邀请人ID
     *
     * @return 被邀请人ID
     */
    public String getInviteeAccountId() {
        return inviteeAccountId;
    }

    /**
     * 信令Push配置
     *
     * @return 信令Push配置
     */
    public V2NIMSignallingPushConfig getPushConfig() {
        return pushConfig;
    }

    /**
     * 请求序号
     *
     * @return 请求序号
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

    /**
     * The default of true comes from the field initializer, which runs before the constructor
     * body; only this setter turns it off.
     */
    public void setOfflineEnabled(boolean offlineEnabled) {
        this.offlineEnabled = offlineEnabled;
    }

    public void setPushConfig(V2NIMSignallingPushConfig pushConfig) {
        this.pushConfig = pushConfig;
    }

    public void setServerExtension(String serverExtension) {
        this.serverExtension = serverExtension;
    }

    public static class Builder {
        private final V2NIMSignallingCancelInviteParams mParams;

        /**
         * The accountId argument is stored as the invitee id.
         */
        public Builder(String channelId, String accountId, String requestId) {
            this.mParams = new V2NIMSignallingCancelInviteParams(channelId, accountId, requestId);
        }

        public Builder offlineEnabled(boolean offlineEnabled) {
            this.mParams.setOfflineEnabled(offlineEnabled);
            return this;
        }

        public Builder pushConfig(V2NIMSignallingPushConfig pushConfig) {
            this.mParams.setPushConfig(pushConfig);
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
         * Returns the same wrapped instance every time, with no validation, so options set later
         * through the builder alter params already handed out.
         */
        public V2NIMSignallingCancelInviteParams build() {
            return mParams;
        }
    }
}
