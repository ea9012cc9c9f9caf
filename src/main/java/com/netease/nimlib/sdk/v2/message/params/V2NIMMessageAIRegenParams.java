/*
 * Holds the operation type that says how an AI message should be regenerated. The type can be set
 * through the public constructor, the setter or the nested Builder. Builder.build() passes its
 * stored type to the public constructor. isValid() reports whether a type has been set, so a
 * Builder that never had operationType called produces params that fail validation.
 */
package com.netease.nimlib.sdk.v2.message.params;

import com.netease.nimlib.sdk.v2.message.enums.V2NIMMessageAIRegenOpType;

import java.io.Serializable;

/**
 * 消息AI重新生成参数：<br/>
 * 该参数表明了如何重新生成一条AI消息
 */
public class V2NIMMessageAIRegenParams implements Serializable {

    /**
     * AI消息重新生成操作类型
     */
    private V2NIMMessageAIRegenOpType operationType;

    private V2NIMMessageAIRegenParams() {
    }

    @Override
    public String toString() {
        return "NIMMessageAIRegenParams{" +
                "operationType=" + operationType +
                '}';
    }

    public V2NIMMessageAIRegenParams(V2NIMMessageAIRegenOpType operationType) {
        this.operationType = operationType;
    }

    public V2NIMMessageAIRegenOpType getOperationType() {
        return operationType;
    }

    /**
     * Only a null operationType fails; any non-null enum constant is accepted.
     */
    public boolean isValid() {
        if (operationType == null) {
            return false;
        }
        return true;
    }

    /**
     * 设置AI消息重新生成操作类型
     */
    public void setOperationType(V2NIMMessageAIRegenOpType operationType) {
        this.operationType = operationType;
    }

    /**
     * Relies on the implicit public constructor, so operationType starts as null. Calls chain by
     * returning this.
     */
    public static class Builder {
        private V2NIMMessageAIRegenOpType operationType;

        public V2NIMMessageAIRegenParams build() {
            return new V2NIMMessageAIRegenParams(operationType);
        }

        /**
         * 设置AI消息重新生成操作类型
         */
        public Builder operationType(V2NIMMessageAIRegenOpType operationType) {
            this.operationType = operationType;
            return this;
        }
    }
}
