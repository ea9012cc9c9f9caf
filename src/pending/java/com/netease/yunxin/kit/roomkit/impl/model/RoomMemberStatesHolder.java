package com.netease.yunxin.kit.roomkit.impl.model;

import com.netease.yunxin.kit.roomkit.api.NERoomMember;

/**
 * Room users' states information and more room users' related information. Internal use for
 * managing room members' state.
 */
public interface RoomMemberStatesHolder extends NERoomMember {

  @Override
  String getUuid();

  @Override
  String getName();

  @Override
  String getAvatar();

  RoomRole getRole();

  @Override
  NERoomMemberInviteState getInviteState();

  @Override
  boolean isInSIPInviting();

  @Override
  boolean isInAppInviting();

  void setAvatar(String avatar);

  void setInChatroom(boolean inChatroom);

  void setAudioConnected(boolean connected);

  void setSharingSystemAudio(boolean sharingSystemAudio);

  void setSharingScreen(boolean sharingScreen);

  void setSharingWhiteboard(boolean sharingWhiteboard);

  /**
   * RTC presence is tracked twice, as the server reports it and as this client sees it. The two
   * flags are set independently and may disagree.
   */
  void setInRtcChannelOnServerSide(boolean inRtcChannelOnServerSide);

  boolean isInRtcChannelOnServerSide();

  void setInRtcChannelOnClientSide(boolean inRtcChannelOnClientSide);

  boolean isInRtcChannelOnClientSide();

  void setRole(RoomRole role);

  void setName(String name);

  void setNameOperator(String nameOperator);

  MemberStateInfo getStateInfo();

  MemberMuteInfo getAudioMute();

  MemberMuteInfo getVideoMute();

  MemberMuteInfo getChatMute();

  PropertyHolder getPropertyHolder();

  String getNameOperator();

  void setStateInfo(MemberStateInfo stateInfo);

  void setAudioMute(MemberMuteInfo audioMute);

  void setVideoMute(MemberMuteInfo videoMute);

  void setChatMute(MemberMuteInfo chatMute);

  @Override
  void setInAppInviting(boolean isInAppInviting);

  @Override
  void setInSIPInviting(boolean isInSIPInviting);

  @Override
  boolean isAudioConnected();

  @Override
  boolean isAudioOn();

  @Override
  boolean isVideoOn();

  @Override
  boolean isSharingWhiteboard();

  @Override
  boolean isChatBanned();

  @Override
  boolean isAudioBanned();

  @Override
  boolean isVideoBanned();

  @Override
  long getAudioBanExpireTime();

  @Override
  long getVideoBanExpireTime();

  @Override
  long getChatBanExpireTime();

  @Override
  long getTempAudioBannedDuration();

  @Override
  long getTempVideoBannedDuration();

  @Override
  long getTempChatBannedDuration();

  @Override
  void setInviteState(NERoomMemberInviteState state);

  void setAudioOn(boolean audioOn);

  void setVideoOn(boolean videoOn);

  @Override
  String getExt();

  void setExt(String ext);

  @Override
  boolean isInChatroom();

  @Override
  boolean isSharingScreen();

  @Override
  boolean isSharingSystemAudio();

  /**
   * One operator record each for audio, video, screen share and whiteboard share, kept apart from
   * the mute info objects above.
   */
  OperatorRecord getAudioStateOperatorRecord();

  OperatorRecord getVideoStateOperatorRecord();

  OperatorRecord getScreenShareStateOperatorRecord();

  OperatorRecord getWhiteboardShareStateOperatorRecord();
}
