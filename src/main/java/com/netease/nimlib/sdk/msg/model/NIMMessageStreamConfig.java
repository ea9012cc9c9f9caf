/*
 * Tracks the streaming state of a message: its status, the last chunk received and the RAG info
 * list. The constructors and setStatus store the status argument as given, which may be null.
 * getStatus reports NIM_MESSAGE_STREAM_STATUS_NONE in that case, so readers should use it rather
 * than assume the field is non-null. copy rebuilds the object through the three-argument
 * constructor.
 */
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.ai.model.NIMAIRAGInfo;
import com.netease.nimlib.sdk.msg.enums.NIMMessageStreamStatus;

import java.io.Serializable;
import java.util.List;

public class NIMMessageStreamConfig implements Serializable {

    private List<NIMAIRAGInfo> rags;
    private NIMMessageStreamStatus status = NIMMessageStreamStatus.NIM_MESSAGE_STREAM_STATUS_NONE;
    private NIMMessageStreamChunk lastChunk;

    public NIMMessageStreamConfig() {
    }

    /**
     * Shallow: the new config shares this config's chunk object and rags list. The raw status
     * field is passed on, so a null status stays null in the copy, where getStatus still reports
     * NONE.
     */
    public NIMMessageStreamConfig copy() {
        return new NIMMessageStreamConfig(this.status, this.lastChunk, this.rags);
    }

    public NIMMessageStreamStatus getStatus() {
        NIMMessageStreamStatus status = this.status;
        // Example: after setStatus(null), this returns NIM_MESSAGE_STREAM_STATUS_NONE, not null.
        return status == null ? NIMMessageStreamStatus.NIM_MESSAGE_STREAM_STATUS_NONE : status;
    }

    public NIMMessageStreamConfig(NIMMessageStreamStatus status) {
        this.status = NIMMessageStreamStatus.NIM_MESSAGE_STREAM_STATUS_STREAMING;
        this.status = status;
    }

    public NIMMessageStreamConfig(NIMMessageStreamStatus status, NIMMessageStreamChunk lastChunk) {
        this.status = NIMMessageStreamStatus.NIM_MESSAGE_STREAM_STATUS_STREAMING;
        this.status = status;
        this.lastChunk = lastChunk;
    }

    public NIMMessageStreamConfig(NIMMessageStreamStatus status, NIMMessageStreamChunk lastChunk, List<NIMAIRAGInfo> rags) {
        this.status = NIMMessageStreamStatus.NIM_MESSAGE_STREAM_STATUS_STREAMING;
        this.status = status;
        this.lastChunk = lastChunk;
        this.rags = rags;
    }

    public NIMMessageStreamChunk getLastChunk() {
        return this.lastChunk;
    }

    public List<NIMAIRAGInfo> getRags() {
        return this.rags;
    }

    public void setLastChunk(NIMMessageStreamChunk lastChunk) {
        this.lastChunk = lastChunk;
    }

    public void setRags(List<NIMAIRAGInfo> rags) {
        this.rags = rags;
    }

    /**
     * No null check happens here; getStatus converts null to NONE when the status is read.
     */
    public void setStatus(NIMMessageStreamStatus status) {
        this.status = status;
    }
}
