/*
 * Holds the text and numeric type of a single AI model call request. An isValid check requires
 * both, logs a warning naming the first field that fails, and then returns false.
 */
package com.netease.nimlib.sdk.v2.ai.params;

import android.text.TextUtils;

import com.netease.nimlib.log.core.wrapper.NimLogger;

import java.io.Serializable;

/**
 * 请求内容
 */
public class V2NIMAIModelCallContent implements Serializable {

    private static final String TAG = "V2NIMAIModelCallContent";

    /**
     * 消息内容，不能为空
     */
    private String msg;

    /**
     * 消息类型，不能为空
     */
    private Integer type;

    /**
     * Leaves both fields null, so an instance built this way fails isValid until setMsg and
     * setType have been called.
     */
    public V2NIMAIModelCallContent() {
        this(null, null);
    }

    public V2NIMAIModelCallContent(String msg, Integer type) {
        this.msg = msg;
        this.type = type;
    }

    /**
     * 获取消息内容
     *
     * @return msg
     */
    public String getMsg() {
        return msg;
    }

    /**
     * 获取消息类型
     *
     * @return type 消息类型
     */
    public Integer getType() {
        return type;
    }

    /**
     * 设置消息内容
     *
     * @param msg 消息内容
     */
    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * 设置消息类型
     *
     * @param type 消息类型
     */
    public void setType(Integer type) {
        this.type = type;
    }

    /**
     * 校验参数有效性，msg和type不能为空
     *
     * @return true表示参数合法
     */
    public boolean isValid() {
        // TextUtils.isEmpty treats null and a zero-length string alike, so a msg of "" is rejected
        // just as null is; checking stops at the first failure.
        if (TextUtils.isEmpty(msg)) {
            NimLogger.warn(TAG, "msg is empty");
            return false;
        }
        if (type == null) {
            NimLogger.warn(TAG, "type is null");
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "V2NIMAIModelCallContent{" +
                "msg='" + msg + '\'' +
                ", type=" + type +
                '}';
    }

}
