/*
 * Runtime error codes: INNER_ERROR is -1 and the rest are BASE 2000 plus an offset, e.g.
 * CONNECT_TIMEOUT 2003, UNKNOWN_HOST 2006, SSL variants 2011 to 2014. URSException.from picks the
 * network and SSL codes by exception class.
 */
package com.netease.urs.unity.core.expose;

/**
 * 运行时的状态码
 */
public interface RuntimeCode {

    static final int INNER_ERROR = -1;
    static final int BASE = 2000;
    /**
     * 网络不可用
     */
    public static final int NETWORK_INVALID = BASE + 2;
    /**
     * 连接超时
     */
    public static final int CONNECT_TIMEOUT = BASE + 3;
    /**
     * 连接拒绝
     */
    public static final int CONNECT_REFUSED = BASE + 4;
    public static final int CONNECT_ABORT = BASE + 5;
    /**
     * 未知HOST
     */
    public static final int UNKNOWN_HOST = BASE + 6;
    public static final int HTTPS_CERTIFICATE_ERROR = BASE + 10;
    /**
     * SSL安全链接异常
     */
    public static final int SSL_ERROR = BASE + 11;
    public static final int SSL_PROTOCOL_ERROR = BASE + 12;
    public static final int SSL_HANDSHAKE_ERROR = BASE + 13;
    // SSL_ERROR的子类
    public static final int SSL_PEER_UNVERIFY_ERROR = BASE + 14;
    /**
     * From here the values are literals past BASE + 14: 2015, 2016 and 2030.
     */
    public static final int HTTP_TASK_CANCELLED = 2015;
    /**
     * HTTP状态码异常
     */
    public static final int STATUS_CODE_INVALID = 2016;
    /**
     * SDK被禁用
     */
    public static final int SDK_FORBIDDEN = 2030;

}
