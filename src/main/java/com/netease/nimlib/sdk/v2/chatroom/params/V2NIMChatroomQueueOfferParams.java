/*
 * Describes an element to offer into a chatroom queue: a required key and value fixed at
 * construction, plus an optional owner account and a transient flag that can be set later.
 */
package com.netease.nimlib.sdk.v2.chatroom.params;

import android.text.TextUtils;

/**
 * 聊天室队列排队参数类
 *
 */
public class V2NIMChatroomQueueOfferParams {

    private final String elementKey;
    private final String elementValue;
    private String elementOwnerAccountId;

    /**
     * Stays false unless setTransient is called.
     */
    private boolean isTransient = false;

    public V2NIMChatroomQueueOfferParams(String elementKey, String elementValue) {
        this.elementKey = elementKey;
        this.elementValue = elementValue;
    }

    /**
     * Both the key and the value must be non-empty, so null or "" fails either one. The owner
     * account and the transient flag are not checked, and a failure is returned without logging.
     */
    public boolean isValid() {
        if (TextUtils.isEmpty(elementKey)) {
            return false;
        }
        return !TextUtils.isEmpty(elementValue);
    }

    private V2NIMChatroomQueueOfferParams() {
        this(null, null);
    }

    /**
     * 元素 key
     */
    public String getElementKey() {
        return elementKey;
    }


    /**
     * 元素归属的账号
     */
    public String getElementOwnerAccountId() {
        return elementOwnerAccountId;
    }

    /**
     * 元素 value
     */
    public String getElementValue() {
        return elementValue;
    }

    /**
     * 元素是否为临时元素
     */
    public boolean isTransient() {
        return isTransient;
    }

    public void setElementOwnerAccountId(String elementOwnerAccountId) {
        this.elementOwnerAccountId = elementOwnerAccountId;
    }

    public void setTransient(boolean isTransient) {
        this.isTransient = isTransient;
    }
}
