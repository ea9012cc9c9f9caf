/*
 * Holds the parameters for confirming a call from a given caller. The channel, caller and request
 * ids are fixed at construction; the signalling config, RTC config and server extension are
 * optional. isValid checks the channel id, the caller id, the caller against the login account and
 * the request id, in that order, and returns false with a logged warning at the first failure.
 * Unlike the builders of the invite, accept, cancel and call params, this builder keeps its own
 * copies of every field and creates a new params object on each build call.
 */
package com.netease.nimlib.sdk.v2.avsignalling.params;

import android.text.TextUtils;

import com.netease.nimlib.LoginAccount;
import com.netease.nimlib.log.c.b.SdkLog;
import com.netease.nimlib.sdk.v2.avsignalling.config.V2NIMSignallingConfig;
import com.netease.nimlib.sdk.v2.avsignalling.config.V2NIMSignallingRtcConfig;

public class V2NIMSignallingCallSetupParams {

    private static final String TAG = "V2NIMSignallingCallSetupParams";

    /**
     * 主叫用户ID
     */
    private final String callerAccountId;

    /**
     * 信令频道ID
     */
    private final String channelId;

    /**
     * 请求序号
     */
    private final String requestId;

    /**
     * 信令配置
     */
    private V2NIMSignallingConfig signallingConfig;

    /**
     * 信令Rtc配置
     */
    private V2NIMSignallingRtcConfig rtcConfig;

    /**
     * 服务端扩展
     */
    private String serverExtension;

    /**
     * Only reachable inside the class. The null channel id makes isValid fail at once.
     */
    private V2NIMSignallingCallSetupParams() {
        this(null, null, null);
    }

    /**
     * 校验“确认呼叫”参数合法性
     *
     * @return boolean true 有效/false无效
     */
    public boolean isValid() {
        if (TextUtils.isEmpty(channelId)) {
            SdkLog.warn(TAG, "channelId is empty");
            return false;
        }

        // Must come before the equals call below, which would throw on a null caller.
        // TextUtils.isEmpty catches null as well as "".
        if (TextUtils.isEmpty(callerAccountId)) {
            SdkLog.warn(TAG, "callerAccountId is empty");
            return false;
        }

        // The comparison runs on the caller string, so a null login account simply yields no
        // match.
        if (callerAccountId.equals(LoginAccount.get())) {
            SdkLog.warn(TAG, "callerAccountId is equal to self account");
            return false;
        }

        if (TextUtils.isEmpty(requestId)) {
            SdkLog.warn(TAG, "requestId is empty");
            return false;
        }
        // The optional configs and the extension are not part of validation, so null values pass.
        return true;
    }

    /**
     * The parameter order is channel, caller, request, which differs from the field declaration
     * order. The builder passes them in this same order.
     */
    public V2NIMSignallingCallSetupParams(String channelId, String callerAccountId, String requestId) {
        this.channelId = channelId;
        this.callerAccountId = callerAccountId;
        this.requestId = requestId;
    }

    /**
     * 主叫账号ID
     *
     * @return 主叫账号ID
     */
    public String getCallerAccountId() {
        return callerAccountId;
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
     * 请求id
     *
     * @return 请求id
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

    /**
     * The setters are public, so a built object can still be changed after build returns.
     */
    public void setRtcConfig(V2NIMSignallingRtcConfig rtcConfig) {
        this.rtcConfig = rtcConfig;
    }

    public void setServerExtension(String serverExtension) {
        this.serverExtension = serverExtension;
    }

    public void setSignallingConfig(V2NIMSignallingConfig signallingConfig) {
        this.signallingConfig = signallingConfig;
    }

    /**
     * Mutable staging copies. build reads them at call time, so later option calls affect only
     * params built afterwards.
     */
    public static class Builder {
        private final String channelId;
        private final String callerAccountId;
        private final String requestId;
        private V2NIMSignallingConfig signallingConfig;
        private V2NIMSignallingRtcConfig rtcConfig;
        private String serverExtension;

        public Builder(String channelId, String callerAccountId, String requestId) {
            this.channelId = channelId;
            this.callerAccountId = callerAccountId;
            this.requestId = requestId;
        }

        /**
         * Example: after one build, calling rtcConfig(x) and then build again yields a second
         * object with x, while the first keeps its earlier RTC config. No validation happens here.
         */
        public V2NIMSignallingCallSetupParams build() {
            V2NIMSignallingCallSetupParams params = new V2NIMSignallingCallSetupParams(channelId, callerAccountId, requestId);
            params.setServerExtension(serverExtension);
            params.setSignallingConfig(signallingConfig);
            params.setRtcConfig(rtcConfig);
            return params;
        }

        /**
         * 信令Rtc配置
         *
         * @param rtcConfig 信令Rtc配置
         * @return builder
         */
        public Builder rtcConfig(V2NIMSignallingRtcConfig rtcConfig) {
            this.rtcConfig = rtcConfig;
            return this;
        }

        /**
         * 服务端扩展字段
         *
         * @param serverExtension 服务端扩展字段
         * @return builder
         */
        public Builder serverExtension(String serverExtension) {
            this.serverExtension = serverExtension;
            return this;
        }

        /**
         * 信令配置
         *
         * @param signallingConfig 信令配置
         * @return builder
         */
        public Builder signallingConfig(V2NIMSignallingConfig signallingConfig) {
            this.signallingConfig = signallingConfig;
            return this;
        }
    }
}
