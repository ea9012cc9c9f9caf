/*
 * Holds one piece of a streamed AI reply: its text, the message time, the chunk time, a type code
 * and an index. The public constructor sets all five values, and the class has getters but no
 * setters. NIMMessageAIConfig keeps the latest chunk as aiStreamLastChunk.
 */
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.log.NimLogger;
import com.netease.nimlib.o.LogMask;

import java.io.Serializable;

public class NIMMessageAIStreamChunk implements Serializable {

    private String content;
    private long messageTime;
    private long chunkTime;
    /**
     * The initial value 0 only remains when the private no-arg constructor is used, because the
     * public constructor always assigns type.
     */
    private int type = 0;
    private int index;

    /**
     * Other classes cannot call this, so outside code must supply all five values through the
     * public constructor.
     */
    private NIMMessageAIStreamChunk() {
    }

    /**
     * Content is printed unchanged only in debug mode. Otherwise it is passed through LogMask.mask
     * first, and the other fields are printed the same way in both cases.
     */
    public String toString() {
        if (NimLogger.isDebugMode()) {
            return "NIMMessageAIStreamChunk{" + "content='" + content + '\'' + ", messageTime=" + messageTime + ", chunkTime=" + chunkTime + ", type=" + type + ", index=" + index + '}';
        }
        return "NIMMessageAIStreamChunk{" + "content='" + LogMask.mask(this.content) + '\'' + ", messageTime=" + messageTime + ", chunkTime=" + chunkTime + ", type=" + type + ", index=" + index + "}";
    }

    public NIMMessageAIStreamChunk(String content, long messageTime, long chunkTime, int type, int index) {
        this.content = content;
        this.messageTime = messageTime;
        this.chunkTime = chunkTime;
        this.type = type;
        this.index = index;
    }

    public long getChunkTime() {
        return this.chunkTime;
    }

    public String getContent() {
        return this.content;
    }

    public int getIndex() {
        return this.index;
    }

    public long getMessageTime() {
        return this.messageTime;
    }

    public int getType() {
        return this.type;
    }
}
