package com.netease.nimlib.sdk.v2.avsignalling.config;

import com.netease.nimlib.log.NimLogger;

public class V2NIMSignallingRtcConfig {

    /**
     * channel name
     */
    private String rtcChannelName;

    /**
     * token ttl
     */
    private Long rtcTokenTtl;

    /**
     * params
     */
    private String rtcParams;

    /**
     * All fields stay null until they are set.
     */
    public V2NIMSignallingRtcConfig() {
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("V2NIMSignallingRtcConfig{");
        // Channel name and TTL are printed in both branches, but rtcParams only in debug mode.
        // A null rtcTokenTtl prints as "null".
        if (NimLogger.isDebugMode()) {
            sb.append("rtcChannelName='").append(rtcChannelName).append('\'');
            sb.append(", rtcTokenTtl=").append(rtcTokenTtl);
            sb.append(", rtcParams='").append(rtcParams).append('\'');
        } else {
            sb.append("rtcChannelName='").append(rtcChannelName).append('\'');
            sb.append(", rtcTokenTtl=").append(rtcTokenTtl);
        }
        sb.append('}');
        return sb.toString();
    }

    /**
     * 构造信令Rtc配置
     *
     * @param rtcChannelName rtc channel name
     * @param rtcTokenTtl    token ttl
     * @param rtcParams      rtc params
     */
    public V2NIMSignallingRtcConfig(String rtcChannelName, Long rtcTokenTtl, String rtcParams) {
        this.rtcChannelName = rtcChannelName;
        this.rtcTokenTtl = rtcTokenTtl;
        this.rtcParams = rtcParams;
    }

    public String getRtcChannelName() {
        return rtcChannelName;
    }

    public String getRtcParams() {
        return rtcParams;
    }

    public Long getRtcTokenTtl() {
        return rtcTokenTtl;
    }

    public void setRtcChannelName(String rtcChannelName) {
        this.rtcChannelName = rtcChannelName;
    }

    public void setRtcParams(String rtcParams) {
        this.rtcParams = rtcParams;
    }

    public void setRtcTokenTtl(Long rtcTokenTtl) {
        this.rtcTokenTtl = rtcTokenTtl;
    }
}
