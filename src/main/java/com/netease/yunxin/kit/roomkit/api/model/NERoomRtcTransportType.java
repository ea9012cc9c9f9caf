/*
 * Gives int codes for the RTC network transport type: no proxy is 0 and UDP proxy is 1.
 */
package com.netease.yunxin.kit.roomkit.api.model;

/**
 * 网络传输类型
 */
public final class NERoomRtcTransportType {
    public static final int TRANSPORT_TYPE_NONE_PROXY = 0;
    public static final int TRANSPORT_TYPE_UDP_PROXY = 1;
    /**
     * Because the constructor is private, this is the only instance, and it carries no state
     * beyond the constants.
     */
    public static final NERoomRtcTransportType INSTANCE = new NERoomRtcTransportType();

    private NERoomRtcTransportType() {
    }
}
