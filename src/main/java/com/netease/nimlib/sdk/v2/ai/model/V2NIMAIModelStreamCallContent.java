/*
 * Holds the text of a streamed AI reply, together with its type code and the most recent chunk.
 * Unlike a chunk, all of its fields can be changed through setters. copy creates a new object with
 * the same field values, and toString never prints the text.
 */
package com.netease.nimlib.sdk.v2.ai.model;

import java.io.Serializable;

/**
 * 流式AI 文本内容
 *
 */
public class V2NIMAIModelStreamCallContent implements Serializable {

    // 流式文本
    private String msg;

    // 流式文本返回类型
    private int type;

    // 最后一个流式文本块
    private V2NIMAIModelStreamCallChunk lastChunk;

    /**
     * 构造函数
     * 
     * @param msg 流式文本
     * @param type 流式文本返回类型
     * @param lastChunk 最后一个流式文本块
     */
    public V2NIMAIModelStreamCallContent(String msg, int type, V2NIMAIModelStreamCallChunk lastChunk) {
        this.msg = msg;
        this.type = type;
        this.lastChunk = lastChunk;
    }

    public V2NIMAIModelStreamCallChunk getLastChunk() {
        return lastChunk;
    }

    public String getMsg() {
        return msg;
    }

    public int getType() {
        return type;
    }

    public void setLastChunk(V2NIMAIModelStreamCallChunk lastChunk) {
        this.lastChunk = lastChunk;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setType(int type) {
        this.type = type;
    }

    public V2NIMAIModelStreamCallContent() {}

    /**
     * Shallow copy: msg and lastChunk refer to the same instances. Because
     * V2NIMAIModelStreamCallChunk has no setters, sharing the chunk still lets each copy replace
     * its own chunk without affecting the other.
     */
    public V2NIMAIModelStreamCallContent copy() {
        V2NIMAIModelStreamCallContent data = new V2NIMAIModelStreamCallContent();
        data.msg = this.msg;
        data.type = this.type;
        data.lastChunk = this.lastChunk;
        return data;
    }

    @Override
    public String toString() {
        // msg is always replaced by asterisks, whatever the debug mode; the nested lastChunk
        // prints through its own toString, which shows its content unmasked in debug mode.
        return "V2NIMAIModelStreamCallContent{" + "msg='******'" + ", type=" + type + ", lastChunk=" + lastChunk + '}';
    }
}
