package com.netease.yunxin.kit.roomkit.impl.im;

import com.netease.yunxin.kit.roomkit.api.model.NERoomSessionTypeEnum;

public interface IMCustomSessionMessage {

  String getMessageId();

  String getAttachment();

  String getSessionId();

  NERoomSessionTypeEnum getSessionType();

  String getFromAccount();

  String getFromNick();

  /**
   * Boxed Long, unlike SessionEvent.getTime; unboxing a null value throws NullPointerException.
   */
  Long getTime();
}
