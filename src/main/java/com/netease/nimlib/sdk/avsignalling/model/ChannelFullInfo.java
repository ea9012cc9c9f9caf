/*
 * Pairs a channel's base info with its member list and exposes the base fields through getters
 * that delegate to the wrapped ChannelBaseInfo.
 */
package com.netease.nimlib.sdk.avsignalling.model;

import com.netease.nimlib.sdk.avsignalling.constant.ChannelStatus;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 信令频道详细信息
 */
public class ChannelFullInfo implements Serializable {

    private ChannelBaseInfo channelBaseInfo;

    private ArrayList<MemberInfo> members;

    public ChannelFullInfo(ChannelBaseInfo channelBaseInfo, ArrayList<MemberInfo> members) {
        // The delegating getters dereference channelBaseInfo, so the constructor rejects null up
        // front; members, by contrast, may be null.
        if (channelBaseInfo == null) {
            throw new NullPointerException("channelBaseInfo is null");
        }
        this.channelBaseInfo = channelBaseInfo;
        this.members = members;
    }

    public ChannelBaseInfo getChannelBaseInfo() {
        return channelBaseInfo;
    }

    public String getChannelExt() {
        return channelBaseInfo.getChannelExt();
    }


    public String getChannelId() {
        return channelBaseInfo.getChannelId();
    }


    public String getChannelName() {
        return channelBaseInfo.getChannelName();
    }


    public ChannelStatus getChannelStatus() {
        return channelBaseInfo.getChannelStatus();
    }


    public long getCreateTimestamp() {
        return channelBaseInfo.getCreateTimestamp();
    }


    public String getCreatorAccountId() {
        return channelBaseInfo.getCreatorAccountId();
    }


    public long getExpireTimestamp() {
        return channelBaseInfo.getExpireTimestamp();
    }

    public ArrayList<MemberInfo> getMembers() {
        // A null list yields a new empty list on each call, so additions to it are not kept; a
        // non-null list is returned as stored, so changes to it show through this object.
        if (members == null) {
            return new ArrayList<>();
        }
        return members;
    }

    public ChannelType getType() {
        return channelBaseInfo.getType();
    }



    /**
     * Unlike the constructor this does no null check, while the delegating getters still need a
     * non-null value.
     */
    public void setChannelBaseInfo(ChannelBaseInfo channelBaseInfo) {
        this.channelBaseInfo = channelBaseInfo;
    }


    public void setMembers(ArrayList<MemberInfo> members) {
        this.members = members;
    }
}
