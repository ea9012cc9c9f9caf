/*
 * Serializable, read-only holder for a channel's basic attributes; it has no setters and a
 * protected constructor, so only subclasses or same-package code fill the fields.
 */
package com.netease.nimlib.sdk.avsignalling.model;

import com.netease.nimlib.sdk.avsignalling.constant.ChannelStatus;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;

import java.io.Serializable;

/**
 * 信令频道基础信息
 */
public class ChannelBaseInfo implements Serializable {

    protected String channelId;
    protected String channelExt;
    protected String channelName;

    protected ChannelType type;
    protected ChannelStatus channelStatus;

    protected String creatorAccountId;
    protected long createTimestamp;
    protected long expireTimestamp;


    /**
     * Empty, so every field starts at its default, null for references and 0 for the two
     * timestamps, until a subclass or same-package code assigns it.
     */
    protected ChannelBaseInfo() {

    }


    public String getChannelExt() {
        return channelExt;
    }


    public String getChannelId() {
        return channelId;
    }


    public String getChannelName() {
        return channelName;
    }


    public ChannelStatus getChannelStatus() {
        return channelStatus;
    }


    public long getCreateTimestamp() {
        return createTimestamp;
    }


    public String getCreatorAccountId() {
        return creatorAccountId;
    }


    public long getExpireTimestamp() {
        return expireTimestamp;
    }


    public ChannelType getType() {
        return type;
    }


}
