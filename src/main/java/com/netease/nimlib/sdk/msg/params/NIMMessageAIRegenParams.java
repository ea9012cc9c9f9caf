/*
 * Holds the single operation type for an AI message regeneration request. Callers set it through
 * the public constructor, the setter or the nested Builder, and isValid reports whether a type is
 * present. The private no-argument constructor stops outside code from creating an empty instance,
 * but setOperationType(null) can still clear the type later.
 */
package com.netease.nimlib.sdk.msg.params;

import com.netease.nimlib.sdk.msg.enums.NIMMessageAIRegenOpType;

import java.io.Serializable;

public class NIMMessageAIRegenParams implements Serializable {

    /*
    AI重新生成的操作类型
    */
    private NIMMessageAIRegenOpType operationType;

    private NIMMessageAIRegenParams() {
        //not support
    }

    public NIMMessageAIRegenParams(NIMMessageAIRegenOpType operationType) {
        this.operationType = operationType;
    }

    public NIMMessageAIRegenOpType getOperationType() {
        return operationType;
    }

    /**
     * Null is the only invalid state, because any enum value counts as a usable operation type.
     */
    public boolean isValid() {
        return operationType != null;
    }

    public void setOperationType(NIMMessageAIRegenOpType operationType) {
        this.operationType = operationType;
    }

    @Override
    public String toString() {
        return "NIMMessageAIRegenParams{" +
                "operationType=" + operationType +
                '}';
    }

    public static class Builder {
        private NIMMessageAIRegenOpType operationType;
        public Builder operationType(NIMMessageAIRegenOpType val) {
            operationType = val;
            return this;
        }

        /**
         * build does no checking, so a Builder whose operationType was never called yields an
         * object whose isValid returns false.
         */
        public NIMMessageAIRegenParams build() {
            return new NIMMessageAIRegenParams(
                    operationType
            );
        }
    }
}
