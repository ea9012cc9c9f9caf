/*
 * Bundles everything needed for one proxied AI model call. The account ID, request ID and current
 * content are fixed at construction; the conversation context, prompt variables, model config
 * supplement and antispam config are optional and can be set afterwards. Instances come either
 * from the public constructor plus setters or from the nested Builder, whose build copies every
 * buffered field onto a new instance. isValid checks the IDs first, then delegates to
 * V2NIMAIModelCallContent.isValid and to V2NIMAIModelCallMessage.isValid for each context entry,
 * and finally tests promptVariables with JsonCheck, logging a warning at the first failure.
 */
package com.netease.nimlib.sdk.v2.ai.params;

import android.text.TextUtils;

import com.netease.nimlib.log.core.wrapper.NimLogger;
import com.netease.nimlib.o.JsonCheck;
import com.netease.nimlib.sdk.v2.ai.config.V2NIMProxyAICallAntispamConfig;

import java.util.List;

public class V2NIMProxyAIModelCallParams {

    private static final String TAG = "V2NIMProxyAIModelCallParams";

    /**
     * 请求ID
     */
    private final String requestId;

    /**
     * 账号ID
     */
    private final String accountId;

    /**
     * 请求上下文
     */
    private List<V2NIMAIModelCallMessage> messages;

    /**
     * 请求内容
     */
    private final V2NIMAIModelCallContent content;

    /**
     * 透传字段
     */
    private String promptVariables;

    /**
     * 模型配置补充
     */
    private V2NIMAIModelConfigParams modelConfigParams;

    /**
     * 内容审核配置
     */
    private V2NIMProxyAICallAntispamConfig antispamConfig;

    /**
     * Private, so it cannot be called from outside; it would produce an instance with null IDs and
     * null content, which fails isValid.
     */
    private V2NIMProxyAIModelCallParams() {
        this(null, null, null);
    }

    /**
     * Note the argument order: accountId comes before requestId. Swapping the two strings still
     * compiles, but each ID then lands in the other's field.
     */
    public V2NIMProxyAIModelCallParams(String accountId, String requestId, V2NIMAIModelCallContent content) {
        this.accountId = accountId;
        this.requestId = requestId;
        this.content = content;
    }

    /**
     * 获取账号ID
     *
     * @return accountId 账号ID
     */
    public String getAccountId() {
        return accountId;
    }

    /**
     * 获取内容审核配置
     *
     * @return antispamConfig 内容审核配置
     */
    public V2NIMProxyAICallAntispamConfig getAntispamConfig() {
        return antispamConfig;
    }

    /**
     * 获取请求内容
     *
     * @return content 请求内容
     */
    public V2NIMAIModelCallContent getContent() {
        return content;
    }

    /**
     * 获取请求上下文
     *
     * @return messages 请求上下文
     */
    public List<V2NIMAIModelCallMessage> getMessages() {
        // Returns the stored list reference; a null list means there is no context, and it passes
        // isValid.
        return messages;
    }

    /**
     * 获取模型配置补充
     *
     * @return modelConfigParams 模型配置补充
     */
    public V2NIMAIModelConfigParams getModelConfigParams() {
        return modelConfigParams;
    }

    /**
     * 获取透传字段
     *
     * @return 透传字段
     */
    public String getPromptVariables() {
        return promptVariables;
    }

    /**
     * 获取请求ID
     *
     * @return requestId 请求ID
     */
    public String getRequestId() {
        return requestId;
    }

    /**
     * 设置内容审核配置
     *
     * @param antispamConfig 内容审核配置
     */
    public void setAntispamConfig(V2NIMProxyAICallAntispamConfig antispamConfig) {
        this.antispamConfig = antispamConfig;
    }

    /**
     * 设置请求上下文
     *
     * @param messages 请求上下文
     */
    public void setMessages(List<V2NIMAIModelCallMessage> messages) {
        this.messages = messages;
    }

    /**
     * 设置模型配置补充
     *
     * @param modelConfigParams 模型配置补充
     */
    public void setModelConfigParams(V2NIMAIModelConfigParams modelConfigParams) {
        this.modelConfigParams = modelConfigParams;
    }

    /**
     * 设置透传字段
     *
     * @param promptVariables 透传字段
     */
    public void setPromptVariables(String promptVariables) {
        this.promptVariables = promptVariables;
    }

