/*
 * Base for dispatchers that apply room events. Subclasses supply the editors for room and member
 * state and add or remove members, while commit is an empty hook they may override.
 */
package com.netease.yunxin.kit.roomkit.impl;

import com.netease.yunxin.kit.roomkit.impl.model.RoomMemberImpl;
import com.netease.yunxin.kit.roomkit.impl.model.RoomMemberStatesHolder;
import com.netease.yunxin.kit.roomkit.impl.model.RoomStatesHolder;

import java.util.List;

import kotlin.Pair;

public abstract class EventsDispatcher {
    /**
     * A nullable Long, null until setTs is called.
     */
    private Long ts;

    public final Long getTs() {
        return ts;
    }

    public final void setTs(Long ts) {
        this.ts = ts;
    }

    public abstract RoomStatesHolder getRoomStatesEditor();

    public abstract RoomMemberStatesHolder getMemberStatesEditor(
            String roomUuid,
            String userUuid
    );

    public void commit() {
    }

    public abstract void addMembers(List<? extends RoomMemberImpl> members);

    /**
     * Each member to remove is identified by a Pair of two strings.
     */
    public abstract void removeMembers(List<Pair<String, String>> memberKeys);
}
