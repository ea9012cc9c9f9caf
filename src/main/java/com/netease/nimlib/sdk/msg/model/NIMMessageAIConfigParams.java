/*
 * Describes the AI request options for a message: the target AI account id, the call content,
 * context messages, model config parameters, prompt variables held as a JSON string, and whether
 * the reply should be streamed. An instance comes either from the public constructor followed by
 * setters, or from the nested Builder, whose build moves each collected field into a new instance.
 * isValid checks the fields in a fixed order, logs a warning naming the first one that fails and
 * returns false at that point. Model config params and the stream flag are never checked.
 */
package com.netease.nimlib.sdk.msg.model;

import android.text.TextUtils;

import com.netease.nimlib.log.c.b.SdkLog;
import com.netease.nimlib.o.JsonCheck;
import com.netease.nimlib.sdk.ai.params.NIMAIModelCallContent;
import com.netease.nimlib.sdk.ai.params.NIMAIModelCallMessage;
import com.netease.nimlib.sdk.ai.params.NIMAIModelConfigParams;

import java.io.Serializable;
import java.util.List;

public class NIMMessageAIConfigParams implements Serializable {
    private static final String TAG = "NIMMessageAIConfigParams";
    /**
     * final and set only by a constructor, so no setter or builder step can replace the account
     * once the object exists.
     */
    private final String accountId;
    private NIMAIModelCallContent content;
    private List<NIMAIModelCallMessage> messages;
    private NIMAIModelConfigParams modelConfigParams;
    private String promptVariables;
    private boolean aiStream = false;

    /**
     * Delegates with a null accountId, so an instance made this way fails the first check in
     * isValid.
     */
    private NIMMessageAIConfigParams() {
        this(null);
    }

    /**
     * Returns true only when accountId is non-empty and each optional part that is present
     * validates; null content, a null or empty message list and null promptVariables all pass.
     * Example: accountId "bot" with messages [valid, invalid] logs "message is invalid" and
     * returns false at the second element.
     */
    public boolean isValid() {
        // TextUtils.isEmpty counts both null and "" as empty.
        if (TextUtils.isEmpty(accountId)) {
            SdkLog.warn(TAG, "accountId is empty");
            return false;
        }
        if (content != null && !content.isValid()) {
            SdkLog.warn(TAG, "content is invalid");
            return false;
        }
        if (messages != null && !messages.isEmpty()) {
            // The loop returns at the first invalid message, so later messages are never examined.
            for (NIMAIModelCallMessage it : messages) {
                if (!it.isValid()) {
                    SdkLog.warn(TAG, "message is invalid");
                    return false;
                }
            }
        }
        // Only a non-null promptVariables string is tested, and it must be a JSON object.
        if (promptVariables != null && !JsonCheck.isJson(promptVariables)) {
            SdkLog.warn(TAG, "promptVariables is invalid");
            return false;
        }
        return true;
    }

    public NIMMessageAIConfigParams(String accountId) {
        this.accountId = accountId;
    }

    public String getAccountId() {
        return accountId;
    }

    public NIMAIModelCallContent getContent() {
        return content;
    }

    public List<NIMAIModelCallMessage> getMessages() {
        return messages;
    }

    public NIMAIModelConfigParams getModelConfigParams() {
        return modelConfigParams;
    }

    public String getPromptVariables() {
        return promptVariables;
    }

    public boolean isAIStream() {
        return aiStream;
    }

    public void setAIStream(boolean aiStream) {
        this.aiStream = aiStream;
    }

    public void setContent(NIMAIModelCallContent content) {
        this.content = content;
    }

    public void setMessages(List<NIMAIModelCallMessage> messages) {
        this.messages = messages;
    }

    public void setModelConfigParams(NIMAIModelConfigParams modelConfigParams) {
        this.modelConfigParams = modelConfigParams;
    }

    public void setPromptVariables(String promptVariables) {
        this.promptVariables = promptVariables;
    }

    /**
     * Mutable collector for the same fields. Each field starts as null or false, so a build
     * without accountId yields params that fail isValid. Each build call creates a new instance
     * but passes the same messages list reference.
     */
    public static class Builder {
        private String accountId;
        private NIMAIModelCallContent content;
        private List<NIMAIModelCallMessage> messages;
        private NIMAIModelConfigParams modelConfigParams;
        private String promptVariables;
        private boolean aiStream = false;

        public NIMMessageAIConfigParams build() {
            // accountId goes through the constructor because the field is final. The other fields
            // are written directly, which the nested class may do to the outer class's private
            // fields.
            NIMMessageAIConfigParams params = new NIMMessageAIConfigParams(this.accountId);
            params.content = this.content;
            params.messages = this.messages;
            params.promptVariables = this.promptVariables;
            params.modelConfigParams = this.modelConfigParams;
            params.aiStream = this.aiStream;
            return params;
        }

        /**
         * Every builder method returns this so that calls can be chained before build.
         */
        public Builder accountId(String accountId) {
            this.accountId = accountId;
            return this;
        }

        public Builder aiStream(boolean aiStream) {
            this.aiStream = aiStream;
            return this;
        }

        public Builder content(NIMAIModelCallContent content) {
            this.content = content;
            return this;
        }

        public Builder messages(List<NIMAIModelCallMessage> messages) {
            this.messages = messages;
            return this;
        }

        public Builder modelConfigParams(NIMAIModelConfigParams modelConfigParams) {
            this.modelConfigParams = modelConfigParams;
            return this;
        }

        public Builder promptVariables(String promptVariables) {
            this.promptVariables = promptVariables;
            return this;
        }
    }
}
