/*
 * Optional settings for sending a chatroom message: antispam, location, message and route configs,
 * target tags and receivers. Every field may be left null. Only two getters supply defaults:
 * client antispam off when unset, and an empty replacement string when unset. The other getters
 * return null for unset fields. Unlike the other parameter classes here, this one has no isValid
 * check.
 */
package com.netease.nimlib.sdk.v2.chatroom.params;

import com.netease.nimlib.sdk.v2.chatroom.config.V2NIMChatroomMessageConfig;
import com.netease.nimlib.sdk.v2.chatroom.model.V2NIMLocationInfo;
import com.netease.nimlib.sdk.v2.message.config.V2NIMMessageAntispamConfig;
import com.netease.nimlib.sdk.v2.message.config.V2NIMMessageRouteConfig;

import java.io.Serializable;
import java.util.List;

public class V2NIMSendChatroomMessageParams implements Serializable {

    /**
     * 发消息反垃圾配置
     */
    private V2NIMMessageAntispamConfig antispamConfig;

    /**
     * 是否启用本地反垃圾，默认不启用
     */
    private Boolean clientAntispamEnabled;

    /**
     * 本地反垃圾的替换文本，默认为空字符串
     */
    private String clientAntispamReplace;

    /**
     * 消息所对应的地理位置信息
     */
    private V2NIMLocationInfo locationInfo;

    /**
     * 消息级配置
     */
    private V2NIMChatroomMessageConfig messageConfig;

    /**
     * 只针对哪些tag发送该消息
     */
    private String notifyTargetTags;

    /**
     * 消息接收者
     */
    private List<String> receiverIds;

    /**
     * 路由配置
     */
    private V2NIMMessageRouteConfig routeConfig;

    /**
     * Unboxes with a default, so null reads as false and local antispam stays off unless
     * explicitly enabled.
     */
    public boolean isClientAntispamEnabled() {
        return clientAntispamEnabled == null ? false : clientAntispamEnabled;
    }

    public V2NIMMessageAntispamConfig getAntispamConfig() {
        return antispamConfig;
    }

    /**
     * Null reads as an empty string, so callers never get null here. An explicitly set "" and an
     * unset value look the same.
     */
    public String getClientAntispamReplace() {
        return clientAntispamReplace == null ? "" : clientAntispamReplace;
    }

    public V2NIMLocationInfo getLocationInfo() {
        return locationInfo;
    }

    public V2NIMChatroomMessageConfig getMessageConfig() {
        return messageConfig;
    }

    public String getNotifyTargetTags() {
        return notifyTargetTags;
    }

    public List<String> getReceiverIds() {
        return receiverIds;
    }

    public V2NIMMessageRouteConfig getRouteConfig() {
        return routeConfig;
    }

    public void setAntispamConfig(V2NIMMessageAntispamConfig antispamConfig) {
        this.antispamConfig = antispamConfig;
    }

    /**
     * Takes a Boolean, so passing null returns the flag to its default of false.
     */
    public void setClientAntispamEnabled(Boolean clientAntispamEnabled) {
        this.clientAntispamEnabled = clientAntispamEnabled;
    }

    public void setClientAntispamReplace(String clientAntispamReplace) {
        this.clientAntispamReplace = clientAntispamReplace;
    }

    public void setLocationInfo(V2NIMLocationInfo locationInfo) {
        this.locationInfo = locationInfo;
    }

    public void setMessageConfig(V2NIMChatroomMessageConfig messageConfig) {
        this.messageConfig = messageConfig;
    }

    public void setNotifyTargetTags(String notifyTargetTags) {
        this.notifyTargetTags = notifyTargetTags;
    }

    /**
     * Keeps the caller's list reference; later changes to that list show through getReceiverIds.
     */
    public void setReceiverIds(List<String> receiverIds) {
        this.receiverIds = receiverIds;
    }

    public void setRouteConfig(V2NIMMessageRouteConfig routeConfig) {
        this.routeConfig = routeConfig;
    }
}
