/*
 * Mutable holder for RTC server settings: an IPv6 flag plus fifteen server address strings. Each
 * setting is a private field with a final getter and setter that only read or write it, so the
 * object does no parsing, checking or defaulting of addresses. The androidx @Keep annotation tells
 * Android code shrinking to retain the class rather than remove it.
 */
package com.netease.yunxin.kit.roomkit.api.model;

import androidx.annotation.Keep;

/**
 * RTC服务器配置信息。
 *
 */
@Keep
public final class NERtcServerConfig {
    /**
     * Defaults to false; it is read through getUseIPv6, not an is-prefixed getter.
     */
    private boolean useIPv6;
    /**
     * Every address string starts as null, since no constructor or initializer assigns any of
     * them.
     */
    private String statisticsServer;
    private String compatServer;
    private String lbsServer;
    private String channelServer;
    private String statisticsDispatchServer;
    private String statisticsBackupServer;
    private String nosUploadSever;
    private String nosLbsServer;
    private String nosTokenServer;
    private String sdkConfigServer;
    private String mediaProxyServer;
    private String cloudProxyServer;
    private String webSocketProxyServer;
    private String quicProxyServer;
    private String roomServer;

    /**
     * Each getter returns the stored string directly, so null means its setter was never called or
     * was called with null.
     */
    public final String getChannelServer() {
        return channelServer;
    }

    public final String getCloudProxyServer() {
        return cloudProxyServer;
    }

    public final String getCompatServer() {
        return compatServer;
    }

    public final String getLbsServer() {
        return lbsServer;
    }

    public final String getMediaProxyServer() {
        return mediaProxyServer;
    }

    public final String getNosLbsServer() {
        return nosLbsServer;
    }

    public final String getNosTokenServer() {
        return nosTokenServer;
    }

    public final String getNosUploadSever() {
        return nosUploadSever;
    }

    public final String getQuicProxyServer() {
        return quicProxyServer;
    }

    public final String getRoomServer() {
        return roomServer;
    }

    public final String getSdkConfigServer() {
        return sdkConfigServer;
    }

    public final String getStatisticsBackupServer() {
        return statisticsBackupServer;
    }

    public final String getStatisticsDispatchServer() {
        return statisticsDispatchServer;
    }

    public final String getStatisticsServer() {
        return statisticsServer;
    }

    /**
     * Returns the raw flag, which stays false until setUseIPv6(true) is called.
     */
    public final boolean getUseIPv6() {
        return useIPv6;
    }

    public final String getWebSocketProxyServer() {
        return webSocketProxyServer;
    }

    /**
     * Setters replace the old value without checks: calling setChannelServer twice keeps only the
     * second string, and passing null clears it.
     */
    public final void setChannelServer(String channelServer) {
        this.channelServer = channelServer;
    }

    public final void setCloudProxyServer(String cloudProxyServer) {
        this.cloudProxyServer = cloudProxyServer;
    }

    public final void setCompatServer(String compatServer) {
        this.compatServer = compatServer;
    }

    public final void setLbsServer(String lbsServer) {
        this.lbsServer = lbsServer;
    }

    public final void setMediaProxyServer(String mediaProxyServer) {
        this.mediaProxyServer = mediaProxyServer;
    }

    public final void setNosLbsServer(String nosLbsServer) {
        this.nosLbsServer = nosLbsServer;
    }

    public final void setNosTokenServer(String nosTokenServer) {
        this.nosTokenServer = nosTokenServer;
    }

    public final void setNosUploadSever(String nosUploadSever) {
        this.nosUploadSever = nosUploadSever;
    }

    public final void setQuicProxyServer(String quicProxyServer) {
        this.quicProxyServer = quicProxyServer;
    }

    public final void setRoomServer(String roomServer) {
        this.roomServer = roomServer;
    }

    public final void setSdkConfigServer(String sdkConfigServer) {
        this.sdkConfigServer = sdkConfigServer;
    }

    public final void setStatisticsBackupServer(String statisticsBackupServer) {
        this.statisticsBackupServer = statisticsBackupServer;
    }

    public final void setStatisticsDispatchServer(String statisticsDispatchServer) {
        this.statisticsDispatchServer = statisticsDispatchServer;
    }

    public final void setStatisticsServer(String statisticsServer) {
        this.statisticsServer = statisticsServer;
    }

    /**
     * The only primitive setting, so unlike the addresses it can never be null.
     */
    public final void setUseIPv6(boolean useIPv6) {
        this.useIPv6 = useIPv6;
    }

    /**
     * Like every other setter, it stores the argument as given, empty strings included.
     */
    public final void setWebSocketProxyServer(String webSocketProxyServer) {
        this.webSocketProxyServer = webSocketProxyServer;
    }
}
