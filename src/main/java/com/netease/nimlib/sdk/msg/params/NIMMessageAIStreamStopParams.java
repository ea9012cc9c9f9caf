/*
 * Carries how an AI streaming message should be stopped, plus replacement text used with the
 * update operation. Values come from either constructor, from the setters, or from the Builder,
 * which fixes the operation type when it is created and lets the text be added fluently. isValid
 * checks the two fields together: a type is always required, and the update type also requires
 * non-empty text. Nothing is validated on construction, so callers are expected to call isValid
 * before using the object.
 */
package com.netease.nimlib.sdk.msg.params;

import android.text.TextUtils;

import com.netease.nimlib.sdk.msg.enums.NIMMessageAIStreamStopOpType;

import java.io.Serializable;

/**
 * 停止 AI 流式消息参数类
 */
public class NIMMessageAIStreamStopParams implements Serializable {

    /**
     * 停止操作类型
     */
    private NIMMessageAIStreamStopOpType operationType;

    /**
     * 更新文本（仅当 operationType 为 UPDATE 时有效）
     */
    private String updateContent;
    
    /**
     * 无参构造函数
     */
    private NIMMessageAIStreamStopParams() {
        // 不允许外部无参构造
    }

    /**
     * 构造函数
     * 
     * @param operationType 停止操作类型
     */
    public NIMMessageAIStreamStopParams(NIMMessageAIStreamStopOpType operationType) {
        this.operationType = operationType;
    }

    /**
     * 构造函数
     * 
     * @param operationType 停止操作类型
     * @param updateContent 更新文本，当operationType为UPDATE时有效
     */
    public NIMMessageAIStreamStopParams(NIMMessageAIStreamStopOpType operationType, String updateContent) {
        this.operationType = operationType;
        this.updateContent = updateContent;
    }

    /**
     * 获取停止操作类型
     * 
     * @return 停止操作类型
     */
    public NIMMessageAIStreamStopOpType getOperationType() {
        return operationType;
    }

    /**
     * 获取更新文本
     * 
     * @return 更新文本
     */
    public String getUpdateContent() {
        return updateContent;
    }

    /**
     * 设置停止操作类型
     * 
     * @param operationType 停止操作类型
     */
    public void setOperationType(NIMMessageAIStreamStopOpType operationType) {
        this.operationType = operationType;
    }

    /**
     * 设置更新的文本内容
     * 
     * @param updateContent 更新文本
     */
    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    /**
     * 参数是否合法
     * 
     * @return true 合法，false 非法
     */
    public boolean isValid() {       
        if (operationType == null) {
            return false;
        }
        
        // Only the update type needs text; with any other type, updateContent is not checked, so
        // setting it alongside another type still passes.
        if (operationType == NIMMessageAIStreamStopOpType.NIM_MESSAGE_AI_STREAM_STOP_OP_UPDATE) {
            // TextUtils.isEmpty treats both null and "" as empty, so the update type with "" is
            // rejected just like the update type with no text.
            if (TextUtils.isEmpty(updateContent)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public String toString() {
        // updateContent is printed as given, and a null value appears as the word null.
        return "NIMMessageAIStreamStopParams{" +
                "operationType=" + operationType +
                ", updateContent=" + updateContent +
                '}';
    }

    /**
     * 构建者类
     */
    public static class Builder {
        /**
         * Final, so the type cannot change after the Builder is created; null is accepted here and
         * is only caught later by isValid.
         */
        private final NIMMessageAIStreamStopOpType operationType;
        private String updateContent;
        

        public Builder(NIMMessageAIStreamStopOpType operationType) {
            this.operationType = operationType;
        }

        public Builder updateContent(String updateContent) {
            this.updateContent = updateContent;
            return this;
        }
        

        /**
         * Always uses the two-argument constructor, so a Builder with no updateContent call
         * produces null text.
         */
        public NIMMessageAIStreamStopParams build() {
            return new NIMMessageAIStreamStopParams(operationType, updateContent);
        }
    }
}
