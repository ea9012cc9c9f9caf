package com.netease.nimlib.sdk.v2.passthrough.model;

import com.netease.nimlib.log.b_2;
import com.netease.nimlib.o.g_2;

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
        // When b_2.a() is true the body is printed as is; otherwise it goes through g_2.a. The
        // header prints unchanged in both branches.
        if (b_2.a()) {
            return "V2NIMProxyResponse{" +
                    "header='" + header + '\'' +
                    ", body='" + body + '\'' +
                    '}';
        } else {
            return "V2NIMProxyResponse{" +
                    "header='" + header + '\'' +
                    ", body='" + g_2.a(body) + '\'' +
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
