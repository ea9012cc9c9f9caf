/*
 * Manages a room's waiting room: turning waiting on entry on or off, paging its members, moving
 * users in, admitting or expelling them one at a time or all at once, renaming them, and listing
 * managers. getWaitingRoomInfo and isWaitingRoomEnabledOnEntry answer synchronously; every other
 * call reports through a callback.
 */
package com.netease.yunxin.kit.roomkit.api.waitingroom;

import com.netease.yunxin.kit.roomkit.api.NEBaseController;
import com.netease.yunxin.kit.roomkit.api.NECallback;

import java.util.List;

import kotlin.Unit;

public interface NEWaitingRoomController extends NEBaseController {
    void addListener(NEWaitingRoomListener listener);

    void removeListener(NEWaitingRoomListener listener);

    void enableWaitingRoomOnEntry(NECallback<? super Unit> callback);

    /**
     * Unlike enabling, disabling takes a closeExistRoom flag, also taken by admitMember.
     */
    void disableWaitingRoomOnEntry(boolean closeExistRoom, NECallback<? super Unit> callback);

    boolean isWaitingRoomEnabledOnEntry();

    NEWaitingRoomInfo getWaitingRoomInfo();

    /**
     * The page is chosen by a timestamp, an endIndex and a desc flag rather than by page number.
     */
    void getMemberList(long timestamp, int endIndex, boolean desc,
    NECallback<? super List<? extends NEWaitingRoomMember>> callback);

    void putInWaitingRoom(String userUuid, NECallback<? super Unit> callback);

    void admitMember(String userUuid, boolean closeExistRoom,
    NECallback<? super Unit> callback);

    void admitAllMembers(NECallback<? super Unit> callback);

    void expelMember(String userUuid, boolean withBlacklist, NECallback<? super Unit> callback);

    void expelAllMembers(boolean withBlacklist, NECallback<? super Unit> callback);

    void changeMemberName(String userUuid, String newName,
    NECallback<? super Unit> callback);

    void getWaitingRoomManagerList(NECallback<? super List<? extends NEWaitingRoomManager>> callback);
}
