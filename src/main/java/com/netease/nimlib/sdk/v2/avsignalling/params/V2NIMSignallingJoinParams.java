/*
 * Holds the request for joining a signalling channel: a channel ID fixed at construction, plus an
 * optional RTC config, server extension and signalling config. Callers use either the public
 * constructor and setters or the nested Builder, which wraps one instance and fills it through
 * those same setters. isValid checks only the channel ID, so the three optional values may stay
 * null.
 */
package com.netease.nimlib.sdk.v2.avsignalling.params;

import android.text.TextUtils;

import com.netease.nimlib.log.c.b.SdkLog;
import com.netease.nimlib.sdk.v2.avsignalling.config.V2NIMSignallingConfig;
import com.netease.nimlib.sdk.v2.avsignalling.config.V2NIMSignallingRtcConfig;

/**
 * 信令加入参数
 *
 */
public class V2NIMSignallingJoinParams {

    private static final String TAG = "V2NIMSignallingJoinParams";

    /**
     * Final and assigned only in a constructor, so the Builder must receive it up front, and no
     * setter can change it later.
     */
    private final String channelId;

    /**
     * Yields an instance whose channel ID is null, which isValid then rejects.
     */
    private V2NIMSignallingJoinParams() {
        this(null);
    }

    /**
     * TextUtils.isEmpty is true for both null and an empty string, so either one logs a warning
     * and returns false; for example "" fails and "abc" passes.
     */
    public boolean isValid() {
        if (TextUtils.isEmpty(channelId)) {
            SdkLog.warn(TAG, "channelId is invalid");
            return false;
        }
        return true;
    }

    public V2NIMSignallingJoinParams(String channelId) {
        this.channelId = channelId;
    }

    /**
     * 频道 ID<br>
     * 频道唯一标识
     */
    public String getChannelId() {
        return channelId;
    }

    private V2NIMSignallingRtcConfig rtcConfig;

    private String serverExtension;

    private V2NIMSignallingConfig signallingConfig;

    /**
     * RTC配置信息
     */
    public V2NIMSignallingRtcConfig getRtcConfig() {
        return rtcConfig;
    }

    /**
     * 扩展字段
     */
    public String getServerExtension() {
        return serverExtension;
    }

    /**
     * 信令配置信息
     */
    public V2NIMSignallingConfig getSignallingConfig() {
        return signallingConfig;
    }

    public void setRtcConfig(V2NIMSignallingRtcConfig rtcConfig) {
        this.rtcConfig = rtcConfig;
    }

    public void setServerExtension(String serverExtension) {
        this.serverExtension = serverExtension;
    }

    public void setSignallingConfig(V2NIMSignallingConfig signallingConfig) {
        this.signallingConfig = signallingConfig;
    }


    public static class Builder {

        private final V2NIMSignallingJoinParams params;

        public Builder(String channelId) {
            params = new V2NIMSignallingJoinParams(channelId);
        }

        /**
         * 设置 RTC 配置信息
         *
         * @param rtcConfig RTC 配置信息
         */
        public Builder rtcConfig(V2NIMSignallingRtcConfig rtcConfig) {
            params.setRtcConfig(rtcConfig);
            return this;
        }

        /**
         * 设置扩展字段
         *
         * @param serverExtension 扩展字段
         */
        public Builder serverExtension(String serverExtension) {
            params.setServerExtension(serverExtension);
            return this;
        }

        /**
         * 设置信令配置信息
         *
         * @param signallingConfig 信令配置信息
         */
        public Builder signallingConfig(V2NIMSignallingConfig signallingConfig) {
            params.setSignallingConfig(signallingConfig);
            return this;
        }


        /**
         * Returns the same instance the builder has been filling rather than a copy, so builder
         * calls made after build still change the returned object.
         */
        public V2NIMSignallingJoinParams build() {
            return params;
        }
    }

}
