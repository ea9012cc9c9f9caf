/*
 * Declares the message-channel service. Listeners registered here receive the
 * NEMessageChannelListener events, while the other methods send custom messages to one user or to
 * a whole room and read, mark read or delete session messages. Every operation reports its outcome
 * asynchronously through an NECallback, with Unit as the payload when there is nothing to return.
 * A session is always named by its id together with an NERoomSessionTypeEnum, never by id alone.
 */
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
     * To one user: in the room when roomUuid is given, else outside any room.
     */
    void sendCustomMessage(String roomUuid,
                           String userUuid,
                           int commandId,
                           String data,
                           NECallback<? super Unit> callback);

    /**
     * Same arguments as the overload above, with an NEInjectedAuthorization option added before
     * the callback.
     */
    void sendCustomMessage(String roomUuid,
                           String userUuid,
                           int commandId,
                           String data,
                           NEInjectedAuthorization authOption,
                           NECallback<? super Unit> callback);

    /**
     * To the members of the room.
     */
    void sendCustomMessageToRoom(String roomUuid,
                                 int localExtension,
                                 String data,
                                 NECallback<? super Unit> callback);

    /**
     * Room-wide counterpart of the injected-authorization overload; note its int argument is
     * localExtension, not the commandId used for single-user sends.
     */
    void sendCustomMessageToRoom(String roomUuid,
                                 int localExtension,
                                 String data,
                                 NEInjectedAuthorization authOption,
                                 NECallback<? super Unit> callback);

    /**
     * All filtering for the history query travels in the one param object; the result is a list of
     * session messages.
     */
    void getSessionMessagesHistory(NERoomGetSessionMessagesHistoryParam param, NECallback<? super List<NERoomSessionMessage>> callback);

    void clearUnreadCount(String sessionId, NERoomSessionTypeEnum sessionTypeEnum, NECallback<? super Unit> callback);

    void deleteAllSessionMessage(String sessionId, NERoomSessionTypeEnum sessionTypeEnum, NECallback<? super Unit> callback);

    /**
     * Deletes only the messages whose uuids are listed, while deleteAllSessionMessage clears the
     * whole session.
     */
    void deleteSessionMessage(String sessionId, NERoomSessionTypeEnum sessionTypeEnum, List<String> messageUuidList, NECallback<? super Unit> callback);

    /**
     * Returns the unread messages of one session; clearUnreadCount is the separate call that
     * resets that session's unread count.
     */
    void queryUnreadMessageList(String sessionId, NERoomSessionTypeEnum sessionTypeEnum, NECallback<? super List<NERoomSessionMessage>> callback);
}
