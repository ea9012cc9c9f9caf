/*
 * Callback fired with the single session message that was deleted.
 */
package com.netease.yunxin.kit.roomkit.impl.im;

public interface IMSessionMessageDeletedListener {
  void onSessionMessageDeleted(IMCustomSessionMessage sessionMessage);
}
