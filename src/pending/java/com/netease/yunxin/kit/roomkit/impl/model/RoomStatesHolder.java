package com.netease.yunxin.kit.roomkit.impl.model;

import com.netease.yunxin.kit.roomkit.impl.live.RoomLiveInfo;

/**
 * Internal write side of room state: each update method replaces one part, while the getters
 * return the current live and waiting-room states.
 */
public interface RoomStatesHolder {
  void setLiveState(RoomLiveInfo roomLiveInfo);

  void setWaitingRoomState(WaitingRoomProperty waitingRoomProperty);

  RoomLiveInfo getLiveState();

  WaitingRoomProperty getWaitingRoomState();

  PropertyHolder getPropertyHolder();

  void updateRoomExt(String roomProperty);

  void updateRoomName(String roomName);

  void updateRoomBanState(MuteProperty muteProperty, boolean banned);

  void updateWhiteboardSharingInfo(String uuid, String shareAccount);

  void updateWhiteboardSharingMember();

  void updateRoomMaxMembers(int maxMembers);

  void updateRecordId(String recordId, String operatorNick);

  void updateAnnotationInfo(boolean enable, String enableState);
}
