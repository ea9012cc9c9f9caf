package com.netease.nimlib.sdk.v2.passthrough.model;

import com.netease.nimlib.log.NimLogger;
import com.netease.nimlib.o.LogMask;

import java.io.Serializable;

/**
 * 自定义通知
 */
public class V2NIMProxyNotify implements Serializable {
    /**
     * 发送者ID
     */
    private final String fromAccountId;

    /**
     * 通知内容
     */
    private final String body;

    /**
     * 通知时间戳
     */
    private final long time;

    /**
     * 构造函数
     *
     * @param fromAccountId 发送者ID
     * @param body          通知内容
     * @param time          通知时间戳
     */
    public V2NIMProxyNotify(String fromAccountId, String body, long time) {
        this.fromAccountId = fromAccountId;
        this.body = body;
        this.time = time;
    }

    @Override
    public String toString() {
        // In debug mode the body is printed as is; otherwise only LogMask.mask(body) appears.
        // Sender and time print the same way in both branches.
        if (NimLogger.isDebugMode()) {
            return "V2NIMProxyNotify{" +
                    "fromAccountId='" + fromAccountId + '\'' +
                    ", body='" + body + '\'' +
                    ", time=" + time +
                    '}';
        } else {
            return "V2NIMProxyNotify{" +
                    "fromAccountId='" + fromAccountId + '\'' +
                    ", body='" + LogMask.mask(body) + '\'' +
                    ", time=" + time +
                    '}';
        }
    }

    /**
     * Private no-argument constructor that leaves every field null or 0. Nothing in this class
     * calls it.
     */
    private V2NIMProxyNotify() {
        fromAccountId = null;
        body = null;
        time = 0;
    }

    /**
     * 获取通知内容
     *
     * @return 通知内容
     */
    public String getBody() {
        return body;
    }

    /**
     * 获取发送者ID
     *
     * @return 发送者ID
     */
    public String getFromAccountId() {
        return fromAccountId;
    }

    /**
     * 获取通知时间戳
     *
     * @return 通知时间戳
     */
    public long getTime() {
        return time;
    }
}
