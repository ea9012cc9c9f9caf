package com.netease.lava.nertc.sdk;

/**
 * 音视频服务器地址。
 */
public class NERtcServerAddresses {
    /**
     * 是否使用 IPv6。
     */
    public boolean useIPv6;

    /**
     * 音视频通道服务器的地址，
     * 格式：IP:Port，如1.1.1.1:8080
     */
    public String channelServer;

    /**
     * 音视频服务器lbs地址，
     * 格式：http://IP:Port/lbs，如http://1.1.1.1:8080/lbs
     */
    public String lbsServer;

    /**
     * 安全服务器ip地址，格式：IP:Port，如1.1.1.1:8080
     */
    public String roomServer;

    /**
     * 云代理服务器（房间）地址，格式：IP:Port，如1.1.1.1:8080
     */
    public String cloudProxyServer;

    /**
     * 云代理服务器（音视频通道）地址，格式：IP:Port，如1.1.1.1:8080
     */
    public String mediaProxyServer;

    /**
     * 云代理服务器（QUIC 模式）地址，格式：IP:Port，如1.1.1.1:8080
     */
    public String quicProxyServer;

    /**
     * 私有化统计服务地址
     * 格式：IP:Port
     */
    public String statisticsServer;

    /**
     * 备份统计服务地址
     * 格式：IP:Port
     */
    public String statisticsBackupServer;

    /**
     * 私有化统计解析服务地址
     * 格式：IP:Port
     */
    public String statisticsDispatchServer;

    /**
     * 私有化统计上传结果后的回调接口
     */
    public String compatServer;

    /**
     * 私有化动态参数服务地址
     * 格式：IP:Port
     */
    public String sdkConfigServer;

    /**
     * 私有化NOS服务地址
     * 上传文件服务地址
     */
    public String nosUploadSever;

    /**
     * 私有化NOS服务地址
     * 获取上传文件Token服务地址
     */
    public String nosTokenServer;

    /**
     * 私有化NOS服务地址 回调
     * 小文件上传服务地址及上传结果回调
     */
    public String nosLbsServer;

    /**
     * web socket 连接代理地址
     * 格式：IP:Port，如1.1.1.1:8080
     */
    public String webSocketProxyServer;
}
