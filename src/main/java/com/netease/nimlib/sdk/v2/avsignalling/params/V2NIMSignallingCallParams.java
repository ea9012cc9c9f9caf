/*
 * Collects the parameters of a signalling call. The callee, request id and channel type are fixed
 * at construction; the channel name, channel extension, server extension and the signalling, push
 * and RTC config objects are optional. isValid checks the callee, the callee against the login
 * account, the request id and the channel type, in that order, and returns false with a logged
 * warning at the first failure. The optional fields are not checked, so null for any of them
 * passes. The nested builder creates one instance up front and writes each option into it.
 */
package com.netease.nimlib.sdk.v2.avsignalling.params;

import android.text.TextUtils;

import com.netease.nimlib.LoginAccount;
import com.netease.nimlib.log.c.b.SdkLog;
import com.netease.nimlib.sdk.v2.avsignalling.config.V2NIMSignallingConfig;
import com.netease.nimlib.sdk.v2.avsignalling.config.V2NIMSignallingPushConfig;
import com.netease.nimlib.sdk.v2.avsignalling.config.V2NIMSignallingRtcConfig;
import com.netease.nimlib.sdk.v2.avsignalling.enums.V2NIMSignallingChannelType;

public class V2NIMSignallingCallParams {
    private static final String TAG = "V2NIMSignallingCallParams";

    /**
     * 被叫用户ID
     */
    private final String calleeAccountId;

    /**
     * 请求ID
     */
    private final String requestId;

    /**
     * 频道类型
     */
    private final V2NIMSignallingChannelType channelType;

    /**
     * 频道名称
     */
    private String channelName;

    /**
     * 频道扩展字段
     */
    private String channelExtension;

    /**
     * 信令配置
     */
    private V2NIMSignallingConfig signallingConfig;

    /**
     * 信令Push配置
     */
    private V2NIMSignallingPushConfig pushConfig;

    /**
     * 信令Rtc配置
     */
    private V2NIMSignallingRtcConfig rtcConfig;

    /**
     * 服务端扩展
     */
    private String serverExtension;

    /**
     * Only used within the class. The resulting object fails isValid on its null callee.
     */
    private V2NIMSignallingCallParams() {
        this(null, null, null);
    }

    /**
     * 检查“呼叫”参数是否有效
     *
     * @return boolean true 有效/false无效
     */
    public boolean isValid() {

        // This check also keeps the equals call below from running on a null callee, since
        // TextUtils.isEmpty is true for null.
        if (TextUtils.isEmpty(calleeAccountId)) {
            SdkLog.warn(TAG, "calleeAccountId is empty");
            return false;
        }

        // Plain equals is called on the callee, which the previous check proved non-null, so a
        // null login account simply does not match.
        if (calleeAccountId.equals(LoginAccount.get())) {
            SdkLog.warn(TAG, "calleeAccountId is self");
            return false;
        }

        if (TextUtils.isEmpty(requestId)) {
            SdkLog.warn(TAG, "requestId is empty");
            return false;
        }

        // Only the channel type is checked for null; its value is not inspected further.
        if (channelType == null) {
            SdkLog.warn(TAG, "channelType is null");
            return false;
        }
        // Example: callee "b", request "r1", any non-null channel type and a login account other
        // than "b" reach this line.
        return true;
    }

    /**
     * Stores the arguments as given; nothing is validated until isValid is called.
     */
    public V2NIMSignallingCallParams(String calleeAccountId, String requestId, V2NIMSignallingChannelType channelType) {
        this.calleeAccountId = calleeAccountId;
        this.requestId = requestId;
        this.channelType = channelType;
    }

    /**
     * 被叫用户ID
     *
     * @return 被叫用户ID
     */
    public String getCalleeAccountId() {
        return calleeAccountId;
    }

    /**
     * 频道扩展字段
     *
     * @return 频道扩展字段
     */
    public String getChannelExtension() {
        return channelExtension;
    }

    /**
     * 频道名称
     *
     * @return 频道名称
     */
    public String getChannelName() {
        return channelName;
    }

    /**
     * 频道类型
     *
     * @return 频道类型
     */
    public V2NIMSignallingChannelType getChannelType() {
        return channelType;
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
     * 请求ID
     *
     * @return 请求ID
     */
    public String getRequestId() {
        return requestId;
    }

    /**
     * 信令Rtc配置
     *
     * @return 信令Rtc配置
     */
    public V2NIMSignallingRtcConfig getRtcConfig() {
        return rtcConfig;
    }

    /**
     * 服务端扩展
     *
     * @return 服务端扩展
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

    /**
     * The optional setters may run at any time, including after build, because build hands out the
     * same object.
     */
    public void setChannelExtension(String channelExtension) {
        this.channelExtension = channelExtension;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setPushConfig(V2NIMSignallingPushConfig pushConfig) {
        this.pushConfig = pushConfig;
    }

    public void setRtcConfig(V2NIMSignallingRtcConfig rtcConfig) {
        this.rtcConfig = rtcConfig;
    }

    public void setServerExtension(String serverExtension) {
        this.serverExtension = serverExtension;
    }

    /**
     * The config is stored by reference, so later changes to the passed object are seen through
     * getSignallingConfig.
     */
    public void setSignallingConfig(V2NIMSignallingConfig signallingConfig) {
        this.signallingConfig = signallingConfig;
    }

    /**
     * Every option method returns the builder for chaining and delegates to the matching setter on
     * mParams.
     */
    public static class Builder {
        private final V2NIMSignallingCallParams mParams;

        public Builder(String calleeAccountId, String requestId, V2NIMSignallingChannelType channelType) {
            this.mParams = new V2NIMSignallingCallParams(calleeAccountId, requestId, channelType);
        }

        public Builder channelExtension(String channelExtension) {
            this.mParams.setChannelExtension(channelExtension);
            return this;
        }

        public Builder channelName(String channelName) {
            this.mParams.setChannelName(channelName);
            return this;
        }

        public Builder pushConfig(V2NIMSignallingPushConfig pushConfig) {
            this.mParams.setPushConfig(pushConfig);
            return this;
        }

        public Builder rtcConfig(V2NIMSignallingRtcConfig rtcConfig) {
            this.mParams.setRtcConfig(rtcConfig);
            return this;
        }

        public Builder serverExtension(String serverExtension) {
            this.mParams.setServerExtension(serverExtension);
            return this;
        }

        public Builder signallingConfig(V2NIMSignallingConfig signallingConfig) {
            this.mParams.setSignallingConfig(signallingConfig);
            return this;
        }

        /**
         * Returns the single wrapped instance each time, without calling isValid, so two build
         * calls give the same object.
         */
        public V2NIMSignallingCallParams build() {
            return mParams;
        }
    }
}
