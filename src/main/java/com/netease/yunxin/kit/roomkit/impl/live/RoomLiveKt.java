/*
 * Builds the public live-stream info from internal live info and the room's data. Listed RTC uids
 * become member user uuids through the room's RTC-id map. A missing layout falls back to NONE and
 * a missing state to INVALID; the other fields are copied across.
 */
package com.netease.yunxin.kit.roomkit.impl.live;

import com.netease.yunxin.kit.roomkit.api.NERoomLiveInfo;
import com.netease.yunxin.kit.roomkit.api.NERoomLiveLayout;
import com.netease.yunxin.kit.roomkit.api.NERoomLiveState;
import com.netease.yunxin.kit.roomkit.impl.model.RoomData;
import com.netease.yunxin.kit.roomkit.impl.model.RoomMemberImpl;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class RoomLiveKt {
    public static final NERoomLiveInfo mapLiveInfo(RoomLiveInfo info, RoomData roomData) {
        NERoomLiveLayout layout;
        NERoomLiveState liveState;
        // Both arguments must be non-null, or Intrinsics throws before any mapping starts.
        Intrinsics.checkNotNullParameter(info, "<this>");
        Intrinsics.checkNotNullParameter(roomData, "roomData");
        ArrayList<String> userUuids = new ArrayList<>();
        List<Long> liveAVRoomUids = info.getLiveAVRoomUids();
        // A null uid list gives an empty uuid list rather than null.
        if (liveAVRoomUids != null) {
            // Resolve RTC uids to member user uuids, skipping uids without a known member
            for (Long uid : liveAVRoomUids) {
                // The map is keyed by the uid's decimal string, so uid 1001 is looked up as
                // "1001".
                RoomMemberImpl roomMemberImpl = roomData.getRtcId2members().get(String.valueOf(uid.longValue()));
                if (roomMemberImpl != null) {
                    userUuids.add(roomMemberImpl.getUserUuid());
                }
            }
        }
        String taskId = info.getTaskId();
        String pushUrl = info.getPushUrl();
        String chatRoomId = info.getChatRoomId();
        String pullHttpUrl = info.getPullHttpUrl();
        String pullRtmpUrl = info.getPullRtmpUrl();
        String pullRtsUrl = info.getPullRtsUrl();
        String pullHlsUrl = info.getPullHlsUrl();
        String title = info.getTitle();
        NERoomLiveLayout liveLayout = info.getLiveLayout();
        // The result always carries a non-null layout.
        if (liveLayout == null) {
            layout = NERoomLiveLayout.NONE;
        } else {
            layout = liveLayout;
        }
        String password = info.getPassword();
        NERoomLiveState state = info.getState();
        // The result always carries a non-null state, so callers never need a null check.
        if (state == null) {
            liveState = NERoomLiveState.INVALID;
        } else {
            liveState = state;
        }
        // The last constructor argument is always passed as null.
        return new NERoomLiveInfo(taskId, pushUrl, chatRoomId, pullHttpUrl, pullRtmpUrl, pullRtsUrl, pullHlsUrl, title, layout, password, userUuids, liveState, info.getExtensionConfig(), null);
    }
}
