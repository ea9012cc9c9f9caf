/*
 * Represents one piece of a streamed AI reply: its text, an arrival timestamp in milliseconds, a
 * type code and a sequence index. The public constructor sets all four fields once, and because
 * there are no setters, the object cannot change afterwards. toString checks NimLogger debug mode:
 * in debug mode the content is printed as is, otherwise it is passed through LogMask.mask, while
 * the numeric fields are always printed unchanged.
 */
package com.netease.nimlib.sdk.v2.ai.model;

import com.netease.nimlib.log.NimLogger;
import com.netease.nimlib.o.LogMask;

import java.io.Serializable;

/**
 * 流式AI 块
 *
 */
public class V2NIMAIModelStreamCallChunk implements Serializable {

    // 流式文本
    private String content;

    // 文本返回时间戳（毫秒）
    private long chunkTime;

    // 流式文本返回类型
    private int type;

    // 流式文本生成的序列号
    private int index;

    /**
     * 构造函数
     * 
     * @param content 流式文本
     * @param chunkTime 文本返回时间戳（毫秒）
     * @param type 流式文本返回类型
     * @param index 流式文本生成的序列号
     */
    public V2NIMAIModelStreamCallChunk(String content, long chunkTime, int type, int index) {
        this.content = content;
        this.chunkTime = chunkTime;
        this.type = type;
        this.index = index;
    }

    /**
     * 空构造函数
     */
    private V2NIMAIModelStreamCallChunk() {}

    /**
     * 获取文本返回时间戳（毫秒）
     *
     * @return 文本返回时间戳（毫秒）
     */
    public long getChunkTime() {
        return chunkTime;
    }

    /**
     * 获取流式文本
     *
     * @return 流式文本
     */
    public String getContent() {
        return content;
    }

    /**
     * 获取流式返回文本生成的序列号
     *
     * @return 流式返回文本生成的序列号
     */
    public int getIndex() {
        return index;
    }

    /**
     * 获取流式文本返回类型
     *
     * @return 流式文本返回类型
     */
    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        // The mode is read on each call, so the same chunk can print differently if debug mode
        // changes between calls.
        if (NimLogger.isDebugMode()) {
            return "V2NIMAIModelStreamCallChunk{" +
                    "content='" + content + '\'' +
                    ", chunkTime=" + chunkTime +
                    ", type=" + type +
                    ", index=" + index +
                    '}';
        } else {
            // Only content is masked; chunkTime, type and index are printed the same way in both
            // branches.
            return "V2NIMAIModelStreamCallChunk{" +
                    "content='" + LogMask.mask(content) + '\'' +
                    ", chunkTime=" + chunkTime +
                    ", type=" + type +
                    ", index=" + index +
                    '}';
        }
    }
}
