/*
 * Carries the parameters for inviting an account into a signalling channel. The channel, invitee
 * and request ids are fixed at construction; the push config, signalling config and server
 * extension are optional. isValid checks the channel id, the invitee id, the invitee against the
 * login account and the request id, in that order, and returns false with a logged warning at the
 * first failure. The builder creates one instance up front and routes every option into it, so the
 * object returned by build is that same instance.
 */
package com.netease.nimlib.sdk.v2.avsignalling.params;

import android.text.TextUtils;

import com.netease.nimlib.LoginAccount;
import com.netease.nimlib.log.c.b.SdkLog;
import com.netease.nimlib.sdk.v2.avsignalling.config.V2NIMSignallingConfig;
import com.netease.nimlib.sdk.v2.avsignalling.config.V2NIMSignallingPushConfig;

import java.util.Objects;

public class V2NIMSignallingInviteParams {

    private static final String TAG = "V2NIMSignallingInviteParams";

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
     * 信令Push配置
     */
    private V2NIMSignallingPushConfig pushConfig;

    /**
     * 信令配置
     */
    private V2NIMSignallingConfig signallingConfig;

    /**
     * 服务端扩展
     */
    private String serverExtension;

    /**
     * Private and only used within the class. The resulting null ids make isValid fail.
     */
    private V2NIMSignallingInviteParams() {
        this(null, null, null);
    }

    /**
     * 检查“邀请”参数是否有效
     *
     * @return boolean true 有效/false无效
     */
    public boolean isValid() {
        // TextUtils.isEmpty is true for both null and "", so either value for the channel id is
        // rejected here.
        if (TextUtils.isEmpty(channelId)) {
            SdkLog.warn(TAG, "channelId is invalid");
            return false;
        }

        // Passing this check means the invitee is non-null, so the self-account test below
        // compares a real id.
        if (TextUtils.isEmpty(inviteeAccountId)) {
            SdkLog.warn(TAG, "inviterAccountId is invalid");
            return false;
        }

        // Objects.equals accepts null on either side. An invitee id equal to the own account is rejected.
        if (Objects.equals(inviteeAccountId, LoginAccount.get())) {
            SdkLog.warn(TAG, "inviterAccountId can not be self account");
            return false;
        }

        // Example: channel "c1", invitee "u2" and an empty request id pass the first three checks,
        // then fail here with the request warning.
        if (TextUtils.isEmpty(requestId)) {
            SdkLog.warn(TAG, "requestId is invalid");
            return false;
        }

        // The optional configs and the extension are not checked, so null values for them pass.
        return true;
    }

    /**
     * Arguments are stored as given, in the order channel, invitee, request.
     */
    public V2NIMSignallingInviteParams(String channelId, String inviteeAccountId, String requestId) {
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
     * 接收者ID
     *
     * @return 接收者ID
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
     * 信令配置
     *
     * @return 信令配置
     */
    public V2NIMSignallingConfig getSignallingConfig() {
        return signallingConfig;
    }

    public void setPushConfig(V2NIMSignallingPushConfig pushConfig) {
        this.pushConfig = pushConfig;
    }

    public void setServerExtension(String serverExtension) {
        this.serverExtension = serverExtension;
    }

    public void setSignallingConfig(V2NIMSignallingConfig signallingConfig) {
        this.signallingConfig = signallingConfig;
    }

    public static class Builder {
        private final V2NIMSignallingInviteParams mParams;

        /**
         * The accountId argument becomes the invitee id.
         */
        public Builder(String channelId, String accountId, String requestId) {
            this.mParams = new V2NIMSignallingInviteParams(channelId, accountId, requestId);
        }


        /**
         * 信令推送配置
         */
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
         * 信令配置
         *
         * @param signallingConfig 信令配置
         * @return builder
         */
        public Builder signallingConfig(V2NIMSignallingConfig signallingConfig) {
            this.mParams.setSignallingConfig(signallingConfig);
            return this;
        }

        /**
         * Returns the wrapped instance itself, unvalidated. Calling build twice gives the same
         * object, and later option calls change it.
         */
        public V2NIMSignallingInviteParams build() {
            return mParams;
        }
    }
}
