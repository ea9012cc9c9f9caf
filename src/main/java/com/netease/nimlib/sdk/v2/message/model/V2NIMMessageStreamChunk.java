/*
 * Represents one piece of a streamed message: its content, the time of the whole message, the time
 * of this chunk, a type code and a sequence index. The public constructor sets all five values and
 * there are no setters. toString hides the content outside debug mode.
 */
package com.netease.nimlib.sdk.v2.message.model;

import com.netease.nimlib.log.NimLogger;
import com.netease.nimlib.o.LogMask;

import java.io.Serializable;

public class V2NIMMessageStreamChunk implements Serializable {

    private int type;

    private String content;

    private long messageTime;

    private long chunkTime;

    private int index;

    /**
     * Leaves the content null and both times and the index at zero, with the type set to zero
     * explicitly.
     */
    private V2NIMMessageStreamChunk() {
        this.type = 0;
    }

    @Override
    public String toString() {
        // Content is printed as-is only in debug mode; otherwise it goes through LogMask.mask
        // first. Both timestamps, type and index print the same in either branch.
        if (NimLogger.isDebugMode()) {
            return "V2NIMMessageStreamChunk{" +
                    "content='" + content + '\'' +
                    ", messageTime=" + messageTime +
                    ", chunkTime=" + chunkTime +
                    ", type=" + type +
                    ", index=" + index +
                    '}';
        } else {
            return "V2NIMMessageStreamChunk{" +
                    "content='" + LogMask.mask(content) + '\'' +
                    ", messageTime=" + messageTime +
                    ", chunkTime=" + chunkTime +
                    ", type=" + type +
                    ", index=" + index +
                    '}';
        }
    }

    /**
     * Arguments come in the order content, message time, chunk time, type, index, which differs
     * from the field order. Swapping the two longs or the two ints still compiles, so callers must
     * match this order.
     */
    public V2NIMMessageStreamChunk(
            String content,
            long messageTime,
            long chunkTime,
            int type,
            int index
            ) {
        this.content = content;
        this.messageTime = messageTime;
        this.chunkTime = chunkTime;
        this.type = type;
        this.index = index;
    }

    /**
     * 消息块时间
     * 
     */
    public long getChunkTime() {
        return chunkTime;
    }

    /**
     * 消息体
     * 
     */
    public String getContent() {
        return content;
    }

    /**
     * 消息块序号
     * 
     */
    public int getIndex() {
        return index;
    }

    /**
     * 消息时间
     * 
     */
    public long getMessageTime() {
        return messageTime;
    }

    /**
     * 消息体类型
     */
    public int getType() {
        return type;
    }

}
