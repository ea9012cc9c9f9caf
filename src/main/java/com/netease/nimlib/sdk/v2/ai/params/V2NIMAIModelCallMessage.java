/*
 * Describes one prior turn of the conversation context sent with an AI model call: message text,
 * numeric type and a V2NIMAIModelRoleType role. isValid checks the fields in the order msg, type,
 * role, logs a warning for the first one that is missing and returns false.
 * V2NIMProxyAIModelCallParams.isValid runs this check on each entry of its message list.
 */
package com.netease.nimlib.sdk.v2.ai.params;

import android.text.TextUtils;

import com.netease.nimlib.log.core.wrapper.NimLogger;
import com.netease.nimlib.sdk.v2.ai.enums.V2NIMAIModelRoleType;

import java.io.Serializable;

/**
 * 请求上下文
 */
public class V2NIMAIModelCallMessage implements Serializable {

    private static final String TAG = "V2NIMAIModelCallMessage";

    /**
     * 消息内容，不能为空
     */
    private String msg;

    /**
     * 消息类型，不能为空
     */
    private Integer type;

    /**
     * 角色类型，不能为空，参考{@link V2NIMAIModelRoleType}
     */
    private V2NIMAIModelRoleType role;

    /**
     * All three fields start null, so isValid fails until every one of them has been set.
     */
    public V2NIMAIModelCallMessage() {
        this(null, null, null);
    }

    /**
     * Role comes first in the argument list, even though the field order and toString put msg
     * first.
     */
    public V2NIMAIModelCallMessage(V2NIMAIModelRoleType role, String msg, Integer type) {
        this.msg = msg;
        this.type = type;
        this.role = role;
    }

    /**
     * 获取消息内容
     *
     * @return msg 消息内容
     */
    public String getMsg() {
        return msg;
    }

    /**
     * 获取角色类型，参考{@link V2NIMAIModelRoleType}
     *
     * @return role 角色类型
     */
    public V2NIMAIModelRoleType getRole() {
        return role;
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
     * 设置角色类型
     *
     * @param role 角色类型
     */
    public void setRole(V2NIMAIModelRoleType role) {
        this.role = role;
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
     * 校验参数有效性，msg、type和role不能为空
     *
     * @return true表示参数合法
     */
    public boolean isValid() {
        // Empty text counts as missing, just like null, because TextUtils.isEmpty covers both
        // cases.
        if (TextUtils.isEmpty(msg)) {
            NimLogger.warn(TAG, "msg is empty");
            return false;
        }
        if (type == null) {
            NimLogger.warn(TAG, "type is null");
            return false;
        }
        if (role == null) {
            NimLogger.warn(TAG, "role is null");
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "V2NIMAIModelCallMessage{" +
                "role=" + role +
                ", msg='" + msg + '\'' +
                ", type=" + type +
                '}';
    }

}
