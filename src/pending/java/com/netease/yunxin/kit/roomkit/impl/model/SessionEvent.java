package com.netease.yunxin.kit.roomkit.impl.model;

import com.netease.yunxin.kit.roomkit.api.model.NERoomSessionTypeEnum;

/** Interface for IM Session Event defined for the needs of Room Kit. */
public interface SessionEvent {
  String getData();

  String getSessionId();

  NERoomSessionTypeEnum getSessionType();

  String getMessageId();

  /**
   * Primitive long, so unlike IMCustomSessionMessage.getTime it can never be null.
   */
  long getTime();
}