    /**
     * 校验参数有效性，accountId和requestId不能为空，content必须合法
     *
     * @return true表示参数合法
     */
    public boolean isValid() {
        // Checks run in a fixed order and stop at the first failure, so only one warning is logged
        // even when several fields are wrong. For example, an empty accountId together with a null
        // content logs just "accountId is empty".
        if (TextUtils.isEmpty(accountId)) {
            NimLogger.warn(TAG, "accountId is empty");
            return false;
        }
        if (TextUtils.isEmpty(requestId)) {
            NimLogger.warn(TAG, "requestId is empty");
            return false;
        }
        // A null content is caught here, before content.isValid is called, so the nested check
        // never runs on a null receiver.
        if (content == null || !content.isValid()) {
            NimLogger.warn(TAG, "content is invalid");
            return false;
        }
        // Context is optional: a null or empty list skips the loop, while a non-empty list fails
        // as a whole if any one entry fails V2NIMAIModelCallMessage.isValid.
        if (messages != null && !messages.isEmpty()) {
            for (V2NIMAIModelCallMessage message : messages) {
                if (!message.isValid()) {
                    NimLogger.warn(TAG, "message is invalid");
                    return false;
                }
            }
        }
        // A null value skips this check. Any value that is set must be a JSON object.
        if (promptVariables != null && !JsonCheck.isJson(promptVariables)) {
            NimLogger.warn(TAG, "promptVariables is invalid");
            return false;
        }
        return true;
    }

    /**
     * 构建器类
     */
    public static class Builder {

        /**
         * Builder fields mirror the outer class and stay null until their setter is called. build
         * performs no validation, so callers must still run isValid on the result.
         */
        private String accountId;

        private String requestId;

        private List<V2NIMAIModelCallMessage> messages;

        private V2NIMAIModelCallContent content;

        private String promptVariables;

        private V2NIMAIModelConfigParams modelConfigParams;

        private V2NIMProxyAICallAntispamConfig antispamConfig;

        /**
         * 设置账号ID
         *
         * @param accountId 账号ID
         * @return builder
         */
        public Builder accountId(String accountId) {
            // Each setter returns this so calls can be chained; calling a setter twice keeps only
            // the last value.
            this.accountId = accountId;
            return this;
        }

        /**
         * 设置内容审核配置
         *
         * @param antispamConfig 内容审核配置
         * @return builder
         */
        public Builder antispamConfig(V2NIMProxyAICallAntispamConfig antispamConfig) {
            this.antispamConfig = antispamConfig;
            return this;
        }

        /**
         * 设置请求内容
         *
         * @param content 请求内容
         * @return builder
         */
        public Builder content(V2NIMAIModelCallContent content) {
            this.content = content;
            return this;
        }

        /**
         * 设置请求上下文
         *
         * @param messages 请求上下文
         * @return builder
         */
        public Builder messages(List<V2NIMAIModelCallMessage> messages) {
            this.messages = messages;
            return this;
        }

        /**
         * 设置模型配置补充
         *
         * @param modelConfigParams 模型配置补充
         * @return builder
         */
        public Builder modelConfigParams(V2NIMAIModelConfigParams modelConfigParams) {
            this.modelConfigParams = modelConfigParams;
            return this;
        }

        /**
         * 设置透传字段
         *
         * @param promptVariables 透传字段
         * @return builder
         */
        public Builder promptVariables(String promptVariables) {
            this.promptVariables = promptVariables;
            return this;
        }

        /**
         * 设置请求ID
         *
         * @param requestId 请求ID
         * @return builder
         */
        public Builder requestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        /**
         * 构建实例
         *
         * @return 构建实例
         */
        public V2NIMProxyAIModelCallParams build() {
            // The three final fields must go through the constructor, while the mutable ones are
            // assigned directly, since a nested class can reach the outer class's private fields.
            // The list reference is handed over as is, so later changes to that list show through
            // the built instance.
            V2NIMProxyAIModelCallParams params = new V2NIMProxyAIModelCallParams(accountId, requestId, content);
            params.messages = messages;
            params.promptVariables = promptVariables;
            params.modelConfigParams = modelConfigParams;
            params.antispamConfig = antispamConfig;
            return params;
        }

    }

}
