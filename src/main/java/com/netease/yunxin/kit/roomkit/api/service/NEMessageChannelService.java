package com.netease.yunxin.kit.roomkit.api.service;

import com.netease.yunxin.kit.roomkit.api.NECallback;
import com.netease.yunxin.kit.roomkit.api.model.NERoomGetSessionMessagesHistoryParam;
import com.netease.yunxin.kit.roomkit.api.model.NERoomSessionTypeEnum;

import java.util.List;

import kotlin.Unit;

public interface NEMessageChannelService extends NEBaseService {
    void addMessageChannelListener(NEMessageChannelListener listener);

    void removeMessageChannelListener(NEMessageChannelListener listener);

    /**
     * Peer variant: data comes before localExtension.
     */
    void sendCustomMessage(String receiverUuid,
                           String data,
                           int localExtension,
                           String apnsContent,
                           NECallback<? super Unit> callback);

    /**
     * Same as the overload above, with an explicit authorization for this one call.
     */
    void sendCustomMessage(String receiverUuid,
                           String data,
                           int localExtension,
                           String apnsContent,
                           NEInjectedAuthorization authOption,
                           NECallback<? super Unit> callback);

    /**
     * Argument order is localExtension then data, reversed from sendCustomMessage; the int and
     * String types differ, so a swap fails to compile.
     */
    void sendCustomMessageToRoom(String roomUuid,
                                 int localExtension,
                                 String data,
                                 NECallback<? super Unit> callback);

    /**
     * Same as the overload above, with an explicit authorization for this one call.
     */
    void sendCustomMessageToRoom(String roomUuid,
                                 int localExtension,
                                 String data,
                                 NEInjectedAuthorization authOption,
                                 NECallback<? super Unit> callback);

    void getSessionMessagesHistory(NERoomGetSessionMessagesHistoryParam param, NECallback<? super List<NERoomSessionMessage>> callback);

    void clearUnreadCount(String sessionId, NERoomSessionTypeEnum sessionTypeEnum, NECallback<? super Unit> callback);

    void deleteAllSessionMessage(String sessionId, NERoomSessionTypeEnum sessionTypeEnum, NECallback<? super Unit> callback);

    /**
     * Removes only the listed message uuids; deleteAllSessionMessage clears the whole session
     * instead.
     */
    void deleteSessionMessage(String sessionId, NERoomSessionTypeEnum sessionTypeEnum, List<String> messageUuidList, NECallback<? super Unit> callback);

    void queryUnreadMessageList(String sessionId, NERoomSessionTypeEnum sessionTypeEnum, NECallback<? super List<NERoomSessionMessage>> callback);
}
