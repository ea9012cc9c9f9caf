package com.netease.yunxin.lite.model;

import com.netease.lava.webrtc.CalledByNative;
import com.netease.yunxin.lite.annotation.Keep;

/**
 * options to use serverAddresses to setup servers
 */
@Keep
public class LiteSDKServerAddresses {

    /**
     * The server address is used to query the address of the room server with the channelId
     */
    public String channelServer;

    /**
     * the spare addresses for media proxy, with lower priority than mediaProxyServer
     */
    public String cloudProxyServer;

    /**
     * The WebSocket address is used to make WebSocket connections and guide users into meetings
     */
    public String compatServer;
    /**
     * The server address is used to query the address of the statistic server
     */
    public String lbsServer;

    /**
     * The address of mediaProxyServer used for media services
     */
    public String mediaProxyServer;

    /**
     * The server address is used to query the address of the server to be uploaded
     */
    public String nosLbsServer;

    /**
     * The server address is used to query the address of Token
     */
    public String nosTokenServer;

    /**
     * Native code reads this field through getNosUploadSever, so that method name must stay
     * exactly as spelled.
     */
    public String nosUploadSever;

    /**
     * the spare addresses for media proxy, with lower priority than mediaProxyServer
     */
    public String quicProxyServer;

    /**
     * The server address is used to add rooms to the room
     */
    public String roomServer;

    /**
     * The server address is used to dispatch stored statistics data to receiver
     */
    public String statisticsBackupServer;

    /**
     * The server address is used to query the address of the real-time statistic server
     */
    public String statisticsDispatchServer;

    /**
     * The server address is used to query the address of the statistic server
     */
    public String statisticsServer;

    /**
     * the spare addresses for media proxy, with lower priority than mediaProxyServer
     */
    public String webSocketProxyServer;

    /**
     * true if use IPV6
     */
    public boolean useIPv6 = false;

    /**
     * Native code finds each getter by name and signature. Renaming one or changing its return
     * type breaks the lookup at runtime, not at compile time. Any address the caller never set
     * comes back as null.
     */
    @CalledByNative
    public String getChannelServer() {
        return channelServer;
    }

    @CalledByNative
    public String getCloudProxyServer() {
        return cloudProxyServer;
    }

    @CalledByNative
    public String getCompatServer() {
        return compatServer;
    }

    @CalledByNative
    public String getLbsServer() {
        return lbsServer;
    }

    @CalledByNative
    public String getMediaProxyServer() {
        return mediaProxyServer;
    }

    @CalledByNative
    public String getNosLbsServer() {
        return nosLbsServer;
    }

    @CalledByNative
    public String getNosTokenServer() {
        return nosTokenServer;
    }

    @CalledByNative
    public String getNosUploadSever() {
        return nosUploadSever;
    }

    @CalledByNative
    public String getQuicProxyServer() {
        return quicProxyServer;
    }

    @CalledByNative
    public String getRoomServer() {
        return roomServer;
    }

    @CalledByNative
    public String getStatisticsBackupServer() {
        return statisticsBackupServer;
    }

    @CalledByNative
    public String getStatisticsDispatchServer() {
        return statisticsDispatchServer;
    }

    @CalledByNative
    public String getStatisticsServer() {
        return statisticsServer;
    }

    @CalledByNative
    public String getWebSocketProxyServer() {
        return webSocketProxyServer;
    }

    /**
     * Returns false unless the caller set useIPv6 to true before handing this object to native
     * code.
     */
    @CalledByNative
    public boolean isUseIPv6() {
        return useIPv6;
    }
}
