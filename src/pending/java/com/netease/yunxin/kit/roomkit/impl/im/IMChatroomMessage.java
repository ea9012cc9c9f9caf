package com.netease.yunxin.kit.roomkit.impl.im;

import java.util.Map;

/**
 * Read-only view of a chatroom message: no setters, so listeners cannot change it.
 */
public interface IMChatroomMessage {

  String getUuid();

  String getFromAvatar();

  String getFromNick();

  long getTime();

  Map<String, Object> getSenderExtension();
}
