/*
 * Receives message-channel events: a new or deleted session message, every message of one session
 * deleted, the recent-session list changing, and an incoming custom message.
 */
package com.netease.yunxin.kit.roomkit.api.service;

import com.netease.yunxin.kit.roomkit.api.model.NERoomSessionTypeEnum;

import java.util.List;

public interface NEMessageChannelListener {

    void onSessionMessageReceived(NERoomSessionMessage message);

    void onSessionMessageDeleted(NERoomSessionMessage message);

    void onSessionMessageAllDeleted(String sessionId, NERoomSessionTypeEnum sessionTypeEnum);

    void onSessionMessageRecentChanged(List<NERoomRecentSession> recentSessionList);

    void onCustomMessageReceived(NERoomCustomMessage message);
}
