/*
 * Maps integer codes to channel event types, with UN_KNOW as the fallback.
 */
package com.netease.nimlib.sdk.avsignalling.constant;

import java.io.Serializable;

/**
 * 频道事件类型
 */
public enum SignallingEventType implements Serializable {
    UN_KNOW(-1),        //未知
    CLOSE(1),           //关闭频道
    JOIN(2),            //加入频道
    INVITE(3),          //邀请
    CANCEL_INVITE(4),   //取消邀请
    REJECT(5),          //拒绝邀请
    ACCEPT(6),          //接受邀请
    LEAVE(7),           //离开频道
    CONTROL(8);         //频道控制信息

    private int value;

    SignallingEventType(int value) {
        this.value = value;
    }

    /**
     * Scans every constant in turn; a code with no match, such as 0 or 9, yields UN_KNOW, the same
     * result as -1.
     */
    public static SignallingEventType retrieval(int value) {
        for (SignallingEventType type : SignallingEventType.values()) {
            if (type.getValue() == value) {
                return type;
            }
        }
        return UN_KNOW;
    }

    public int getValue() {
        return value;
    }
}
