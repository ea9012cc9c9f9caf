/*
 * Callback fired when all messages of one session are deleted, identifying the session by id and
 * type.
 */
package com.netease.yunxin.kit.roomkit.impl.im;

import com.netease.yunxin.kit.roomkit.api.model.NERoomSessionTypeEnum;

public interface IMSessionMessageAllDeletedListener {
  void onSessionMessageAllDeleted(
      String sessionId, NERoomSessionTypeEnum roomSessionTypeEnum);
}
