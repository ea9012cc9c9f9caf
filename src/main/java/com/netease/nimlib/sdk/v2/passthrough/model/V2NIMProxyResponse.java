package com.netease.nimlib.sdk.v2.passthrough.model;

import com.netease.nimlib.log.NimLogger;
import com.netease.nimlib.o.LogMask;

import java.io.Serializable;

public class V2NIMProxyResponse implements Serializable {

    /**
     * 响应头
     */
    private final String header;

    /**
     * 响应体
     */
    private final String body;

    /**
     * 构造函数
     *
     * @param header: 响应头
     * @param body:   响应体
     */
    public V2NIMProxyResponse(String header, String body) {
        this.header = header;
        this.body = body;
    }

    @Override
    public String toString() {
        // In debug mode the body is printed as is; otherwise it goes through LogMask.mask. The
        // header prints unchanged in both branches.
        if (NimLogger.isDebugMode()) {
            return "V2NIMProxyResponse{" +
                    "header='" + header + '\'' +
                    ", body='" + body + '\'' +
                    '}';
        } else {
            return "V2NIMProxyResponse{" +
                    "header='" + header + '\'' +
                    ", body='" + LogMask.mask(body) + '\'' +
                    '}';
        }
    }

    /**
     * Private no-argument constructor leaving both fields null. Nothing in this class calls it.
     */
    private V2NIMProxyResponse() {
        this.header = null;
        this.body = null;
    }

    /**
     * 获取响应体
     *
     * @return 响应体
     */
    public String getBody() {
        return body;
    }

    /**
     * 获取响应头
     *
     * @return 响应头
     */
    public String getHeader() {
        return header;
    }

}
