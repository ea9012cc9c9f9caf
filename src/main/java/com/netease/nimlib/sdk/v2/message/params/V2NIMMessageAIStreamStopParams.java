/*
 * Describes how to stop an AI message's streamed output: an operation type and, for the update
 * type, the content the message should end with. The public constructors and setters store values
 * without checking them. isValid() enforces the rules. The nested Builder takes the type in its
 * constructor and the content optionally, then passes both to the two-arg constructor in build().
 */
package com.netease.nimlib.sdk.v2.message.params;

import android.text.TextUtils;

import com.netease.nimlib.sdk.v2.message.enums.V2NIMMessageAIStreamStopOpType;

import java.io.Serializable;

/**
 * AI消息流式传输停止参数
 */
public class V2NIMMessageAIStreamStopParams implements Serializable {

    /**
     * AI消息流式传输停止操作类型
     */
    private V2NIMMessageAIStreamStopOpType operationType;

    /**
     * AI消息更新结束后的内容，operationType为V2NIM_MESSAGE_AI_STREAM_STOP_OP_UPDATE时有效
     */
    private String updateContent;

    private V2NIMMessageAIStreamStopParams() {
    }

    @Override
    public String toString() {
        return "NIMMessageAIStreamStopParams{" +
                "operationType=" + operationType +
                ", updateContent=" + updateContent +
                '}';
    }

    public V2NIMMessageAIStreamStopParams(V2NIMMessageAIStreamStopOpType operationType) {
        this.operationType = operationType;
    }

    /**
     * Stores the content even when the type is not the update type; isValid() ignores the content
     * in that case.
     */
    public V2NIMMessageAIStreamStopParams(V2NIMMessageAIStreamStopOpType operationType, String updateContent) {
        this.operationType = operationType;
        this.updateContent = updateContent;
    }

    public V2NIMMessageAIStreamStopOpType getOperationType() {
        return operationType;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    /**
     * 设置AI消息流式传输停止操作类型
     */
    public void setOperationType(V2NIMMessageAIStreamStopOpType operationType) {
        this.operationType = operationType;
    }

    /**
     * 设置AI消息更新结束后的内容，operationType为V2NIM_MESSAGE_AI_STREAM_STOP_OP_UPDATE时有效，否则无效
     */
    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    /**
     * Traced cases: a null type gives false; UPDATE with null or "" gives false, because
     * TextUtils.isEmpty treats both as empty; UPDATE with "done" or even " " gives true, since
     * whitespace is not empty; any other non-null type gives true whatever the content is.
     */
    public boolean isValid() {
        if (operationType == null) {
            return false;
        }
        if (operationType == V2NIMMessageAIStreamStopOpType.V2NIM_MESSAGE_AI_STREAM_STOP_OP_UPDATE) {
            if (TextUtils.isEmpty(updateContent)) {
                return false;
            }
        }
        return true;
    }


    public static class Builder {
        private final V2NIMMessageAIStreamStopOpType operationType;
        private String updateContent;

        /**
         * The type is fixed when the Builder is created because the field is final. A null type is
         * accepted here and is only rejected later by isValid().
         */
        public Builder(V2NIMMessageAIStreamStopOpType operationType) {
            this.operationType = operationType;
        }

        public V2NIMMessageAIStreamStopParams build() {
            return new V2NIMMessageAIStreamStopParams(operationType, updateContent);
        }

        /**
         * 设置AI消息更新结束后的内容，operationType为V2NIM_MESSAGE_AI_STREAM_STOP_OP_UPDATE时有效，否则无效
         */
        public Builder updateContent(String updateContent) {
            this.updateContent = updateContent;
            return this;
        }

    }
}
