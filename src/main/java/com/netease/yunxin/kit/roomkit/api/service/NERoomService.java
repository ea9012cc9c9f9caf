/*
 * Entry point for room lifecycle: create a room, join it to obtain an NERoomContext, or preview it
 * to obtain an NEPreviewRoomContext. It also looks up existing contexts, fetches chat history,
 * rejects invitations, downloads attachments and lists cloud recordings. Apart from the context
 * getters and cancelJoinRoom, every method answers through an NECallback.
 */
package com.netease.yunxin.kit.roomkit.api.service;

import com.netease.yunxin.kit.roomkit.api.NECallback;
import com.netease.yunxin.kit.roomkit.api.NEPreviewRoomContext;
import com.netease.yunxin.kit.roomkit.api.NERoomChatMessage;
import com.netease.yunxin.kit.roomkit.api.NERoomContext;
import com.netease.yunxin.kit.roomkit.api.model.NERoomRecord;
import com.netease.yunxin.kit.roomkit.impl.model.NERoomHistoryMessageSearchOption;

import java.util.List;

import kotlin.Unit;

public interface NERoomService extends NEBaseService {

    /**
     * Looks up a room's context by uuid synchronously; joinRoom is the call whose callback
     * delivers a new NERoomContext.
     */
    NERoomContext getRoomContext(String roomUuid);

    NEPreviewRoomContext getPreviewRoomContext();

    /**
     * 创建
     */
    void createRoom(
            NECreateRoomParams params,
            NECreateRoomOptions options,
            NECallback<? super Unit> callback
    );

    /**
     * Answers synchronously with an int for the given room uuid instead of through a callback.
     */
    int cancelJoinRoom(String roomUuid);

    /**
     * 入会
     */
    void joinRoom(
            NEJoinRoomParams params,
            NEJoinRoomOptions options,
            NECallback<? super NERoomContext> callback
    );

    void previewRoom(
            NEPreviewRoomParams params,
            NEPreviewRoomOptions options,
            NECallback<? super NEPreviewRoomContext> callback
    );

    void downloadAttachment(String scene, NECallback<? super Unit> callback);

    void fetchChatroomHistoryMessages(
            String roomUuid,
            NERoomHistoryMessageSearchOption option,
            NECallback<? super List<? extends NERoomChatMessage>> callback
    );

    void rejectInvite(
            String roomUuid,
            NECallback<? super Unit> callback
    );

    /**
     * Lists the cloud recordings of one room, named by uuid.
     */
    void getRoomCloudRecordList(String roomUuid, NECallback<? super List<NERoomRecord>> callback);
}
