/*
 * Holds the AI state attached to a message: the AI account id, the AI status, the RAG info list, a
 * stream flag, the stream status and the last stream chunk. Apart from setAIStreamStatus, the
 * getters and setters read and write the fields directly. setAIStreamStatus turns null into
 * NIM_MESSAGE_AI_STREAM_STATUS_NONE, matching the field's initial value, so the stream status
 * reads NONE instead of null.
 */
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.ai.model.NIMAIRAGInfo;
import com.netease.nimlib.sdk.msg.constant.NIMMessageAIStatus;
import com.netease.nimlib.sdk.msg.enums.NIMMessageAIStreamStatus;

import java.io.Serializable;
import java.util.List;

public class NIMMessageAIConfig implements Serializable {

    private String accountId;
    private NIMMessageAIStatus aiStatus;
    private List<NIMAIRAGInfo> aiRAGs;
    private boolean aiStream = false;
    private NIMMessageAIStreamStatus aiStreamStatus = NIMMessageAIStreamStatus.NIM_MESSAGE_AI_STREAM_STATUS_NONE;
    private NIMMessageAIStreamChunk aiStreamLastChunk;

    /**
     * Shallow copy: every field is assigned by reference, so the copy and the original share one
     * aiRAGs list and one aiStreamLastChunk object, and a change made to that list through either
     * instance shows in both.
     */
    public NIMMessageAIConfig copy() {
        NIMMessageAIConfig aiConfig = new NIMMessageAIConfig();
        aiConfig.accountId = this.accountId;
        aiConfig.aiStatus = this.aiStatus;
        aiConfig.aiRAGs = this.aiRAGs;
        aiConfig.aiStream = this.aiStream;
        aiConfig.aiStreamStatus = this.aiStreamStatus;
        aiConfig.aiStreamLastChunk = this.aiStreamLastChunk;
        return aiConfig;
    }

    /**
     * The argument is stored first and then checked, so passing null leaves the status at NONE
     * rather than null.
     */
    public void setAIStreamStatus(NIMMessageAIStreamStatus aiStreamStatus) {
        this.aiStreamStatus = aiStreamStatus;
        if (aiStreamStatus == null) {
            this.aiStreamStatus = NIMMessageAIStreamStatus.NIM_MESSAGE_AI_STREAM_STATUS_NONE;
        }
    }

    @Override
    public String toString() {
        // The last chunk is rendered by NIMMessageAIStreamChunk.toString, which masks its content
        // outside debug mode, while accountId is printed as stored.
        return "NIMMessageAIConfig{" + "accountId='" + accountId + '\'' + ", aiStatus=" + aiStatus + ", aiRAGs=" + aiRAGs + ", aiStream=" + aiStream + ", aiStreamStatus=" + aiStreamStatus + ", aiStreamLastChunk=" + aiStreamLastChunk + '}';
    }

    /**
     * Returns the stored list itself, or null if no list was ever set.
     */
    public List<NIMAIRAGInfo> getAIRAGs() {
        return aiRAGs;
    }

    public NIMMessageAIStatus getAIStatus() {
        return aiStatus;
    }

    public NIMMessageAIStreamChunk getAIStreamLastChunk() {
        return aiStreamLastChunk;
    }

    public NIMMessageAIStreamStatus getAIStreamStatus() {
        return aiStreamStatus;
    }

    public String getAccountId() {
        return accountId;
    }

    public boolean isAIStream() {
        return aiStream;
    }

    public void setAIRAGs(List<NIMAIRAGInfo> aiRAGs) {
        this.aiRAGs = aiRAGs;
    }

    public void setAIStatus(NIMMessageAIStatus aiStatus) {
        this.aiStatus = aiStatus;
    }

    public void setAIStream(boolean aiStream) {
        this.aiStream = aiStream;
    }

    public void setAIStreamLastChunk(NIMMessageAIStreamChunk aiStreamLastChunk) {
        this.aiStreamLastChunk = aiStreamLastChunk;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }
}
