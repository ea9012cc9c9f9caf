/*
 * Callback that receives a batch of recent-session changes in one call.
 */
package com.netease.yunxin.kit.roomkit.impl.im;

import java.util.List;

public interface IMRecentSessionListener {
  void onReceiveIMRecentSessionMessage(List<IMCustomSessionChange> sessionMessages);
}
