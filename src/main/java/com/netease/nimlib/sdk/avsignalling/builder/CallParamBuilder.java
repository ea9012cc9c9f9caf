package com.netease.nimlib.sdk.avsignalling.builder;

import android.text.TextUtils;

import com.netease.nimlib.avsignalling.param.CallParams;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.nimlib.sdk.avsignalling.model.SignallingPushConfig;

/**
 * 邀请/呼叫 所需参数建造者
 */
public class CallParamBuilder {

    private ChannelType channelType;
    private String accountId;
    private String requestId;
    private String channelName;
    private String channelExt;
    /**
     * If its setter is not called, selfUid stays 0 and offlineEnable stays false. channelName,
     * channelExt, customInfo and pushConfig stay null.
     */
    private long selfUid;

    private boolean offlineEnable;

    private String customInfo;

    private SignallingPushConfig pushConfig;


    /**
     * 构造函数
     *
     * @param channelType 频道类型
     * @param accountId   被邀请人accountId
     * @param requestId   呼叫请求 Id.
     */
    public CallParamBuilder(ChannelType channelType, String accountId, String requestId) {
        this.channelType = channelType;
        this.accountId = accountId;
        this.requestId = requestId;
    }


    /**
     * create params object by build.
     * channelType, accountId, and requestId must not null
     *
     * @return CallParams
     */
    public CallParams build() {

        // Only channelType, accountId and requestId are required. A null channelType, or a null or
        // empty accountId or requestId, throws IllegalArgumentException. The other fields are
        // optional.
        if (channelType == null || TextUtils.isEmpty(accountId) || TextUtils.isEmpty(requestId)) {

            throw new IllegalArgumentException("CallParamBuilder  illegal , (channelType , accountId , requestId) parameters must not null");
        }

        // The argument order must match the CallParams constructor. The builder keeps its state,
        // so calling build() again uses whatever values the setters have set since.
        return new CallParams(channelType, accountId, requestId, channelName, channelExt, selfUid, offlineEnable, customInfo, pushConfig);
    }


    /**
     * Specifies the channel extended information.
     *
     * @param channelExt the channel extended information
     * @return CallParamBuilder
     */
    public CallParamBuilder channelExt(String channelExt) {
        this.channelExt = channelExt;
        return this;
    }

    /**
     * Specifies the channel name.
     *
     * @param channelName the channel name
     * @return CallParamBuilder
     */
    public CallParamBuilder channelName(String channelName) {
        this.channelName = channelName;
        return this;
    }

    /**
     * Specifies the custom information.
     *
     * @param customInfo the custom information
     * @return CallParamBuilder
     */
    public CallParamBuilder customInfo(String customInfo) {
        this.customInfo = customInfo;
        return this;
    }

    /**
     * Specifies whether the message can be retrieved offline.
     *
     * @param enable Whether the message can be retrieved offline.
     * @return CallParamBuilder
     */
    public CallParamBuilder offlineEnabled(boolean enable) {
        this.offlineEnable = enable;
        return this;
    }

    /**
     * Specifies the push configuration.
     *
     * @param pushConfig the push configuration
     * @return CallParamBuilder
     */
    public CallParamBuilder pushConfig(SignallingPushConfig pushConfig) {
        this.pushConfig = pushConfig;
        return this;
    }

    /**
     * Unlike the other setters, this one has no doc comment. It overwrites any earlier value, and
     * passing 0 gives the same result as never calling it.
     */
    public CallParamBuilder selfUid(long selfUid) {
        this.selfUid = selfUid;
        return this;
    }


}
